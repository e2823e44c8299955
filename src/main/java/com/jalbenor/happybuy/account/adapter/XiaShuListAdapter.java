/*
 * Shows AllModel rows in the item_xiashu_list layout, with name, time, id and a price text, and
 * hides the divider under the last row. A row tap starts AccountGradeTwoActivity from the
 * adapter's Context, passing that row's model.num.
 */
package com.jalbenor.happybuy.account.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.OnViewClickedListener;
import com.galdetra.applib.util.StringSubUtil;

import java.util.List;

public class XiaShuListAdapter extends RecyclerView.Adapter<XiaShuListAdapter.MyViewHolder> {
    private Context ctx;
    private List<AllModel> list;
    private OnViewClickedListener clickedListener;

    public XiaShuListAdapter(List<AllModel> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }

    public void setOnViewClickedlistener(OnViewClickedListener clickedlistener) {
        this.clickedListener = clickedlistener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_xiashu_list, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The model is final so the click listener set up below can read its num when tapped; it
        // is the model bound at this time.
        final AllModel model = list.get(position);
        holder.tvName.setText(model.name);
        holder.tvTime.setText(model.time);
        holder.tvGrade.setText(model.id);
        // Empty text and the literal "null" show "----"; any other price value passes through
        // StringSubUtil.changStrPass.
        if (!TextUtils.isEmpty(model.price) && !TextUtils.equals("null", model.price)) {
            holder.tvTrueName.setText(StringSubUtil.changStrPass(model.price));
        } else {
            holder.tvTrueName.setText("----");
        }
         // Hides the divider only on the last row: with 5 items, position 4 gets GONE and
         // positions 0 to 3 get VISIBLE. Setting both states resets recycled holders.
         if (position == list.size() - 1) {
             holder.line.setVisibility(View.GONE);
         } else {
             holder.line.setVisibility(View.VISIBLE);
         }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, AccountGradeTwoActivity.class);
                // Passes a fixed title under "name" and the row's num under "id" to the started
                // activity.
                intent.putExtra("name", "下属列表");
                intent.putExtra("id",model.num);
                ctx.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvGrade;
        TextView tvTime;
        TextView tvTrueName;
        LinearLayout llTwo;
        ListView lvTwo;
        View line;
        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvGrade = (TextView) itemView.findViewById(R.id.tv_grade);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvTrueName = (TextView) itemView.findViewById(R.id.tv_true_name);
            llTwo = (LinearLayout) itemView.findViewById(R.id.ll_two);
            lvTwo= (ListView) itemView.findViewById(R.id.lv_grade_two);
            line = itemView.findViewById(R.id.line);
        }
    }
}
