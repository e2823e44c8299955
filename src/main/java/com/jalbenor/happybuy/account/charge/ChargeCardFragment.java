/*
 * Builds a membership-card recharge page whose state lives in fields. Tapping a grid item marks it
 * and copies its face value, cash price and points price into price, needMoney and needJifen; the
 * three payment rows set select. The submit button runs checkCondition, then either opens the
 * points dialog or hands chargeParams() to PayUtils for Alipay or WeChat. The points dialog's
 * buttons share this fragment's onClick, and a correct password closes the dialog and lets
 * postCharge send the same parameters itself. chargeParams reads the fields when called, so it
 * reflects the choice at the moment of payment.
 */
package com.jalbenor.happybuy.account.charge;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.GetAccountInfo;
import com.jalbenor.happybuy.util.PayUtils;
import com.jalbenor.happybuy.view.MyGirdView;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.MD5Util;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.ToastUtils;

import dy.android.base.DyBasePager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 充值会员卡: like the phone and data tabs. The user types the card number, picks a face value from
 * the grid and pays with Alipay, WeChat or points (after the pay password); the request goes to
 * Huiyuanka/recharge.
 */
public class ChargeCardFragment extends DyBasePager implements View.OnClickListener {
    private EditText etCardNum;
    private MyGirdView myGridview;
    private TextView tvAliPay;
    private TextView tvWechatPay;
    private TextView tvJiFenPay;

    /**
     * Face-value options; each AllModel's select flag marks the chosen one, and the grid adapter
     * reads it when drawing.
     */
    private List<AllModel> list = new ArrayList<>();
    private MyAdapter adapter;
    private String price;//面值
    /**
     * Cash price and points price of the chosen option; like price, both stay null until a grid
     * item is tapped.
     */
    private String needMoney;
    private String needJifen;
    /**
     * Starts at 0, so Alipay is shown as chosen before any tap.
     */
    private int select = 0;//0支付宝 1微信 2积分
    /**
     * Unchecked and checked markers, then the Alipay, WeChat and points icons used by initPay.
     */
    private Drawable no, ok, ali, wechart, jifen;
    private PayUtils payUtils;

    /**
     * Points-payment dialog and its password field, built in initDialog and reused for every
     * points payment.
     */
    private Dialog payDialog;
    private EditText etPwd;

    @Override
    protected int onCreateViewId() {
        // The points dialog is created as a side effect of supplying the layout id; it inflates
        // through getActivity().
        initDialog();
        return R.layout.fragment_charge_card;
    }

    @Override
    protected void onCreateViewContent(View view) {
        etCardNum = (EditText) view.findViewById(R.id.et_card_num);
        myGridview = (MyGirdView) view.findViewById(R.id.my_gridview);
        tvAliPay = (TextView) view.findViewById(R.id.tv_ali_pay);
        tvWechatPay = (TextView) view.findViewById(R.id.tv_wechat_pay);
        tvJiFenPay = (TextView) view.findViewById(R.id.tv_jifen_pay);
        tvAliPay.setOnClickListener(this);
        tvWechatPay.setOnClickListener(this);
        tvJiFenPay.setOnClickListener(this);
        view.findViewById(R.id.tv_button).setOnClickListener(this);
        no = getResources().getDrawable(R.mipmap.xzw_cz);
        ok = getResources().getDrawable(R.mipmap.xzh_cz);
        ali = getResources().getDrawable(R.mipmap.zhfb_cz);
        wechart = getResources().getDrawable(R.mipmap.wxzf_cz);
        jifen = getResources().getDrawable(R.mipmap.jifenzf);
        // setCompoundDrawables draws with the bounds already set, so each icon is given its
        // natural size here; without bounds it would not show.
        for (Drawable d : new Drawable[]{no, ok, ali, wechart, jifen}) {
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        }
        initAdapter();
        // Draws the payment rows with the default choice.
        initPay(select);
    }

    @Override
    protected void fromNetGetData() {

    }

    private void initAdapter() {
        // name = face value, id = price in 元, time = price in points
        list.clear();
        // For example, face value 100 costs 100 元 or 110 points; no option starts selected, so
        // price stays empty until a tap.
        list.add(new AllModel("100", "100", "110", false, null));
        list.add(new AllModel("200", "200", "220", false, null));
        list.add(new AllModel("500", "500", "550", false, null));
        adapter = new MyAdapter();
        myGridview.setAdapter(adapter);
        myGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Every item's flag is rewritten, so only the tapped one stays selected and the
                // previous choice is cleared; tapping 500 sets price "500", needMoney "500" and
                // needJifen "550".
                for (int i = 0; i < list.size(); i++) {
                    AllModel model = list.get(i);
                    model.select = i == pos;
                    if (model.select) {
                        price = model.name;
                        needMoney = model.id;
                        needJifen = model.time;
                    }
                }
                // Redraws the grid so the new selection's colours show.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initPay(int select) {
        // The left drawable is the method's icon; the right one is the checked marker for the
        // chosen method and the unchecked marker for the others.
        tvAliPay.setCompoundDrawables(ali, null, select == 0 ? ok : no, null);
        tvWechatPay.setCompoundDrawables(wechart, null, select == 1 ? ok : no, null);
        tvJiFenPay.setCompoundDrawables(jifen, null, select == 2 ? ok : no, null);
    }

