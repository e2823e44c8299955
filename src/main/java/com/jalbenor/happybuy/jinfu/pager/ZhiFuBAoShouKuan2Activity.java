/*
 * Shows a payment-collection screen. onCreate inflates the layout, binds views through ButterKnife
 * and then calls initView. initView fills the name, amount and notice text views with fixed HTML
 * strings. Html.fromHtml turns the font, small and br tags in those strings into styled text. The
 * three clickable views share onClick, which branches on the clicked view's id.
 */
package com.jalbenor.happybuy.jinfu.pager;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;

public class ZhiFuBAoShouKuan2Activity extends Activity {

    @Bind(R.id.tv_back)
    TextView tvBack;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_fu_bao_shou_kuan2);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.tv_back, R.id.tv_share_code, R.id.tv_save_pic})
    public void onClick(View view) {
        // The id tells apart the three views that the binder routes to this one handler.
        switch (view.getId()) {
            case R.id.tv_back:
                break;
            case R.id.tv_share_code:
                break;
            case R.id.tv_save_pic:
                break;
        }
    }

    private void initView() {
        // When rendered, the font color tags turn the merchant name and the amount red.
        String ss = "商家<font color='#FF0000'>王小明</font>正在向您发起一笔金额为<font color='#FF0000'>500.00</font>元的支付宝收款，请用支付宝扫描以下二维码。";
        // The small tag shrinks the currency sign relative to the digits that follow.
        String mm = "<font><small>￥</small></font>500.00";
        // The br tag is needed for a line break, because fromHtml collapses plain newlines and
        // spaces.
        String tt = "如您不认识王小明或者不是您的好友，请谨慎操作。<font color='#fec002'>凡任何以兼职、信用卡套现、养卡、提额、淘宝刷单、系统延迟为由的均为诈骗！</font>请在支付前再三确认付款用途。<br>如有疑问请拨打风控中心电话400-000-0000";
        // fromHtml returns styled text, and setText keeps those spans.
        tvName.setText(Html.fromHtml(ss));
        tvMoney.setText(Html.fromHtml(mm));
        tvTishi.setText(Html.fromHtml(tt));


    }
}
