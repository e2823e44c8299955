/*
 * Shows one store's page: a header with the store's logo, name, sales and follower count, a follow
 * toggle, and a paged list of its goods laid out two per row, with a second tab that empties the
 * list for notices. The store id comes from the fragment arguments, and the member id is read from
 * shared preferences when data is first fetched. Store details, goods pages and goods categories
 * are loaded from the server, and the callbacks write into the views, the row lists and the
 * adapter. The sort, self-run and category popups all record their choices in one shared parameter
 * map, which every goods request (first page, next page or re-filter) sends again. Scrolling the
 * collapsing header fades the title bar in and turns pull-to-refresh on or off.
 */
package com.jalbenor.happybuy.homeguide.pager;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.guidadapter.HaiMarketConditionAdapter;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.homeguide.model.StoreInfoGoodsBean;
import com.jalbenor.happybuy.login.UserEnterActivity;
import com.jalbenor.happybuy.util.ConstantImg;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;
import com.galdetra.applib.recycler.refreshi.OnLoadMoreListener;
import com.galdetra.applib.recycler.refreshi.OnRefreshListener;
import com.galdetra.applib.recycler.refreshi.widget.footer.LoadMoreFooterView;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.util.glide.GlideCircleImageView;

import dy.android.base.DyBasePager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreInfoFragment extends DyBasePager implements View.OnClickListener {

    protected IRecyclerView mRecycler;
    private StoreInfoAdapter mAdapter;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Page of goods to request next; it goes back to 1 on refresh or a new filter, and a response
     * for page 1 replaces the list instead of adding to it.
     */
    private int mPageNo = 1;
    /**
     * Total page count from the last goods response. It starts at 1, so asking for more before any
     * response shows the end footer.
     */
    private int pageData = 1;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Rows shown by the adapter; each row holds up to two goods.
     */
    private List<StoreInfoBean> mList = new ArrayList<>();
    /**
     * Copy of the goods rows kept while the notice tab shows an empty list, so switching back
     * restores them without a new request.
     */
    private List<StoreInfoBean> listCatch = new ArrayList<>();
    private ImageView imgStore;
    private TextView txtName;
    private TextView txtSale;
    private TextView txtNum;
    private TextView txtGz;
    //悬停顶部
    private AppBarLayout appBarLayout;
    private View titleBar;
    private TextView titleName;
    private View tabView3, tabView4, tabLine3, tabLine4;
    private TextView tabTxt3, tabTxt4;
    private TextView tvMoren, tvFenlei;
    //帅选
    private ListView lvCondition;
    private boolean isShow = false;
    /**
     * Guards the tab swap so that pressing the notice tab twice does not overwrite the saved goods
     * rows with the empty list.
     */
    private boolean isNoticeTab = false;
    private List<AllModel> listMoren = new ArrayList<>();
    private List<AllModel> listJifen = new ArrayList<>();
    private List<AllModel> listFenlei = new ArrayList<>();
    /**
     * Backing list of the filter popup's adapter; it is refilled from the sort, self-run or
     * category list before each showing.
     */
    private List<AllModel> listShow = new ArrayList<>();
    /**
     * The filter list's own LayoutParams object. It is changed and set back on the list, so the
     * popup size depends on which filter was opened last.
     */
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Shared request parameters: filter picks are stored as key to id, and initDataNet also writes
     * store_id and p into it. Keys from earlier picks in other filters stay, so filters add up.
     */
    private Map<String, Object> map = new HashMap<>();
    private PopupWindow popupWindow;
    private DisplayMetrics dm;
    private PopupWindow popCondition;
    private HaiMarketConditionAdapter selectadapter;

    //传递值
    private String dataStoreId;
    /**
     * Logged-in member id; it is empty until fromNetGetData reads it, and an empty value sends the
     * follow action to the login screen.
     */
    private String dataUid;


    @Override
    protected int onCreateViewId() {
        // The popups are built here, before the content view, so lvCondition, selectadapter and
        // layoutParams exist before any tab click or category response uses them.
        initPop();
        if (getArguments() != null) {//获得值
            dataStoreId = getArguments().getString("id");
        }

        return R.layout.mall_store_info_fragment;
    }

    @Override
    protected void onCreateViewContent(View view) {

        // On API 21 and higher a status-bar spacer is shown, so the header is not drawn under the
        // translucent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            view.findViewById(R.id.status_bar_height).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.status_bar_height).setVisibility(View.GONE);
        }
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);

        imgStore = (ImageView) view.findViewById(R.id.img_view);
        txtName = (TextView) view.findViewById(R.id.txt_name);
        txtSale = (TextView) view.findViewById(R.id.txt_sale);
        txtNum = (TextView) view.findViewById(R.id.txt_num);
        txtGz = (TextView) view.findViewById(R.id.txt_gz);
        tvMoren = (TextView) view.findViewById(R.id.tab_cate3);
        tvFenlei = (TextView) view.findViewById(R.id.tab_cate5);
        txtGz.setOnClickListener(this);
        tvMoren.setOnClickListener(this);
        tvFenlei.setOnClickListener(this);
