/*
 * Hosts a set of payment-related pages in one activity, picking the first page from the "tab"
 * string extra and opening further pages when a hosted fragment reports an instruction code.
 * getExtras reads "tab" and "id" from the launching intent. dyPagesAddIndex then compares the tab
 * against fixed labels and lazily builds the matching fragment, handing it the intent's full
 * extras bundle and registering this activity as its click listener. Fragments call back into
 * operate with an integer code and a string payload, which either pushes a child page through the
 * base class, closes the activity, or launches a new instance of this activity for a subordinate
 * list.
 */
package com.jalbenor.happybuy.jinfu;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jalbenor.happybuy.account.manageCentre.GradeFragment;
import com.jalbenor.happybuy.jinfu.pager.ArticleH5Fragment;
import com.jalbenor.happybuy.jinfu.pager.BackMsgCodeFragment;
import com.jalbenor.happybuy.jinfu.pager.BankListFragment;
import com.jalbenor.happybuy.jinfu.pager.JinFuCashFragment;
import com.jalbenor.happybuy.jinfu.pager.PayBankFragment;
import com.jalbenor.happybuy.jinfu.pager.PayQrCodeFragment;
import com.jalbenor.happybuy.jinfu.pager.PayQrSelectFragment;
import com.jalbenor.happybuy.jinfu.pager.ReflushCardFragment;
import com.jalbenor.happybuy.jinfu.pager.SelectStyleFragment;

import dy.android.base.DyBaseActivityVp;

public class JinFuPayActivity extends DyBaseActivityVp{
    /**
     * Page selector read from the "tab" extra; it is null when the extra is absent, and then no
     * branch of dyPagesAddIndex matches.
     */
    private String dataTab;
    private BankListFragment fmBankCard;
    /**
     * Value of the "id" extra, which each fragment also receives inside the extras bundle set as
     * its arguments.
     */
    private String dataId;
    /**
     * Each page fragment has its own field, so it is created at most once per activity instance
     * and reused on later requests.
     */
    private PayBankFragment dangMianFragment;
    private PayQrCodeFragment saoMaFuFragment;
    private JinFuCashFragment cashFragment;
    private ReflushCardFragment reflushCardFragment;
    private ArticleH5Fragment fmBankWeb;
    private SelectStyleFragment selectStyleFragment;
    private PayQrSelectFragment fmSelectOnline;
    private BackMsgCodeFragment fmCodeMsg;
    private GradeFragment gradeFragment;

    @Override
    protected void getExtras() {
        // getStringExtra returns null for a missing key, and TextUtils.equals accepts null without
        // throwing.
        dataTab = getIntent().getStringExtra("tab");
        dataId = getIntent().getStringExtra("id");
    }

    @Override
    protected Fragment dyPagesAddIndex() {
        // TextUtils.equals compares by content; every label here is non-null, so a null tab falls
        // through all branches to the final return.
        if (TextUtils.equals("bankCard",dataTab)){
            // Built only on the first request, so setArguments runs once, before the fragment is
            // attached, and later calls return the same instance.
            if (fmBankCard == null){
                fmBankCard = new BankListFragment();
                fmBankCard.setPageClickListener(this);
                // The whole extras bundle, including "tab" and "id", becomes the fragment's
                // arguments; the check skips this when the intent carried no extras.
                if (getIntent().getExtras()!=null){
                    fmBankCard.setArguments(getIntent().getExtras());
                }
            }
            return fmBankCard;
        } else if(TextUtils.equals("交易金额",dataTab)){
            if (dangMianFragment == null){
                dangMianFragment = new PayBankFragment();
                dangMianFragment.setPageClickListener(this);
                if (getIntent().getExtras()!=null){
                    dangMianFragment.setArguments(getIntent().getExtras());
                }
            }
            return dangMianFragment;
        } else if (TextUtils.equals("扫码付",dataTab)){
            if (saoMaFuFragment == null){
                saoMaFuFragment = new PayQrCodeFragment();
                saoMaFuFragment.setPageClickListener(this);
                if (getIntent().getExtras()!=null){
                    saoMaFuFragment.setArguments(getIntent().getExtras());
                }
            }
            return saoMaFuFragment;
        } else if (TextUtils.equals("提现",dataTab)){
            if (cashFragment == null){
                cashFragment = new JinFuCashFragment();
                cashFragment.setPageClickListener(this);
                if (getIntent().getExtras()!=null){
                    cashFragment.setArguments(getIntent().getExtras());
                }
            }
            return cashFragment;
        } else if (TextUtils.equals("收款明细",dataTab)){
            if (reflushCardFragment == null){
                reflushCardFragment = new ReflushCardFragment();
                reflushCardFragment.setPageClickListener(this);
                if (getIntent().getExtras()!=null){
                    reflushCardFragment.setArguments(getIntent().getExtras());
                }
            }
            return reflushCardFragment;
        }else if (TextUtils.equals("下属列表",dataTab)){
            if (gradeFragment == null){
                gradeFragment = new GradeFragment();
                gradeFragment.setPageClickListener(this);
                if (getIntent().getExtras()!=null){
                    gradeFragment.setArguments(getIntent().getExtras());
                }
            }
            return gradeFragment;
        }
        // Reached for any unmatched or null tab, leaving the activity with no starting page.
        return null;
    }

