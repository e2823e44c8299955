/*
 * Shows a RecyclerView list of AllModel items using the item_market layout. Each row gets the
 * name, the price, a picture loaded by Glide, a logo shown only when status is "2", and the xian
 * view shown only on even positions. A tap on a row is passed to the OnViewClickedListener given
 * to setOnViewClickedlistener, if one is set. The list is kept by reference and must be non-null,
 * because the count is read straight from it.
 */
package com.jalbenor.happybuy.homeguide.guidadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.OnViewClickedListener;

import java.util.List;

public class DuiHuanAdapter extends RecyclerView.Adapter<DuiHuanAdapter.MyViewHolder> {

    private List<AllModel> list;

    private Context ctx;
    private OnViewClickedListener clickedListener;

    public DuiHuanAdapter(List<AllModel> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }

    public void setOnViewClickedlistener(OnViewClickedListener clickedlistener) {
        this.clickedListener = clickedlistener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View vi = LayoutInflater.from(ctx).inflate(R.layout.item_market, null);
        return new MyViewHolder(vi);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        AllModel allModel = list.get(position);
        holder.tvName.setText(allModel.name);
        holder.tvMoney.setText(allModel.price);
        Glide.with(ctx).load(allModel.path).into(holder.ivPic);
        // Both branches set visibility because a recycled holder keeps whatever visibility its
        // previous row left.
        if (TextUtils.equals("2", allModel.status)) {
            holder.ivLogo.setVisibility(View.VISIBLE);
        } else {
            holder.ivLogo.setVisibility(View.GONE);
        }
        // Even positions show xian and odd ones hide it, so positions 0, 2 and 4 show it while 1
        // and 3 do not.
        if (position % 2 == 0) {
            holder.xian.setVisibility(View.VISIBLE);
        } else {
            holder.xian.setVisibility(View.GONE);
        }
        // The listener field is read when the click happens, so a listener set after binding still
        // gets clicks. It receives the position captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickedListener != null) {
                    clickedListener.onViewClicked(position, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        ImageView ivLogo;
        TextView tvName;
        TextView tvMoney;
        View xian;

        /**
         * Looks up the row's child views once, so each bind reuses them instead of searching the
         * layout again.
         */
        public MyViewHolder(View vi) {
            super(vi);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            xian = itemView.findViewById(R.id.xian);
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
        }
    }
}