//返回悬停
        titleBar = view.findViewById(R.id.title_bar);
        TextView titleBack = (TextView) view.findViewById(R.id.title_back);
        titleBack.setOnClickListener(this);
        titleName = (TextView) view.findViewById(R.id.title_name);
        view.findViewById(R.id.title_listen).setOnClickListener(this);
        view.findViewById(R.id.title_menu).setOnClickListener(this);
//顶部切换
        tabView3 = view.findViewById(R.id.tab_view3);
        tabView4 = view.findViewById(R.id.tab_view4);
        tabLine3 = view.findViewById(R.id.tab_line3);
        tabLine4 = view.findViewById(R.id.tab_line4);
        tabTxt3 = (TextView) view.findViewById(R.id.tab_txt3);
        tabTxt4 = (TextView) view.findViewById(R.id.tab_txt4);
        tabTxt3.setOnClickListener(this);
        tabTxt4.setOnClickListener(this);

        // initData also starts the category request; its callback only adds to listFenlei and
        // refreshes the filter adapter.
        initData();
        mRecycler = (IRecyclerView) view.findViewById(R.id.recycler_view);
        recyclerSet(mRecycler);

        // This outer pull-to-refresh only hides its spinner after one second and reloads nothing.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                    }
                }, 1000);
            }
        });

        appBarLayout = (AppBarLayout) view.findViewById(R.id.bar_layout);
        appBarLayout.setExpanded(true);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the header is fully expanded and becomes more negative
                // as it collapses, so the absolute value is how far the page has scrolled.
                int hyScroll = verticalOffset;
                if (hyScroll < 0) hyScroll = 0 - hyScroll;
                titleAnim(hyScroll);
                // Past 5 pixels of collapse any running refresh spinner is stopped, and
                // pull-to-refresh is only allowed while the header is within 3 pixels of fully
                // open (offset -3 to 0).
                if (verticalOffset < -5) {
                    swipeRefresh.setRefreshing(false);
                }
                if (verticalOffset >= -3) {
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
            }
        });


    }

    private void recyclerSet(IRecyclerView bRecycler) {

        // A one-column grid, so each adapter row is one StoreInfoBean, which pairs two goods side
        // by side.
        bRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView = (LoadMoreFooterView) bRecycler.getLoadMoreFooterView();

        bRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 and reloads with the current filters. The spinner is stopped
                // after a fixed second, not when the response arrives.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecycler.setRefreshing(false);
                    }
                }, 1000);
                mPageNo = 1;
                initDataNet(map);
            }
        });
        bRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                // More is only requested while pages remain; with pagecount 3 this fetches pages 2
                // and 3 and then shows the end footer. The loading footer is hidden after one
                // second, whatever the request does.
                if (mPageNo < pageData) {
                    mPageNo++;
                    initDataNet(map);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    }, 1000);
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        });

        mAdapter = new StoreInfoAdapter(mContext, mList);
        bRecycler.setIAdapter(mAdapter);
        bRecycler.setLoadMoreEnabled(true);
        // The recycler's own refresh header is turned off here, so pulling down goes through
        // swipeRefresh.
        bRecycler.setRefreshEnabled(false);
    }
