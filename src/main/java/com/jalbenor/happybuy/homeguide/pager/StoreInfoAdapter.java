/*
 * Drives a RecyclerView for a store page in one of two modes. When the goods list is null or
 * empty, the adapter reports a single type 2 row. That row shows the store description, address,
 * hours and phone from the bean given to setDataStore when the page tab is "1", and an empty
 * notice otherwise. With goods present, every row is type 1 and shows up to two goods side by side
 * from one StoreInfoBean. Taps go through clickItem, which either dials or opens
 * HomeGuideActivity.
 */
package com.jalbenor.happybuy.homeguide.pager;

import android.content.Context;
import android.content.Intent;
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
import com.jalbenor.happybuy.util.ConstantImg;
import com.galdetra.applib.util.CallPhoneUtils;

import java.util.List;

public class StoreInfoAdapter extends RecyclerView.Adapter<StoreInfoAdapter.ViewHolder> {

    private Context mCtx;
    private List<StoreInfoBean> mList;
    private StoreInfoBean dataStore;
    private String pageTab;
    private String storeId;
    private View.OnClickListener clickBuild = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    public StoreInfoAdapter(Context context, List<StoreInfoBean> list) {
        mCtx = context;
        mList = list;
    }

    /**
     * Both values are read only while rows are bound, so they should be set before binding:
     * dataStore fills the info row and id is passed on by every click handler.
     */
    public void setDataStore(StoreInfoBean dataStore,String id) {
        this.dataStore = dataStore;
        this.storeId = id;
    }

    /**
     * Only the value "1" makes the info row show store details; any other value, null included,
     * shows the empty notice.
     */
    public void setPageTab(String pTab) {
        this.pageTab = pTab;
    }

    @Override
    public int getItemCount() {
        // An empty or null list still yields one row so the info or the notice has a place; for
        // example 0 goods gives a count of 1 and 4 beans give 4.
        return ((mList == null) || (mList.size() == 0)) ? 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list has items, never on position, so the adapter
        // shows either goods rows only or the single info row.
        return ((mList == null) || (mList.size() == 0)) ? 2 : 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view;
        if (viewType == 2) {
            view = inflater.inflate(R.layout.mall_store_info_desc, parent, false);
        } else {
            view = inflater.inflate(R.layout.main_home_item_goods, parent, false);
        }

        return new ViewHolder(view, viewType);
    }

    /**
     * Turns null, the empty string and the literal text "null" into an empty string, so a value of
     * "null" shows as blank.
     */
    private String checkStringNull(String info) {
        return (TextUtils.isEmpty(info) || TextUtils.equals("null", info)) ? "" : info;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pi) {

        // With an empty list the only position is 0, which equals size 0, so this branch runs;
        // with a non-empty list positions run from 0 to size - 1 and never reach it. The null
        // check keeps mList.get from running on a null list.
        if (mList == null || mList.size() == pi) {
            // 店铺信息
            if (TextUtils.equals("1", pageTab)) {
                holder.emptyTxt.setVisibility(View.GONE);
                holder.viewInfo.setVisibility(View.VISIBLE);
                // Without a store bean the text views keep whatever they held before, and the
                // phone gets a click handler only when a number is present.
                if (dataStore != null) {
                    holder.txtDesc.setText(checkStringNull(dataStore.getStore_description()));
                    holder.txtAdr.setText(checkStringNull(dataStore.getCompany_address_detail()));
                    holder.txtTime.setText(checkStringNull(dataStore.getStore_workingtime()));
                    holder.txtPhone.setText(checkStringNull(dataStore.getContacts_phone()));
                    if (!TextUtils.isEmpty(dataStore.getContacts_phone())) {
                        holder.txtPhone.setOnClickListener(new clickItem("callPhone",
                                dataStore.getContacts_phone(),storeId));
                    }
                }
            } else {
                holder.viewInfo.setVisibility(View.GONE);
                holder.emptyTxt.setVisibility(View.VISIBLE);
                holder.emptyTxt.setText("暂无信息~~");
            }
            return;
        }
        StoreInfoBean iBean = mList.get(pi);
        // 商品信息
        if (iBean.getGoods1() != null) {
            holder.gVGoods.setVisibility(View.VISIBLE);
            holder.gTxtName.setText(checkStringNull(iBean.getGoods1().getGoods_name()));
            ConstantImg.imgLoad(mCtx, holder.gImgGoods, iBean.getGoods1().getGoods_image(), R.mipmap.wusj);
            holder.gTxtPrice.setText("¥ " + checkStringNull(iBean.getGoods1().getGoods_price()));
            holder.gTxtSale.setText("");
            holder.gVGoods.setOnClickListener(new clickItem("goodsDetail",
                    iBean.getGoods1().getGoods_id(),storeId));
        } else {
            holder.gVGoods.setVisibility(View.INVISIBLE);
        }
        if (iBean.getGoods2() != null) {
            holder.gVGoods1.setVisibility(View.VISIBLE);
            holder.gTxtName1.setText(checkStringNull(iBean.getGoods2().getGoods_name()));
            ConstantImg.imgLoad(mCtx, holder.gImgGoods1, iBean.getGoods2().getGoods_image(), R.mipmap.wusj);
            holder.gTxtPrice1.setText("¥ " + checkStringNull(iBean.getGoods2().getGoods_price()));
            holder.gTxtSale1.setText("");
            holder.gVGoods1.setOnClickListener(new clickItem("goodsDetail",
                    iBean.getGoods2().getGoods_id(),storeId));
        } else {
            holder.gVGoods1.setVisibility(View.INVISIBLE);
        }
        holder.gTxtPrice.setTextColor(mCtx.getResources().getColor(R.color.little_red));
        holder.gTxtPrice1.setTextColor(mCtx.getResources().getColor(R.color.little_red));
    }

