/*
 * Runs the withdrawal page. On load it posts the member id to Withdraw/index, keeps the returned
 * bank and balance fields, and shows the balance, fee, card number and owner. Tapping "all" copies
 * the shown balance into the amount field. Submit runs checkCondition, which rejects an empty,
 * non-numeric or below-100 amount and a password whose MD5 differs from the stored "pay" value.
 * postCash then sends the amount, with the bank fields kept by getInfo, to Withdraw/dowithdraw. On
 * success it shows the server message and builds a GetAccountInfo with null arguments.
 */
package com.jalbenor.happybuy.account.yue;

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

public class YueTiXianFragment extends DyBasePager {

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
     * Set by the "all" tap, but checkCondition overwrites it from the amount field before every
     * submit, so postCash always sends the edited text.
     */
    private String all;
    private String payPwd;
    private String carNum;
    private String ownner;
    /**
     * Taken from bank_branch in the getInfo response and sent as pdc_bank_name; it stays null
     * until getInfo succeeds.
     */
    private String bank;
    private String perSionId;
    private String yue;
    /**
     * Kept as the raw server strings and shown unformatted.
     */
    private String shouxu;

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("提现");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back && pageClickListener != null) {
                    pageClickListener.operate(0, "余额提现");
                }

            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_yue_ti_xian;
    }

    @Override
    protected void onCreateViewContent(View view) {

        ButterKnife.bind(this, view);
    }

    @Override
    protected void fromNetGetData() {
        getInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_cash_all, R.id.tv_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cash_all:
                // Copies the raw balance text, which stays empty until getInfo succeeds; the
                // copied value is still checked on submit.
                all = tvCanCashYue.getText().toString();
                etTixianNum.setText(all);
                break;
            case R.id.tv_button:


                // postCash runs only when every check passes; each failing check has already shown
                // its own toast.
                if (checkCondition()) {

                    postCash();

                }
                break;


        }
    }

    private void getInfo() {

        // The loader is shown here and hidden in onLoadState.
        showViewLoading(true);
        final Map<String, Object> params = new HashMap<>();

        //插入发起请求的会员id
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        String url = ConstantUtil.host + "Withdraw/index";
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(url, params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    // Only rtnMsg "1" counts as success; otherwise the whole result text is shown
                    // as the toast.
                    if (TextUtils.equals("1", rtnMsg)) {

                        JSONObject object = new JSONObject(result);
                        // If a key is missing, getString throws before any text view is set,
                        // though the fields read earlier may already hold new values.
                        carNum = object.getString("bank_number");
                        ownner = object.getString("real_name");
                        bank = object.getString("bank_branch");
                        shouxu = object.getString("tx_rate");
                        perSionId = object.getString("pdc_bank_no");
                        yue = object.getString("available_money");

                        tvCanCashYue.setText(yue);
                        tvShouxuMoney.setText(shouxu);
                        tvCardNumber.setText(carNum);
                        tvCardOwnner.setText(ownner);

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
                // The loader is hidden first. State 1 shows it again, states 3 and 4 toast
                // strError, and any other state leaves it hidden.
                showViewLoading(false);
                if (state == 1) {

                    showViewLoading(true);

                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);

                }
            }
        });
    }

    private void postCash() {
        showViewLoading(true);
        final Map<String, Object> params = new HashMap<>();

        //插入发起请求的会员id,以及会员用户名
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("member_name", SharePreferenceUtil.getInstance(mContext).getString("account"));

        // The amount is sent as the validated string from checkCondition. The bank fields come
        // from getInfo and are null if it never succeeded.
        params.put("pdc_amount", all);
        params.put("pdc_bank_name", bank);
        params.put("pdc_bank_no", carNum);
        params.put("pdc_bank_user", ownner);

        String url = ConstantUtil.host + "Withdraw/dowithdraw";
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(url, params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {

                        JSONObject object = new JSONObject(result);
                        String ss = object.getString("message");
                        ToastUtils.showToast(mContext, ss);


                        // Built with null arguments, unlike the "getSelf" tag used on the balance
                        // page.
                        new GetAccountInfo(mContext, null, null);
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

    private boolean checkCondition() {
        boolean isTrue = false;
        // Both inputs are read again on each call, so the checks always use the current text.
        all = etTixianNum.getText().toString();
        payPwd = etPayPwd.getText().toString();
        String savedPayPwd = SharePreferenceUtil.getInstance(mContext).getString("pay");
        if (TextUtils.isEmpty(all)) {
            ToastUtils.showToast(mContext, "请输入提现金额");
            return isTrue;
        }

        // The empty check and the numeric check show the same prompt.
        if (!StringCheckUtil.isNumber(all)) {
            ToastUtils.showToast(mContext, "请输入提现金额");
            return isTrue;
        }
        // For example, "99.5" parses to 99.5, which is below 100 and is rejected; "100" passes.
        if (Float.parseFloat(all) < 100) {
            ToastUtils.showToast(mContext, "每次最低提现100元");
            return isTrue;
        }
        if (TextUtils.isEmpty(payPwd)) {
            ToastUtils.showToast(mContext, "请输入交易密码");
            return isTrue;
        }
        // The typed password is hashed with MD5 and compared with the stored "pay" value.
        // TextUtils.equals also handles a null stored value, which just fails the match.
        if (!TextUtils.equals(savedPayPwd, MD5Util.Md5(payPwd))) {
            ToastUtils.showToast(mContext, "交易密码不正确");
            return isTrue;
        }
        // Reached only after all five checks have passed.
        isTrue = true;
        return isTrue;
    }


}
