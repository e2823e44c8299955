/*
 * Binds a list of AllModel rows to item_fenxiao views for a RecyclerView and forwards item taps to
 * an optional OnViewClickedListener. Each row shows a two-line name cell and four other text
 * fields. The list is held by reference, so the owner changes it and then calls
 * notifyDataSetChanged to refresh the rows.
 */
package com.jalbenor.happybuy.account.fenxiao;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.DateUtils;
import com.jalbenor.happybuy.util.OnViewClickedListener;
import com.galdetra.applib.util.MathDoubleUtil;
import com.galdetra.applib.util.StringSubUtil;

import java.util.List;

public class FenXiaoAdapter extends RecyclerView.Adapter<FenXiaoAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied. getItemCount and onBindViewHolder read it live, so callers
     * must notify after changing it.
     */
    private List<AllModel> list;
    private Context ctx;

    public OnViewClickedListener clickedListener;

    public void setOnViewClickedListener(OnViewClickedListener clickedListener) {
        this.clickedListener = clickedListener;
    }

    public FenXiaoAdapter(List<AllModel> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_fenxiao, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AllModel model = list.get(position);
        // The second line falls back to "---" when path is empty or is the literal text "null".
        // For example, path "null" gives changStrPass(name) + "\n---", while path "abc" gives both
        // values run through changStrPass on two lines.
        if (!TextUtils.isEmpty(model.path) &&!TextUtils.equals("null",model.path)) {
            holder.tvName.setText(StringSubUtil.changStrPass(model.name)
                    + "\n" + StringSubUtil.changStrPass(model.path));
        } else {
            holder.tvName.setText(StringSubUtil.changStrPass(model.name)
            +"\n---");
        }

        // price, style, pinglun and shijian are reused slots. FenXiaoFragment fills them from
        // top_member_name, member_gard_name, money and reg_time.
        holder.tvLeader.setText(model.price);
        holder.tvJiaose.setText(model.style);
        holder.tvJifen.setText(MathDoubleUtil.formatString(model.pinglun));
        holder.tvTime.setText(DateUtils.getCompleteTime2(model.shijian));

        //监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Taps are ignored until a listener is set. The position passed is the one
                // captured when this row was bound.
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

    /**
     * Looks up the five TextViews once per inflated view, so later binds only set text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvJiaose, tvLeader, tvJifen, tvTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvJiaose = (TextView) itemView.findViewById(R.id.tv_jiaose);
            tvLeader = (TextView) itemView.findViewById(R.id.tv_leader);
            tvJifen = (TextView) itemView.findViewById(R.id.tv_jifen);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }

    }

}
