/*
 * Hosts bank-card binding, channel, QR payment and withdrawal-record pages in one activity,
 * choosing the starting page from the "tab" string extra. getExtras sets the inherited whereId to
 * 2 and stores the tab. dyPagesAddIndex then lazily builds the fragment whose label matches,
 * giving it the intent extras as arguments and this activity as its click listener. Hosted
 * fragments report back through operate, where code 401 pushes a verification-code child page and
 * any other code finishes the activity.
 */
package com.jalbenor.happybuy.jinfu;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jalbenor.happybuy.jinfu.pager.BackAddFragment;
import com.jalbenor.happybuy.jinfu.pager.BankOtherFragment;
import com.jalbenor.happybuy.jinfu.pager.BankTD1CodeFragment;
import com.jalbenor.happybuy.jinfu.pager.BankTD1Fragment;
import com.jalbenor.happybuy.jinfu.pager.CashDeticalFragment;
import com.jalbenor.happybuy.jinfu.pager.QrCodeAliFragment;
import com.jalbenor.happybuy.jinfu.pager.QrCodeWecFragment;
import com.jalbenor.happybuy.jinfu.pager.SelectWeChartStyleFragment;
import com.jalbenor.happybuy.jinfu.pager.SelectZhiFuBaoStyleFragment;
import com.galdetra.applib.util.ToastUtils;

import dy.android.base.DyBaseActivityVp;

public class JinFuPayCodeActivity extends DyBaseActivityVp {

    /**
     * Page selector from the "tab" extra; a missing extra leaves it null, which sends
     * dyPagesAddIndex to its final branch.
     */
    private String dataTab;
    /**
     * Created only by operate code 401, never as a starting page.
     */
    private BankTD1CodeFragment fmTongDao1Code;
    private BackAddFragment bondCardFragment;
    private BankOtherFragment otherBankFragment;
    private QrCodeAliFragment fmQrAli;
    private QrCodeWecFragment fmQrWec;
    private SelectZhiFuBaoStyleFragment zhiFuBaoStyleFragment;
    private SelectWeChartStyleFragment weChartStyleFragment;
    private CashDeticalFragment cashDeticalFragment;
    /**
     * Like the other page fields, it is filled on first use and then reused, so its arguments are
     * attached only once, before it is shown.
     */
    private BankTD1Fragment fmTongDao1Info;

    @Override
    protected void getExtras() {
        // Set before the tab is read, so whereId is 2 on every launch of this activity whatever
        // extras arrive.
        whereId = 2;
        dataTab = getIntent().getStringExtra("tab");
    }

    @Override
    protected Fragment dyPagesAddIndex() {
        // A branch builds its fragment only when the field is still null; the extras bundle,
        // including "tab", becomes that fragment's arguments.
        if (TextUtils.equals("去绑定银行卡",dataTab)) {
            if (bondCardFragment == null) {
                bondCardFragment = new BackAddFragment();
                bondCardFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    bondCardFragment.setArguments(getIntent().getExtras());
                }
            }
            return bondCardFragment;
        } else if (TextUtils.equals("tongDao1",dataTab)){
            if (fmTongDao1Info == null){
                fmTongDao1Info = new BankTD1Fragment();
                fmTongDao1Info.setPageClickListener(this);
                if (getIntent().getExtras()!=null){
                    fmTongDao1Info.setArguments(getIntent().getExtras());
                }
            }
            return fmTongDao1Info;
        }else if (TextUtils.equals("输入银行卡号",dataTab)){
            if (otherBankFragment == null){
                otherBankFragment = new BankOtherFragment();
                otherBankFragment.setPageClickListener(this);
                if (getIntent().getExtras()!=null){
                    otherBankFragment.setArguments(getIntent().getExtras());
                }
            }
            return otherBankFragment;
        }else if (TextUtils.equals("支付宝支付",dataTab)){
            if (zhiFuBaoStyleFragment == null){
                zhiFuBaoStyleFragment = new SelectZhiFuBaoStyleFragment();
                zhiFuBaoStyleFragment.setPageClickListener(this);
                if (getIntent().getExtras()!=null){
                    zhiFuBaoStyleFragment.setArguments(getIntent().getExtras());
                }
            }
            return zhiFuBaoStyleFragment;
        }else if(TextUtils.equals("微信支付",dataTab)){
            if (weChartStyleFragment == null){
                weChartStyleFragment=new SelectWeChartStyleFragment();
                weChartStyleFragment.setPageClickListener(this);
                if (getIntent().getExtras()!=null){
                    weChartStyleFragment.setArguments(getIntent().getExtras());
                }
            }
            return weChartStyleFragment;
        }else if (TextUtils.equals("onlineAli",dataTab)){
            if (fmQrAli == null){
                fmQrAli =new QrCodeAliFragment();
                fmQrAli.setPageClickListener(this);
                if (getIntent().getExtras()!=null){
                    fmQrAli.setArguments(getIntent().getExtras());
                }
            }
            return fmQrAli;
        }else if (TextUtils.equals("onlineWec",dataTab)){
            if (fmQrWec == null){
                fmQrWec = new QrCodeWecFragment();
                fmQrWec.setPageClickListener(this);
                if (getIntent().getExtras()!=null){
                    fmQrWec.setArguments(getIntent().getExtras());
                }
            }
            return fmQrWec;
        }else if(TextUtils.equals("提现记录",dataTab)){
            if (cashDeticalFragment == null){
                cashDeticalFragment = new CashDeticalFragment();
                cashDeticalFragment.setPageClickListener(this);
                if (getIntent().getExtras()!=null){
                    cashDeticalFragment.setArguments(getIntent().getExtras());
                }
            }
            return cashDeticalFragment;
        }else {
            // An unknown or missing tab shows a toast and returns no starting page, whereas
            // JinFuPayActivity returns null without a message.
            ToastUtils.showToast(mContext, "未找到相关页面");
            return null;
        }
    }

    /**
     * Code 401 pushes the verification-code page under tag "td1Code"; code 201 and every other
     * code close the activity through onBackPressed.
     */
    @Override
    public void operate(int instruct, String str0) {
        if (instruct == 401){
            if (fmTongDao1Code == null){
                fmTongDao1Code = new BankTD1CodeFragment();
                fmTongDao1Code.setPageClickListener(this);
                if (getIntent().getExtras()!=null){
                    fmTongDao1Code.setArguments(getIntent().getExtras());
                }
            }
            // On a repeated 401 the same fragment instance is pushed again with the arguments it
            // received when it was first built.
            super.dyPagesAddChild(fmTongDao1Code,"td1Code");
        } else if (instruct == 201){
            onBackPressed();
        }else {
            onBackPressed();
        }
    }

    /**
     * Finishes without calling the superclass, so back closes the whole activity, including any
     * pushed td1Code page.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
