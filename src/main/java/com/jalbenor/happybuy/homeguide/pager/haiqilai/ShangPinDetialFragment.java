/*
 * Product detail screen: it only inflates its layout and injects its views with ButterKnife.
 * onCreateViewId supplies the layout, onCreateViewContent binds every @Bind field against that
 * inflated view, and onDestroyView releases them again. No data is loaded and no clicks are
 * handled yet.
 */
package com.jalbenor.happybuy.homeguide.pager.haiqilai;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

import dy.android.base.DyBasePager;

/**
 *
 * 商品详情
 */

public class ShangPinDetialFragment extends DyBasePager implements View.OnClickListener{



    @Bind(R.id.ll_banner)
    LinearLayout llBanner;
    @Bind(R.id.tv_old_price)
    TextView tvOldPrice;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.ll_time)
    LinearLayout llTime;
    @Bind(R.id.tv_chima)
    TextView tvChima;
    @Bind(R.id.web_detial)
    WebView webDetial;
    @Bind(R.id.tv_just_by)
    TextView tvJustBy;
    @Bind(R.id.status_bar_height)
    View statusBarHeight;
    @Bind(R.id.iv_background)
    ImageView ivBackground;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.rl_guanbi)
    RelativeLayout rlGuanbi;
    @Bind(R.id.iv_cart_background)
    ImageView ivCartBackground;
    @Bind(R.id.iv_cart)
    ImageView ivCart;
    @Bind(R.id.rl_gouwuche)
    RelativeLayout rlGouwuche;
    @Bind(R.id.iv_sms_backgroud)
    ImageView ivSmsBackgroud;
    @Bind(R.id.xiaoxi)
    ImageView xiaoxi;
    @Bind(R.id.rl_sms)
    RelativeLayout rlSms;
    @Bind(R.id.account_title)
    LinearLayout accountTitle;

    @Override
    protected int onCreateViewId() {
        // Every id in the @Bind annotations must exist in this layout, or binding throws.
        return R.layout.fragment_shang_pin_detial;
    }

    @Override
    protected void onCreateViewContent(View view) {
        // Binding has to happen here, once the view exists, because the fields are read through
        // the inflated view passed in.
        ButterKnife.bind(this, view);
    }

    @Override
    protected void fromNetGetData() {

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView nulls all bound fields so the fragment holds no
        // views past the view's lifetime.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {

    }
}
