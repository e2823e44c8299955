/*
 * Binds discount-goods rows into cards, inflated from item_youhui. Each card shows a picture,
 * name, promotion price, a struck-out original price, a purchase-limit line and a remaining-stock
 * line. Each value comes from a reused AllModel slot, as the class comment lists, and the limit
 * text is chosen by testing num. The host sets one click listener, which receives the bound
 * position and the tapped card. The list is read live, so changes to it need a notify call.
 */
package com.jalbenor.happybuy.homeguide.guidadapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantImg;
import com.jalbenor.happybuy.util.OnViewClickedListener;

import java.util.List;

/**
 * Discount goods (YouHuiFragment): promotion price in pinglun, the struck-out goods price in
 * price, the limit in num ("0" = none) and the stock in time. A tap reports the row position.
 */
public class YouHuiShangPinAdapter extends RecyclerView.Adapter<YouHuiShangPinAdapter.MyViewHolder> {
    private List<AllModel> list;
    private Context ctx;
    private OnViewClickedListener clickedListener;

    public YouHuiShangPinAdapter(List<AllModel> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }

    public void setOnViewClickedlistener(OnViewClickedListener clickedlistener) {
        this.clickedListener = clickedlistener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_youhui, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        AllModel model = list.get(position);
        ConstantImg.imgLoad(ctx, holder.ivPic, model.path, R.mipmap.wusj);
        holder.tvName.setText(model.name);
        holder.tvPrice.setText(model.pinglun);
        // ORs the strike-through flag into the existing paint flags so the other flags are kept.
        // Recycled holders reuse this TextView, and the flag stays set across binds; every row
        // wants it anyway.
        holder.tvOldPrice.getPaint().setFlags(holder.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvOldPrice.setText(model.price);
        // num counts as "no limit" when it is empty, "0" or the literal text "null". Any other
        // value is shown as the limit; for example, "3" gives "限购3份".
        if (TextUtils.isEmpty(model.num) || TextUtils.equals("0", model.num) || TextUtils.equals("null", model.num)) {
            holder.tvLimit.setText("不限制购买份数");
        } else {
            holder.tvLimit.setText("限购" + model.num + "份");
        }
        // The stock comes from the time slot; for example, "12" shows as "剩余12份". The value is not
        // checked, so an empty time gives "剩余份".
        holder.tvShengyu.setText("剩余" + model.time + "份");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until setOnViewClickedlistener has been called.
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
        TextView tvName;
        TextView tvPrice;
        TextView tvOldPrice;
        TextView tvLimit;
        TextView tvShengyu;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvOldPrice = (TextView) itemView.findViewById(R.id.tv_old_price);
            tvLimit = (TextView) itemView.findViewById(R.id.tv_limit);
            tvShengyu = (TextView) itemView.findViewById(R.id.tv_shengyu);
        }
    }
}
