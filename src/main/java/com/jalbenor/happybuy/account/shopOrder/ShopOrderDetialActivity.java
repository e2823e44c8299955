/*
 * Shows one shop order: status, delivery contact, item list, total and timestamps, plus the action
 * buttons allowed for it. onCreate reads the order id, a type code and a status label from the
 * launching Intent. initDetical then posts the member and order ids to the orderdetail endpoint
 * behind a loading dialog and fills the views from the JSON reply. The items go into the list
 * field that MyAdapter reads, and initView picks the visible action buttons from the type code.
 * Cancelling posts to change_state and, on reply code 1, reruns initDetical to refresh the page.
 */
package com.jalbenor.happybuy.account.shopOrder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.DateUtils;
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

public class ShopOrderDetialActivity extends Activity {

    @Bind(R.id.tv_allow_back)
    TextView tvAllowBack;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_other)
    TextView tvOther;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.view_head)
    View viewHead;
    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;
    @Bind(R.id.tv_ownner_name)
    TextView tvOwnnerName;
    @Bind(R.id.tv_ownner_phone)
    TextView tvOwnnerPhone;
    @Bind(R.id.tv_ownner_address)
    TextView tvOwnnerAddress;
    @Bind(R.id.tv_shangpin_num)
    TextView tvShangpinNum;
    @Bind(R.id.mgv)
    MyGirdView mgv;
    @Bind(R.id.tv_jifen)
    TextView tvJifen;
    @Bind(R.id.tv_order_number)
    TextView tvOrderNumber;
    @Bind(R.id.tv_creat_time)
    TextView tvCreatTime;
    @Bind(R.id.tv_pay_time)
    TextView tvPayTime;
    @Bind(R.id.tv_send_time)
    TextView tvSendTime;
    @Bind(R.id.tv_chengjiao_time)
    TextView tvChengjiaoTime;
    @Bind(R.id.tv_cancel_back)
    TextView tvCancelBack;
    @Bind(R.id.tv_tuikuan)
    TextView tvTuikuan;
    @Bind(R.id.tv_now_send)
    TextView tvNowSend;
    @Bind(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    /**
     * MyAdapter reads this field on every call, so initDetical refills it in place and then
     * notifies the adapter.
     */
    private List<AllModel> list = new ArrayList<>();
    private String id;
    /**
     * This is the type extra from the Intent. initView maps 1 to 4 to button sets, and any other
     * value, null included, hides them all.
     */
    private String downStatus;
    private MyAdapter adapter;
    private String inTotle;
    private View view;
    private TextView tvNo;
    private Dialog loadDialog, payDialog;
    private View load;
    /**
     * This label comes from the Intent and is shown as it is; the detail reply never changes it.
     */
    private String status;
    /**
     * These hold the times from the detail reply. A value of 0 makes initTime hide the matching
     * row.
     */
    private long addtime, paytime, sendtime, endtime;
    private String name;
    private String phone;
    private String address;
    private TextView tbOk;
    private String shengqingzhong;
    private String dingNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_detial);
        // Binding must come before the lines below, because they use tvTitle and mgv at once.
        ButterKnife.bind(this);
        initDialog();
        tvTitle.setText("订单详情");
        id = getIntent().getStringExtra("id");
        downStatus = getIntent().getStringExtra("type");
        status = getIntent().getStringExtra("status");
        list = new ArrayList<>();
        initAdapter();
        // This runs last, because its callbacks use the dialog and the adapter created above.
        initDetical();
    }

    @OnClick({R.id.tv_back, R.id.tv_cancel_back, R.id.tv_allow_back, R.id.tv_tuikuan, R.id.tv_now_send, R.id.tv_cancel_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_now_send:
                // The next screen receives the same order id plus a fixed label under name.
                Intent pay = new Intent(this, AccountGradeTwoActivity.class);
                pay.putExtra("name", "立即发货");
                pay.putExtra("id", id);
                startActivity(pay);
                break;
            case R.id.tv_cancel_order:
                cancelOrder(id);
                break;
        }
    }

    private void initAdapter() {
        adapter = new MyAdapter();
        mgv.setAdapter(adapter);
    }

    private void initDialog() {
        // With a null parent, the root layout params of dialog_pay are not applied.
        load = LayoutInflater.from(this).inflate(R.layout.dialog_pay, null);
        loadDialog = new Dialog(this, R.style.setpicture_dailog_style);
        loadDialog.setContentView(load);
        // Outside touches do not close the dialog; the request callbacks dismiss it.
        loadDialog.setCanceledOnTouchOutside(false);
    }

    private void initDetical() {
        // Both callbacks dismiss this dialog, so it closes whichever one runs.
        loadDialog.show();
        Map<String, Object> params = new HashMap<>();
        // member_id comes from the uId value stored in shared preferences.
        params.put("member_id", SharePreferenceUtil.getInstance(this).getString("uId"));
        params.put("order", id);
        DyXUtilsUtil.getInstance(this).setLog(true).requestPost(ConstantUtil.host + "ShopOrder/orderdetail", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    loadDialog.dismiss();
                    Log.i("sun", "订单==" + result);
                    // An rtnMsg of "1" means success. Any other value is shown as a toast of the
                    // raw result text.
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject json = new JSONObject(result);
                        JSONObject fh = json.getJSONObject("order_addr");
                        name = fh.getString("realname");
                        phone = fh.getString("phone");
                        address = fh.getString("address");

                        // getLong throws on a missing or non-numeric key. Control then jumps to
                        // the catch below, so name, phone and address are kept in fields but no
                        // view is updated.
                        addtime = json.getLong("add_time");
                        paytime = json.getLong("payment_time");
                        sendtime = json.getLong("shipping_time");
                        endtime = json.getLong("finnshed_time");
                        // Button visibility is set only once a reply has parsed this far.
                        initView(downStatus);
                        tvOrderStatus.setText(status);
                        tvOwnnerName.setText(name);
                        tvOwnnerPhone.setText(phone);
                        tvOwnnerAddress.setText(address);
                        // The order number shown is the Intent's id, not a field of the reply.
                        tvOrderNumber.setText("订单编号：" + id);
                        initTime(addtime, paytime, sendtime, endtime);
                        JSONObject goods = json.getJSONObject("goods");
                        // sum_money is kept as a string and shown unformatted.
                        inTotle = goods.getString("sum_money");
                        tvJifen.setText(inTotle);
                        JSONArray orderGoods = goods.getJSONArray("order_goods");
                        // reloads after cancelling must not append to the previous items
                        list.clear();
                        for (int i = 0; i < orderGoods.length(); i++) {
                            JSONObject good = orderGoods.getJSONObject(i);
                            AllModel model = new AllModel();
                            model.name = good.getString("goods_name");
                            model.path = good.getString("goods_image");
                            model.price = good.getString("goods_price");
                            model.num = good.getString("goods_num");
                            list.add(model);
                        }
                        // The count is the number of order_goods entries, not the sum of
                        // goods_num. For example, two entries with goods_num 3 and 1 show 2.
                        tvShangpinNum.setText("共" + orderGoods.length() + "件商品");
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(ShopOrderDetialActivity.this, result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(ShopOrderDetialActivity.this, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                loadDialog.dismiss();
                if (state != 1) {
                    if (state == 4 || state == 3) {
                        ToastUtils.showToast(ShopOrderDetialActivity.this, strError);
                    }
                }
            }
        });
    }

    /**
     * Type 1 shows cancel-back and allow-back, 3 shows cancel-order, and 4 shows send-now. Type 2
     * and any other value hide all five buttons, and tvTuikuan is hidden in every branch.
     */
    private void initView(String type) {
        if (TextUtils.equals("1", type)) {
            tvCancelBack.setVisibility(View.VISIBLE);
            tvAllowBack.setVisibility(View.VISIBLE);
            tvNowSend.setVisibility(View.GONE);
            tvTuikuan.setVisibility(View.GONE);
            tvCancelOrder.setVisibility(View.GONE);
        } else if (TextUtils.equals("2", type)) {
            tvCancelBack.setVisibility(View.GONE);
            tvAllowBack.setVisibility(View.GONE);
            tvNowSend.setVisibility(View.GONE);
            tvTuikuan.setVisibility(View.GONE);
            tvCancelOrder.setVisibility(View.GONE);
        } else if (TextUtils.equals("3", type)) {
            tvCancelBack.setVisibility(View.GONE);
            tvAllowBack.setVisibility(View.GONE);
            tvNowSend.setVisibility(View.GONE);
            tvTuikuan.setVisibility(View.GONE);
            tvCancelOrder.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("4", type)) {
            tvCancelBack.setVisibility(View.GONE);
            tvAllowBack.setVisibility(View.GONE);
            tvNowSend.setVisibility(View.VISIBLE);
            tvTuikuan.setVisibility(View.GONE);
            tvCancelOrder.setVisibility(View.GONE);
        } else {
            tvCancelBack.setVisibility(View.GONE);
            tvAllowBack.setVisibility(View.GONE);
            tvNowSend.setVisibility(View.GONE);
            tvTuikuan.setVisibility(View.GONE);
            tvCancelOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Each row is hidden when its value is 0. Otherwise DateUtils.getCompleteTime2 formats the
     * field of the same name, which initDetical assigns to the same value just before this call.
     */
    private void initTime(long addtime, long paytime, long sendtime, long endtime) {
        if (addtime == 0) {
            tvCreatTime.setVisibility(View.GONE);
        } else {
            tvCreatTime.setVisibility(View.VISIBLE);
            tvCreatTime.setText("创建时间：" + DateUtils.getCompleteTime2(this.addtime));
        }
        if (paytime == 0) {
            tvPayTime.setVisibility(View.GONE);
        } else {
            tvPayTime.setVisibility(View.VISIBLE);
            tvPayTime.setText("付款时间：" + DateUtils.getCompleteTime2(this.paytime));
        }
        if (sendtime == 0) {
            tvSendTime.setVisibility(View.GONE);
        } else {
            tvSendTime.setVisibility(View.VISIBLE);
            tvSendTime.setText("发货时间：" + DateUtils.getCompleteTime2(this.sendtime));
        }
        if (endtime == 0) {
            tvChengjiaoTime.setVisibility(View.GONE);
        } else {
            tvChengjiaoTime.setVisibility(View.VISIBLE);
            tvChengjiaoTime.setText("成交时间：" + DateUtils.getCompleteTime2(this.endtime));
        }
    }

    /**
     * The request posts state_type order_cancel, status new and a fixed reason text for the given
     * order id.
     */
    private void cancelOrder(String id) {
        loadDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(this).getString("uId"));
        params.put("order", id);
        params.put("state_type", "order_cancel");
        params.put("status", "new");
        params.put("state_info1", "没有原因");
        DyXUtilsUtil.getInstance(this).setLog(true).requestPost(ConstantUtil.host + "ShopOrder/change_state", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result);
                    // On success the dialog is left open, because initDetical shows it again and
                    // its own callbacks dismiss it.
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        // The reply's message field is shown before the page reloads; a missing
                        // key falls into the catch below.
                        com.galdetra.applib.util.ToastUtils.showToast(ShopOrderDetialActivity.this, object.getString("message"));
                        initDetical();
                    } else {
                        loadDialog.dismiss();
                        ToastUtils.showToast(ShopOrderDetialActivity.this, result);
                    }
                } catch (Exception e) {
                    loadDialog.dismiss();
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(ShopOrderDetialActivity.this, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                loadDialog.dismiss();
                // State 1 shows the dialog again right after the dismiss above; states 3 and 4
                // show strError instead.
                if (state == 1) {
                    loadDialog.show();
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(ShopOrderDetialActivity.this, strError);
                }
            }
        });
    }

    /**
     * getCount follows list.size(), so refilling list and calling notifyDataSetChanged is enough
     * to redraw the grid. getItem returns null and getItemId returns 0, so row data must be taken
     * from list directly.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered. The holder is stored as the
            // view's tag, so a recycled row skips the id lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(ShopOrderDetialActivity.this).inflate(R.layout.item_order_content, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The position indexes list directly, which stays in range because getCount reports
            // the same list's size.
            AllModel model = list.get(position);
            // Only the name, price, quantity and image are filled. tvLeixing, llXinghao and
            // tvBackMoney are bound but never written here.
            holder.tvName.setText(model.name);
            // The row's tvJifen shows goods_price as the raw string.
            holder.tvJifen.setText(model.price);
            // A goods_num of "2", for example, shows x2.
            holder.tvShuliang.setText("x" + model.num);
            // Glide tied to the activity follows its lifecycle, and a new load into a recycled
            // ivPic replaces the earlier request for that view.
            Glide.with(ShopOrderDetialActivity.this).load(model.path).into(holder.ivPic);
            return convertView;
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
             * The binding targets this holder, so the lookups run against the inflated row view
             * and not the activity.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
