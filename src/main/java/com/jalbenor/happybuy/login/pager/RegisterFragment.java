/*
 * Runs the registration page: a title bar whose back tap asks the host to go to the index page, a
 * ButterKnife-bound form, and two buttons handled in onClick. A code tap checks the phone number,
 * posts it to Common/sendSms, keeps the returned code in dataCode and starts a 60-second countdown
 * on the button. A register tap checks the whole form, compares the typed code with dataCode and
 * posts the account data to Common/register. On success it sends a local "exitApp" broadcast and
 * tells the host listener to move on. Because dataTell and dataCode are shared between validation
 * and the requests, a code request must succeed before registration can pass validation.
 */
package com.jalbenor.happybuy.login.pager;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.StringCheckUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;
import com.galdetra.applib.widget.AutoClearEditText;

import dy.android.base.DyBasePager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterFragment extends DyBasePager implements View.OnClickListener {
    /**
     * These fields cannot be private: RegisterFragment$$ViewBinder assigns and clears them
     * directly from the same package.
     */
    @Bind(R.id.status_bar_height)
    View statusBarHeight;
    @Bind(R.id.edt_name)
    AutoClearEditText edtName;
    @Bind(R.id.edt_pw1)
    AutoClearEditText edtPw1;
    @Bind(R.id.edt_pw2)
    AutoClearEditText edtPw2;
    @Bind(R.id.edt_pw_pay)
    AutoClearEditText edtPwPay;
    @Bind(R.id.edt_pw_pay2)
    AutoClearEditText edtPwPay2;
    @Bind(R.id.edt_invite)
    AutoClearEditText edtInvite;
    @Bind(R.id.edt_code)
    AutoClearEditText edtCode;
    @Bind(R.id.btn_code)
    Button btnCode;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.txt_agreement)
    TextView txtAgreement;

    /**
     * Builds a red gradient title with only the left back icon shown; the back tap calls
     * operate(0, "index") and does nothing when no listener is set.
     */
    @Override
    protected View titleBarSet() {
        DyTitleText title = new DyTitleText(mContext);
        title.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        title.setTxtTitleName("注册");
        title.setShowIcon(true, false, false);
        title.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "返回");
        title.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (pageClickListener != null) {
                    pageClickListener.operate(0, "index");
                }
            }
        });
        return title;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.login_register;
    }

    @Override
    protected void onCreateViewContent(View view) {
        // Fills every @Bind field from view and hooks up both buttons; it is paired with
        // ButterKnife.unbind in onDestroyView.
        ButterKnife.bind(this, view);
    }

    /**
     * Nothing is loaded up front; every request here starts from a button tap.
     */
    @Override
    protected void fromNetGetData() {
    }

    /**
     * Trimmed text of edtName, used as the phone number; each checkInputInfo call overwrites it,
     * and both requests send it.
     */
    private String dataTell;
    /**
     * Code returned by sendSms; it stays null until a code request succeeds.
     */
    private String dataCode;

    //判断输入信息(0取手机验证码，1注册)
    private boolean checkInputInfo(int checkType) {
        // The phone number is read from edtName, and dataTell is updated even if a later check
        // fails.
        dataTell = edtName.getText().toString().trim();
        if (TextUtils.isEmpty(edtName.getText().toString().trim())) {
            ToastUtils.showToast(mContext, "请输入用户名");
        } else if (TextUtils.isEmpty(dataTell)) {
            ToastUtils.showToast(mContext, "请输入手机号码");
        } else if (!StringCheckUtil.isMobileNO(dataTell)) {
            ToastUtils.showToast(mContext, "手机号码有误，请核对");
        } else if (checkType == 1) {
            String sICode = edtCode.getText().toString().trim();
            String sP1 = edtPw1.getText().toString().trim();
            String sP2 = edtPw2.getText().toString().trim();

            String code = edtInvite.getText().toString().trim();
            String pay1 = edtPwPay.getText().toString().trim();
            String pay2 = edtPwPay2.getText().toString().trim();

            // Each branch toasts one message and the chain stops there, so the user sees only the
            // first problem, e.g. an empty code hides a password mismatch.
            if (TextUtils.isEmpty(sICode)) {
                ToastUtils.showToast(mContext, "请输入验证码");
            } else if (!TextUtils.equals(sICode, dataCode)) {
                ToastUtils.showToast(mContext, "验证码错误，请核对");
            } else if (TextUtils.isEmpty(sP1)) {
                ToastUtils.showToast(mContext, "请输入登录密码");
            } else if (TextUtils.isEmpty(sP2)) {
                ToastUtils.showToast(mContext, "请输入确认登录密码");
            } else if (!TextUtils.equals(sP1, sP2)) {
                ToastUtils.showToast(mContext, "2次登陆密码不一致");
            } else if (TextUtils.isEmpty(pay1)) {
                ToastUtils.showToast(mContext, "请输入支付密码");
            } else if (TextUtils.isEmpty(pay2)) {
                ToastUtils.showToast(mContext, "请输入确认支付密码");
            } else if (!TextUtils.equals(pay1, pay2)) {
                ToastUtils.showToast(mContext, "2次支付密码不一致");
            } else if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast(mContext, "请输入推荐码");
            } else {
                return true;
            }
        } else {
            return true;
        }
        // Reached only after one of the branches above has shown a toast.
        return false;
    }

    //获得验证码
    private void initDataCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("member_phone", dataTell);
        // Disabled before the request so repeat taps cannot start another; the failure branches
        // re-enable it, and after a success the countdown's onFinish does.
        btnCode.setEnabled(false);
        DyXUtilsUtil.getInstance(getActivity()).setLog(true).requestPost(ConstantUtil.host + "Common/sendSms", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    // rtnMsg "1" means success, and result is then JSON whose "code" string is
                    // stored; any other rtnMsg shows result as the message.
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject obj = new JSONObject(result);
                        dataCode = obj.getString("code");
                        ToastUtils.showToast(mContext, "短信验证码已发送，请注意查收");
                        // btnCode is null once the view has been unbound, so the countdown starts
                        // only while the page still has its view.
                        if (btnCode != null) {
                            mTimer.start();
                        }
                    } else {
                        btnCode.setEnabled(true);
                        ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    // A JSON parse error or a missing "code" key ends here with a generic network
                    // toast.
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // The loading indicator is cleared on every state and shown again only for state
                // 1; states 3 and 4 show strError and re-enable the button.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    btnCode.setEnabled(true);
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    /**
     * Runs 60000 ms with 1000 ms ticks; seconds left are truncated, e.g. 59400 ms left shows
     * "59秒", and onFinish restores the label and enables the button.
     */
    CountDownTimer mTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            btnCode.setEnabled(true);
            btnCode.setText("获取验证码");
        }
    };

    //判断昵称是否存在
    private void initDataName(final String userName) {
        // Sends username as a GET to the bare host; rtnMsg "1" chains straight into
        // initDataNetRegister with the same name, otherwise result is toasted.
        Map<String, Object> params = new HashMap<>();
        params.put("username", userName);
        DyXUtilsUtil.getInstance(getActivity()).setLog(true).requestGet(ConstantUtil.host, params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        initDataNetRegister(userName);
                    } else {
                        ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    //注册
    private void initDataNetRegister(final String userName) {
        Map<String, Object> params = new HashMap<>();
        // Both the member name and the phone take dataTell, the value captured from edtName by the
        // last checkInputInfo call; passwords are trimmed, while the invite code is sent as typed.
        params.put("member_name", dataTell);
        params.put("member_phone", dataTell);
        params.put("password", edtPw1.getText().toString().trim());
        params.put("paypass", edtPwPay.getText().toString().trim());
        params.put("invite_code", edtInvite.getText().toString());
        DyXUtilsUtil.getInstance(getActivity()).setLog(true).requestPost(ConstantUtil.host + "Common/register", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    // On success a local "exitApp" broadcast carries goWhere 1010, then
                    // operate(301, "index") hands control back to the host.
                    if (TextUtils.equals("1", rtnMsg)) {
                        ToastUtils.showToast(mContext, "注册成功，请登录");
                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
                        Intent intent = new Intent();
                        intent.setAction("exitApp");
                        intent.putExtra("goWhere", 1010);
                        localBroadcastManager.sendBroadcast(intent);
                        if (pageClickListener != null) {
                            pageClickListener.operate(301, "index");
                        }
                    } else {
                        ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // Same loading handling as the other requests; state 3 or 4 only toasts strError,
                // since no button was disabled here.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled before unbinding, so onTick and onFinish never run against a
        // btnCode that unbind has set to null.
        if (mTimer != null) {
            mTimer.cancel();
        }
        ButterKnife.unbind(this);
    }

    /**
     * Both buttons reach here through the binder's debounced listeners; the view id picks full
     * validation plus register, or phone-only validation plus a code request.
     */
    @OnClick({R.id.btn_register, R.id.btn_code})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                // checkInputInfo(1) also refreshes dataTell, which the register request reads.
                if (checkInputInfo(1)) {
                    initDataNetRegister(edtName.getText().toString());
                }
                break;
            case R.id.btn_code:
                // checkInputInfo(0) sets dataTell before initDataCode sends it as member_phone.
                if (checkInputInfo(0)) {
                    initDataCode();
                }
                break;
        }
    }
}
