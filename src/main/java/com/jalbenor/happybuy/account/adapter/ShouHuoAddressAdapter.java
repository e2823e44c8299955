/*
 * Binds each AllModel to the item_shouhuo_address layout: name and price go through
 * StringSubUtil.changStrPass, the address is shown as is, and two string flags decide whether
 * tvMoRen and the llii block are visible. The rlBianji, rlDelete and llItem targets of a row all
 * report to the same OnViewClickedListener with the same position, so the listener can tell them
 * apart only by the view it receives.
 */
package com.jalbenor.happybuy.account.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.OnViewClickedListener;
import com.galdetra.applib.util.StringSubUtil;

import java.util.List;

public class ShouHuoAddressAdapter extends RecyclerView.Adapter<ShouHuoAddressAdapter.MyViewHolder> {
    private Context ctx;
    private List<AllModel> list;
    private OnViewClickedListener clickedListener;

    public ShouHuoAddressAdapter(List<AllModel> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }

    public void setOnViewClickedlistener(OnViewClickedListener clickedlistener) {
        this.clickedListener = clickedlistener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_shouhuo_address, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        AllModel model = list.get(position);
        holder.tvName.setText(StringSubUtil.changStrPass(model.name));
        holder.tvPhone.setText(StringSubUtil.changStrPass(model.price));
        holder.tvAddress.setText(model.address);
		// Only a num of exactly "1" shows tvMoRen; any other value, null included, hides it with
		// GONE so it takes no space.
		if (TextUtils.equals("1",model.num)) {
			holder.tvMoRen.setVisibility(View.VISIBLE);
		}else{
			holder.tvMoRen.setVisibility(View.GONE);
		}
        // Only a pinglun of exactly "222" hides the llii block; every other value, null included,
        // shows it, and setting both states resets recycled rows.
        if (TextUtils.equals("222",model.pinglun)) {
			holder.llii.setVisibility(View.GONE);
		}else{
			holder.llii.setVisibility(View.VISIBLE);
		}
        // The three listeners that follow are identical; each is attached to a different view and
        // passes that view as v.
        holder.rlBianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickedListener != null) {
                    clickedListener.onViewClicked(position, v);
                }
            }
        });
        holder.rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickedListener != null) {
                    clickedListener.onViewClicked(position, v);
                }
            }
        });
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickedListener != null) {
                    clickedListener.onViewClicked(position, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from list.size(), so the list must not be null.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPhone;
        TextView tvAddress;
        RelativeLayout rlBianji;
        RelativeLayout rlDelete;
        LinearLayout llItem;
        TextView tvMoRen;
        LinearLayout llii;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            rlBianji = (RelativeLayout) itemView.findViewById(R.id.rl_bianji);
            rlDelete = (RelativeLayout) itemView.findViewById(R.id.rl_delete);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tvMoRen=(TextView) itemView.findViewById(R.id.tv_moren);
            llii=(LinearLayout) itemView.findViewById(R.id.ll_ii);
        }
    }
}
