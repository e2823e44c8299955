/*
 * Lets the buyer choose one of two online payment methods and pays the order in up to two
 * requests. onCreateViewContent reads the order extras and draws the choice. The confirm button
 * then either posts Order/submit and pays the returned order_sn, or pays an order_sn it already
 * holds. select is shared by the buttons and initPay, and it decides both the check marks drawn
 * and the paytype sent: "alipay" for 0 and "weixin" for 1.
 */
package com.jalbenor.happybuy.gouwuche.pager;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.PayUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 购买方式: pays the confirmed order online. The order is placed unpaid with Order/submit (the
 * extras of ConfirmOrderFragment: id, iscar, canId, number, addressId, plus paytype), then its
 * order_sn is paid through PayUtils with Order/pay: Alipay or WeChat.
 */
public class NowPayTypeFragment extends DyBasePager implements View.OnClickListener {
    private TextView tvAliPay;
    private TextView tvWechatPay;
    /**
     * Taken from the arguments; they stay null when there are none. An empty or null addressId
     * blocks the confirm button.
     */
    private String id, iscar, canId, number, addressId;
    private int select = 0;//0支付宝 1微信
    /**
     * Icons for the row logos and the selected or unselected marks, loaded once per view creation.
     */
    private Drawable no, ok, ali, wechart;
    private PayUtils payUtils;
    /**
     * The order placed by the first confirm tap; later taps pay it again instead of placing another.
     */
    private String orderSn;

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("购买方式");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back && null != pageClickListener) {
                    pageClickListener.operate(0, "购买方式");
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_now_pay_type;
    }

    @Override
    protected void onCreateViewContent(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id");
            iscar = bundle.getString("iscar");
            canId = bundle.getString("canId");
            number = bundle.getString("number");
            addressId = bundle.getString("addressId");
        }
        ((TextView) view.findViewById(R.id.tv_by_num)).setText("共" + number + "件商品");
        tvAliPay = (TextView) view.findViewById(R.id.tv_ali_pay);
        tvWechatPay = (TextView) view.findViewById(R.id.tv_wechat_pay);
        tvAliPay.setOnClickListener(this);
        tvWechatPay.setOnClickListener(this);
        view.findViewById(R.id.tv_button).setOnClickListener(this);
        no = getResources().getDrawable(R.mipmap.xzw_cz);
        ok = getResources().getDrawable(R.mipmap.xzh_cz);
        ali = getResources().getDrawable(R.mipmap.zhfb_cz);
        wechart = getResources().getDrawable(R.mipmap.wxzf_cz);
        // setCompoundDrawables uses each drawable's bounds as given, so the bounds are set to the
        // minimum size first or the icons would not show.
        for (Drawable d : new Drawable[]{no, ok, ali, wechart}) {
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        }
        // Draws the starting state with select at 0.
        initPay();
    }

    @Override
    protected void fromNetGetData() {
    }

    private void initPay() {
        // The left icon is the method's logo and the right one its mark: ok for the selected
        // method, no for the other.
        tvAliPay.setCompoundDrawables(ali, null, select == 0 ? ok : no, null);
        tvWechatPay.setCompoundDrawables(wechart, null, select == 1 ? ok : no, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ali_pay:
                select = 0;
                initPay();
                break;
            case R.id.tv_wechat_pay:
                select = 1;
                initPay();
                break;
            case R.id.tv_button:
                // The address is checked first, so nothing is sent without one.
                if (TextUtils.isEmpty(addressId)) {
                    ToastUtils.showToast(mContext, "请先选择收货地址");
                } else if (orderSn != null) {
                    pay(select == 0 ? "alipay" : "weixin");
                } else {
                    postOrder(select == 0 ? "alipay" : "weixin");
                }
                break;
        }
    }

    /**
     * Places the order unpaid, then starts the online payment of its order_sn.
     */
    private void postOrder(final String paytype) {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("amount", "amount");
        params.put("address", addressId);
        params.put("goods_id", id);
        params.put("is_car", iscar);
        // goods_num and sp_val_id are sent only when iscar is "2". Example: with iscar "2" and an
        // empty canId, goods_num is sent and sp_val_id is left out.
        if (TextUtils.equals("2", iscar)) {
            params.put("goods_num", number);
            if (!TextUtils.isEmpty(canId)) {
                params.put("sp_val_id", canId);
            }
        }
        params.put("paytype", paytype);
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Order/submit", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        // Stored before paying so a later confirm tap goes straight to pay() and
                        // does not place a second order. If this line throws, orderSn stays null.
                        orderSn = new JSONObject(result).getJSONObject("order").getString("order_sn");
                        pay(paytype);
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
                // State 1 keeps the loading view up; states 3 and 4 show the error text.
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    /**
     * Builds the Order/pay parameters from the held orderSn. Both callers reach it only after
     * orderSn is set.
     */
    private void pay(String paytype) {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("order_sn", orderSn);
        params.put("paytype", paytype);
        // A new PayUtils for each attempt, given the endpoint path and the parameters; the chosen
        // method call then uses them.
        payUtils = new PayUtils(getActivity(), null, "Order/pay", params);
        // Only exactly "alipay" takes this branch; any other value, such as "weixin", goes to
        // payForWx.
        if (TextUtils.equals("alipay", paytype)) {
            payUtils.payForAli();
        } else {
            payUtils.payForWx();
        }
    }
}
