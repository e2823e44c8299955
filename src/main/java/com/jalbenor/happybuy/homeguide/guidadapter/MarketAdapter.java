/*
 * Shows a list of products, one item_market row per model with name, price and a picture loaded
 * through Glide, and passes row taps with their position to an optional OnViewClickedListener. The
 * list must be non-null, because getItemCount and onBindViewHolder read it directly; the xian view
 * is shown only on even positions.
 */
package com.jalbenor.happybuy.homeguide.guidadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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

public class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.MyViewHolder>{
    private List<AllModel>list;
    private Context ctx;
    private OnViewClickedListener clickedListener;

    public MarketAdapter(List<AllModel> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }

    public void setOnViewClickedlistener(OnViewClickedListener clickedlistener){
            this.clickedListener = clickedlistener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root ignores the layout attributes set on the row's root element
        // in the XML.
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_market, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        AllModel model = list.get(position);
        holder.tvName.setText(model.name);
        holder.tvMoney.setText(model.price);
        Glide.with(ctx).load(model.path).into(holder.ivPic);
        // Even positions show xian and odd positions hide it, so positions 0 and 2 show it while 1
        // and 3 do not; both branches are needed because holders are recycled.
        if(position % 2 == 0){
            holder.xian.setVisibility(View.VISIBLE);
        }else{
            holder.xian.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind and reports the position captured in that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickedListener!=null){
                    clickedListener.onViewClicked(position,v);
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
        TextView tvName;
        TextView tvMoney;
        View xian;
        public MyViewHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            xian = itemView.findViewById(R.id.xian);
        }
    }
}
