/*
 * Shows past search words in a RecyclerView, one inflated mall_item_search_history row per word.
 * The adapter keeps the caller's list itself rather than a copy, so after changing that list the
 * caller must notify the adapter before rows update. Taps go to the OnAdapterListener set with
 * setOnAdapterClick; with none set, taps do nothing.
 */
package com.jalbenor.happybuy.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.util.OnAdapterListener;

import java.util.List;

/**
 * Past search words, one per row. A tap reports the row with its position, which is also kept
 * as the row's tag (an Integer).
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {

    private Context mCtx;
    private List<String> mList;
    private OnAdapterListener listener;

    public SearchHistoryAdapter(Context ctx, List<String> list) {
        mCtx = ctx;
        mList = list;
    }

    public void setOnAdapterClick(OnAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.mall_item_search_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The word and position are captured each time the row is bound, so a recycled row reports
        // the word it was last bound to.
        final String key = mList.get(position);
        holder.txtKey.setText(key);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener receives the tapped view, the bound position and the word, in
                    // that order.
                    listener.click(v, position, key);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return mList != null ? mList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtKey;

        ViewHolder(View view) {
            super(view);
            txtKey = view.findViewById(R.id.txt_history);
        }
    }
}
