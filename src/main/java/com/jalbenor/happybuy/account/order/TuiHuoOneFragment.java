/*
 * Screen for requesting the return of an order: it shows the order's goods in a grid, a plus/minus
 * quantity stepper, a points field and a reason field, and posts the request to the
 * Order/order_return endpoint. The caller hands over a Bundle through setBundle, and
 * onCreateViewContent reads the serialized OrderModel from it, so setBundle has to be called
 * before the view is created. fromNetGetData then uses that model to choose between a status
 * message and the editable form. The submit button validates the two text fields, and a successful
 * post broadcasts the "order" action and finishes the host activity.
 */
package com.jalbenor.happybuy.account.order;

import android.content.Intent;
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

public class TuiHuoOneFragment extends DyBasePager {
    private Bundle bundle;

    /**
     * The bundle must hold a Serializable OrderModel under the key "model"; a null bundle makes
     * onCreateViewContent throw.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
    private int flag;
    @Bind(R.id.mgv)
    MyGirdView mgv;
    private OrderModel model;
    @Bind(R.id.rl_jian)
    RelativeLayout rlJian;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.rl_jia)
    RelativeLayout rlJia;
    @Bind(R.id.et_jifen)
    EditText etJifen;
    @Bind(R.id.et_shuoming)
    EditText etShuoming;
    @Bind(R.id.tv_button)
    TextView tvButton;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.ll_cccc)
    LinearLayout llCccc;
    /**
     * Quantity shown in tvNum; each stepper click re-reads it from tvNum first, so the text on
     * screen is the real source of truth.
     */
    private int num = 1;
    /**
     * The same list instance is handed to the adapter, so filling it and calling
     * notifyDataSetChanged is enough to refresh the grid.
     */
    private List<AllModel> list = new ArrayList<>();
    private MyOrderAdapter orderAdapter;
    private String info;
    private String jifen;

    /**
     * Builds the red title bar; only the back button reacts, forwarding code 0 with the page title
     * to pageClickListener, and it does nothing when no listener is set.
     */
    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("申请退货");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null)
                        pageClickListener.operate(0, "申请退货");
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_tui_huo_one;
    }

    @Override
    protected void onCreateViewContent(View view) {
        // Binding must come before initAdapter, because initAdapter calls setAdapter on mgv, which
        // is null until bound.
        ButterKnife.bind(this, view);
        initAdapter();
        model = (OrderModel) bundle.getSerializable("model");
        // Items are copied into the adapter's shared list instead of replacing it, so the adapter
        // keeps the same reference.
        list.addAll(model.list);
        orderAdapter.notifyDataSetChanged();

    }

    private void initAdapter() {
        orderAdapter = new MyOrderAdapter(list);
        mgv.setAdapter(orderAdapter);
    }

    @Override
    protected void fromNetGetData() {
        // Order type "2" or "6" hides the input block llCccc and shows a fixed status line
        // instead; any other type, including null, shows the form. For example, type "6" displays
        // the refusal message and no submit button.
        if (TextUtils.equals(model.type, "2")) {
            llCccc.setVisibility(View.GONE);
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("退货申请审核中");
        } else if (TextUtils.equals(model.type, "6")) {
            llCccc.setVisibility(View.GONE);
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("商家不同意退货申请");
        } else {
            tvStatus.setVisibility(View.GONE);
            llCccc.setVisibility(View.VISIBLE);
        }
        // The points field is prefilled with the order's number value and can still be edited
        // before submitting.
        etJifen.setText(model.number);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the base class tears down clears the view fields so the fragment holds
        // no stale views.
        ButterKnife.unbind(this);
    }


    public class MyOrderAdapter extends BaseAdapter {
        private List<AllModel> lt;

        public MyOrderAdapter(List<AllModel> lt) {
            this.lt = lt;
        }

        @Override
        public int getCount() {
            return lt.size();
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

            // Rows are recycled: a new row is inflated and its holder stored as the tag only when
            // convertView is null, otherwise the stored holder is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_content, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            AllModel model = lt.get(position);
            // The image is loaded only when a path is present. An empty path clears the view.
            if (!TextUtils.isEmpty(model.path)) {
                Glide.with(mContext).load(model.path).into(vh.ivPic);
            } else {
                Glide.with(mContext).load((String) null).into(vh.ivPic);
            }

            // The price goes into the points label and the quantity is prefixed with "x", so num 3
            // shows as "x3".
            vh.tvJifen.setText(model.price);
            vh.tvShuliang.setText("x" + model.num);
            vh.tvName.setText(model.name);
            return convertView;
        }

        /**
         * The constructor binds the holder's fields to the row through its Butter Knife binder.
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

    @OnClick({R.id.rl_jian, R.id.rl_jia, R.id.tv_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_jian:
                // An empty or literal "null" text leaves the field value unchanged; the count then
                // never goes below zero, so "3" becomes 2 and "0" stays 0.
                String numj = tvNum.getText().toString();
                if (!TextUtils.isEmpty(numj) && !TextUtils.equals("null", numj)) {
                    num = Integer.parseInt(numj);
                }
                if (num <= 0) {
                    num = 0;
                } else {
                    num--;
                }
                tvNum.setText(num + "");
                break;
            case R.id.rl_jia:
                // The local String shadows the field, hence the explicit this.num; "4" becomes 5,
                // with no upper limit.
                String num = tvNum.getText().toString();
                if (!TextUtils.isEmpty(num) && !TextUtils.equals("null", num)) {
                    this.num = Integer.parseInt(num);
                }
                this.num++;
                tvNum.setText(this.num + "");
                break;
            // Points are checked before the reason, so with both empty only the points prompt
            // appears; postOrder runs only when both are non-empty.
            case R.id.tv_button:
                jifen = etJifen.getText().toString();
                info = etShuoming.getText().toString();
                if (TextUtils.isEmpty(jifen)) {
                    ToastUtils.showToast(mContext, "请填写退款积分");
                } else if (TextUtils.isEmpty(info)) {
                    ToastUtils.showToast(mContext, "请填写退款原因");
                } else {
                    postOrder();
                }
                break;
        }
    }

    /**
     * The request sends the member id stored in shared preferences under "uId", the reason text,
     * and the model's name as the order value.
     */
    private void postOrder() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("buyer_message", info);
        params.put("order", model.name);
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Order/order_return",
                params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result0, String rtnMsg) {
                        try
                        {
                            Log.i("sun","订单=="+result0);
                            // rtnMsg "1" is treated as success: the body is parsed as JSON for its
                            // "message" field, then an "order" broadcast is sent before the
                            // activity finishes. Any other rtnMsg shows the raw body and also
                            // finishes.
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result0);
                                ToastUtils.showToast(mContext, object.getString("message"));
                                Intent bb = new Intent();
                                bb.setAction("order");
                                getActivity().sendBroadcast(bb);
                                getActivity().finish();

                            } else {
                                ToastUtils.showToast(mContext, result0);
                                getActivity().finish();
                            }
                        }catch (Exception e){
                            Log.i("sun","异常=="+e);
                            ToastUtils.showToast(mContext,"网络故障101");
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
