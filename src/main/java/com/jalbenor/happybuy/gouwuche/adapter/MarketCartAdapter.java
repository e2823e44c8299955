/*
 * Shows the shopping cart as a RecyclerView of stores, each OrderModel row holding a nested
 * MyGirdView of its AllModel items, and reports taps through one OnAdapterListener. An empty or
 * null list still yields one row, drawn with the empty layout. Each bind creates a MyAdapter for
 * that store's items. Both levels send "select" events, but store-level taps tag the view with the
 * string "store" and item-level taps with the store position, so the listener can tell them apart.
 * Taps made while no listener is set are ignored.
 */
package com.jalbenor.happybuy.gouwuche.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.OrderModel;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.OnAdapterListener;
import com.jalbenor.happybuy.view.MyGirdView;

import java.util.List;

/**
 * 购物车的adapter
 *
 */
public class MarketCartAdapter extends RecyclerView.Adapter<MarketCartAdapter.MyViewHolder> {
    /**
     * Shared by the outer rows and every nested MyAdapter; while it is null all taps do nothing.
     */
    private OnAdapterListener clickedListener;
    private Context mCtx;
    private List<OrderModel> mList;
    /**
     * Replaced on every outer bind, so it holds only the grid adapter of the row bound last.
     */
    private MyAdapter adapter;

    /**
     * 设置点击回调
     *
     * @param clickedListener 点击监听
     */
    public void setOnViewClickedListener(OnAdapterListener clickedListener) {
        this.clickedListener = clickedListener;
    }

    /**
     * 构造
     *
     * @param context 上下文
     * @param list    数据源
     */
    public MarketCartAdapter(Context context, List<OrderModel> list) {
        mCtx = context;
        mList = list;
    }

    /**
     * Returns 1 for a null or empty list so the empty view has a slot; e.g. 3 stores give 3, none
     * gives 1.
     */
    @Override
    public int getItemCount() {
        return mList != null && mList.size() != 0 ? mList.size() : 1;
    }

    /**
     * The type depends on the whole list, not the position: every row is 1 when there is data, and
     * the single row is 2 otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        return mList != null && mList.size() != 0 ? 1 : 2;
    }

    /**
     * Inflates into parent without attaching, so the layouts keep their own layout params.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        if (viewType == 2) {//2: 空数据视图, 1: 购物车条目
            view = inflater.inflate(R.layout.common_empty_view, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_gouwu_car, parent, false);
        }
        return new MyViewHolder(view, viewType);
    }

    /**
     * The guard skips the placeholder row: with an empty list position 0 equals size 0, and a null
     * list is skipped too, so the empty holder's missing views are never touched.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (mList != null && mList.size() != position) {
            OrderModel bean = mList.get(position);
            // The literal text "null" is treated like an empty name and shown as "----".
            if (TextUtils.isEmpty(bean.name) || TextUtils.equals("null", bean.name)) {
                holder.tvOrderNumber.setText("----");
            } else {
                holder.tvOrderNumber.setText(bean.name);
            }
            // A new grid adapter is built on every bind; passing position lets item taps report
            // which store they belong to.
            adapter = new MyAdapter(bean.list,position);
            holder.mgvOrder.setAdapter(adapter);
            // The nested grid is made non-focusable so it does not take focus away from the
            // surrounding row.
            holder.mgvOrder.setFocusable(false);
            holder.mgvOrder.setFocusableInTouchMode(false);


            // shenhe decides whether the store checkbox shows at all, while daifa only picks its
            // checked or unchecked image.
            if (bean.shenhe) {//审核
                holder.ivSelect.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelect.setVisibility(View.GONE);
            }
            if (bean.daifa) {//选中状态
                holder.ivSelect.setImageResource(R.mipmap.xzh_cz);
            } else {
                holder.ivSelect.setImageResource(R.mipmap.xzw_cz);
            }

            // Listeners capture the position at bind time. The tag "store" together with the
            // action "buy" or "select" marks a store-level tap; e.g. row 1's pay button calls
            // click(view, 1, "buy").
            holder.tvNowPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickedListener != null) {
                        v.setTag("store");
                        clickedListener.click(v, position, "buy");
                    }
                }
            });
            holder.ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickedListener != null) {
                        view.setTag("store");
                        clickedListener.click(view, position, "select");
                    }
                }
            });
        }
    }

    /**
     * Only the views of its type are found: an empty-view holder has just emptyTxt, and a cart
     * holder has the rest.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderNumber,tvNowPay;
        LinearLayout llItem;

        MyGirdView mgvOrder;
        ImageView ivSelect;
        private TextView emptyTxt;

        public MyViewHolder(View itemView, int column) {
            super(itemView);
            if (column == 2) {
                emptyTxt = (TextView) itemView.findViewById(R.id.text_info);

            } else {
                tvOrderNumber = (TextView) itemView.findViewById(R.id.tv_order_number);
                llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
                mgvOrder = (MyGirdView) itemView.findViewById(R.id.mgv_order);
                tvNowPay = (TextView) itemView.findViewById(R.id.tv_now_pay);
                ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
            }
        }
    }

    /**
     * BaseAdapter for one store's items in the grid; lt must be non-null since getCount uses it
     * directly, and parentId is the outer row position.
     */
    public class MyAdapter extends BaseAdapter {
        private List<AllModel> lt;
        int parentId;

        public MyAdapter(List<AllModel> lt,int parent) {
            this.lt = lt;
            parentId=parent;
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

        /**
         * Reuses the ViewHolder tagged on convertView when one is given; otherwise inflates
         * item_car_two and binds a new holder through ButterKnife.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_car_two, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            AllModel model = lt.get(position);

            // Without a path, Glide's pending load is cleared and the image emptied, so a recycled
            // view does not keep the previous item's picture.
            if (!TextUtils.isEmpty(model.path)) {
                Glide.with(mCtx).load(model.path).into(holder.ivPic);
            } else {
                Glide.clear(holder.ivPic);
                holder.ivPic.setImageDrawable(null);
            }
            // e.g. num 2 shows "数量： x2".
            holder.tvShuliang.setText("数量： x"+model.num);
            holder.tvName.setText(model.name);
            // zhuangtai controls whether the item checkbox appears, and select picks its image.
            if (model.zhuangtai) {//显示选择框
                holder.ivSelect2.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelect2.setVisibility(View.GONE);
            }
            if (model.select) {//选中状态
                holder.ivSelect2.setImageResource(R.mipmap.xzh_cz);
            } else {
                holder.ivSelect2.setImageResource(R.mipmap.xzw_cz);
            }
            // The view tag is the Integer store position, not "store": tapping item 3 in store row
            // 1 calls click(view, 3, "select") with tag 1.
            holder.ivSelect2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickedListener != null) {
                        view.setTag(parentId);
                        clickedListener.click(view, position, "select");
                    }
                }
            });

            return convertView;
        }

        /**
         * Fields are filled by ButterKnife.bind through the matching ViewBinder, using the ids in
         * the annotations.
         */
        class ViewHolder {
            @Bind(R.id.iv_select_2)
            ImageView ivSelect2;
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
            @Bind(R.id.rl_order_item)
            RelativeLayout rlOrderItem;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
