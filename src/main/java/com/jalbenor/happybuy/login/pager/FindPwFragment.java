/*
 * First step of password recovery: validates a phone number, asks the server to send an SMS code,
 * and checks the typed code against the code the server returned before moving on. Tapping
 * txt_code runs checkInputInfo(0) and then initDataCode; a successful reply stores dataCode and
 * starts mTimer, which counts down on the label for 60 seconds. Tapping btn_next runs
 * checkInputInfo(1), which needs that stored dataCode, and on success hands the phone number to
 * pageClickListener with code 23.
 */
package com.jalbenor.happybuy.login.pager;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.StringCheckUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 短信验证界面
 *
 */
public class FindPwFragment extends DyBasePager implements View.OnClickListener {
	private EditText edtPhone, edtCode;
	private TextView txtCode;
	private String dataCode,dataTell;

	/**
	 * Ticks once per second for 60 seconds; integer division makes the label show whole seconds
	 * left, e.g. 45300 ms gives 45秒. onFinish re-enables txt_code, which initDataCode disabled.
	 */
	CountDownTimer mTimer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			txtCode.setText((millisUntilFinished / 1000) + "秒");
		}

		@Override
		public void onFinish() {
			txtCode.setEnabled(true);
			txtCode.setText("获取验证码");
		}
	};

	@Override
	protected View titleBarSet() {
		DyTitleText layout = new DyTitleText(mContext);
		layout.setTitleBgColor(R.drawable.merchant_bg_title_color, true);
		layout.setTxtTitleName("忘记密码");
		layout.setClickTitleListener(new DyTitleClick() {

			@Override
			public void onClick(View btv) {
				if (pageClickListener != null) {
					pageClickListener.operate(0, "index");
				}
			}
		});
		return layout;
	}

	@Override
	protected int onCreateViewId() {
		return R.layout.login_forget0;
	}

	@Override
	protected void onCreateViewContent(View view) {
		edtPhone = (EditText) view.findViewById(R.id.edt_phone);
		edtCode = (EditText) view.findViewById(R.id.edt_code);
		txtCode = (TextView) view.findViewById(R.id.txt_code);
		txtCode.setOnClickListener(this);
		txtCode.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

			@Override
			public void onViewAttachedToWindow(View v) {
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				// The countdown is stopped when the label leaves the window, so onTick and
				// onFinish no longer touch it, and the button is restored at once.
				mTimer.cancel();
				txtCode.setEnabled(true);
				txtCode.setText("获取验证码");
			}
		});
		view.findViewById(R.id.btn_next).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.txt_code:
			if (checkInputInfo(0)) {
				initDataCode();
			}
			break;
		case R.id.btn_next:
			if (checkInputInfo(1) && pageClickListener != null) {
				pageClickListener.operate(23, dataTell);
			}
			break;
		}
	}

	@Override
	protected void fromNetGetData() {
		// Clears any earlier code; because empty input is rejected first, no code entry can pass
		// until a new code arrives.
		dataCode = "";
	}

	/** 判断输入 0:电话号码 1：验证码*/
	private boolean checkInputInfo(int ck) {
		boolean Flag = false;
		// dataTell is refreshed on every check, so btn_next forwards whatever number is in the
		// field when it is tapped.
		dataTell = edtPhone.getText().toString().trim();
		if (TextUtils.isEmpty(dataTell)) {
			ToastUtils.showToast(mContext, "请输入手机号码");
		} else if (!StringCheckUtil.isMobileNO(dataTell)) {
			ToastUtils.showToast(mContext, "手机号码有误，请核对");
		} else {
			// ck 0 only needs a valid phone number; ck 1 also needs a non-empty code equal to
			// dataCode.
			if (ck == 1) {
				String sICode = edtCode.getText().toString().trim();
				if (TextUtils.isEmpty(sICode)) {
					ToastUtils.showToast(mContext, "请输入验证码");
				} else if (!TextUtils.equals(sICode, dataCode)) {
					ToastUtils.showToast(mContext, "验证码错误，请核对");
				} else {
					Flag = true;
				}
			} else {
				Flag = true;
			}
		}
		return Flag;
	}

	/** 获取验证码 */
	private void initDataCode() {
		Map<String, Object> params = new HashMap<>();
		params.put("member_phone", dataTell);

		// Disabled up front to block repeat requests; a non-1 reply and states 3 and 4 re-enable
		// it, and on success it stays off until mTimer finishes.
		txtCode.setEnabled(false);
		DyXUtilsUtil.getInstance(getActivity()).setLog(true)
				.requestPost(ConstantUtil.host + "Common/sendSms1", params, new DyXUtilsListener() {

					@Override
					public void onSuccess(String result, String rtnMsg) {
						try {
							if (TextUtils.equals("1", rtnMsg)) {
								JSONObject obj = new JSONObject(result);
								// The code from the reply is kept for the comparison in
								// checkInputInfo(1).
								dataCode = obj.getString("code");
								ToastUtils.showToast(mContext, "短信验证码已发送，请注意查收");
								mTimer.start();
							} else {
								txtCode.setEnabled(true);
								ToastUtils.showToast(mContext, result);
							}
						}catch (Exception e){
							ToastUtils.showToast(mContext,"网络故障101");
						}
					}

					@Override
					public void onLoadState(int state, String strError) {
						showViewLoading(false);
						if (state == 1) {
							showViewLoading(true);
						} else if (state == 4 || state == 3) {
							txtCode.setEnabled(true);
							ToastUtils.showToast(mContext, strError);
						}
					}
				});
	}

}
