/*
 * Shows one refund's order detail and lets the seller accept or reject it. onCreate reads the id,
 * type and status extras, binds the views, attaches MyAdapter to the grid and calls initDetical,
 * which posts to ShopOrder/orderdetail and fills the recipient and shipping labels, the sum and
 * the shared list that MyAdapter renders. The two action buttons go through onViewClicked to
 * postBAck or postTuiKaun, chosen by the status text; on success each reloads the detail and
 * constructs GetAccountInfo. Views must be bound and the adapter set before initDetical runs,
 * because its callback writes to both.
 */
package com.jalbenor.happybuy.account.shopOrder;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.GetAccountInfo;
import com.galdetra.applib.util.ToastUtils;
import com.jalbenor.happybuy.view.MyGirdView;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopTuiDetialActivity extends Activity {


    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_other)
    TextView tvOther;
    @Bind(R.id.view_head)
    View viewHead;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.mgv_tuikuan)
    MyGirdView mgvTuikuan;
    @Bind(R.id.tv_shoujianren_name)
    TextView tvShoujianrenName;
    @Bind(R.id.tv_shoujianren_phone)
    TextView tvShoujianrenPhone;
    @Bind(R.id.tv_shoujianren_address)
    TextView tvShoujianrenAddress;
    @Bind(R.id.tv_kuaidi_name)
    TextView tvKuaidiName;
    @Bind(R.id.tv_kuaidi_danhao)
    TextView tvKuaidiDanhao;
    @Bind(R.id.tv_tuikuan_num)
    TextView tvTuikuanNum;
    @Bind(R.id.tv_tuikuan_jifen)
    TextView tvTuikuanJifen;
    @Bind(R.id.tv_shuoming)
    TextView tvShuoming;
    @Bind(R.id.tv_jujue)
    TextView tvJujue;
    @Bind(R.id.tv_allow_tui)
    TextView tvAllowTui;

    private MyAdapter adapter;
    /**
     * Rows shown by MyAdapter; the adapter reads this field on every call, so the new list
     * onCreate assigns is the one it sees, and initDetical clears and refills it in place.
     */
    private List<AllModel> list = new ArrayList<>();
    private String id;
    private Dialog loadDialog;
    private View load;

    private String downStatus;//判断按钮的显示， 1.是按钮显示，其他是按钮不显示
    private String status;//状态
    private String phone;
    private String name;
    private String address;
    private String kuaidi;
    private String kuaidiNum;
    private String inTotle;
    private long addtime;
    private long paytime;
    private long sendtime;
    private long endtime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_shop_tui_detial);
        ButterKnife.bind(this);
        tvTitle.setText("退款详情");
        // initDialog has to run before any request that shows loadDialog.
        initDialog();
        // id is sent as order to the detail request and as order_sn to both action requests; a
        // missing extra leaves it null.
        id = getIntent().getStringExtra("id");
        // type only decides button visibility after the detail loads: "1" shows both action
        // buttons, anything else, null included, hides them.
        downStatus = getIntent().getStringExtra("type");
        status = getIntent().getStringExtra("status");
        list = new ArrayList<>();
        // The adapter is attached before initDetical starts the request, so notifyDataSetChanged
        // in its success callback reaches a grid that already has the adapter.
        initAdapter();
        initDetical();

    }

    /**
     * Builds the loading dialog once; touches outside it do not cancel it, so it stays up until
     * onLoadState dismisses it.
     */
    private void initDialog() {
        //获取loadingdialog
        load = LayoutInflater.from(this).inflate(R.layout.dialog_pay, null);
        loadDialog = new Dialog(this, R.style.setpicture_dailog_style);
        loadDialog.setContentView(load);
        loadDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Both action buttons share one rule: when status equals the refund-under-review text the
     * request goes to postBAck, otherwise to postTuiKaun; tv_jujue sends seller_state "3" and
     * tv_allow_tui sends "2". For example, a tap on tv_allow_tui while under review calls
     * postBAck("2", id).
     */
    @OnClick({R.id.tv_back, R.id.tv_jujue, R.id.tv_allow_tui})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_jujue:
                if (TextUtils.equals("退款审核中", status)) {
                    postBAck("3", id);
                } else postTuiKaun("3", id);
                break;

            case R.id.tv_allow_tui:
                if (TextUtils.equals("退款审核中", status))
                    postBAck("2", id);
                else
                    postTuiKaun("2", id);
                break;
        }
    }

    private void initAdapter() {
        adapter = new MyAdapter();
        mgvTuikuan.setAdapter(adapter);
    }

    /**
     * Loads the order detail and fills the screen, taking the member id from the uId preference
     * and the order from the id extra. On rtnMsg "1" the result is parsed as JSON; any other
     * rtnMsg shows result as a toast. A missing key or bad JSON throws into the catch, which logs
     * and shows a fixed error toast, while labels set before the failing key keep their new text.
     */
    private void initDetical() {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(this).getString("uId"));
        params.put("order", id);
        DyXUtilsUtil.getInstance(this)
                .setLog(true)
                .requestPost(ConstantUtil.host + "ShopOrder/orderdetail", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            Log.i("sun", "订单==" + result);
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object2 = new JSONObject(result);

                                JSONObject object = object2.getJSONObject("order_addr");
                                name = object.getString("realname");
                                phone = object.getString("phone");
                                address = object.getString("address");

                                addtime = object2.getLong("add_time");
                                paytime = object2.getLong("payment_time");
                                sendtime = object2.getLong("shipping_time");
                                endtime = object2.getLong("finnshed_time");

                                kuaidi = object2.getString("name");
                                kuaidiNum = "没有相关信息";
                                // tvStatus shows the status passed in the intent, not a value from
                                // the response.
                                tvStatus.setText(status);
                                tvShoujianrenName.setText(name);
                                tvShoujianrenPhone.setText(phone);
                                tvShoujianrenAddress.setText(address);
                                tvKuaidiName.setText(kuaidi);
                                tvKuaidiDanhao.setText(kuaidiNum);

                                // Button visibility is decided here, only after a successful load,
                                // from the type extra; until then the buttons keep whatever
                                // visibility the layout gives them.
                                if (TextUtils.equals("1", downStatus)) {
                                    tvJujue.setVisibility(View.VISIBLE);
                                    tvAllowTui.setVisibility(View.VISIBLE);
                                } else {
                                    tvJujue.setVisibility(View.GONE);
                                    tvAllowTui.setVisibility(View.GONE);
                                }

                                //商品
                                JSONObject object1 = object2.getJSONObject("goods");
                                inTotle = object1.getString("sum_money");
                                tvTuikuanJifen.setText(inTotle);
                                JSONArray array = object1.getJSONArray("order_goods");
                                // Clearing before the loop keeps a reload, such as the one after
                                // an action succeeds, from appending duplicates: an order_goods
                                // array of two entries leaves exactly two rows.
                                list.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject bean = array.getJSONObject(i);
                                    AllModel model = new AllModel();
                                    // style is set only when status is the awaiting-shipment text;
                                    // MyAdapter shows tvBackMoney only for that style, so rows
                                    // loaded under any other status hide it.
                                    if (TextUtils.equals("待发货", status)) {
                                        model.style = "待发货";
                                    }
                                    model.name = bean.getString("goods_name");
                                    model.path = bean.getString("goods_image");
                                    model.price = bean.getString("goods_price");
                                    model.num = bean.getString("goods_num");
                                    list.add(model);
                                }
                                adapter.notifyDataSetChanged();

                            } else {
                                ToastUtils.showToast(ShopTuiDetialActivity.this, result);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(ShopTuiDetialActivity.this, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        // Only states 3 and 4 report an error, with strError as the toast; this
                        // request never shows loadDialog.
                        if (state == 4 || state == 3) {
                            ToastUtils.showToast(ShopTuiDetialActivity.this, strError);
                        }
                    }


                });
    }

    //同意或拒绝退款
    private void postTuiKaun(String type, String oid) {
        // Posts seller_state type ("2" or "3" from onViewClicked), a fixed seller_message and the
        // order number to ShopOrder/refund, with loadDialog showing until onLoadState hides it.
        loadDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(this).getString("uId"));
        params.put("seller_state", type);
        params.put("seller_message", "没有原因");
        params.put("order_sn", oid);
        DyXUtilsUtil.getInstance(this)
                .setLog(true)
                .requestPost(ConstantUtil.host + "ShopOrder/refund", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            Log.i("sun", "订单==" + result);
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result);
                                com.galdetra.applib.util.ToastUtils.showToast(ShopTuiDetialActivity.this, object.getString("message"));
                                // On success the detail is reloaded, so the labels and goods list
                                // are refilled, and GetAccountInfo is constructed to fetch account
                                // information again.
                                initDetical();
                                //获取信息
                                new GetAccountInfo(ShopTuiDetialActivity.this, null, "bb");

                            } else {
                                ToastUtils.showToast(ShopTuiDetialActivity.this, result);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(ShopTuiDetialActivity.this, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        // Every state first dismisses the dialog and state 1 shows it again, so it
                        // stays up only while the last reported state is 1; any other state,
                        // including 3 or 4 with their error toast, leaves it hidden.
                        loadDialog.dismiss();
                        if (state == 1) {
                            loadDialog.show();
                        } else if (state == 4 || state == 3) {
                            ToastUtils.showToast(ShopTuiDetialActivity.this, strError);
                        }
                    }
                });
    }

    //退款审核中时同意或拒绝
    private void postBAck(String type, String oid) {
        // Sends the same parameters as postTuiKaun but to ShopOrder/view and without the loading
        // dialog; on success it reloads the detail and refreshes account information the same way.
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(this).getString("uId"));
        params.put("seller_state", type);
        params.put("seller_message", "没有原因");
        params.put("order_sn", oid);
        DyXUtilsUtil.getInstance(this)
                .setLog(true)
                .requestPost(ConstantUtil.host + "ShopOrder/view", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            Log.i("sun", "订单==" + result);
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result);
                                initDetical();
                                com.galdetra.applib.util.ToastUtils.showToast(ShopTuiDetialActivity.this, object.getString("message"));
                                //获取信息
                                new GetAccountInfo(ShopTuiDetialActivity.this, null, "bb");
                            } else {
                                ToastUtils.showToast(ShopTuiDetialActivity.this, result);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(ShopTuiDetialActivity.this, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        if (state == 4 || state == 3) {
                            ToastUtils.showToast(ShopTuiDetialActivity.this, strError);
                        }
                    }


                });
    }


    /**
     * Grid adapter over the activity's list; getItem and getItemId return fixed values, so getView
     * reads rows from the list by position alone.
     */
    public class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder vh;
            // A row is inflated only when no recycled view is passed in; a recycled view carries
            // its ViewHolder as its tag, which is reused instead of binding again.
            if (view == null) {
                view = LayoutInflater.from(ShopTuiDetialActivity.this)
                        .inflate(R.layout.item_order_content, null);
                vh = new ViewHolder(view);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            AllModel model = list.get(position);

            vh.tvName.setText(model.name);
            vh.tvJifen.setText(model.price);
            // The quantity gets an x prefix, so a goods_num of "3" shows as x3.
            vh.tvShuliang.setText("x" + model.num);
            // Glide cancels any earlier load into the same ImageView, so a recycled row does not
            // later receive the previous row's picture.
            Glide.with(ShopTuiDetialActivity.this)
                    .load(model.path)
                    .into(vh.ivPic);

            // Visibility is set in both branches because a recycled row would otherwise keep the
            // previous row's setting.
            if (TextUtils.equals(model.style, "待发货"))
                vh.tvBackMoney.setVisibility(View.VISIBLE);
            else vh.tvBackMoney.setVisibility(View.GONE);

            return view;
        }

        class ViewHolder {
            @Bind(R.id.iv_pic)
            ImageView ivPic;
            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind(R.id.tv_leixing)
            TextView tvLeixing;
            @Bind(R.id.tv_shuliang)
            TextView tvShuliang;
            @Bind(R.id.ll_xinghao)
            LinearLayout llXinghao;
            @Bind(R.id.tv_jifen)
            TextView tvJifen;
            @Bind(R.id.tv_back_money)
            TextView tvBackMoney;
            @Bind(R.id.rl_order_item)
            RelativeLayout rlOrderItem;

            /**
             * ButterKnife.bind fills the fields above from the inflated row through the holder's
             * view binder.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Bound like the fields at the top of the class; initDetical writes the status text into it.
     */
    @Bind(R.id.tv_status)
    TextView tvStatus;
}
