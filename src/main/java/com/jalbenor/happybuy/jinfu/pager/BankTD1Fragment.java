/*
 * Shows the cardholder details for a quick withdrawal and, after a confirm dialog, posts the
 * amount, phone and account number to the Jinfu/nocardpay endpoint. The details come from the
 * fragment arguments, under the same keys that BankListFragment puts on its pay-code intent. On a
 * reply flagged 1, the server message is toasted and the pager listener gets code 401 with
 * td1Code.
 */
package com.jalbenor.happybuy.jinfu.pager;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.OnAdapterListener;
import com.jalbenor.happybuy.view.WinConfirmDialog;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * note：T1使用
 */
public class BankTD1Fragment extends DyBasePager {

    /**
     * Values read from the arguments. All of them stay null when there are no arguments, and only
     * strMoney, strPhone and strAccno are sent in the request.
     */
    private String strName;
    private String strIdCard;
    private String strPhone;
    private String strMoney;
    private String strAccno;
    private String strId;

    @Override
    protected View titleBarSet() {

        final DyTitleText bar = new DyTitleText(mContext);
        bar.setTitleBgColor(R.drawable.blue_high_low_bg, true);
        bar.setTxtTitleName("快捷提现");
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
        // Arguments are read here before the layout id is returned. onCreateViewContent displays
        // whatever these fields hold when it runs.
        if (getArguments() != null) {
            strName = getArguments().getString("realName");
            strIdCard = getArguments().getString("idCard");
            strPhone = getArguments().getString("phone");
            strMoney = getArguments().getString("money");
            strAccno = getArguments().getString("accno");
            strId = getArguments().getString("id");
        }
        return R.layout.merchant_bank_t1_use;
    }

    @Override
    protected void onCreateViewContent(View view) {

        // The display order differs from the field order: txt_view2 shows the money, txt_view3 the
        // account number, and txt_view4 the phone. Null values show as empty text.
        TextView txt0 = (TextView) view.findViewById(R.id.txt_view0);
        txt0.setText(strName);
        TextView txt1 = (TextView) view.findViewById(R.id.txt_view1);
        txt1.setText(strIdCard);
        TextView txt2 = (TextView) view.findViewById(R.id.txt_view2);
        txt2.setText(strMoney);
        TextView txt3 = (TextView) view.findViewById(R.id.txt_view3);
        txt3.setText(strAccno);
        TextView txt4 = (TextView) view.findViewById(R.id.txt_view4);
        txt4.setText(strPhone);

        view.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phone is the only field checked here, so an empty money or account number is
                // still sent.
                if (TextUtils.isEmpty(strPhone)) {
                    ToastUtils.showToast(mContext, "手机号码错误");
                } else {
                    // Without a pager listener, the button does nothing.
                    if (pageClickListener != null) {
                        final WinConfirmDialog winD = new WinConfirmDialog(mContext, "信息确认 ？");
                        winD.setOnOperateListener(new OnAdapterListener() {
                            @Override
                            public void click(View v1, int y, String b) {
                                initDataNetWay();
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
    }

    private void initDataNetWay() {
        // The phone is checked again, so a call with no phone sends nothing.
        if (!TextUtils.isEmpty(strPhone)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("money", strMoney);
            params.put("phone", strPhone);
            // The account number is sent under the key acctno, while the argument it comes from
            // uses the key accno.
            params.put("acctno", strAccno);
            DyXUtilsUtil.getInstance(getActivity())
                    .setLog(false)
                    .requestPost(ConstantUtil.host + "Jinfu/nocardpay", params, new DyXUtilsListener() {
                        @Override
                        public void onSuccess(String result, String rtnMsg) {
                            try {
                                // On flag 1, the message is toasted and the pager listener gets
                                // code 401. If the message key is missing, getString throws first,
                                // so 数据异常 is shown and the listener is not called.
                                if (TextUtils.equals("1", rtnMsg)) {
                                    JSONObject objR = new JSONObject(result);
                                    ToastUtils.showToast(mContext, objR.getString("message"));
                                    if (pageClickListener != null) {
                                        pageClickListener.operate(401, "td1Code");
                                    }
                                } else {
                                    ToastUtils.showToast(mContext, result);
                                }
                            } catch (Exception e) {
                                ToastUtils.showToast(mContext, "数据异常");
                            }
                        }

                        @Override
                        public void onLoadState(int state, String strError) {
                            // The loader is hidden first and shown again only for state 1. States
                            // 3 and 4 toast strError.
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
