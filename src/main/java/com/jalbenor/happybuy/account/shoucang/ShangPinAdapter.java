/*
 * Shows a list of collected goods as rows with a name, a price text, an image loaded by Glide and
 * a selection icon that is visible only while edit state is on. The list is held by reference, so
 * the owning fragment changes it and then calls notifyDataSetChanged. Row taps are passed with
 * their adapter position to the listener, which decides whether to toggle selection or open
 * details.
 */
package com.jalbenor.happybuy.account.shoucang;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.OnViewClickedListener;

import java.util.List;

public class ShangPinAdapter extends RecyclerView.Adapter<ShangPinAdapter.MyViewHolder> {

    /**
     * Shared with the caller and not copied, so rows added or removed there appear after a notify
     * call.
     */
    private List<AllModel> list;
    private Context ctx;
    /**
     * Read on every bind, so a change shows only after the rows are bound again.
     */
    private boolean editState = false;
    private OnViewClickedListener clickedListener;

    public ShangPinAdapter(List<AllModel> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }

    public void setEditState(boolean editState) {
        this.editState = editState;
    }

    public void setOnViewClickedlistener(OnViewClickedListener clickedlistener) {
        this.clickedListener = clickedlistener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_shangpin, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        AllModel model = list.get(position);
        holder.tvName.setText(model.name);
        holder.tvNeedJifen.setText(model.price);
        // The image URL comes from pinglun, where the fragment stores the goods_img field of each
        // reply item.
        Glide.with(ctx).load(model.pinglun).into(holder.ivPic);
        if (editState) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }
        // The icon follows model.select even while hidden, so it is already correct when edit
        // state turns on.
        if (model.select) {
            holder.ivSelect.setBackgroundResource(R.mipmap.xuanz_c);
        } else {
            holder.ivSelect.setBackgroundResource(R.mipmap.weixz_c);
        }

        // A new listener is set on every bind and captures this bind's position, which the
        // fragment uses as an index into the same list.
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

        TextView tvName;
        TextView tvNeedJifen;
        ImageView ivSelect;
        ImageView ivPic;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tvNeedJifen = (TextView) itemView.findViewById(R.id.tv_need_jifen);
        }
    }
}