//监听

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                getActivity().finish();
                break;
            case R.id.txt_gz://关注提交
                if (txtGz != null) {
                    // The tag is set only by the store-info or follow callbacks, so tapping before
                    // store info has loaded does nothing. A tag of "0" (not followed) sends a
                    // follow, anything else an unfollow.
                    if (txtGz.getTag() != null) {
                        //1已关注、0未关注
                        if (TextUtils.equals("0", txtGz.getTag().toString())) {
                            initDataNetStore("2");
                        } else {
                            initDataNetStore("0");
                        }
                    }
                }
                break;
            case R.id.tab_txt3://商品
                appBarLayout.setExpanded(false);
                tabView4.setVisibility(View.VISIBLE);
                tabLine3.setVisibility(View.VISIBLE);
                tabLine4.setVisibility(View.INVISIBLE);
                tabTxt3.setTextColor(getResources().getColor(R.color.system_color));
                tabTxt4.setTextColor(getResources().getColor(R.color.text_black54));
                // Restores the goods rows saved when the notice tab was opened. The adapter tab
                // value "0" selects the goods layout.
                if (isNoticeTab) {
                    mList.clear();
                    mList.addAll(listCatch);
                    isNoticeTab = false;
                }
                //0是宝贝，1是公告
                mAdapter.setPageTab("0");
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tab_txt4:
                appBarLayout.setExpanded(false);
                tabView4.setVisibility(View.GONE);
                tabLine3.setVisibility(View.INVISIBLE);
                tabLine4.setVisibility(View.VISIBLE);
                tabTxt3.setTextColor(getResources().getColor(R.color.text_black54));
                tabTxt4.setTextColor(getResources().getColor(R.color.system_color));
                // Saves the goods rows only on the first switch and then empties the list, so the
                // adapter in notice mode ("1") starts with no rows.
                if (!isNoticeTab) {
                    listCatch.clear();
                    listCatch.addAll(mList);
                    mList.clear();
                    isNoticeTab = true;
                }
                //0是宝贝，1是公告
                mAdapter.setPageTab("1");
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tab_cate3:
                // Sort options pop up full width and as tall as their content, 16 pixels up from
                // the sort tab so they overlap it.
                layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lvCondition.setLayoutParams(layoutParams);
                listShow.clear();
                for (int i = 0; i < listMoren.size(); i++) {
                    AllModel model = listMoren.get(i);
                    listShow.add(model);
                }
                selectadapter.notifyDataSetChanged();
                popCondition.showAsDropDown(tvMoren, 0, -16);
                break;
            case R.id.tab_cate4:
                layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lvCondition.setLayoutParams(layoutParams);
                listShow.clear();
                Log.i("sun", "积分长度==" + listJifen.size());
                for (int i = 0; i < listJifen.size(); i++) {
                    AllModel model = listJifen.get(i);
                    listShow.add(model);
                }
                selectadapter.notifyDataSetChanged();
                popCondition.showAsDropDown(tvMoren, 0, -16);
                break;
            case R.id.tab_cate5:
                layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                // The category list can be long, so its popup list is fixed at 700 pixels high and
                // scrolls.
                layoutParams.height = 700;
                lvCondition.setLayoutParams(layoutParams);
                listShow.clear();
                Log.i("sun", "分类长度==" + listFenlei.size());
                for (int i = 0; i < listFenlei.size(); i++) {
                    AllModel model = listFenlei.get(i);
                    listShow.add(model);
                }
                selectadapter.notifyDataSetChanged();
                popCondition.showAsDropDown(tvMoren, 0, -16);
                break;
            case R.id.title_listen:
                ToastUtils.showToast(mContext, "客服不在");
                break;

        }
    }

    @Override
    protected void fromNetGetData() {
        dataUid = SharePreferenceUtil.getInstance(mContext).getString("uId");
        // The tag on tabTxt3 marks that the first load has been done, so returning to this page
        // does not fetch the goods and store info again. The member id is still re-read each time.
        if (tabTxt3.getTag() == null) {
            initDataNet(map);
            initDataNetStore();
            tabTxt3.setTag(1);
        }
    }

    private void titleAnim(int y) {
        // Maps collapse distance to title-bar opacity: clear up to 20 px, then 255*y/170, for
        // example y=85 gives alpha 127, and fully white from 170 px on.
        if (y <= 20) {
            //设置透明度，通过ARGB
            titleBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        } else if (y > 20 && y < 170) {
            //170=下图高度黑底明显，
            float scale = (float) y / 170;
            float alpha = (255 * scale);
            //只是layout背景变透明
            titleBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {
            titleBar.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
        }
    }

    //关注商家
    private void initDataNetStore(final String type) {
        //1已关注、0未关注
        if (!TextUtils.isEmpty(dataStoreId)) {

            // With no member id stored, the user is sent to the login screen and no request is
            // made.
            if (TextUtils.isEmpty(dataUid)) {
                ToastUtils.showToast(mContext, "去登录一下吧");
                startActivity(new Intent(mContext, UserEnterActivity.class));
            } else {
                Map<String, Object> params = new HashMap<>();
                params.put("store_id", dataStoreId);
                params.put("member_id", dataUid);
                //3、类型（type）店铺（2），商品（1）
                params.put("type", "2");
                DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Goods/AddMyCollect", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            // On success the button text and tag are set from the requested
                            // action: "2" marks the store as followed. The store info is then
                            // reloaded so the follower count and state match the server.
                            if (TextUtils.equals("1", rtnMsg)) {
                                if (TextUtils.equals("2", type)) {
                                    txtGz.setText("已关注");
                                    txtGz.setTag(1);
                                } else {
                                    txtGz.setText("关注");
                                    txtGz.setTag(0);
                                }
                                JSONObject objR = new JSONObject(result);
                                ToastUtils.showToast(mContext, objR.getString("message"));
                                // This re-fetch sets txtGz again from the server's is_collect
                                // value, so that value decides the final state.
                                initDataNetStore();
                            } else {
                                ToastUtils.showToast(mContext, result);
                            }
                        } catch (Exception e) {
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
    }

    //店铺信息
    private void initDataNetStore() {
        // Without a store id, fixed store and member ids are assigned and no request is made on
        // this call. Later calls then use those ids.
        if (TextUtils.isEmpty(dataStoreId)) {
            dataStoreId = "141";
            dataUid = "376";
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("store_id", dataStoreId);
            params.put("member_id", dataUid);
            DyXUtilsUtil.getInstance(mContext).setLog(false).requestPost(ConstantUtil.host + "Store/index", params, new DyXUtilsListener() {
                @Override
                public void onSuccess(String result, String rtnMsg) {
                    try {
                        if (TextUtils.equals("1", rtnMsg)) {
                            JSONObject objR = new JSONObject(result);
                            //缓存店铺信息
                            StoreInfoBean beanStore = new StoreInfoBean();
                            beanStore.setStore_id(objR.getString("store_id"));
                            beanStore.setStore_nameg(objR.getString("store_nameg"));
                            beanStore.setStore_label(objR.getString("store_label"));
                            beanStore.setStore_collect(objR.getString("store_collect"));
                            beanStore.setStore_sales(objR.getString("store_sales"));
                            beanStore.setCustomer_service_photo(objR.getString("customer_service_photo"));
                            beanStore.setStore_description(objR.getString("store_description"));
                            beanStore.setStore_workingtime(objR.getString("store_workingtime"));
                            beanStore.setCompany_address_detail(objR.getString("company_address_detail"));
                            beanStore.setSeller_name(objR.getString("seller_name"));
                            beanStore.setContacts_phone(objR.getString("contacts_phone"));
                            // optInt gives 0 when is_collect is missing, so the store is treated
                            // as not followed; the getString calls above throw instead and end in
                            // the error toast.
                            beanStore.setIs_collect(objR.optInt("is_collect"));

                            // The adapter gets the full store record, for the notice tab, before
                            // the header views are filled.
                            mAdapter.setDataStore(beanStore, dataStoreId);

                            ConstantImg.imgCorner(mContext, imgStore, objR.getString("store_label"), R.mipmap.tongtx, new GlideCircleImageView(mContext));
                            txtName.setText(checkStringNull(objR.getString("store_nameg")));
                            txtSale.setText("销量" + checkStringNull(objR.getString("store_sales")));
                            txtNum.setText(checkStringNull(objR.getString("store_collect")));
//是否关注,1是、0不是
                            if (1 == objR.optInt("is_collect")) {
                                txtGz.setText("已关注");
                                txtGz.setTag(1);
                            } else {
                                txtGz.setText("关注");
                                txtGz.setTag(0);
                            }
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

    //获取空判断
    private String checkStringNull(String info) {
        // Both empty strings and the literal text "null" that some JSON fields carry are shown as
        // blank.
        if (TextUtils.isEmpty(info) || TextUtils.equals("null", info)) {
            info = "";
        }
        return info;
    }

    private void initDataNet(Map<String, Object> params) {
        // This writes store_id and the page into the map passed in, which is the shared filter
        // map, so those keys stay in it for later requests.
        params.put("store_id", dataStoreId);
        params.put("p", mPageNo);
        Log.i("sun", "页数==" + mPageNo);
        DyXUtilsUtil.getInstance(mContext).setLog(false).requestGet(ConstantUtil.host + "Store/store_goods", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject objR = new JSONObject(result);
                        //总页数
                        pageData = objR.optInt("pagecount");
                        // Page 1 replaces the rows and later pages add to them; the list is
                        // cleared only once the response arrives.
                        if (mPageNo == 1) {
                            mList.clear();
                        }
                        try {
                            JSONArray aryC = objR.getJSONArray("info");
                            if (aryC != null && aryC.length() > 0) {
                                // Two items are read per pass: the loop's j++ plus the one inside.
                                // Even indexes fill the left slot and odd ones the right, so five
                                // items make rows (0,1), (2,3), (4,null).
                                for (int j = 0; j < aryC.length(); j++) {
                                    JSONObject objA = aryC.getJSONObject(j);
                                    StoreInfoGoodsBean goodsL = null;
                                    StoreInfoGoodsBean goodsR = null;
                                    if (j % 2 == 0) {
                                        goodsL = newGoods(objA);
                                    } else {
                                        goodsR = newGoods(objA);
                                    }
                                    //2个对象赋值
                                    j++;
                                    // With an odd item count the last row keeps a null right slot.
                                    if (j < aryC.length()) {
                                        JSONObject objB = aryC.getJSONObject(j);
                                        if (j % 2 == 0) {
                                            goodsL = newGoods(objB);
                                        } else {
                                            goodsR = newGoods(objB);
                                        }
                                    }
                                    StoreInfoBean beanG = new StoreInfoBean();
                                    beanG.setGoods1(goodsL);
                                    beanG.setGoods2(goodsR);
                                    // If an item lacks a required key, newGoods returns null, so
                                    // that slot is null rather than the row being dropped.
                                    mList.add(beanG);
                                }
                            }
                        } catch (Exception e) {
                            Log.i("sun", "内部异常==" + e);
                            e.printStackTrace();
                            ToastUtils.showToast(mContext, "网络故障101");
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // A failed page-1 response empties the list and shows the server text as a
                        // toast; a failure on a later page keeps the rows already loaded.
                        if (mPageNo == 1) {
                            mList.clear();
                        }
                        mAdapter.notifyDataSetChanged();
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

    //商品处理
    private StoreInfoGoodsBean newGoods(JSONObject objA) {
        StoreInfoGoodsBean goodsR;
        // Any missing key makes the whole item null, so the adapter has to handle null goods.
        try {
            goodsR = new StoreInfoGoodsBean();
            goodsR.setGoods_id(objA.getString("goods_id"));
            goodsR.setGoods_name(objA.getString("goods_name"));
            goodsR.setGoods_price(objA.getString("goods_price"));
            goodsR.setS(objA.getString("s"));
            goodsR.setZy(objA.getString("zy"));
            goodsR.setGoods_ad(objA.getString("goods_ad"));
            String strImg = objA.getString("goods_image");
            goodsR.setGoods_image(strImg);
        } catch (Exception e) {
            goodsR = null;
        }
        return goodsR;
    }


    private void initData() {

        // Sort and self-run filter options are built in the code; each entry's key and id become a
        // request parameter when picked. The category options come from the server through
        // initType.
        listMoren.add(new AllModel("默认排序", "0", "goods_salenum", false, null));
        listMoren.add(new AllModel("销量从高到低", "1", "goods_salenum", false, null));
        listMoren.add(new AllModel("销量从低到高", "2", "goods_salenum", false, null));
        listJifen.add(new AllModel("自营", "1", "is_ziying", false, null));
        listJifen.add(new AllModel("非自营", "2", "is_ziying", false, null));
        initType();
    }

    private void initPop() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_hai_market, null);
        popupWindow = new PopupWindow(mContext);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        /* 筛选*/
        View conditionView = LayoutInflater.from(mContext).inflate(R.layout.pop_hai_shaixuan, null);
        lvCondition = (ListView) conditionView.findViewById(R.id.lv_shaixuan);
        selectadapter = new HaiMarketConditionAdapter(mContext, listShow);
        lvCondition.setAdapter(selectadapter);
        lvCondition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All flags in every filter list are cleared before the picked one is set, so only
                // one option across all popups shows as selected, even though the map still holds
                // earlier keys.
                initStatus();
                if (listShow.size() > 0) {
                    for (int i = 0; i < listShow.size(); i++) {
                        AllModel model = listShow.get(i);
                        if (i == position) {
                            model.select = true;
                            // Picking an option replaces the value for its key only, for example a
                            // new sort order keeps an earlier category id.
                            map.put(model.time, model.id);
                        } else {
                            model.select = false;
                        }
                    }
                    // A new filter always restarts at page 1, so the callback replaces the list.
                    mPageNo = 1;
                    initDataNet(map);
                    selectadapter.notifyDataSetChanged();
                }
                if (popCondition != null) {
                    popCondition.dismiss();
                }
            }
        });
        // A reference to the list's LayoutParams is kept so the tab clicks can resize the list
        // before showing the popup.
        layoutParams = lvCondition.getLayoutParams();
        popCondition = new PopupWindow(mContext);
        popCondition.setContentView(conditionView);
        popCondition.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popCondition.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable with a transparent background drawable, so a touch outside or the back key
        // closes the popup.
        popCondition.setFocusable(true);
        popCondition.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Clears the selected flag in all three option lists; onItemClick then marks only the chosen
     * entry.
     */
    private void initStatus() {
        for (int i = 0; i < listJifen.size(); i++) {
            AllModel model = listJifen.get(i);
            model.select = false;
        }
        for (int i = 0; i < listMoren.size(); i++) {
            AllModel model = listMoren.get(i);
            model.select = false;
        }
        for (int i = 0; i < listFenlei.size(); i++) {
            AllModel model = listFenlei.get(i);
            model.select = false;
        }

    }

    private void initType() {
        Map<String, Object> params = new HashMap<>();
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Show/goods_class", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject jb = new JSONObject(result);
                        JSONArray js = jb.getJSONArray("info");
                        for (int i = 0; i < js.length(); i++) {
                            JSONObject bean = js.getJSONObject(i);
                            AllModel model = new AllModel();
                            model.name = bean.getString("gc_name");
                            model.id = bean.getString("gc_id");
                            // Every category uses the key gc_id, so picking another category
                            // replaces the earlier category in the request map.
                            model.time = "gc_id";
                            model.select = false;
                            listFenlei.add(model);
                        }
                        selectadapter.notifyDataSetChanged();
                    } else {
                        com.galdetra.applib.util.ToastUtils.showToast(mContext, result);
                    }

                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    com.galdetra.applib.util.ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // Only states 3 and 4 show a toast here; unlike the other requests, this one never
                // shows the loading view.
                if (state != 1 && (state == 4 || state == 3)) {
                    com.galdetra.applib.util.ToastUtils.showToast(mContext, strError);
                }
            }
        });

    }


}
