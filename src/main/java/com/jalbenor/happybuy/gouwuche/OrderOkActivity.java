/*
 * Hosts the order-confirmation, payment-result or subordinate-list fragment chosen by the "tab"
 * extra, and forwards instruction 100 onward to PayStyleActivity. getExtras must fill dataTab
 * before dyPagesAddIndex compares it. The chosen fragment receives this activity as its page click
 * listener plus the whole extras bundle. Any other instruction goes back through onBackPressed,
 * which rewinds the pager to page 0 before finishing.
 */
package com.jalbenor.happybuy.gouwuche;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jalbenor.happybuy.account.manageCentre.GradeFragment;
import com.jalbenor.happybuy.gouwuche.pager.ConfirmOrderFragment;
import com.jalbenor.happybuy.gouwuche.pager.PayResultFragment;

import dy.android.base.DyBaseActivityVp;

/**
 * 确认订单界面
 *
 */

public class OrderOkActivity extends DyBaseActivityVp {

    private String dataTab, dataId,canId,iscar;
    private ConfirmOrderFragment confirmOrderFragment;
    private PayResultFragment payResultFragment;
    private GradeFragment gradeFragment;



    /**
     * 获取参数
     */
    @Override
    protected void getExtras() {
        dataTab = getIntent().getStringExtra("tab");
        dataId = getIntent().getStringExtra("id");
        canId = getIntent().getStringExtra("canshu");
        iscar = getIntent().getStringExtra("iscar");
    }

    /**
     * Code 100 opens PayStyleActivity on its subordinate-list tab with data as the id, and this
     * activity is not finished, so it stays beneath it. Every other code counts as a back press.
     */
    @Override
    public void operate(int instruct, String data) {
        if (instruct == 100) {
            Intent intent = new Intent(mContext, PayStyleActivity.class);
            intent.putExtra("tab","下属列表");
            intent.putExtra("id",data);
            startActivity(intent);
        } else {
            onBackPressed();
        }
    }

    /**
     * An unknown or null tab matches nothing and yields null. The confirm-order and
     * subordinate-list fragments are built once and reused, while the payment-result one is
     * rebuilt on each call.
     */
    @Override
    protected Fragment dyPagesAddIndex() {
        Fragment currentFragment = null;
        if (TextUtils.equals("确认订单", dataTab)) {
            if (confirmOrderFragment == null) {
                confirmOrderFragment = new ConfirmOrderFragment();
                confirmOrderFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    confirmOrderFragment.setArguments(getIntent().getExtras());
                }
            }
            currentFragment = confirmOrderFragment;
        }else if (TextUtils.equals("支付结果", dataTab)) {
            payResultFragment= new PayResultFragment();
            payResultFragment.setPageClickListener(this);
            if (getIntent().getExtras() != null) {
                payResultFragment.setArguments(getIntent().getExtras());
            }
            currentFragment = payResultFragment;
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
     * A back press on a later page first returns to page 0 without animation; only a press on page
     * 0, or with no pager, finishes.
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
