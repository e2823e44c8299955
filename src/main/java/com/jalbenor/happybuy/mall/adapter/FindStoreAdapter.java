/*
 * RecyclerView adapter that lists stores from SearchFindBean items. A null or empty list reports a
 * single item of view type 2, which inflates the shared empty view and shows a "no merchants"
 * message. Otherwise there is one row of type 1 per bean, showing the name, an image with a
 * fallback, and a monthly-sales line. Tapping a row opens GoodsDetailActivity with tab "storeMall"
 * and the bean's id.
 */
package com.jalbenor.happybuy.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.GoodsDetailActivity;
import com.jalbenor.happybuy.util.ConstantImg;

import java.util.List;

public class FindStoreAdapter extends RecyclerView.Adapter<FindStoreAdapter.ViewHolder> {

    private Context mCtx;
    private List<SearchFindBean> mList;


    public FindStoreAdapter(Context ctx, List<SearchFindBean> list) {
        mCtx = ctx;
        mList = list;
    }

    @Override
    public int getItemCount() {
        // A null or empty list still counts as one item so the placeholder row shows; 0 beans
        // gives 1 item, 3 beans gives 3.
        return (mList != null && mList.size() != 0) ? mList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the list state, so every row shares it.
        return (mList != null && mList.size() != 0) ? 1 : 2;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view;
        if (viewType == 2){
            view = inflater.inflate(R.layout.common_empty_view, parent, false);
        }else {
            view = inflater.inflate(R.layout.mall_item_store, parent, false);
        }
        return new ViewHolder(view,viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // For an empty list, position 0 equals size 0, so the placeholder branch runs; with beans
        // present, position stays below size.
        if (mList != null && mList.size() != position) {
            final SearchFindBean iBean = mList.get(position);
            holder.txtName.setText(iBean.getName());//店铺名称
            ConstantImg.imgLoad(mCtx, holder.imgView,iBean.getImg(), R.mipmap.jintx);
            // The price field is blanked, and getPrice feeds the sales line instead; for example,
            // "12" gives "月销量12件", and empty or null gives "月销量0件".
            holder.txtPrice.setText(" ");
            String s = TextUtils.isEmpty(iBean.getPrice()) ? "0" : iBean.getPrice();
            holder.txtDesc.setText("月销量" + s + "件");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mCtx, GoodsDetailActivity.class);
                    intent.putExtra("tab","storeMall");
                    intent.putExtra("id",iBean.getId());
                    mCtx.startActivity(intent);
                }
            });
        }else {
            holder.emptyTxt.setText("未查询到相关商家信息~~");
        }
    }

    /**
     * Only the views of the matching layout are looked up; the other type's fields stay null, so
     * binding relies on viewType matching the list state.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgView;
        TextView txtName, txtPrice, txtDesc;
        private TextView emptyTxt;

        ViewHolder(View view,int type) {
            super(view);
            if (type == 2){
                emptyTxt = view.findViewById(R.id.text_info);
            }else {
                imgView = view.findViewById(R.id.iv_pic);
                txtName = view.findViewById(R.id.tv_name);
                txtPrice = view.findViewById(R.id.tv_tele_num);
                txtDesc = view.findViewById(R.id.tv_address);
            }
        }
    }

}
