/*
 * Shows the fragment_hai_qi_lai_head layout as it is; it wires no views and loads no data, so both
 * hooks are left empty.
 */
package com.jalbenor.happybuy.homeguide.pager.haiqilai;

import android.view.View;

import com.jalbenor.happybuy.R;

import dy.android.base.DyBasePager;

public class HaiQiLaiHeadFragment extends DyBasePager {

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_hai_qi_lai_head;
    }

    @Override
    protected void onCreateViewContent(View contentView) {

    }


    @Override
    protected void fromNetGetData() {

    }

}
