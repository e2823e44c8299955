/*
 * Shows the detail screen for one order. `onCreate` reads the OrderModel from the launching
 * intent, takes its `name` as the order number, and requests `Order/detail` for the stored member
 * and that order. The success callback fills the status, shipping, contact, price and timestamp
 * views, and chooses which timestamps stay visible from the status text. It also appends one
 * AllModel per ordered item to `list`, which MyAdapter draws into the grid. `initView` shows
 * action buttons from the model's flags. Most buttons launch AccountGradeOneActivity or
 * AccountGradeTwoActivity with a label and the order number, while confirming receipt goes through
 * a dialog whose OK button posts `Order/change_state` and closes the screen.
 */
package com.jalbenor.happybuy.account.order;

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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;
import com.jalbenor.happybuy.account.OrderModel;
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

/**
 * The class implements View.OnClickListener so that `initDialog` can pass `this` as the listener
 * for the dialog's two buttons.
 */
public class OrderDeticalActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_other)
    TextView tvOther;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;
    @Bind(R.id.tv_kuaidi_campony)
    TextView tvKuaidiCampony;
    @Bind(R.id.tv_yundan_num)
    TextView tvYundanNum;
    @Bind(R.id.tv_ownner_name)
    TextView tvOwnnerName;
    @Bind(R.id.tv_ownner_phone)
    TextView tvOwnnerPhone;
    @Bind(R.id.tv_ownner_address)
    TextView tvOwnnerAddress;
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
    @Bind(R.id.tv_delete_order)
    TextView tvDeleteOrder;
    @Bind(R.id.tv_order_wancehng)
    TextView tvOrderWancehng;
    @Bind(R.id.tv_tuihuo)
    TextView tvTuihuo;
    @Bind(R.id.tv_tuikuan)
    TextView tvTuikuan;
    @Bind(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    @Bind(R.id.tv_now_pay)
    TextView tvNowPay;
    @Bind(R.id.tv_shouhuo)
    TextView tvShouhuo;
    @Bind(R.id.tv_now_pingjia)
    TextView tvNowPingjia;
    @Bind(R.id.tv_shenhe_ing)
    TextView tvShenheIng;
    @Bind(R.id.tv_shangpin_num)
    TextView tvShangpinNum;
    @Bind(R.id.view_head)
    View viewHead;
    private MyAdapter adapter;
    /**
     * Backs MyAdapter. Rows are only appended, in the detail callback, which `onCreate` triggers
     * once.
     */
    private List<AllModel> list;
    /**
     * Comes from the intent. Its flags decide which buttons show, and its `name` is the order
     * number.
     */
    private OrderModel model;
    private String status;//商品状态;
    private String inTotle;//商品总价;
    private String kuaidi;//快递
    private String kuaidiNum;//快递单号;
    private String name;//联系人
    private String phone;
    private String address;
    /**
     * Server timestamps are kept as raw longs and are formatted only by
     * `DateUtils.getCompleteTime2`.
     */
    private long addtime;//下单时间
    private long paytime;//付款
    private long sendtime;//发货
    private long endtime;//收获
    private String shengqingzhong;//申请退款中
    /**
     * This is the order number, copied from `model.name` and sent as `order_sn`.
     */
    private String id;
    private String dingNum;
    private TextView tbOk;
    private TextView tvNo;
    private View view;
    /**
     * This dialog is shown by the receive button; its OK button posts the receipt.
     */
    private Dialog payDialog;
    /**
     * This dialog holds a bare ProgressBar and is shown while the receipt request runs.
     */
    private Dialog loadDialog;
    private View load;


    /**
     * The order of steps matters. Views are bound before the title is set and the adapter is
     * attached, and `list` is created before `initAdapter` because `getCount` reads `list.size()`.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_order_detical);
        ButterKnife.bind(this);
        initDialog();
        tvTitle.setText("订单详情");
        // Precondition: the intent must carry a "type" bundle holding a serializable "model",
        // otherwise the next line dereferences null.
        Bundle b = getIntent().getBundleExtra("type");
        model = (OrderModel) b.getSerializable("model");
        id = model.name;
        list = new ArrayList<>();
        initAdapter();
        initDetical();

    }

    /**
     * This method handles the back view and the two dialog buttons. The other bound ids fall to
     * `default` here and are acted on by `onViewClicked`.
     */
    @Override
    @OnClick({R.id.tv_back, R.id.tv_delete_order, R.id.tv_cancel_order, R.id.tv_now_pay, R.id.tv_shouhuo, R.id.tv_now_pingjia})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            // `tv_ok` and `tv_ll_cancel` live in the `dialog_pay` layout and reach this method
            // through the listeners set in `initDialog`.
            case R.id.tv_ok:
                // The loading dialog is shown inside `postShouHuo` before the confirm dialog is
                // dismissed, so one dialog is always on screen.
                postShouHuo();
                payDialog.dismiss();
                break;
            case R.id.tv_ll_cancel:
                payDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Every action view is hidden first, then each true flag reveals its group. The flags are
     * checked independently, so several groups can show at once. For example, `daishou` true with
     * the rest false shows only return and receive.
     */
    private void initView(OrderModel model) {
        tvCancelOrder.setVisibility(View.GONE);
        tvNowPay.setVisibility(View.GONE);
        tvDeleteOrder.setVisibility(View.GONE);
        tvNowPingjia.setVisibility(View.GONE);
        tvTuihuo.setVisibility(View.GONE);
        tvTuikuan.setVisibility(View.GONE);
        tvShouhuo.setVisibility(View.GONE);
        tvShenheIng.setVisibility(View.GONE);
        tvOrderWancehng.setVisibility(View.GONE);
        //待付款
        if (model.daifu) {
            //取消订单
            tvCancelOrder.setVisibility(View.VISIBLE);
            // 立即支付
            tvNowPay.setVisibility(View.VISIBLE);
        }
        //发货前退款
        if (model.daifa) {
            tvTuikuan.setVisibility(View.VISIBLE);
        }
        //待收货
        if (model.daishou) {
            //退货
            tvTuihuo.setVisibility(View.VISIBLE);
            //收获
            tvShouhuo.setVisibility(View.VISIBLE);
        }
        //待评价
        if (model.daiping) {
            //评价
            tvNowPingjia.setVisibility(View.VISIBLE);
        }
        //审核
        if (model.shenhe) {
            tvShenheIng.setVisibility(View.VISIBLE);
        }

        //删除
        if (model.delete1) {
            tvDeleteOrder.setVisibility(View.GONE);
        }
        //删除
        if (model.delete2) {
            tvDeleteOrder.setVisibility(View.GONE);

        }

        //完成
        if (model.wancheng) {

            tvOrderWancehng.setVisibility(View.VISIBLE);
        }


    }

    /**
     * `mgv` must already be bound, which holds because `onCreate` calls this after
     * `ButterKnife.bind`.
     */
    private void initAdapter() {
        adapter = new MyAdapter();
        mgv.setAdapter(adapter);
    }

    /**
     * Each branch passes the target screen a label in "name" and the order number in "id". Refund
     * and return also pass the whole model in a "bundle" extra.
     */
    @OnClick({R.id.tv_back, R.id.tv_delete_order, R.id.tv_tuihuo, R.id.tv_tuikuan, R.id.tv_cancel_order, R.id.tv_now_pay, R.id.tv_shouhuo, R.id.tv_now_pingjia})
    public void onViewClicked(View view) {
        Intent i = null;
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            //退款
            case R.id.tv_tuikuan:
                // Refund opens AccountGradeOneActivity and hands over the model so that screen has
                // the order's data.
                i = new Intent(this, AccountGradeOneActivity.class);
                i.putExtra("name", "申请退款");
                i.putExtra("id", model.name);
                Bundle bb = new Bundle();
                bb.putSerializable("model", model);
                i.putExtra("bundle", bb);

                startActivity(i);

                break;
            //取消订单
            case R.id.tv_cancel_order:
                // `id` equals `model.name`, so cancel and pay send the same order number that the
                // other branches read from the model.
                i = new Intent(this, AccountGradeTwoActivity.class);
                i.putExtra("name", "取消订单");
                i.putExtra("id", id);
                startActivity(i);
                break;
            //退货
            case R.id.tv_tuihuo:

                i = new Intent(this, AccountGradeTwoActivity.class);
                i.putExtra("name", "填写订单号");
                i.putExtra("id", model.name);
                Bundle b = new Bundle();
                b.putSerializable("model", model);
                i.putExtra("bundle", b);
                startActivity(i);
                break;
            //立即支付
            case R.id.tv_now_pay:
                i = new Intent(this, AccountGradeTwoActivity.class);
                i.putExtra("name", "立即支付");
                i.putExtra("id", id);
                startActivity(i);
                break;
            //收获
            case R.id.tv_shouhuo:
                // Nothing is posted yet. The receipt request is sent only when OK is tapped in the
                // dialog, through `onClick`.
                payDialog.show();

                break;
            //评价

            case R.id.tv_now_pingjia:
                // Review passes only the label and the order number, with no model bundle.
                i = new Intent(this, AccountGradeOneActivity.class);
                i.putExtra("name", "评价订单");
                i.putExtra("id", model.name);
                startActivity(i);
                break;
        }

    }

    //订单信息
    private void initDetical() {
        // The member id is read from shared preferences under "uId" and sent along with `order_sn`
        // as GET parameters.
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(OrderDeticalActivity.this).getString("uId"));
        params.put("order_sn", id);
        DyXUtilsUtil.getInstance(OrderDeticalActivity.this).setLog(true).requestGet(ConstantUtil.host + "Order/detail", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result);
                    // An `rtnMsg` of "1" marks success; any other value shows the raw `result` as
                    // a toast.
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        // `getString` and `getLong` throw when a key is missing, and the catch
                        // below turns that into a generic toast. All the fields are read before
                        // any view changes, so a missing key leaves the screen untouched.
                        status = object.getString("state_desc");
                        kuaidi = object.getString("name");
                        kuaidiNum = object.getString("wuliu");
                        name = object.getString("realname");
                        phone = object.getString("phone");
                        address = object.getString("city_info");
                        addtime = object.getLong("add_time");
                        paytime = object.getLong("payment_time");
                        sendtime = object.getLong("shipping_time");
                        endtime = object.getLong("finnshed_time");
                        inTotle = object.getString("goods_pay_price");
                        shengqingzhong = object.getString("refund_state");
                        // Buttons are set only after the detail arrives, so until then they keep
                        // their layout state.
                        initView(model);
                        tvOrderStatus.setText(status);
                        // A JSON null comes back from `getString` as the text "null", so both that
                        // and an empty string show dashes. For example, `"name": null` gives
                        // "承运公司：----".
                        if (TextUtils.isEmpty(kuaidi) || TextUtils.equals("null", kuaidi)) {
                            tvKuaidiCampony.setText("承运公司：----");
                        } else {
                            tvKuaidiCampony.setText("承运公司：" + kuaidi);

                        }

                        if (TextUtils.isEmpty(kuaidiNum) || TextUtils.equals("null", kuaidiNum)) {
                            tvYundanNum.setText("运单编号：----");
                        } else {
                            tvYundanNum.setText("运单编号：" + kuaidiNum);


                        }

                        tvOwnnerName.setText(name);
                        tvOwnnerPhone.setText(phone);
                        tvOwnnerAddress.setText(address);
                        tvJifen.setText(inTotle);
                        tvOrderNumber.setText("订单编号：" + id);
                        // All four timestamps are formatted every time; the status chain below
                        // only decides which of them show.
                        tvCreatTime.setText("创建时间：" + DateUtils.getCompleteTime2(addtime));
                        tvPayTime.setText("付款时间：" + DateUtils.getCompleteTime2(paytime));
                        tvSendTime.setText("发货时间：" + DateUtils.getCompleteTime2(sendtime));
                        tvChengjiaoTime.setText("成交时间：" + DateUtils.getCompleteTime2(endtime));

                        // The status text picks the visible timestamps. For example, "待收货" shows
                        // creation, payment and shipping and hides completion. A status matching
                        // none of the branches leaves the visibilities as they were.
                        if (TextUtils.equals("待付款", status)) {
                            tvCreatTime.setVisibility(View.VISIBLE);
                            tvPayTime.setVisibility(View.GONE);
                            tvChengjiaoTime.setVisibility(View.GONE);
                            tvSendTime.setVisibility(View.GONE);
                        } else if (TextUtils.equals("待发货", status)) {

                            tvCreatTime.setVisibility(View.VISIBLE);
                            tvPayTime.setVisibility(View.VISIBLE);
                            tvChengjiaoTime.setVisibility(View.GONE);
                            tvSendTime.setVisibility(View.GONE);
                        } else if (TextUtils.equals("待收货", status)) {
                            tvCreatTime.setVisibility(View.VISIBLE);
                            tvPayTime.setVisibility(View.VISIBLE);
                            tvChengjiaoTime.setVisibility(View.GONE);
                            tvSendTime.setVisibility(View.VISIBLE);

                        } else if (TextUtils.equals("待评价", status)) {
                            tvCreatTime.setVisibility(View.VISIBLE);
                            tvPayTime.setVisibility(View.VISIBLE);
                            tvChengjiaoTime.setVisibility(View.VISIBLE);
                            tvSendTime.setVisibility(View.VISIBLE);
                        } else if (TextUtils.equals("退款审核中", status)) {
                            tvCreatTime.setVisibility(View.VISIBLE);
                            tvPayTime.setVisibility(View.VISIBLE);
                            tvChengjiaoTime.setVisibility(View.GONE);
                            tvSendTime.setVisibility(View.GONE);
                        } else if (TextUtils.equals("退货审核中", status)) {
                            tvCreatTime.setVisibility(View.VISIBLE);
                            tvPayTime.setVisibility(View.VISIBLE);
                            tvChengjiaoTime.setVisibility(View.VISIBLE);
                            tvSendTime.setVisibility(View.GONE);

                        } else if (TextUtils.equals("退款成功", status)) {
                            tvCreatTime.setVisibility(View.VISIBLE);
                            tvPayTime.setVisibility(View.VISIBLE);
                            tvChengjiaoTime.setVisibility(View.GONE);
                            tvSendTime.setVisibility(View.GONE);
                        }
                        //添加数据

                        JSONArray js = object.getJSONArray("extend_order_goods");
                        // The count label uses the array length. For example, two goods objects
                        // give "共2件商品".
                        tvShangpinNum.setText("共" + js.length() + "件商品");

                        for (int i = 0; i < js.length(); i++) {
                            JSONObject bean = js.getJSONObject(i);
                            AllModel model = new AllModel();
                            // `style` is set only when the order is awaiting shipment; otherwise
                            // it is left unset.
                            if (TextUtils.equals("待发货", status)) {
                                model.style = "待发货";
                            }
                            model.name = bean.getString("goods_name");
                            model.path = bean.getString("goods_image");
                            model.price = bean.getString("goods_price");
                            model.num = bean.getString("goods_num");

                            list.add(model);
                        }

                        // The grid is refreshed once, after all rows are appended.
                        adapter.notifyDataSetChanged();


                    } else {
                        ToastUtils.showToast(OrderDeticalActivity.this, result);

                    }
                } catch (Exception e) {
                    // Any failure in parsing or filling the views ends up here, as a log entry and
                    // a fixed toast.
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(OrderDeticalActivity.this, "网络故障101");

                }
            }

            // Only states 3 and 4 show `strError`; every other state is ignored.
            @Override
            public void onLoadState(int state, String strError) {
                if (state == 4 || state == 3) {
                    ToastUtils.showToast(OrderDeticalActivity.this, strError);

                }

            }
        });

    }


    /**
     * Called before any click can happen, so `payDialog` and `loadDialog` exist when
     * `onViewClicked` or `postShouHuo` use them. Both dialogs ignore touches outside their window.
     */
    private void initDialog() {
        // The dialog layout is inflated without a parent because the Dialog becomes its container
        // in `setContentView`.
        view = LayoutInflater.from(OrderDeticalActivity.this).inflate(R.layout.dialog_pay, null);
        tvNo = (TextView) view.findViewById(R.id.tv_ll_cancel);
        tbOk = (TextView) view.findViewById(R.id.tv_ok);
        tvNo.setOnClickListener(this);
        tbOk.setOnClickListener(this);
        payDialog = new Dialog(OrderDeticalActivity.this, R.style.setpicture_dailog_style);
        payDialog.setContentView(view);
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        load = new ProgressBar(OrderDeticalActivity.this);


        loadDialog = new Dialog(OrderDeticalActivity.this, R.style.setpicture_dailog_style);
        loadDialog.setContentView(load);
        loadDialog.setCanceledOnTouchOutside(false);


    }


    //确认收货
    private void postShouHuo() {
        // The progress dialog is shown first, and each callback dismisses it, whether the request
        // succeeds or reports an error state.
        loadDialog.show();

        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(OrderDeticalActivity.this).getString("uId"));
        params.put("order_sn", id);
        // "order_receive" tells `Order/change_state` which transition to apply to `order_sn`.
        params.put("state_type", "order_receive");
        DyXUtilsUtil.getInstance(OrderDeticalActivity.this).setLog(true).requestGet(ConstantUtil.host + "Order/change_state", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    // The progress dialog is dismissed before parsing, so an exception below
                    // cannot leave it on screen.
                    loadDialog.dismiss();

                    Log.i("sun", "订单==" + result);

                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        ToastUtils.showToast(OrderDeticalActivity.this, object.getString("message"));

                        // On success the detail screen closes rather than reloading.
                        finish();
                    } else {
                        ToastUtils.showToast(OrderDeticalActivity.this, result);

                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(OrderDeticalActivity.this, "网络故障101");

                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // The progress dialog is dismissed for every state, including states that show no
                // toast.
                loadDialog.dismiss();

                if (state == 4 || state == 3) {
                    ToastUtils.showToast(OrderDeticalActivity.this, strError);

                }

            }
        });

    }


    /**
     * The adapter reads the outer `list` directly. `getItem` returns null and `getItemId` returns
     * 0, so rows are found only by their position in `list`.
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

        /**
         * The first call for a row inflates `item_order_content` and stores a new ViewHolder in
         * the view's tag; recycled views get their holder back from the tag. Every visible field
         * is rewritten on each call, so no recycled row keeps stale text.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderDeticalActivity.MyAdapter.ViewHolder vh = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(OrderDeticalActivity.this).inflate(R.layout.item_order_content, null);
                vh = new OrderDeticalActivity.MyAdapter.ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (OrderDeticalActivity.MyAdapter.ViewHolder) convertView.getTag();
            }
            final AllModel model = list.get(position);
            vh.tvName.setText(model.name);
            vh.tvJifen.setText(model.price);
            // The quantity is shown with an "x" prefix. For example, a `num` of "2" shows "x2".
            vh.tvShuliang.setText("x" + model.num);
            // Glide loads into the recycled ImageView and replaces any earlier request on it, so a
            // reused row does not show the previous image.
            Glide.with(OrderDeticalActivity.this).load(model.path).into(vh.ivPic);

            return convertView;
        }

        /**
         * Holds the views of one grid row, filled by its ViewBinder when the constructor runs.
         */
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
             * Binding here means each inflated row is looked up once, and later `getView` calls
             * reuse the holder from the tag.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
