package com.jalbenor.happybuy.account.duichong;

import android.text.TextUtils;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.order.OrderPayTypeFragment;
import com.jalbenor.happybuy.util.GetAccountInfo;
import com.galdetra.applib.util.MathDoubleUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.ToastUtils;

/**
 * 对冲立即支付: pays a points-hedge order (pdc_sn from Points/buy_sell_points) the way the order
 * payment page does, with the account balance after the pay password is checked, or online
 * (Alipay / WeChat) through PayUtils. The payment goes to Points/pay; the order's total is not
 * known here, so the pay password is asked straight away.
 */
public class SelectPayTypeFragment extends OrderPayTypeFragment {

    @Override
    protected String pageName() {
        return "对冲支付方式";
    }

    @Override
    protected String payAction() {
        return "Points/pay";
    }

    @Override
    protected String orderParam() {
        return "pdc_sn";
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_select_pay_type;
    }

    @Override
    protected void fromNetGetData() {
        tvAccountJifen.setText(MathDoubleUtil.formatString(SharePreferenceUtil.getInstance(mContext).getString("allCan")));
    }

    @Override
    protected void askPassword() {
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showToast(mContext, "订单号有误");
        } else {
            payDialog.show();
        }
    }

    /**
     * The account refresh closes this screen and broadcasts "jifenduichong", which closes the
     * hedge page (and the order list pushed in its host).
     */
    @Override
    protected void onPaid() {
        getActivity().setResult(1);
        new GetAccountInfo(mContext, "jifenduichong", null);
    }
}
