/*
 * Asks for a verification code and, after confirmation, posts it with the member id and a record
 * id to Jinfu/wlbpay, then toasts the server's reply. The member id is read from shared
 * preferences in fromNetGetData, and the record id must be given through setJinFuData. The payment
 * request runs only when a member id is present, and the pay button opens its confirmation only
 * while pageClickListener is set.
 */
package com.jalbenor.happybuy.jinfu.pager;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.util.ConstantUtil;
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
 * 验证码支付
 */
public class BackMsgCodeFragment extends DyBasePager {

    private String dataSid;
    private String dataUid;
    /**
     * Code input found by id in onCreateViewContent. Its text is read again when the confirmation
     * fires, so edits made while the dialog is open are what get sent.
     */
    EditText edtName;

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.blue_high_low_bg, true);
        titleText.setTxtTitleName("验证码");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                switch (btv.getId()) {
                    case R.id.title_bar_back:
                        // With a host listener, back is reported as operate(0, "index"); without
                        // one, the activity is closed.
                        if (null != pageClickListener) {
                            pageClickListener.operate(0, "index");
                        } else {
                            getActivity().finish();
                        }
                        break;
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.merchant_pay_code;
    }

    /**
     * Stores the value sent as the id parameter; if this is never called, the map holds null for
     * it.
     */
    public void setJinFuData(String dataId) {
        this.dataSid = dataId;
    }

    @Override
    protected void onCreateViewContent(View view) {
        edtName = (EditText) view.findViewById(R.id.et_money);
        view.findViewById(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; the code's format is left to the server.
                if (TextUtils.isEmpty(edtName.getText().toString())) {
                    ToastUtils.showToast(mContext, "请输入验证码！");
                    return;
                }

                // Without pageClickListener the tap does nothing after the empty check.
                if (null != pageClickListener) {
                    WinConfirmDialog winD = new WinConfirmDialog(mContext, "确认支付吗？");
                    winD.setOnOperateListener(new OnAdapterListener() {
                        @Override
                        public void click(View v, int y, String b) {
                            initDataNetWay(edtName.getText().toString());


                        }
                    });
                    winD.show();


                }

            }
        });

    }

    @Override
    protected void fromNetGetData() {
        dataUid = SharePreferenceUtil.getInstance(getActivity()).getString("uId");
    }

    /**
     * 支付
     */
    private void initDataNetWay(String nocardnum) {
        // An empty member id ends the call with no request and no toast.
        if (!TextUtils.isEmpty(dataUid)) {
            Map<String, Object> params = new HashMap<>();
            params.put("member_id", dataUid);
            params.put("id", dataSid);
            params.put("nocardnum", nocardnum);
            DyXUtilsUtil.getInstance(getActivity()).setLog(false).requestPost(ConstantUtil.host + "Jinfu/wlbpay", params, new DyXUtilsListener() {
                @Override
                public void onSuccess(String result, String rtnMsg) {

                    try {
                        // An rtnMsg of "1" means a JSON body whose message is toasted, while the
                        // page stays open. Other values toast result as it is, and a parse failure
                        // toasts a fixed error text.
                        if (TextUtils.equals("1", rtnMsg)) {
                            JSONObject objR = new JSONObject(result);  //创建JSON对象
                            ToastUtils.showToast(mContext, objR.getString("message"));

                        } else {
                            ToastUtils.showToast(mContext, result);
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast(mContext, "数据异常");

                    }
                }

                @Override
                public void onLoadState(int state, String strError) {
                    // The loading view is hidden on every state change and shown again only for
                    // state 1; states 3 and 4 toast strError.
                    showViewLoading(false);
                    if (state == 1) {
                        showViewLoading(true);
                    } else if ((state == 4) || (state == 3)) {
                        ToastUtils.showToast(mContext, strError);
                    }
                }
            });
        }
    }

}
