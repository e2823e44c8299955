/*
 * Account tab: showAccount reads everything it shows from SharePreferenceUtil and also caches the
 * uId in dataUid, which the click handler uses to choose between the login screen and the tapped
 * entry. On each data load the stored values are shown at once and, for a logged-in user,
 * GetAccountInfo is started. When ACTION_REFRESH is broadcast, the receiver registered while the
 * view is built redraws the page from storage. Entries open their activity directly or, for the
 * two AccountGrade screens, with "name" and "id" extras.
 */
package com.jalbenor.happybuy.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;
import com.jalbenor.happybuy.account.managerJifen.ManageJiFenActivity;
import com.jalbenor.happybuy.account.myselfcentre.SelfCentreActivity;
import com.jalbenor.happybuy.account.order.AccountOrderActivity;
import com.jalbenor.happybuy.account.shopOrder.ManageOrderActivity;
import com.jalbenor.happybuy.account.shoucang.MyShouCangActivity;
import com.jalbenor.happybuy.account.sms.SMSCentreActivity;
import com.jalbenor.happybuy.jinfu.MyShouYiActivity;
import com.jalbenor.happybuy.login.UserEnterActivity;
import com.jalbenor.happybuy.util.GetAccountInfo;
import com.galdetra.applib.util.MathDoubleUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.glide.GlideCircleImageView;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

/**
 * 我的: the member's name and balances from the stored account data, and one entry to each
 * account screen. The merchant entries show only for a store owner (shangjia other than "0").
 * Without a login every entry opens the login screen instead.
 */
public class MineFragment extends DyBasePager implements View.OnClickListener {
    /**
     * Action string shared by the IntentFilter and the GetAccountInfo call; both must use the same
     * value for the redraw to happen.
     */
    private static final String ACTION_REFRESH = "mineRefresh";
    private ImageView imgHead;
    private TextView txtName, txtAccount, txtGrade;
    private TextView txtAllCan, txtKeyong, txtAll, txtShopping, txtHuokuan;
    private Button btnLogin;
    private View viewMerchant;
    /**
     * The stored uId as of the last showAccount; empty or null means logged out.
     */
    private String dataUid;

    /**
     * GetAccountInfo broadcasts ACTION_REFRESH once the stored account data is fresh.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Redraws from storage; the receiver reads nothing from the intent.
            showAccount();
        }
    };

    @Override
    protected View titleBarSet() {
        DyTitleText title = new DyTitleText(mContext);
        title.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        title.setTxtTitleName("我的");
        title.setShowIcon(false, false, false);
        return title;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.main_mine;
    }

    @Override
    protected void onCreateViewContent(View view) {
        imgHead = (ImageView) view.findViewById(R.id.img_head);
        txtName = (TextView) view.findViewById(R.id.txt_name);
        txtAccount = (TextView) view.findViewById(R.id.txt_account);
        txtGrade = (TextView) view.findViewById(R.id.txt_grade);
        btnLogin = (Button) view.findViewById(R.id.btn_login);
        txtAllCan = (TextView) view.findViewById(R.id.txt_all_can);
        txtKeyong = (TextView) view.findViewById(R.id.txt_keyong);
        txtAll = (TextView) view.findViewById(R.id.txt_all);
        txtShopping = (TextView) view.findViewById(R.id.txt_shopping);
        txtHuokuan = (TextView) view.findViewById(R.id.txt_huokuan);
        viewMerchant = view.findViewById(R.id.ll_merchant);
        // Every id here must exist in main_mine, or findViewById returns null and
        // setOnClickListener throws.
        int[] ids = {R.id.btn_login, R.id.mine_head, R.id.mine_order, R.id.mine_collect, R.id.mine_sms,
                R.id.mine_self, R.id.mine_yue, R.id.mine_jifen, R.id.mine_shouyi, R.id.mine_charge,
                R.id.mine_transfer, R.id.mine_duichong, R.id.mine_sell, R.id.mine_trans,
                R.id.mine_fenxiao, R.id.mine_centre, R.id.mine_modify, R.id.mine_set,
                R.id.mine_shop, R.id.mine_shop_order, R.id.mine_takings};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Registered on mContext, so it must be unregistered on the same context, as onDestroy
        // does.
        mContext.registerReceiver(refreshReceiver, new IntentFilter(ACTION_REFRESH));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered, for example when the view was never built; the catch keeps onDestroy
            // from failing.
            mContext.unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void fromNetGetData() {
        // This must run before the check below, because it is what sets dataUid from storage.
        showAccount();
        if (!TextUtils.isEmpty(dataUid)) {
            // Passes ACTION_REFRESH so that the finished fetch redraws this page.
            new GetAccountInfo(getActivity(), ACTION_REFRESH, "bb");
        }
    }

    /**
     * Called from fromNetGetData and from the receiver; it needs the views found in
     * onCreateViewContent, since btnLogin and the others are used without null checks.
     */
    private void showAccount() {
        SharePreferenceUtil sp = SharePreferenceUtil.getInstance(mContext);
        dataUid = sp.getString("uId");
        boolean login = !TextUtils.isEmpty(dataUid);
        // Logged out shows only the login button; logged in hides it and shows the account and
        // grade lines.
        btnLogin.setVisibility(login ? View.GONE : View.VISIBLE);
        txtAccount.setVisibility(login ? View.VISIBLE : View.GONE);
        txtGrade.setVisibility(login ? View.VISIBLE : View.GONE);
        if (login) {
            String name = sp.getString("name");
            // A name that is empty or "----" falls back to the account; for example "----" with
            // account "user01" shows "user01".
            txtName.setText(TextUtils.isEmpty(name) || TextUtils.equals("----", name) ? sp.getString("account") : name);
            txtAccount.setText("账号：" + sp.getString("account"));
            String grade = sp.getString("grade");
            // An empty or "0" grade reads 注册会员; any other value is shown as stored.
            txtGrade.setText(TextUtils.isEmpty(grade) || TextUtils.equals("0", grade) ? "注册会员" : grade);
            String path = sp.getString("path");
            // With no stored path, the head image is left as it was.
            if (!TextUtils.isEmpty(path)) {
                Glide.with(mContext).load(path).error(R.mipmap.toux_wo)
                        .bitmapTransform(new GlideCircleImageView(mContext)).into(imgHead);
            }
        } else {
            txtName.setText("未登录");
            // Resets the head so that a picture from an earlier login does not stay after logout.
            imgHead.setImageResource(R.mipmap.toux_wo);
        }
        // Balances are drawn for logged-out users too, from whatever is stored; money turns an
        // empty value into "0.00".
        txtAllCan.setText(money(sp.getString("allCan")));
        txtKeyong.setText(money(sp.getString("keyong")));
        txtAll.setText(money(sp.getString("all")));
        txtShopping.setText(money(sp.getString("shopping")));
        txtHuokuan.setText("货款：" + money(sp.getString("huokuan")));
        String shangjia = sp.getString("shangjia");
        // Example: shangjia "2" while logged in shows the merchant block; "0", an empty value or
        // no login hides it.
        boolean merchant = login && !TextUtils.isEmpty(shangjia) && !TextUtils.equals("0", shangjia);
        viewMerchant.setVisibility(merchant ? View.VISIBLE : View.GONE);
    }

