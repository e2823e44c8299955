/*
 * Renders each account entry of a list as a row of name, points and status text, and forwards row
 * taps to a listener. The list reference is read on every bind and count, so changes the owner
 * makes in place appear after it calls notifyDataSetChanged.
 */
package com.jalbenor.happybuy.account.duichong;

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

public class CanSelectAdapter extends RecyclerView.Adapter<CanSelectAdapter.MyViewHolder> {

    private List<AllModel> list;
    private OnViewClickedListener clickedListener;
    private Context ctx;

    public CanSelectAdapter(List<AllModel> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }

    public void setOnViewClickedlistener(OnViewClickedListener clickedlistener) {
        this.clickedListener = clickedlistener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the view is inflated with a null parent, the item root's layout width and height
        // attributes are not applied.
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_can_select, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // time fills the points column and status fills tv_type.
        AllModel model = list.get(position);
        holder.tvName.setText(model.name);
        holder.tvJifen.setText(model.time);
        holder.tvType.setText(model.status);
        // Each bind attaches a new listener that replaces the one from the row's previous
        // position. A click reports the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener set, taps do nothing.
                if (clickedListener != null)
                    clickedListener.onViewClicked(position, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvJifen;
        TextView tvType;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvJifen = (TextView) itemView.findViewById(R.id.tv_jifen);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }
}
