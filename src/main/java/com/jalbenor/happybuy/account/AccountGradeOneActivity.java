/*
 * Hosts one of many account screens inside a single paged activity. The "name" string extra picks
 * the first page, and the page labels that fragments report through operate pick the pages that
 * follow. dyPagesAddIndex maps name to a start fragment. operate then does one of three things for
 * each label: it pushes a child fragment with dyPagesAddChild, it starts AccountGradeTwoActivity
 * or PayInComeDeticalActivity, or it treats the label as a back request. Every fragment is built
 * lazily once, kept in a field, and given this activity as its page click listener and the
 * launching intent's extras as its arguments. The id extra steers several fragments as well as
 * onBackPressed, and a "closeone" broadcast finishes the activity from outside.
 */
package com.jalbenor.happybuy.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jalbenor.happybuy.account.becomebusinessman.ShangHuXieYiFragment;
import com.jalbenor.happybuy.account.charge.ChargeFragment;
import com.jalbenor.happybuy.account.duichong.JiFenDuiChongFragment;
import com.jalbenor.happybuy.account.duichong.JiFenOrderFragment;
import com.jalbenor.happybuy.account.fenrun.MyFenRunFragment;
import com.jalbenor.happybuy.account.fenrun.PayInComeDeticalActivity;
import com.jalbenor.happybuy.account.fenrun.TiXianFragment;
import com.jalbenor.happybuy.account.fenxiao.FenXiaoFragment;
import com.jalbenor.happybuy.account.manageCentre.ManageCentreFragment;
import com.jalbenor.happybuy.account.manageCentre.MyFenYongFragment;
import com.jalbenor.happybuy.account.manageCentre.UpGradeFragment;
import com.jalbenor.happybuy.account.manageCentre.XiaShuListFragment;
import com.jalbenor.happybuy.account.manageShop.DataStatisticsFragment;
import com.jalbenor.happybuy.account.manageShop.ManageShopFragment;
import com.jalbenor.happybuy.account.manageShop.ShopInfoFragment;
import com.jalbenor.happybuy.account.managerJifen.CashFragment;
import com.jalbenor.happybuy.account.managerJifen.ChargeJiFenFragment;
import com.jalbenor.happybuy.account.managerJifen.JiFenRecoderFragment;
import com.jalbenor.happybuy.account.managerJifen.ManageOutFragment;
import com.jalbenor.happybuy.account.myselfcentre.AddAddressFragment;
import com.jalbenor.happybuy.account.myselfcentre.BankListFragment;
import com.jalbenor.happybuy.account.myselfcentre.ModifyLoginFragment;
import com.jalbenor.happybuy.account.myselfcentre.ModifyPayFragment;
import com.jalbenor.happybuy.account.myselfcentre.RealNameFragment;
import com.jalbenor.happybuy.account.myselfcentre.ShouHuoAddressFragment;
import com.jalbenor.happybuy.account.myselfcentre.ZXingCodeFragment;
import com.jalbenor.happybuy.account.order.PingJiaFragment;
import com.jalbenor.happybuy.account.order.RefundMoneyFragment;
import com.jalbenor.happybuy.account.order.TuiHuoOneFragment;
import com.jalbenor.happybuy.account.order.TuiKuanDeticalFragment;
import com.jalbenor.happybuy.account.set.AboutFragment;
import com.jalbenor.happybuy.account.set.HelpCentreFragment;
import com.jalbenor.happybuy.account.set.SetFragment;
import com.jalbenor.happybuy.account.sms.GongGaoDeticalFragment;
import com.jalbenor.happybuy.account.sms.SMSDeticalFragment;
import com.jalbenor.happybuy.account.transrecoder.TransRecoderFragment;
import com.jalbenor.happybuy.account.zhuanzhang.JiFenZhuanFragment;
import com.jalbenor.happybuy.jinfu.pager.BackAddFragment;

import dy.android.base.DyBaseActivityVp;

/**
 * Every page fragment field starts null and is filled on first use. A page reached a second time
 * within the same activity is therefore the same object, with whatever state it already holds, not
 * a new instance.
 */
public class AccountGradeOneActivity extends DyBaseActivityVp {