    private boolean checkCondition() {
        // The amount is checked before the card number, so with both missing only the amount
        // message shows.
        if (TextUtils.isEmpty(price)) {
            ToastUtils.showToast(mContext, "请选择充值金额");
            return false;
        }
        // Trimming means a card number of blanks only is rejected.
        if (TextUtils.isEmpty(etCardNum.getText().toString().trim())) {
            ToastUtils.showToast(mContext, "请输入会员卡号");
            return false;
        }
        return true;
    }

    /**
     * Builds the request body at call time: the member id and account name from shared
     * preferences, the trimmed card number and the face value, then a paytype and amount that
     * depend on select.
     */
    private Map<String, Object> chargeParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("member_name", SharePreferenceUtil.getInstance(mContext).getString("account"));
        params.put("card_no", etCardNum.getText().toString().trim());
        params.put("price", price);
        if (select == 0) {
            params.put("paytype", "alipay");
            params.put("money", needMoney);
        } else if (select == 1) {
            params.put("paytype", "weixin");
            params.put("money", needMoney);
        } else {
            // Any select other than 0 or 1 means points: paytype predeposit with the points price,
            // e.g. 220 for the 200 option, while Alipay and WeChat send the cash price 200.
            params.put("paytype", "predeposit");
            params.put("money", needJifen);
        }
        return params;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ali_pay:
                select = 0;
                initPay(select);
                break;
            case R.id.tv_wechat_pay:
                select = 1;
                initPay(select);
                break;
            case R.id.tv_jifen_pay:
                select = 2;
                initPay(select);
                break;
            case R.id.tv_button:
                // When validation fails, only the toast from checkCondition appears.
                if (checkCondition()) {
                    // Points skip online payment: the dialog shows the points due and asks for the
                    // pay password first.
                    if (select == 2) {
                        ((TextView) payDialog.findViewById(R.id.tv_need_pay)).setText(needJifen);
                        payDialog.show();
                    } else {
                        // A new PayUtils is made on each tap with the current parameters, and the
                        // chosen method decides which payment call starts.
                        payUtils = new PayUtils(getActivity(), null, "Huiyuanka/recharge", chargeParams());
                        if (select == 0) {
                            payUtils.payForAli();
                        } else {
                            payUtils.payForWx();
                        }
                    }
                }
                break;
            // Cancel and pay arrive here because initDialog registers this fragment on the
            // dialog's buttons; cancel clears the typed password so it is not shown next time.
            case R.id.tv_cancel:
                etPwd.setText("");
                payDialog.dismiss();
                break;
            case R.id.tv_pay:
                String pwd = etPwd.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(mContext, "请输入交易密码");
                } else if (!TextUtils.equals(SharePreferenceUtil.getInstance(mContext).getString("pay"), MD5Util.Md5(pwd))) {
                    ToastUtils.showToast(mContext, "交易密码不正确，请重新输入");
                } else {
                    // The field is cleared and the dialog closed before the request starts.
                    etPwd.setText("");
                    payDialog.dismiss();
                    postCharge();
                }
                break;
        }
    }

    /**
     * Points payment. On success the account refresh also closes the recharge centre, as after an
     * online payment.
     */
    private void postCharge() {
        // Loading shows at once; onLoadState hides it again when the request reports a state.
        showViewLoading(true);
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Huiyuanka/recharge", chargeParams(), new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    // An rtnMsg of "1" means the result is JSON carrying a message to show; any
                    // other rtnMsg shows the raw result text.
                    if (TextUtils.equals("1", rtnMsg)) {
                        ToastUtils.showToast(mContext, new JSONObject(result).getString("message"));
                        new GetAccountInfo(mContext, "refreshAccountInfo", null);
                    } else {
                        ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    // A result that is not JSON, or that lacks a message, lands here and shows a
                    // generic network-error toast.
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // Every state first hides the loading view; state 1 turns it back on, states 3 and
                // 4 show strError, and any other state leaves it hidden.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    private void initDialog() {
        View payView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pay_jifen, null);
        etPwd = (EditText) payView.findViewById(R.id.et_pwd);
        payView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        payView.findViewById(R.id.tv_pay).setOnClickListener(this);
        payDialog = new Dialog(getActivity(), R.style.setpicture_dailog_style);
        payDialog.setContentView(payView);
        // A tap outside does not close the dialog, so it closes only through cancel or a correct
        // password.
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    /**
     * Grid adapter over list; each option is redrawn from its select flag.
     */
    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Views are recycled, so every attribute that depends on the selection is set
                // again on each bind.
                view = LayoutInflater.from(mContext).inflate(R.layout.item_charge_money, null);
            }
            LinearLayout llItem = (LinearLayout) view.findViewById(R.id.ll_item);
            TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
            TextView tvNeedMoney = (TextView) view.findViewById(R.id.tv_need_money);
            TextView tvNeedJifen = (TextView) view.findViewById(R.id.tv_need_jifen);
            AllModel model = list.get(i);
            tvPrice.setText(model.name);
            tvNeedMoney.setText("售价：" + model.id + "元");
            tvNeedJifen.setText("积分：" + model.time);
            tvNeedJifen.setVisibility(View.VISIBLE);
            // A selected option gets the red outline and red text on all three lines; the others
            // get a gray outline, gray price lines and a dark face value.
            int color = getResources().getColor(model.select ? R.color.little_red : R.color.text_gray);
            llItem.setBackgroundResource(model.select ? R.drawable.circle_red_stroke_white_solid : R.drawable.circle_gray_stroke);
            tvNeedMoney.setTextColor(color);
            tvNeedJifen.setTextColor(color);
            tvPrice.setTextColor(model.select ? color : getResources().getColor(R.color.text_black54));
            return view;
        }
    }
}
