/*
 * Shows a shop order's recipient details and submits its shipping info. Once setId has stored the
 * order id, fromNetGetData runs initData, which sends a GET to ShopOrder/order_send and fills the
 * three recipient TextViews. Tapping tv_button reads the two EditTexts, checks that neither is
 * empty and calls postOrder. postOrder sends a POST to the same endpoint with the same member,
 * order and status fields plus the two inputs, and finishes the activity on success. Both requests
 * share the id field and the same loading-state handling.
 */
package com.jalbenor.happybuy.account.shopOrder;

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
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 店铺发货
 **/
public class ShopSendFragment extends DyBasePager {


    @Bind(R.id.tv_shoujianren_name)
    TextView tvShoujianrenName;
    @Bind(R.id.tv_shoujianren_phone)
    TextView tvShoujianrenPhone;
    @Bind(R.id.tv_shoujianren_address)
    TextView tvShoujianrenAddress;
    @Bind(R.id.tv_button)
    TextView tvButton;
    /**
     * Sent as "order" in both requests and set only through setId, so setId has to run before the
     * data requests; otherwise the params map holds null for it.
     */
    private String id;
    /**
     * Filled from the EditTexts in onViewClicked just before postOrder reads them.
     */
    private String kuaidi, kuaidiDanhao;
    /**
     * Recipient values from the initData response; they are only shown in the TextViews.
     */
    private String name, phone, address;
    @Bind(R.id.et_kuaidi_company)
    EditText etKuaidiCompany;
    @Bind(R.id.et_kuaidi_num)
    EditText etKuaidiNum;

    @Override
    protected View titleBarSet() {
        DyTitleText dyTitleText = new DyTitleText(mContext);
        dyTitleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        dyTitleText.setTxtTitleName("立即发货");
        dyTitleText.setShowIcon(true, false, false);
        dyTitleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        dyTitleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // Only the back button is handled: it notifies the host through pageClickListener
                // with code 0, and nothing happens if no listener is set.
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "立即发货");
                    }
                }
            }
        });
        return dyTitleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_shop_send;
    }

    @Override
    protected void fromNetGetData() {
        initData();
    }

    @Override
    protected void onCreateViewContent(View contentView) {
        // Fills the @Bind fields; they are null until this runs and again after onDestroyView
        // unbinds them.
        ButterKnife.bind(this, contentView);
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 初始化接口
     */
    private void initData() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        // member_id comes from the "uId" value saved in shared preferences.
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("order", id);
        params.put("status", "pay");
        DyXUtilsUtil.getInstance(mContext)
                .setLog(true)
                .requestGet(ConstantUtil.host + "ShopOrder/order_send", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        try {
                            Log.i("sun", "订单==" + result);
                            // A msg equal to "1" marks success; any other msg shows the raw result
                            // text as a toast.
                            if (TextUtils.equals("1", msg)) {
                                JSONObject jsonObject = new JSONObject(result);
                                // A missing order_addr object, or a missing realname, phone or
                                // address key, throws a JSONException, which the catch below
                                // reports with the generic network error toast.
                                JSONObject order_addr = jsonObject.getJSONObject("order_addr");
                                name = order_addr.getString("realname");
                                phone = order_addr.getString("phone");
                                address = order_addr.getString("address");
                                tvShoujianrenName.setText("收件人：" + name);
                                tvShoujianrenPhone.setText("手机号：" + phone);
                                tvShoujianrenAddress.setText("收货地址：" + address);
                            } else {
                                ToastUtils.showToast(mContext, result);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(mContext, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int value, String text) {
                        // The loader is hidden first and shown again only when value is 1, so
                        // every other state ends with it hidden; states 3 and 4 also toast the
                        // supplied text.
                        showViewLoading(false);
                        if (value == 1) {
                            showViewLoading(true);
                        } else if (value == 4 || value == 3) {
                            ToastUtils.showToast(mContext, text);
                        }
                    }
                });
    }

    @OnClick(R.id.tv_button)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_button:
                kuaidi = etKuaidiCompany.getText().toString();
                kuaidiDanhao = etKuaidiNum.getText().toString();
                // TextUtils.isEmpty is true only for null or zero length, so input made only of
                // spaces passes these checks.
                if (TextUtils.isEmpty(kuaidi)) {
                    ToastUtils.showToast(mContext, "请填写发货用的快递公司");
                    return;
                }
                if (TextUtils.isEmpty(kuaidiDanhao)) {
                    ToastUtils.showToast(mContext, "请填写当前货物的快递单号");
                    return;
                }
                // Reached only when both fields are non-empty; the first empty one stops the click
                // with its own toast.
                postOrder();
                break;
        }
    }

    /**
     * 提交发货信息
     */
    private void postOrder() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("order", id);
        params.put("status", "pay");
        // Same fields as initData, plus kuaidiDanhao as wuliu and kuaidi as wuliu_name, both taken
        // from the EditTexts.
        params.put("wuliu", kuaidiDanhao);
        params.put("wuliu_name", kuaidi);
        DyXUtilsUtil.getInstance(mContext)
                .setLog(true)
                .requestPost(ConstantUtil.host + "ShopOrder/order_send", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        try {
                            Log.i("sun", "订单==" + result);
                            if (TextUtils.equals("1", msg)) {
                                JSONObject jsonObject = new JSONObject(result);
                                // On success the server's "message" field is shown as a toast and
                                // the hosting activity is finished, leaving the screen.
                                ToastUtils.showToast(mContext, jsonObject.getString("message"));
                                getActivity().finish();
                            } else {
                                ToastUtils.showToast(mContext, result);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(mContext, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int value, String text) {
                        // Same as in initData: value 1 keeps the loader visible, 3 and 4 toast the
                        // text, and any other value just hides the loader.
                        showViewLoading(false);
                        if (value == 1) {
                            showViewLoading(true);
                        } else if (value == 4 || value == 3) {
                            ToastUtils.showToast(mContext, text);
                        }
                    }
                });
    }
}