    private String money(String value) {
        // An empty or null value gives "0.00" without calling the formatter; any other value goes
        // to MathDoubleUtil.formatString as a string.
        return TextUtils.isEmpty(value) ? "0.00" : MathDoubleUtil.formatString(value);
    }

    @Override
    public void onClick(View v) {
        // When logged out, every registered view, the login button included, opens the login
        // screen with page "login".
        if (TextUtils.isEmpty(dataUid)) {
            Intent intent = new Intent(mContext, UserEnterActivity.class);
            intent.putExtra("page", "login");
            startActivity(intent);
            return;
        }
        // When logged in, btn_login is hidden and falls to default along with any id not listed.
        switch (v.getId()) {
            // The head and the self-centre entry open the same screen.
            case R.id.mine_head:
            case R.id.mine_self:
                open(SelfCentreActivity.class);
                break;
            case R.id.mine_order:
                open(AccountOrderActivity.class);
                break;
            case R.id.mine_collect:
                open(MyShouCangActivity.class);
                break;
            case R.id.mine_sms:
                open(SMSCentreActivity.class);
                break;
            case R.id.mine_jifen:
                open(ManageJiFenActivity.class);
                break;
            case R.id.mine_shouyi:
                open(MyShouYiActivity.class);
                break;
            case R.id.mine_shop_order:
                open(ManageOrderActivity.class);
                break;
            case R.id.mine_yue:
                // Every AccountGrade entry except takings sends id "0".
                openPage(AccountGradeTwoActivity.class, "账户余额", "0");
                break;
            case R.id.mine_modify:
                openPage(AccountGradeTwoActivity.class, "修改密码", "0");
                break;
            case R.id.mine_takings:
                // The merchant's takings records; the store kind picks withdraw ("1") or move to
                // the available balance.
                openPage(AccountGradeTwoActivity.class, "交易记录",
                        SharePreferenceUtil.getInstance(mContext).getString("shangjia"));
                break;
            case R.id.mine_charge:
                openPage(AccountGradeOneActivity.class, "充值", "0");
                break;
            case R.id.mine_transfer:
                openPage(AccountGradeOneActivity.class, "积分转账", "0");
                break;
            case R.id.mine_duichong:
                openPage(AccountGradeOneActivity.class, "积分对冲", "0");
                break;
            case R.id.mine_sell:
                openPage(AccountGradeOneActivity.class, "出售", "0");
                break;
            case R.id.mine_trans:
                openPage(AccountGradeOneActivity.class, "交易记录", "0");
                break;
            case R.id.mine_fenxiao:
                openPage(AccountGradeOneActivity.class, "分销购物", "0");
                break;
            case R.id.mine_centre:
                openPage(AccountGradeOneActivity.class, "管理中心", "0");
                break;
            case R.id.mine_set:
                openPage(AccountGradeOneActivity.class, "设置", "0");
                break;
            case R.id.mine_shop:
                openPage(AccountGradeOneActivity.class, "商家管理", "0");
                break;
            default:
                break;
        }
    }

    private void open(Class<?> cls) {
        // Starts the activity with no extras.
        startActivity(new Intent(mContext, cls));
    }

    /**
     * AccountGradeOne/Two pick their first page from the "name" extra.
     */
    private void openPage(Class<?> cls, String name, String id) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        startActivity(intent);
    }
}
