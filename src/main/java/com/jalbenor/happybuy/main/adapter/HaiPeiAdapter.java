/*
 * Binds AllModel items to product rows in a RecyclerView, showing name, price, a badge for status
 * "2" and an image loaded with Glide. Row clicks go to an optional OnViewClickedListener along
 * with the bound position. The constructor keeps the caller's list reference, so getItemCount and
 * binding read that same list.
 */
package com.jalbenor.happybuy.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.OnViewClickedListener;

import java.util.List;

public class HaiPeiAdapter extends RecyclerView.Adapter<HaiPeiAdapter.MyViewHolder> {
    private List<AllModel> list;
    private Context ctx;

    public HaiPeiAdapter(List<AllModel> list, Context ctx) {
        this.list = list;
        this.ctx=ctx;
    }

    private OnViewClickedListener clickedListener;

    /**
     * The listener is read when a click happens, not when a row is bound, so setting it after rows
     * are already shown still takes effect.
     */
    public void setOnViewClickedlistener(OnViewClickedListener clickedlistener) {
        this.clickedListener = clickedlistener;
    }

    @Override
    public HaiPeiAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root gets no LayoutParams from its XML layout
        // attributes, and RecyclerView supplies its default ones.
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_haipei_sahngpin, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
      AllModel model =list.get(position);
        holder.txtGoodsN0.setText(model.name);
        holder.txtGoodsP0.setText(model.price);
        // Both branches set visibility because holders are recycled; without the GONE branch, a
        // badge from an earlier status-"2" item would stay visible on reused rows.
        if (TextUtils.equals("2",model.status)) {
            holder.ivLogo.setVisibility(View.VISIBLE);
        }else{
            holder.ivLogo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.path)){
        // A non-empty path is loaded with wusj shown if loading fails; an empty path shows wusj.
        Glide.with(ctx).load(model.path).error(R.mipmap.wusj).into(holder.goodsImg0);
        }else{
            Glide.with(ctx).load(R.mipmap.wusj).into(holder.goodsImg0);
        }
        // Position is captured when the row is bound, and a null listener makes the click do
        // nothing.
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

    /**
     * Caches the row's views once per holder so binding does no lookups; viewG0 is looked up but
     * not used when binding.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtGoodsN0;
        ImageView goodsImg0;
        TextView txtGoodsP0;
        LinearLayout viewG0;
        ImageView ivLogo;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtGoodsN0 = (TextView) itemView.findViewById(R.id.txt_goods_n0);
            goodsImg0 = (ImageView) itemView.findViewById(R.id.goods_img0);
            txtGoodsP0 = (TextView) itemView.findViewById(R.id.txt_goods_p0);
            viewG0 = (LinearLayout) itemView.findViewById(R.id.view_g0);
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
        }
    }

}
