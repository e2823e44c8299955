/*
 * Binds collected-store rows of AllModel from a shared list into RecyclerView items, showing a
 * name, a count text, an image loaded by Glide and a selection marker. The owning fragment holds
 * the same list instance, switches edit mode through setEditState and toggles each model's select
 * flag, then calls notifyDataSetChanged, because neither setter here redraws any row. Row taps go
 * back through the OnViewClickedListener with the position bound to that row.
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

public class DianPuAdapter extends RecyclerView.Adapter<DianPuAdapter.MyViewHolder> {
    /**
     * Kept by reference as passed in, so changes the fragment makes to its list appear here after
     * a notify.
     */
    private List<AllModel> list;
    private Context ctx;
    private boolean editState = false;

    public DianPuAdapter(List<AllModel> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }


    /**
     * Only stores the flag; rows pick it up on their next bind.
     */
    public void setEditState(boolean editState) {
        this.editState = editState;
    }

    /*创建一个监听器*/
    private OnViewClickedListener clickedListener;

    public void setOnViewClickedlistener(OnViewClickedListener clickedlistener) {
        this.clickedListener = clickedlistener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_dianpu, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final AllModel model = list.get(position);
        holder.tvName.setText(model.name);
        // The price field carries the count shown before the fans suffix, so for example "120" is
        // shown as "120粉丝".
        holder.tvFensiNum.setText(model.price + "粉丝");
        Glide.with(ctx).load(model.pinglun).into(holder.ivPic);

        // The marker is visible only in edit mode, but its image is set from the model's select
        // flag either way.
        if (editState) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }
        if (model.select) {
            holder.ivSelect.setBackgroundResource(R.mipmap.xuanz_c);
        } else {
            holder.ivSelect.setBackgroundResource(R.mipmap.weixz_c);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickedListener != null) {
                    // The position is the one captured when this row was bound; the listener
                    // resolves it against the fragment's list.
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
        TextView tvName, tvFensiNum;
        ImageView ivSelect, ivPic;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tvFensiNum = (TextView) itemView.findViewById(R.id.tv_fensi_num);
        }
    }
}
