/*
 * Shows a QR code that a payer scans with Alipay or WeChat to pay the merchant a given amount.
 * fromNetGetData stores the user id from shared preferences. setJinFuData then records the amount
 * and posts it with that id to the QR endpoint. A success response fills in the description text,
 * the amount and the QR image. A failure or a parse error shows placeholder values and an
 * empty-state message instead. No request is sent until the user id has been read.
 */
package com.jalbenor.happybuy.money.pager;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.util.ConstantImg;
import com.jalbenor.happybuy.util.ConstantUtil;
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
 * - 收款界面【二维码收款】
 * ---
 * -- 按收款金额请求金服接口，得到二维码显示图片
 * ---
 */
public class CollectAliFragment extends DyBasePager implements View.OnClickListener {
    /**
     * Holds the QR image loaded from the URL that the server returns.
     */
    private ImageView imgQrCode;

    private TextView txtDesc1, txtDesc2, txtMoney;

    /**
     * Only dataMoney and dataUid are assigned in this class.
     */
    private String dataState, dataMoney, dataUid, dataTDid, dataStoreId, dataStoreName;


    @Override
    protected int onCreateViewId() {
        return R.layout.merchant_money_we;
    }

    /**
     * The raw amount is shown right away, before the request answers. The try/catch keeps a call
     * made before onCreateViewContent binds txtMoney from crashing the host; the exception is only
     * printed.
     */
    public void setJinFuData(String money) {
        try {
            dataMoney = money;
            txtMoney.setText(money);
            initDataNetWay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreateViewContent(View view) {
        view.findViewById(R.id.txt_type).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.txt_select)).setText(" ");
        view.findViewById(R.id.pay_empty).setVisibility(View.GONE);
        view.findViewById(R.id.pay_info).setVisibility(View.VISIBLE);
        imgQrCode = (ImageView) view.findViewById(R.id.img_qr);
        txtDesc1 = (TextView) view.findViewById(R.id.pay_txt_desc1);
        txtDesc2 = (TextView) view.findViewById(R.id.pay_txt_desc2);
        txtMoney = (TextView) view.findViewById(R.id.pay_txt_money);
    }

    @Override
    protected View titleBarSet() {
        DyTitleText title = new DyTitleText(mContext);
        title.setTitleBgColor(R.color.misty_red, true);
        title.setTxtTitleName("支付宝、微信收款");
        title.setTxtTitleBack(" 返回");
        title.setShowIcon(true, false, false);
        title.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // The "index" data makes MerchantActivity call onBackPressed. Without a listener,
                // the host activity is finished directly.
                if (pageClickListener != null) {
                    pageClickListener.operate(0, "index");
                } else {
                    getActivity().finish();
                }
            }
        });
        return title;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_type:
                break;
        }
    }

    @Override
    protected void fromNetGetData() {
        // Stores the logged-in user id that initDataNetWay needs before it will send anything.
        dataUid = SharePreferenceUtil.getInstance(getActivity()).getString("uId");
    }

    private void initDataNetWay() {
        // If no user id is stored, nothing happens: no loading view and no request.
        if (!TextUtils.isEmpty(dataUid)) {
            showEmptyView(true, "数据加载中");
            Map<String, Object> params = new HashMap<>();
            params.put("member_id", dataUid);
            params.put("money", dataMoney);
            // Posts member_id and money with request logging turned off.
            DyXUtilsUtil.getInstance(getActivity()).setLog(false).requestPost(ConstantUtil.host + "Jinfu/createzhifubaoorweixinqrcode", params, new DyXUtilsListener() {
                @Override
                public void onSuccess(String result, String rtnMsg) {
                    try {
                        // An rtnMsg of "1" means success, and the fields come from the "content"
                        // object. A missing money, realname or code_img_url key throws, which
                        // moves to the catch branch below.
                        if (TextUtils.equals("1", rtnMsg)) {
                            JSONObject iObj = new JSONObject(result).getJSONObject("content");
                            String strMoney = iObj.getString("money");
                            String strName = iObj.getString("realname");
                            String strUrl = iObj.getString("code_img_url");
                            initSetView(strMoney, strName, strUrl);
                            showEmptyView(false, "暂无信息");
                        } else {
                            // On a non-success response, result is treated as the error text: it
                            // is shown as a toast and in the empty view. The amount is reset to
                            // "0.00", the name is masked and no image URL is passed.
                            initSetView("0.00", "***", "");
                            ToastUtils.showToast(mContext, result);
                            showEmptyView(true, result);
                        }
                    } catch (Exception e) {
                        // A malformed response gets a shorter mask ("**") and a fixed format-error
                        // message instead of the server text.
                        initSetView("0.00", "**", "");
                        showEmptyView(true, "数据格式异常");
                    }
                }

                @Override
                public void onLoadState(int state, String strError) {
                    // The loading indicator is always hidden first and shown again only for state
                    // 1. States 3 and 4 show strError as a toast.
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

    private void initSetView(String money, String name, String imgQr) {
        // Name and amount are inserted into HTML with red font tags. For example, money "12.50"
        // and name "A" give "商家A正在向您发起一笔金额为12.50元的收款…", with A and 12.50 in red.
        String ss = "商家<font color='#FF0000'>" + name + "</font>正在向您发起一笔金额为<font color='#FF0000'>" + money + "</font>元的收款，请用支付宝或者微信扫描以下二维码。";
        // Shows the amount after a small yuan sign; this replaces the plain text that setJinFuData
        // set earlier.
        String mm = "<font><small>¥</small></font>" + money;
        String tt = "如您不认识" + name + "或者不是您的好友，请谨慎操作。<font color='#fec002'>" + "" + "凡任何以兼职、信用卡套现、养卡、提额、淘宝刷单、系统延迟为由的均为诈骗！</font>请在支付前再三确认付款用途。<br>如有疑问请拨打风控中心电话400-000-0000";
        txtDesc1.setText(Html.fromHtml(ss));
        txtMoney.setText(Html.fromHtml(mm));
        txtDesc2.setText(Html.fromHtml(tt));
        // R.mipmap.wusj is passed as the default image; on the failure paths the URL is empty.
        ConstantImg.imgLoad(mContext, imgQrCode, imgQr, R.mipmap.wusj);
    }
}
