/*
 * Hosts the merchant screens and picks the first page from the "tab" intent extra. Each page is
 * built on first use, kept in a field, and handed the activity's own extras bundle. Pages report
 * back through operate(). Instruction 203 pushes the QR collection page and passes it the amount
 * in data. Other instructions with data "index", or with any instruction except 100, close the
 * activity.
 */
package com.jalbenor.happybuy.money;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jalbenor.happybuy.account.manageCentre.GradeFragment;
import com.jalbenor.happybuy.jinfu.pager.ArticleH5Fragment;
import com.jalbenor.happybuy.money.pager.CollectAliFragment;
import com.jalbenor.happybuy.money.pager.PayQrCodeFragment;
import com.jalbenor.happybuy.money.pager.PayScoreFragment;

import dy.android.base.DyBaseActivityVp;

/**
 * 【商户管理】
 */
public class MerchantActivity extends DyBaseActivityVp {
    private String dataTab, dataState, dataStoreId, dataStoreName;
    private PayQrCodeFragment fmWriteMoney;
    private PayScoreFragment fmWriteScore;
    private ArticleH5Fragment fmWeb;
    private CollectAliFragment fmAli;
    private GradeFragment gradeFragment;

    @Override
    protected void getExtras() {
        whereId = 2;
        // The store extras are read here, but the pages get them through the full extras bundle
        // that setArguments passes to each one.
        dataTab = getIntent().getStringExtra("tab");
        dataState = getIntent().getStringExtra("state");
        dataStoreId = getIntent().getStringExtra("storeId");
        dataStoreName = getIntent().getStringExtra("storeName");
    }

    @Override
    protected Fragment dyPagesAddIndex() {
        if (TextUtils.equals("payScore", dataTab)) {
            if (fmWriteScore == null) {
                fmWriteScore = new PayScoreFragment();
                fmWriteScore.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    fmWriteScore.setArguments(getIntent().getExtras());
                }
            }
            return fmWriteScore;
        } else if (TextUtils.equals("webH5data", dataTab)) {
            if (fmWeb == null) {
                fmWeb = new ArticleH5Fragment();
                fmWeb.setPageClickListener(this);
                fmWeb.setArguments(getIntent().getExtras());
            }
            return fmWeb;
        } else if (TextUtils.equals("下属列表", dataTab)) {
            if (gradeFragment == null) {
                gradeFragment = new GradeFragment();
                gradeFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    gradeFragment.setArguments(getIntent().getExtras());
                }
            }
            return gradeFragment;
        } else {
            if (fmWriteMoney == null) {
                fmWriteMoney = new PayQrCodeFragment();
                fmWriteMoney.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    fmWriteMoney.setArguments(getIntent().getExtras());
                }
            }
            return fmWriteMoney;
        }
    }

    @Override
    public void operate(int instruct, String data) {
        if (instruct == 203) {
            if (fmAli == null) {
                fmAli = new CollectAliFragment();
                fmAli.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    fmAli.setArguments(getIntent().getExtras());
                }
            }
            // The page is added under the tag "payQrCode" before it receives the amount;
            // setJinFuData then starts its network request.
            dyPagesAddChild(fmAli, "payQrCode");
            fmAli.setJinFuData(data);
        } else {
            if (TextUtils.equals(data, "index")) {
                onBackPressed();
            } else {
                if (instruct != 100) {
                    onBackPressed();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish() runs after super on every back press, so the whole activity closes even when a
        // child page is showing.
        super.onBackPressed();
        finish();
    }

}