    /**
     * Codes 201, 203 and 301 push a lazily built child page through dyPagesAddChild and pass it
     * the payload. Code 202 does the same for the web page. Code 100 starts a new activity. Every
     * other code, including 0 and 401, finishes this activity.
     */
    @Override
    public void operate(int instruct, String data) {
        if (instruct == 201){ //选择第三方通道
            if (selectStyleFragment == null){
                selectStyleFragment = new SelectStyleFragment();
                selectStyleFragment.setPageClickListener(this);
                if (getIntent().getExtras()!=null){
                    selectStyleFragment.setArguments(getIntent().getExtras());
                }
            }
            super.dyPagesAddChild(selectStyleFragment,"选择通道");
            // The payload is set after the page is pushed, so a reused fragment always holds the
            // data of the latest call.
            selectStyleFragment.setJinFuData(data);
        }else if (instruct == 202){ //第三方H5
            if (fmBankWeb == null){
                fmBankWeb = new ArticleH5Fragment();
                fmBankWeb.setPageClickListener(this);
            }
            // Unlike the other child pages, this fragment never gets the intent extras as
            // arguments; its only input here is the payload.
            super.dyPagesAddChild(fmBankWeb,"bankOnline");
            fmBankWeb.setJinFuData(data);
        } else if (instruct == 203){ //第三方网银列表
            if (fmSelectOnline == null){
                fmSelectOnline = new PayQrSelectFragment();
                fmSelectOnline.setPageClickListener(this);
                if (getIntent().getExtras()!=null){
                    fmSelectOnline.setArguments(getIntent().getExtras());
                }
            }
            super.dyPagesAddChild(fmSelectOnline,"selectOnline");
            fmSelectOnline.setJinFuData(data);
        } else if (instruct == 301){
            if (fmCodeMsg == null){
                fmCodeMsg = new BackMsgCodeFragment();
                fmCodeMsg.setPageClickListener(this);
                if (getIntent().getExtras()!=null){
                    fmCodeMsg.setArguments(getIntent().getExtras());
                }
            }
            super.dyPagesAddChild(fmCodeMsg,"selectOnline");
            fmCodeMsg.setJinFuData(data);
        }else if (instruct==401){
            onBackPressed();
        }else if (instruct == 0){
            onBackPressed();
        }else if(instruct==100){
            // Using a new activity instead of a child page lets lists nest: each launch carries
            // tab "下属列表" and the payload as id, so the new instance's dyPagesAddIndex builds a
            // GradeFragment whose arguments hold that id.
            Intent intent_activity= new Intent(mContext,JinFuPayActivity.class);
            intent_activity.putExtra("tab", "下属列表");
            intent_activity.putExtra("id", data);
            startActivity(intent_activity);
        }else {
            onBackPressed();
        }
    }

    /**
     * Finishes without calling the superclass handler, so one back press closes this activity with
     * every page it holds.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
