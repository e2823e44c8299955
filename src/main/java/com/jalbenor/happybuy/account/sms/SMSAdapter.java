/*
 * Binds message or notice rows from a list that the host page owns and keeps filling. The adapter
 * only reads that list, so the host must notify after changing it. Each bind formats the time with
 * DateUtils and sets a fresh click listener that reports the bound position to the listener from
 * setOnViewClickedlistener.
 */
package com.jalbenor.happybuy.account.sms;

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
import com.jalbenor.happybuy.util.OnViewClickedListener;

import java.util.List;

/**
 * Rows of messages or notices: title (name), text (pinglun), time (shijian) and an unread mark
 * while is_read (status) is not "1". A tap hands the row position to the listener.
 */
public class SMSAdapter extends RecyclerView.Adapter<SMSAdapter.MyViewHolder> {
    /**
     * The host's own list object, not a copy; rows change only when the host edits it and
     * notifies.
     */
    private List<AllModel> list;
    private Context ctx;
    private OnViewClickedListener clickedListener;

    public SMSAdapter(List<AllModel> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }

    public void setOnViewClickedlistener(OnViewClickedListener clickedlistener) {
        this.clickedListener = clickedlistener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_sms, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        AllModel model = list.get(position);
        holder.tvTitle.setText(model.name);
        holder.tvContent.setText(model.pinglun);
        holder.tvTime.setText(DateUtils.getCompleteTime2(model.shijian));
        // Example: a status of "1" hides the mark. "0", null or any other value shows it.
        holder.tvUnread.setVisibility(TextUtils.equals("1", model.status) ? View.GONE : View.VISIBLE);
        // Set again on each bind because recycled views move between rows. With no listener
        // registered, taps do nothing.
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
     * Looks up the four views once per inflated row, so binding does not search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
        TextView tvUnread;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvUnread = (TextView) itemView.findViewById(R.id.tv_unread);
        }
    }
}
