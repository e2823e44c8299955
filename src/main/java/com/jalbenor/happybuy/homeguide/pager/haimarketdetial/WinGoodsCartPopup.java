/*
 * Shows a bottom sheet for one product where the user picks one option per spec level and a
 * quantity, then reports add-to-cart or buy through the listener. initDataGoods loads the product,
 * rebuilds the option grid via setLayoutAttr and queues a default pick of the first option in
 * every level; ItemClick queues the same kind of message when the user taps an option. mHandler
 * records each level's chosen code and name in mAryCode and mAryName, restyles that level's
 * buttons, and once every level has a code calls initDataGoodsSpec, whose server reply sets price,
 * stock and dataAttrId. When the product has specs, the cart and buy buttons go ahead only if
 * dataAttrId is set.
 */
package com.jalbenor.happybuy.homeguide.pager.haimarketdetial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.MallAttrBean;
import com.jalbenor.happybuy.homeguide.model.MallAttrItemBean;
import com.jalbenor.happybuy.homeguide.model.MallGoodsBean;
import com.jalbenor.happybuy.util.ConstantImg;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.view.AutoFlowLayout;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.widget.PopupWindowBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 购物车选择
 */
public class WinGoodsCartPopup extends PopupWindowBase implements View.OnClickListener {
    private OnItemString3Listener onSelectListener;
    private LinearLayout mLayoutAttr;
    private TextView txtSelect;
    private TextView txtGPrice;
    private TextView txtGNum;
    private TextView txtGName;
    private TextView txtGType;
    private TextView txtNum;
    private ImageView imgG, imgReduce, imgAdd;
    private TextView txtNum1;
    /**
     * Shared by every option view added in setLayoutAttr; it is only created in initDataGoods when
     * the product has specs, just before the layout is built.
     */
    AutoFlowLayout.LayoutParams layoutParams;
    /**
     * Spec levels of the current product, each holding its options; empty means the product has no
     * specs, and cart or buy then proceed without an attribute id.
     */
    private final List<MallAttrBean> mListSpName = new ArrayList<>();

    /**
     * Number of spec levels, which is the length of mAryName and mAryCode and, after layout, of
     * mItemList.
     */
    private int listSize;
    /**
     * Option views per level, indexed [level][option], so mHandler can restyle only the level that
     * was tapped.
     */
    private List<List<TextView>> mItemList;
    /**
     * Position value passed to initDataGoods and echoed back on every listener call.
     */
    private int dataPi;
    /**
     * dataAttrId is the id of the fully chosen spec combination returned by the server; it is null
     * until initDataGoodsSpec succeeds.
     */
    private String dataGid, dataAttrId, dataPrice;
    private String[] mAryName;    //规格名称数组
    private String[] mAryCode;    //规格编码数组

