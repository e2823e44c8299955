/*
 * Shows one mall goods: a header with a square picture banner, price, stock, limit, spec line and
 * store card, then list rows built from the goods body, under a title bar that turns opaque as the
 * list scrolls. setId stores the goods id and limit and, once the views exist, fetches
 * Goods/detail. showGoods parses the reply into goodsBean, fills the header and hands the specs to
 * the cart popup. The spec, add-to-cart and buy-now buttons all go through showCartPopup, which
 * needs a loaded goodsBean and a stored "uId". The popup answers through onCartSelect. Collect,
 * chat, search, messages and the sub-pages are dispatched in onClick.
 */
package com.jalbenor.happybuy.homeguide.pager.haimarketdetial;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.sms.SMSCentreActivity;
import com.jalbenor.happybuy.gouwuche.MyGouWuCheActivity;
import com.jalbenor.happybuy.gouwuche.OrderOkActivity;
import com.jalbenor.happybuy.homeguide.GoodsDetailActivity;
import com.jalbenor.happybuy.homeguide.HomeGuideActivity;
import com.jalbenor.happybuy.homeguide.guidadapter.CarDetialAdapter;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.homeguide.model.MallAttrBean;
import com.jalbenor.happybuy.homeguide.model.MallAttrItemBean;
import com.jalbenor.happybuy.homeguide.model.MallGoodsBean;
import com.jalbenor.happybuy.mall.SearchFindActivity;
import com.jalbenor.happybuy.util.AddGouWuChe;
import com.jalbenor.happybuy.util.ConstantImg;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.GlideImageLoader;
import com.jalbenor.happybuy.util.OnViewClickedListener;
import com.jalbenor.happybuy.view.MyPop;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import dy.android.base.DyBasePager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品详情 of the mall (Goods/detail): pictures, price, stock, specs and store. The spec popup
 * adds to the cart (AddGouWuChe) or buys now (OrderOkActivity "确认订单"); the parameter popup
 * lists the parameters. Reviews, the picture-text detail and the store open as the host's pages.
 */
public class MarketDetialFragment extends DyBasePager implements View.OnClickListener {
    private IRecyclerView iRecycler;
    private LinearLayout accountTitle;
    private TextView tvShoucang;
    private Banner headBanner;
    private TextView tvPrice, tvName, tvStorage, tvLimit, tvSpec, tvStoreName, tvZiying;
    private ImageView ivStorePic;
    private CarDetialAdapter adapter;
    /**
     * Rows for the adapter; showGoods clears and refills this list on every load.
     */
    private List<AllModel> listData = new ArrayList<>();
    private MyPop popupWindow;
    /**
     * The spec and quantity popup. It is created in onCreateViewContent and given its data by
     * showGoods before it can be shown.
     */
    private WinGoodsCartPopup cartPopup;
    private WinGoodsInfoPopup infoPopup;
    private Drawable shoucang, noShoucang;
    /**
     * Null until the first detail reply parses. While it is null, showCartPopup only toasts and
     * the store button does nothing; once it is set, fromNetGetData stops refetching.
     */
    private MallGoodsBean goodsBean;
    private String goodsId;
    /**
     * The purchase limit, or null for none. It is normalised in setId and passed on with buy-now.
     */
    private String limit;
    /**
     * The store's chat id from the reply. It is null before loading, which the chat button treats
     * as unavailable.
     */
    private String storeQQ;
    /**
     * The collect state as a string, with "1" meaning collected. It is flipped locally after each
     * successful collect request.
     */
    private String isShoucang;
    /**
     * Running sum of the vertical scroll deltas, that is, the list's scroll offset since the
     * listener was added.
     */
    private int mRecyclerY = 0;

    /**
     * limit is the purchase limit; null, empty or "0" means none.
     */
    public void setId(String goodsId, String limit) {
        this.goodsId = goodsId;
        // For example, "5" is kept, while null, "", "0" or "null" become null. A null limit hides
        // the limit line and sends a null limit with buy-now.
        this.limit = TextUtils.isEmpty(limit) || TextUtils.equals("0", limit) || TextUtils.equals("null", limit) ? null : limit;
        // Before the views exist, fetching is left to fromNetGetData. After that, a new id reloads
        // at once.
        if (mContext != null && iRecycler != null) {
            initNetData();
        }
    }

