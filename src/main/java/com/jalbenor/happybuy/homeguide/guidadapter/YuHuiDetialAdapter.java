/*
 * Feeds a RecyclerView from a list of AllModel rows and picks one of three item layouts from each
 * row's status string. getItemViewType maps the status to a type number, onCreateViewHolder
 * inflates the matching layout, MyViewHolder looks up only that layout's views, and
 * onBindViewHolder touches only those views. Clicks on the two text views of a "参数" row are
 * passed, with the row position, to the listener set through setOnViewClickedListener. The list is
 * held by reference, so its size and statuses must stay in step with what the RecyclerView was
 * last told.
 */
package com.jalbenor.happybuy.homeguide.guidadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.OnViewClickedListener;

import java.util.List;

public class YuHuiDetialAdapter extends RecyclerView.Adapter<YuHuiDetialAdapter.MyViewHolder>{

    private List<AllModel> list;
    private Context ctx;

    public YuHuiDetialAdapter(List<AllModel> list, Context ctx) {
        this.list=list;
        this.ctx = ctx;
    }

    /**
     * Read at click time, not bind time, so a listener set after rows are bound still gets their
     * clicks; while it is null, clicks are dropped.
     */
    public OnViewClickedListener clickedListener;
    public void setOnViewClickedListener(OnViewClickedListener listener) {
        this.clickedListener = listener;
    }



    @Override
    public int getItemViewType(int position) {
        int viewtype=0;
        // Positions outside the list give 0; inside it, "参数" gives 1, "半腰" gives 2, "详情" gives 3,
        // and any other status also gives 0.
        if(getItemCount()>position&&position>-1){
            AllModel model=list.get(position);
            if(model.status.equals("参数")){
                viewtype=1;
            }else if(model.status.equals("半腰")){
                viewtype=2;
            }else if(model.status.equals("详情")){
                viewtype=3;
            }
        }
        return viewtype;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        View view;
        LayoutInflater inflater=LayoutInflater.from(ctx);

        // The viewType passed on to MyViewHolder decides which view lookups it performs, so these
        // numbers must match the cases in its constructor.
        if(viewType==1){
            view=inflater.inflate(R.layout.item_market_canshu,null);
            holder=new MyViewHolder(view,1);
        }else if(viewType==2){
            view=inflater.inflate(R.layout.item_market_all_pinglun,null);
            holder=new MyViewHolder(view,2);
        }else if(viewType==3){
            view=inflater.inflate(R.layout.item_market_detial,null);
            holder=new MyViewHolder(view,3);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
         AllModel model=list.get(position);
        if(model.status.equals("详情")){

        }

        // position is captured at bind time and handed to the listener with the clicked view, so
        // the listener can tell the two text views apart.
        if(model.status.equals("参数")){
            holder.tvChima.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickedListener!=null){
                        clickedListener.onViewClicked(position,v);
                    }

                }
            });
            holder.tvCanshu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickedListener!=null){
                        clickedListener.onViewClicked(position,v);
                    }
                }
            });

        }

        // Both views are hidden on every bind of a "半腰" row; they exist only in the type 2 holder,
        // which is the holder this status gets.
        if(model.status.equals("半腰")){
           holder.llAllPing.setVisibility(View.GONE);
           holder.rlShop.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvLookAll;

        ImageView ivShopPic;
        TextView tvShopName;
        TextView tvFensiNum;
        TextView tvIntoShop;

        TextView tvCanshu;
        TextView tvChima;
        WebView web;
        LinearLayout llAllPing;
        RelativeLayout rlShop;

        /**
         * Each case fills only the fields of its own layout and leaves the rest null, so a holder
         * may be bound only to rows whose status maps to the same type.
         */
        public MyViewHolder(View itemView,int viewtype) {
            super(itemView);
            switch (viewtype){
                case 1:
                    tvCanshu= (TextView) itemView.findViewById(R.id.tv_canshu);
                    tvChima= (TextView) itemView.findViewById(R.id.tv_chima);
                    break;
                case 2:
                    tvLookAll= (TextView) itemView.findViewById(R.id.tv_look_all);

                    ivShopPic= (ImageView) itemView.findViewById(R.id.iv_shop_pic);
                    tvShopName= (TextView) itemView.findViewById(R.id.tv_shop_name);
                    tvFensiNum= (TextView) itemView.findViewById(R.id.tv_fensi_num);
                    tvIntoShop= (TextView) itemView.findViewById(R.id.tv_into_shop);

                    llAllPing= (LinearLayout) itemView.findViewById(R.id.ll_all_ping);
                    rlShop= (RelativeLayout) itemView.findViewById(R.id.rl_shop);
                    break;
                case 3:
                     web= (WebView) itemView.findViewById(R.id.web);
                     break;
                default:
                    break;
            }
        }
    }
}
