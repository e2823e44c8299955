/*
 * Hosts a single WebInvestFragment in the DyBaseActivityVp page container. dyPagesAddIndex creates
 * the fragment once, registers this activity as its page-click listener and forwards the intent
 * extras as its arguments. Back presses go to the fragment first, and pausing calls its setFlag.
 */
package com.jalbenor.happybuy.xinyongka;

import android.support.v4.app.Fragment;

import dy.android.base.DyBaseActivityVp;

/** 申请信用卡 activity */
public class ApplayCardActivity extends DyBaseActivityVp {

    private WebInvestFragment webInvestFragment;


    @Override
    protected void getExtras() {

    }

    @Override
    public void operate(int instruct, String value) {

    }


    @Override
    protected Fragment dyPagesAddIndex() {
        if (webInvestFragment == null) {
            webInvestFragment = new WebInvestFragment();
            webInvestFragment.setPageClickListener(this);
            if (getIntent().getExtras() != null)
                webInvestFragment.setArguments(getIntent().getExtras());
        }
        return webInvestFragment;
    }


    @Override
    public void onBackPressed() {
        if (webInvestFragment != null) {
            // When onBackKey returns true, the fragment has handled the back press, so the
            // activity stays open.
            if (webInvestFragment.onBackKey()) {
                // 返回网页
            } else {
                super.onBackPressed();
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webInvestFragment.setFlag();
    }

}
