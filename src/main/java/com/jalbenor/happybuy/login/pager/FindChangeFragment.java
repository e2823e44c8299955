/*
 * Second step of password recovery: takes a new password typed twice and posts it along with a
 * phone number set from outside. setDataPhone must be called before the confirm button is pressed,
 * since postModify reads dataPhone at send time and it stays null otherwise. A tap on btn_ok runs
 * CheckCondition and, only if it passes, postModify. The server reply either shows an error toast
 * or reports success to pageClickListener with code 0, the same code the title bar's click sends.
 */
package com.jalbenor.happybuy.login.pager;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FindChangeFragment extends DyBasePager implements View.OnClickListener {

	private EditText edtPw0, edtPw1;
	private TextView btn_ok;
	private String dataPhone;

	public void setDataPhone(String Phone) {
		dataPhone = Phone;
	}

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
		return R.layout.login_forget1;
	}

	@Override
	protected void onCreateViewContent(View view) {
		edtPw0 = (EditText) view.findViewById(R.id.edt_pass0);
		edtPw1 = (EditText) view.findViewById(R.id.edt_pass1);
		btn_ok = (TextView) view.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_ok:
			if (CheckCondition()) {
				postModify();
			}
			break;
		}
	}

	@Override
	protected void fromNetGetData() {
	}

	/** 提交数据 */
	private void postModify() {
		Map<String, Object> params = new HashMap<>();
		params.put("member_phone", dataPhone);
		// Only the trimmed text of the first field is sent; the second field serves only for the
		// match in CheckCondition.
		params.put("password", edtPw0.getText().toString().trim());

		DyXUtilsUtil.getInstance(getActivity()).setLog(true)
				.requestPost(ConstantUtil.host + "Common/forgetpass", params, new DyXUtilsListener() {

					@Override
					public void onSuccess(String result, String rtnMsg) {
						try {
							// An rtnMsg of 1 means success: the message field of the JSON result
							// is shown, then the listener is told. Any other rtnMsg shows the raw
							// result and returns before the listener is reached.
							if (TextUtils.equals("1", rtnMsg)) {
								JSONObject obj = new JSONObject(result);
								ToastUtils.showToast(mContext, obj.getString("message"));
							} else {
								ToastUtils.showToast(mContext, result);
								return;
							}
							if (pageClickListener != null) {
								pageClickListener.operate(0, "修改登陆成功");
							}
						}catch (Exception e){
							ToastUtils.showToast(mContext,"网络故障101");
						}
					}

					@Override
					public void onLoadState(int state, String strError) {
						// The loading view is hidden on every state change; state 1 shows it
						// again, and states 3 and 4 only toast strError.
						showViewLoading(false);
						if (state == 1) {
							showViewLoading(true);
						} else if (state == 4 || state == 3) {
							ToastUtils.showToast(mContext, strError);
						}
					}
				});
	}

	/** 判断输入 */
	private boolean CheckCondition() {
		// Checks run in order and toast the first failure: empty first field, empty second field,
		// then mismatch. It returns true only when both fields are non-empty and equal, comparing
		// the text as typed, untrimmed.
		boolean flag = false;
		String newPwd1 = edtPw0.getText().toString();
		String newPwd2 = edtPw1.getText().toString();
		if (TextUtils.isEmpty(newPwd1)) {
			ToastUtils.showToast(mContext, "请输入新密码");
		} else if (TextUtils.isEmpty(newPwd2)) {
			ToastUtils.showToast(mContext, "请再次输入新密码，进行确认");
		} else if (!TextUtils.equals(newPwd1, newPwd2)) {
			ToastUtils.showToast(mContext, "两次输入密码不一致");
		} else {
			flag = true;
		}
		return flag;
	}

}
