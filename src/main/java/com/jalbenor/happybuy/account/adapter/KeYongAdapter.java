/*
 * Lists records from a list of AllModel, or one empty-state row when the list is null or empty.
 * getItemCount, getItemViewType and onBindViewHolder all test the list the same way, and the view
 * type picks both the inflated layout and which MyViewHolder fields are looked up.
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

public class KeYongAdapter extends RecyclerView.Adapter<KeYongAdapter.MyViewHolder> {
    private Context ctx;
    private List<AllModel> list;
    private OnViewClickedListener clickedListener;

    public KeYongAdapter(List<AllModel> tabJifenList, Context context) {
        this.list = tabJifenList;
        ctx = context;
    }

    public void setOnViewClickedlistener(OnViewClickedListener listener) {
        clickedListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields one item so the empty-state row can appear; three
        // records yield 3.
        return (list != null && list.size() != 0) ? list.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {//2是没有数据的状态
        // Type 1 marks a record row and type 2 the empty-state row; the type depends only on the
        // list, so every row in one pass has the same type.
        return (list != null && list.size() != 0) ? 1 : 2;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater i = LayoutInflater.from(ctx);
        View view;
        if (viewType == 2) {
            view = i.inflate(R.layout.common_empty_view, parent, false);
        } else {
            view = i.inflate(R.layout.item_jifen_recoder, parent, false);
        }
        return new MyViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, final int position) {
        // With an empty list the only position is 0, which equals the size, so the empty-state row
        // is not bound; a null list fails the first test. For a non-empty list each position is
        // below the size, so every record row is bound.
        if (list != null && list.size() != position) {
            AllModel model = list.get(position);

            viewHolder.tvTime.setText(DateUtils.getCompleteTime2(model.shijian));
            viewHolder.tvJifenNum.setText(model.price);
            viewHolder.tvName.setText(model.name);
            // Style "1" gives the amount the little_red color and any other value text_black54;
            // both branches set it, so recycled rows are reset.
            if (TextUtils.equals("1", model.style)) {
                viewHolder.tvJifenNum.setTextColor(ctx.getResources().getColor(R.color.little_red));
            } else {
                viewHolder.tvJifenNum.setTextColor(ctx.getResources().getColor(R.color.text_black54));
            }


            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickedListener != null) {
                        clickedListener.onViewClicked(position, v);
                    }
                }
            });
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView emptyTxt;
         TextView tvName;
        TextView tvTime;
        TextView tvJifenNum;

        public MyViewHolder(View vi, int viewType) {
            super(vi);
            // Empty-state holders get only emptyTxt and record holders only the other three views;
            // the rest stay null for that type.
            if (viewType == 2) {
                emptyTxt = ((TextView) vi.findViewById(R.id.text_info));
            } else {
                tvName = ((TextView) vi.findViewById(R.id.tv_name));
                tvTime = ((TextView) vi.findViewById(R.id.tv_time));
                tvJifenNum = ((TextView) vi.findViewById(R.id.tv_jifen_num));
            }
        }
    }

}
