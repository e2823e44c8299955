/*
 * Fills the item_rank layout for each AllModel in a list: a displayed rank, an avatar loaded by
 * Glide, a name, a formatted price value and a second text taken from model.time. Each field of a
 * recycled holder is set in both branches of every check, so nothing from an earlier row stays
 * visible. Row taps go to an optional OnViewClickedListener that is read at tap time.
 */
package com.jalbenor.happybuy.account.adapter;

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
import com.galdetra.applib.util.MathDoubleUtil;
import com.galdetra.applib.util.StringSubUtil;
import com.galdetra.applib.util.glide.GlideCircleImageView;

import java.util.List;

public class JiFenRankAdapter extends RecyclerView.Adapter<JiFenRankAdapter.MyViewHolder> {
    private Context ctx;
    private List<AllModel> list;
    private OnViewClickedListener clickedListener;
    public JiFenRankAdapter(List<AllModel> list, Context ctx) {
        this.list=list;
        this.ctx=ctx;
    }
    public void setOnViewClickedlistener(OnViewClickedListener clickedlistener){
        this.clickedListener=clickedlistener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(ctx).inflate(R.layout.item_rank,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        AllModel model = list.get(position);
        // The literal string "null" is handled like an empty value and shows "----"; otherwise the
        // time text goes through StringSubUtil.changStrPass.
        if (!TextUtils.isEmpty(model.time)&&!TextUtils.equals("null",model.time)) {
            holder.tvRealName.setText(StringSubUtil.changStrPass(model.time));
        }else{
            holder.tvRealName.setText("----");
        }
        // Unlike the time field, the name gets no empty or "null" check before being passed on.
        holder.tvName.setText(StringSubUtil.changStrPass(model.name));
        // A present price must be numeric text, since Double.parseDouble throws
        // NumberFormatException otherwise; an empty or "null" price shows the fixed "0.00" without
        // going through MathDoubleUtil.formatDouble.
        if (!TextUtils.equals("null",model.price)&&!TextUtils.isEmpty(model.price)) {
            double point = Double.parseDouble(model.price);
    		holder.tvJifen.setText(MathDoubleUtil.formatDouble(point));
        }else{
        	holder.tvJifen.setText("0.00");
        }
        // An empty path starts no Glide load; it clears any earlier load and shows the xiaotx image
        // directly. A non-empty path that fails to load also shows xiaotx.
        if (!TextUtils.isEmpty(model.path)) {
            Glide.with(ctx).load(model.path).error(R.mipmap.xiaotx).bitmapTransform(new GlideCircleImageView(ctx)).into(holder.ivHead);
        }else{
            Glide.clear(holder.ivHead);
            holder.ivHead.setImageResource(R.mipmap.xiaotx);
        }
        // The shown rank is the adapter position plus four: position 0 shows "4", position 5 shows
        // "9". Concatenating with "" makes it text, so setText does not take the int as a resource
        // id.
        holder.tvRank.setText(""+(position+4));
        //第一项红色背景
        if (position==0) {
        	// Only position 0 gets the red top shape; the else branch restores the selector
        	// background so a recycled first-row holder does not keep the red one.
        	holder.llItem.setBackgroundResource(R.drawable.shape_top_circle_red);
        }else{
        	holder.llItem.setBackgroundResource(R.drawable.white_gray_selector);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickedListener!=null){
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
        TextView tvRank;
        ImageView ivHead;
        TextView tvName;
        TextView tvJifen;
        TextView tvRealName;
        LinearLayout llItem;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvRank= (TextView) itemView.findViewById(R.id.tv_rank);
            ivHead= (ImageView) itemView.findViewById(R.id.iv_head);
            tvName= (TextView) itemView.findViewById(R.id.tv_name);
            tvJifen= (TextView) itemView.findViewById(R.id.tv_jifen);
            tvRealName= (TextView) itemView.findViewById(R.id.tv_real_name);
            llItem= (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }
}
