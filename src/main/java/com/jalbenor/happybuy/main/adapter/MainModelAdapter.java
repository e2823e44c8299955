/*
 * Binds a list of home-page section beans to a RecyclerView using three layouts, chosen by each
 * bean's type string: a two-cell hot-category row, a two-cell goods row for "new" and "push", and
 * a section header for anything else. getItemViewType turns the type into a number,
 * onCreateViewHolder inflates the matching layout, and ViewHolder looks up only that layout's
 * views. onBindViewHolder then rereads the same type string to pick which of those views to fill.
 * Every tappable cell gets a clickItem listener that opens HomeGuideActivity with tab, id and
 * dataType extras.
 */
package com.jalbenor.happybuy.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.HomeGuideActivity;
import com.jalbenor.happybuy.main.bean.MainModelBean;
import com.jalbenor.happybuy.util.ConstantImg;

import java.util.List;

/**
 * 首页・热门・新品・类目・商城
 */
public class MainModelAdapter extends RecyclerView.Adapter<MainModelAdapter.ViewHolder> {
    private Context mCtx;
    /**
     * Held by reference, so a caller that changes it must notify the adapter afterwards; a null
     * list is treated by getItemCount as empty.
     */
    private List<MainModelBean> list;

    public MainModelAdapter(Context context, List<MainModelBean> list) {
        this.mCtx = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps "hot" to 1, "new" to 2, "push" to 3, and any other or null type to 0; for example a
        // bean typed "push" yields 3 and gets the goods layout. These numbers must match the
        // checks in onCreateViewHolder and in the ViewHolder constructor.
        try {
            // Out-of-range positions fall through to 0, and a null bean throws inside the try and
            // also ends at 0.
            if (getItemCount() > position && position > -1) {
                String vType = list.get(position).getType();
                return TextUtils.equals("hot", vType) ? 1 :
                        TextUtils.equals("new", vType) ? 2 : TextUtils.equals("push", vType) ? 3 : 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public MainModelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(mCtx);
        MainModelAdapter.ViewHolder holder;
        View view;

        // Types 2 and 3 share one layout, while 0 and any unknown number get the header layout.
        // The type is passed on so that ViewHolder looks up only views that exist in the inflated
        // layout.
        if (viewType == 1) {
            view = inflater.inflate(R.layout.main_home_item_hot_type, parent, false);
            holder = new ViewHolder(view, viewType);
        } else if (viewType == 3 || viewType == 2) {
            view = inflater.inflate(R.layout.main_home_item_goods, parent, false);
            holder = new ViewHolder(view, viewType);
        } else {
            view = inflater.inflate(R.layout.main_home_item_cate, parent, false);
            holder = new ViewHolder(view, viewType);
        }

        return holder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        String pageTab;
        // A null bean leaves the holder untouched, so a recycled view would keep the previous
        // item's content.
        final MainModelBean iBean = list.get(position);
        if (iBean != null) {
            String vType = iBean.getType();
            // The branch is chosen from the type string again rather than from the holder's view
            // type; both follow the same mapping, so the fields used here are the ones ViewHolder
            // filled.
            if (TextUtils.equals("hot", vType)) {

                if (iBean.getGoodsL() != null) {
                    // Visibility is reset because a recycled holder may have been hidden by an
                    // earlier row that had no left goods.
                    holder.vLeft.setVisibility(View.VISIBLE);

                    holder.TxtLeft0.setText(iBean.getGoodsL().getName());
                    ConstantImg.imgLoadOne(mCtx, holder.imgLeft,
                            iBean.getGoodsL().getImg(), R.mipmap.wusj);
                    holder.TxtLeft1.setText("");

                    // Tapping opens HomeGuideActivity with a fixed escaped tab string, the goods
                    // id, and "hotCategory" as the dataType extra.
                    holder.vLeft.setOnClickListener(new clickItem("\u55e8\u5478\u5546\u57ce",
                            iBean.getGoodsL().getId(), "hotCategory"));
                } else {
                    // INVISIBLE rather than GONE keeps the empty cell's space, so a lone remaining
                    // cell stays in its own half of the row.
                    holder.vLeft.setVisibility(View.INVISIBLE);
                }

                if (iBean.getGoodsR() != null) {
                    holder.vRit.setVisibility(View.VISIBLE);

                    holder.TxtR0.setText(iBean.getGoodsR().getName());
                    ConstantImg.imgLoadOne(mCtx, holder.imgRit,
                            iBean.getGoodsR().getImg(), R.mipmap.wusj);
                    holder.TxtR1.setText("");

                    holder.vRit.setOnClickListener(new clickItem("\u55e8\u5478\u5546\u57ce",
                            iBean.getGoodsR().getId(), "hotCategory"));
                } else {
                    holder.vRit.setVisibility(View.INVISIBLE);
                }

            } else if (TextUtils.equals("new", vType) ||
                    TextUtils.equals("push", vType)) {

                if (iBean.getGoodsL() != null) {
                    holder.gVGoods.setVisibility(View.VISIBLE);

                    holder.gTxtName.setText(iBean.getGoodsL().getName());
                    ConstantImg.imgLoad(mCtx, holder.gImgGoods,
                            iBean.getGoodsL().getImg(), R.mipmap.wusj);
                    holder.gTxtPrice.setText(iBean.getGoodsL().getPrice());
                    holder.gTxtSale.setText("");

                    // Here the goods description is what travels as the dataType extra.
                    holder.gVGoods.setOnClickListener(new clickItem("goodsDetail",
                            iBean.getGoodsL().getId(), iBean.getGoodsL().getDesc()));
                } else {
                    holder.gVGoods.setVisibility(View.INVISIBLE);
                }

                if (iBean.getGoodsR() != null) {
                    holder.gVGoods1.setVisibility(View.VISIBLE);

                    holder.gTxtName1.setText(iBean.getGoodsR().getName());
                    ConstantImg.imgLoad(mCtx, holder.gImgGoods1,
                            iBean.getGoodsR().getImg(), R.mipmap.wusj);
                    holder.gTxtPrice1.setText(iBean.getGoodsR().getPrice());
                    holder.gTxtSale1.setText("");

                    holder.gVGoods1.setOnClickListener(new clickItem("goodsDetail",
                            iBean.getGoodsR().getId(), iBean.getGoodsR().getDesc()));
                } else {
                    holder.gVGoods1.setVisibility(View.INVISIBLE);
                }

                // Price colour follows the page tab, not the item type: green on the "new" tab and
                // orange on every other tab, for both cells.
                if (TextUtils.equals("new", iBean.getPageTab())) {
                    holder.gTxtPrice.setTextColor(mCtx.getResources().getColor(R.color.little_green));
                    holder.gTxtPrice1.setTextColor(mCtx.getResources().getColor(R.color.little_green));
                } else {
                    holder.gTxtPrice.setTextColor(mCtx.getResources().getColor(R.color.orange_txt));
                    holder.gTxtPrice1.setTextColor(mCtx.getResources().getColor(R.color.orange_txt));
                }

            } else {

                // The orange arrow is the default; only the "new" tab switches it to the green
                // one.
                int moreDrw = R.mipmap.more_org;
                // The "type" tab hides the more link and clears any click listener left by a
                // recycled holder.
                if (TextUtils.equals("type", iBean.getPageTab())) {
                    holder.txtModel.setTextColor(mCtx.getResources().getColor(R.color.misty_red));
                    holder.txtMore.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(null);
                } else if (TextUtils.equals("new", iBean.getPageTab())) {
                    holder.txtModel.setTextColor(mCtx.getResources().getColor(R.color.little_green));
                    moreDrw = R.mipmap.more_lv;
                    pageTab = "\u55e8\u5478\u5546\u57ce";
                    String id = "\u6700\u65b0\u4e0a\u67b6";
                    holder.txtMore.setVisibility(View.VISIBLE);
                    holder.txtMore.setText("\u66f4\u591a");
                    holder.itemView.setTag(pageTab);
                    holder.itemView.setOnClickListener(new clickItem(pageTab, id, ""));
                } else {
                    holder.txtModel.setTextColor(mCtx.getResources().getColor(R.color.orange_txt));
                    pageTab = "\u55e8\u5478\u5546\u57ce";
                    String id = "\u63a8\u8350\u5546\u54c1";
                    holder.txtMore.setVisibility(View.VISIBLE);
                    holder.txtMore.setText("\u66f4\u591a");
                    holder.itemView.setTag(pageTab);
                    holder.itemView.setOnClickListener(new clickItem(pageTab, id, ""));
                }

                holder.txtModel.setText(iBean.getName());
                // getDrwId must return a valid drawable resource id, otherwise getDrawable throws.
                Drawable drawable = mCtx.getResources().getDrawable(iBean.getDrwId());
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without this the icon would have empty bounds and not
                // show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.txtModel.setCompoundDrawables(drawable, null, null, null);

                Drawable drwM = mCtx.getResources().getDrawable(moreDrw);
                drwM.setBounds(0, 0, drwM.getMinimumWidth(), drwM.getMinimumHeight());
                holder.txtMore.setCompoundDrawables(null, null, drwM, null);

            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no holders are created or bound.
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtModel, txtMore;
        private TextView gTxtName, gTxtPrice, gTxtSale;
        private ImageView gImgGoods;
        private View gVGoods;
        private TextView gTxtName1, gTxtPrice1, gTxtSale1;
        private ImageView gImgGoods1;
        private View gVGoods1;
        private TextView TxtLeft0, TxtLeft1, TxtR0, TxtR1;
        private ImageView imgLeft, imgRit;
        private View vLeft, vRit;

        public ViewHolder(View vi, int type) {
            super(vi);

            // Only the group of fields for the given type is looked up and the rest stay null, so
            // binding a holder with a different group's fields would throw a NullPointerException.
            if (type == 1) {
                TxtLeft0 = (TextView) vi.findViewById(R.id.item_type_txt0);
                TxtLeft1 = (TextView) vi.findViewById(R.id.item_type_txt3);
                imgLeft = (ImageView) vi.findViewById(R.id.item_type_img0);
                vLeft = vi.findViewById(R.id.item_type0);

                TxtR0 = (TextView) vi.findViewById(R.id.item_type_txt1);
                TxtR1 = (TextView) vi.findViewById(R.id.item_type_txt2);
                imgRit = (ImageView) vi.findViewById(R.id.item_type_img1);
                vRit = vi.findViewById(R.id.item_type1);
            } else if (type == 3 || type == 2) {
                gTxtName = (TextView) vi.findViewById(R.id.item_goods_left_txt0);
                gTxtPrice = (TextView) vi.findViewById(R.id.item_goods_left_txt1);
                gTxtSale = (TextView) vi.findViewById(R.id.item_goods_left_txt2);
                gImgGoods = (ImageView) vi.findViewById(R.id.item_goods_left_img);
                gVGoods = vi.findViewById(R.id.item_goods_left);

                gTxtName1 = (TextView) vi.findViewById(R.id.item_goods_right_txt0);
                gTxtPrice1 = (TextView) vi.findViewById(R.id.item_goods_right_txt1);
                gTxtSale1 = (TextView) vi.findViewById(R.id.item_goods_right_txt2);
                gImgGoods1 = (ImageView) vi.findViewById(R.id.item_goods_right_img);
                gVGoods1 = vi.findViewById(R.id.item_goods_right);
            } else {
                txtModel = (TextView) vi.findViewById(R.id.item_txt_cate0);
                txtMore = (TextView) vi.findViewById(R.id.item_txt_cate1);
            }
        }
    }

    /**
     * Captures three strings at bind time; each tap builds a fresh Intent from them and starts
     * HomeGuideActivity through mCtx. The constructor's third argument becomes the "dataType"
     * extra, whatever its parameter name suggests.
     */
    class clickItem implements View.OnClickListener {

        String pageTab, dataId, type;

        clickItem(String tab, String goodsId, String storeId) {
            pageTab = tab;
            dataId = goodsId;
            type = storeId;
        }

        @Override
        public void onClick(View v) {
            Intent inTrading = new Intent(mCtx, HomeGuideActivity.class);
            inTrading.putExtra("tab", pageTab);
            inTrading.putExtra("id", dataId);
            inTrading.putExtra("dataType", type);
            mCtx.startActivity(inTrading);
        }
    }

    /**
     * Starts the given activity class, adding the "tab" extra only when type is non-empty; for
     * null or "" the Intent carries no extras.
     */
    private void jumpActivity(Class<?> cls, String type) {
        Intent inTrading = new Intent(mCtx, cls);
        if (!TextUtils.isEmpty(type))
            inTrading.putExtra("tab", type);
        mCtx.startActivity(inTrading);
    }

    /**
     * Styles the first size characters of the view's current text; size must not exceed the text
     * length, or setSpan throws IndexOutOfBoundsException.
     */
    private void setTextStyle(TextView txt, int styleId, int size) {
        SpannableString styledText =
                new SpannableString(txt.getText());
        styledText.setSpan(new TextAppearanceSpan(mCtx, styleId), 0, size,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt.setText(styledText);
    }

}
