/*
 * Shows the 输入银行卡号 title bar over the fragment_other_bank layout and does nothing else, because
 * the content and data hooks are empty.
 */
package com.jalbenor.happybuy.jinfu.pager;

import android.view.View;

import com.jalbenor.happybuy.R;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

/**
 * note：输入银行卡号
 */
public class BankOtherFragment extends DyBasePager {


    @Override
    protected View titleBarSet() {
        final DyTitleText bar = new DyTitleText(mContext);
        bar.setTitleBgColor(R.drawable.blue_high_low_bg, true);
        bar.setTxtTitleName("输入银行卡号");
        bar.setShowIcon(true, false, false);
        bar.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        bar.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back) {
                    // Back is passed to the pager listener as code 0, with the page title as the
                    // argument. With no listener, the tap does nothing.
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "输入银行卡号");
                    }
                }
            }
        });
        return bar;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_other_bank;
    }

    @Override
    protected void onCreateViewContent(View view) {

    }

    @Override
    protected void fromNetGetData() {

    }


}
