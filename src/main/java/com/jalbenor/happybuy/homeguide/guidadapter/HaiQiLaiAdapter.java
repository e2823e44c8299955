/*
 * Shows a mixed list of AllModel items in which the status text chooses the row kind. "活动" rows
 * show a Glide image; "分类" rows use item_haiqilai_2; "优惠" rows show a picture, a name, prices, a
 * purchase limit and a remaining count. getItemViewType maps status to type 1, 2 or 3,
 * onCreateViewHolder inflates the matching layout, the holder looks up only that layout's views,
 * and onBindViewHolder branches on the same status text. Each kind registers a click handler that
 * reports the bound position to the listener set through setOnViewClickedlistener.
 */
package com.jalbenor.happybuy.homeguide.guidadapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class HaiQiLaiAdapter extends RecyclerView.Adapter<HaiQiLaiAdapter.MyViewHolder> {

    private List<AllModel> list;
    private Context ctx;
    private OnViewClickedListener clickedListener;

    public HaiQiLaiAdapter(List<AllModel> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }

    public void setOnViewClickedlistener(OnViewClickedListener clickedlistener) {
        this.clickedListener = clickedlistener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: status "分类" gives 2, while an unknown status, a null status, or a position
        // outside 0 to count-1 gives 0. TextUtils.equals keeps a null status from throwing here.
        return getItemCount() > position && position > -1 ? (TextUtils.equals("活动", list.get(position).status) ? 1 : TextUtils.equals("分类", list.get(position).status) ? 2 : TextUtils.equals("优惠", list.get(position).status) ? 3 : 0) : 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 to 3 each get their own layout, and the type is passed on so the holder looks up
        // only that layout's views.
        MyViewHolder myViewHolder = null;
        if (viewType == 1) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.item_haiqilai_huodong, null);
            myViewHolder = new MyViewHolder(view, 1);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.item_haiqilai_2, null);
            myViewHolder = new MyViewHolder(view, 2);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.item_youhui, null);
            myViewHolder = new MyViewHolder(view, 3);
        }
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AllModel allModel = list.get(position);
        // status must be non-null here, since equals is called on it. The checks are separate ifs,
        // but a status matches at most one, so each branch uses only the fields the holder looked
        // up for that type.
        if (allModel.status.equals("活动")) {
            if (!TextUtils.isEmpty(allModel.path))
                Glide.with(ctx).load(allModel.path).into(holder.ivHuodong);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickedListener != null) {
                        clickedListener.onViewClicked(position, v);
                    }
                }
            });
        }
        if (allModel.status.equals("分类")) {
            // Category rows fill no content; they only get the click handler.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickedListener != null) {
                        clickedListener.onViewClicked(position, v);
                    }
                }
            });
        }
        if (allModel.status.equals("优惠")) {
            // Only the image is loaded when path is non-empty, and an empty path clears it; the
            // text is always filled.
            if (!TextUtils.isEmpty(allModel.path))
                Glide.with(ctx).load(allModel.path).into(holder.ivPic);
            else
                Glide.clear(holder.ivPic);
            holder.tvName.setText(allModel.name);
            holder.tvPrice.setText(allModel.price);
            // Strike-through is OR'd into the existing flags, so binding the same holder again
            // changes nothing more.
            holder.tvOldPrice.getPaint().setFlags(holder.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvOldPrice.setText(allModel.pinglun);
            // num "0" means unlimited; otherwise, for example, "3" gives "限购3份".
            if (TextUtils.equals("0", allModel.num))
                holder.tvLimit.setText("不限制购买份数");
            else
                holder.tvLimit.setText("限购" + allModel.num + "份");
            holder.tvShengyu.setText("剩余" + allModel.address + "份");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickedListener != null) {
                        clickedListener.onViewClicked(position, v);
                    }
                }
            });
        }
    }

    /**
     * Reads the list directly, so the list passed to the constructor must be non-null.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHuodong;

        TextView tvMore;

        ImageView ivPic;
        TextView tvName;
        TextView tvPrice;
        TextView tvOldPrice;
        TextView tvLimit;
        TextView tvShengyu;

        /**
         * Only the views of the given type are looked up, and the fields of other types stay null,
         * matching the status branches in onBindViewHolder.
         */
        public MyViewHolder(View itemView, int type) {
            super(itemView);
            switch (type) {
                case 1:
                    ivHuodong = (ImageView) itemView.findViewById(R.id.iv_huodong);
                    break;
                case 2:
                    tvMore = (TextView) itemView.findViewById(R.id.tv_more);
                    break;
                case 3:
                    ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
                    tvName = (TextView) itemView.findViewById(R.id.tv_name);
                    tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                    tvOldPrice = (TextView) itemView.findViewById(R.id.tv_old_price);
                    tvLimit = (TextView) itemView.findViewById(R.id.tv_limit);
                    tvShengyu = (TextView) itemView.findViewById(R.id.tv_shengyu);
                    break;
            }

        }
    }
}
