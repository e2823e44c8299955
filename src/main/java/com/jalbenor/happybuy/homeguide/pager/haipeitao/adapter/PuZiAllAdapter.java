/*
 * Binds a list of AllModel items into rows of the item_market layout. Each row shows a name, a
 * price prefixed with the yuan sign, an image loaded with Glide and a divider view. Tapping a row
 * opens HomeGuideActivity with tab "goodsDetail" and the item's id. The constructor keeps the
 * caller's list as given, so the caller changes that list and then notifies the adapter.
 */
package com.jalbenor.happybuy.homeguide.pager.haipeitao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.HomeGuideActivity;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.OnViewClickedListener;

import java.util.List;

public class PuZiAllAdapter extends RecyclerView.Adapter<PuZiAllAdapter.MyViewHolder> {
    private Context ctx;
    private List<AllModel> list;
    private OnViewClickedListener clickedListener;

    public PuZiAllAdapter(List<AllModel> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }

    public void setOnViewClickedlistener(OnViewClickedListener clickedlistener) {
        clickedListener = clickedlistener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_market, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // position indexes the shared list directly, so the list must match what the adapter was
        // last notified about.
        final AllModel model = list.get(position);
        holder.tvName.setText(model.name);
        holder.tvMoney.setText("￥" + model.price);
        // When path is null or empty, a null load replaces any earlier request so a recycled
        // holder does not keep the image it showed before.
        if (!TextUtils.isEmpty(model.path)) {
            Glide.with(ctx).load(model.path).into(holder.ivPic);
        } else {
            Glide.with(ctx).load((String) null).into(holder.ivPic);
        }
        // The divider is visible only on even positions (0, 2, 4). Odd positions use GONE, so the
        // view also takes no space.
        if (position % 2 == 0) {
            holder.xian.setVisibility(View.VISIBLE);
        } else {
            holder.xian.setVisibility(View.GONE);
        }
        // A fresh listener is set on every bind. A recycled holder therefore opens the model it
        // was last bound to, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detial1 = new Intent(ctx, HomeGuideActivity.class);
                detial1.putExtra("tab", "goodsDetail");
                detial1.putExtra("id", model.id);
                ctx.startActivity(detial1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four child views once per inflated row so binding does not search the layout
     * again.
     */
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
