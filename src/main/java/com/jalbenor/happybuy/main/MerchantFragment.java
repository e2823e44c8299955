/*
 * Shows a merchant payment page whose content depends on the stored login and merchant status.
 * When data loads, the page reads the saved "uId". Without it, the empty view shows a login
 * prompt. With it, the page posts member_id to the payment endpoint. A successful reply stores the
 * store id and name and draws a QR code. Any other reply starts a second request for the
 * application step and shows a become-merchant prompt. Both network callbacks and onClick share
 * dataUid, dataState and dataStoreId, so what a click does depends on which replies have already
 * arrived.
 */
package com.jalbenor.happybuy.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;
import com.jalbenor.happybuy.account.becomebusinessman.PayZhengShuActivity;
import com.jalbenor.happybuy.login.UserEnterActivity;
import com.jalbenor.happybuy.money.MerchantActivity;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.CreateQrUtil;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Store id and name come from the payment reply, uid from shared preferences, and the step from
 * the status reply; all stay null until set.
 */
public class MerchantFragment extends DyBasePager implements View.OnClickListener {
    private View emptyView;
    private TextView emptyTxt;
    private Button emptyBtn;

    private ImageView imgViewQr;

    private String dataStoreId;
    private String dataStoreName;

    private String dataUid;
    private String dataState;


    @Override
    protected View titleBarSet() {
        DyTitleText title = new DyTitleText(mContext);
        title.setTitleBgColor(R.drawable.merchant_bg_title_color, true);
        title.setTxtTitleName("商家收款");
        title.setShowIcon(false, false, false);
        return title;
    }


    @Override
    protected int onCreateViewId() {
        if (getArguments() != null) {
            Log.i("happyPei", "????");
        }
        return R.layout.main_merchant_money;
    }

    @Override
    protected void onCreateViewContent(View view) {
        // The empty view, its text and its button are reused for both the not-logged-in and the
        // not-a-merchant states, with only the texts changed.
        emptyView = view.findViewById(R.id.pay_empty);
        emptyTxt = (TextView) view.findViewById(R.id.txt_info);
        emptyBtn = (Button) view.findViewById(R.id.btn_join);
        emptyBtn.setOnClickListener(this);
        view.findViewById(R.id.txt_type).setOnClickListener(this);
        view.findViewById(R.id.txt_way).setOnClickListener(this);
        imgViewQr = (ImageView) view.findViewById(R.id.img_qr);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Both handled clicks first send users with no uid to the login screen; the uid is
        // refreshed only in fromNetGetData, not here.
        switch (v.getId()) {
            case R.id.btn_join:
                if (TextUtils.isEmpty(dataUid)) {
                    startActivity(new Intent(mContext, UserEnterActivity.class));
                } else {
                    // The step is compared as a string, and each branch passes the step's digit as
                    // the "id" extra; for example, "step4" opens AccountGradeTwoActivity with id
                    // "4". Any other value starts nothing, including null before the status reply
                    // arrives.
                    if (TextUtils.equals("step0", dataState)) {
                        Intent intent = new Intent(getActivity(), AccountGradeOneActivity.class);
                        intent.putExtra("name", "商户协议");
                        intent.putExtra("id", "0");
                        startActivity(intent);
                    } else if (TextUtils.equals("step3", dataState)) {
                        Intent shenqing = new Intent(getActivity(), AccountGradeTwoActivity.class);
                        shenqing.putExtra("name", "申请成为商家");
                        shenqing.putExtra("id", "3");
                        startActivity(shenqing);
                    } else if (TextUtils.equals("step4", dataState)) {
                        Intent shenqing = new Intent(getActivity(), AccountGradeTwoActivity.class);
                        shenqing.putExtra("name", "申请成为商家");
                        shenqing.putExtra("id", "4");
                        startActivity(shenqing);
                    } else if (TextUtils.equals("step5", dataState)) {
                        Intent shenqing = new Intent(getActivity(), AccountGradeTwoActivity.class);
                        shenqing.putExtra("name", "申请成为商家");
                        shenqing.putExtra("id", "5");
                        startActivity(shenqing);
                    } else if (TextUtils.equals("step6", dataState)) {
                        Intent shenqing = new Intent(getActivity(), AccountGradeTwoActivity.class);
                        shenqing.putExtra("name", "申请成为商家");
                        shenqing.putExtra("id", "6");
                        startActivity(shenqing);
                    } else if (TextUtils.equals("step7", dataState)) {
                        // Unlike steps 3 to 6, step 7 goes to the certificate payment screen while
                        // keeping the same name extra.
                        Intent shenqing = new Intent(getActivity(), PayZhengShuActivity.class);
                        shenqing.putExtra("name", "申请成为商家");
                        shenqing.putExtra("id", "7");
                        startActivity(shenqing);
                    }
                }
                break;
            case R.id.txt_way:
                if (TextUtils.isEmpty(dataUid)) {
                    startActivity(new Intent(mContext, UserEnterActivity.class));
                } else {
                    // dataStoreId is reset to "" before every payment request and set only on
                    // success, so a non-merchant gets a toast of whatever the empty view currently
                    // says.
                    if (TextUtils.isEmpty(dataStoreId)) {
                        ToastUtils.showToast(mContext, emptyTxt.getText().toString());
                    } else {
                        Intent inMoney = new Intent(mContext, MerchantActivity.class);
                        // The "state" extra carries the empty-view text as shown at click time,
                        // and the tab is fixed to "weChat".
                        inMoney.putExtra("tab", "weChat");
                        inMoney.putExtra("state", emptyTxt.getText().toString());
                        inMoney.putExtra("storeId", dataStoreId);
                        inMoney.putExtra("storeName", dataStoreName);
                        startActivity(inMoney);
                    }
                }
                break;
        }
    }

