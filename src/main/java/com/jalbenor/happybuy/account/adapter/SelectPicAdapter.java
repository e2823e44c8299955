/*
 * Shows a list of pictures from AllModel items, with each row's checkbox mirroring the model's
 * select flag and its image loaded by Glide from model.name. A row tap only reports the position
 * and view to an optional OnViewClickedListener; nothing here changes select, so the caller
 * updates the model and notifies the adapter to move a checkmark.
 */
package com.jalbenor.happybuy.account.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.OnViewClickedListener;

import java.util.List;

public class SelectPicAdapter extends RecyclerView.Adapter<SelectPicAdapter.MyViewHolder> {
    private Context ctx;
    private List<AllModel> list;
    private OnViewClickedListener clickedListener;
    public SelectPicAdapter(List<AllModel> list, Context ctx) {
        this.list=list;
        this.ctx=ctx;
    }
    public void setOnViewClickedlistener(OnViewClickedListener clickedlistener){
        this.clickedListener=clickedlistener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(ctx).inflate(R.layout.item_select_pic,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        AllModel model = list.get(position);
        // Both branches set the checkbox state, so a recycled holder never keeps the check of the
        // row it showed before.
        if (model.select) {
        	holder.checkbox.setChecked(true);
		}else{
			holder.checkbox.setChecked(false);
		}
        Glide.with(ctx).load(model.name).into(holder.ivPic);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickedListener!=null){
                    clickedListener.onViewClicked(position,v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
    	// Logs the list size under the tag "sun" each time RecyclerView asks for the count.
    	Log.i("sun","长度=="+list.size());
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        CheckBox checkbox;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivPic= (ImageView) itemView.findViewById(R.id.iv_pic);
            checkbox= (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }
}