    /**
     * Starts the given activity and adds the "tab" extra only when type is non-empty.
     */
    private void jumpActivity(Class<?> cls, String type) {
        Intent inTrading = new Intent(mCtx, cls);
        if (!TextUtils.isEmpty(type))
            inTrading.putExtra("tab", type);
        mCtx.startActivity(inTrading);
    }

    /**
     * Styles the first size characters of the current text; size must not exceed the text length,
     * or setSpan rejects the range.
     */
    private void setTextStyle(TextView txt, int styleId, int size) {
        SpannableString styledText = new SpannableString(txt.getText());
        styledText.setSpan(new TextAppearanceSpan(mCtx, styleId), 0, size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt.setText(styledText);
    }

    /**
     * Its own pageTab field shadows the adapter's: here it holds the action name, dataId holds the
     * goods id or phone number, and type holds the store id.
     */
    class clickItem implements View.OnClickListener {
        String dataId, pageTab;
        String type;

        clickItem(String tab, String goodsId, String storeId) {
            this.pageTab = tab;
            this.dataId = goodsId;
            this.type = storeId;
        }

        @Override
        public void onClick(View v) {
            // The "callPhone" action dials dataId; any other action, such as "goodsDetail", opens
            // HomeGuideActivity with the action as "tab", the goods id as "id" and the store id as
            // "dataType".
            if (TextUtils.equals("callPhone", pageTab)) {
                new CallPhoneUtils().callTell(mCtx,dataId);
            } else {
                Intent inTrading = new Intent(mCtx, HomeGuideActivity.class);
                inTrading.putExtra("tab", pageTab);
                inTrading.putExtra("id", dataId);
                inTrading.putExtra("dataType",type);
                mCtx.startActivity(inTrading);
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private View gVGoods, gVGoods1, viewInfo;
        private TextView emptyTxt;
        private ImageView gImgGoods, gImgGoods1;
        private TextView gTxtName, gTxtPrice, gTxtSale;
        private TextView gTxtName1, gTxtPrice1, gTxtSale1;
        private TextView txtDesc, txtAdr, txtTime, txtPhone;

        public ViewHolder(View vi, int type) {
            super(vi);
            // Type 2 looks up only the info views and any other type only the goods views, leaving
            // the other set null, which matches the single-mode rows chosen by getItemViewType.
            if (type == 2) {
                // 店铺信息
                emptyTxt = (TextView) vi.findViewById(R.id.txt_store_null);
                viewInfo = vi.findViewById(R.id.linear_layout);

                txtDesc = (TextView) vi.findViewById(R.id.txt_store_desc);
                txtAdr = (TextView) vi.findViewById(R.id.txt_store_adr);
                txtTime = (TextView) vi.findViewById(R.id.txt_store_time);
                txtPhone = (TextView) vi.findViewById(R.id.txt_store_phone);
            } else {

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
            }
        }
    }
}
