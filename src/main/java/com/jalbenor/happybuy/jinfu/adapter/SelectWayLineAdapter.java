/*
 * Binds JinFuBean channels into the same jf_item_td_trans rows that SelectTongDaoAdapter uses,
 * adding a left icon on the name chosen by the bean's tag. Each bind registers a click listener
 * that reports the position, picks the drawable for "wec" or "ali", then fills the name, optional
 * marker, limit, rate and tip with the same fallbacks, and hides tvCash. The list is held by
 * reference and read on every bind and count.
 */
package com.jalbenor.happybuy.jinfu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

/**
 * Like SelectTongDaoAdapter, but this one puts an icon on the name.
 */
public class SelectWayLineAdapter extends RecyclerView.Adapter<SelectWayLineAdapter.ViewHolder>{
    public OnViewClickedListener clickedListener;

    public void setOnViewClickedListener(OnViewClickedListener clickedListener) {
        this.clickedListener = clickedListener;
    }
    private Context mCtx;
    private List<JinFuBean>list;

    public SelectWayLineAdapter(Context ctx, List<JinFuBean>list){
        this.list=list;
        mCtx=ctx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mCtx).inflate(R.layout.jf_item_td_trans,parent,false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The listener field is checked at click time, so one set after binding still receives
        // clicks; the index is the one bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickedListener != null) {
                    clickedListener.onViewClicked(position, v);
                }
            }
        });

        JinFuBean iBean=list.get(position);
        Drawable drawable=null;
        // Tag matching is exact: "wec" gets this icon, while PayCardAdapter looks for "we", so a
        // bean tagged "we" shows no icon in this list.
        if(TextUtils.equals("wec", iBean.getTag())){
            drawable=mCtx.getResources().getDrawable(R.mipmap.weizzf_smal);
        }else if(TextUtils.equals("ali", iBean.getTag())){
            drawable=mCtx.getResources().getDrawable(R.mipmap.zhifb_smal);
        }
        // Other tags leave drawable null. Passing null below then clears any icon left on a
        // recycled row.
        if(drawable!=null){
            // Bounds must be set before setCompoundDrawables, or the icon has no size to draw at.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        }
        holder.txt0.setCompoundDrawables(drawable,null,null,null);
        holder.txt0.setText(iBean.getCard_name());

        // Both branches set visibility, because a recycled holder may have been hidden for an
        // earlier bean.
        if(TextUtils.isEmpty(iBean.getCard_biaoshi())){
            holder.txt1.setVisibility(View.GONE);
        }else{
            holder.txt1.setVisibility(View.VISIBLE);
            holder.txt1.setText(iBean.getCard_biaoshi());
        }

        // tvCash is hidden on every bind, so it never shows in this list.
        holder.tvCash.setVisibility(View.GONE);

        String str=iBean.getCard_edu();
        if(TextUtils.isEmpty(str)){
            str="";
        }
        holder.tvEdu.setText("额度: "+ str +" / 笔");

        // e.g. a null rate shows "费率: 0.00 %", and "0.38" shows "费率: 0.38 %".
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
        // The size is read from the list each time, so a null list passed to the constructor
        // throws here on first layout.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView txt1,txt0;
        TextView tvEdu,tvFeilv,tvTishi;
        ImageView tvCash;
        /**
         * Looks up the six views once per inflated row; an id missing from jf_item_td_trans leaves
         * its field null, and setting text on it in onBindViewHolder then throws.
         */
        ViewHolder(View itemView) {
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
