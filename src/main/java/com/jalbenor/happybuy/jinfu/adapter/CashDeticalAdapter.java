/*
 * Renders AllModel entries as withdrawal rows in a RecyclerView. Each row shows the time formatted
 * from shijian, a fixed type label, and the price above a status label picked from the status
 * code. Clicks pass the row's position to an optional OnViewClickedListener. The list is kept by
 * reference, so changes to it show only after the caller notifies the adapter.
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
import com.jalbenor.happybuy.util.OnViewClickedListener;

import java.util.List;

public class CashDeticalAdapter extends RecyclerView.Adapter<CashDeticalAdapter.MyViewHolder> {
    private OnViewClickedListener clickedListener;
    public void setOnViewClickedlistener(OnViewClickedListener clickedlistener) {
        clickedListener = clickedlistener;
    }

    private List<AllModel> list;
    private Context ctx;
    public CashDeticalAdapter(List<AllModel> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout_ params of the item's root, so the row
        // takes the RecyclerView's default layout params.
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_cash_detical,null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final AllModel model = list.get(position);
        holder.tvTime.setText(DateUtils.getCompleteTime2(model.shijian));
        holder.tvLeixing.setText("提现");
        // The codes "0", "1" and "2" pick a label. Any other code leaves ss null, and the
        // concatenation below prints "null", e.g. price 50 with status "3" shows "50\nnull".
        String ss = null;
        if(TextUtils.equals("0",model.status) ) {


            ss = "待审核";
        } else if(TextUtils.equals("1",model.status) ) {

            ss = "完成";
        } else if( TextUtils.equals("2",model.status) ) {


            ss = "失败";
        }

        holder.tvStatus.setText(model.price + "\n" + ss);
        // The listener field is read at click time, so setting it after binding still works;
        // position is the one captured when this row was bound.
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
