/*
 * Shows a list of orders in a RecyclerView, each order row holding a grid of its line items.
 * Binding a row writes the order's status, name and formatted number, and picks which action
 * buttons appear from downStatus, falling back to orderStyle. It also gives the grid a new inner
 * MyAdapter over that order's items. Tapping the row or a grid cell opens one of two detail
 * screens. Action buttons report the row position and the tapped view to the listener set through
 * setOnViewClickedListener. The inner adapter reuses cell views through a ButterKnife-bound
 * holder.
 */
package com.jalbenor.happybuy.account.shopOrder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.jalbenor.happybuy.account.OrderModel;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.OnViewClickedListener;
import com.jalbenor.happybuy.view.MyGirdView;
import com.galdetra.applib.util.MathDoubleUtil;

import java.util.List;

public class ShopOrderAdapter extends RecyclerView.Adapter<ShopOrderAdapter.MyViewHolder>{
    private Context mCtx;
    private List<OrderModel> list;

    /**
     * Overwritten on every bind, so it only ever refers to the grid adapter of the row bound most
     * recently.
     */
    private MyAdapter adapter;


    /**
     * Null until setOnViewClickedListener is called; every button handler checks for null, so taps
     * before then do nothing.
     */
    private OnViewClickedListener clickedListener;

    public void setOnViewClickedListener(OnViewClickedListener clickedListener){
        this.clickedListener = clickedListener;
    }

