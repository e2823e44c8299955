/*
 * Screen for changing the payment password: it shows the stored phone number, requests an SMS
 * code, runs a 60-second resend countdown, checks the typed code and passwords, and posts the new
 * password. onViewClicked handles the taps on both buttons. The code request stores the server's
 * code in yanCode, which checkCondition compares with the typed code before postModify sends the
 * request. The counter i is shared by the click handler and the Handler: the code button resets it
 * to 60, the submit button sets it to 0, and each Handler tick reads and decrements it.
 */
package com.jalbenor.happybuy.account.myselfcentre;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ModifyPayFragment extends DyBasePager {

    @Bind(R.id.et_ownner_phone)
    TextView etOwnnerPhone;
    @Bind(R.id.et_yanzheng_code)
    EditText etYanzhengCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.et_new_pwd_2)
    EditText etNewPwd2;
    @Bind(R.id.tv_button)
    TextView tvButton;


    private int i = 60;
    /**
     * Filled by checkCondition and read by postModify, so they hold the values from the most
     * recent check.
     */
    private String pwd1;
    private String pwd2;
    /**
     * Stays null until an SMS request succeeds, so before then TextUtils.equals with any typed
     * code returns false and checkCondition rejects it.
     */
    private String yanCode;

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("修改支付密码");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back) {
                    // Back is forwarded to the host through pageClickListener with code 0; when
                    // there is no listener, the tap does nothing.
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "修改支付密码");
                    }
                }
            }
        });
        return titleText;
    }




    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_modify_pay;
    }

    @Override
    protected void onCreateViewContent(View view) {
        // Binding must come before setText because etOwnnerPhone is null until then; the number is
        // the value saved in preferences under the key phone.
        ButterKnife.bind(this, view);
        String ss = SharePreferenceUtil.getInstance(mContext).getString("phone");
        etOwnnerPhone.setText(ss);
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
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Dropping pending ticks before resetting i keeps only one countdown running;
                // otherwise a second tap would leave two message chains decrementing i, and the
                // counter would drop twice per second.
                handler.removeCallbacksAndMessages(null);
                i = 60;
                // The countdown starts at once, before the phone check, so it runs even when the
                // field is empty and no SMS is requested.
                handler.sendEmptyMessage(88);
                String ss = etOwnnerPhone.getText().toString();
                if (TextUtils.isEmpty(ss)) {
                    ToastUtils.showToast(mContext, "请输入手机号码");
                } else {
                    initDataCode(ss);
                }

                break;
            case R.id.tv_button:
                // Setting i to zero makes the next tick restore the button label and end the
                // message chain.
                i=0;
                if (checkCondition()) {
                    postModify();
                }
                break;
        }
    }

    /**
     * Returns true only when the trimmed typed code equals yanCode and both passwords are
     * non-empty and equal. The first check that fails shows its toast and the remaining checks are
     * skipped. The passwords are not trimmed, so a trailing space counts.
     */
    private boolean checkCondition() {
        boolean result = false;
        pwd1 = etNewPwd.getText().toString();
        pwd2 = etNewPwd2.getText().toString();
        String coed = etYanzhengCode.getText().toString().trim();
        if (!TextUtils.equals(coed, yanCode)) {
            ToastUtils.showToast(mContext, "验证码输入不正确");
        } else if (TextUtils.isEmpty(pwd1)) {
            ToastUtils.showToast(mContext, "请输入新密码");
        } else if (TextUtils.isEmpty(pwd2)) {
            ToastUtils.showToast(mContext, "请输入确认密码");
        } else if (!TextUtils.equals(pwd1, pwd2)) {
            ToastUtils.showToast(mContext, "请输入确认密码");
        } else {
            result = true;
        }
        return result;
    }

    private void initDataCode(String num) {
        Map<String, Object> params = new HashMap<>();
        params.put("member_phone", num);
        // Posts the phone as member_phone. When rtnMsg is 1, the code field of the JSON result is
        // kept in yanCode; any other rtnMsg toasts the raw result, and a parse failure shows the
        // generic network toast.
        DyXUtilsUtil.getInstance(getActivity())
                .setLog(true)
                .requestPost(ConstantUtil.host + "Common/sendSms1", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            if (TextUtils.equals("1", rtnMsg)) {

                                JSONObject obj = new JSONObject(result);
                                yanCode = obj.getString("code");
                                ToastUtils.showToast(mContext, "短信验证码已发送，请注意查收");

                            } else {
                                ToastUtils.showToast(mContext, result);
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(mContext, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        // Loading is hidden first for every state and shown again only for state
                        // 1, so the indicator ends up hidden once any other state arrives; states
                        // 3 and 4 also toast strError.
                        showViewLoading(false);
                        if (state == 1) {
                            //在此判断开启Loading页面
                            showViewLoading(true);

                        } else if (state == 4
                                || state == 3) {
                            //返回值与协议不一致;联网异常
                            ToastUtils.showToast(mContext, strError);

                        }
                    }
                });

    }

    private void postModify() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        // The member id comes from preferences under uId; newpass is the password that
        // checkCondition accepted.
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("newpass", pwd1);
        DyXUtilsUtil.getInstance(mContext)
                .setLog(true)
                .requestPost(ConstantUtil.host + "Safety/modpaypass", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result);
                                ToastUtils.showToast(mContext, object.getString("message"));
                                // On success the activity closes right after the toast and the
                                // GetAccountInfo call, so the user does not come back to this
                                // screen.
                                new GetAccountInfo(mContext,"ssd",null);
                                getActivity().finish();
                            } else {
                                ToastUtils.showToast(mContext, result);
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(mContext, "网络故障101");
                        }

                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        // Unlike the SMS request, state 2 here also shows the empty view.
                        showViewLoading(false);
                        if (state == 1) {
                            //在此判断开启Loading页面
                            showViewLoading(true);
                        } else if (state == 2) {
                            //数据为空
                            showEmptyView(true);
                        } else if (state == 4
                                || state == 3) {
                            //返回值与协议不一致;联网异常
                            ToastUtils.showToast(mContext, strError);

                        }
                    }
                });
    }

    // Counts down the resend timer on the code button once per second
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 88:

                    // Trace from i = 60: the first tick shows 60s and stores 59, and this repeats
                    // each second down to 1s, which leaves 0. The next tick finds 0, restores the
                    // label and clears the queue, about 60 seconds after the tap.
                    if (i > 0) {
                        tvGetCode.setText(i + "s");
                        i--;
                        handler.sendEmptyMessageDelayed(88, 1000);

                    } else {
                        i=0;
                        tvGetCode.setText("获取验证码");
                        handler.removeCallbacksAndMessages(null);

                    }

                    break;
            }
        }
    };

    @Override
    public void onPause() {
        // Pending ticks are cleared on pause so no countdown message updates tvGetCode while the
        // fragment is paused; the countdown does not resume by itself.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }
}
