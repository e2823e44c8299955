/*
 * A DyBasePager page that is also its own click listener; its layout id is 0 and its click, view
 * setup and loading hooks are empty.
 */
package com.jalbenor.happybuy.main;

import android.view.View;

import dy.android.base.DyBasePager;

public class MainTestFragment extends DyBasePager implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }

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
