/*
 * Shows statistic rows in a RecyclerView, one per AllModel. Each bind writes the model's time,
 * name and id into three text views without formatting.
 */
package com.jalbenor.happybuy.account.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.OnViewClickedListener;

import java.util.List;

public class DataTongJiAdapter extends RecyclerView.Adapter<DataTongJiAdapter.MyViewHolder> {


    private List<AllModel> list;
    private Context ctx;
    private OnViewClickedListener clickedListener;

    public DataTongJiAdapter(List<AllModel> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }

    public void setOnViewClickedlistener(OnViewClickedListener clickedlistener) {
        clickedListener = clickedlistener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so RecyclerView gives the row default layout params.
        View view  =LayoutInflater.from(ctx).inflate(R.layout.item_data_tongji,null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // time fills tvOverNum and id fills tvTransNum, the pairing the code uses despite the view
        // names.
        AllModel model = list.get(position);
        holder.tvOverNum.setText(model.time);
        holder.tvName.setText(model.name);
        holder.tvTransNum.setText(model.id);

    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters, this calls size directly, so the list passed to the
        // constructor must be non-null.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTransNum, tvOverNum,tvName;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTransNum = (TextView) itemView.findViewById(R.id.tv_trans_num);
            tvOverNum = (TextView) itemView.findViewById(R.id.tv_over_num);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
