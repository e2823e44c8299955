package com.jalbenor.happybuy.account.duichong;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.DateUtils;
import com.jalbenor.happybuy.util.OnViewClickedListener;
import com.galdetra.applib.util.ToastUtils;

import java.util.List;

/**
 * Renders each points order as a row showing its number, amount, placing time and state, and lets
 * unpaid orders open the payment screen. The list is held by reference, so the owning fragment
 * fills it and calls notifyDataSetChanged. Each row reads name as the order number, price as the
 * amount, shijian and end as times, and style as the payment state.
 */
public class JiFenOrderAdapter extends RecyclerView.Adapter<JiFenOrderAdapter.MyViewHolder> {
    private List<AllModel> list;
    private Context ctx;
    private OnViewClickedListener clickedListener;

    public JiFenOrderAdapter(List<AllModel> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }

    public void setOnViewClickedlistener(OnViewClickedListener clickedlistener){
        this.clickedListener=clickedlistener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(ctx).inflate(R.layout.item_jifen_order,null);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final AllModel model=list.get(position);
        holder.tvOrderNumber.setText("订单编号："+model.name);
        holder.tvTransJifen.setText(model.price);
        holder.tvXiadanTime.setText("下单时间："+DateUtils.getCompleteTime2(model.shijian));
        // A style of "0" is the unpaid state; any other value, including null, is drawn as closed.
        if(TextUtils.equals("0",model.style)){
            //未支付
            holder.tvOrderStatus.setText("待支付");
            holder.tvButton.setBackgroundResource(R.drawable.circle_red_dow_high_bg);
            // Visibility is set in both branches because holders are reused and would otherwise
            // keep the close-time state of an earlier row.
            holder.tvCloseTime.setVisibility(View.GONE);
        }else{
            // 已关闭
            holder.tvOrderStatus.setText("交易关闭");
            holder.tvButton.setBackgroundResource(R.drawable.circle_gray_shape);
            holder.tvCloseTime.setVisibility(View.VISIBLE);
            holder.tvCloseTime.setText("关闭时间："+DateUtils.getCompleteTime2(model.end));
        }
        // The listener is replaced on every bind and captures this row's model, so a recycled
        // holder never acts on an old order. Unpaid orders open the payment screen with the same
        // extras the purchase fragment's dialog uses.
        holder.tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.equals("0",model.style)){
                    Intent intent=new Intent(ctx,AccountGradeTwoActivity.class);
                    intent.putExtra("name","对冲立即支付");
                    intent.putExtra("id",model.name);
                    ctx.startActivity(intent);
                }else{
                    ToastUtils.showToast(ctx,"此交易已关闭");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's six text views once per inflated item, so binding does not repeat
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderNumber,tvOrderStatus,tvTransJifen,tvXiadanTime,tvCloseTime,tvButton;
        public MyViewHolder(View itemView) {
            super(itemView);
            tvOrderNumber= (TextView) itemView.findViewById(R.id.tv_order_number);
            tvOrderStatus= (TextView) itemView.findViewById(R.id.tv_order_status);
            tvTransJifen= (TextView) itemView.findViewById(R.id.tv_trans_jifen);
            tvXiadanTime= (TextView) itemView.findViewById(R.id.tv_xiadan_time);
            tvCloseTime= (TextView) itemView.findViewById(R.id.tv_close_time);
            tvButton= (TextView) itemView.findViewById(R.id.tv_button);
        }
    }
}