    /**
     * 构造方法
     */
    public WinGoodsCartPopup(Context context, Activity activity) {
        super.createWindowView(context, activity);
        super.setPopuWinSize(0, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 规格选择回调
     */
    public void setOnSelectListener(OnItemString3Listener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * 显示视图
     */
    public void show(View view) {
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        super.lightOff();    // 背景透一点
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.mall_cart_select_popup;
    }

    @Override
    protected void createContentView(View view) {
        view.findViewById(R.id.view_close).setOnClickListener(this);
        View vClose = view.findViewById(R.id.img_close);
        mLayoutAttr = (LinearLayout) view.findViewById(R.id.attr_layout);
        txtSelect = (TextView) view.findViewById(R.id.txt_selected);

        vClose.setOnClickListener(this);
        txtGPrice = (TextView) view.findViewById(R.id.txt_goods_price);
        txtGName = (TextView) view.findViewById(R.id.txt_goods_name);
        txtGNum = (TextView) view.findViewById(R.id.txt_goods_num);
        txtGType = (TextView) view.findViewById(R.id.txt_goods_type);
        imgG = (ImageView) view.findViewById(R.id.img_goods);

        txtNum1 = (TextView) view.findViewById(R.id.txt_num_hint);
        txtNum = (TextView) view.findViewById(R.id.txt_num);
        imgReduce = (ImageView) view.findViewById(R.id.img_reduce);
        imgAdd = (ImageView) view.findViewById(R.id.img_add);
        imgReduce.setOnClickListener(this);
        imgAdd.setOnClickListener(this);

        Button btnCart = (Button) view.findViewById(R.id.btn_cart);
        Button btnBuy = (Button) view.findViewById(R.id.btn_buy);
        btnBuy.setOnClickListener(this);
        btnCart.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_close:
            case R.id.img_close:
                dismiss();
                break;
            case R.id.img_add:
                // Adds one while the new count stays within the stock number kept in txtGNum's
                // tag. If parsing fails, the catch increments numAdd from whatever it held and
                // shows it with no stock check; for example, an unreadable quantity gives 0 + 1 =
                // 1.
                int numAdd = 0;
                try {
                    numAdd = Integer.parseInt(txtNum.getText().toString()) + 1;
                    int numStock = Integer.parseInt(txtGNum.getTag().toString());
                    if (numAdd > numStock) {
                        ToastUtils.showToast(mContext, "超出库存数量");    //超出库存数量提示
                        return;
                    } else {
                        txtNum.setText(numAdd + "");
                        txtNum.setTextColor(Color.BLACK);
                    }
                } catch (Exception e) {
                    numAdd++;
                    txtNum.setText(numAdd + "");
                    txtNum.setTextColor(Color.BLACK);
                    e.printStackTrace();
                }
                break;
            case R.id.img_reduce:
                try {
                    // Decreases by one but never below 1, then rechecks against stock. For
                    // example, count 6 with stock 4 becomes 5, which is still over, so the text
                    // turns red and a toast appears.
                    int num0 = Integer.parseInt(txtNum.getText().toString());
                    if (num0 > 1) {
                        num0--;
                        txtNum.setText(num0 + "");
                    }
                    //判断购买量-在库存内
                    int numStock = Integer.parseInt(txtGNum.getTag().toString());
                    if (num0 > numStock) {
                        ToastUtils.showToast(mContext, "超出库存数量");    //超出库存数量提示
                        txtNum.setTextColor(Color.RED);
                        return;
                    } else {
                        txtNum.setTextColor(Color.BLACK);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_cart:
                // With specs, the popup closes and reports action 1 with the quantity only once
                // dataAttrId is set; otherwise it stays open and reports action 2 with "2" and an
                // empty id. Without specs it reports action 1 with a null attribute id.
                if (onSelectListener != null) {
                    if (mListSpName != null && mListSpName.size() > 0) {
                        if (!TextUtils.isEmpty(dataAttrId)) {
                            dismiss();
                            onSelectListener.operate(dataPi, 1, txtNum.getText().toString(), dataGid, dataAttrId);
                        } else {
                            onSelectListener.operate(dataPi, 2, 2 + "", dataGid, "");    //前台-规格-不可买
                        }
                    } else {
                        dismiss();
                        onSelectListener.operate(dataPi, 1, txtNum.getText().toString(), dataGid, null);
                    }
                }
                break;
            case R.id.btn_buy:
                // Same rules as the cart button, but the success action code is 3.
                if (onSelectListener != null) {
                    if (mListSpName != null && mListSpName.size() > 0) {
                        if (!TextUtils.isEmpty(dataAttrId)) {
                            dismiss();
                            onSelectListener.operate(dataPi, 3, txtNum.getText().toString(), dataGid, dataAttrId);
                        } else {
                            onSelectListener.operate(dataPi, 2, 2 + "", dataGid, "");    //前台-规格-不可买
                        }
                    } else {
                        dismiss();
                        onSelectListener.operate(dataPi, 3, txtNum.getText().toString(), dataGid, null);
                    }
                }
                break;
        }
    }

    /**
     * 设置显示属性
     */
    private void setGoodsData(MallGoodsBean iBean) {
        // The stock count is stored as txtGNum's tag, and the quantity buttons read that tag as
        // their upper limit.
        if (iBean != null) {
            txtGPrice.setText(iBean.getGoods_price());
            txtGName.setText(iBean.getGoods_name());
            txtGNum.setText("库存:" + iBean.getGoods_storage() + "件");
            txtGNum.setTag(iBean.getGoods_storage());
            txtGType.setText(iBean.getGoods_name());
            ConstantImg.imgLoad(mContext, imgG, iBean.getGoodsImg(), R.mipmap.wusj);
        }
    }

    /**
     * 是否添加过商品
     */
    public boolean getDataAdded() {
        // True only when a goods id has been loaded and the product has at least one spec level.
        return !TextUtils.isEmpty(dataGid) && mListSpName.size() >= 1;
    }

    /**
     * 实例商品数据
     */
    public void initDataGoods(int pp, MallGoodsBean iBean, List<MallAttrBean> list) {
        this.dataGid = iBean.getGoods_id();    //保存数值
        this.dataPi = pp;
        this.dataPrice = iBean.getGoods_price();
        // Cleared so a combination chosen for an earlier product cannot be submitted for this one.
        this.dataAttrId = null;

        this.setGoodsData(iBean);    //显示商品信息
        //示例商品规格
        if (list != null && list.size() > 0) {
            mListSpName.clear();
            mListSpName.addAll(list);
            listSize = mListSpName.size();
            // Recreated here before setLayoutAttr appends to it, which keeps its indices in step
            // with the levels.
            mItemList = new ArrayList<>();
            mAryName = new String[listSize];
            mAryCode = new String[listSize];

            List<MallAttrBean> listSpName = new ArrayList<>();
            for (int i = 0; i < listSize; i++) {
                listSpName.add(mListSpName.get(i));
                // Queues one message per level with option 0, so each level starts with its first
                // option chosen. When this method runs on the handler's thread, the messages are
                // handled after it returns, by which time setLayoutAttr has filled mItemList. With
                // two levels, the second message completes the selection and fires the price
                // request.
                Message msg = new Message();
                msg.what = 100;
                msg.arg1 = i;    //层级关系 p
                msg.arg2 = 0;    //层级关系 c
                mHandler.sendMessage(msg);
            }
            layoutParams = new AutoFlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 15;
            layoutParams.topMargin = 9;
            layoutParams.bottomMargin = 9;
            this.setLayoutAttr(listSpName, 0);    //填充布局
        } else {
            // No specs: clearing the list makes cart and buy skip the attribute check, and the
            // option grid is emptied.
            mListSpName.clear();
            txtSelect.setText("默认规格");    //显示已选规格
            if (mLayoutAttr != null) {
                mLayoutAttr.removeAllViews();
            }
        }

        // Quantity restarts at 1 for each newly loaded product.
        txtNum.setText("1");
    }

    /**
     * 设置布局商品规格
     */
    private void setLayoutAttr(List<MallAttrBean> arySp, int position1) {
        // Builds one row per level, a title plus a flow layout of option buttons, and draws the
        // option at index position1 in every level as selected. It also appends each level's
        // button list to mItemList, so that list must be fresh beforehand.
        if (mLayoutAttr == null) return;
        mLayoutAttr.removeAllViews();    //清空布局

        if (arySp == null) return;
        for (int i = 0; i < arySp.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.mall_cart_select_attr, null);
            TextView txtName = view.findViewById(R.id.item_txt);
            AutoFlowLayout mFlowView = view.findViewById(R.id.item_flow);
            mFlowView.removeAllViews();

            txtName.setText(arySp.get(i).getName());
            List<MallAttrItemBean> listSp = arySp.get(i).getContent();

            List<TextView> ltTxt = new ArrayList<>();
            for (int ck = 0; ck < listSp.size(); ck++) {
                MallAttrItemBean bean = listSp.get(ck);
                TextView mTvName = new TextView(mContext);
                ltTxt.add(mTvName);
                mTvName.setText(bean.getName());
                if (ck == position1) {
                    mTvName.setTextColor(Color.WHITE);
                    mTvName.setBackgroundDrawable(mContext.getResources()
                            .getDrawable(R.drawable.shape_mall_attr_r1));
                } else {
                    mTvName.setTextColor(Color.BLACK);
                    mTvName.setBackgroundResource(R.drawable.shape_mall_attr_r0);
                }
                // Each button carries its level i and option ck; taps go through mHandler instead
                // of changing state here.
                mTvName.setOnClickListener(new ItemClick(i, ck));
                mFlowView.addView(mTvName, layoutParams);
            }
            mItemList.add(ltTxt);
            mLayoutAttr.addView(view);
        }
    }

    /**
     * 规格点击事件
     */
    class ItemClick implements View.OnClickListener {
        /**
         * pp is the spec level index and cc the option index inside it, sent as arg1 and arg2.
         */
        int pp;
        int cc;

        public ItemClick(int p, int c) {
            this.pp = p;
            this.cc = c;
        }

        @Override
        public void onClick(View v) {
            Message msg = new Message();
            msg.what = 100;
            msg.arg1 = pp;
            msg.arg2 = cc;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 更新显示规格
     */
    private Handler mHandler = new Handler() {
        // Handles what 100 with arg1 as level and arg2 as option: saves that option's id and name
        // for the level, restyles only that level's buttons, and rebuilds the summary from all
        // levels. An option index with no match, such as 0 in a level with no options, leaves that
        // level unset, so the price request never fires.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100 && mListSpName != null) {
                int p = msg.arg1;
                int c = msg.arg2;
                for (int i = 0; i < mListSpName.get(p).getContent().size(); i++) {
                    MallAttrItemBean sp = mListSpName.get(p).getContent().get(i);
                    if (c == i) {
                        mAryCode[p] = sp.getId();
                        mAryName[p] = sp.getName();
                    }
                }
                //遍历所有规格
                String spVal = "";
                String spName = "";
                int chosenLevels = 0;    //判断所选规格的数量
                for (int i = 0; i < listSize; i++) {    //遍历每级规格
                    if (p == i) {
                        for (int tk = 0; tk < mItemList.get(p).size(); tk++) {
                            if (c == tk) {
                                mItemList.get(p).get(tk).setTextColor(Color.WHITE);
                                mItemList.get(p).get(tk).setBackgroundDrawable(mContext.getResources()
                                        .getDrawable(R.drawable.shape_mall_attr_r1));
                            } else {
                                mItemList.get(p).get(tk).setTextColor(Color.BLACK);
                                mItemList.get(p).get(tk).setBackgroundResource(R.drawable.shape_mall_attr_r0);
                            }
                        }
                    }
                    // Codes are joined with commas and counted; for example, level codes "12" and
                    // "34" give spVal "12,34" and chosenLevels 2.
                    if (!TextUtils.isEmpty(mAryCode[i])) {
                        if (i > 0) spVal += ",";
                        spVal += mAryCode[i];
                        chosenLevels++;
                    }

                    // Names are joined with a carriage return, so "Red" and "L" give "Red\rL" for
                    // the selected-spec label.
                    if (!TextUtils.isEmpty(mAryName[i])) {
                        if (i > 0) spName += "\r";
                        spName += mAryName[i];
                    }
                }
                txtSelect.setText("" + spName);    //显示已选规格
                if (onSelectListener != null) {
                    // Reports every pick with action 101 and the name summary, whether or not all
                    // levels are chosen yet.
                    onSelectListener.operate(dataPi, 101, txtNum.getText().toString(), dataGid, spName);    //选择规格后-改变-数值传递
                }
                // The price request goes out only when every level has a code; dataAttrId is
                // cleared first so cart and buy stay blocked until the reply arrives.
                if (chosenLevels == listSize) {     //选择全规格
                    dataAttrId = null;
                    initDataGoodsSpec(dataGid, spVal);
                }
            }
        }
    };

    /**
     * 选择规格商品参数
     */
    private void initDataGoodsSpec(String goodsId, String spVal) {
        // Sends goods_id and the comma-joined option codes as sp_val to Goods/getprice by GET.
        Map<String, Object> params = new HashMap<>();
        params.put("sp_val", spVal);
        params.put("goods_id", goodsId);
        DyXUtilsUtil.getInstance(mContext).setLog(false)
                .requestGet(ConstantUtil.host + "Goods/getprice", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            // rtnMsg "1" means success: the info object supplies price, stock and
                            // combination id, the new stock becomes the quantity limit, and the
                            // quantity resets to 1. Any other rtnMsg shows result as a toast.
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result).getJSONObject("info");
                                txtGPrice.setText(object.getString("price"));
                                txtGNum.setText("库存:" + object.getString("stock") + "件");
                                txtGNum.setTag(object.getString("stock"));    //库存
                                txtNum.setText("1");
                                dataAttrId = object.getString("id");    //规格-id-添加到购物车
                                txtGName.setTag(dataAttrId);
                                txtGType.setTag(object.getString("price"));
                            } else {
                                ToastUtils.showToast(mContext, result);    //错误数值
                            }
                        } catch (Exception e) {
                            // A missing key or malformed JSON before the id is read leaves
                            // dataAttrId null, so cart and buy stay blocked.
                            Log.i("popup", "异常==" + e);
                            ToastUtils.showToast(mContext, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        // Shows the error text only for load states 3 and 4.
                        if (state != 1 && (state == 4 || state == 3)) {
                            ToastUtils.showToast(mContext, strError);
                        }
                    }
                });
    }
}
