/*
 * Binds transaction records to RecyclerView rows and shows one placeholder row when the list is
 * null or empty. View type 1 is a record row with time, name and amount, and view type 2 is the
 * empty view. getItemCount and getItemViewType both decide from the list size. The list is held by
 * reference, so its owner changes it and then calls notifyDataSetChanged.
 */
package com.jalbenor.happybuy.account.transrecoder;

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

public class TrsnsAdapter extends RecyclerView.Adapter<TrsnsAdapter.MyViewHolder> {

    private Context ctx;
    private List<AllModel> list;


    /**
     * Optional. While it is null, row clicks do nothing.
     */
    private OnViewClickedListener clickedListener;


    public void setOnViewClickedlistener(OnViewClickedListener onViewClickedlistener){
        this.clickedListener = onViewClickedlistener;

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {


        /**
         * Found only for view type 1. For the placeholder type 2 these stay null and only
         * text_info is set.
         */
        TextView tvJifenNum,tvTime, tvName;


        private TextView text_info;//空数据


        public MyViewHolder(View vi, int viewType) {
            super(vi);
            if (viewType==2){
                text_info = (TextView) vi.findViewById(R.id.text_info);
            }else {
                tvName=(TextView)vi.findViewById(R.id.tv_name);
                tvTime=(TextView)vi.findViewById(R.id.tv_time);
                tvJifenNum=(TextView)vi.findViewById(R.id.tv_jifen_num);
            }
        }
    }

    public TrsnsAdapter(List<AllModel> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }



    @Override
    public int getItemCount() {
        // A null or empty list still yields one item, the placeholder. Size 0 gives a count of 1
        // with view type 2.
        return (list != null && list.size() != 0) ? list.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return (list != null && list.size() != 0) ? 1 : 2;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout;
        LayoutInflater inflater = LayoutInflater.from(ctx);
        if (viewType == 2) {
            layout = inflater.inflate(R.layout.common_empty_view, parent, false);
        } else {
            layout = inflater.inflate(R.layout.item_jifen_recoder, parent, false);

        }
        return new MyViewHolder(layout, viewType);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Guards the placeholder: with an empty list, position 0 equals size 0, so the null record
        // views are never touched.
        if (list==null||list.size()==position){
            return;
        }
        AllModel allModel=list.get(position);

        holder.tvTime.setText(DateUtils.getCompleteTime2(allModel.shijian));
        holder.tvJifenNum.setText(allModel.price);
        holder.tvName.setText(allModel.name);
        // lg_type "1" shows the amount in little_red. Any other value, null included, uses
        // text_black54.
        if (TextUtils.equals("1",allModel.style)){
            holder.tvJifenNum.setTextColor(ctx.getResources().getColor(R.color.little_red));
        }else {
            holder.tvJifenNum.setTextColor(ctx.getResources().getColor(R.color.text_black54));
        }

        // The listener captures the position at bind time and passes it to clickedListener
        // together with the clicked view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickedListener!=null){
                    clickedListener.onViewClicked(position,v);
                }
            }
        });
    }

}
