/*
 * Lets the merchant pay an entered amount in points to a store. onCreateViewId reads the store id
 * from the fragment arguments, and fromNetGetData reads the user id from shared preferences. The
 * button only opens a confirmation dialog when the page has a click listener. Confirming posts the
 * member id, the typed amount and the store id. On success, the server message is shown as a toast
 * and the account info is refreshed.
 */
package com.jalbenor.happybuy.money.pager;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.GetAccountInfo;
import com.jalbenor.happybuy.util.OnAdapterListener;
import com.jalbenor.happybuy.view.WinConfirmDialog;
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

/**
 * - 商户积分付款fragment
 */
public class PayScoreFragment extends DyBasePager {

    /**
     * dataSid comes from the "storeId" argument and dataUid from the saved "uId" preference. Both
     * are sent with every payment request.
     */
    private String dataUid, dataSid;
    /**
     * Input field for the amount (layout id et_money).
     */
    EditText edtName;

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.blue_high_low_bg, true);
        titleText.setTxtTitleName("积分付款");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // Only the back icon responds; other title clicks are ignored. The "index" data
                // makes MerchantActivity close.
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "index");
                    } else {
                        getActivity().finish();
                    }
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        // The store id is read while the layout id is being chosen. If there are no arguments,
        // dataSid stays null and is posted as a null store_id.
        if (getArguments() != null) {
            dataSid = getArguments().getString("storeId");
        }
        return R.layout.merchant_pay_score;
    }

    @Override
    protected void onCreateViewContent(View view) {
        edtName = (EditText) view.findViewById(R.id.et_money);
        view.findViewById(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here. Any non-empty text, such as "abc" or "0", is
                // sent to the server exactly as typed.
                if (TextUtils.isEmpty(edtName.getText().toString())) {
                    ToastUtils.showToast(mContext, "请输入金额！");
                } else {
                    // Without a page listener, the dialog is never created, so a non-empty amount
                    // produces no action.
                    if (pageClickListener != null) {
                        WinConfirmDialog winD = new WinConfirmDialog(mContext, "确认支付吗？");
                        winD.setOnOperateListener(new OnAdapterListener() {
                            @Override
                            public void click(View v, int index, String c) {
                                // The amount is read again when the dialog calls back. The
                                // callback ignores its index and text arguments, so any click the
                                // dialog reports starts the payment.
                                initDataNetWay(edtName.getText().toString());
                            }
                        });
                        winD.show();
                    }
                }
            }
        });
    }

    @Override
    protected void fromNetGetData() {
        dataUid = SharePreferenceUtil.getInstance(getActivity()).getString("uId");
    }

    private void initDataNetWay(String money) {
        // An empty user id means the request is silently skipped, with no toast or loading view.
        if (!TextUtils.isEmpty(dataUid)) {
            Map<String, Object> params = new HashMap<>();
            params.put("member_id", dataUid);
            params.put("amount", money);
            params.put("store_id", dataSid);
            // Request logging is turned on for this call, unlike the QR request in
            // CollectAliFragment.
            DyXUtilsUtil.getInstance(getActivity()).setLog(true).requestPost(ConstantUtil.host + "Shangjiashoukuan/payamount", params, new DyXUtilsListener() {
                @Override
                public void onSuccess(String result, String rtnMsg) {
                    try {
                        if (TextUtils.equals("1", rtnMsg)) {
                            // On success, the top-level "message" field is shown. If that key is
                            // missing, the catch below shows "数据异常" instead.
                            JSONObject objR = new JSONObject(result);
                            ToastUtils.showToast(mContext, objR.getString("message"));
                            //  刷新账户信息
                            new GetAccountInfo(getActivity(), null, null);
                        } else {
                            // Any rtnMsg other than "1" shows the raw result text as the toast.
                            ToastUtils.showToast(mContext, result);
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast(mContext, "数据异常");
                    }
                }

                @Override
                public void onLoadState(int state, String strError) {
                    // The loading indicator is hidden first and shown again only while state is 1.
                    // States 3 and 4 show strError as a toast.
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
}
