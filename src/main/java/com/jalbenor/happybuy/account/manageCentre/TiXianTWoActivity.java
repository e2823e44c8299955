/*
 * Shows either a withdrawal form or a transfer-to-available form, chosen by the "name" intent
 * extra, and submits the entered amount to the server. onCreate sets the labels for the chosen
 * mode and calls initNetData, whose response fills the bank and balance fields that postOrder
 * later sends. A submit click first passes through checkCondition, which validates the amount and
 * compares the MD5 of the typed trade password with the hash kept in preferences. Only then does
 * postOrder post the request. The mode, bank and money fields are shared state between these
 * steps, so postOrder relies on initNetData having succeeded first.
 */
package com.jalbenor.happybuy.account.manageCentre;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.GetAccountInfo;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.MD5Util;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.util.StringCheckUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户提现、转可用
 * id  1代表提现，其他代表转可用
 */
public class TiXianTWoActivity extends Activity {


    @Bind(R.id.view_head)
    View viewHead;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_other)
    TextView tvOther;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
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
    @Bind(R.id.ll_shouxufei)
    LinearLayout llShouxufei;
    /**
     * Mode flag read from the "name" extra. "1" selects withdrawal; any other value, including a
     * missing extra, selects transfer.
     */
    private String id;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_type_tixian)
    TextView tvTypeTixian;
    @Bind(R.id.tv_shouxu)
    TextView tvShouxu;
    @Bind(R.id.tv_card_number)
    TextView tvCardNumber;
    @Bind(R.id.tv_card_ownner)
    TextView tvCardOwnner;
    /**
     * Filled by initNetData from the "content" object of the server reply; they stay null until
     * that request succeeds.
     */
    private String bankNum;
    private String bankOwnner;
    private String bankNAme;
    private String personId;
    private String bankId;
    private String shouXu;
    private String jieshi;
    private String keyong;
    private String pwd;
    /**
     * Amount taken from etDuiNum by checkCondition, or from the balance label by the fill-all
     * click, and sent as pdc_amount.
     */
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_xian_two);
        ButterKnife.bind(this);
        //id  1代表提现，其他代表转可用
        id = getIntent().getStringExtra("name");

        // Both branches hide the fee row; they differ only in the texts shown.
        if (TextUtils.equals("1", id)) {//提现
            llShouxufei.setVisibility(View.GONE);
            tvTitle.setText("提现");
            tvDuiAll.setText("全提");
            tvType.setText("我要提现");
            tvTypeTixian.setText("可提现余额");
            tvButton.setText("确认提现");

        } else {//转可用
            tvDuiAll.setText("全转");
            tvTitle.setText("转可用");
            tvType.setText("转可用");
            tvTypeTixian.setText("可转余额");
            tvButton.setText("转可用");
            llShouxufei.setVisibility(View.GONE);
        }
        // Runs after the labels are set; the balance and card views keep their layout text until
        // the response arrives.
        initNetData();

    }


    @OnClick({R.id.tv_back, R.id.tv_dui_all, R.id.tv_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_dui_all:
                // Copies the displayed balance text into the amount box. It is still validated on
                // submit, because checkCondition rereads etDuiNum.
                money = tvCanDuiJifen.getText().toString();
                etDuiNum.setText(money);
                break;
            case R.id.tv_button:
                //验证条件
                if (checkCondition()) {
                    postOrder();

                }
                break;
        }
    }

    /**
     * Sends the request with the fields captured earlier, with type carrying the mode flag. On
     * state "1" it creates a GetAccountInfo for this activity. Any other state shows the server
     * message as a toast, and an exception shows a fixed network-fault toast.
     */
    private void postOrder() {
        Map<String, Object> mMapParams = new HashMap<>();
        mMapParams.put("member_id", SharePreferenceUtil.getInstance(this).getString("uId"));
        mMapParams.put("pdc_amount", money);
        mMapParams.put("pdc_bank_name", bankNAme);
        mMapParams.put("pdc_bank_no", personId);
        mMapParams.put("pdc_bank_user", bankOwnner);
        mMapParams.put("type", id);
        DyXUtilsUtil.getInstance(this).setLog(true)
                .requestPost(ConstantUtil.host + "shop/dowithdraw", mMapParams, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String strMsg, String strState) {
                        try {
                            if (TextUtils.equals("1", strState)) {
                                JSONObject jsonObject = new JSONObject(strMsg);
                                new GetAccountInfo(TiXianTWoActivity.this, null, null);
                            } else {
                                ToastUtils.showToast(TiXianTWoActivity.this, strMsg);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(TiXianTWoActivity.this, "网络故障101");
                        }


                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        // 3、4 为请求出错的状态
                        if (state == 4 || state == 3) {
                            ToastUtils.showToast(TiXianTWoActivity.this, strError);
                        }

                    }

                });

    }


    /**
     * Checks run in order and stop at the first failure, showing one toast: empty amount,
     * non-numeric amount, amount under 500 in withdrawal mode only, empty password, then password
     * mismatch. For example, "300" with id "1" is rejected at the 500 check, while "300" in
     * transfer mode passes it and moves on to the password checks.
     */
    private boolean checkCondition() {
        boolean canSubmit = false;
//        判断交易密码与输入密码
        money = etDuiNum.getText().toString();
        // The value stored under "pay" is compared with the MD5 of the typed password, so it must
        // already be in that hashed form.
        pwd = SharePreferenceUtil.getInstance(this).getString("pay");
        String payPwd = etPayPwd.getText().toString();

        if (TextUtils.isEmpty(money)) {
            ToastUtils.showToast(TiXianTWoActivity.this, "请输入提现金额");
        } else if (!StringCheckUtil.isNumber(money)) {
            ToastUtils.showToast(TiXianTWoActivity.this, "请输入提现金额");
        } else if (Float.parseFloat(money) < 500 && TextUtils.equals("1", id)) {
            ToastUtils.showToast(TiXianTWoActivity.this, "每次提现金额不得小于500");
        } else if (TextUtils.isEmpty(payPwd)) {
            ToastUtils.showToast(TiXianTWoActivity.this, "请输入交易密码");
        } else if (!TextUtils.equals(MD5Util.Md5(payPwd), pwd)) {
            ToastUtils.showToast(TiXianTWoActivity.this, "交易密码不正确，请确认后重新输入");
        } else {
            canSubmit = true;


        }

        return canSubmit;
    }


    /**
     * Fetches the member's bank card and balances for the uId kept in preferences.
     */
    private void initNetData() {
        Map<String, Object> mMapParams = new HashMap<>();
        mMapParams.put("member_id", SharePreferenceUtil.getInstance(TiXianTWoActivity.this).getString("uId"));
        DyXUtilsUtil.getInstance(TiXianTWoActivity.this).setLog(true)
                .requestPost(ConstantUtil.host + "shop/tixian", mMapParams, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String strMsg, String strState) {
                        try {
                            Log.i("sun", "订单==" + strMsg);
                            if (TextUtils.equals("1", strState)) {
                                JSONObject jsonObject = new JSONObject(strMsg);
                                JSONObject content = jsonObject.getJSONObject("content");

                                // getString throws if a key is missing. That jumps to the catch
                                // below, so fields assigned before the missing key keep their new
                                // values and the rest stay unset.
                                bankNum = content.getString("bank_number");
                                bankId = content.getString("id");
                                bankNAme = content.getString("bank_branch");
                                bankOwnner = content.getString("bank_realname");
                                personId = content.getString("id_card");
                                shouXu = content.getString("tx_rate");
                                jieshi = content.getString("member_store_collection");//可提现金额
                                keyong = content.getString("available_money");//可用金额

                                // The balance label shows member_store_collection in both modes,
                                // so the fill-all click copies that value.
                                tvCanDuiJifen.setText(jieshi);
                                tvShouxuMoney.setText(shouXu);
                                tvCardNumber.setText(bankNum);
                                tvCardOwnner.setText(bankOwnner);

                            } else {
                                com.galdetra.applib.util.ToastUtils.showToast(TiXianTWoActivity.this, strMsg);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            com.galdetra.applib.util.ToastUtils.showToast(TiXianTWoActivity.this, "网络故障101");
                        }


                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        // 3、4 为请求出错的状态
                        if (state == 4 || state == 3) {
                            com.galdetra.applib.util.ToastUtils.showToast(TiXianTWoActivity.this, strError);
                        }

                    }

                });

    }

}
