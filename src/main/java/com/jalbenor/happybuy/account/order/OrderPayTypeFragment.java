/*
 * Shows an order's number and total, lets the user pick balance, Alipay or WeChat, and pays it.
 * fromNetGetData fetches the total into money. The pay button then either opens the password
 * dialog through askPassword (balance) or hands the order to PayUtils (online). A correct password
 * leads to payBalance, which posts to payAction() and calls onPaid on success. Subclasses change
 * the page name, payment action, order parameter, layout, password step and after-payment step
 * through the protected hooks, while select, money and the dialog are state shared by the click
 * handler.
 */
package com.jalbenor.happybuy.account.order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.GetAccountInfo;
import com.jalbenor.happybuy.util.PayUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.MD5Util;
import com.galdetra.applib.util.MathDoubleUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 立即支付: pays an unpaid order from the order list, like the confirm page: with the account
 * balance after the pay password is checked here, or online (Alipay / WeChat) through PayUtils.
 * The order total comes from Order/detail; the payment goes to Order/pay. The points-hedge
 * payment (duichong.SelectPayTypeFragment) is this page with its own order and payment call.
 */
public class OrderPayTypeFragment extends DyBasePager implements View.OnClickListener {
    private TextView tvOrderSn;
    private TextView tvOrderMoney;
    protected TextView tvAccountJifen;
    private TextView tvJifenPay;
    private TextView tvAliPay;
    private TextView tvWechatPay;

    /**
     * Order number (order_sn). setId must be called before the view is created.
     */
    protected String id;
    private String money;//订单金额
    private int select = 2;//0支付宝 1微信 2余额
    /**
     * Radio marks (no, ok) and the three method icons are loaded and bounded once in
     * onCreateViewContent and reused by initPay.
     */
    private Drawable no, ok, ali, wechart, jifen;
    private PayUtils payUtils;

    /**
     * Protected so a subclass's askPassword can show it directly.
     */
    protected Dialog payDialog;
    private TextView tvPayJIfen;
    private EditText etPwd;

    public void setId(String id) {
        this.id = id;
    }

    /** The page's name, sent as its back key. */
    protected String pageName() {
        return "支付方式";
    }

    /** Where the payment goes, and the parameter that names the order there. */
    protected String payAction() {
        return "Order/pay";
    }

    protected String orderParam() {
        return "order_sn";
    }

