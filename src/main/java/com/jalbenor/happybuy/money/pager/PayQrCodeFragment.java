/*
 * A pager page where a merchant enters an amount to collect. It shows the store name from its
 * arguments, limits the amount field with EditCashierInputFilter, and passes the trimmed amount to
 * the hosting page's listener. Navigation goes through pageClickListener. With no listener, back
 * closes the activity, and the confirm button does nothing once the amount is checked. The page
 * fetches nothing from the network.
 */
package com.jalbenor.happybuy.money.pager;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.galdetra.applib.util.EditCashierInputFilter;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

/**
 * - 商户收款金额
 * ---
 * -- The merchant types the amount to collect; operate(203, amount) lets MerchantActivity show
 * the Alipay/WeChat QR code for it. Back reports operate(0, "index").
 */
public class PayQrCodeFragment extends DyBasePager {
    private EditText edtMoney;
    private String dataStoreName;

    @Override
    protected View titleBarSet() {
        DyTitleText title = new DyTitleText(mContext);
        title.setTitleBgColor(R.drawable.merchant_bg_title_color, true);
        title.setTxtTitleName("收款金额");
        title.setShowIcon(true, false, false);
        title.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        title.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // Only clicks on the back button are acted on.
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "index");
                    } else {
                        // Without a listener there is no host page to go back to, so the whole
                        // activity is closed.
                        getActivity().finish();
                    }
                }
            }
        });
        return title;
    }

    @Override
    protected int onCreateViewId() {
        // storeName comes from MerchantFragment's "收款方式" extras.
        if (getArguments() != null) {
            dataStoreName = getArguments().getString("storeName");
        }
        return R.layout.merchant_pay_qr_code;
    }

    @Override
    protected void onCreateViewContent(View view) {
        TextView txtStore = (TextView) view.findViewById(R.id.txt_store);
        // A missing or empty name leaves the label blank.
        txtStore.setText(TextUtils.isEmpty(dataStoreName) ? "" : dataStoreName);
        edtMoney = (EditText) view.findViewById(R.id.et_money);
        // setFilters replaces the whole filter array, so any length or other filter set in the
        // layout is dropped in favour of this one.
        edtMoney.setFilters(new InputFilter[]{new EditCashierInputFilter()});
        view.findViewById(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means an amount of only spaces counts as empty and brings up the
                // prompt.
                String money = edtMoney.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    ToastUtils.showToast(mContext, "请输入金额！");
                } else if (pageClickListener != null) {
                    // The amount is passed on as the trimmed string; any parsing into a number is
                    // left to the receiver.
                    pageClickListener.operate(203, money);
                }
            }
        });
    }

    @Override
    protected void fromNetGetData() {
    }
}
