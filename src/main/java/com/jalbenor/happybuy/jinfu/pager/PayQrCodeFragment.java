/*
 * Amount entry step of the scan-to-pay flow: one text field and a confirm button whose click hands
 * the typed amount string to the host's listener; the page itself sends no request. On each data
 * load it reads the stored uId, and if none is stored it opens the login screen at most once per
 * built view.
 */
package com.jalbenor.happybuy.jinfu.pager;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.login.UserEnterActivity;
import com.galdetra.applib.util.EditCashierInputFilter;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

/**
 * "扫码付" amount page. Back reports operate(0, "扫码付"); the confirm button reports operate(203,
 * amount as typed), on which the host opens the online channel list (PayQrSelectFragment), whose
 * rows lead to the channel's collection QR code.
 */
public class PayQrCodeFragment extends DyBasePager {

    /**
     * Null until onCreateViewContent runs; fromNetGetData checks it before use.
     */
    private EditText etMoney;
    private String dataUid;//用户id

    @Override
    protected View titleBarSet() {
        DyTitleText title = new DyTitleText(mContext);
        title.setTitleBgColor(R.drawable.blue_high_low_bg, true);
        title.setTxtTitleName("扫码付");
        title.setShowIcon(true, false, false);
        title.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        title.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "扫码付");
                    }
                }
            }
        });
        return title;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_dang_mian;
    }

    @Override
    protected void onCreateViewContent(View view) {
        etMoney = (EditText) view.findViewById(R.id.et_money);
        InputFilter[] filters = {new EditCashierInputFilter()};
        etMoney.setFilters(filters);
        view.findViewById(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows a toast; with text but no listener set, the click does
                // nothing.
                if (TextUtils.isEmpty(etMoney.getText().toString())) {
                    ToastUtils.showToast(mContext, "请输入金额！");
                } else if (pageClickListener != null) {
                    // The amount is passed as the raw text, not parsed, so the host receives for
                    // example "12.5" exactly as typed.
                    pageClickListener.operate(203, etMoney.getText().toString());
                }
            }
        });
    }

    @Override
    protected void fromNetGetData() {
        dataUid = SharePreferenceUtil.getInstance(getActivity()).getString("uId");
        // Without a login the login screen opens, once for this view (the tag marks it).
        if (TextUtils.isEmpty(dataUid) && etMoney != null && etMoney.getTag() == null) {
            startActivity(new Intent(getActivity(), UserEnterActivity.class));
            // Any non-null tag blocks the next attempt; a rebuilt view brings a fresh EditText
            // with no tag, so the login screen can open again.
            etMoney.setTag(1);
        }
    }
}