    protected int layoutId() {
        return R.layout.fragment_order_pay_type;
    }

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("支付方式");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back && null != pageClickListener) {
                    // Back sends pageName(), so each subclass is reported under its own key.
                    pageClickListener.operate(0, pageName());
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        // The dialog is built here, before the layout is inflated, so it exists by the time any
        // click reaches onClick; getActivity() must be non-null at this point.
        initDialog();
        return layoutId();
    }

    @Override
    protected void onCreateViewContent(View view) {
        tvOrderSn = (TextView) view.findViewById(R.id.tv_order_sn);
        tvOrderMoney = (TextView) view.findViewById(R.id.tv_order_money);
        tvAccountJifen = (TextView) view.findViewById(R.id.tv_account_jifen);
        tvJifenPay = (TextView) view.findViewById(R.id.tv_jifen_pay);
        tvAliPay = (TextView) view.findViewById(R.id.tv_ali_pay);
        tvWechatPay = (TextView) view.findViewById(R.id.tv_wechat_pay);
        tvJifenPay.setOnClickListener(this);
        tvAliPay.setOnClickListener(this);
        tvWechatPay.setOnClickListener(this);
        view.findViewById(R.id.tv_button).setOnClickListener(this);
        no = getResources().getDrawable(R.mipmap.xzw_cz);
        ok = getResources().getDrawable(R.mipmap.xzh_cz);
        ali = getResources().getDrawable(R.mipmap.zhfb_cz);
        wechart = getResources().getDrawable(R.mipmap.wxzf_cz);
        jifen = getResources().getDrawable(R.mipmap.jifenzf);
        // setCompoundDrawables draws nothing for a drawable without bounds, so each one gets its
        // minimum size here.
        for (Drawable d : new Drawable[]{no, ok, ali, wechart, jifen}) {
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        }
        // id must already be set, or Java string concatenation prints null after the label.
        tvOrderSn.setText("订单号：" + id);
        // Draws the default choice, the balance, before any tap.
        initPay(select);
    }

    @Override
    protected void fromNetGetData() {
        // The balance shown is the cached "allCan" value from preferences, not fetched from the
        // server here.
        tvAccountJifen.setText(MathDoubleUtil.formatString(SharePreferenceUtil.getInstance(mContext).getString("allCan")));
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("order_sn", id);
        // GET Order/detail with the member and order number; only goods_pay_price is read from the
        // reply.
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestGet(ConstantUtil.host + "Order/detail", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        // money stays null until this succeeds, and askPassword checks it before
                        // allowing a balance payment.
                        money = new JSONObject(result).getString("goods_pay_price");
                        tvOrderMoney.setText(MathDoubleUtil.formatString(money));
                    } else {
                        // A non-success reply puts the server's text into the empty view instead
                        // of the order.
                        showEmptyView(true, result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // The loader is hidden on every state change and shown again for state 1; states 3
                // and 4 toast the error text.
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
        // Inflated without a parent because the view becomes the content of the dialog below.
        View payView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pay_jifen, null);
        tvPayJIfen = (TextView) payView.findViewById(R.id.tv_need_pay);
        etPwd = (EditText) payView.findViewById(R.id.et_pwd);
        payView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        payView.findViewById(R.id.tv_pay).setOnClickListener(this);
        payDialog = new Dialog(getActivity(), R.style.setpicture_dailog_style);
        payDialog.setContentView(payView);
        // Touching outside does not close it, so the dialog stays up until cancel, pay or the back
        // key.
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    private void initPay(int select) {
        // The left icon is fixed and the right one marks the choice: with select 1, Alipay and
        // balance get the empty mark and WeChat the tick.
        tvAliPay.setCompoundDrawables(ali, null, select == 0 ? ok : no, null);
        tvWechatPay.setCompoundDrawables(wechart, null, select == 1 ? ok : no, null);
        tvJifenPay.setCompoundDrawables(jifen, null, select == 2 ? ok : no, null);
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
                // Balance goes through the password dialog; the two online methods start paying
                // straight away.
                if (select == 2) {
                    askPassword();
                } else {
                    // select 0 maps to paytype alipay, 1 to weixin.
                    Map<String, Object> params = payParams(select == 0 ? "alipay" : "weixin");
                    // payAction() is passed on, so online payment hits the same endpoint as
                    // balance payment.
                    payUtils = new PayUtils(getActivity(), null, payAction(), params);
                    if (select == 0) {
                        payUtils.payForAli();
                    } else {
                        payUtils.payForWx();
                    }
                }
                break;
            case R.id.tv_cancel:
                // The field is cleared on cancel so the password is not left in the reused dialog.
                etPwd.setText("");
                payDialog.dismiss();
                break;
            case R.id.tv_pay:
                String pwd = etPwd.getText().toString();
                // An empty entry is refused; otherwise the MD5 of what was typed is compared with
                // the "pay" value saved in preferences, with no request made for this check.
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(mContext, "请输入交易密码");
                } else if (!TextUtils.equals(SharePreferenceUtil.getInstance(mContext).getString("pay"), MD5Util.Md5(pwd))) {
                    ToastUtils.showToast(mContext, "交易密码不正确，请重新输入");
                } else {
                    // Cleared before dismissing, as on cancel, so the next opening starts empty.
                    etPwd.setText("");
                    payDialog.dismiss();
                    payBalance();
                }
                break;
        }
    }

    /** Balance payment: the pay password is asked once the total is known and the balance covers it. */
    protected void askPassword() {
        // Pressing pay before the total arrives triggers another detail request instead of a
        // payment; the user has to press again.
        if (TextUtils.isEmpty(money)) {
            // The order total has not arrived yet: ask for it again.
            fromNetGetData();
            return;
        }
        String balance = SharePreferenceUtil.getInstance(mContext).getString("allCan");
        // Both values are parsed as doubles: a balance of 50.00 against a total of 80.50 gives the
        // shortage toast, and an empty balance counts as none.
        if (TextUtils.isEmpty(balance) || Double.parseDouble(balance) < Double.parseDouble(money)) {
            ToastUtils.showToast(mContext, "当前账户余额不足，请及时充值");
        } else {
            tvPayJIfen.setText(MathDoubleUtil.formatString(money));
            payDialog.show();
        }
    }

    private Map<String, Object> payParams(String paytype) {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        // The order key is orderParam(), order_sn here, so the points-hedge subclass can send
        // pdc_sn under its own name.
        params.put(orderParam(), id);
        params.put("paytype", paytype);
        return params;
    }

    /**
     * After a balance payment: the order lists reload ("order" broadcast) and the account is
     * refreshed, which also closes this screen.
     */
    protected void onPaid() {
        Intent intent = new Intent();
        intent.setAction("order");
        getActivity().sendBroadcast(intent);
        new GetAccountInfo(mContext, "refreshAccountInfo", null);
    }

    private void payBalance() {
        showViewLoading(true);
        // Balance payments send paytype predeposit to the same payAction() as the online methods.
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + payAction(), payParams("predeposit"), new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        // On success the server's message is shown and onPaid runs; any other
                        // reply is shown as a toast.
                        ToastUtils.showToast(mContext, new JSONObject(result).getString("message"));
                        onPaid();
                    } else {
                        ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }
}
