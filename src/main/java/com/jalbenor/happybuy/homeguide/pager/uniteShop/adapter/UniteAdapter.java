/*
 * Shows a list of shops in a RecyclerView: each row has the shop's avatar, name, two counters, up
 * to three goods previews and a button to enter the shop, and an empty list shows a single
 * placeholder row instead. getItemCount and getItemViewType both check whether the list is empty,
 * so they agree on the row count and type. onCreateViewHolder inflates the matching layout, and
 * ViewHolder looks up only the views that layout has. onBindViewHolder fills shop rows and
 * attaches clickItem listeners, which start an activity through the shared Context when a preview
 * or the shop button is tapped.
 */
package com.jalbenor.happybuy.homeguide.pager.uniteShop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.OrderModel;
import com.jalbenor.happybuy.homeguide.GoodsDetailActivity;
import com.jalbenor.happybuy.homeguide.HomeGuideActivity;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantImg;
import com.jalbenor.happybuy.util.OnViewClickedListener;
import com.galdetra.applib.util.glide.GlideCircleImageView;

import java.util.List;

public class UniteAdapter extends RecyclerView.Adapter<UniteAdapter.ViewHolder> {

    /**
     * The list is kept by reference and never copied here, so changes to it show only after the
     * adapter is notified.
     */
    private List<OrderModel> mList;
    /**
     * Used both to inflate rows and to start the activities that clickItem opens.
     */
    private Context ctx;

    public UniteAdapter(List<OrderModel> mList, Context ctx) {
        this.mList = mList;
        this.ctx = ctx;
    }

    private OnViewClickedListener clickedListener;

    public void setOnViewClickedlistener(OnViewClickedListener listener) {
        this.clickedListener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty or null list still reports one item, so the placeholder row gets shown; three
        // shops give 3.
        return (mList == null || mList.size() == 0) ? 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the list's state, not on the position: 2 means placeholder and 1
        // means shop row, and onCreateViewHolder and ViewHolder use the same two values.
        return ((mList == null || mList.size() == 0)) ? 2 : 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view;
        if (viewType == 2) {
            view = inflater.inflate(R.layout.common_empty_view, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_unite_shop, parent, false);
        }
        return new ViewHolder(view, viewType);
    }

    /**
     * Treats null, "" and the literal text "null" as missing and returns the fallback. For
     * example, a null fensi gives "0 粉丝", while "12" gives "12 粉丝".
     */
    private String checkTxtNull(String value, String str) {
        return ((TextUtils.isEmpty(value)) || (TextUtils.equals("null", value)))
                ? str : value;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With an empty list the only position is 0 and the size is 0, so the placeholder holder
        // is skipped here; its shop fields were never looked up and would be null.
        if ((mList != null) && (mList.size() != position)) {
            final OrderModel model = mList.get(position);
            holder.tvShopName.setText(model.name);
            holder.tvFensiNum.setText(checkTxtNull(model.fensi, "0") + " 粉丝");
            holder.tvXiaoliangNum.setText("销量 " + checkTxtNull(model.xiaoliang, "0"));
            ConstantImg.imgCorner(ctx, holder.ivShopPic, model.path, R.mipmap.tongtx,
                    new GlideCircleImageView(ctx));
            // Recycled holders keep the listeners from their previous shop, so they are cleared
            // first; a slot that this shop does not fill then stays inert.
            holder.ivShopThing1.setOnClickListener(null);
            holder.ivShopThing2.setOnClickListener(null);
            holder.ivShopThing3.setOnClickListener(null);
            if ((model.list != null) && (model.list.size() > 0)) {
                // When there is at least one good, all three slots start INVISIBLE so they keep
                // their space, and the loop shows only the slots it fills. Two goods leave the
                // third slot as a blank gap.
                holder.layoutG1.setVisibility(View.INVISIBLE);
                holder.layoutG2.setVisibility(View.INVISIBLE);
                holder.layoutG3.setVisibility(View.INVISIBLE);
                // Only indexes 0 to 2 map to a slot; any goods after the third are walked over but
                // not shown.
                for (int i = 0; i < model.list.size(); i++) {
                    AllModel mm = model.list.get(i);
                    if (i == 0) {
                        holder.layoutG1.setVisibility(View.VISIBLE);
                        holder.ivShopThing1.setOnClickListener(new clickItem("goodsDetail",
                                mm.id, ""));
                        holder.tvNum1.setText(mm.price);
                        ConstantImg.imgLoad(ctx, holder.ivShopThing1, mm.path, R.mipmap.wusj);
                    } else if (i == 1) {
                        holder.layoutG2.setVisibility(View.VISIBLE);
                        holder.ivShopThing2.setOnClickListener(new clickItem("goodsDetail",
                                mm.id, ""));
                        holder.tvNum2.setText(mm.price);
                        ConstantImg.imgLoad(ctx, holder.ivShopThing2, mm.path, R.mipmap.wusj);
                    } else if (i == 2) {
                        holder.layoutG3.setVisibility(View.VISIBLE);
                        holder.ivShopThing3.setOnClickListener(new clickItem("goodsDetail",
                                mm.id, ""));
                        holder.tvNum3.setText(mm.price);
                        ConstantImg.imgLoad(ctx, holder.ivShopThing3, mm.path, R.mipmap.wusj);
                    }
                }
            } else {
                // When there are no goods, the slots are GONE rather than INVISIBLE, so the row
                // collapses with no empty space.
                holder.layoutG1.setVisibility(View.GONE);
                holder.layoutG2.setVisibility(View.GONE);
                holder.layoutG3.setVisibility(View.GONE);
            }
            // The shop id goes in the third argument, which onClick sends as the "id" extra in its
            // non-goodsDetail branch.
            holder.tvIntoShop.setOnClickListener(new clickItem("storeMall",
                    "", model.id));
        }
    }

