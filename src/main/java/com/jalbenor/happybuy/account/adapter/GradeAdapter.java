/*
 * Shows each AllModel of a caller-supplied list as one row of the item_grade_two layout, filling
 * the four text views that MyViewHolder looks up, and reports row taps to an optional
 * OnViewClickedListener. The list is read on every getItemCount and onBindViewHolder call, so it
 * must stay non-null, and the caller notifies the adapter after changing it.
 */
package com.jalbenor.happybuy.account.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.OnViewClickedListener;
import com.galdetra.applib.util.StringSubUtil;

import java.util.List;

public class GradeAdapter extends RecyclerView.Adapter<GradeAdapter.MyViewHolder> {
    private Context ctx;
    private List<AllModel> list;
    private OnViewClickedListener clickedListener;
    public GradeAdapter(List<AllModel> list, Context ctx) {
        this.list=list;
        this.ctx=ctx;
    }
   /**
    * The field is read when a row is tapped, not when it is bound, so a listener set after rows
    * are shown still gets their taps; passing null turns tap reporting off.
    */
   public void setOnViewClickedlistener(OnViewClickedListener clickedlistener){
        this.clickedListener=clickedlistener;
   }
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(ctx).inflate(R.layout.item_grade_two,null,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        AllModel model = list.get(position);
        holder.tvNameTwo.setText(model.name);
        holder.tvTimeTwo.setText(model.time);
        holder.tvGradeTt.setText(model.id);
        // Both an empty value and the literal text "null" count as missing and show "----"; any
        // other price is passed through StringSubUtil.changStrPass first. Setting text in both
        // branches overwrites what a recycled holder showed before.
        if (!TextUtils.isEmpty(model.price)&&!TextUtils.equals("null",model.price)) {
            holder.tvTrueNameTwo.setText(StringSubUtil.changStrPass(model.price));
        }else{
            holder.tvTrueNameTwo.setText("----");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickedListener!=null){
                    // Reports the position captured when this row was bound, together with the
                    // tapped row view.
                    clickedListener.onViewClicked(position,v);
                }
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvNameTwo;
        TextView tvTrueNameTwo;
        TextView tvGradeTt;
        TextView tvTimeTwo;

        public MyViewHolder(View vi) {
            super(vi);
            tvNameTwo = ((TextView) vi.findViewById(R.id.tv_name_two));
            tvTrueNameTwo = ((TextView) vi.findViewById(R.id.tv_true_name_two));
            tvGradeTt = ((TextView) vi.findViewById(R.id.tv_grade_tt));
            tvTimeTwo = ((TextView) vi.findViewById(R.id.tv_time_two));
        }
    }
}
