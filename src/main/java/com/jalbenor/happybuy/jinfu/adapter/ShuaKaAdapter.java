/*
 * Binds each AllModel of the given list to one row of the item_cash_detical layout: the name in
 * the first text, the formatted time in the second, and the amount with its status word stacked in
 * the third. The adapter keeps the same list object it was given, so the host changes that list
 * and then calls a notify method for the rows to update.
 */
package com.jalbenor.happybuy.jinfu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.DateUtils;

import java.util.List;

/**
 * Rows for collection records (Jinfu/info), in the withdrawal rows' layout: the paying member, the
 * time, and the amount over a status word.
 */
public class ShuaKaAdapter extends RecyclerView.Adapter<ShuaKaAdapter.MyViewHolder> {

    private List<AllModel> list;
    private Context ctx;

    public ShuaKaAdapter(List<AllModel> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_cash_detical, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position comes from RecyclerView and is below getItemCount, which reads the same
        // list, so this get stays in range as long as the list and the notify calls agree.
        AllModel model = list.get(position);
        holder.tvLeixing.setText(model.name);
        // a time of 0 (none given) shows no date
        holder.tvTime.setText(model.shijian > 0 ? DateUtils.getCompleteTime2(model.shijian) : "");
        // "0", "1" and "2" as in the withdrawal records; any other status is shown as given
        String statusText = model.status;
        if (TextUtils.equals("0", model.status)) {
            statusText = "处理中";
        } else if (TextUtils.equals("1", model.status)) {
            statusText = "成功";
        } else if (TextUtils.equals("2", model.status)) {
            statusText = "失败";
        }
        // Amount and status share one view on two lines; a price of "88.00" with status "1" shows
        // "88.00" over "成功".
        holder.tvStatus.setText(model.price + "\n" + statusText);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Inner holder that looks up the three text views once per inflated row, so binding only has
     * to set text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvLeixing;
        TextView tvTime;
        TextView tvStatus;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvLeixing = (TextView) itemView.findViewById(R.id.tv_leixing);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }
}
