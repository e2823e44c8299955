/*
 * Shows the user's orders in a RecyclerView list, one card per order, with a nested grid adapter
 * listing the goods inside each order. onBindViewHolder fills the header text, hides every action
 * button and then reveals the ones allowed by the order's state flags. Cancel, pay, rate, delete
 * and confirm-receipt clicks are reported to the host's OnViewClickedListener with the row
 * position. Refund opens the refund screen directly, while return first asks the server which
 * return step applies. postOrder reads that step, stores it in the shared status field and in the
 * order model, then opens the matching screen.
 */
package com.jalbenor.happybuy.account.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;
import com.jalbenor.happybuy.account.OrderModel;
import com.jalbenor.happybuy.account.order.OrderDeticalActivity;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.OnViewClickedListener;
import com.galdetra.applib.util.ToastUtils;
import com.jalbenor.happybuy.view.MyGirdView;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.MathDoubleUtil;
import com.galdetra.applib.util.SharePreferenceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AccountOrderAdapter extends RecyclerView.Adapter<AccountOrderAdapter.MyViewHolder> {

    /**
     * Orders to display; read on every bind and by getItemCount, which treats a null list as zero
     * rows.
     */
    private List<OrderModel> list;
    private Context mCtx;
    /**
     * Holds only the grid adapter built by the most recent bind; each bind replaces it, so it does
     * not belong to any particular row.
     */
    private MyAdapter adapter;
    /**
     * Return step from the most recent order_returns reply; each reply overwrites it, and it is
     * compared only inside that reply's callback.
     */
    private String status;


    /**
     * Receives cancel, pay, rate, delete and confirm-receipt clicks; while it is null, those
     * buttons do nothing.
     */
    private OnViewClickedListener clickedListener;

    public void setOnViewClickedListener(OnViewClickedListener onViewClickedListener) {
        this.clickedListener = onViewClickedListener;
    }

    public AccountOrderAdapter(Context ctx, List<OrderModel> list) {
        mCtx = ctx;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the card's layout params and still lets
        // RecyclerView add the view itself.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_order_quanbu, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final OrderModel model = list.get(position);
        holder.tvOrderStatus.setText(model.orderStyle);
        holder.tvOrderNumber.setText(model.name);
        holder.tvOrderJifen.setText(MathDoubleUtil.formatString(model.number));

        // Holders are recycled, so every action button is hidden first; otherwise a button
        // revealed for an earlier order would stay visible on this one.
        holder.tvCancelOrder.setVisibility(View.GONE);
        holder.tvNowPay.setVisibility(View.GONE);
        holder.tvDeleteOrder.setVisibility(View.GONE);

        holder.tvNowPingjia.setVisibility(View.GONE);
        holder.tvTuihuo.setVisibility(View.GONE);
        holder.tvTuikuan.setVisibility(View.GONE);
        holder.tvShouhuo.setVisibility(View.GONE);
        holder.tvShenheIng.setVisibility(View.GONE);
        holder.tvWancheng.setVisibility(View.GONE);

        // The flags are checked independently, so an order with several flags set shows all of
        // their buttons. For example, daifu alone shows cancel and pay, and daifu plus daishou
        // also adds return and confirm receipt.
        if (model.daifu) {
            holder.tvCancelOrder.setVisibility(View.VISIBLE);
            holder.tvNowPay.setVisibility(View.VISIBLE);
        }
        if (model.daifa) {
            holder.tvTuikuan.setVisibility(View.VISIBLE);
        }
        if (model.daishou) {
            holder.tvTuihuo.setVisibility(View.VISIBLE);
            holder.tvShouhuo.setVisibility(View.VISIBLE);
        }
        if (model.daiping) {
            holder.tvNowPingjia.setVisibility(View.VISIBLE);
        }
        if (model.shenhe) {
            holder.tvShenheIng.setVisibility(View.VISIBLE);
        }

        if (model.delete1) {
            holder.tvDeleteOrder.setVisibility(View.GONE);
        }
        if (model.delete2) {
            holder.tvDeleteOrder.setVisibility(View.GONE);
        }
        if (model.wancheng) {
            holder.tvWancheng.setVisibility(View.VISIBLE);
        }

        // Each bind builds a fresh goods adapter from this order's model.list, which must be
        // non-null because MyAdapter.getCount calls size on it.
        adapter = new MyAdapter(model.list);
        holder.mgvOrder.setAdapter(adapter);
        // The grid is made non-focusable so it does not take focus inside the card.
        holder.mgvOrder.setFocusable(false);
        holder.mgvOrder.setFocusableInTouchMode(false);
        // Tapping a goods cell and tapping the card both open the order detail screen with the
        // same payload: the order serialized into a Bundle under "model", carried as the "type"
        // extra.
        holder.mgvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Intent detical = new Intent(mCtx, OrderDeticalActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("model",model);
                detical.putExtra("type",bundle);
                mCtx.startActivity(detical);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detical = new Intent(mCtx, OrderDeticalActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", model);
                detical.putExtra("type", bundle);
                mCtx.startActivity(detical);
            }
        });

        //取消订单
        holder.tvCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the position captured at bind time plus the clicked view, so
                // it must tell the actions apart by the view. The pay, rate, delete and
                // confirm-receipt handlers below follow the same pattern.
                if (clickedListener != null) {
                    clickedListener.onViewClicked(position, v);
                }
            }
        });

        //立即支付
        holder.tvNowPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickedListener != null) {
                    clickedListener.onViewClicked(position, v);
                }
            }
        });
        //立即评价
        holder.tvNowPingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickedListener != null) {
                    clickedListener.onViewClicked(position, v);
                }
            }
        });

        //删除订单
        holder.tvDeleteOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickedListener != null) {
                    clickedListener.onViewClicked(position, v);
                }
            }
        });

        //确认收货
        holder.tvShouhuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickedListener != null) {
                    clickedListener.onViewClicked(position, v);
                }
            }
        });

        //申请退款
        holder.tvTuikuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refund goes straight to AccountGradeOneActivity without a server check. The
                // order number (model.name) is passed as "id" and the whole order in the "bundle"
                // extra.
                Intent tuikuan = new Intent(mCtx, AccountGradeOneActivity.class);
                tuikuan.putExtra("name", "申请退款");
                tuikuan.putExtra("id", model.name);
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", model);
                tuikuan.putExtra("bundle", bundle);
                mCtx.startActivity(tuikuan);
            }
        });

        //申请退货
        holder.tvTuihuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The return screen depends on the server's return step, so it is chosen
                // asynchronously in postOrder.
                postOrder(model.name, model);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Views are looked up by id once per holder and then reused across binds.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderNumber, tvOrderStatus, tvOrderJifen;

        LinearLayout llItem;
        MyGirdView mgvOrder;
        TextView tvCancelOrder, tvNowPay;
        TextView tvShouhuo;
        TextView tvNowPingjia;
        TextView tvDeleteOrder;
        TextView tvShenheIng;
        TextView tvTuikuan;
        TextView tvTuihuo;
        TextView tvWancheng;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvOrderNumber = (TextView) itemView.findViewById(R.id.tv_order_number);
            tvOrderStatus = (TextView) itemView.findViewById(R.id.tv_order_status);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            mgvOrder = (MyGirdView) itemView.findViewById(R.id.mgv_order);
            tvOrderJifen = (TextView) itemView.findViewById(R.id.tv_order_jifen);
            tvCancelOrder = (TextView) itemView.findViewById(R.id.tv_cancel_order);
            tvNowPay = (TextView) itemView.findViewById(R.id.tv_now_pay);
            tvShouhuo = (TextView) itemView.findViewById(R.id.tv_shouhuo);
            tvNowPingjia = (TextView) itemView.findViewById(R.id.tv_now_pingjia);
            tvDeleteOrder = (TextView) itemView.findViewById(R.id.tv_delete_order);
            tvShenheIng = (TextView) itemView.findViewById(R.id.tv_shenhe_ing);
            tvTuikuan = (TextView) itemView.findViewById(R.id.tv_tuikuan);
            tvTuihuo = (TextView) itemView.findViewById(R.id.tv_tuihuo);
            tvWancheng = (TextView) itemView.findViewById(R.id.tv_order_wancehng);
        }
    }

    /**
     * Grid adapter for the goods inside one order card, fed with that order's AllModel list and
     * recycling cell views through a tag-stored ViewHolder.
     */
    public class MyAdapter extends BaseAdapter {

        private List<AllModel> lt;

        public MyAdapter(List<AllModel> lt) {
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

            ViewHolder vh = null;
            // A new cell is inflated and its holder stored as the tag, while a recycled cell takes
            // its holder from the tag. Because of that reuse, every field below must be set on
            // each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_order_content, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            final AllModel model = lt.get(position);
            // Glide loads only when the image path is non-empty; with an empty path the ImageView
            // keeps whatever it showed before.
            if (!TextUtils.isEmpty(model.path)) {
                Glide.with(mCtx).load(model.path).into(vh.ivPic);
            }
            vh.tvJifen.setText(model.price);
            // Quantity gets a fixed prefix; for example, num "2" shows as 数量： x2.
            vh.tvShuliang.setText("数量： x" + model.num);
            vh.tvName.setText(model.name);

            // The refund link appears only when style is exactly 要退款. INVISIBLE rather than GONE
            // keeps its space, so the cell layout does not shift between rows.
            if (TextUtils.equals("要退款", model.style)) {
                vh.tvBackMoney.setVisibility(View.VISIBLE);
            } else {
                vh.tvBackMoney.setVisibility(View.INVISIBLE);
            }

            vh.tvBackMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This link passes the fixed id "0" and no order bundle, unlike the card-level
                    // refund button.
                    Intent backmoney = new Intent(mCtx, AccountGradeOneActivity.class);
                    backmoney.putExtra("name", "申请退款");
                    backmoney.putExtra("id", "0");
                    mCtx.startActivity(backmoney);
                }
            });
            return convertView;
        }

        /**
         * ButterKnife fills these annotated fields in the constructor through the matching
         * ViewBinder; each id must exist in item_order_content.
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

    /**
     * Asks order_returns which return step the order identified by number has reached, then routes
     * the user to the matching screen. member_id is read from the "uId" shared preference.
     */
    private void postOrder(String number, final OrderModel model) {

        Map<String, Object> map = new HashMap<>();
        map.put("member_id", SharePreferenceUtil.getInstance(mCtx).getString("uId"));
        map.put("order", number);
        DyXUtilsUtil.getInstance(mCtx)
                .setLog(true)
                .requestGet(ConstantUtil.host + "Order/order_returns", map, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String status) {
                        try {
                            Log.i("sun", "订单==" + result);
                            // Only status "1" causes the body to be parsed as JSON; any other
                            // status shows the raw result in a toast.
                            if (TextUtils.equals("1", status)) {
                                JSONObject object = new JSONObject(result);

                                // "liucheng" selects the next step of the return process
                                AccountOrderAdapter.this.status = object.getString("liucheng");
                                // model.type is set to the step before the model is serialized, so
                                // the opened screen learns the step from the order. Steps 1, 2 and
                                // 6 open the return-application screen, and 3 and 4 open
                                // AccountGradeTwoActivity to fill in a number. Step 5 only shows a
                                // toast, and any other value does nothing.
                                if (TextUtils.equals("1", AccountOrderAdapter.this.status)) {
                                    //申请退货
                                    model.type = "1";
                                    Intent tuikuan = new Intent(mCtx, AccountGradeOneActivity.class);
                                    tuikuan.putExtra("name", "申请退货");
                                    tuikuan.putExtra("id", model.name);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("model", model);
                                    tuikuan.putExtra("bundle", bundle);
                                    mCtx.startActivity(tuikuan);

                                } else if (TextUtils.equals("2", AccountOrderAdapter.this.status)) {
                                    //申请退货
                                    model.type = "2";
                                    // Same as step 1 except that model.type carries "2".
                                    Intent tuikuan = new Intent(mCtx, AccountGradeOneActivity.class);
                                    tuikuan.putExtra("name", "申请退货");
                                    tuikuan.putExtra("id", model.name);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("model", model);
                                    tuikuan.putExtra("bundle", bundle);
                                    mCtx.startActivity(tuikuan);

                                } else if (TextUtils.equals("3", AccountOrderAdapter.this.status)) {
                                    //填写订单号
                                    model.type = "3";
                                    // Steps 3 and 4 route to AccountGradeTwoActivity titled 填写订单号
                                    // instead of the application screen.
                                    Intent tuikuan = new Intent(mCtx, AccountGradeTwoActivity.class);
                                    tuikuan.putExtra("name", "填写订单号");
                                    tuikuan.putExtra("id", model.name);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("model", model);
                                    tuikuan.putExtra("bundle", bundle);
                                    mCtx.startActivity(tuikuan);

                                } else if (TextUtils.equals("6", AccountOrderAdapter.this.status)) {
                                    //申请退货
                                    model.type = "6";
                                    // Step 6 is handled like steps 1 and 2, carrying type "6".
                                    Intent tuikuan = new Intent(mCtx, AccountGradeOneActivity.class);
                                    tuikuan.putExtra("name", "申请退货");
                                    tuikuan.putExtra("id", model.name);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("model", model);
                                    tuikuan.putExtra("bundle", bundle);
                                    mCtx.startActivity(tuikuan);

                                } else if (TextUtils.equals("4", AccountOrderAdapter.this.status)) {
                                    //填写订单号
                                    model.type = "4";
                                    Intent tuikuan = new Intent(mCtx, AccountGradeTwoActivity.class);
                                    tuikuan.putExtra("name", "填写订单号");
                                    tuikuan.putExtra("id", model.name);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("model", model);
                                    tuikuan.putExtra("bundle", bundle);
                                    mCtx.startActivity(tuikuan);

                                } else if (TextUtils.equals("5", AccountOrderAdapter.this.status)) {
                                    //已完成退货
                                    ToastUtils.showToast(mCtx, "当前货物已完成退货");
                                }
                            } else {
                                ToastUtils.showToast(mCtx, result);
                            }
                        } catch (Exception e) {
                            // A malformed body or a missing liucheng key ends up here, and the
                            // user sees a generic network-error toast.
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(mCtx, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        // States 3 and 4 show strError in a toast; state 1 and every other state
                        // are ignored.
                        switch (state) {
                            case 1:
                                break;
                            case 3:
                            case 4:
                                ToastUtils.showToast(mCtx, strError);
                                break;
                        }
                    }
                });
    }

}
