/*
 * Withdrawal screen. On data load it POSTs to `Jinfu/jinfu` for the earnings totals and available
 * balance, and GETs `Jinfu/tixian` for the fee rate and the holder's name, bank number and ID
 * card, which it keeps in fields. The "all" button copies the shown balance into the amount box.
 * The submit button runs a chain of checks, including comparing the MD5 of the entered password
 * with the stored "pay" preference, and then POSTs `Jinfu/dowithdraw`; on success it finishes the
 * host activity. Submission needs the account fields from the `Jinfu/tixian` reply, so it is
 * refused until that reply has arrived with those values.
 */
package com.jalbenor.happybuy.jinfu.pager;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.jinfu.JinFuPayCodeActivity;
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
 * describe:金服提现
 */

public class JinFuCashFragment extends DyBasePager {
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
    @Bind(R.id.tv_card_number)
    TextView tvCardNumber;
    @Bind(R.id.tv_card_ownner)
    TextView tvCardOwnner;
    @Bind(R.id.tv_button)
    TextView tvButton;
    /**
     * `name`, `bankNum`, `personId` and `shouxu` are set only by the `initNetData` reply. `all`
     * and `money` are set in `onClick`, and `postOrder` reads `money`, `bankNum`, `personId` and
     * `name`.
     */
    private String all,money,name,bankNum,personId,shouxu;


    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.color.splash_blue, true);
        titleText.setTxtTitleName("提现");
        titleText.setTxtTitleEdtR(0, "明细");
        titleText.setShowIcon(true, true, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back&&pageClickListener!=null) {
                    // The back button passes 401 and the title text to the page listener, when one
                    // is set.
                    pageClickListener.operate(401,"提现");
                }
                if (btv.getId() == R.id.title_bar_edt) {
                    // Opens `JinFuPayCodeActivity` with the tab extra "提现记录" and id "0" to show
                    // the withdrawal records.
                    Intent detical = new Intent(mContext, JinFuPayCodeActivity.class);
                    detical.putExtra("tab", "提现记录");
                    detical.putExtra("id", "0");
                    startActivity(detical);
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_jin_fu_cash;
    }

    @Override
    protected void onCreateViewContent(View view) {
        ButterKnife.bind(this,view);
    }

    @Override
    protected void fromNetGetData() {
        // Both requests start at once and nothing orders their replies; each fills its own views
        // independently.
        initFenData();
        initNetData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initNetData() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(getActivity()).getString("uId"));
        DyXUtilsUtil.getInstance(getActivity()).
                setLog(true).
                requestGet(ConstantUtil.host + "Jinfu/tixian", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            Log.i("sun", "订单==" + result);
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result);
                                // The fee rate is shown here and also kept in `shouxu`.
                                tvShouxuMoney.setText(object.getString("shuaka_tixianrate"));
                                name=object.getString("real_name");
                                bankNum=object.getString("bank_number");
                                personId=object.getString("id_card");
                                shouxu=object.getString("shuaka_tixianrate");
                                tvCardNumber.setText(bankNum);
                                tvCardOwnner.setText(name);

                            } else {
                                showEmptyView(true, "当前暂无数据");
                                ToastUtils.showToast(getActivity(), result);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(getActivity(), "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        showEmptyView(false);
                        // State 1 shows the loading indicator; states 3 and 4 toast the error
                        // text.
                        if (state == 1) {
                            showViewLoading(true);

                        } else if ( state == 4 || state == 3) {
                            ToastUtils.showToast(getActivity(), strError);
                        }
                    }
                });
    }
    private void initFenData() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        DyXUtilsUtil.getInstance(mContext).
                setLog(true).
                requestPost(ConstantUtil.host + "Jinfu/jinfu", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            Log.i("sun", "订单==" + result);
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result);
                                tvAccountAll.setText(object.getString("sum_shouyi"));
                                tvFromShop.setText(object.getString("tenant_shouyi"));
                                tvFromPerson.setText(object.getString("my_shouyi"));
                                tvCanCashYue.setText(object.getString("member_shuaka_money"));
                            } else {
                                ToastUtils.showToast(mContext, result);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(mContext, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        // Hides the loading indicator on every state change, then shows it again
                        // for state 1, so it stays visible only while the state is 1.
                        showViewLoading(false);
                        if (state == 1) {
                            showViewLoading(true);

                        } else if ( state == 4 || state == 3) {
                            ToastUtils.showToast(mContext, strError);
                        }
                    }
                });
    }

    @OnClick({R.id.tv_cash_all, R.id.tv_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cash_all:
                // Copies the available-balance text as it is displayed into the amount box.
                all=tvCanCashYue.getText().toString();
                etTixianNum.setText(all);
                break;
            case R.id.tv_button:
                money=etTixianNum.getText().toString();
                String pwd=etPayPwd.getText().toString();
                // The checks run in order and the first one that fails shows a toast and breaks
                // out of the switch. Example: "50" passes the empty and number checks, parses to
                // 50 and is below 100, so the minimum-amount toast appears and nothing is sent.
                if (TextUtils.isEmpty(money)){
                    ToastUtils.showToast(mContext,"请输入提现金额");break;
                }
                if (!StringCheckUtil.isNumber(money)){
                    ToastUtils.showToast(mContext,"请输入提现金额");break;
                }
                if (Float.parseFloat(money)<100){
                    ToastUtils.showToast(mContext,"最低提现金额不能小于100");break;
                }
                if (TextUtils.isEmpty(pwd)){
                    ToastUtils.showToast(mContext,"请输入交易密码");break;
                }
                // These values come only from the `initNetData` reply; if it has not arrived or
                // had no success flag, they are still null and the withdrawal stops here.
                if (TextUtils.isEmpty(name)||TextUtils.isEmpty(personId)){
                    ToastUtils.showToast(mContext,"无法获取你的个人信息，暂无法交易");break;
                }
                if (TextUtils.isEmpty(bankNum)){
                    ToastUtils.showToast(mContext,"无法获取你的银行卡，暂无法交易");break;
                }
                if (TextUtils.isEmpty(pwd)){
                    ToastUtils.showToast(mContext,"请输入交易密码");break;
                }
                // The password is checked only on the device: its MD5 is compared with the value
                // stored under the "pay" preference.
                if (!TextUtils.equals(MD5Util.Md5(pwd),
                        SharePreferenceUtil.getInstance(mContext).getString("pay"))){
                    ToastUtils.showToast(mContext,"交易密码不正确");break;
                }
                // Reached only when every check above has passed.
                postOrder();
                break;
        }
    }

    private void postOrder() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        // `money` is the raw text from the amount box, already checked by `onClick`.
        params.put("pdc_amount",money);
        params.put("pdc_bank_name",bankNum);
        params.put("pdc_bank_no",personId);
        params.put("pdc_bank_user",name);
        DyXUtilsUtil.getInstance(mContext).
                setLog(true).
                requestPost(ConstantUtil.host + "Jinfu/dowithdraw", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            Log.i("sun", "订单==" + result);
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result);
                                ToastUtils.showToast(mContext, object.getString("message"));
                                // On success this toasts the server's "message" and closes the
                                // hosting activity.
                                getActivity().finish();
                            } else {
                                ToastUtils.showToast(mContext, result);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(mContext, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        // Uses the same loading-indicator handling as the earnings request.
                        showViewLoading(false);
                        if (state == 1) {
                            showViewLoading(true);

                        } else if ( state == 4 || state == 3) {
                            ToastUtils.showToast(mContext, strError);
                        }
                    }
                });
    }
}
