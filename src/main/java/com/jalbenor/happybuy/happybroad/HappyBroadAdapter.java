/*
 * Renders AllModel articles as rows with a title, read count and image, and reports row taps
 * through an optional OnViewClickedListener. It keeps the caller's list object rather than a copy,
 * so the owning activity changes that list and calls notifyDataSetChanged. Images load through
 * Glide, with an error image when loading fails or there is no path.
 */
package com.jalbenor.happybuy.happybroad;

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

public class HappyBroadAdapter extends RecyclerView.Adapter<HappyBroadAdapter.MyViewHolder> {
    private Context ctx;
    private List<AllModel> list;

    public HappyBroadAdapter(List<AllModel> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_happy_broad, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        // getItemCount returns list.size, so position is always a valid index at bind time.
        AllModel model = list.get(position);
        myViewHolder.tvTitle.setText(model.name);
        // An empty count, or the text "null" that org.json's getString returns for a JSON null, is
        // shown as "0".
        if (TextUtils.isEmpty(model.num) || TextUtils.equals("null", model.num)) {
            myViewHolder.tvReadNum.setText("0");
        } else {
            myViewHolder.tvReadNum.setText(model.num);
        }

        // With an empty path a null load replaces any earlier request, so a recycled holder shows
        // the error image instead of the picture from the row it showed before.
        if (!TextUtils.isEmpty(model.path)) {
            Glide.with(ctx).load(model.path).error(R.mipmap.wusj).into(myViewHolder.ivSmsPic);
        } else {
            Glide.with(ctx).load((String) null).error(R.mipmap.wusj).into(myViewHolder.ivSmsPic);
        }

        // A new listener is set on every bind, capturing that bind's position. If no listener is
        // registered, taps do nothing.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {  //点击事件接口回调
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
     * Looks up the three child views once when the holder is created, so binding does no view
     * searches.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSmsPic;
        TextView tvTitle, tvReadNum;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivSmsPic = (ImageView) itemView.findViewById(R.id.iv_sms_pic);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvReadNum = (TextView) itemView.findViewById(R.id.tv_read_num);
        }
    }

    /**
     * Stays null until setOnViewClickedlistener is called, and a later call replaces the earlier
     * listener.
     */
    private OnViewClickedListener clickedListener;

    public void setOnViewClickedlistener(OnViewClickedListener clickedlistener) {
        this.clickedListener = clickedlistener;
    }
}
