/*
 * Shows one account page, chosen by the "name" intent extra, and routes that page's callbacks back
 * through operate. getExtras reads name, id and, only for "填写订单号", a nested bundle.
 * dyPagesAddIndex builds the matching fragment, or reuses the cached one, registers this activity
 * as its page click listener and copies the intent extras into its arguments. Pages report events
 * through operate, which starts another activity, adds the withdrawal page as a child, or calls
 * onBackPressed. onBackPressed returns the pager to its first item before it finishes the
 * activity.
 */
package com.jalbenor.happybuy.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jalbenor.happybuy.account.becomebusinessman.ApplacationBusinessFragment;
import com.jalbenor.happybuy.account.charge.RecoderFragment;
import com.jalbenor.happybuy.account.charge.RecoderNetFragment;
import com.jalbenor.happybuy.account.duichong.ModiFyFragment;
import com.jalbenor.happybuy.account.duichong.SelectPayTypeFragment;
import com.jalbenor.happybuy.account.manageCentre.GradeFragment;
import com.jalbenor.happybuy.account.manageCentre.TransRecoderFragment;
import com.jalbenor.happybuy.account.managerJifen.CheXiaoOutFragment;
import com.jalbenor.happybuy.account.managerJifen.JIFenRankFragment;
import com.jalbenor.happybuy.account.order.CancelOrderFragment;
import com.jalbenor.happybuy.account.order.OrderPayTypeFragment;
import com.jalbenor.happybuy.account.order.WriterOrderFragment;
import com.jalbenor.happybuy.account.shopOrder.ShopSendFragment;
import com.jalbenor.happybuy.account.sms.GongGaoFragment;
import com.jalbenor.happybuy.account.sms.SmsFragment;
import com.jalbenor.happybuy.account.yue.AccountYueFragment;
import com.jalbenor.happybuy.account.yue.YueTiXianFragment;
import com.jalbenor.happybuy.homeguide.GoodsDetailActivity;

import dy.android.base.DyBaseActivityVp;

/**
 * viewpagerBaseActivity
 */

public class AccountGradeTwoActivity extends DyBaseActivityVp {

    /**
     * Selects the page; it is compared with TextUtils.equals, so a null or unknown name matches no
     * branch in dyPagesAddIndex.
     */
    private String name;
    /**
     * Passed unchanged to the business page's setFlag and to setId on the cancel, pay, hedge-pay
     * and ship pages; it is null when the caller sets no "id" extra.
     */
    private String id;
    private WriterOrderFragment writerOrderFragment;
    /**
     * Stays null unless name is "填写订单号"; WriterOrderFragment receives it through setBundle.
     */
    private Bundle bundle;

    /**
     * Each fragment field caches one instance, created on first request and reused afterwards, so
     * a repeated request returns the same object with its state intact.
     */
    private RecoderFragment recoderFragment;
    private RecoderNetFragment recoderNetFragment;
    private AccountYueFragment accountYueFragment;
    private CheXiaoOutFragment cheXiaoOutFragment;
    private GradeFragment gradeFragment;
    private JIFenRankFragment jiFenRankFragment;
    private MyLeaderFragment myLeaderFragment;
    private SmsFragment smsFragment;
    private GongGaoFragment gongGaoFragment;
    private CancelOrderFragment cancelOrderFragment;
    private OrderPayTypeFragment orderPayTypeFragment;
    private SelectPayTypeFragment selectPayTypeFragment;
    private ShopSendFragment shopSendFragment;
    private ModiFyFragment modiFyFragment;
    private TransRecoderFragment transRecoderFragment;
    private ApplacationBusinessFragment businessFragment;

    @Override
    protected void getExtras() {
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        if (TextUtils.equals("填写订单号", name)) {
            bundle = getIntent().getBundleExtra("bundle");
        }
    }

