/*
 * Hosts one page, picked by the "tab" extra, from the cart, order confirmation, "haiqilai",
 * payment result and subordinate-list fragments, and handles operate calls for them. getExtras
 * copies the intent's string extras into fields. dyPagesAddIndex then compares dataTab against
 * fixed labels to build or reuse the matching fragment, and gives it the full extras bundle as
 * arguments. operate reacts to an instruction code and a data string by opening OrderOkActivity,
 * stepping back, or returning to MainActivity. onBackPressed rewinds the pager to its first page
 * before it finishes.
 */
package com.jalbenor.happybuy.gouwuche;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jalbenor.happybuy.MainActivity;
import com.jalbenor.happybuy.account.manageCentre.GradeFragment;
import com.jalbenor.happybuy.gouwuche.pager.ConfirmOrderFragment;
import com.jalbenor.happybuy.gouwuche.pager.MarkerCartFragment;
import com.jalbenor.happybuy.gouwuche.pager.PayResultFragment;
import com.jalbenor.happybuy.homeguide.pager.haiqilai.HaiMoreFragment;

import dy.android.base.DyBaseActivityVp;

/**
 * 购物车，确认订单，支付结果等界面
 *
 */
public class MyGouWuCheActivity extends DyBaseActivityVp {

    /**
     * Filled by getExtras from the extras "tab", "id", "canshu" and "iscar"; dataTab is what
     * selects the page in dyPagesAddIndex.
     */
    private String dataTab, dataId,canId,iscar;
    /**
     * Fragments are kept in fields so a later call for the same tab reuses the instance instead of
     * building a new one.
     */
    private ConfirmOrderFragment confirmOrderFragment;
    private PayResultFragment payResultFragment;

    private MarkerCartFragment market;
    private GradeFragment gradeFragment;
    private HaiMoreFragment haiMoreFragment;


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
     * Reads dataTab, so getExtras must have run first. TextUtils.equals handles null, so a missing
     * or unknown tab matches no branch and null is returned. Each fragment gets this activity as
     * its page click listener and, when present, the whole extras bundle, so id, canshu and iscar
     * reach it as well.
     */
    @Override
    protected Fragment dyPagesAddIndex() {

        Fragment currentFragment = null;

        if (TextUtils.equals("购物车", dataTab)) {
            if (market == null) {
                market = new MarkerCartFragment();
                market.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    market.setArguments(getIntent().getExtras());
                }
            }
            currentFragment = market;
        }else if (TextUtils.equals("确认订单", dataTab)) {
            if (confirmOrderFragment == null) {
                confirmOrderFragment = new ConfirmOrderFragment();
                confirmOrderFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    confirmOrderFragment.setArguments(getIntent().getExtras());
                }
            }
            currentFragment = confirmOrderFragment;
        }else if (TextUtils.equals("haiqilai", dataTab)) {
            if (haiMoreFragment == null) {
                haiMoreFragment= new HaiMoreFragment();
                haiMoreFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    haiMoreFragment.setArguments(getIntent().getExtras());
                }
            }
            currentFragment = haiMoreFragment;
        }else if (TextUtils.equals("支付结果", dataTab)) {
            // Unlike the other branches there is no null check here: each call builds a fresh
            // PayResultFragment and overwrites the field.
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
     * Instruction 100 opens OrderOkActivity on its subordinate-list tab with data as the id. The
     * switch below runs on every call, including 100, so after that launch data is still matched,
     * and anything but "返回首页" steps back. A null data makes the String switch throw
     * NullPointerException.
     */
    @Override
    public void operate(int instruct, String data) {
        if (instruct == 100) {
            Intent intent = new Intent(mContext, OrderOkActivity.class);
            intent.putExtra("tab","下属列表");
            intent.putExtra("id",data);
            startActivity(intent);
        }

        // The escaped label, "支付结果" and "确认订单" all step back, just like the default case; only
        // "返回首页" differs, starting MainActivity and finishing this activity.
        switch (data) {
            case "\u55e8\u5478\u6dd8":
                onBackPressed();
                break;
            case "支付结果":
                onBackPressed();
                break;
            case "确认订单":
                onBackPressed();
                break;
            case "返回首页":
                Intent intent = new Intent(this,MainActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                onBackPressed();
                break;
        }

    }


    /**
     * Replaces the back behaviour without calling super. On a later pager page it jumps straight
     * to page 0 without animation, e.g. from page 2 the first press goes to page 0 and a second
     * press finishes. With no pager, or already on page 0, the activity finishes.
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
