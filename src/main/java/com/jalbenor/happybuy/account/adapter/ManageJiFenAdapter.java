/*
 * Binds each AllModel of a list to the item_manage_jifen layout, showing name, price, a time built
 * by DateUtils.getCompleteTime2 from shijian, and a status label chosen from style. Row taps are
 * reported through an optional OnViewClickedListener that is read when the tap happens.
 */
package com.jalbenor.happybuy.account.adapter;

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

public class ManageJiFenAdapter extends RecyclerView.Adapter<ManageJiFenAdapter.MyViewHolder> {
    private Context ctx;
    private List<AllModel> list;
    private OnViewClickedListener clickedListener;
    public ManageJiFenAdapter(List<AllModel> list, Context ctx) {
        this.list=list;
        this.ctx=ctx;
    }
    public void setOnViewClickedlistener(OnViewClickedListener clickedlistener){
        this.clickedListener=clickedlistener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(ctx).inflate(R.layout.item_manage_jifen,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        AllModel model = list.get(position);
        // The tvPhone view takes model.name and tvNum takes model.price, both shown unchanged.
        holder.tvPhone.setText(model.name);
        holder.tvNum.setText(model.price);
        holder.tvTime.setText(DateUtils.getCompleteTime2(model.shijian));
        // Maps the style code to a fixed label: "0", "1" and "2" each have their own text, and
        // only these three values set tvStatus.
        if (TextUtils.equals("0",model.style)) {
            holder.tvStatus.setText("默认是一种什么状态");
        }else if (TextUtils.equals("1",model.style)) {
            holder.tvStatus.setText("已完成");
        }else if (TextUtils.equals("2",model.style)) {
            holder.tvStatus.setText("失败");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickedListener!=null){
                    // Passes the position captured at bind time and the row view; nothing is
                    // reported while no listener is set.
                    clickedListener.onViewClicked(position,v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from list.size(), so the list passed to the constructor must
        // not be null.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvPhone;
        TextView tvTime;
        TextView tvNum;
        TextView tvStatus;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvPhone= (TextView) itemView.findViewById(R.id.tv_phone);
            tvTime= (TextView) itemView.findViewById(R.id.tv_time);
            tvNum= (TextView) itemView.findViewById(R.id.tv_num);
            tvStatus= (TextView) itemView.findViewById(R.id.tv_status);
        }
    }
}
