/*
 * Screen for asking a refund on an order, shown as a DyBasePager page. An OrderModel comes in
 * through a Bundle; its items fill a grid and its number pre-fills the refund-points field. The
 * user adjusts a counter and enters a reason, and submitting posts a refund request to the server.
 * On success the page broadcasts "order" and finishes its activity. setBundle must be called
 * before the view content is created, because onCreateViewContent reads the bundle at once.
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

public class RefundMoneyFragment extends DyBasePager {

    /**
     * Must hold a Serializable OrderModel under the key "model" by the time onCreateViewContent
     * runs.
     */
    private Bundle bundle;
    /**
     * Its name is sent as the "order" parameter, and its list feeds the grid.
     */
    private OrderModel model;
    
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
    
    @Bind(R.id.mgv)
    MyGirdView mgv;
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
    
    private int flag;
    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("申请退款");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "申请退款");
                    }
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_refund_money;
    }

    @Override
    protected void onCreateViewContent(View view) {
        // Binding must come first so that mgv and etJifen are non-null. initAdapter must also run
        // before the list is filled, so the adapter holds this same list.
        ButterKnife.bind(this, view);
        initAdapter();
        model = (OrderModel) bundle.getSerializable("model");
        // The field is pre-filled with the number plus a suffix, and submit sends the field text
        // as is. Unless the user edits it, that suffix is part of refund_amount.
        etJifen.setText(model.number+"积分");
        // The adapter shares this list by reference, so adding to it and calling
        // notifyDataSetChanged refreshes the grid.
        list.addAll(model.list);
        orderAdapter.notifyDataSetChanged();
    }

    private List<AllModel> list = new ArrayList<AllModel>();

    private void initAdapter() {
        orderAdapter = new MyOrderAdapter(list);
        mgv.setAdapter(orderAdapter);
    }

    /**
     * Left empty because all content comes from the bundle rather than a fetch.
     */
    @Override
    protected void fromNetGetData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Captured from the two fields at submit time and read later by postOrder.
     */
    private String jifen;
    private String info;

    /**
     * Re-read from tvNum on every tap. It only keeps its old value when the text is empty or the
     * literal "null".
     */
    private int num = 1;

    @OnClick({R.id.tv_button, R.id.rl_jia, R.id.rl_jian})
    public void onClick(View view) {

        String ss; 
        switch (view.getId()) {
            case R.id.tv_button:
                jifen = etJifen.getText().toString();
                info = etShuoming.getText().toString();
                // Points are checked before the reason. Only one toast shows per tap, and
                // postOrder runs only when both fields are non-empty.
                if (TextUtils.isEmpty(jifen)){
                    ToastUtils.showToast(mContext,"请填写退款积分");
                }else if (TextUtils.isEmpty(info)){
                    ToastUtils.showToast(mContext,"请填写退款原因");
                }else {
                    postOrder();
                }
                break;
            case R.id.rl_jian:
                //点击减数量
                ss = tvNum.getText().toString();
                if (!TextUtils.isEmpty(ss) && !TextUtils.equals("null",ss)){
                    num = Integer.parseInt(ss);
                }
                // Minus never goes below zero: "3" becomes 2, and "0" stays 0.
                if (num <= 0){
                    num = 0;
                }else {
                    num --;
                }
                tvNum.setText(""+num);
                break;
            case R.id.rl_jia:
                //点击加数量
                ss = tvNum.getText().toString();
                if (!TextUtils.isEmpty(ss) && !TextUtils.equals("null",ss)){
                    num = Integer.parseInt(ss);
                }
                // Plus has no upper bound: "3" becomes 4.
                num ++;
                tvNum.setText(""+num);
                break;
        }
    }
    private void postOrder() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        // The member id comes from the shared preference "uId", and type is always "1".
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("type","1");

        params.put("refund_amount",jifen);
        params.put("buyer_message",info);
        params.put("order",model.name);

        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Order/order_refund", params, new DyXUtilsListener() {

            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" +result );
                    // Only rtnMsg "1" counts as success. Then result is parsed as JSON, its
                    // message is toasted, and an "order" broadcast is sent so other screens can
                    // react before this activity closes. Any other rtnMsg toasts the raw result. A
                    // JSON error toasts a fixed network message.
                    if (TextUtils.equals("1",rtnMsg)){
                        JSONObject object =  new JSONObject(result);
                        ToastUtils.showToast(mContext, object.getString("message"));
                        Intent bb =new Intent();
                        bb.setAction("order");
                        getActivity().sendBroadcast(bb);
                        getActivity().finish();
                    }else {
                        ToastUtils.showToast(mContext, result);
                    }

                } catch (Exception e) {
                    Log.i("sun","异常=="+e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // The loader is hidden first and shown again only for state 1. States 3 and 4
                // toast strError.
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
     * Reads lt directly by position. getItem and getItemId are not relied on.
     */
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
            // The first call for a row inflates the layout and stores its holder in the view tag.
            // Recycled views reuse that holder, so binding runs once per row view.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_order_content, null);
                vh = new ViewHolder(view);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            AllModel model = lt.get(i);
            if (!TextUtils.isEmpty(model.path)) {
                Glide.with(mContext).load(model.path).into(vh.ivPic);
            } else {
                // Loading null still goes through Glide, so a recycled row doesn't keep the
                // previous item's picture.
                Glide.with(mContext).load((String) null).into(vh.ivPic);
            }

            // Only price, quantity and name are set. Type, model and refund views keep their
            // layout defaults.
            vh.tvJifen.setText(model.price);
            vh.tvShuliang.setText("x"+model.num);
            vh.tvName.setText(model.name);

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

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
    private MyOrderAdapter orderAdapter;

}
