/*
 * Hosts the purchase-method fragment or the subordinate-list fragment, picked by the "tab" extra,
 * and sends instruction 100 on to UserEnterActivity. getExtras reads tab, id and number, logging
 * number, and must run before dyPagesAddIndex reads dataTab. Other instructions act like the back
 * key, which returns the pager to page 0 or finishes.
 */
package com.jalbenor.happybuy.gouwuche;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.jalbenor.happybuy.account.manageCentre.GradeFragment;
import com.jalbenor.happybuy.gouwuche.pager.NowPayTypeFragment;
import com.jalbenor.happybuy.login.UserEnterActivity;

import dy.android.base.DyBaseActivityVp;

/**
 * 支付方式界面
 *
 */
public class PayStyleActivity extends DyBaseActivityVp {

    private String dataTab, dataId,number;
    private NowPayTypeFragment nowPayTypeFragment;
    private GradeFragment gradeFragment;



    /**
     * 获取参数
     */
    @Override
    protected void getExtras() {
        dataTab = getIntent().getStringExtra("tab");
        dataId = getIntent().getStringExtra("id");
        // Number is only logged here; the whole bundle, number included, is also handed to the
        // chosen fragment as its arguments.
        number = getIntent().getStringExtra("number");
        Log.i("sun","数量=="+number);
    }

    @Override
    public void operate(int instruct, String data) {
        // Code 100 starts UserEnterActivity with the subordinate-list tab and data as the id; any
        // other code is treated as back.
        if (instruct == 100) {
            Intent intent = new Intent(mContext, UserEnterActivity.class);
            intent.putExtra("tab","下属列表");
            intent.putExtra("id",data);
            startActivity(intent);
        } else {
            onBackPressed();
        }

    }

    @Override
    protected Fragment dyPagesAddIndex() {
        // Labels other than "购买方式" and "下属列表", or a null tab, return null. Each fragment is
        // created once and reused on later calls.
        Fragment currentFragment = null;
        if (TextUtils.equals("购买方式", dataTab)) {
            if (nowPayTypeFragment == null) {
                nowPayTypeFragment = new NowPayTypeFragment();
                nowPayTypeFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    nowPayTypeFragment.setArguments(getIntent().getExtras());
                }
            }
            currentFragment = nowPayTypeFragment;
        }else if (TextUtils.equals("下属列表", dataTab)) {
            if (gradeFragment == null) {
                gradeFragment = new GradeFragment();
                gradeFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    gradeFragment.setArguments(getIntent().getExtras());
                }
            }
            currentFragment = gradeFragment;
        }



        return currentFragment;
    }

    /**
     * The same back rule as the other host activities: leave a later page for page 0 first, and
     * finish only from page 0 or when there is no pager.
     */
    @Override
    public void onBackPressed() {
        if (bViewPager != null) {
            if (bViewPager.getCurrentItem() != 0) {
                bViewPager.setCurrentItem(0, false);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}
