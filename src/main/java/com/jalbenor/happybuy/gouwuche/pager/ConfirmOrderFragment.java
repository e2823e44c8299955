/*
 * Shows an order-confirmation page: the delivery address, a grid of goods with editable counts,
 * the running point total and the account balance, then submits the order. On load, fromNetGetData
 * picks one of three GET loaders by iscar and canId. Each loader fills listData, addressModel,
 * number and inTitle from the server's content object. The adapter's plus and minus buttons change
 * number and inTitle in place. Buying either opens PayStyleActivity (online) or shows a password
 * dialog whose pay button posts the order. Address picking goes through startActivityForResult
 * with codes 222 and 2200. A broadcast receiver refreshes the balance or leaves for the order
 * list.
 */
package com.jalbenor.happybuy.gouwuche.pager;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.order.AccountOrderActivity;
import com.jalbenor.happybuy.gouwuche.PayStyleActivity;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.GetAccountInfo;
import com.jalbenor.happybuy.util.MathUtils;
import com.galdetra.applib.util.ToastUtils;
import com.jalbenor.happybuy.view.MyGirdView;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.MD5Util;
import com.galdetra.applib.util.MathDoubleUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.StringSubUtil;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfirmOrderFragment extends DyBasePager implements View.OnClickListener {
    @Bind(R.id.tv_find_address)
    TextView tvFindAddress;//无地址
    @Bind(R.id.tv_user_name)
    TextView tvUserName;//用户名
    @Bind(R.id.tv_phone)
    TextView tvPhone;//手机号
    @Bind(R.id.tv_address)
    TextView tvAddress;//地址
    @Bind(R.id.ll_already)
    LinearLayout llAlready;
    @Bind(R.id.tv_by_num)
    TextView tvByNum;//购买总数量
    @Bind(R.id.mgv)
    MyGirdView mgv;
    @Bind(R.id.tv_all_jifen)
    TextView tvAllJifen;//总积分
    @Bind(R.id.tv_moren)
    TextView tvMoren;//默认支付
    @Bind(R.id.tv_online)
    TextView tvOnline;//线上支付
    @Bind(R.id.tv_account_jifen)
    TextView tvAccountJifen;
    @Bind(R.id.tv_buy)
    TextView tvBuy;
    @Bind(R.id.tv_huokuan_money)
    TextView tvHuokuanMoney;
    private MyAdapter adapter;
    /**
     * Spec value id from the arguments. Its presence selects initCanData over initNowData and adds
     * sp_val_id to the request.
     */
    private String canId;//参数id
    private String id;//商品对应id
    private String iscar;//是否是购物车
    /**
     * Purchase cap as text. When empty, tv_buy skips the cap check, and initCarData also leaves
     * each item's price unset.
     */
    private String limit;//限购数量
    /**
     * Load state: 1 means not yet loaded, 2 loaded or address chosen, 3 server error, 4 waiting
     * for an address. fromNetGetData only starts a request while it is 1.
     */
    private int requestData = 1;
    private DyTitleText titleText;
    /**
     * Sum of the goods counts. It is reset by each loader and changed by the row plus and minus
     * buttons.
     */
    private int number;//购买总件数
    /**
     * Running total of price times count over all rows, for example 2 × 10 plus 1 × 5 = 25.0. It
     * is compared with the balance before the password dialog is shown.
     */
    private double inTitle;//总计积分
    /**
     * False means paying from the account balance via the password dialog; true sends the user to
     * PayStyleActivity.
     */
    private boolean isOnLine = false;//默认积分  线上刷卡
    private Drawable no, ok;
    private List<AllModel> listData = new ArrayList<AllModel>();
    /**
     * Current delivery address. Its path field holds the phone number, and its id is what the
     * order posts send as address.
     */
    private AllModel addressModel = new AllModel();//收货地址对象
    private MyBroad myBroad;
    private String isShangJia;

    @Override
    protected View titleBarSet() {
        if (myBroad != null) {
            getActivity().unregisterReceiver(myBroad);
        }
        myBroad = new MyBroad();
        register();
        titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("确认订单");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back) {
                    // Back does not finish anything here; it reports action 0 to whoever listens
                    // to the page.
                    if (null != pageClickListener) {
                        pageClickListener.operate(0, "确认订单");
                    }
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        // The dialog and the two radio drawables are built before the layout id is returned, so
        // they exist before any click can reach onClick.
        initDialog();
        // ok marks the chosen payment option and no the other. They are drawn with
        // setCompoundDrawables, which uses the bounds already on the drawable.
        ok = getActivity().getResources().getDrawable(R.mipmap.xzh_cz);
        no = getActivity().getResources().getDrawable(R.mipmap.xzw_cz);
        // 这一步必须要做,否则不会显示.
        ok.setBounds(0, 0, ok.getIntrinsicWidth(), ok.getIntrinsicHeight());
        no.setBounds(0, 0, no.getIntrinsicWidth(), no.getIntrinsicHeight());
        return R.layout.fragment_confirm_order;
    }

    @Override
    protected void onCreateViewContent(View view) {
        // Binding must come first, because the lines below and every later method use the bound
        // views.
        ButterKnife.bind(this, view);
        if (null != getArguments()) {
            Bundle bundle = getArguments();
            id = bundle.getString("id");
            canId = bundle.getString("canshu");
            iscar = bundle.getString("iscar");
            limit = bundle.getString("limit");
        }
        // The raw stored balance is shown at once. fromNetGetData replaces it with the formatted
        // value.
        tvAccountJifen.setText(SharePreferenceUtil.getInstance(mContext).getString("allCan"));
        initAdapter();
    }

    @Override
    protected void fromNetGetData() {
        // The balance text is later parsed with Double.parseDouble in tv_buy. Its content
        // therefore decides whether the balance check passes.
        tvAccountJifen.setText(MathDoubleUtil.formatString(SharePreferenceUtil.getInstance(mContext).getString("allCan")));

        isShangJia = SharePreferenceUtil.getInstance(mContext).getString("shangjia");
        String huokuan = SharePreferenceUtil.getInstance(mContext).getString("huokuan");
        // When shangjia is "0" the goods-payment note is hidden; any other value shows the stored
        // huokuan amount inside it.
        if (TextUtils.equals("0", isShangJia)) {
            tvHuokuanMoney.setVisibility(View.GONE);
        } else {
            tvHuokuanMoney.setVisibility(View.VISIBLE);
            tvHuokuanMoney.setText("（其中包含货款：" + MathDoubleUtil.formatString(huokuan) + ")");
        }
        new GetAccountInfo(mContext, "goumai", "bb");


        // iscar "2" with no canId goes to initNowData, "2" with canId goes to initCanData, and "1"
        // goes to initCarData. Any other iscar loads nothing.
        if (TextUtils.equals(iscar, "2")) {//不是购物车
            if (TextUtils.isEmpty(canId)) {//无参数
                if (requestData == 1) {
                    initNowData();
                }
            } else {//有参数
                if (requestData == 1) {
                    initCanData();
                }
            }
        } else if (TextUtils.equals(iscar, "1")) {//购物车
            if (requestData == 1) {
                initCarData();
            }
        }
    }

    private void initAdapter() {
        adapter = new MyAdapter();
        mgv.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // myBroad is nulled so that a later titleBarSet does not try to unregister it again.
        // ButterKnife.unbind then clears the bound views after super.
        getActivity().unregisterReceiver(myBroad);
        myBroad = null;
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private View payView;
    private TextView tvPayJIfen, tvCancel, tvPay;
    private Dialog payDialog;
    private EditText etPwd;

    private void initDialog() {
        // The dialog's pay and cancel buttons use this fragment as their listener. They are
        // handled in the same onClick switch as the bound views.
        payView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pay_jifen, null);
        tvPayJIfen = (TextView) payView.findViewById(R.id.tv_need_pay);
        tvCancel = (TextView) payView.findViewById(R.id.tv_cancel);
        tvPay = (TextView) payView.findViewById(R.id.tv_pay);
        etPwd = (EditText) payView.findViewById(R.id.et_pwd);
        tvPay.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        payDialog = new Dialog(getActivity(), R.style.setpicture_dailog_style);
        payDialog.setContentView(payView);
        // Touching outside does not close the dialog, so it ends only through cancel, a matching
        // password, or the back key.
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    @Override
    @OnClick({R.id.tv_find_address, R.id.ll_already, R.id.tv_moren, R.id.tv_online, R.id.tv_buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Cancel clears the typed password so it is not shown the next time the dialog
                // opens.
                etPwd.setText("");
                payDialog.dismiss();
                break;
            case R.id.tv_pay:
                // The MD5 of the typed text is compared with the stored "pay" value. On a match,
                // iscar "1" posts the cart order and "2" posts the single-goods order with canId.
                // After a match the field is cleared and the dialog closed; a wrong password keeps
                // the dialog open.
                String pp = etPwd.getText().toString();
                if (TextUtils.equals(iscar, "1")) {
                    if (TextUtils.isEmpty(pp)) {
                        ToastUtils.showToast(mContext, "请输入交易密码");
                    } else {
                        String sPwd = SharePreferenceUtil.getInstance(mContext).getString("pay");
                        if (TextUtils.equals(sPwd, MD5Util.Md5(pp))) {
                            postCarOrder();
                            etPwd.setText("");
                            payDialog.dismiss();
                        } else {
                            ToastUtils.showToast(mContext, "交易密码不正确，请重新输入");
                        }
                    }
                } else if (TextUtils.equals(iscar, "2")) {
                    if (TextUtils.isEmpty(pp)) {
                        ToastUtils.showToast(mContext, "请输入交易密码");
                    } else {
                        String sPwd = SharePreferenceUtil.getInstance(mContext).getString("pay");
                        if (TextUtils.equals(sPwd, MD5Util.Md5(pp))) {
                            postOrder(canId);
                            etPwd.setText("");
                            payDialog.dismiss();
                        } else {
                            ToastUtils.showToast(mContext, "交易密码不正确，请重新输入");
                        }
                    }
                }
                break;
            // Both the empty-address prompt and the filled address row open address selection with
            // code 222.
            case R.id.tv_find_address:
                JumpActivity(222);
                break;
            case R.id.ll_already:
                JumpActivity(222);
                break;
            // The two payment options act as a radio pair. Each click sets isOnLine and swaps the
            // ok and no drawables between them.
            case R.id.tv_moren:
                isOnLine = false;
                tvMoren.setCompoundDrawables(ok, null, null, null);
                tvOnline.setCompoundDrawables(no, null, null, null);
                break;
            case R.id.tv_online:
                isOnLine = true;
                tvMoren.setCompoundDrawables(no, null, null, null);
                tvOnline.setCompoundDrawables(ok, null, null, null);
                break;
            case R.id.tv_buy:
                // With no limit, only the payment path matters. Otherwise number is checked
                // against the parsed limit first; for example, limit "3" and number 4 shows the
                // maximum message and stops. For balance payment, a balance of 50.0 against an
                // inTitle of 80.0 shows the top-up message, 100.0 opens the password dialog, and
                // an empty balance text does nothing.
                if (TextUtils.isEmpty(limit)) {
                    if (isOnLine) {//直接付款
                        jumpActivity();
                    } else {//默认
                        String ss = tvAccountJifen.getText().toString();
                        if (!TextUtils.isEmpty(ss)) {
                            double aa = Double.parseDouble(ss);
                            if (aa < inTitle) {
                                ToastUtils.showToast(mContext, "当前账户余额不足，请及时充值");
                            } else {
                                payDialog.show();
                            }
                        }
                    }
                } else {
                    if (number > Integer.parseInt(limit)) {
                        ToastUtils.showToast(mContext, "当前商品最多可购买" + limit + "份");
                    } else {
                        if (isOnLine) {//直接付款
                            jumpActivity();
                        } else {//默认
                            String ss = tvAccountJifen.getText().toString();
                            if (!TextUtils.isEmpty(ss)) {
                                double aa = Double.parseDouble(ss);
                                if (aa < inTitle) {
                                    ToastUtils.showToast(mContext, "当前账户余额不足，请及时充值");
                                } else {
                                    payDialog.show();
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    private void jumpActivity() {
        // PayStyleActivity receives the goods id, mode, spec, the current total count as text, and
        // the chosen address id. It is started normally, so no result comes back here.
        Intent intent = new Intent(getActivity(), PayStyleActivity.class);
        intent.putExtra("tab", "购买方式");
        intent.putExtra("id", id);
        intent.putExtra("iscar", iscar);
        intent.putExtra("canId", canId);
        intent.putExtra("number", number + "");
        intent.putExtra("addressId", addressModel.id);
        Log.i("sun", "参数==" + canId + "==购物车==" + iscar + "==id==" + id + "==数量==" + number);
        getActivity().startActivity(intent);
    }

    /**
     * 收货地址
     */
    private void JumpActivity(int requestCode) {
        // The same address screen serves two request codes. 222 is a user-chosen change and 2200 a
        // required first address; onActivityResult handles each differently.
        Intent intent = new Intent(getActivity(), AccountGradeOneActivity.class);
        intent.putExtra("name", "收货地址");
        intent.putExtra("id", "222");
        startActivityForResult(intent, requestCode);
    }

    private void initCarData() {
        // The list and totals are emptied before the request, so the loop below sums from zero and
        // a reload cannot double-count.
        listData.clear();
        adapter.notifyDataSetChanged();

        inTitle = 0;
        number = 0;
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("goods_id", id);
        params.put("is_car", "1");
        params.put("sp_val_id", canId);
        // Cart mode sends is_car "1" with sp_val_id. The reply carries the address and the whole
        // goods_list.
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestGet(ConstantUtil.host + "Order/submit", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject oo = new JSONObject(result).getJSONObject("content");
                        JSONObject object = oo.getJSONObject("address");
                        addressModel.name = object.getString("realname");
                        addressModel.id = object.getString("id");
                        addressModel.path = object.getString("phone");
                        // The shown address is city_info followed by address. Only when both are
                        // empty does the page show the find-address prompt instead of the address
                        // row.
                        addressModel.address = object.getString("city_info") + object.getString("address");
                        if (TextUtils.isEmpty(addressModel.address)) {
                            tvFindAddress.setVisibility(View.VISIBLE);
                            llAlready.setVisibility(View.GONE);
                        } else {
                            tvFindAddress.setVisibility(View.GONE);
                            llAlready.setVisibility(View.VISIBLE);

                            tvAddress.setText(addressModel.address);//地址
                            tvUserName.setText(StringSubUtil.changStrPass(addressModel.name));//姓名
                            tvPhone.setText(StringSubUtil.changStrPass(addressModel.path));//手机号
                        }
                        JSONArray js = oo.getJSONArray("goods_list");
                        for (int i = 0; i < js.length(); i++) {
                            JSONObject bean = js.getJSONObject(i);
                            AllModel model = new AllModel();
                            model.name = bean.getString("goods_name");
                            model.path = bean.getString("goods_img");
                            // In cart mode the price is read only when there is no purchase limit.
                            // The product below uses whatever price the model holds.
                            if (TextUtils.isEmpty(limit)) {//非限购商品
                                model.price = bean.getString("goods_price");
                            }
                            model.num = bean.getString("goods_num");
                            model.status = "订单";
                            // Each row adds price × count to inTitle and its count to number. For
                            // example, "12.5" × "2" adds 25.0.
                            int ll = Integer.parseInt(model.num);
                            double dd = MathUtils.mul(model.price, model.num);
                            inTitle = MathUtils.add(inTitle, dd);
                            number = number + ll;
                            listData.add(model);
                        }
                        tvAllJifen.setText(inTitle + "");//总积分
                        tvByNum.setText("共" + number + "件商品");
                        adapter.notifyDataSetChanged();
                    } else if (TextUtils.equals("0", rtnMsg) && TextUtils.equals(result, "先去添加收货地址！！！")) {
                        requestData = 4;
                        JumpActivity(2200);
                    } else {
                        requestData = 3;
                        showEmptyView(true, result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                showViewLoading(false);
                // The spinner is hidden first and shown again only for state 1. States 3 and 4
                // also toast strError.
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    /**
     * Single-goods request with a spec: is_car "2", a count of 1 and sp_val_id. Parsing matches
     * initCarData, except price is always read and goods_id is kept on each row.
     */
    private void initCanData() {
        listData.clear();
        adapter.notifyDataSetChanged();

        inTitle = 0;
        number = 0;
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("goods_id", id);
        params.put("is_car", "2");
        params.put("goods_num", "1");
        params.put("sp_val_id", canId);
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestGet(ConstantUtil.host + "Order/submit", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject oo = new JSONObject(result).getJSONObject("content");
                        JSONObject object = oo.getJSONObject("address");
                        addressModel.name = object.getString("realname");
                        addressModel.id = object.getString("id");
                        addressModel.path = object.getString("phone");
                        addressModel.address = object.getString("city_info") + object.getString("address");
                        if (TextUtils.isEmpty(addressModel.address)) {
                            tvFindAddress.setVisibility(View.VISIBLE);
                            llAlready.setVisibility(View.GONE);
                        } else {
                            tvFindAddress.setVisibility(View.GONE);
                            llAlready.setVisibility(View.VISIBLE);
                            tvAddress.setText(addressModel.address);//地址
                            tvUserName.setText(StringSubUtil.changStrPass(addressModel.name));//姓名
                            tvPhone.setText(StringSubUtil.changStrPass(addressModel.path));//手机号
                        }
                        JSONArray js = oo.getJSONArray("goods_list");
                        for (int i = 0; i < js.length(); i++) {
                            JSONObject bean = js.getJSONObject(i);
                            AllModel model = new AllModel();
                            model.name = bean.getString("goods_name");
                            model.id = bean.getString("goods_id");
                            model.path = bean.getString("goods_img");
                            model.price = bean.getString("goods_price");
                            model.num = bean.getString("goods_num");
                            model.status = "订单";
                            int ll = Integer.parseInt(model.num);
                            double dd = MathUtils.mul(model.price, model.num);
                            inTitle = MathUtils.add(inTitle, dd);
                            number = number + ll;
                            listData.add(model);
                        }
                        tvAllJifen.setText(inTitle + "");//总积分
                        tvByNum.setText("共" + number + "件商品");
                        adapter.notifyDataSetChanged();
                    } else if (TextUtils.equals("0", rtnMsg) && TextUtils.equals(result, "先去添加收货地址！！！")) {
                        requestData = 4;
                        JumpActivity(2200);
                    } else {
                        requestData = 3;
                        showEmptyView(true, result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }


    /**
     * 请求数据
     */
    private void initNowData() {
        // Runs only when a goods id was passed, and sends no spec. It is the only loader that sets
        // requestData to 2 on success.
        if (!TextUtils.isEmpty(id)) {
            listData.clear();
            adapter.notifyDataSetChanged();

            inTitle = 0;
            number = 0;
            showViewLoading(true);
            Map<String, Object> params = new HashMap<>();
            params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
            params.put("goods_id", id);
            params.put("is_car", "2");
            params.put("goods_num", "1");
            DyXUtilsUtil.getInstance(mContext).setLog(true).requestGet(ConstantUtil.host + "Order/submit", params, new DyXUtilsListener() {
                @Override
                public void onSuccess(String result, String rtnMsg) {
                    try {
                        if (TextUtils.equals("1", rtnMsg)) {
                            JSONObject oo = new JSONObject(result).getJSONObject("content");
                            JSONObject object = oo.getJSONObject("address");
                            addressModel.name = object.getString("realname");
                            addressModel.id = object.getString("id");
                            addressModel.path = object.getString("phone");
                            addressModel.address = object.getString("city_info") + object.getString("address");
                            if (TextUtils.isEmpty(addressModel.address)) {
                                tvFindAddress.setVisibility(View.VISIBLE);
                                llAlready.setVisibility(View.GONE);
                            } else {
                                tvFindAddress.setVisibility(View.GONE);
                                llAlready.setVisibility(View.VISIBLE);
                                tvAddress.setText(addressModel.address);//地址
                                tvUserName.setText(StringSubUtil.changStrPass(addressModel.name));//姓名
                                tvPhone.setText(StringSubUtil.changStrPass(addressModel.path));//手机号
                            }
                            JSONArray js = oo.getJSONArray("goods_list");
                            for (int i = 0; i < js.length(); i++) {
                                JSONObject bean = js.getJSONObject(i);
                                AllModel model = new AllModel();
                                model.name = bean.getString("goods_name");
                                model.id = bean.getString("goods_id");
                                model.path = bean.getString("goods_img");
                                model.price = bean.getString("goods_price");
                                model.num = bean.getString("goods_num");
                                model.status = "订单";
                                int ll = Integer.parseInt(model.num);
                                double dd = MathUtils.mul(model.price, model.num);
                                inTitle = MathUtils.add(inTitle, dd);
                                number = number + ll;
                                listData.add(model);
                            }
                            tvAllJifen.setText(inTitle + "");//总积分
                            tvByNum.setText("共" + number + "件商品");
                            adapter.notifyDataSetChanged();
                            requestData = 2;
                        } else if (TextUtils.equals("0", rtnMsg) && TextUtils.equals(result, "先去添加收货地址！！！")) {
                            requestData = 4;
                            JumpActivity(2200);
                        } else {
                            requestData = 3;
                            showEmptyView(true, result);
                        }
                    } catch (Exception e) {
                        Log.i("sun", "异常==" + e);
                        ToastUtils.showToast(mContext, "网络故障101");
                    }
                }

                @Override
                public void onLoadState(int state, String strError) {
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

    /**
     * Submits a single-goods order by POST with the current total count as an int. sp_val_id is
     * added only when shuxing is non-empty.
     */
    private void postOrder(String shuxing) {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("amount", "amount");
        params.put("address", addressModel.id);
        params.put("goods_id", id);
        params.put("is_car", "2");
        params.put("goods_num", number);
        if (!TextUtils.isEmpty(shuxing)) {
            params.put("sp_val_id", shuxing);
            Log.i("sun", "提交有属性");
        } else {
            Log.i("sun", "提交午属性");
        }
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Order/submit", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result).getJSONObject("order");
                        // getString throws when order_sn is absent. That sends such a reply to the
                        // catch block even though the value is not kept.
                        object.getString("order_sn");
                        String orderStatus = object.getString("order_state");
                        etPwd.setText("");
                        // Only order_state "20" leaves the page, opening the order list and
                        // finishing the host activity. Any other state stays on the page with the
                        // password field cleared.
                        if (TextUtils.equals(orderStatus, "20")) {
                            Intent detical = new Intent(mContext, AccountOrderActivity.class);
                            startActivity(detical);
                            getActivity().finish();
                        }
                    } else {
                        showEmptyView(true, result);
                        ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                if (state != 1 && (state == 4 || state == 3)) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    /**
     * Cart order POST with is_car "1". Unlike postOrder, it sends no count or spec.
     */
    private void postCarOrder() {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("amount", "amount");
        params.put("address", addressModel.id);
        params.put("goods_id", id);
        params.put("is_car", "1");
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Order/submit", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result).getJSONObject("order");
                        object.getString("order_sn");
                        String orderStatus = object.getString("order_state");
                        if (TextUtils.equals(orderStatus, "20")) {
                            Intent detical = new Intent(mContext, AccountOrderActivity.class);
                            startActivity(detical);
                            getActivity().finish();
                        }
                    } else {
                        ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                if (state != 1 && (state == 4 || state == 3)) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 添加收货地址 历史范围获取地址
         */
        if (requestCode == 2200) {//先添加地址 确认地址获取
            if (1001 == resultCode) {
                ToastUtils.showToast(mContext, "尚未找到默认地址");
                getActivity().finish();
                return;
            } else if (TextUtils.equals(iscar, "1")) {
                initCarData();
            } else if (TextUtils.isEmpty(canId)) {
                initNowData();
            } else {
                initCanData();
            }
        } else if (requestCode == 222 && resultCode > 0) {//选择地址回调
            if (1001 == resultCode) {
                return;
            } else {
                requestData = 2;
                tvFindAddress.setVisibility(View.GONE);
                llAlready.setVisibility(View.VISIBLE);
                Bundle bundle = data.getBundleExtra("bundle");
                AllModel model = (AllModel) bundle.getSerializable("model");
                String name = model.name;
                String phone = model.price;
                String address = model.address;
                addressModel.id = model.id;
                tvUserName.setText(StringSubUtil.changStrPass(name));
                tvPhone.setText(StringSubUtil.changStrPass(phone));
                tvAddress.setText(address);
            }
        }
        // Reached for every result except the two early returns above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 购买广播
     */
    private void register() {
        // One receiver listens for two actions. "goumai" refreshes the balance display, and
        // "refreshAccountInfo" leaves for the order list.
        IntentFilter filter = new IntentFilter();
        filter.addAction("goumai");
        getActivity().registerReceiver(myBroad, filter);
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("refreshAccountInfo");//刷新账户信息
        getActivity().registerReceiver(myBroad, filter1);
    }

    public class MyBroad extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String ss = intent.getAction();
            switch (ss) {
                case "goumai":
                    // Repeats the balance and goods-payment display logic of fromNetGetData with
                    // the current stored values.
                    tvAccountJifen.setText(MathDoubleUtil.formatString(SharePreferenceUtil.getInstance(mContext).getString("allCan")));
                    isShangJia = SharePreferenceUtil.getInstance(mContext).getString("shangjia");
                    String huokuan = SharePreferenceUtil.getInstance(mContext).getString("huokuan");
                    if (TextUtils.equals("0", isShangJia)) {
                        tvHuokuanMoney.setVisibility(View.GONE);
                    } else {
                        tvHuokuanMoney.setVisibility(View.VISIBLE);
                        tvHuokuanMoney.setText("（其中包含货款：" + MathDoubleUtil.formatString(huokuan) + ")");
                    }
                    break;
                case "refreshAccountInfo":
                    // Opens the order list and finishes the host activity, the same exit a
                    // successful order post takes.
                    Intent detical = new Intent(mContext, AccountOrderActivity.class);
                    startActivity(detical);
                    getActivity().finish();
                    break;
            }
        }
    }

    /////////////////////////////////////////////////////////////////购买物品list展示

    public class MyAdapter extends BaseAdapter {
        /**
         * Rows come straight from listData. Each loader calls notifyDataSetChanged after changing
         * that list.
         */
        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder vh;
            // A new row inflates item_order and keeps its holder in the view tag. A recycled row
            // reads the holder back instead of looking up views again.
            if (null == view) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_order, null);
                vh = new ViewHolder(view);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            final AllModel model = listData.get(i);
            vh.tvName.setText(model.name);
            vh.tvNum.setText(model.num);
            vh.tvJifen.setText(model.price);
            Log.i("sun", "确认订单==" + model.path);
            // An empty path loads null into the image, so a recycled row does not keep the
            // previous row's picture.
            if (!TextUtils.isEmpty(model.path)) {
                Glide.with(mContext).load(model.path).into(vh.ivPic);
            } else {
                Glide.with(mContext).load((String) null).into(vh.ivPic);
            }
            // Listeners are set again on every getView, so a recycled row's buttons act on the
            // model it now shows.
            final ViewHolder holder = vh;
            vh.ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //先获取当前数量
                    String nn = holder.tvNum.getText().toString();
                    // The count is read from the row's text and increased by one. model.num,
                    // number and inTitle move together; for example, with price "5" a count of 2→3
                    // raises inTitle by 5.0. No limit is checked here; tv_buy enforces it.
                    if (!TextUtils.isEmpty(nn)) {
                        Integer ii = Integer.parseInt(nn);
                        //加1
                        ii = ii + 1;
                        number = number + 1;
                        inTitle = MathUtils.add(inTitle, Double.parseDouble(model.price));
                        model.num = "" + ii;
                        holder.tvNum.setText("" + ii);
                        tvByNum.setText("共" + number + "件商品");
                        tvAllJifen.setText(inTitle + "");//总积分
                    }
                }
            });

            vh.ivJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String nn = holder.tvNum.getText().toString();
                    if (!TextUtils.isEmpty(nn)) {
                        Integer ii = Integer.parseInt(nn);
                        // The count never goes below 1. At 1 the button leaves number and inTitle
                        // unchanged; above 1 it subtracts one unit price, as the plus button adds
                        // it.
                        if (ii > 1) {
                            //减一
                            ii = ii - 1;
                            number = number - 1;
                            inTitle = MathUtils.sub1(inTitle, Double.parseDouble(model.price));
                        } else {
                            ii = 1;
                        }
                        model.num = "" + ii;
                        tvByNum.setText("共" + number + "件商品");
                        holder.tvNum.setText("" + ii);
                        tvAllJifen.setText(inTitle + "");//总积分
                    }
                }
            });
            return view;
        }

        class ViewHolder {
            @Bind(R.id.iv_pic)
            ImageView ivPic;
            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind(R.id.ll_xinghao)
            LinearLayout llXinghao;
            @Bind(R.id.tv_jifen)
            TextView tvJifen;
            @Bind(R.id.iv_add)
            ImageView ivAdd;
            @Bind(R.id.tv_num)
            TextView tvNum;
            @Bind(R.id.iv_jian)
            ImageView ivJian;

            /**
             * The views are bound from the row passed in, so the holder is usable as soon as it is
             * built.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