    @Override
    protected Fragment dyPagesAddIndex() {
        // Stays null when name matches none of the labels, so an unknown name makes this method
        // return null.
        Fragment f = null;
        if (TextUtils.equals("申请成为商家", name)) {
            if (this.businessFragment == null) {
                this.businessFragment = new ApplacationBusinessFragment();
                this.businessFragment.setPageClickListener(this);
                // Arguments are set only on a freshly created instance, because the support
                // Fragment rejects setArguments once it is active; the whole extras bundle,
                // including name and id, becomes the arguments.
                if (getIntent().getExtras() != null) {
                    this.businessFragment.setArguments(getIntent().getExtras());
                }
            }
            // This sits outside the creation block, so every call pushes the current id, even onto
            // a cached fragment.
            this.businessFragment.setFlag(id);
            f = this.businessFragment;
        } else if (TextUtils.equals("填写订单号", name)) {
            if (writerOrderFragment == null) {
                writerOrderFragment = new WriterOrderFragment();
                writerOrderFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    writerOrderFragment.setArguments(getIntent().getExtras());
                }
            }
            // This runs on every call, so a reused fragment still receives the bundle read in
            // getExtras.
            writerOrderFragment.setBundle(bundle);
            f = writerOrderFragment;
        } else if (TextUtils.equals("话费记录", name)) {
            if (recoderFragment == null) {
                recoderFragment = new RecoderFragment();
                recoderFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    recoderFragment.setArguments(getIntent().getExtras());
                }
            }
            f = recoderFragment;
        } else if (TextUtils.equals("流量记录", name)) {
            if (recoderNetFragment == null) {
                recoderNetFragment = new RecoderNetFragment();
                recoderNetFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    recoderNetFragment.setArguments(getIntent().getExtras());
                }
            }
            f = recoderNetFragment;
        } else if (TextUtils.equals("账户余额", name)) {
            if (accountYueFragment == null) {
                accountYueFragment = new AccountYueFragment();
                accountYueFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    accountYueFragment.setArguments(getIntent().getExtras());
                }
            }
            f = accountYueFragment;
        } else if (TextUtils.equals("撤销", name)) {
            if (cheXiaoOutFragment == null) {
                cheXiaoOutFragment = new CheXiaoOutFragment();
                cheXiaoOutFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    cheXiaoOutFragment.setArguments(getIntent().getExtras());
                }
            }
            f = cheXiaoOutFragment;
        } else if (TextUtils.equals("下属列表", name)) {
            if (gradeFragment == null) {
                gradeFragment = new GradeFragment();
                gradeFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    gradeFragment.setArguments(getIntent().getExtras());
                }
            }
            f = gradeFragment;
        } else if (TextUtils.equals("积分排行榜", name)) {
            if (jiFenRankFragment == null) {
                jiFenRankFragment = new JIFenRankFragment();
                jiFenRankFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    jiFenRankFragment.setArguments(getIntent().getExtras());
                }
            }
            f = jiFenRankFragment;
        } else if (TextUtils.equals("我的上级", name)) {
            if (myLeaderFragment == null) {
                myLeaderFragment = new MyLeaderFragment();
                myLeaderFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    myLeaderFragment.setArguments(getIntent().getExtras());
                }
            }
            f = myLeaderFragment;
        } else if (TextUtils.equals("消息", name)) {
            if (smsFragment == null) {
                smsFragment = new SmsFragment();
                smsFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    smsFragment.setArguments(getIntent().getExtras());
                }
            }
            f = smsFragment;

        } else if (TextUtils.equals("公告", name)) {
            if (gongGaoFragment == null) {
                gongGaoFragment = new GongGaoFragment();
                gongGaoFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    gongGaoFragment.setArguments(getIntent().getExtras());
                }
            }
            f = gongGaoFragment;

        } else if (TextUtils.equals("取消订单", name)) {
            if (cancelOrderFragment == null) {
                cancelOrderFragment = new CancelOrderFragment();
                cancelOrderFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    cancelOrderFragment.setArguments(getIntent().getExtras());
                }
            }
            // As with the other setId calls below, this runs for cached instances too, so the page
            // always holds this intent's id.
            cancelOrderFragment.setId(id);
            f = cancelOrderFragment;

        } else if (TextUtils.equals("立即支付", name)) {
            if (orderPayTypeFragment == null) {
                orderPayTypeFragment = new OrderPayTypeFragment();
                orderPayTypeFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    orderPayTypeFragment.setArguments(getIntent().getExtras());
                }
            }
            orderPayTypeFragment.setId(id);
            f = orderPayTypeFragment;

        } else if (TextUtils.equals("对冲立即支付", name)) {
            if (selectPayTypeFragment == null) {
                selectPayTypeFragment = new SelectPayTypeFragment();
                selectPayTypeFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    selectPayTypeFragment.setArguments(getIntent().getExtras());
                }
            }
            selectPayTypeFragment.setId(id);
            f = selectPayTypeFragment;

        } else if (TextUtils.equals("立即发货", name)) {
            if (shopSendFragment == null) {
                shopSendFragment = new ShopSendFragment();
                shopSendFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    shopSendFragment.setArguments(getIntent().getExtras());
                }
            }
            shopSendFragment.setId(id);
            f = shopSendFragment;

        } else if (TextUtils.equals("修改密码", name)) {
            if (modiFyFragment == null) {
                modiFyFragment = new ModiFyFragment();
                modiFyFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    modiFyFragment.setArguments(getIntent().getExtras());
                }
            }
            f = modiFyFragment;
        } else if (TextUtils.equals("交易记录", name)) {
            if (transRecoderFragment == null) {
                transRecoderFragment = new TransRecoderFragment();
                transRecoderFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    transRecoderFragment.setArguments(getIntent().getExtras());
                }
            }
            f = transRecoderFragment;
        }
        return f;
    }

    @Override
    public void operate(int instruct, String value) {
        // The instruct checks and the switch on value are independent. After one of these branches
        // starts an activity, the switch still runs, and a value equal to a case label also
        // triggers that case. Example: instruct 11 with value "42" opens AccountGradeOneActivity
        // with name "消息详情" and id "42", then matches no case.
        if (instruct == 11) {
            Intent intent = new Intent(mContext, AccountGradeOneActivity.class);
            intent.putExtra("name", "消息详情");
            intent.putExtra("id", value);
            startActivity(intent);
        } else if (instruct == 12) {
            Intent intent = new Intent(mContext, AccountGradeOneActivity.class);
            intent.putExtra("name", "公告详情");
            intent.putExtra("id", value);
            startActivity(intent);
        } else if (instruct == 100) {
            Intent intent = new Intent(mContext, GoodsDetailActivity.class);
            // The detail page gets the fixed "tab" extra "下属列表" and uses value as its id.
            intent.putExtra("tab", "下属列表");
            intent.putExtra("id", value);
            startActivity(intent);
        }

        // value must not be null, because switching on a String calls its hashCode. Most labels
        // are names that pages send when their back control is pressed. For example,
        // MyLeaderFragment sends operate(0, "我的上级"), which reaches that case and calls
        // onBackPressed.
        switch (value) {
            case "申请成为商家":
                onBackPressed();
                break;
            case "填写订单号":
                onBackPressed();
                break;
            case "退款详情": {
                Intent intent = new Intent(mContext, AccountGradeOneActivity.class);
                intent.putExtra("name", "退款详情");
                // The refund detail page is always opened with id "0", whatever value was passed.
                intent.putExtra("id", "0");
                startActivity(intent);
            }
            break;
            case "撤销":
                onBackPressed();
                break;
            case "通知消息":
                onBackPressed();
                break;
            case "系统公告":
                onBackPressed();
                break;
            case "取消订单":
                onBackPressed();
                break;
            case "支付方式":
                onBackPressed();
                break;
            case "对冲支付方式":
                onBackPressed();
                break;
            case "立即发货":
                onBackPressed();
                break;
            case "修改密码":
                onBackPressed();
                break;
            case "我的上级":
                onBackPressed();
                break;
            case "交易记录":
                onBackPressed();
                break;
            case "积分排行榜":
                onBackPressed();
                break;
            case "账户余额":
                onBackPressed();
                break;
            case "跳余额提现":
                // Created once, like the index pages, then handed to the base class's
                // dyPagesAddChild with its own title; the "余额提现" case handles its way back.
                if (yueTiXianFragment == null) {
                    yueTiXianFragment = new YueTiXianFragment();
                    yueTiXianFragment.setPageClickListener(this);
                    if (getIntent().getExtras() != null) {
                        yueTiXianFragment.setArguments(getIntent().getExtras());
                    }
                }
                super.dyPagesAddChild(yueTiXianFragment, "余额提现提现");
                break;
            case "余额提现":
                onBackPressed();
                break;
            case "下属列表":
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Declared after operate, its only user; Java allows a method body to use a field declared
     * later in the class.
     */
    private YueTiXianFragment yueTiXianFragment;

    @Override
    public void onBackPressed() {
        // bViewPager comes from the base class; when it is null, back always finishes the
        // activity.
        if (bViewPager != null) {
            if (bViewPager.getCurrentItem() != 0) {
                // On any item after the first, back jumps to item 0 without the smooth-scroll
                // animation instead of finishing. From item 1, for example, the first press shows
                // item 0 and the second press finishes.
                bViewPager.setCurrentItem(0, false);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

}
