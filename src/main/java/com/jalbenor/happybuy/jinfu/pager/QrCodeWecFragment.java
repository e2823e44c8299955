/*
 * Shows a WeChat payment QR code screen. The amount and a record id arrive as fragment arguments,
 * and the member id comes from shared preferences. A GET to Jinfu/weixinqrcode returns the payee's
 * real name, the amount and the code image URL. The reply fills three HTML-formatted texts and the
 * QR image, while failure paths fill placeholders and show a message in the empty view.
 * fromNetGetData sends the values that onCreateViewId read from the arguments.
 */
package com.jalbenor.happybuy.jinfu.pager;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
 * 微信二维码收款页面
 *
 */
public class QrCodeWecFragment extends DyBasePager {
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_shoukuan_code)
    ImageView ivShoukuanCode;
    @Bind(R.id.tv_shangjia)
    TextView tvShangjia;
    @Bind(R.id.tv_share_code)
    TextView tvShareCode;
    @Bind(R.id.tv_save_pic)
    TextView tvSavePic;
    @Bind(R.id.tv_tishi)
    TextView tvTishi;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    /**
     * Member id read from preferences in fromNetGetData. If it is empty, initDataNetWay sends
     * nothing.
     */
    private String dataUid;
    /**
     * Sent as the money parameter, with dataTDid sent as id; both stay null when the fragment has
     * no arguments.
     */
    private String dataMoney;
    private String dataTDid;
    @Override
    protected View titleBarSet() {
        DyTitleText title = new DyTitleText(mContext);
        title.setTitleBgColor(R.drawable.wechart_shape, true);
        title.setTxtTitleName("微信二维码收款");
        title.setTxtTitleBack(" 返回");
        title.setShowIcon(true, false, false);
        title.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // A host listener gets code 0 with "index"; with no listener attached, the screen
                // closes its own activity instead.
                if (pageClickListener!=null){
                    pageClickListener.operate(0,"index");
                }else {
                    getActivity().finish();
                }
            }
        });
        return title;
    }

    @Override
    protected int onCreateViewId() {
        if (getArguments()!=null){
            dataMoney = getArguments().getString("money");
            dataTDid = getArguments().getString("tdId");
        }
        return R.layout.activity_we_chart_shou_kuan;
    }

    @OnClick({R.id.tv_share_code, R.id.tv_save_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.tv_share_code:
                break;
            case R.id.tv_save_pic:
                break;
        }
    }
    @Override
    protected void onCreateViewContent(View view) {
        ButterKnife.bind(this, view);
        // state_bar is shown on API 21 and later, and set to GONE on older versions so it takes no
        // space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.findViewById(R.id.state_bar).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.state_bar).setVisibility(View.GONE);
        }
    }

    @Override
    protected void fromNetGetData() {
        dataUid = SharePreferenceUtil.getInstance(getActivity()).getString("uId");
        initDataNetWay();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
    private void initDataNetWay(){
        // With no stored member id, no request is made and no loading view appears.
        if (!TextUtils.isEmpty(dataUid)) {
            showEmptyView(true, "数据加载中");

            Map<String, Object> params = new HashMap<>();
            params.put("member_id", dataUid);
            params.put("type",  "1");
            params.put("id",  dataTDid);
            params.put("money", dataMoney);
            DyXUtilsUtil.getInstance(getActivity()).setLog(false).requestGet(ConstantUtil.host + "Jinfu/weixinqrcode", params, new DyXUtilsListener() {
                @Override
                public void onSuccess(String result, String rtnMsg) {
                    // ButterKnife.unbind nulls tvName in onDestroyView, so a reply that lands
                    // after the view is gone returns here without touching released views.
                    if (tvName == null) {
                        return;
                    }
                    try {
                        // rtnMsg "1" marks success. content must hold money, realname and
                        // code_img_url; any missing key throws and falls into the catch below.
                        if (TextUtils.equals("1",rtnMsg)){
                            JSONObject iObj = new JSONObject(result).getJSONObject("content");
                            String strMoney = iObj.getString("money");
                            String strName = iObj.getString("realname");
                            String strUrl = iObj.getString("code_img_url");
                            initSetView(strMoney,strName,strUrl);
                            showEmptyView(false, "暂无信息");
                        }else {
                            // On a server failure, result carries the message, which is toasted
                            // and shown in the empty view; the placeholders blank the amount, name
                            // and QR URL.
                            initSetView("0.00","***","");
                            ToastUtils.showToast(mContext,result);
                            showEmptyView(true, result);
                        }

                    } catch (Exception e) {
                        initSetView("0.00","**","");
                        showEmptyView(true, "数据格式异常");
                    }
                }
                @Override
                public void onLoadState(int state, String strError) {
                    // Loading is hidden for every state. State 1 shows it again, states 3 and 4
                    // toast strError, and other states leave it hidden.
                    showViewLoading(false);
                    if (state==1){
                        showViewLoading(true);
                    }else if (state==4 || state==3){
                        ToastUtils.showToast(mContext,strError);
                    }
                }
            });
        }
    }
    /**
     *设置界面
     */
    private void initSetView(String money,String name,String imgQr) {
        // name and money are inserted between red font tags, so Html.fromHtml highlights them. For
        // example, money "12.50" appears in red inside the sentence.
        String ss = "商家<font color='#FF0000'>" + name + "</font>正在向您发起一笔金额为<font color='#FF0000'>" + money + "</font>元的微信收款，请用微信扫描以下二维码。";
        // The yuan sign is wrapped in small, so it renders smaller than the amount that follows
        // it.
        String mm = "<font><small>¥</small></font>"+money;
        String tt = "如您不认识"+name+"或者不是您的好友，请谨慎操作。<font color='#fec002'>凡任何以兼职、信用卡套现、养卡、提额、淘宝刷单、系统延迟为由的均为诈骗！</font>请在支付前再三确认付款用途。<br>如有疑问请拨打风控中心电话400-000-0000";


        tvName.setText(Html.fromHtml(ss));
        tvMoney.setText(Html.fromHtml(mm));
        tvTishi.setText(Html.fromHtml(tt));
        // The QR URL passed here is empty on both failure paths.
        ConstantImg.imgLoad(mContext, ivShoukuanCode, imgQr, R.mipmap.wusj);
    }
}
