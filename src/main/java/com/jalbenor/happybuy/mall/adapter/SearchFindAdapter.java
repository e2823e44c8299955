/*
 * RecyclerView adapter for search results shown as goods cards. It uses the same placeholder rule
 * as the store list: a null or empty list yields one type-2 row with the shared empty view and a
 * "nothing found" message. Otherwise each SearchFindBean fills one row with its name, an image
 * with a fallback, and a price prefixed with "¥". The description line is hidden, and the row
 * click listener has an empty body.
 */
package com.jalbenor.happybuy.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.util.ConstantImg;

import java.util.List;

public class SearchFindAdapter extends RecyclerView.Adapter<SearchFindAdapter.ViewHolder> {

    private Context mCtx;
    private List<SearchFindBean> mList;

    public SearchFindAdapter(Context ctx, List<SearchFindBean> list) {
        mCtx = ctx;
        mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        // The type follows the list state only: 1 when there are beans, 2 for the lone
        // placeholder.
        return (mList != null && mList.size() != 0) ? 1 : 2;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view;
        if (viewType == 2){
            view = inflater.inflate(R.layout.common_empty_view, parent, false);
        }else {
            view = inflater.inflate(R.layout.mall_item_search_find, parent, false);
        }
        return new ViewHolder(view,viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // An empty list binds position 0 with size 0, which lands in the placeholder branch.
        if (mList != null && mList.size() != position){
            SearchFindBean iBean = mList.get(position);
            holder.txtName.setText(iBean.getName());
            ConstantImg.imgLoad(mCtx,holder.imgG,iBean.getImg(),R.mipmap.wusj);
            holder.txtPrice.setText("¥" + iBean.getPrice());
            // The third text line is never used for these results, so it is removed from layout.
            holder.txtDesc.setVisibility(View.GONE);
            holder.viewI.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }else {
            holder.emptyTxt.setText("未查询到相关信息~~");
        }
    }

    @Override
    public int getItemCount() {
        // Reports 1 for a null or empty list so the placeholder row is drawn.
        return (mList != null && mList.size() != 0) ? mList.size() : 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View viewI;
        public ImageView imgG;
        TextView txtName, txtPrice, txtDesc;
        private TextView emptyTxt;

        /**
         * Only the views of the inflated layout are looked up, so the card fields are null in a
         * placeholder holder and emptyTxt is null in a card holder.
         */
        ViewHolder(View view,int type) {
            super(view);
            if (type == 2){
                emptyTxt = view.findViewById(R.id.text_info);
            }else {
                viewI = view.findViewById(R.id.item_goods_view);
                imgG = view.findViewById(R.id.item_img);
                txtName = view.findViewById(R.id.item_txt0);
                txtPrice = view.findViewById(R.id.item_txt1);
                txtDesc = view.findViewById(R.id.item_txt2);
            }
        }
    }

}