    /**
     * The list is held by reference, so later changes to it reach the screen only after the caller
     * notifies the adapter.
     */
    public ShopOrderAdapter(Context context, List<OrderModel> list){
        this.mCtx = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_shop_order,
                parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final OrderModel model = list.get(position);
        holder.tvOrderStatus.setText(model.orderStyle);
        holder.tvOrderNumber.setText(model.name);
        holder.tvOrderJifen.setText(MathDoubleUtil.formatString(model.number));
        //按 downStatus 显示对应的操作按钮
        if (TextUtils.equals("1", model.downStatus)) {
            // Every branch sets all five buttons because holders are recycled, and a button left
            // visible for an earlier order would otherwise stay. Here downStatus "1" shows only
            // cancel-return and allow-return.
            holder.tvCancelBack.setVisibility(View.VISIBLE);
            holder.tvAllowBack.setVisibility(View.VISIBLE);
            holder.tvNowSend.setVisibility(View.GONE);
            holder.tvTuikuan.setVisibility(View.GONE);
            holder.tvCancelOrder.setVisibility(View.GONE);
        } else if (TextUtils.equals("2", model.downStatus)) {
            // Status "2" hides all five buttons, as do "6" and the final else.
            holder.tvCancelBack.setVisibility(View.GONE);
            holder.tvAllowBack.setVisibility(View.GONE);
            holder.tvNowSend.setVisibility(View.GONE);
            holder.tvTuikuan.setVisibility(View.GONE);
            holder.tvCancelOrder.setVisibility(View.GONE);
        } else if (TextUtils.equals("3", model.downStatus)) {
            // Status "3" shows only the cancel-order button.
            holder.tvCancelBack.setVisibility(View.GONE);
            holder.tvAllowBack.setVisibility(View.GONE);
            holder.tvNowSend.setVisibility(View.GONE);
            holder.tvTuikuan.setVisibility(View.GONE);
            holder.tvCancelOrder.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("4", model.downStatus)) {
            // Status "4" shows only tvNowSend.
            holder.tvCancelBack.setVisibility(View.GONE);
            holder.tvAllowBack.setVisibility(View.GONE);
            holder.tvNowSend.setVisibility(View.VISIBLE);
            holder.tvTuikuan.setVisibility(View.GONE);
            holder.tvCancelOrder.setVisibility(View.GONE);
        } else if (TextUtils.equals("6", model.downStatus)) {
            holder.tvCancelBack.setVisibility(View.GONE);
            holder.tvAllowBack.setVisibility(View.GONE);
            holder.tvNowSend.setVisibility(View.GONE);
            holder.tvTuikuan.setVisibility(View.GONE);
            holder.tvCancelOrder.setVisibility(View.GONE);
        } else if (TextUtils.equals("退货审核中",model.orderStyle)){
            // Reached only when downStatus is none of "1", "2", "3", "4" or "6", including null,
            // since TextUtils.equals accepts null. For example, downStatus "5" with orderStyle
            // "退货审核中" gets the same two buttons as status "1".
            holder.tvCancelBack.setVisibility(View.VISIBLE);
            holder.tvAllowBack.setVisibility(View.VISIBLE);
            holder.tvNowSend.setVisibility(View.GONE);
            holder.tvTuikuan.setVisibility(View.GONE);
            holder.tvCancelOrder.setVisibility(View.GONE);
        } else {
            holder.tvCancelBack.setVisibility(View.GONE);
            holder.tvAllowBack.setVisibility(View.GONE);
            holder.tvNowSend.setVisibility(View.GONE);
            holder.tvTuikuan.setVisibility(View.GONE);
            holder.tvCancelOrder.setVisibility(View.GONE);
        }


        // A fresh grid adapter is built on every bind from model.list. MyAdapter.getCount calls
        // size() on that list without a null check, so each order must carry a non-null item list.
        adapter = new MyAdapter(model.list);
        holder.mgvOrder.setAdapter(adapter);
        // The grid is made non-focusable so that it does not take focus away from the surrounding
        // row.
        holder.mgvOrder.setFocusable(false);
        holder.mgvOrder.setFocusableInTouchMode(false);
        holder.mgvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Status "1" or "2" opens ShopTuiDetialActivity, and any other status opens
                // ShopOrderDetialActivity. Both receive downStatus, name and orderStyle as type,
                // id and status. The tapped cell's position is not used, so every cell leads to
                // the same order.
                if (TextUtils.equals("1", model.downStatus)||TextUtils.equals("2", model.downStatus)) {
                    Intent detical = new Intent(mCtx, ShopTuiDetialActivity.class);
                    detical.putExtra("type", model.downStatus);
                    detical.putExtra("id", model.name);
                    detical.putExtra("status", model.orderStyle);
                    mCtx.startActivity(detical);
                }else{
                    Intent detical = new Intent(mCtx, ShopOrderDetialActivity.class);
                    detical.putExtra("type", model.downStatus);
                    detical.putExtra("id", model.name);
                    detical.putExtra("status", model.orderStyle);
                    mCtx.startActivity(detical);
                }

            }
        });
        //整个订单item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same routing as a grid cell tap: status "1" or "2" goes to
                // ShopTuiDetialActivity, everything else to ShopOrderDetialActivity.
                if (TextUtils.equals("1", model.downStatus)||TextUtils.equals("2", model.downStatus)) {
                    Intent detical = new Intent(mCtx, ShopTuiDetialActivity.class);
                    detical.putExtra("type", model.downStatus);
                    detical.putExtra("id", model.name);
                    detical.putExtra("status", model.orderStyle);
                    mCtx.startActivity(detical);
                }else{
                    Intent detical = new Intent(mCtx, ShopOrderDetialActivity.class);
                    detical.putExtra("type", model.downStatus);
                    detical.putExtra("id", model.name);
                    detical.putExtra("status", model.orderStyle);
                    mCtx.startActivity(detical);
                }
            }

        });

        //**取消订单**
        holder.tvCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured when this row was last bound, together with the
                // tapped view. The listener tells the buttons apart by that view.
                if (clickedListener != null){
                    clickedListener.onViewClicked(position,v);
                }

            }
        });

        holder.tvNowSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the tap to the listener in the same way, with the bound position and
                // the tapped view.
                if (clickedListener != null){
                    clickedListener.onViewClicked(position,v);
                }

            }
        });

        //**取消退货**
        holder.tvCancelBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same forwarding, for the cancel-return button.
                if (clickedListener != null){
                    clickedListener.onViewClicked(position,v);
                }

            }
        });
        //**允许退货**
        holder.tvAllowBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickedListener != null){
                    // Same forwarding, for the allow-return button.
                    clickedListener.onViewClicked(position,v);
                }

            }
        });




        //退款按钮
        holder.tvTuikuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same forwarding, for the refund button.
                if (clickedListener != null){
                    clickedListener.onViewClicked(position,v);
                }

            }
        });
        //取消订单按钮
        holder.tvCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This replaces the listener set on tvCancelOrder earlier in this method, so only
                // this one is attached; both forward the same arguments.
                if (clickedListener != null){
                    clickedListener.onViewClicked(position,v);
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows, so onBindViewHolder is never reached with it.
        return list != null ? list.size() : 0;
    }


    /**
     * Looks up each view once per inflated row, so a bind does not search the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvOrderNumber;
        TextView tvOrderStatus;
        LinearLayout llItem;
        MyGirdView mgvOrder;
        TextView tvOrderJifen;
        TextView tvCancelOrder;
        TextView tvCancelBack;
        TextView tvAllowBack;
        TextView tvTuikuan;
        TextView tvNowSend;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvOrderNumber = (TextView) itemView.findViewById(R.id.tv_order_number);
            tvOrderStatus = (TextView) itemView.findViewById(R.id.tv_order_status);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            mgvOrder = (MyGirdView) itemView.findViewById(R.id.mgv_order);
            tvOrderJifen = (TextView) itemView.findViewById(R.id.tv_order_jifen);
            tvCancelOrder = (TextView) itemView.findViewById(R.id.tv_cancel_order);
            tvCancelBack = (TextView) itemView.findViewById(R.id.tv_cancel_back);
            tvAllowBack = (TextView) itemView.findViewById(R.id.tv_allow_back);
            tvTuikuan = (TextView) itemView.findViewById(R.id.tv_tuikuan);
            tvNowSend = (TextView) itemView.findViewById(R.id.tv_now_send);
        }
    }

    /**
     * Grid adapter for one order's line items. It is an inner class so that it can inflate views
     * and start activities with the outer mCtx.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A new cell is inflated and its holder stored as the tag. A recycled convertView
            // returns that holder from getTag, which works only because every inflated cell gets
            // its tag here.
            if (convertView == null) {
                convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_order_content,
                        null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            final AllModel model = lt.get(position);
            // With no path, the pending Glide request is cleared and the drawable removed. This
            // stops a recycled cell from showing, or later receiving, the previous item's image.
            if (!TextUtils.isEmpty(model.path)) {
                Glide.with(mCtx).load(model.path).into(vh.ivPic);
            } else {
                Glide.clear(vh.ivPic);
                vh.ivPic.setImageDrawable(null);
            }
            vh.tvJifen.setText(model.price);
            // Shows the quantity with a prefix; for example, num 3 displays "x3".
            vh.tvShuliang.setText("x" + model.num);
            vh.tvName.setText(model.name);
            //是否有申请退款按钮
            if (TextUtils.equals("要退款", model.style)) {
                vh.tvBackMoney.setVisibility(View.VISIBLE);
            } else {
                vh.tvBackMoney.setVisibility(View.INVISIBLE);
            }

            // The listener is set again on every getView call, and it always sends the same fixed
            // name and id "0", whichever item the cell shows.
            vh.tvBackMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent backmoney = new Intent(mCtx, AccountGradeOneActivity.class);
                    backmoney.putExtra("name", "申请退款");
                    backmoney.putExtra("id", "0");
                    mCtx.startActivity(backmoney);
                }
            });

            return convertView;
        }

        /**
         * These annotated fields are filled by the generated ViewBinder while the constructor
         * runs.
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
             * Runs the generated binder against the inflated cell, which throws if any bound id is
             * missing from item_order_content.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