    @Override
    protected int onCreateViewId() {
        // The overflow popup is built here. It inflates with mContext, so mContext must already be
        // set when the layout id is requested.
        initPop();
        return R.layout.fragment_market_detial;
    }

    @Override
    protected void onCreateViewContent(View view) {
        iRecycler = (IRecyclerView) view.findViewById(R.id.i_recycler);
        accountTitle = (LinearLayout) view.findViewById(R.id.account_title);
        tvShoucang = (TextView) view.findViewById(R.id.tv_shoucang);
        // Title and bottom-bar buttons all route to onClick, which switches on the view id.
        for (int id : new int[]{R.id.rl_guanbi, R.id.rl_gouwuche, R.id.rl_sms1, R.id.tv_kefu, R.id.tv_shoucang, R.id.tv_add_cart, R.id.tv_just_by}) {
            view.findViewById(id).setOnClickListener(this);
        }
        shoucang = getResources().getDrawable(R.mipmap.shouc_yi);
        noShoucang = getResources().getDrawable(R.mipmap.shouc_sp);
        // setCompoundDrawables uses each drawable's bounds, so both collect icons are given their
        // intrinsic size once here. They can then be swapped later without resizing.
        shoucang.setBounds(0, 0, shoucang.getIntrinsicWidth(), shoucang.getIntrinsicHeight());
        noShoucang.setBounds(0, 0, noShoucang.getIntrinsicWidth(), noShoucang.getIntrinsicHeight());
        infoPopup = new WinGoodsInfoPopup(mContext, getActivity());
        cartPopup = new WinGoodsCartPopup(mContext, getActivity());
        // Narrows the popup's generic callback to onCartSelect. The position argument is dropped,
        // and operate, name and content arrive as onCartSelect's num, gid and content.
        cartPopup.setOnSelectListener(new OnItemString3Listener() {
            @Override
            public void operate(int position, int tag, String operate, String name, String content) {
                onCartSelect(tag, operate, name, content);
            }
        });
        // initRecycler adds headView as the header, which assigns the header fields that showGoods
        // writes to; it must run before any reply arrives.
        initRecycler();
    }

    @Override
    protected void fromNetGetData() {
        // Fetches only when an id has been set and no goods has loaded yet, so repeat calls after
        // a successful load do nothing.
        if (!TextUtils.isEmpty(goodsId) && goodsBean == null) {
            initNetData();
        }
    }

