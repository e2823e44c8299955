/*
 * Binds a goods detail list in two layouts chosen per row. getItemViewType returns 1 for a model
 * whose status is "参数" and 2 for any other. onCreateViewHolder inflates the matching layout, and
 * the holder looks up only that layout's views. onBindViewHolder then tells the two kinds apart by
 * whether the holder has a WebView.
 */
package com.jalbenor.happybuy.homeguide.guidadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.OnViewClickedListener;

import java.util.List;

/**
 * Rows of a goods detail page, chosen by each model's status: "参数" is the spec/parameter bar
 * (both links report their view to the listener), "详情" shows the detail HTML held in name.
 */
public class CarDetialAdapter extends RecyclerView.Adapter<CarDetialAdapter.MyViewHolder> {

    private List<AllModel> list;
    private Context ctx;
    private OnViewClickedListener clickedListener;

    public CarDetialAdapter(List<AllModel> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }

    public void setOnViewClickedListener(OnViewClickedListener listener) {
        this.clickedListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: status "参数" gives 1. "详情", null or anything else gives 2 and the detail layout.
        return TextUtils.equals("参数", list.get(position).status) ? 1 : 2;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.item_market_canshu : R.layout.item_market_detial;
        return new MyViewHolder(LayoutInflater.from(ctx).inflate(layout, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        AllModel model = list.get(position);
        // web is set only in holders of type 2, so this branch binds the detail row and skips the
        // click setup.
        if (holder.web != null) {
            // Empty text or the literal string "null" shows the "暂无详情" placeholder in place of the
            // HTML.
            String body = TextUtils.isEmpty(model.name) || TextUtils.equals("null", model.name) ? "暂无详情" : model.name;
            holder.web.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
            return;
        }
        // A single listener for both links, made on each bind so it carries this row's position.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickedListener != null) {
                    clickedListener.onViewClicked(position, v);
                }
            }
        };
        holder.tvCanshu.setOnClickListener(click);
        holder.tvChima.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCanshu;
        TextView tvChima;
        WebView web;

        /**
         * viewType picks which ids are looked up; the other kind's fields stay null.
         */
        public MyViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 1) {
                tvCanshu = (TextView) itemView.findViewById(R.id.tv_canshu);
                tvChima = (TextView) itemView.findViewById(R.id.tv_chima);
            } else {
                web = (WebView) itemView.findViewById(R.id.web);
            }
        }
    }
}
