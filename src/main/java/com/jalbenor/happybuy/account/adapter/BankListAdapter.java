/*
 * Lists bank cards in a RecyclerView and forwards taps to an OnViewClickedListener. The whole row
 * and the tvBankType label both report the same bound position, so the listener tells them apart
 * by the clicked view. The model's status decides whether the label is shown.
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

import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.MyViewHolder> {
    private List<AllModel> list;
    private Context ctx;
    private OnViewClickedListener clickedListener;

    public BankListAdapter(List<AllModel> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }

    public void setOnViewClickedlistener(OnViewClickedListener clickedlistener) {
        clickedListener = clickedlistener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root layout params from item_bank are not applied and
        // RecyclerView supplies defaults.
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_bank, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // With no listener set, neither the row tap nor the label tap does anything.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickedListener != null) {
                    clickedListener.onViewClicked(position, v);
                }
            }
        });

        AllModel iBean = list.get(position);
        holder.tvBankName.setText(iBean.name);
        // The card-number line is filled from the model's price field.
        holder.tvBankNumber.setText(iBean.price);
        // Status "1" hides the label and "2" shows it; any other value leaves whatever visibility
        // the recycled holder last had.
        if (TextUtils.equals("1", iBean.status)) {
            holder.tvBankType.setVisibility(View.GONE);
        } else if (TextUtils.equals("2", iBean.status)) {
            holder.tvBankType.setVisibility(View.VISIBLE);
        }

        holder.tvBankType.setOnClickListener(new View.OnClickListener() {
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
        // A null list counts as zero rows.
        return list != null ? list.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvBankName, tvBankType, tvBankNumber;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvBankName = (TextView) itemView.findViewById(R.id.tv_bank_name);
            tvBankType = (TextView) itemView.findViewById(R.id.tv_bank_type);
            tvBankNumber = (TextView) itemView.findViewById(R.id.tv_bank_number);
        }
    }
}
