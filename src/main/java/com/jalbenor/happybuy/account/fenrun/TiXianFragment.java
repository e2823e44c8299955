/*
 * Drives a withdrawal screen. When the base pager asks for network data, two requests fill in the
 * balance figures and the card holder's details. Clicking submit checks the entered amount, the
 * password and those loaded details before it posts a withdrawal. The response fields name,
 * bankNum and personId, written by initNetData, are shared with onClick and postOrder. The money
 * field captured in onClick is what postOrder sends. A successful post finishes the host activity.
 */
package com.jalbenor.happybuy.account.fenrun;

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
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.MD5Util;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;
import com.galdetra.applib.util.StringCheckUtil;

import dy.android.base.DyBasePager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提现页面：展示可提现余额与银行卡信息，校验交易密码后提交提现申请。
 */

public class TiXianFragment extends DyBasePager {
    /**
     * These view fields are set by the generated binder in onCreateViewContent and set to null
     * again in onDestroyView, so callbacks that arrive outside that window would find them null.
     */
    @Bind(R.id.tv_account_all)
    TextView tvAccountAll;
    @Bind(R.id.tv_from_person)
    TextView tvFromPerson;
    @Bind(R.id.tv_from_shop)
    TextView tvFromShop;
    @Bind(R.id.et_tixian_num)
    EditText etTixianNum;
    @Bind(R.id.tv_cash_all)
    TextView tvCashAll;
    @Bind(R.id.tv_can_cash_yue)
    TextView tvCanCashYue;
    @Bind(R.id.tv_shouxu_money)
    TextView tvShouxuMoney;
    @Bind(R.id.et_pay_pwd)
    EditText etPayPwd;
    @Bind(R.id.tv_button)
    TextView tvButton;
    @Bind(R.id.tv_card_number)
    TextView tvCardNumber;
    @Bind(R.id.tv_card_ownner)
    TextView tvCardOwnner;
    /**
     * Holds the amount text taken from etTixianNum when submit is clicked; postOrder reads it as
     * pdc_amount.
     */
    private String money;
    /**
     * bankNum, name and personId stay null until initNetData's success path sets them; onClick
     * refuses to submit while any of them is empty.
     */
    private String bankNum;
    private String name;
    private String personId;
    private String all;
    private String shouxu;


