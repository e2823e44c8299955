/*
 * A DyBasePager page whose layout id is 0 and whose view setup and data loading hooks do nothing.
 */
package com.jalbenor.happybuy.main;

import android.view.View;

import dy.android.base.DyBasePager;

public class CollectFragment extends DyBasePager {
    @Override
    protected int onCreateViewId() {
        return 0;
    }

    @Override
    protected void onCreateViewContent(View view) {

    }

    @Override
    protected void fromNetGetData() {

    }


}
