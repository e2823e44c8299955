/*
 * Collects a verification code for a card payment and submits it after a confirm dialog.
 * fromNetGetData loads the stored member id. The button checks the code field, and initDataNetWay
 * posts the member id and code to the Jinfu/nocardckmsg endpoint. A reply flagged 1 shows its
 * message and closes the host activity; any other reply is shown raw.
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
 * note：T1验证码
 */
public class BankTD1CodeFragment extends DyBasePager {
    EditText edtName;
    private String dataUid;
    private String dataSid;

    @Override
    protected View titleBarSet() {
        final DyTitleText bar = new DyTitleText(mContext);
        bar.setTitleBgColor(R.drawable.blue_high_low_bg, true);
        bar.setTxtTitleName("验证码");
        bar.setShowIcon(true, false, false);
        bar.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        bar.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null)//判断pager跳转
                        pageClickListener.operate(0, "index");
                    else
                        getActivity().finish();
                }
            }
        });
        return bar;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.merchant_pay_code;
    }

    public void setJinFuData(String dataId) {
        this.dataSid = dataId;
    }

    @Override
    protected void onCreateViewContent(View view) {
        // The et_money field is used as the code input on this screen.
        edtName = (EditText) view.findViewById(R.id.et_money);
        view.findViewById(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edtName.getText().toString())) {
                    ToastUtils.showToast(mContext, "请输入验证码！");
                } else {
                    // Without a pager listener, a filled-in code does nothing: no dialog appears
                    // and no request is made.
                    if (pageClickListener != null) {
                        final WinConfirmDialog winD = new WinConfirmDialog(mContext, "确认支付吗？");
                        winD.setOnOperateListener(new OnAdapterListener() {
                            @Override
                            public void click(View v1, int y, String b) {
                                // The text is read again at confirm time rather than taken from
                                // the button click.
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
        // Only the member id is loaded here. No request is made until the code is confirmed.
        dataUid = SharePreferenceUtil.getInstance(getActivity()).getString("uId");
    }

    private void initDataNetWay(String nocard) {
        // An empty member id skips the request without any message.
        if (!TextUtils.isEmpty(dataUid)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("member_id", dataUid);
            params.put("nocardnum", nocard);
            DyXUtilsUtil.getInstance(getActivity())
                    .setLog(false)
                    .requestPost(ConstantUtil.host + "Jinfu/nocardckmsg", params, new DyXUtilsListener() {
                        @Override
                        public void onSuccess(String result, String rtnMsg) {
                            try {
                                // Flag 1 shows the server message and closes the activity. If the
                                // message key is missing, getString throws first, so 数据异常 is shown
                                // and the activity stays open.
                                if (TextUtils.equals("1", rtnMsg)) {
                                    JSONObject objR = new JSONObject(result);
                                    ToastUtils.showToast(mContext, objR.getString("message"));
                                    getActivity().finish();
                                } else {
                                    ToastUtils.showToast(mContext, result);
                                }
                            } catch (Exception e) {
                                ToastUtils.showToast(mContext, "数据异常");
                            }
                        }

                        @Override
                        public void onLoadState(int state, String strError) {
                            // Same loader handling as the card list: hidden first, shown again
                            // only for state 1, and strError toasted for states 3 and 4.
                            showViewLoading(false);//取消加载框
                            //判断loading界面以及状态等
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
