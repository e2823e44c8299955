/*
 * A pager screen titled "兑冲". On data load it posts the member id to Withdraw/index and fills the
 * available amount and the tx_rate value from the reply. On submit it validates the amount and the
 * pay password, then posts the amount to Withdraw/dowithdraw. A successful post starts a
 * GetAccountInfo with the "refreshAccountInfo" action, which the inner receiver listens for to
 * reread the "keyong" preference into both the field and the label. The receiver lives from the
 * first title bar build until onDestroyView.
 */
package com.jalbenor.happybuy.account.managerJifen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.galdetra.applib.util.StringCheckUtil;

import dy.android.base.DyBasePager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChargeJiFenFragment extends DyBasePager {
    @Bind(R.id.et_dui_num)
    EditText etDuiNum;
    @Bind(R.id.tv_dui_all)
    TextView tvDuiAll;
    @Bind(R.id.tv_can_dui_jifen)
    TextView tvCanDuiJifen;
    @Bind(R.id.tv_shouxu_money)
    TextView tvShouxuMoney;
    @Bind(R.id.et_pay_pwd)
    EditText etPayPwd;
    @Bind(R.id.tv_button)
    TextView tvButton;


    /**
     * These four fields are filled from the Withdraw/index reply by initData.
     */
    private String realName;
    private String bankNum;
    private String bankName;
    private String personId;
    private String PayPwd;
    /**
     * Available amount used by the submit checks. initData sets it from available_money and the
     * receiver later sets it from the "keyong" preference; it stays null until one of them runs.
     */
    private String keyong;
    private String shouxufei;
    private String out;
    private MyBroadCast myBroadCast;


    @Override
    protected View titleBarSet() {
        if (myBroadCast == null) {
            myBroadCast = new MyBroadCast();
            register();
        }
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("兑冲");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "兑冲");
                    }
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_charge2;
    }

    @Override
    protected void onCreateViewContent(View view) {
        ButterKnife.bind(this, view);
        // The stored hash is read once per view creation, so the password check compares against
        // whatever "pay" held at that time.
        PayPwd = SharePreferenceUtil.getInstance(mContext).getString("pay");

    }

    @Override
    protected void fromNetGetData() {
        // Unlike the sell screen, the available amount here comes from the network rather than the
        // cached preference.
        initData();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super.onDestroyView and ButterKnife.unbind, so the receiver is gone
        // before its label is cleared.
        if (myBroadCast != null) {
            getActivity().unregisterReceiver(myBroadCast);
            myBroadCast = null;
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_dui_all, R.id.tv_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dui_all:
                // Fills the input with the label's current text, which is whatever initData or the
                // receiver last set.
                out = tvCanDuiJifen.getText().toString();
                etDuiNum.setText(out);
                break;


            case R.id.tv_button:

                out = etDuiNum.getText().toString();
                String pp = etPayPwd.getText().toString();
                // Checks run in order and stop at the first failure. With keyong "500", input "80"
                // fails the 100 minimum, and "600" passes the number and password checks but then
                // fails against 500. Input "150" with the right password posts.
                if (TextUtils.isEmpty(out)) {
                    ToastUtils.showToast(mContext, "请输入兑冲积分");
                } else if (!StringCheckUtil.isNumber(out) || Float.parseFloat(out) < 100) {
                    ToastUtils.showToast(mContext, "每次对冲不得低于100积分");

                } else if (TextUtils.isEmpty(pp)) {
                    ToastUtils.showToast(mContext, "请输入交易密码");
                } else if (!TextUtils.equals(PayPwd, MD5Util.Md5(pp))) {
                    // the stored pay password is kept as an MD5 hash
                    ToastUtils.showToast(mContext, "交易密码不正确，请重新输入");
                } else if (keyong == null || (Float.parseFloat(keyong)) <= 0) {
                    // Reached when the amount is still null, because initData has not succeeded
                    // and no broadcast has arrived, or when it parses to zero or below.
                    ToastUtils.showToast(mContext, "当前无可兑冲积分");
                } else if ((Float.parseFloat(out)) > (Float.parseFloat(keyong))) {
                    ToastUtils.showToast(mContext, "兑冲积分不能高于可兑冲积分");
                } else {
                    postCharge();
                }
                break;
        }

    }

    private void initData() {
        // The loader is shown before the request. onLoadState hides it, shows it again only for
        // state 1 and toasts strError for states 3 and 4.
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        DyXUtilsUtil.getInstance(mContext)
                .setLog(true)
                .requestPost(ConstantUtil.host + "Withdraw/index", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {

                        try {
                            Log.i("sun", "订单==" + result);
                            // Only rtnMsg "1" is parsed. Each getString throws when its key is
                            // missing, so the catch skips the remaining fields and label updates.
                            if (TextUtils.equals("1", rtnMsg)) {

                                JSONObject object = new JSONObject(result);
                                bankNum = object.getString("bank_number");
                                realName = object.getString("real_name");
                                bankName = object.getString("bank_branch");
                                personId = object.getString("pdc_bank_no");
                                keyong = object.getString("available_money");
                                // tx_rate is shown as it stands in tvShouxuMoney; nothing is
                                // computed from it here.
                                shouxufei = object.getString("tx_rate");
                                tvCanDuiJifen.setText(keyong);
                                tvShouxuMoney.setText(shouxufei);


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
                        showViewLoading(false);
                        if (state == 1) {
                            showViewLoading(true);
                        } else if (state == 4 || state == 3) {
                            ToastUtils.showToast(mContext, strError);

                        }
                    }
                });

    }

    private void postCharge() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        // Only the member id and amount are sent; the password is checked locally and is not
        // included.
        params.put("pdc_amount", out);
        DyXUtilsUtil.getInstance(mContext)
                .setLog(true)
                .requestPost(ConstantUtil.host + "Withdraw/dowithdraw", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {

                        try {
                            Log.i("sun", "订单==" + result);
                            // On success the reply's message is toasted and GetAccountInfo is
                            // started with the action the receiver listens for. Any other rtnMsg
                            // toasts the raw result.
                            if (TextUtils.equals("1", rtnMsg)) {

                                JSONObject object = new JSONObject(result);
                                ToastUtils.showToast(mContext, object.getString("message"));
                                new GetAccountInfo(getActivity(), "refreshAccountInfo", null);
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
                        showViewLoading(false);
                        if (state == 1) {
                            showViewLoading(true);
                        } else if (state == 4 || state == 3) {
                            ToastUtils.showToast(mContext, strError);

                        }
                    }
                });
    }

    private void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("refreshAccountInfo");
        // Registered on the host activity, so it must be unregistered through that activity, as
        // onDestroyView does.
        getActivity().registerReceiver(myBroadCast, filter);
    }


    // Refreshes the available points once the account info has been reloaded
    public class MyBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Overwrites the amount used by the checks as well as the label, so validation follows
            // the refreshed preference value.
            keyong = SharePreferenceUtil.getInstance(mContext).getString("keyong");
            tvCanDuiJifen.setText(keyong);
        }
    }
}
