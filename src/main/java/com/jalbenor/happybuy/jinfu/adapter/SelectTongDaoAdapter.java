/*
 * Lists payment channels from JinFuBean items in a RecyclerView, each row showing the name, an
 * optional marker, the limit, the rate and a tip. onBindViewHolder registers a click listener that
 * reports the bound position to an optional OnViewClickedListener, then fills the row, replacing
 * empty values with fallbacks. tvCash is hidden on every bind. Unlike SelectWayLineAdapter, which
 * uses the same row layout, no icon is set on the name.
 */
package com.jalbenor.happybuy.jinfu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.jinfu.bean.JinFuBean;
import com.jalbenor.happybuy.util.OnViewClickedListener;

import java.util.List;

public class SelectTongDaoAdapter extends RecyclerView.Adapter<SelectTongDaoAdapter.MyViewHolder> {
    public OnViewClickedListener clickedListener;

    public void setOnViewClickedListener(OnViewClickedListener clickedListener) {
        this.clickedListener = clickedListener;
    }

    private Context ctx;
    private List<JinFuBean>list;

    public SelectTongDaoAdapter(Context ctx, List<JinFuBean>list){
        this.list=list;
        this.ctx=ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the root's layout params without
        // attaching the view; RecyclerView attaches it itself.
        View view= LayoutInflater.from(ctx).inflate(R.layout.jf_item_td_trans,parent,false);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // position is fixed when the row is bound; if items move without a rebind, the callback
        // reports the old index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickedListener != null) {
                    clickedListener.onViewClicked(position, v);
                }
            }
        });

        JinFuBean iBean=list.get(position);
        holder.txt0.setText(iBean.getCard_name());

        // Visibility is set in both branches because holders are recycled: a row hidden for one
        // bean must be shown again for a bean that has a marker.
        if(TextUtils.isEmpty(iBean.getCard_biaoshi())){
            holder.txt1.setVisibility(View.GONE);
        }else{
            holder.txt1.setVisibility(View.VISIBLE);
            holder.txt1.setText(iBean.getCard_biaoshi());
        }

        holder.tvCash.setVisibility(View.GONE);

        // str is reused for three fields, each null or empty value replaced before formatting,
        // e.g. an empty limit gives "额度:  / 笔".
        String str=iBean.getCard_edu();
        if(TextUtils.isEmpty(str)){
            str="";
        }
        holder.tvEdu.setText("额度: "+ str +" / 笔");

        // The rate falls back to "0.00" rather than blank, so an empty rate shows "费率: 0.00 %".
        str=iBean.getFeilv();
        if(TextUtils.isEmpty(str)){
            str="0.00";
        }
        holder.tvFeilv.setText("费率: "+ str +" %");

        str=iBean.getCard_tishi();
        if(TextUtils.isEmpty(str)){
            str="";
        }
        holder.tvTishi.setText("提示: "+ str );
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt1,txt0;
        TextView tvEdu,tvFeilv,tvTishi;
        ImageView tvCash;
        MyViewHolder(View itemView) {
            super(itemView);
            txt1=(TextView) itemView.findViewById(R.id.item_txt1);
            txt0=(TextView) itemView.findViewById(R.id.item_txt0);
            tvCash = (ImageView) itemView.findViewById(R.id.tv_cash);
            tvEdu = (TextView) itemView.findViewById(R.id.tv_edu);
            tvFeilv = (TextView) itemView.findViewById(R.id.tv_feilv);
            tvTishi = (TextView) itemView.findViewById(R.id.tv_tishi);


        }
    }
}