    /**
     * 点击合体商铺内的商品或进入店铺
     */
    class clickItem implements View.OnClickListener {

        /**
         * Decides which activity onClick starts; only "goodsDetail" is matched, and every other
         * value takes the second branch.
         */
        String pageTab;
        String goodsId;
        String type;

        clickItem(String pageTab, String id, String type) {
            this.pageTab = pageTab;
            this.goodsId = id;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // The goods branch opens HomeGuideActivity with the tab name and goodsId. The other
            // branch opens GoodsDetailActivity with tab "storeMall" and the value held in type.
            if (TextUtils.equals("goodsDetail", pageTab)) {
                Intent detial1 = new Intent(ctx, HomeGuideActivity.class);
                detial1.putExtra("tab", pageTab);
                detial1.putExtra("id", goodsId);
                ctx.startActivity(detial1);
            } else {
                Intent inDetail = new Intent(ctx, GoodsDetailActivity.class);
                inDetail.putExtra("tab", "storeMall");
                inDetail.putExtra("id", type);
                ctx.startActivity(inDetail);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView emptyTxt;
        View layoutG1, layoutG2, layoutG3;
        ImageView ivShopPic, ivShopThing1, ivShopThing2, ivShopThing3;
        TextView tvShopName, tvFensiNum, tvXiaoliangNum, tvIntoShop, tvNum1,
                tvNum2, tvNum3;
        LinearLayout rlShop;


        /**
         * viewType must be the value from getItemViewType. For type 2 only the empty-view text is
         * looked up and every shop field stays null, so binding must not touch those fields on a
         * placeholder holder.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 2) {
                emptyTxt = (TextView) itemView.findViewById(R.id.text_info);
            } else {
                layoutG1 = itemView.findViewById(R.id.layout_g1);
                layoutG2 = itemView.findViewById(R.id.layout_g2);
                layoutG3 = itemView.findViewById(R.id.layout_g3);
                ivShopPic = (ImageView) itemView
                        .findViewById(R.id.iv_shop_pic);
                tvShopName = (TextView) itemView
                        .findViewById(R.id.tv_shop_name);
                tvFensiNum = (TextView) itemView
                        .findViewById(R.id.tv_fensi_num);
                tvXiaoliangNum = (TextView) itemView
                        .findViewById(R.id.tv_xiaoliang_num);
                tvIntoShop = (TextView) itemView
                        .findViewById(R.id.tv_into_shop);
                rlShop = (LinearLayout) itemView
                        .findViewById(R.id.rl_shop);
                ivShopThing1 = (ImageView) itemView
                        .findViewById(R.id.iv_shop_thing1);
                tvNum1 = (TextView) itemView.findViewById(R.id.tv_num1);
                ivShopThing2 = (ImageView) itemView
                        .findViewById(R.id.iv_shop_thing2);
                tvNum2 = (TextView) itemView.findViewById(R.id.tv_num2);
                ivShopThing3 = (ImageView) itemView
                        .findViewById(R.id.iv_shop_thing3);
                tvNum3 = (TextView) itemView.findViewById(R.id.tv_num3);
            }
        }

    }
}