    private void initRecycler() {
        // A one-column grid lays the rows out as a vertical list.
        iRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        iRecycler.addHeaderView(headView());
        adapter = new CarDetialAdapter(listData, mContext);
        adapter.setOnViewClickedListener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View view) {
                // Row taps are told apart by view id: the parameter view opens the info popup, and
                // the size view opens the spec popup.
                if (view.getId() == R.id.tv_canshu) {
                    infoPopup.show(view);
                } else if (view.getId() == R.id.tv_chima) {
                    showCartPopup(view);
                }
            }
        });
        iRecycler.setIAdapter(adapter);
        iRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled reports only deltas, so they are summed here; the total drives the
                // title fade.
                mRecyclerY += dy;
                titleAnim(mRecyclerY);
            }
        });
        // Paging and pull-to-refresh are both turned off. Data loads only through setId or
        // fromNetGetData.
        iRecycler.setLoadMoreEnabled(false);
        iRecycler.setRefreshEnabled(false);
    }

    private View headView() {
        View headV = LayoutInflater.from(mContext).inflate(R.layout.market_detial_head, null);
        headBanner = (Banner) headV.findViewById(R.id.banner);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headBanner.getLayoutParams();
        // The height is set to the screen width in pixels, which makes the banner a full-width
        // square. The cast assumes the banner's parent in market_detial_head is a LinearLayout.
        params.height = getResources().getDisplayMetrics().widthPixels;
        headBanner.setLayoutParams(params);
        headBanner.setBannerStyle(1).setImageLoader(new GlideImageLoader()).setBannerAnimation(Transformer.DepthPage);
        tvPrice = (TextView) headV.findViewById(R.id.tv_price);
        tvName = (TextView) headV.findViewById(R.id.tv_title);
        tvStorage = (TextView) headV.findViewById(R.id.tv_storage);
        tvLimit = (TextView) headV.findViewById(R.id.tv_limit);
        tvSpec = (TextView) headV.findViewById(R.id.tv_spec);
        tvStoreName = (TextView) headV.findViewById(R.id.tv_store_name);
        tvZiying = (TextView) headV.findViewById(R.id.tv_ziying);
        ivStorePic = (ImageView) headV.findViewById(R.id.iv_store_pic);
        for (int id : new int[]{R.id.tv_spec, R.id.tv_pingjia, R.id.tv_detail, R.id.tv_into_shop}) {
            headV.findViewById(id).setOnClickListener(this);
        }
        return headV;
    }

    private void titleAnim(int y) {
        // Alpha is 0 up to 30 px of scroll, 255 from 250 px, and linear in between using integer
        // division. For example, y = 100 gives 255 * 100 / 250 = 102, and y = 31 gives 31, so the
        // fade starts with a step rather than from 0.
        int alpha = y <= 30 ? 0 : y >= 250 ? 255 : 255 * y / 250;
        // The title colour stays a fixed red (227, 29, 26); only its opacity changes.
        accountTitle.setBackgroundColor(Color.argb(alpha, 227, 29, 26));
    }

    private void initPop() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_hai_market, null);
        // The popup's search, home and messages rows reuse this fragment's onClick.
        for (int id : new int[]{R.id.rl_search, R.id.rl_home, R.id.rl_sms}) {
            ((RelativeLayout) contentView.findViewById(id)).setOnClickListener(this);
        }
        popupWindow = new MyPop(mContext);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A focusable popup with a non-null background closes on an outside tap or on back.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_guanbi:
                if (pageClickListener != null) {
                    // Closing is left to the host, which receives code 0 and this page's name.
                    pageClickListener.operate(0, "超市详情");
                }
                break;
            case R.id.rl_gouwuche:
                // Opens the cart page on its cart tab with id "0". Without a stored uId, only the
                // login toast appears.
                if (CheckLogin()) {
                    Intent intent = new Intent(getActivity(), MyGouWuCheActivity.class);
                    intent.putExtra("tab", "购物车");
                    intent.putExtra("id", "0");
                    startActivity(intent);
                }
                break;
            case R.id.rl_sms1:
                // Shows the overflow popup below the button, shifted 120 px to the left.
                popupWindow.showAsDropDown(view, -120, 0);
                break;
            case R.id.tv_kefu:
                // Values of six characters or more open a chat intent through the mqqwpa scheme
                // with storeQQ as uin. A null or shorter value shows the "merchant away" toast
                // instead.
                if (storeQQ != null && storeQQ.length() > 5) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + storeQQ)));
                } else {
                    ToastUtils.showToast(mContext, "商家不在，请稍后再试！");
                }
                break;
            case R.id.tv_shoucang:
                if (CheckLogin()) {
                    // Collecting needs a login; initShoucang sends the request and flips the icon
                    // on success.
                    initShoucang();
                }
                break;
            case R.id.tv_spec:
            case R.id.tv_add_cart:
            case R.id.tv_just_by:
                // All three open the same spec popup. The action that follows is chosen inside the
                // popup and reported to onCartSelect.
                showCartPopup(view);
                break;
            case R.id.tv_pingjia:
                // HomeGuideActivity pushes the review page for the goods id carried as instruct.
                if (getActivity() instanceof HomeGuideActivity && !TextUtils.isEmpty(goodsId) && TextUtils.isDigitsOnly(goodsId)) {
                    pageClickListener.operate(Integer.parseInt(goodsId), "跳转评论");
                } else {
                    // Other hosts, or an id that is empty or contains non-digits, open the review
                    // tab of GoodsDetailActivity instead. The isDigitsOnly check also keeps
                    // parseInt away from letters.
                    openGoodsPage("商品评价", goodsId);
                }
                break;
            case R.id.tv_detail:
                openGoodsPage("detical", goodsId);
                break;
            case R.id.tv_into_shop:
                // Does nothing until the detail has loaded, since the store id comes from the
                // reply.
                if (goodsBean != null) {
                    openGoodsPage("storeMall", goodsBean.getStore_id());
                }
                break;
            case R.id.rl_home:
                popupWindow.dismiss();
                // Home finishes the hosting activity rather than starting a new one.
                getActivity().finish();
                break;
            case R.id.rl_search:
                popupWindow.dismiss();
                startActivity(new Intent(mContext, SearchFindActivity.class));
                break;
            case R.id.rl_sms:
                popupWindow.dismiss();
                // The popup closes first, even when the login check then fails.
                if (CheckLogin()) {
                    startActivity(new Intent(getActivity(), SMSCentreActivity.class));
                }
                break;
        }
    }

    /**
     * Opens a page of GoodsDetailActivity by its tab: the store page reads its store id from "id".
     */
    private void openGoodsPage(String tab, String id) {
        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
        intent.putExtra("tab", tab);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    private void showCartPopup(View anchor) {
        // A tap before the detail arrives only shows a toast. The popup's data comes from
        // goodsBean, so goodsBean must exist before the popup is shown.
        if (goodsBean == null) {
            ToastUtils.showToast(mContext, "商品信息加载中，请稍后");
        } else if (CheckLogin()) {
            cartPopup.show(anchor);
        }
    }

    /**
     * The spec popup's answer: 1 add to cart, 3 buy now, 2 spec not yet priced, 101 spec changed.
     */
    private void onCartSelect(int tag, String num, String gid, String content) {
        switch (tag) {
            case 1:
                // With no spec text, the plain add is used; otherwise the spec text is sent along
                // with the goods id and quantity.
                if (TextUtils.isEmpty(content)) {
                    AddGouWuChe.addChe(mContext, gid, num);
                } else {
                    AddGouWuChe.addCheShu(mContext, gid, num, content);
                }
                break;
            case 3:
                Intent intent = new Intent(getActivity(), OrderOkActivity.class);
                intent.putExtra("tab", "确认订单");
                intent.putExtra("id", gid);
                intent.putExtra("canshu", content);
                // The order page receives the goods id, the spec text, iscar "2" and the limit,
                // which is null when there is none.
                intent.putExtra("iscar", "2");
                intent.putExtra("limit", limit);
                startActivity(intent);
                break;
            case 2:
                ToastUtils.showToast(mContext, "该规格暂不可购买，请重新选择");
                break;
            case 101:
                // Any "\r" separators in the spec text become spaces; for example, "红色\rXL" shows
                // as "已选：红色 XL".
                tvSpec.setText("已选：" + content.replace("\r", " "));
                break;
        }
    }

    private boolean CheckLogin() {
        // Login is judged only by a non-empty "uId" preference. Callers get false after the toast
        // and then do nothing.
        if (TextUtils.isEmpty(SharePreferenceUtil.getInstance(mContext).getString("uId"))) {
            ToastUtils.showToast(mContext, "请先进行登录操作");
            return false;
        }
        return true;
    }

    private void initNetData() {
        Map<String, Object> params = new HashMap<>();
        // member_id is sent as read, empty for a guest. The login check applies only to actions,
        // not to viewing.
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("goods_id", goodsId);
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestGet(ConstantUtil.host + "Goods/detail", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    // result is parsed only when rtnMsg is "1"; any other value shows the empty
                    // view with the raw result.
                    if (TextUtils.equals("1", rtnMsg)) {
                        showGoods(new JSONObject(result));
                    } else {
                        showEmptyView(true, result);
                    }
                } catch (Exception e) {
                    // Any JSON error, such as a required key missing in showGoods, is logged and
                    // toasted. Views filled before the throw keep their new values.
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // The loading view is cleared on every state and shown again only for state 1.
                // States 3 and 4 toast strError.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    private void showGoods(JSONObject object) throws Exception {
        MallGoodsBean bean = new MallGoodsBean();
        // getString throws on a missing key, so each of these fields is required, and a gap aborts
        // the rest of the update.
        bean.setGoods_id(object.getString("goods_id"));
        bean.setGoods_name(object.getString("goods_name"));
        bean.setGoods_price(object.getString("goods_price"));
        bean.setGoods_storage(object.getString("goods_storage"));
        bean.setGoods_body(object.getString("goods_body"));
        bean.setIs_keep(object.getString("is_keep"));
        List<String> pics = new ArrayList<>();
        // banner is required too. Each element's goods_image becomes one banner page, and the
        // first also serves as the goods image, which is null when the array is empty.
        JSONArray js = object.getJSONArray("banner");
        for (int i = 0; i < js.length(); i++) {
            pics.add(js.getJSONObject(i).getString("goods_image"));
        }
        bean.setGoodsImg(pics.isEmpty() ? null : pics.get(0));
        JSONObject store = object.getJSONObject("store");
        bean.setStore_id(store.getString("store_id"));
        bean.setStore_ziying(store.getString("store_ziying"));
        List<MallAttrBean> arySp = new ArrayList<>();
        // spec is optional. optJSONArray returns null when it is absent, the loop guard then skips
        // the loop, and the goods ends up with zero spec levels.
        JSONArray jsSp = object.optJSONArray("spec");
        for (int i = 0; jsSp != null && i < jsSp.length(); i++) {
            JSONObject level = jsSp.getJSONObject(i);
            List<MallAttrItemBean> items = new ArrayList<>();
            JSONArray jsItem = level.getJSONArray("content");
            for (int k = 0; k < jsItem.length(); k++) {
                MallAttrItemBean item = new MallAttrItemBean();
                item.setId(jsItem.getJSONObject(k).getString("id"));
                item.setName(jsItem.getJSONObject(k).getString("name"));
                items.add(item);
            }
            MallAttrBean attr = new MallAttrBean();
            attr.setName(level.getString("name"));
            attr.setContent(items);
            arySp.add(attr);
        }
        bean.setArySp(arySp);
        bean.setSpec(arySp.size());
        // Assigned only after the bean and specs have parsed. A missing key above leaves goodsBean
        // unchanged (null on the first load), so the cart actions stay blocked.
        goodsBean = bean;

        // Banner pages rotate every 4000 ms.
        headBanner.setImages(pics).isAutoPlay(true).setDelayTime(4000).start();
        tvPrice.setText("¥ " + bean.getGoods_price());
        tvName.setText(bean.getGoods_name());
        tvStorage.setText("库存：" + bean.getGoods_storage() + "件");
        // The limit line is hidden when limit is null; its text is set either way.
        tvLimit.setVisibility(limit == null ? View.GONE : View.VISIBLE);
        tvLimit.setText("限购" + limit + "件");
        // No spec levels shows "默认规格". Otherwise the prompt stays until the popup reports a choice
        // with tag 101.
        tvSpec.setText(arySp.isEmpty() ? "默认规格" : "请选择规格");
        tvStoreName.setText(store.getString("store_name"));
        // The tvZiying badge shows only when store_ziying is exactly "1".
        tvZiying.setVisibility(TextUtils.equals("1", bean.getStore_ziying()) ? View.VISIBLE : View.GONE);
        ConstantImg.imgLoad(mContext, ivStorePic, store.getString("store_label"), R.mipmap.tongtx);
        // Stored for the chat button. store_qq must be present, like the other store keys read
        // with getString.
        storeQQ = store.getString("store_qq");
        isShoucang = bean.getIs_keep();
        tvShoucang.setCompoundDrawables(null, TextUtils.equals("1", isShoucang) ? shoucang : noShoucang, null, null);
        cartPopup.initDataGoods(0, bean, arySp);

        // Cleared before adding, so each load yields exactly two rows: the parameter row, then the
        // detail row carrying goods_body.
        listData.clear();
        listData.add(new AllModel(null, null, null, false, "参数"));
        listData.add(new AllModel(bean.getGoods_body(), null, null, false, "详情"));
        adapter.notifyDataSetChanged();
    }

    private void initShoucang() {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("goods_id", goodsId);
        // The reply's content is not used to set the state; on success the local flag is flipped
        // instead.
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Goods/AddMyCollect", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        // For example, "1" becomes "0", while "0", null or any other value becomes
                        // "1", and the icon follows.
                        isShoucang = TextUtils.equals("1", isShoucang) ? "0" : "1";
                        tvShoucang.setCompoundDrawables(null, TextUtils.equals("1", isShoucang) ? shoucang : noShoucang, null, null);
                        // The server's "message" text is shown. If it is missing, the flip has
                        // already happened when the exception toast appears.
                        ToastUtils.showToast(mContext, new JSONObject(result).getString("message"));
                    } else {
                        // On failure the raw result is toasted, and the flag and icon stay
                        // unchanged.
                        ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }
}
