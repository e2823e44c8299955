/*
 * Binds a list of AllModel rows into RecyclerView cards, inflated from item_hai_tao, each showing
 * a store picture, name, address and phone. The host passes the list and context to the
 * constructor and may register one OnViewClickedListener. Tapping a card passes its bound position
 * and the card view to that listener. The list is read on every bind and count, so the host must
 * call a notify method after changing it.
 */
package com.jalbenor.happybuy.homeguide.guidadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantImg;
import com.jalbenor.happybuy.util.OnViewClickedListener;

import java.util.List;

/**
 * Offline stores (Tao/index): name, banner in path, phone in price, address in pinglun. A tap
 * reports the row position.
 */
public class HaiTaoAdapter extends RecyclerView.Adapter<HaiTaoAdapter.MyViewHolder> {
    /**
     * Held by reference: getItemCount and onBindViewHolder read the host's list live.
     */
    private List<AllModel> list;
    private Context ctx;
    private OnViewClickedListener clickedListener;

    public HaiTaoAdapter(List<AllModel> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }

    public void setOnViewClickedListener(OnViewClickedListener listener) {
        this.clickedListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_hai_tao, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The click handler below reports this position as it was at bind time, not a freshly
        // queried adapter position.
        AllModel model = list.get(position);
        holder.tvName.setText(model.name);
        holder.tvAddress.setText(model.pinglun);
        // The phone comes from the price slot, prefixed with a label; for example, price "123"
        // shows as "电话：123".
        holder.tvPhone.setText("电话：" + model.price);
        ConstantImg.imgLoad(ctx, holder.ivPic, model.path, R.mipmap.wusj);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setOnViewClickedListener is called are ignored.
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

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvAddress;
        TextView tvPhone;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
        }
    }
}
