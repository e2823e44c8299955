/*
 * Shows a QR code for collecting a payment. The money and tdId arguments are read when the layout
 * id is requested, and the stored user id is read on fetch. All three go with a fixed type of "3"
 * in a GET to Jinfu/zhifubaoqrcode. A good reply fills the payer prompt, the amount and the code
 * image through initSetView. Any other reply, or a reply that fails to parse, fills placeholders
 * and keeps the empty view with a message.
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

public class QrCodeAliFragment extends DyBasePager {

    @Bind(R.id.tv_share_code)
    TextView tvShareCode;
    @Bind(R.id.tv_save_pic)
    TextView tvSavePic;
    @Bind(R.id.tv_tishi)
    TextView tvTishi;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_shoukuan_code)
    ImageView ivShoukuanCode;
    @Bind(R.id.tv_shangjia)
    TextView tvShangjia;
    private String dataUid;//用户id
    private String dataMoney;//支付金额
    /**
     * Sent as the request's id parameter; stays null when the fragment has no arguments.
     */
    private String dataTDid;

    @Override
    protected View titleBarSet() {
        DyTitleText title = new DyTitleText(mContext);
        title.setTitleBgColor(R.drawable.zhifubao_shape, true);
        title.setTxtTitleName("支付宝二维码收款");
        title.setTxtTitleBack(" 返回");
        title.setShowIcon(true, false, false);
        title.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // Any title click, not just the back icon, reports code 0 with "index" to the
                // listener, or finishes the activity when no listener is attached.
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
    protected int onCreateViewId() {
        // Read here because this runs before the content is built; without arguments, dataMoney
        // and dataTDid stay null.
        if (getArguments() != null) {
            dataMoney = getArguments().getString("money");
            dataTDid = getArguments().getString("tdId");
        }
        return R.layout.activity_zhi_fu_bao_shou_kuan2;
    }

    @Override
    protected void onCreateViewContent(View view) {
        ButterKnife.bind(this, view);
        // state_bar is shown from Lollipop (API 21) upward; on older versions it is GONE and takes
        // no space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.findViewById(R.id.state_bar).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.state_bar).setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_share_code, R.id.tv_save_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share_code:

                break;
            case R.id.tv_save_pic:

                break;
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

    /**
     * 获取支付宝收款二维码信息
     */
    private void initDataNetWay() {
        // With no stored user id nothing is requested and the page stays as built.
        if (!TextUtils.isEmpty(dataUid)) {
            showEmptyView(true, "数据加载中");
            Map<String, Object> params = new HashMap<>();
            params.put("member_id", dataUid);
            params.put("type", "3");
            params.put("id", dataTDid);
            params.put("money", dataMoney);
            DyXUtilsUtil.getInstance(getActivity()).setLog(false).requestGet(ConstantUtil.host + "Jinfu/zhifubaoqrcode", params, new DyXUtilsListener() {
                @Override
                public void onSuccess(String result, String rtnMsg) {
                    // The reply can arrive after onDestroyView has nulled the bound views; tvName
                    // is checked as the marker for all of them.
                    if (tvName == null) {
                        return;
                    }
                    try {
                        if (TextUtils.equals("1", rtnMsg)) {
                            // Expects a JSON body whose content object holds money, realname and
                            // code_img_url; a missing key throws and falls into the catch below.
                            JSONObject iObj = new JSONObject(result).getJSONObject("content");
                            String strMoney = iObj.getString("money");
                            String strName = iObj.getString("realname");
                            String strUrl = iObj.getString("code_img_url");
                            initSetView(strMoney, strName, strUrl);
                            showEmptyView(false, "暂无信息");
                        } else {
                            // Placeholders keep the prompt readable: amount 0.00, a masked name
                            // and an empty image url.
                            initSetView("0.00", "***", "");
                            ToastUtils.showToast(mContext, result);
                            showEmptyView(true, result);
                        }
                    } catch (Exception e) {
                        initSetView("0.00", "**", "");
                        ToastUtils.showToast(mContext, "数据格式异常");
                        showEmptyView(true, "数据格式异常");
                    }
                }

                @Override
                public void onLoadState(int state, String strError) {
                    // The loader is hidden first and shown again only for state 1; states 3 and 4
                    // toast the error but leave the empty view as it was.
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

    /**
     * @param money  金额
     * @param name   姓名
     * @param imgQr  url
     */
    private void initSetView(String money, String name, String imgQr){

        // Red font tags highlight the name and amount, so money "10.00" appears as a red 10.00
        // inside the prompt sentence.
        String ss = "商家<font color='#FF0000'>"+name+"</font>正在向您发起一笔金额为<font color='#FF0000'>"+money+"</font>元的支付宝收款，请用支付宝扫描以下二维码。";
        // A smaller ¥ sign is put in front, so "10.00" displays as ¥10.00.
        String mm = "<font><small>¥</small></font>" + money;

        String tt = "如您不认识"+name+"或者不是您的好友，请谨慎操作。<font color='#fec002'>凡任何以兼职、信用卡套现、养卡、提额、淘宝刷单、系统延迟为由的均为诈骗！</font>请在支付前再三确认付款用途。<br>如有疑问请拨打风控中心电话400-000-0000";
        tvName.setText(Html.fromHtml(ss));
        tvMoney.setText(Html.fromHtml(mm));
        tvTishi.setText(Html.fromHtml(tt));
        // Loads the image at imgQr into ivShoukuanCode, with R.mipmap.wusj passed as the fallback
        // resource.
        ConstantImg.imgLoad(mContext, ivShoukuanCode, imgQr, R.mipmap.wusj);
    }
}
