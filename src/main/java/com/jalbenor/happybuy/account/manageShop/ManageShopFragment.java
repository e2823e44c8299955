/*
 * Merchant menu page that holds no data and makes no requests. Each of its three entries, and the
 * title's back button, sends a string key through pageClickListener, and the host decides what to
 * open.
 */
package com.jalbenor.happybuy.account.manageShop;

import android.view.View;

import com.jalbenor.happybuy.R;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

/**
 * 商家管理: menu page of the merchant. Its entries ask the host to push the shop info page
 * ("跳店铺信息") and the data statistics page ("跳数据统计"), or to open the profit-share details
 * ("跳收支明细"); back reports "商家管理".
 */
public class ManageShopFragment extends DyBasePager implements View.OnClickListener {

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("商家管理");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // Back sends the page's own name as its key; other title taps do nothing.
                if (btv.getId() == R.id.title_bar_back && pageClickListener != null) {
                    pageClickListener.operate(0, "商家管理");
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_manage_shop;
    }

    @Override
    protected void onCreateViewContent(View view) {
        // All three entries share this fragment as their listener and are told apart by view id in
        // onClick.
        view.findViewById(R.id.tv_shop_info).setOnClickListener(this);
        view.findViewById(R.id.tv_data_statistics).setOnClickListener(this);
        view.findViewById(R.id.tv_pay_income).setOnClickListener(this);
    }

    @Override
    protected void fromNetGetData() {

    }

    @Override
    public void onClick(View view) {
        // Without a listener the taps have nowhere to go, so they are dropped.
        if (pageClickListener == null) {
            return;
        }
        // The three ids are the ones wired in onCreateViewContent; any other id falls through the
        // switch unhandled.
        switch (view.getId()) {
            case R.id.tv_shop_info:
                pageClickListener.operate(0, "跳店铺信息");
                break;
            case R.id.tv_data_statistics:
                pageClickListener.operate(0, "跳数据统计");
                break;
            case R.id.tv_pay_income:
                pageClickListener.operate(0, "跳收支明细");
                break;
        }
    }
}