    /**
     * Builds the title bar. Only the back icon is handled; it reports operate(0, "提现") to
     * pageClickListener when one is set, and does nothing otherwise.
     */
    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("提现");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.title_bar_back://返回
                        if (pageClickListener != null) {
                            pageClickListener.operate(0, "提现");
                        }
                        break;
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_ti_xian;
    }

    @Override
    protected void onCreateViewContent(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    /**
     * Sends both requests one after the other without waiting. Each shows and hides the same
     * loading indicator through its own onLoadState.
     */
    @Override
    protected void fromNetGetData() {
        initFenData();
        initNetData();
    }

    /**
     * Unbinding after the parent teardown nulls the view fields through the generated unbind.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and stops. For example,
     * "150" passes the minimum while "80" shows the below-100 message. Because || short-circuits,
     * parseFloat runs only when StringCheckUtil.isNumber has returned true. A later check on name,
     * personId and bankNum blocks submission until initNetData has succeeded.
     */
    @OnClick({R.id.tv_button, R.id.tv_cash_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_button:
                money = etTixianNum.getText().toString();
                final String pwd = etPayPwd.getText()
                        .toString();
                if (TextUtils.isEmpty(money)) {
                    ToastUtils.showToast(mContext, "请输入提现金额");
                } else if (!StringCheckUtil.isNumber(money) || Float.parseFloat(money) < 100) {
                    ToastUtils.showToast(mContext, "每次提现金额不得小于100");
                } else if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(mContext, "请输入交易密码");
                } else if (TextUtils.isEmpty(name) || TextUtils.isEmpty(personId)) {
                    ToastUtils.showToast(mContext, "无法获取你的个人信息，暂无法交易");
                } else if (TextUtils.isEmpty(bankNum)) {
                    ToastUtils.showToast(mContext, "无法获取你的银行卡，暂无法交易");
                } else if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(mContext, "请输入交易密码");
                } else if (!TextUtils.equals(MD5Util.Md5(pwd), SharePreferenceUtil.getInstance(mContext)
                        .getString("pay"))) {
                    ToastUtils.showToast(mContext, "交易密码不正确");
                } else {
                    postOrder();
                }
                break;
            // Copies the shown withdrawable balance into the amount field; the amount still goes
            // through the same checks when submit is clicked.
            case R.id.tv_cash_all:
                all = tvCanCashYue.getText()
                        .toString();
                etTixianNum.setText(all);
                break;
        }
    }

    /**
     * GETs details for the member id stored under "uId". On code "1" the JSON supplies the fee
     * text, the holder name, the card number and the id number. Any other code shows the empty
     * view and toasts the raw response.
     */
    private void initNetData() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("member_id", SharePreferenceUtil.getInstance(getActivity())
                .getString("uId"));
        DyXUtilsUtil.getInstance(getActivity())
                .setLog(true)
                .requestGet(ConstantUtil.host + "Jinfu/tixian", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String success, String code) {
                        try {
                            Log.i("sun", "订单==" + success);
                            if (TextUtils.equals("1", code)) {
                                JSONObject object = new JSONObject(success);
                                tvShouxuMoney.setText(object.getString("shuaka_tixianrate"));
                                name = object.getString("real_name");
                                bankNum = object.getString("bank_number");
                                // getString throws when a key is absent. Fields assigned before
                                // the missing key keep their new values, and the catch shows a
                                // generic toast.
                                personId = object.getString("id_card");
                                shouxu = object.getString("shuaka_tixianrate");
                                tvCardNumber.setText(bankNum);
                                tvCardOwnner.setText(name);
                            } else {
                                showEmptyView(true, "当前暂无数据");
                                ToastUtils.showToast(getActivity(), success);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(getActivity(), "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String error_msg) {
                        // Every state first clears the empty view and the loading view. State 1
                        // shows loading again, and states 3 and 4 toast error_msg.
                        showEmptyView(false);
                        showViewLoading(false);
                        if (state == 1) {
                            showViewLoading(true);
                        } else if (state == 4 || state == 3) {
                            ToastUtils.showToast(getActivity(), error_msg);
                        }
                    }
                });
    }

    /**
     * POSTs for balances. The personal figure comes from available_money, and the withdrawable
     * balance from member_shuaka_money, which the fill-all click copies. The shop and total views
     * are always set to "0".
     */
    private void initFenData() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext)
                .getString("uId"));
        DyXUtilsUtil.getInstance(mContext)
                .setLog(true)
                .requestPost(ConstantUtil.host + "Jinfu/jinfu", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String success, String code) {
                        try {
                            Log.i("sun", "订单==" + success);
                            if (TextUtils.equals("1", code)) {
                                JSONObject object = new JSONObject(success);
                                tvFromPerson.setText(object.getString("available_money"));
                                tvFromShop.setText("0");
                                tvAccountAll.setText("0");
                                tvCanCashYue.setText(object.getString("member_shuaka_money"));
                            } else {
                                ToastUtils.showToast(mContext, success);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(mContext, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String error_msg) {
                        showViewLoading(false);
                        if (state == 1) {
                            showViewLoading(true);
                        } else if (state == 4 || state == 3) {
                            ToastUtils.showToast(mContext, error_msg);
                        }
                    }
                });
    }

    /**
     * Posts the amount together with the card and identity values loaded by initNetData. On code
     * "1" it toasts the response's message and finishes the host activity; otherwise it toasts the
     * raw response.
     */
    private void postOrder() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext)
                .getString("uId"));
        params.put("pdc_amount", money);
        params.put("pdc_bank_name", bankNum);
        params.put("pdc_bank_no", personId);
        params.put("pdc_bank_user", name);
        DyXUtilsUtil.getInstance(mContext)
                .setLog(true)
                .requestPost(ConstantUtil.host + "Jinfu/dowithdraw", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String success, String code) {
                        try {
                            Log.i("sun", "订单==" + success);
                            if (TextUtils.equals("1", code)) {
                                JSONObject object = new JSONObject(success);
                                ToastUtils.showToast(mContext, object.getString("message"));
                                getActivity().finish();
                            } else {
                                ToastUtils.showToast(mContext, success);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(mContext, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String error_msg) {
                        showViewLoading(false);
                        if (state == 1) {
                            showViewLoading(true);
                        } else if (state == 4 || state == 3) {
                            ToastUtils.showToast(mContext, error_msg);
                        }
                    }
                });
    }

}