    @Override
    protected void fromNetGetData() {
        // The uid is re-read on every load, so logging in or out elsewhere takes effect the next
        // time the page fetches data.
        dataUid = SharePreferenceUtil.getInstance(mContext).getString("uId");
        if (TextUtils.isEmpty(dataUid)) {
            emptyView.setVisibility(View.VISIBLE);
            emptyTxt.setText("尚未登录");
            emptyBtn.setText("立即登录");
        } else {
            initDataNet();
        }
    }

    private void initDataNet() {
        // The store id is cleared before sending, so a stale id from an earlier load can't open
        // the payment screen while this request is pending or after it fails.
        if (!TextUtils.isEmpty(dataUid)) {
            dataStoreId = "";
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("member_id", dataUid);
            DyXUtilsUtil.getInstance(getActivity()).setLog(false)
                    .requestPost(ConstantUtil.host + "Shangjiashoukuan/index", params, new DyXUtilsListener() {
                        @Override
                        public void onSuccess(String result, String rtnMsg) {
                            try {
                                // rtnMsg "1" means the member has a store. The view is hidden
                                // before parsing, so a reply lacking content, store_id or
                                // store_name throws into the catch with the view hidden and no QR
                                // drawn.
                                if (TextUtils.equals("1", rtnMsg)) {
                                    emptyView.setVisibility(View.GONE);
                                    JSONObject objCon = new JSONObject(result);
                                    objCon = objCon.getJSONObject("content");
                                    dataStoreId = objCon.getString("store_id");
                                    dataStoreName = objCon.getString("store_name");

                                    // logo drawn into the QR code
                                    final Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                                            R.mipmap.app_logo);
                                    // The QR text is ConstantUtil.base plus "/wap?id=" plus the
                                    // store id; a store id of 12 gives base + "/wap?id=12". The
                                    // app logo is passed along to be drawn into the code.
                                    String strCode = ConstantUtil.base + "/wap?id=" + dataStoreId;
                                    imgViewQr.setImageBitmap(CreateQrUtil.createQRImage(mContext, strCode, bmp));

                                } else {
                                    // The status request runs asynchronously, so dataState is
                                    // filled in only after this prompt is already on screen.
                                    getStatus();
                                    emptyView.setVisibility(View.VISIBLE);

                                    emptyTxt.setText("您还不是商家，成为线下商家即可开通积分\n二维码收款");
                                    emptyBtn.setText("成为商家");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadState(int state, String strError) {
                            // The loader is hidden on every state change and shown again only for
                            // state 1. States 4 and 5 toast strError, and any other state leaves
                            // the loader hidden.
                            showViewLoading(false);
                            if (state == 1) {
                                showViewLoading(true);
                            } else if (state == 4 || state == 5) {
                                ToastUtils.showToast(mContext, strError);
                            }
                        }
                    });
        }
    }

    /**
     * Unlike the payment request, this one logs, and it has no loading or error handling in
     * onLoadState.
     */
    private void getStatus() {
        if (!TextUtils.isEmpty(dataUid)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("member_id", dataUid);
            DyXUtilsUtil.getInstance(getActivity()).setLog(true)
                    .requestPost(ConstantUtil.host + "Shop/shenhe", params, new DyXUtilsListener() {

                        @Override
                        public void onSuccess(String result, String rtnMsg) {
                            try {
                                if (TextUtils.equals("1", rtnMsg)) {
                                    JSONObject object = new JSONObject(result);
                                    // The step is read from the top level of the reply, not from a
                                    // "content" object. A parse error is swallowed, which leaves
                                    // dataState unchanged.
                                    dataState = object.getString("step");

                                } else {
                                    // On a non-"1" reply, the raw result string is shown as the
                                    // toast text.
                                    ToastUtils.showToast(getActivity(), result);
                                }
                            } catch (Exception e) {

                            }

                        }

                        @Override
                        public void onLoadState(int state, String strError) {

                        }
                    });
        }
    }
}
