/*
 * Login screen: checks that the name and password are filled, posts them, then on success fetches
 * the member profile and caches its fields in shared preferences before finishing the activity
 * with result 1021. The last typed name is kept under lName and prefilled the next time the screen
 * opens. Control runs from onClick to initDataNet to initAccount, and each request drives the
 * loading view through onLoadState. The register and forget buttons only report codes 21 and 22 to
 * pageClickListener, leaving navigation to its owner.
 */
package com.jalbenor.happybuy.login.pager;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginFragment extends DyBasePager implements View.OnClickListener {

	private EditText edtName,edtPass;
	private String dataName;

	@Override
	protected View titleBarSet() {
		// There is no base title bar; the layout carries its own DyTitleText, which is set up in
		// onCreateViewContent.
		return null;
	}
	
	@Override
	protected int onCreateViewId() {
		// The saved name is read here and written into the name field in onCreateViewContent.
		dataName=SharePreferenceUtil.getInstance(mContext).getString("lName");
		return R.layout.login_fragment;
	}

	@Override
	protected void onCreateViewContent(View view) {
		DyTitleText title = (DyTitleText) view.findViewById(R.id.title_txt);
		title.setTitleBgColor(R.color.trans, true);
		title.setTxtTitleName("登录");
		title.setShowIcon(true, false, false);
		title.setClickTitleListener(new DyTitleClick() {
			@Override
			public void onClick(View btv) {
				// The title click closes the whole hosting activity instead of reporting to
				// pageClickListener.
				getActivity().finish();
			}
		});

		edtName = (EditText) view.findViewById(R.id.edt_name);
		edtPass = (EditText) view.findViewById(R.id.edt_pw);
		edtName.setText(dataName);
		view.findViewById(R.id.button).setOnClickListener(this);
		Button btnForget=(Button) view.findViewById(R.id.btn_forget);
		btnForget.setOnClickListener(this);
		view.findViewById(R.id.btn_register).setOnClickListener(this);
	}

	@Override
	protected void fromNetGetData() {		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button:
			// Both fields are checked after trimming, so whitespace-only input is rejected; the
			// loading view is shown before the request starts.
			if (TextUtils.isEmpty(edtName.getText().toString().trim())) {
				ToastUtils.showToast(mContext, "请输入账号");
			} else if (TextUtils.isEmpty(edtPass.getText().toString().trim())) {
				ToastUtils.showToast(mContext, "请输入密码");
			} else {
				showViewLoading(true);
				initDataNet();
			}
			break;
		case R.id.btn_register:
			if (pageClickListener != null) {
				pageClickListener.operate(21, "register");
			}
			break;
		case R.id.btn_forget:
			if (pageClickListener != null) {
				pageClickListener.operate(22, "forget");
			}
			break;
		}
	}

	private void initDataNet() {
		String lName = edtName.getText().toString();
		String lPass = edtPass.getText().toString();

		// The name is saved before the request, so it is prefilled next time even when the login
		// fails. Both fields are sent as typed, untrimmed.
		SharePreferenceUtil.getInstance(mContext).saveToSP("lName",lName);

		Map<String, Object> params = new HashMap<>();
		params.put("member_name", lName);
		params.put("password", lPass);

		new DyXUtilsUtil(mContext).setLog(false).requestPost(ConstantUtil.host
				+ "Common/actlogin", params, new DyXUtilsListener() {
			@Override
			public void onSuccess(String result, String rtnMsg) {
				try {
					// On an rtnMsg of 1, the member_id from the reply is stored as uId and used to
					// load the profile; the activity stays open until initAccount succeeds.
					if (TextUtils.equals("1", rtnMsg)) {
						JSONObject object = new JSONObject(result);
						ToastUtils.showToast(mContext, "登录成功");
						String id = object.getString("member_id");
						SharePreferenceUtil.getInstance(mContext).saveToSP("uId", id);
						initAccount(id);
					} else {
						ToastUtils.showToast(mContext, result);
					}
				}catch (Exception e){
					ToastUtils.showToast(mContext,"网络故障101");
				}
			}

			@Override
			public void onLoadState(int state, String strError) {
					// Same pattern as the other requests: loading is hidden on each state, shown
					// again for state 1, and strError is toasted for states 3 and 4.
					showViewLoading(false);
					if (state == 1) {
						showViewLoading(true);
					} else if (state == 4 || state == 3) {
						ToastUtils.showToast(mContext, strError);
					}
			}
		});
	}

	/**
	 * Fetches member_info and copies each field into shared preferences under a short key, in
	 * order; uId is written again from this reply.
	 */
	private void initAccount(String id) {
		Map<String, Object> params = new HashMap<>();
		params.put("member_id", id);

		new DyXUtilsUtil(mContext).setLog(true).requestPost(ConstantUtil.host + "Index/member_info",
				params, new DyXUtilsListener() {

					@Override
					public void onSuccess(String result, String rtnMsg) {
						try {
							if (TextUtils.equals("1", rtnMsg)) {
								JSONObject object = new JSONObject(result);
								String uid = object.getString("member_id");
								SharePreferenceUtil.getInstance(mContext).saveToSP("uId", uid);

								String account = object.getString("member_name");
								// org.json returns a JSON null as the text null, so that value and
								// empty text both fall back to a placeholder: ---- for the text
								// fields here and below, 0.00 for amounts, and 0 for grade.
								if (TextUtils.isEmpty(account) || TextUtils.equals("null", account)) {
									account = "----";
								}
								SharePreferenceUtil.getInstance(mContext).saveToSP("account", account);
								String login = object.getString("member_passwd");
								if (TextUtils.isEmpty(login) || TextUtils.equals("null", login)) {
									login = "----";
								}
								SharePreferenceUtil.getInstance(mContext).saveToSP("login", login);

								String pay = object.getString("member_paypass");
								if (TextUtils.isEmpty(pay) || TextUtils.equals("null", pay)) {
									pay = "----";
								}
								SharePreferenceUtil.getInstance(mContext).saveToSP("pay", pay);

								// invite, path and shangjia are stored as received, with no
								// placeholder.
								String invite = object.getString("invite_id");
								SharePreferenceUtil.getInstance(mContext).saveToSP("invite", invite);

								String phone = object.getString("member_mobile");
								if (TextUtils.isEmpty(phone) || TextUtils.equals("null", phone)) {
									phone = "----";
								}
								SharePreferenceUtil.getInstance(mContext).saveToSP("phone", phone);

								String tuijian = object.getString("buycarjifen");
								if (TextUtils.isEmpty(tuijian) || TextUtils.equals("null", tuijian)) {
									tuijian = "0.00";
								}
								SharePreferenceUtil.getInstance(mContext).saveToSP("tuijian", tuijian);

								String name = object.getString("member_truename");
								if (TextUtils.isEmpty(name) || TextUtils.equals("null", name)) {
									name = "----";
								}
								SharePreferenceUtil.getInstance(mContext).saveToSP("name", name);

								String keyong = object.getString("available_money");
								if (TextUtils.isEmpty(keyong) || TextUtils.equals("null", keyong)) {
									keyong = "0.00";
								}
								SharePreferenceUtil.getInstance(mContext).saveToSP("keyong", keyong);

								String all = object.getString("sum_jifen");
								if (TextUtils.isEmpty(all) || TextUtils.equals("null", all)) {
									all = "0.00";
								}
								SharePreferenceUtil.getInstance(mContext).saveToSP("all", all);

								String shopping = object.getString("shopping_jifen");
								if (TextUtils.isEmpty(shopping) || TextUtils.equals("null", shopping)) {
									shopping = "0.00";
								}
								SharePreferenceUtil.getInstance(mContext).saveToSP("shopping", shopping);

								String chexiao = object.getString("member_sell_points");
								if (TextUtils.isEmpty(chexiao) || TextUtils.equals("null", chexiao)) {
									chexiao = "0.00";
								}
								SharePreferenceUtil.getInstance(mContext).saveToSP("chexiao", chexiao);

								String allCan = object.getString("sum_available_money");
								if (TextUtils.isEmpty(allCan) || TextUtils.equals("null", allCan)) {
									allCan = "0.00";
								}
								SharePreferenceUtil.getInstance(mContext).saveToSP("allCan", allCan);

								String grade = object.getString("member_level");
								if (TextUtils.isEmpty(grade) || TextUtils.equals("null", grade)) {
									grade = "0";
								}
								SharePreferenceUtil.getInstance(mContext).saveToSP("grade", grade);

								String path = object.getString("member_avatar");
								SharePreferenceUtil.getInstance(mContext).saveToSP("path", path);

								// Like getString on an absent key, getInt throws if member_gard_id
								// is missing or not numeric. The catch then toasts, keys already
								// saved above remain, and the activity is not finished.
								int level = object.getInt("member_gard_id");
								SharePreferenceUtil.getInstance(mContext).saveToSP("level", level);

								String shangjia = object.getString("is_store");
								SharePreferenceUtil.getInstance(mContext).saveToSP("shangjia", shangjia);

								String huokuan = object.getString("member_store_collection");
								if (TextUtils.isEmpty(huokuan) || TextUtils.equals("null", huokuan)) {
									huokuan = "0.00";
								}
								SharePreferenceUtil.getInstance(mContext).saveToSP("huokuan", huokuan);

								// The caller receives result 1021 only after every field is
								// cached; this is the one path that finishes the activity.
								getActivity().setResult(1021);
								getActivity().finish();

							} else {
								// A non-1 reply shows the raw result after the 登录 prefix and
								// leaves the screen open.
								ToastUtils.showToast(mContext, "登录" + result);
							}
						}catch (Exception e){
							Log.i("sun","登录异常=="+e);
							ToastUtils.showToast(mContext,"网络故障101");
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

}
