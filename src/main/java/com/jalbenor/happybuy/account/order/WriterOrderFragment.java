/*
 * Displays the goods of a single order, taken from the OrderModel passed in through setBundle, and
 * lets the user submit shipment details for it. onCreateViewContent binds the views, builds the
 * courier picker dialog and the grid adapter, then copies model.list into the list that the
 * adapter reads. fromNetGetData either shows a status text when model.type is "4" or shows the
 * entry form and fetches the store's return address. Submitting checks three text fields in order,
 * posts them with the order's name, and on success broadcasts an "order" action and finishes the
 * activity.
 */
package com.jalbenor.happybuy.account.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.OrderModel;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.util.ToastUtils;
import com.jalbenor.happybuy.view.MyGirdView;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WriterOrderFragment extends DyBasePager {
    @Bind(R.id.mgv)
    MyGirdView mgv;
    @Bind(R.id.ll_cccc)
    LinearLayout llCccc;

    @Bind(R.id.tv_shoujianren_name)
    TextView tvShoujianrenName;
    @Bind(R.id.tv_shoujianren_phone)
    TextView tvShoujianrenPhone;
    @Bind(R.id.tv_shoujianren_address)
    TextView tvShoujianrenAddress;

    @Bind(R.id.et_select_kuaidi)
    EditText etSelectKuaidi;
    @Bind(R.id.et_kuaidi_num)
    EditText etKuaidiNum;
    @Bind(R.id.tv_button)
    TextView tvButton;
    /**
     * Must be set through setBundle before onCreateViewContent runs, because that method reads the
     * "model" entry from it; a null bundle throws there.
     */
    private Bundle bundle;
    @Bind(R.id.et_shuoming)
    EditText etShuoming;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.ll_shouhuoren)
    LinearLayout llShouhuoren;
    /**
     * The same List instance is held by orderAdapter, so items added here appear in the grid after
     * notifyDataSetChanged.
     */
    private List<AllModel> list = new ArrayList<>();
    private MyOrderAdapter orderAdapter;
    private OrderModel model;
    /**
     * Only message code 88 does anything: it asks pageClickListener, if one is set, to operate
     * with index 0 and a label. Every other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 88:
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "退款详情");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);//设置标题颜色
        titleText.setTxtTitleName("填写订单号");//中间title的名字
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");//左边返回键+文字返回
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // Only the back button reports to pageClickListener; with no listener set, the tap
                // does nothing.
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) pageClickListener.operate(0, "填写订单号");
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_writer_order;
    }

    @Override
    protected void onCreateViewContent(View view) {
        // Binding comes first because initAdapter and the dialog's item listener use the bound
        // fields; lv is created before initDialog because initDialog fills it.
        ButterKnife.bind(this, view);
        lv = new ArrayList<>();
        initDialog();
        initAdapter();
        // model is read after the adapter exists, so copying its items into list and then calling
        // notifyDataSetChanged refreshes the grid.
        model = (OrderModel) bundle.getSerializable("model");
        list.addAll(model.list);
        orderAdapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        orderAdapter = new MyOrderAdapter(list);
        mgv.setAdapter(orderAdapter);
    }

    @Override
    protected void fromNetGetData() {
        // Relies on model from onCreateViewContent. Type "4" hides the entry block llCccc and
        // shows only the status line; any other type shows the form and loads the return address.
        if (TextUtils.equals(model.type, "4")) {
            llCccc.setVisibility(View.GONE);
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("已提交物流信息，等待买家收货");
        } else {
            tvStatus.setVisibility(View.GONE);
            llCccc.setVisibility(View.VISIBLE);
            initShouAddress();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the fragment's view is gone.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.et_select_kuaidi, R.id.tv_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_select_kuaidi:
                // gradeDialog is built in initDialog during onCreateViewContent, so it is already
                // set by the time a click can arrive.
                gradeDialog.show();
                break;
            case R.id.tv_button:
                //订单提交
                info = etShuoming.getText().toString();
                kuaidi = etSelectKuaidi.getText().toString();
                danhao = etKuaidiNum.getText().toString();
                if (TextUtils.isEmpty(info)) {
                    ToastUtils.showToast(mContext, "请填写发货时间");
                    return;
                }
                if (TextUtils.isEmpty(kuaidi)) {
                    ToastUtils.showToast(mContext, "请填写快递公司");
                    return;
                }
                if (TextUtils.isEmpty(danhao)) {
                    ToastUtils.showToast(mContext, "请填写快递单号");
                    return;
                }

                postOrder();
                break;
        }
    }

    private View grade;
    private Dialog gradeDialog;
    private ListView lvGrade;
    private MyAdapter adapter;
    private String info;
    private String kuaidi;
    private String danhao;
    /**
     * Courier names for the picker; initDialog fills it once and the dialog's item position
     * indexes it.
     */
    private List<String> lv;
    /**
     * The courier name last picked in the dialog, also copied into etSelectKuaidi.
     */
    private String selectGrade;

    private void initDialog() {
        // Inflated with a null root, so the view has no layout params until setContentView below
        // attaches it.
        grade = LayoutInflater.from(getActivity()).inflate(R.layout.listvew_dialog, null);
        lvGrade = (ListView) grade.findViewById(R.id.lv_grade);
        //获取适配器，并赋值给listview
        lv.add("中通快递");
        lv.add("申通快递");
        lv.add("圆通快递");
        lv.add("韵达快递");
        lv.add("顺丰快递");
        adapter = new MyAdapter();
        lvGrade.setAdapter(adapter);
        lvGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes lv directly, so position 2 picks the third name; picking fills
                // the courier field and closes the dialog.
                selectGrade = lv.get(position);//选中的快递公司
                etSelectKuaidi.setText(selectGrade);
                gradeDialog.dismiss();
            }
        });
        //Dialog的初始化
        gradeDialog = new Dialog(getActivity(), R.style.setpicture_dailog_style);
        gradeDialog.setContentView(grade);//dialog设置view
        // Taps outside the sheet do not close it; picking an item dismisses it.
        gradeDialog.setCanceledOnTouchOutside(false);//点击外部不能让dialog消失
        //设置dialog宽度为整个屏幕宽度
        ViewGroup.LayoutParams layoutParams = grade.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        grade.setLayoutParams(layoutParams);
        gradeDialog.getWindow().setGravity(Gravity.BOTTOM);//设置dialog从底部出现
        gradeDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//有动画效果
    }

    /**
     * Lists the courier names in lv for the picker dialog; getCount follows the size of lv.
     */
    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return lv.size();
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
            ViewHolder vh;
            // A null convertView means a new row, so it is inflated and its holder is kept in the
            // tag; otherwise the recycled row's holder is reused and only the text is reset.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_grade, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            //将数据和UI绑定
            String name = lv.get(position);
            vh.tvGrade.setText(name);
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.tv_grade)
            TextView tvGrade;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    private void postOrder() {
        // The indicator is turned on before the request; onLoadState turns it off again.
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("ship_time", info);
        // model.name is sent as the order value.
        params.put("order", model.name);
        params.put("express_name", kuaidi);
        params.put("invoice_no", danhao);

        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Order/order_return", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result);
                    // rtnMsg "1" is the success case: result is parsed as JSON for its message, an
                    // "order" broadcast is sent, and the hosting activity is finished. Any other
                    // rtnMsg shows the raw result text.
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        ToastUtils.showToast(mContext, object.getString("message"));

                        Intent intent = new Intent();
                        intent.setAction("order");
                        getActivity().sendBroadcast(intent);
                        getActivity().finish();
                    } else {
                        ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    // A JSON parse error or a missing message key lands here and shows a fixed
                    // toast, leaving the activity open.
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // Hides the indicator first, then turns it back on only for state 1; states 3 and
                // 4 show strError, and any other state leaves it hidden.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }

            }
        });
    }

    private void initShouAddress() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        // The return address is looked up by the order's store id.
        params.put("store_id", model.storeId);

        DyXUtilsUtil.getInstance(mContext).setLog(true).requestGet(ConstantUtil.host + "Store/address", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result);
                    // On success the recipient block is shown with the three sales_return fields;
                    // otherwise it is hidden and the raw result is shown.
                    if (TextUtils.equals("1", rtnMsg)) {
                        llShouhuoren.setVisibility(View.VISIBLE);
                        final JSONObject object = new JSONObject(result);
                        tvShoujianrenName.setText(object.getString("sales_return_name"));
                        tvShoujianrenPhone.setText(object.getString("sales_return_photo"));
                        tvShoujianrenAddress.setText(object.getString("sales_return_address"));
                    } else {
                        llShouhuoren.setVisibility(View.GONE);
                        ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // Same state handling as in postOrder: state 1 keeps the indicator on, while 3 and
                // 4 show the error text.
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
     * Renders one row for each AllModel in items, which is the fragment's list handed in by
     * initAdapter.
     */
    public class MyOrderAdapter extends BaseAdapter {

        public MyOrderAdapter(List<AllModel> items) {
            this.items = items;
        }

        private List<AllModel> items;

        @Override
        public int getCount() {
            return items.size();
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
            ViewHolder vh;
            // Inflates and tags a holder only for new rows; recycled rows reuse the holder kept in
            // their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_content, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            AllModel model = items.get(position);
            // An empty path clears any pending Glide load and the image, so a recycled row does
            // not keep the previous item's picture.
            if (!TextUtils.isEmpty(model.path)) {
                Glide.with((Context) mContext).load(model.path).into(vh.ivPic);
            } else {
                Glide.clear(vh.ivPic);
                vh.ivPic.setImageDrawable(null);
            }
            vh.tvJifen.setText(model.price);
            // The quantity gets an x prefix, so num 3 shows "x3".
            vh.tvShuliang.setText("x" + model.num);
            vh.tvName.setText(model.name);
            // The refund label shows only when style equals this literal; INVISIBLE keeps its
            // space in the layout.
            if (TextUtils.equals("要退款", model.style)) {
                vh.tvBackMoney.setVisibility(View.VISIBLE);
            } else {
                vh.tvBackMoney.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        /**
         * Holds the row's views, bound by ButterKnife once for each inflated row.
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

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
