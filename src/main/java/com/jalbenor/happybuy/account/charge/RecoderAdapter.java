/*
 * Turns each AllModel in a list, shared by reference with the owning fragment, into one row of the
 * item_charge_phone layout. MyViewHolder looks up the row's TextViews once, and onBindViewHolder
 * fills them from the record at each position. Two string flags show success text in gray when
 * equal to "1", and failure text in red for anything else, null included. The list is not copied,
 * so the owner changes it in place and then calls notifyDataSetChanged.
 */
package com.jalbenor.happybuy.account.charge;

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

import java.util.List;

public class RecoderAdapter extends RecyclerView.Adapter<RecoderAdapter.MyViewHolder> {
    private List<AllModel> list;//充值记录列表
    private Context ctx;
    private OnViewClickedListener clickedListener;

    public RecoderAdapter(List<AllModel> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }

    public void setOnViewClickedlistener(OnViewClickedListener clickedlistener) {
        this.clickedListener = clickedlistener;
    }

    @Override
    public int getItemCount() {
        // Reads the shared list on every call, so the count follows in-place changes made by the
        // fragment; a null list would throw here.
        return list.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_charge_phone, null, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AllModel model = list.get(position);
        holder.tvOrderNum.setText("订单号：" + model.name);
        // A shijian of 0 hides the time row instead of formatting a zero value; the fragments fill
        // shijian from the server's add_time.
        if (model.shijian == 0) {
            holder.tvTime.setVisibility(View.GONE);
        } else {
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(DateUtils.getCompleteTime2(model.shijian));
        }
        holder.tvName.setText(model.time);
        holder.tvPhone.setText(model.shopid);
        // Matches the four-letter text "null", which Android's org.json getString returns for a
        // JSON null, and shows "--" instead.
        if (TextUtils.equals("null",model.style)) {
            holder.tvPayType.setText("--");
        } else {
            holder.tvPayType.setText(model.style);
        }
        holder.tvNeedMoney.setText(MathDoubleUtil.formatString(model.pinglun));
        // price is shown exactly as stored; the data-plan fragment has already appended "M" to it.
        holder.tvPayNum.setText(model.price);
        // TextUtils.equals accepts null, so a missing status falls into the failure branch, as
        // does any value other than "1".
        if (TextUtils.equals(model.status, "1")) {
            holder.tvPayStatus.setText("支付成功");
            holder.tvPayStatus.setTextColor(ctx.getResources().getColor(R.color.text_black54));
        } else {
            holder.tvPayStatus.setText("支付失败");
            holder.tvPayStatus.setTextColor(ctx.getResources().getColor(R.color.little_red));
        }
        // num is judged separately from status, so one row can show payment success next to charge
        // failure.
        if (TextUtils.equals(model.num, "1")) {
            holder.tvChargeStatus.setText("充值成功");
            holder.tvChargeStatus.setTextColor(ctx.getResources().getColor(R.color.text_black54));

        } else {
            holder.tvChargeStatus.setText("充值失败");
            holder.tvChargeStatus.setTextColor(ctx.getResources().getColor(R.color.little_red));

        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Package-private so the adapter sets them directly; each is found once per inflated row
         * and reused on every rebind.
         */
        TextView tvOrderNum, tvTime, tvPhone, tvName, tvPayType, tvPayNum, tvNeedMoney, tvPayStatus, tvChargeStatus;

        public MyViewHolder(View view) {
            super(view);
            tvOrderNum = (TextView) view.findViewById(R.id.tv_order_num);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvPhone = (TextView) view.findViewById(R.id.tv_phone);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPayType = (TextView) view.findViewById(R.id.tv_pay_type);
            tvPayNum = (TextView) view.findViewById(R.id.tv_pay_num);
            tvNeedMoney = (TextView) view.findViewById(R.id.tv_need_money);
            tvPayStatus = (TextView) view.findViewById(R.id.tv_pay_status);
            tvChargeStatus = (TextView) view.findViewById(R.id.tv_charge_status);
        }
    }
}
