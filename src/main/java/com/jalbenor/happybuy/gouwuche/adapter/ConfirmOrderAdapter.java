/*
 * RecyclerView adapter for the confirm-order list, where each AllModel's status string picks the
 * row layout: "地址" gives an address row, "订单" an order row and "小计" a subtotal row.
 * getItemViewType turns the status into codes 1 to 3, onCreateViewHolder inflates the matching
 * layout, and MyViewHolder looks up only the views of that layout.
 */
package com.jalbenor.happybuy.gouwuche.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;

import java.util.List;

/**
 * 确认订单页面
 *
 */

public class ConfirmOrderAdapter extends RecyclerView.Adapter<ConfirmOrderAdapter.MyViewHolder> {

    /**
     * Held by reference and must be non-null, since getItemCount and getItemViewType call it
     * directly.
     */
    private List<AllModel> list;
    private Context ctx;

    public ConfirmOrderAdapter(List<AllModel> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }

    /**
     * Positions outside 0..count-1 and unmatched statuses both give 0; e.g. status "小计" at
     * position 2 of a 3-row list gives 3.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (getItemCount() > position && position > -1) {
            String vType = list.get(position).status;
            if (TextUtils.equals("地址", vType)) {
                type = 1;
            } else if (TextUtils.equals("订单", vType)) {
                type = 2;
            } else if (TextUtils.equals("小计", vType)) {
                type = 3;
            } else {
                type = 0;
            }
        }
        return type;
    }

    /**
     * Each of codes 1 to 3 gets its own layout and a holder given the same code; the views are
     * inflated without a parent.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder vh = null;
        View view = null;
        if (viewType == 1) {
            view = LayoutInflater.from(ctx).inflate(R.layout.item_confirm_order,null);
            vh = new MyViewHolder(view, 1);
        }else if (viewType == 2) {
            view = LayoutInflater.from(ctx).inflate(R.layout.item_order,null);
            vh = new MyViewHolder(view, 2);
        }else if (viewType == 3) {
            view = LayoutInflater.from(ctx).inflate(R.layout.item_order_all,null);
            vh = new MyViewHolder(view, 3);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


    }

    /**
     * Logs the size on every call, and RecyclerView makes this call often.
     */
    @Override
    public int getItemCount() {
        Log.i("sun", "长度==" + list.size());
        return list.size();
    }


    /**
     * Fields that do not belong to its type stay null; e.g. a type 3 holder has only tvAllJifen,
     * so binding code must check the row type first.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPic,ivJian,ivAdd;
        TextView tvName,tvUserName,tvAddress,tvPhone,tvJifen,tvByNum,tvAllJifen,tvFindAddress,tvNum;
        LinearLayout llAlready,llXinghao;

        public MyViewHolder(View itemView, int type) {
            super(itemView);

            switch (type) {
                case 1://地址
                    ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
                    tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
                    tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
                    tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
                    tvByNum = (TextView) itemView.findViewById(R.id.tv_by_num);
                    llXinghao = (LinearLayout) itemView.findViewById(R.id.ll_already);
                    break;
                case 2://订单
                    tvFindAddress = (TextView) itemView.findViewById(R.id.tv_find_address);
                    tvName = (TextView) itemView.findViewById(R.id.tv_name);
                    tvJifen = (TextView) itemView.findViewById(R.id.tv_jifen);
                    ivAdd = (ImageView) itemView.findViewById(R.id.iv_add);
                    tvNum = (TextView) itemView.findViewById(R.id.tv_num);
                    ivJian = (ImageView) itemView.findViewById(R.id.iv_jian);
                    llAlready = (LinearLayout) itemView.findViewById(R.id.ll_xinghao);
                    break;
                case 3://小计
                    tvAllJifen = (TextView) itemView.findViewById(R.id.tv_all_jifen);
                    break;
            }


        }
    }
}