    /**
     * Screen label taken from the "name" extra. It is read once in getExtras and then compared
     * with TextUtils.equals in dyPagesAddIndex, onActivityResult and the relabel checks in
     * operate, so a missing (null) name matches no label and causes no crash.
     */
    private String name;
    private AboutFragment aboutFragment;
    private SetFragment setFragment;
    private HelpCentreFragment helpCentreFragment;
    private TuiKuanDeticalFragment tuiKuanDeticalFragment;
    private MyFenRunFragment myFenRunFragment;
    private TiXianFragment tiXianFragment;
    private FenXiaoFragment fenXiaoFragment;
    private TuiHuoOneFragment tuiHuoOneFragment;
    private RefundMoneyFragment refundMoneyFragment;
    private PingJiaFragment pingJiaFragment;
    private AddAddressFragment addAddressFragment;
    private ChargeFragment chargeFragment;
    private JiFenRecoderFragment jiFenRecoderFragment;
    private RealNameFragment realNameFragment;
    private BankListFragment bankListFragment;
    private ShouHuoAddressFragment shouHuoAddressFragment;
    private ZXingCodeFragment zXingCodeFragment;
    private ModifyLoginFragment modifyLoginFragment;
    private ModifyPayFragment modifyPayFragment;
    private ManageCentreFragment manageCentreFragment;
    private JiFenDuiChongFragment jiFenDuiChongFragment;
    private ChargeJiFenFragment chargeJiFenFragment;
    private CashFragment cashFragment;
    private JiFenZhuanFragment jiFenZhuanFragment;
    private TransRecoderFragment transRecoderFragment;
    private ManageShopFragment manageShopFragment;
    private ShangHuXieYiFragment shangHuXieYiFragment;
    private GongGaoDeticalFragment gongGaoDeticalFragment;
    private SMSDeticalFragment smsDeticalFragment;
    private UpGradeFragment upGradeFragment;
    /**
     * Bank card page pushed by the "AddBankCardNew" label under the page label "newBank". It has
     * package access, unlike the other page fields. "newBank" has no case of its own in operate,
     * so a report of that label falls to the default branch and goes back.
     */
    BackAddFragment fmBankNew;
    private ShopInfoFragment shopInfoFragment;
    private DataStatisticsFragment dataStatisticsFragment;
    private MyFenYongFragment myFenYongFragment;
    /**
     * Set only for the "申请退款" and "申请退货" screens; for every other name it stays null.
     * dyPagesAddIndex hands it to the refund or return fragment each time that method runs.
     */
    private Bundle bundle;
    /**
     * Beyond feeding fragments, the value "222" changes onBackPressed so that every back request
     * ends the activity with result code 1001.
     */
    private String id;//统一传id
    private JiFenOrderFragment jiFenOrderFragment;
    private XiaShuListFragment xiaShuListFragment;
    private ManageOutFragment manageOutFragment;
    /**
     * Created and registered in getExtras, then unregistered in onDestroy. The two must stay
     * paired, because onDestroy unregisters without any check.
     */
    public MyBroad myBroad;

    /**
     * dyPagesAddIndex and onBackPressed depend on name, id and bundle, which are read here, so
     * this must run before pages are chosen. The close receiver is also created and registered
     * here, so it is live from this point until onDestroy.
     */
    @Override
    protected void getExtras() {
        whereId = 2;
        // myBroad has to be assigned before register() runs, because registerReceiver reads the
        // field; swapping these two lines would register null.
        myBroad = new MyBroad();
        register();
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        // The nested "bundle" extra is read only for the two after-sale screens. The setBundle
        // calls in dyPagesAddIndex sit under exactly these two names, so they always run after
        // this read.
        if (TextUtils.equals("申请退款", name) || TextUtils.equals("申请退货", name))
            bundle = getIntent().getBundleExtra("bundle");
    }

