/*
 * Runs a points transfer form: the user requests an SMS code, fills in the recipient account,
 * phone, point amount, code and pay password, then submits. onClick routes the two buttons. The
 * code button starts a 60-second countdown on the handler and calls getCode, which keeps the code
 * returned by the server in backCode. The submit button runs checkCOndition, which checks the
 * input against backCode and the stored MD5 pay password, and only then does postTrans post the
 * transfer. The counter i is shared by both click paths and the handler, and the views must be
 * bound in onCreateViewContent before any click or tick arrives.
 */
package com.jalbenor.happybuy.account.zhuanzhang;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.GetAccountInfo;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.MD5Util;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 积分转账
 */

public class JiFenZhuanFragment extends DyBasePager {
    @Bind(R.id.et_shou_account)
    EditText etShouAccount;
    @Bind(R.id.et_shou_phone)
    EditText etShouPhone;
    @Bind(R.id.et_shou_jifen)
    EditText etShouJifen;
    @Bind(R.id.et_yanzheng_code)
    EditText etYanzhengCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.et_phone_code)
    EditText etPhoneCode;
    @Bind(R.id.et_pay_pwd)
    EditText etPayPwd;
    @Bind(R.id.tv_button)
    TextView tvButton;
    /**
     * Seconds left on the resend countdown. The code button sets it to 60, each tick lowers it by
     * one, and submit forces it to 0.
     */
    private int i = 60;
    /**
     * These fields are filled by checkCOndition and then read by postTrans, so postTrans only has
     * values after a check has passed.
     */
    private String account;
    private String otherPhone;
    private String money;
    private String inPutCode;
    /**
     * Holds the code returned by the SMS request. It stays null until a request succeeds, so
     * before that any non-empty typed code fails the comparison in checkCOndition.
     */
    private String backCode;
    private String payPwd;
    private String myPhone;

    @Override
    protected View titleBarSet() {
        DyTitleText barTitle = new DyTitleText(mContext);
        barTitle.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        barTitle.setTxtTitleName("积分转账");
        barTitle.setShowIcon(true, false, false);
        barTitle.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        barTitle.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                int i = btv.getId();
                // On back, pending countdown ticks are dropped first so the handler does not
                // update a page being left. The listener, when set, then gets operation 0 with the
                // page title.
                if (i == R.id.title_bar_back) {
                    handler.removeCallbacksAndMessages(null);
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "积分转账");
                    }

                }
            }
        });
        return barTitle;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_jife_zhuan;
    }

    @Override
    protected void onCreateViewContent(View view) {
        ButterKnife.bind(this, view);
        // The code field is prefilled with the stored account, and the code button later reads
        // that field as the phone number the SMS is sent to.
        String account = SharePreferenceUtil.getInstance(mContext).getString("account");
        etYanzhengCode.setText(account);
    }

    @Override
    protected void fromNetGetData() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.tv_get_code, R.id.tv_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Pending ticks are cleared before i is reset, so a second tap does not run two
                // countdowns at double speed. The first tick is sent at once and shows "60s". The
                // countdown starts before the empty-phone check.
                handler.removeCallbacksAndMessages(null);
                i = 60;
                handler.sendEmptyMessage(88);
                myPhone = etYanzhengCode.getText().toString();
                if (TextUtils.isEmpty(myPhone)) {
                    ToastUtils.showToast(mContext, "请输入当前账户的手机号码");
                } else {
                    getCode();
                }
                break;
            case R.id.tv_button:
                // Zeroing i makes the next pending tick take the else branch, which restores the
                // label and ends any running countdown.
                i = 0;
                if (checkCOndition()) {
                    postTrans();
                }
                break;
        }
    }

    private void getCode() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_phone", myPhone);
        // Only member_phone is sent. When rtnMsg is "1", the body is parsed as JSON and its code
        // field is saved; any other rtnMsg shows the raw body as a toast.
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestGet(ConstantUtil.host + "Common/sendSms3", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result0, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result0);
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject jsonObject = new JSONObject(result0);
                        backCode = jsonObject.getString("code");
                    } else {
                        ToastUtils.showToast(mContext, result0);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int loadstate, String strError) {
                showViewLoading(false);
                if (loadstate == 1) {
                    showViewLoading(true);
                } else {
                    if (loadstate == 4 || loadstate == 3) {
                        ToastUtils.showToast(mContext, strError);
                    }
                }
            }

        });
    }

    private void postTrans() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        // The sender is identified by the uId from preferences. The SMS code and pay password are
        // checked only in checkCOndition and are not part of this request.
        String uId = SharePreferenceUtil.getInstance(mContext).getString("uId");
        params.put("member_id", uId);
        params.put("shoukuan_account", account);
        params.put("shoukuan_tel", otherPhone);
        params.put("zhuanzhangjifen", money);
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Points/transfer", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result0, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result0);
                    // On "1", the message field of the JSON body is shown and any running
                    // countdown is stopped. A parse failure lands in the catch block and shows a
                    // fixed network error toast.
                    if (TextUtils.equals("1", rtnMsg)) {

                        JSONObject jsonObject = new JSONObject(result0);
                        ToastUtils.showToast(mContext, jsonObject.getString("message"));
                        handler.removeCallbacksAndMessages(null);
                        GetAccountInfo getAccountInfo=new GetAccountInfo(mContext,null,null);
                    } else {
                        ToastUtils.showToast(mContext, result0);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int loadstate, String strError) {
                showViewLoading(false);
                if (loadstate == 1) {
                    showViewLoading(true);
                } else {
                    if (loadstate == 4 || loadstate == 3) {
                        ToastUtils.showToast(mContext, strError);
                    }
                }
            }

        });
    }

    private boolean checkCOndition() {
        // All five inputs are copied into fields before any check, so postTrans sends exactly the
        // values that were checked. The checks run in order and stop at the first failure, showing
        // one toast.
        account = etShouAccount.getText().toString();
        otherPhone = etShouPhone.getText().toString();
        money = etShouJifen.getText().toString();
        inPutCode = etPhoneCode.getText().toString();
        payPwd = etPayPwd.getText().toString();
        String pwd = SharePreferenceUtil.getInstance(mContext).getString("pay");
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(mContext, "请输入收款方账号");
            return false;
        }
        if (TextUtils.isEmpty(otherPhone)) {
            ToastUtils.showToast(mContext, "请输入收款方电话");
            return false;
        }
        if (TextUtils.isEmpty(money)) {
            ToastUtils.showToast(mContext, "请输入交易积分");
            return false;
        }
        if (TextUtils.isEmpty(inPutCode)) {
            ToastUtils.showToast(mContext, "请输入验证码");
            return false;
        }
        if (TextUtils.isEmpty(payPwd)) {
            ToastUtils.showToast(mContext, "请输入交易密码");
            return false;
        }
        // The typed code must match backCode exactly. For example, "1234" against a saved "1234"
        // passes, while " 1234" fails.
        if (!TextUtils.equals(inPutCode, backCode)) {
            ToastUtils.showToast(mContext, "手机验证码不正确");
            return false;
        }
        // The stored "pay" preference is compared with the MD5Util hash of the typed password, so
        // the stored value must be in the same form that MD5Util.Md5 produces.
        if (!TextUtils.equals(pwd, MD5Util.Md5(payPwd))) {
            ToastUtils.showToast(mContext, "交易密码不正确");
            return false;
        }
        return true;
    }

    /**
     * Countdown trace: starting from i=60, the ticks show 60s down to 1s, one second apart. After
     * the 1s tick, i is 0, so the 61st tick, about 60 s after the start, shows the button label
     * again and clears the queue.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 88:
                    if (i > 0) {
                        tvGetCode.setText(i + "s");
                        i--;
                        handler.sendEmptyMessageDelayed(88, 1000);
                    } else {
                        i = 0;
                        tvGetCode.setText("获取验证码");
                        handler.removeCallbacksAndMessages(null);
                    }
                    break;
            }
        }
    };

    @Override
    public void onPause() {
        // Removing the pending ticks stops the countdown while the page is paused, so the handler
        // does not touch tvGetCode when the page is not shown.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }
}
