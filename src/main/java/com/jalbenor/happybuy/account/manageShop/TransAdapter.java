/*
 * Renders a list of AllModel records as transaction rows from item_yue_recoder. It holds the
 * caller's list, so item count and contents follow that list directly. onCreateViewHolder inflates
 * the row, MyViewHolder caches its six text views, and onBindViewHolder maps model fields onto
 * them.
 */
package com.jalbenor.happybuy.account.manageShop;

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

import java.util.List;

public class TransAdapter extends RecyclerView.Adapter<TransAdapter.MyViewHolder> {

    private List<AllModel> list;
    private Context ctx;
    private OnViewClickedListener clickedListener;

    public TransAdapter(List<AllModel> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }

    /**
     * 设置监听事件*
     */
    public void setOnViewClickedlistener(OnViewClickedListener clickedlistener) {
        clickedListener = clickedlistener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with a null parent means the root's layout_ attributes in the XML are not
        // applied.
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_yue_recoder, null);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AllModel model = list.get(position);

        holder.tvTime.setText(DateUtils.getCompleteTime2(model.shijian));
        holder.tvName.setText("用户名：" + model.name);
        // The price field is shown as the order number and path goes in the user-name view, so
        // callers must fill AllModel this way.
        holder.tvOrderNum.setText("订单号：" + model.price);
        holder.tvUserName.setText(model.path);
        // Only status "40" counts as 已完成; any other value, including null, shows 未完成.
        if(TextUtils.equals("40",model.status)){
            holder.tvZhuangtai.setText("已完成");
        }else{
            holder.tvZhuangtai.setText("未完成");
        }
        holder.tvJine.setText(model.num);
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list on every call, so callers must notify after
        // changing that list.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvTime, tvOrderNum, tvUserName, tvZhuangtai, tvJine;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvOrderNum = (TextView) itemView.findViewById(R.id.tv_order_num);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            tvJine = (TextView) itemView.findViewById(R.id.tv_jine);
            tvZhuangtai = (TextView) itemView.findViewById(R.id.tv_zhuangtai);
        }
    }
}