    /**
     * Compares name with each label in turn, and the first match wins. A name matching none,
     * including null, returns null. Each branch builds its fragment only while the field is still
     * null, then applies its per-screen setter on every call. Those setters therefore follow the
     * current id or bundle even for a reused instance. Example: name "评价订单" with id "42" creates
     * PingJiaFragment once and calls setId("42") on each call.
     */
    @Override
    protected Fragment dyPagesAddIndex() {
        Fragment fragment;
        if (TextUtils.equals("商户协议", name)) {
            if (shangHuXieYiFragment == null) {
                shangHuXieYiFragment = new ShangHuXieYiFragment();
                shangHuXieYiFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    // The arguments are the whole extras bundle, so the fragment also sees "name",
                    // "id" and any other launch extras. setArguments runs only when the fragment
                    // is created, never on reuse.
                    shangHuXieYiFragment.setArguments(getIntent().getExtras());
                }
            }
            fragment = shangHuXieYiFragment;
        } else if (TextUtils.equals("充值", name)) {
            if (chargeFragment == null) {
                chargeFragment = new ChargeFragment();
                chargeFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    chargeFragment.setArguments(getIntent().getExtras());
                }
            }
            fragment = chargeFragment;
        } else if (TextUtils.equals("评价订单", name)) {
            if (pingJiaFragment == null) {
                pingJiaFragment = new PingJiaFragment();
                pingJiaFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    pingJiaFragment.setArguments(getIntent().getExtras());
                }
            }
            // Sits outside the null check, so a reused PingJiaFragment is also given the current
            // id.
            pingJiaFragment.setId(id);
            fragment = pingJiaFragment;
        } else if (TextUtils.equals("申请退款", name)) {
            if (refundMoneyFragment == null) {
                refundMoneyFragment = new RefundMoneyFragment();
                refundMoneyFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    refundMoneyFragment.setArguments(getIntent().getExtras());
                }
            }
            // bundle is read only under this name and "申请退货", so it holds the launching intent's
            // "bundle" extra here, or null if that extra was absent.
            refundMoneyFragment.setBundle(bundle);
            fragment = refundMoneyFragment;
        } else if (TextUtils.equals("申请退货", name)) {
            if (tuiHuoOneFragment == null) {
                tuiHuoOneFragment = new TuiHuoOneFragment();
                tuiHuoOneFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    tuiHuoOneFragment.setArguments(getIntent().getExtras());
                }
            }
            // Same rule as the refund branch: the return fragment receives the nested bundle on
            // every call, not only at creation.
            tuiHuoOneFragment.setBundle(bundle);
            fragment = tuiHuoOneFragment;
        } else if (TextUtils.equals("退款详情", name)) {
            if (tuiKuanDeticalFragment == null) {
                tuiKuanDeticalFragment = new TuiKuanDeticalFragment();
                tuiKuanDeticalFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    tuiKuanDeticalFragment.setArguments(getIntent().getExtras());
                }
            }
            // The flag depends on how the page was reached: 4 when the details page is the start
            // page, 0 when the "跳退款详情" case in operate pushes it.
            tuiKuanDeticalFragment.passFlag(4);
            fragment = tuiKuanDeticalFragment;
        } else if (TextUtils.equals("分销购物", name)) {
            if (fenXiaoFragment == null) {
                fenXiaoFragment = new FenXiaoFragment();
                fenXiaoFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    fenXiaoFragment.setArguments(getIntent().getExtras());
                }
            }
            fragment = fenXiaoFragment;
        } else if (TextUtils.equals("实名认证", name)) {
            if (realNameFragment == null) {
                realNameFragment = new RealNameFragment();
                realNameFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    realNameFragment.setArguments(getIntent().getExtras());
                }
            }
            // Here id is passed as a status value rather than an item id. Under this name,
            // setStatus is the only place id is used.
            realNameFragment.setStatus(id);
            fragment = realNameFragment;
        } else if (TextUtils.equals("银行卡", name)) {
            if (bankListFragment == null) {
                bankListFragment = new BankListFragment();
                bankListFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    bankListFragment.setArguments(getIntent().getExtras());
                }
            }
            fragment = bankListFragment;
        } else if (TextUtils.equals("收货地址", name)) {
            if (shouHuoAddressFragment == null) {
                shouHuoAddressFragment = new ShouHuoAddressFragment();
                shouHuoAddressFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    shouHuoAddressFragment.setArguments(getIntent().getExtras());
                }
            }
            fragment = shouHuoAddressFragment;
        } else if (TextUtils.equals("我的二维码", name)) {
            if (zXingCodeFragment == null) {
                zXingCodeFragment = new ZXingCodeFragment();
                zXingCodeFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    zXingCodeFragment.setArguments(getIntent().getExtras());
                }
            }
            fragment = zXingCodeFragment;
        } else if (TextUtils.equals("修改登录密码", name)) {
            if (modifyLoginFragment == null) {
                modifyLoginFragment = new ModifyLoginFragment();
                modifyLoginFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    modifyLoginFragment.setArguments(getIntent().getExtras());
                }
            }
            fragment = modifyLoginFragment;
        } else if (TextUtils.equals("修改支付密码", name)) {
            if (modifyPayFragment == null) {
                modifyPayFragment = new ModifyPayFragment();
                modifyPayFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    modifyPayFragment.setArguments(getIntent().getExtras());
                }
            }
            fragment = modifyPayFragment;
        } else if (TextUtils.equals("管理中心", name)) {
            if (manageCentreFragment == null) {
                manageCentreFragment = new ManageCentreFragment();
                manageCentreFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    manageCentreFragment.setArguments(getIntent().getExtras());
                }
            }
            fragment = manageCentreFragment;
        } else if (TextUtils.equals("积分对冲", name)) {
            if (jiFenDuiChongFragment == null) {
                jiFenDuiChongFragment = new JiFenDuiChongFragment();
                jiFenDuiChongFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    jiFenDuiChongFragment.setArguments(getIntent().getExtras());
                }
            }
            fragment = jiFenDuiChongFragment;
        } else if (TextUtils.equals("兑冲", name)) {
            if (chargeJiFenFragment == null) {
                chargeJiFenFragment = new ChargeJiFenFragment();
                chargeJiFenFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    chargeJiFenFragment.setArguments(getIntent().getExtras());
                }
            }
            fragment = chargeJiFenFragment;
        } else if (TextUtils.equals("出售", name)) {
            if (cashFragment == null) {
                cashFragment = new CashFragment();
                cashFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    cashFragment.setArguments(getIntent().getExtras());
                }
            }
            fragment = cashFragment;
        } else if (TextUtils.equals("积分转账", name)) {
            if (jiFenZhuanFragment == null) {
                jiFenZhuanFragment = new JiFenZhuanFragment();
                jiFenZhuanFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    jiFenZhuanFragment.setArguments(getIntent().getExtras());
                }
            }
            fragment = jiFenZhuanFragment;
        } else if (TextUtils.equals("交易记录", name)) {
            if (transRecoderFragment == null) {
                transRecoderFragment = new TransRecoderFragment();
                transRecoderFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    transRecoderFragment.setArguments(getIntent().getExtras());
                }
            }
            fragment = transRecoderFragment;
        } else if (TextUtils.equals("商家管理", name)) {
            if (manageShopFragment == null) {
                manageShopFragment = new ManageShopFragment();
                manageShopFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    manageShopFragment.setArguments(getIntent().getExtras());
                }
            }
            fragment = manageShopFragment;
        } else if (TextUtils.equals("设置", name)) {
            if (setFragment == null) {
                setFragment = new SetFragment();
                setFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    setFragment.setArguments(getIntent().getExtras());
                }
            }
            fragment = setFragment;
        } else if (TextUtils.equals("我的分润", name)) {
            if (myFenRunFragment == null) {
                myFenRunFragment = new MyFenRunFragment();
                myFenRunFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    myFenRunFragment.setArguments(getIntent().getExtras());
                }
            }
            fragment = myFenRunFragment;
        } else if (TextUtils.equals("积分记录", name)) {
            if (jiFenRecoderFragment == null) {
                jiFenRecoderFragment = new JiFenRecoderFragment();
                jiFenRecoderFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    jiFenRecoderFragment.setArguments(getIntent().getExtras());
                }
            }
            fragment = jiFenRecoderFragment;
        } else if (TextUtils.equals("消息详情", name)) {
            if (smsDeticalFragment == null) {
                smsDeticalFragment = new SMSDeticalFragment();
                smsDeticalFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    smsDeticalFragment.setArguments(getIntent().getExtras());
                }
            }
            // Message details read the shared id, refreshed on every call just like the notice
            // branch below.
            smsDeticalFragment.setId(id);
            fragment = smsDeticalFragment;
        } else if (TextUtils.equals("公告详情", name)) {
            if (gongGaoDeticalFragment == null) {
                gongGaoDeticalFragment = new GongGaoDeticalFragment();
                gongGaoDeticalFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    gongGaoDeticalFragment.setArguments(getIntent().getExtras());
                }
            }
            gongGaoDeticalFragment.setId(id);
            fragment = gongGaoDeticalFragment;
        } else {
            // Any unmatched name, including null, yields null as the start fragment.
            fragment = null;
        }
        return fragment;
    }

    /**
     * Results delivered to the activity are passed on by hand to RealNameFragment, and only when
     * it is the start page. realNameFragment is created nowhere else, so under any other name it
     * stays null and the check skips it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (TextUtils.equals("实名认证", name)) {
            if (realNameFragment != null) {
                realNameFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Handles the page labels reported by fragments. The labels that push a page or start an
     * activity are listed explicitly. Every other listed label calls onBackPressed, and so does
     * any label not listed, through the default branch. Pushed pages go in through
     * super.dyPagesAddChild, together with the label that brings them back.
     */
    @Override
    public void operate(int instruct, String page) {
        // Shared local for the three cases that start another activity.
        Intent intent;
        switch (page) {
            // Every back case routes through onBackPressed. When id is "222" they all end the
            // activity with result 1001 instead of returning to page 0.
            case "上传资料返回":
                onBackPressed();
                break;

            case "管理中心":
                onBackPressed();
                break;


            case "升级":
                // Same lazy pattern as the start pages: built once, listener set to this activity,
                // launching extras as arguments.
                if (upGradeFragment == null) {
                    upGradeFragment = new UpGradeFragment();
                    upGradeFragment.setPageClickListener(this);
                    if (getIntent().getExtras() != null) {
                        upGradeFragment.setArguments(getIntent().getExtras());
                    }
                }
                // Added under "我要升级"; that label's case just below goes back.
                super.dyPagesAddChild(upGradeFragment, "我要升级");
                break;
            case "我要升级":
                onBackPressed();
                break;
            case "跳分佣":
                if (myFenYongFragment == null) {
                    myFenYongFragment = new MyFenYongFragment();
                    myFenYongFragment.setPageClickListener(this);
                    if (getIntent().getExtras() != null) {
                        myFenYongFragment.setArguments(getIntent().getExtras());
                    }
                }
                // Added under "分佣", which has a back case of its own right after this one.
                super.dyPagesAddChild(myFenYongFragment, "分佣");
                break;
            case "分佣":
                onBackPressed();
                break;
            case "跳下属列表":
                if (xiaShuListFragment == null) {
                    xiaShuListFragment = new XiaShuListFragment();
                    xiaShuListFragment.setPageClickListener(this);
                    if (getIntent().getExtras() != null) {
                        xiaShuListFragment.setArguments(getIntent().getExtras());
                    }
                }
                // Added under "下属列表", whose case goes back.
                super.dyPagesAddChild(xiaShuListFragment, "下属列表");
                break;
            case "下属列表":
                onBackPressed();
                break;
            case "AddBankCardNew":
                if (fmBankNew == null) {
                    fmBankNew = new BackAddFragment();
                    fmBankNew.setPageClickListener(this);
                    if (getIntent().getExtras() != null) {
                        fmBankNew.setArguments(getIntent().getExtras());
                    }
                }
                super.dyPagesAddChild(fmBankNew, "newBank");
                break;
            case "商户协议":
                onBackPressed();
                break;
            case "充值":
                onBackPressed();
                break;

            case "评价订单":
                onBackPressed();
                break;
            case "申请退款":
                onBackPressed();
                break;
            case "申请退货":
                onBackPressed();
                break;
            case "跳退款详情":
                // The label is "退款详情" unless the activity itself opened on "退款详情", in which case
                // it is "index". Example: opened with name "申请退款", a "跳退款详情" report adds the
                // fragment under "退款详情". Opened with name "退款详情", the same fragment is already the
                // start page, so it is added under "index".
                String pagerAddTui = "退款详情";
                if (TextUtils.equals("退款详情", name))
                    pagerAddTui = "index";
                if (tuiKuanDeticalFragment == null) {
                    tuiKuanDeticalFragment = new TuiKuanDeticalFragment();
                    tuiKuanDeticalFragment.setPageClickListener(this);
                    if (getIntent().getExtras() != null) {
                        tuiKuanDeticalFragment.setArguments(getIntent().getExtras());
                    }
                }
                super.dyPagesAddChild(tuiKuanDeticalFragment, pagerAddTui);
                // passFlag(0) runs after the push and on every call, replacing the 4 that
                // dyPagesAddIndex sets when this fragment is the start page.
                tuiKuanDeticalFragment.passFlag(0);
                break;
            case "退款详情":
                onBackPressed();
                break;
            case "重新申请":
                // Same relabel rule as the refund details case. If the activity opened on "申请退款",
                // the refund fragment is already the start page and is added under "index";
                // otherwise it is added under "申请退款". This path makes no setBundle call.
                String pagerAdd = "申请退款";
                if (TextUtils.equals("申请退款", name))
                    pagerAdd = "index";
                if (refundMoneyFragment == null) {
                    refundMoneyFragment = new RefundMoneyFragment();
                    refundMoneyFragment.setPageClickListener(this);
                    if (getIntent().getExtras() != null) {
                        refundMoneyFragment.setArguments(getIntent().getExtras());
                    }
                }
                super.dyPagesAddChild(refundMoneyFragment, pagerAdd);
                break;
            case "跳填写订单号":
                // Opens AccountGradeTwoActivity with name "填写订单号" and a fixed id "0". This
                // activity is not finished and stays underneath.
                intent = new Intent(mContext, AccountGradeTwoActivity.class);
                intent.putExtra("name", "填写订单号");
                intent.putExtra("id", "0");
                startActivity(intent);
                break;
            case "分销购物":
                onBackPressed();
                break;

            case "实名认证":
                onBackPressed();
                break;

            case "银行卡":
                onBackPressed();
                break;
            case "收货地址":
                onBackPressed();
                break;
            case "新增":
                // Same relabel rule, using "新增收货地址" as the page label.
                String pagerAdds = "新增收货地址";
                if (TextUtils.equals("新增收货地址", name))
                    pagerAdds = "index";
                if (addAddressFragment == null) {
                    addAddressFragment = new AddAddressFragment();
                    addAddressFragment.setPageClickListener(this);
                    if (getIntent().getExtras() != null) {
                        addAddressFragment.setArguments(getIntent().getExtras());
                    }
                }
                super.dyPagesAddChild(addAddressFragment, pagerAdds);
                // instruct is passed to setFlag after the push and on every call, so the value the
                // reporting fragment sent reaches the address form each time.
                addAddressFragment.setFlag(instruct);
                break;
            case "新增收货地址":
                onBackPressed();
                break;
            case "我的二维码":
                onBackPressed();
                break;
            case "修改登录密码":
                onBackPressed();
                break;
            case "修改登录保存":
                onBackPressed();
                break;
            case "修改支付密码":
                onBackPressed();
                break;
            case "修改支付保存":
                onBackPressed();
                break;
            case "积分对冲":
                onBackPressed();
                break;
            case "跳积分订单":
                if (jiFenOrderFragment == null) {
                    jiFenOrderFragment = new JiFenOrderFragment();
                    jiFenOrderFragment.setPageClickListener(this);
                    if (getIntent().getExtras() != null) {
                        jiFenOrderFragment.setArguments(getIntent().getExtras());
                    }
                }
                // Added under "积分订单", whose case below goes back.
                super.dyPagesAddChild(jiFenOrderFragment, "积分订单");
                break;
            case "积分订单":
                onBackPressed();
                break;
            case "兑冲":
                onBackPressed();
                break;
            case "出售":
                onBackPressed();
                break;
            case "跳出售管理":
                if (manageOutFragment == null) {
                    manageOutFragment = new ManageOutFragment();
                    manageOutFragment.setPageClickListener(this);
                    if (getIntent().getExtras() != null) {
                        manageOutFragment.setArguments(getIntent().getExtras());
                    }
                }
                // Added under "出售管理", which goes back when reported.
                super.dyPagesAddChild(manageOutFragment, "出售管理");
                break;
            case "出售管理":
                onBackPressed();
                break;
            case "积分转账":
                onBackPressed();
                break;
            case "交易记录":
                onBackPressed();
                break;
            case "商家管理":
                onBackPressed();
                break;
            case "跳店铺信息":
                if (shopInfoFragment == null) {
                    shopInfoFragment = new ShopInfoFragment();
                    shopInfoFragment.setPageClickListener(this);
                    if (getIntent().getExtras() != null) {
                        shopInfoFragment.setArguments(getIntent().getExtras());
                    }
                }
                // Added under "店铺信息"; reporting that label goes back.
                super.dyPagesAddChild(shopInfoFragment, "店铺信息");
                break;
            case "店铺信息":
                onBackPressed();
                break;
            case "跳数据统计":
                if (dataStatisticsFragment == null) {
                    dataStatisticsFragment = new DataStatisticsFragment();
                    dataStatisticsFragment.setPageClickListener(this);
                    if (getIntent().getExtras() != null) {
                        dataStatisticsFragment.setArguments(getIntent().getExtras());
                    }
                }
                // Added under "数据统计", handled below as back.
                super.dyPagesAddChild(dataStatisticsFragment, "数据统计");
                break;
            case "数据统计":
                onBackPressed();
                break;
            case "撤销":
                // Same launch as the order number case, with name "撤销" and id "0".
                intent = new Intent(mContext, AccountGradeTwoActivity.class);
                intent.putExtra("name", "撤销");
                intent.putExtra("id", "0");
                startActivity(intent);
                break;
            case "跳关于":
                if (aboutFragment == null) {
                    aboutFragment = new AboutFragment();
                    aboutFragment.setPageClickListener(this);
                    if (getIntent().getExtras() != null) {
                        aboutFragment.setArguments(getIntent().getExtras());
                    }
                }
                // Added under "关于", which has a back case.
                super.dyPagesAddChild(aboutFragment, "关于");
                break;
            case "关于":
                onBackPressed();
                break;
            case "设置":
                onBackPressed();
                break;
            case "跳帮助中心":
                if (helpCentreFragment == null) {
                    helpCentreFragment = new HelpCentreFragment();
                    helpCentreFragment.setPageClickListener(this);
                    if (getIntent().getExtras() != null) {
                        helpCentreFragment.setArguments(getIntent().getExtras());
                    }
                }
                // Added under "帮助中心", handled below as back.
                super.dyPagesAddChild(helpCentreFragment, "帮助中心");
                break;
            case "帮助中心":
                onBackPressed();
                break;
            case "我的分润":
                onBackPressed();
                break;
            case "跳收支明细":
                // Starts PayInComeDeticalActivity with no extras, so nothing from name or id is
                // carried over.
                intent = new Intent(mContext, PayInComeDeticalActivity.class);
                startActivity(intent);
                break;
            case "跳提现":
                if (tiXianFragment == null) {
                    tiXianFragment = new TiXianFragment();
                    tiXianFragment.setPageClickListener(this);
                    if (getIntent().getExtras() != null) {
                        tiXianFragment.setArguments(getIntent().getExtras());
                    }
                }
                // Added under "提现", which has no case here, so a "提现" report reaches the default
                // branch and goes back.
                super.dyPagesAddChild(tiXianFragment, "提现");
                break;

            // Unlisted labels are treated as back requests, never ignored.
            default:
                onBackPressed();
                break;
        }
    }

    /**
     * id "222" takes priority: the activity finishes with result code 1001 and an empty intent,
     * whatever page is showing. Otherwise, a pager away from item 0 jumps straight to item 0
     * without animation. The activity finishes only from item 0, or when there is no pager.
     * Example: id "7" while on item 2 moves to item 0, and a second press finishes.
     */
    @Override
    public void onBackPressed() {
        if (TextUtils.equals("222", id)) {
            Intent intent = new Intent();
            // The caller receives 1001 only if it started this activity for a result.
            setResult(1001, intent);
            finish();
        } else {
            if (bViewPager != null) {
                if (bViewPager.getCurrentItem() != 0) {
                    bViewPager.setCurrentItem(0, false);
                } else {
                    finish();
                }
            } else
                finish();
        }
    }

    /**
     * Listens for one action, "closeone"; any component that sends it closes this activity through
     * MyBroad.
     */
    private void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("closeone");
        registerReceiver(myBroad, filter);
    }

    @Override
    protected void onDestroy() {
        // The receiver must already be registered by getExtras; unregistering one that was never
        // registered makes unregisterReceiver throw IllegalArgumentException.
        super.onDestroy();
        unregisterReceiver(myBroad);
    }

    /**
     * A non-static inner class, so it can finish the enclosing activity. The filter admits only
     * "closeone", so its single case is the one reached, and finish runs on the main thread where
     * broadcasts are delivered by default.
     */
    public class MyBroad extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "closeone":
                    AccountGradeOneActivity.this.finish();
                    break;
            }
        }
    }
}
