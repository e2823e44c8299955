/*
 * Builds a shop detail list of mixed rows in which each model's status string chooses the row
 * kind: 名字 (name and opening time with the iv_puzi_phone area), 地址 (address with a tappable area),
 * 全部 (a tappable whole row) and 简介 (a heading and its text). getItemViewType maps the status to
 * 1–4, onCreateViewHolder inflates the matching layout, and ViewHolder looks up only that layout's
 * views. onBindViewHolder therefore branches on the same status so that it touches only fields
 * that were filled. Taps report their position to the listener, when one is set.
 */
package com.jalbenor.happybuy.homeguide.guidadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.OnViewClickedListener;

import java.util.List;

public class PuZiAdapter extends RecyclerView.Adapter<PuZiAdapter.ViewHolder> {
    private List<AllModel> list;
    private Context ctx;
    private OnViewClickedListener clickedListener;

    public PuZiAdapter(List<AllModel> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }

    public void setOnViewClickedListener(OnViewClickedListener clickedListener) {
        this.clickedListener = clickedListener;
    }

    public TextView name;


    @Override
    public int getItemViewType(int position) {
        Log.i("sun", "布局分类");
        int itemViewType = 0;
        // Guards the list lookup; a position outside the list gets type 0.
        if (getItemCount() > position && position > -1) {
            AllModel model = list.get(position);
            // status must be non-null because equals is called on it; a status outside these four
            // strings leaves type 0, for which onCreateViewHolder builds no holder.
            if (model.status.equals("名字")) {
                itemViewType = 1;
            } else if (model.status.equals("地址")) {
                itemViewType = 2;
            } else if (model.status.equals("全部")) {
                itemViewType = 3;
            } else if (model.status.equals("简介")) {
                itemViewType = 4;
            }
        }
        return itemViewType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(ctx);
        ViewHolder viewHolder = null;
        // Each type inflates its own layout and passes the type on, so ViewHolder looks up only
        // that layout's views.
        if (viewType == 1) {
            View viewPhoneHolder = layoutInflater.inflate(R.layout.item_puzi_phone, parent, false);
            viewHolder = new ViewHolder(viewPhoneHolder, 1);
        } else if (viewType == 2) {
            View viewAddressHolder = layoutInflater.inflate(R.layout.item_puzi_address, parent, false);
            viewHolder = new ViewHolder(viewAddressHolder, 2);
        } else if (viewType == 3) {
            View viewAllPuZiHolder = layoutInflater.inflate(R.layout.item_puzi_all, parent, false);
            viewHolder = new ViewHolder(viewAllPuZiHolder, 3);
        } else if (viewType == 4) {
            View viewJianJieHolder = layoutInflater.inflate(R.layout.item_puzi_jianjie, parent, false);
            viewHolder = new ViewHolder(viewJianJieHolder, 4);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        AllModel model = list.get(position);

        // Repeats the status test from getItemViewType, which keeps each bind on the fields its
        // holder type filled.
        if (model.status.equals("名字")) {
            holder.tvName.setText(model.name);
            // The literal string "null" in time shows as ----; any other value, including a real
            // null, goes to setText.
            if (TextUtils.equals("null", model.time)) {
                holder.tvOpenTime.setText("----");
            } else {
                holder.tvOpenTime.setText(model.time);
            }
            holder.ivPuziPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickedListener != null) {
                        clickedListener.onViewClicked(position, v);
                    }
                }
            });
        } else if (model.status.equals("地址")) {
            // The address text is name followed directly by id with no separator, so name "A路" and
            // id "12" show "A路12".
            holder.tvPuziAddresse.setText(model.name+model.id);
            holder.ivPuziAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickedListener != null) {
                        clickedListener.onViewClicked(position, view);
                    }
                }
            });
            Log.i("sun", "地址");
        } else if (model.status.equals("全部")) {
               //全部
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // Only 全部 rows make the whole item clickable; the 名字 and 地址 kinds use an inner
                // area instead.
                @Override
                public void onClick(View v) {
                    if (clickedListener != null) {
                        clickedListener.onViewClicked(position, v);
                    }
                }
            });
        }else if (model.status.equals("简介")){
            // For 简介 rows, name is the heading in tvXiangmu and time is the body in tvContent.
            holder.tvXiangmu.setText(model.name);
            holder.tvContent.setText(model.time);
        }
    }

    @Override
    public int getItemCount() {
        // getItemViewType calls this as well, so the size is also logged on every type lookup.
        Log.i("sun", "长度==" + list.size());
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvOpenTime;
        RelativeLayout ivPuziPhone;
        TextView tvPuziAddresse;
        RelativeLayout ivPuziAddress;
        TextView tvPuZiAll;
        TextView tvXiangmu;
        TextView tvContent;

        /**
         * Lookups depend on type, and the other kinds' fields stay null; type 3 finds only
         * tvPuZiAll.
         */
        public ViewHolder(View v,int type) {
            super(v);
            switch (type) {
                case 1:
                    tvName = (TextView) v.findViewById(R.id.tv_name);
                    tvOpenTime = (TextView) v.findViewById(R.id.tv_open_time);
                    ivPuziPhone = (RelativeLayout) v.findViewById(R.id.iv_puzi_phone);
                    break;
                case 2:
                    tvPuziAddresse = (TextView) v.findViewById(R.id.tv_puzi_addresse);
                    ivPuziAddress = (RelativeLayout) v.findViewById(R.id.iv_puzi_address);

                    break;
                case 3:
                    tvPuZiAll = (TextView) v.findViewById(R.id.tv_all_puzi);

                    break;
                case 4:
                    tvXiangmu=(TextView)v.findViewById(R.id.tv_xiangmu);
                    tvContent=(TextView)v.findViewById(R.id.tv_content);

                    break;

            }
        }
    }
}
