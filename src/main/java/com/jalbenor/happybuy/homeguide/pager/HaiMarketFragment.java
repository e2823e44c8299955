/*
 * Shows a paged two-column grid of goods fetched from the Goods/goodslist endpoint, with a header
 * of four filter buttons and a title bar that opens a small menu popup. The base pager calls
 * titleBarSet, headView, recyclerSet and fromNetGetData; titleBarSet builds both popups through
 * initPop, and fromNetGetData fills the filter groups, starts the category fetch and loads page
 * one. Each filter choice writes into the shared map, resets page to 1 and calls initNetData,
 * which strips empty keys, sends the map and either replaces or extends listData. The fields page
 * and all keep the paging position and the server's page count between refresh and load-more
 * calls.
 */
package com.jalbenor.happybuy.homeguide.pager;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.sms.SMSCentreActivity;
import com.jalbenor.happybuy.gouwuche.MyGouWuCheActivity;
import com.jalbenor.happybuy.homeguide.guidadapter.HaiMarketConditionAdapter;
import com.jalbenor.happybuy.homeguide.guidadapter.MarketAdapter;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.main.bean.MainModelBean;
import com.jalbenor.happybuy.mall.SearchFindActivity;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.OnViewClickedListener;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.recycler.adapters.AnimationAdapter;
import com.galdetra.applib.recycler.adapters.SlideInLeftAnimationAdapter;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;
import com.galdetra.applib.recycler.refreshi.OnLoadMoreListener;
import com.galdetra.applib.recycler.refreshi.OnRefreshListener;
import com.galdetra.applib.recycler.refreshi.widget.footer.LoadMoreFooterView;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBaseRecyclerPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HaiMarketFragment extends DyBaseRecyclerPager implements View.OnClickListener {
    /**
     * Base filter chosen by the caller through setType before data loads; putBaseFilter turns it
     * into a type or gc_id request key.
     */
    private String type;
    private MarketAdapter adapter;
    // PopupWindow
    private PopupWindow popupWindow;
    private RelativeLayout rlSearch, rlShou, rlSms;

    /**
     * Header view with the four filter buttons; built once in headView and also used as the anchor
     * that popCondition drops down from.
     */
    private View headV;
    private RelativeLayout rlMoren, rlJifen, rlFenlei, rlZiying;
    private TextView tvMoren, tvJifen, tvFenlei, tvZiYing;

    // 其他条件筛选
    private DisplayMetrics dm;
    private ListView lvCondition;
    private HaiMarketConditionAdapter selectadapter;

    // 默认条件筛选
    private PopupWindow popCondition;

    private String key, value;
    /**
     * Layout params of lvCondition, read once in initPop and resized in onClick before each
     * showing of popCondition.
     */
    private ViewGroup.LayoutParams layoutParams;

    /**
     * Goods shown by adapter; initNetData clears it when page is 1 and appends to it on later
     * pages.
     */
    private List<AllModel> listData = new ArrayList<>();
    private LoadMoreFooterView loadMoreFooterView;

    /**
     * Set in the title click handler to whether the menu popup is about to be shown; only that
     * handler reads it.
     */
    private boolean isShow = false;

    /**
     * Filter groups shown in popCondition. listShow holds the same AllModel objects while a group
     * is open, so select flags toggled in the popup stay on the group's own entries.
     */
    private List<AllModel> listMoren = new ArrayList<>();
    private List<AllModel> listZiYing = new ArrayList<>();
    private List<AllModel> listJifen = new ArrayList<>();
    private List<AllModel> listFenlei = new ArrayList<>();

    // 筛选条件类容
    private List<AllModel> listShow = new ArrayList<>();


    /**
     * Page count from the last successful goodslist response; load-more stops asking once page
     * reaches it.
     */
    private int all = 1;
    /**
     * Page to request next, sent as the p parameter; reset to 1 on refresh and on every filter
     * click.
     */
    private int page = 1;
    /**
     * Request parameters shared by refresh, load-more and filter clicks; keys hold null until a
     * filter sets them, and initNetData removes empty keys before each request.
     */
    private Map<String, Object> map = new HashMap<>();

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected View titleBarSet() {
        // initPop runs first because the click listener below uses popupWindow, and the header
        // buttons later open popCondition.
        initPop();
        dm = new DisplayMetrics();
        // The screen metrics filled into dm give the width used to place the menu popup.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("\u55e8\u5478\u5546\u57ce");
        titleText.setTxtTitleEdtR(R.mipmap.gengd, null);
        titleText.setTxtTitleSetR(R.mipmap.gouwch, null);
        titleText.setShowIcon(true, true, true);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back && pageClickListener != null) {
                    pageClickListener.operate(0, "\u55e8\u5478\u8d85\u5e02");
                }
                if (btv.getId() == R.id.title_bar_edt) {
                    // Shows the menu when it is hidden and hides it when it is showing.
                    isShow = !popupWindow.isShowing();
                    if (isShow) {
                        // The x offset of widthPixels - 10 pushes the popup toward the right edge;
                        // on a 1080-pixel-wide screen the offset is 1070 pixels from the title's
                        // left.
                        popupWindow.showAsDropDown(titleText, dm.widthPixels - 10, 0);
                    } else {
                        popupWindow.dismiss();
                    }
                }
                if (btv.getId() == R.id.title_bar_set) {
                    // The cart opens only for a logged-in user; CheckLogin shows a toast and
                    // returns false otherwise.
                    if (CheckLogin()) {
                        Intent intent = new Intent(getActivity(), MyGouWuCheActivity.class);
                        intent.putExtra("tab", "购物车");
                        intent.putExtra("id", "0");
                        startActivity(intent);
                    }
                }

            }
        });
        return titleText;
    }

    @Override
    protected View headView(ViewGroup group) {
        // The header is inflated once and kept, so later calls return the same view with its click
        // listeners already set.
        if (headV == null) {
            headV = LayoutInflater.from(mContext).inflate(R.layout.fragment_hai_market, null);
            rlMoren = (RelativeLayout) headV.findViewById(R.id.rl_moren);
            rlJifen = (RelativeLayout) headV.findViewById(R.id.rl_jifen);
            rlFenlei = (RelativeLayout) headV.findViewById(R.id.rl_fenlei);
            rlZiying = (RelativeLayout) headV.findViewById(R.id.rl_ziying);

            tvMoren = (TextView) headV.findViewById(R.id.tv_moren);
            tvJifen = (TextView) headV.findViewById(R.id.tv_jifen);
            tvFenlei = (TextView) headV.findViewById(R.id.tv_fenlei);
            tvZiYing = (TextView) headV.findViewById(R.id.tv_ziying);

            // rlZiying is made visible in code, so the fourth filter button shows whatever its
            // layout default is.
            rlZiying.setVisibility(View.VISIBLE);
            rlMoren.setOnClickListener(this);
            rlJifen.setOnClickListener(this);
            rlFenlei.setOnClickListener(this);
            rlZiying.setOnClickListener(this);
        }
        return headV;
    }

    /**
     * Rebuilds the fixed filter groups and starts the category fetch. The lists are cleared first
     * so a reload does not add the entries twice; within each group the entries share their last
     * constructor argument, and their ids are the values the click handler sends as goods_salenum,
     * is_goods or is_ziying.
     */
    private void initData() {
        listMoren.clear();
        listFenlei.clear();
        listJifen.clear();
        listZiYing.clear();

        listZiYing.add(new AllModel("自营", "1", "0", false, "4"));
        listZiYing.add(new AllModel("非自营", "2", "0", false, "4"));

        listMoren.add(new AllModel("默认排序", "0", "0", false, "1"));
        listMoren.add(new AllModel("销量从高到低", "1", "0", false, "1"));
        listMoren.add(new AllModel("销量从低到高", "2", "0", false, "1"));

        listJifen.add(new AllModel("价格从高到低", "1", "0", false, "2"));
        listJifen.add(new AllModel("价格从低到高", "2", "0", false, "2"));
        initType();
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {

        // Every filter key starts as null; initNetData drops empty keys, so the first request
        // sends only p and whatever putBaseFilter adds.
        map.put("gc_id", null);
        map.put("type", null);
        map.put("is_ziying", null);
        map.put("is_goods", null);
        map.put("goods_salenum", null);

        // Two columns, so each row of the grid holds two goods.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, which makes initNetData replace listData instead of
                // appending.
                page = 1;
                initNetData(map);
            }
        });
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                // Example: with all = 3 and page = 2, page becomes 3 and that page is fetched;
                // when page is already 3 the footer shows the end state and no request is sent.
                if (page < all) {
                    page++;
                    initNetData(map);
                    // The footer is hidden after one second whether or not the request has
                    // returned.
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

        adapter = new MarketAdapter(listData, mContext);
        adapter.setOnViewClickedlistener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View view) {
                // The goods id is parsed as an int for the page callback, so a non-numeric
                // goods_id throws NumberFormatException here; model.status is the "0" set by
                // initNetData.
                AllModel model = listData.get(position);
                if (pageClickListener != null) {
                    pageClickListener.operate(Integer.parseInt(model.id), "\u55e8\u5478\u8d85\u5e02\u8df3\u8f6c\u8be6\u60c5" + model.status);
                }
            }
        });
        // The grid adapter is wrapped so items slide in from the left over 500 ms with a mild
        // overshoot.
        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(adapter);
        adapterAnim.setFirstOnly(false);
        adapterAnim.setDuration(500);
        adapterAnim.setInterpolator(new OvershootInterpolator(.5f));
        mRecycler.setIAdapter(adapterAnim);
        mRecycler.setLoadMoreEnabled(true);
        mRecycler.setRefreshEnabled(true);
    }

    /**
     * Builds a MainModelBean from a name and drawable, then sets its page tab and type.
     */
    private MainModelBean newModel(String name, String page, int drw, String type) {
        MainModelBean beanI = new MainModelBean(name, drw);
        beanI.setPageTab(page);
        beanI.setType(type);
        return beanI;
    }

    @Override
    protected void fromNetGetData() {
        // initData also starts the asynchronous category fetch.
        initData();
        // putBaseFilter runs after initData and before the first request, so page one is already
        // limited by type.
        putBaseFilter();
        initNetData(map);
    }

    /**
     * Puts the base filter chosen from type. The two named tabs map to "tj" and "new", "0" means
     * no base filter, and any other value is sent as a category id.
     */
    private void putBaseFilter() {
        if (TextUtils.equals("推荐商品", type)) {
            map.put("type", "tj");
        } else if (TextUtils.equals("最新上架", type)) {
            map.put("type", "new");
        } else if (!TextUtils.equals("0", type)) {
            // A null type also reaches this branch, since TextUtils.equals("0", null) is false; it
            // puts a null gc_id, which initNetData then drops.
            map.put("gc_id", type);
        }
    }

    private void initPop() {
        // Builds both popups: the title menu with search, home and message rows, and the filter
        // list popup backed by listShow.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_hai_market, null);
        rlSearch = (RelativeLayout) contentView.findViewById(R.id.rl_search);
        rlShou = (RelativeLayout) contentView.findViewById(R.id.rl_home);
        rlSms = (RelativeLayout) contentView.findViewById(R.id.rl_sms);
        rlSearch.setOnClickListener(this);
        rlShou.setOnClickListener(this);
        rlSms.setOnClickListener(this);
        popupWindow = new PopupWindow(mContext);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Both popups get a transparent background drawable.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        View conditionView = LayoutInflater.from(mContext).inflate(R.layout.pop_hai_shaixuan, null);
        lvCondition = (ListView) conditionView.findViewById(R.id.lv_shaixuan);
        selectadapter = new HaiMarketConditionAdapter(mContext, listShow);
        lvCondition.setAdapter(selectadapter);
        lvCondition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the clicked row toggles; every other row in the open group has its flag
                // cleared, so at most one entry of that group stays selected.
                if (listShow.size() > 0) {
                    for (int i = 0; i < listShow.size(); i++) {
                        AllModel model = listShow.get(i);
                        if (i == position) {
                            page = 1;
                            // The branches map each group to one request key: status 1 to
                            // goods_salenum, 2 to is_goods, 3 to gc_id and 4 to is_ziying, and
                            // each path resets page to 1 before fetching.
                            if (model.select) {
                                model.select = false;
                                if (TextUtils.equals(model.status, "1")) {
                                    // Deselecting the default-sort entry resets every filter key
                                    // to null, except that gc_id and type return to the base
                                    // filter that putBaseFilter puts.
                                    if (TextUtils.equals(model.id, "0")) {
                                        map.put("gc_id", null);
                                        map.put("type", null);
                                        putBaseFilter();
                                        map.put("is_ziying", null);
                                        map.put("is_goods", null);
                                        map.put("goods_salenum", null);
                                        page = 1;
                                        initNetData(map);
                                    } else {
                                        // Deselecting a sales order drops only goods_salenum; the
                                        // other filters stay in the map.
                                        map.remove("goods_salenum");
                                        page = 1;
                                        initNetData(map);
                                    }
                                } else if (TextUtils.equals(model.status, "2")) {
                                    map.remove("is_goods");
                                    page = 1;
                                    initNetData(map);
                                } else if (TextUtils.equals(model.status, "3")) {
                                    // Deselecting a category removes gc_id entirely, including a
                                    // category id that putBaseFilter had put.
                                    map.remove("gc_id");
                                    page = 1;
                                    initNetData(map);
                                } else if (TextUtils.equals(model.status, "4")) {
                                    map.remove("is_ziying");
                                    page = 1;
                                    initNetData(map);
                                }
                            } else {
                                model.select = true;
                                if (TextUtils.equals(model.status, "1")) {
                                    // Selecting the default sort entry drops any sales order
                                    // instead of sending id 0.
                                    if (TextUtils.equals(model.id, "0")) {
                                        map.remove("goods_salenum");
                                        page = 1;
                                        initNetData(map);
                                    } else {
                                        map.put("goods_salenum", model.id);
                                        page = 1;
                                        initNetData(map);
                                    }
                                } else if (TextUtils.equals(model.status, "2")) {
                                    map.put("is_goods", model.id);
                                    page = 1;
                                    initNetData(map);
                                } else if (TextUtils.equals(model.status, "3")) {
                                    // A chosen category replaces any gc_id from the base filter;
                                    // for example, type "12" puts gc_id 12, and then picking
                                    // category 5 requests gc_id 5.
                                    map.put("gc_id", model.id);
                                    page = 1;
                                    initNetData(map);
                                } else if (TextUtils.equals(model.status, "4")) {
                                    map.put("is_ziying", model.id);
                                    page = 1;
                                    initNetData(map);
                                }
                            }
                        } else {
                            model.select = false;
                        }
                    }
                    // Refreshes the popup rows so their check state matches the select flags.
                    selectadapter.notifyDataSetChanged();
                }

                // The popup closes after any row click, whether or not anything was toggled.
                if (popCondition != null) {
                    popCondition.dismiss();
                }
            }
        });
        // These params are read once here and mutated in onClick before each showing of
        // popCondition.
        layoutParams = lvCondition.getLayoutParams();
        popCondition = new PopupWindow(mContext);
        popCondition.setContentView(conditionView);
        popCondition.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popCondition.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popCondition.setFocusable(true);
        popCondition.setBackgroundDrawable(new ColorDrawable(0));
    }


    /**
     * Clears the select flag on every entry of all four filter groups.
     */
    private void initStatus() {
        for (int i = 0; i < listZiYing.size(); i++) {
            AllModel model = listZiYing.get(i);
            model.select = false;
        }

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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_sms:
                if (CheckLogin()) {
                    Intent intent = new Intent(getActivity(), SMSCentreActivity.class);
                    startActivity(intent);
                }

                // The menu is dismissed whether or not the login check passed.
                popupWindow.dismiss();
                break;
            case R.id.rl_ziying:
                // Each filter button sets the list to full screen width, copies its group into
                // listShow and shows the popup below the header, 16 pixels higher so the two
                // overlap.
                layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lvCondition.setLayoutParams(layoutParams);
                listShow.clear();
                Log.i("sun", "自营长度==" + listZiYing.size());
                for (int i = 0; i < listZiYing.size(); i++) {
                    AllModel model = listZiYing.get(i);
                    listShow.add(model);
                }
                selectadapter.notifyDataSetChanged();
                popCondition.showAsDropDown(headV, 0, -16);
                break;
            case R.id.rl_moren:
                layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lvCondition.setLayoutParams(layoutParams);
                listShow.clear();
                Log.i("sun", "默认长度==" + listMoren.size());
                for (int i = 0; i < listMoren.size(); i++) {
                    AllModel model = listMoren.get(i);
                    listShow.add(model);
                }
                selectadapter.notifyDataSetChanged();
                popCondition.showAsDropDown(headV, 0, -16);
                break;
            case R.id.rl_jifen:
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
                popCondition.showAsDropDown(headV, 0, -16);
                break;
            case R.id.rl_fenlei:
                layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                // The category list is held at 700 raw pixels tall, while the other groups wrap
                // their content; the category group comes from the server and can hold many
                // entries.
                layoutParams.height = 700;
                lvCondition.setLayoutParams(layoutParams);
                listShow.clear();
                Log.i("sun", "分类长度==" + listFenlei.size());
                for (int i = 0; i < listFenlei.size(); i++) {
                    AllModel model = listFenlei.get(i);
                    listShow.add(model);
                }
                selectadapter.notifyDataSetChanged();
                popCondition.showAsDropDown(headV, 0, -16);
                break;
            case R.id.rl_search:
                popupWindow.dismiss();
                startActivity(new Intent(mContext, SearchFindActivity.class));
                break;
            case R.id.rl_home:
                popupWindow.dismiss();
                // Home closes the hosting activity.
                getActivity().finish();
                break;
        }
    }


    /**
     * Treats the user as logged in when a non-empty uId is stored in shared preferences.
     */
    private boolean CheckLogin() {
        String uid = SharePreferenceUtil.getInstance(mContext).getString("uId");
        if (TextUtils.isEmpty(uid)) {
            ToastUtils.showToast(mContext, "请先进行登录操作");
            return false;
        }
        return true;
    }


    /**
     * Posts with no parameters and appends one status-3 entry to listFenlei for each item of the
     * info array; rtnMsg "1" marks success, and any other value shows result0 as a toast.
     */
    private void initType() {
        Map<String, Object> params = new HashMap<>();
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Show/goods_class", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result0, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONArray js = new JSONObject(result0).getJSONArray("info");
                        for (int i = 0; i < js.length(); i++) {
                            JSONObject bean = js.getJSONObject(i);
                            AllModel model = new AllModel();
                            model.name = bean.getString("gc_name");
                            model.id = bean.getString("gc_id");
                            model.status = "3";
                            model.select = false;
                            listFenlei.add(model);
                        }
                        // listShow copies group entries only when a button is pressed, so a
                        // category popup that is already open shows the new entries only after its
                        // button is pressed again.
                        selectadapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(mContext, result0);
                    }
                } catch (Exception e) {
                    // Parse errors, such as a missing info array or gc_name field, are logged and
                    // shown as a generic network toast.
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // States 3 and 4 show the error text; all other states are ignored.
                if (state != 1 && (state == 4 || state == 3)) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    /**
     * Sends the current filters with page number p. The map passed in is the shared field, so the
     * keys removed here are also gone for later calls.
     */
    private void initNetData(Map<String, Object> params) {
        showViewLoading(true);
        params.put("p", page);
        String fenlei = (String) params.get("gc_id");
        String tuijian = (String) params.get("type");
        String ziying = (String) params.get("is_ziying");
        String jiage = (String) params.get("is_goods");
        String xiaoliang = (String) params.get("goods_salenum");

        // Empty or null values are removed so the server only sees active filters; for example,
        // with the first named tab and no filter chosen, only type=tj and p=1 remain.
        if (TextUtils.isEmpty(fenlei)) {
            params.remove("gc_id");
        }
        if (TextUtils.isEmpty(tuijian)) {
            params.remove("type");
        }
        if (TextUtils.isEmpty(ziying)) {
            params.remove("is_ziying");
        }
        if (TextUtils.isEmpty(jiage)) {
            params.remove("is_goods");
        }
        if (TextUtils.isEmpty(xiaoliang)) {
            params.remove("goods_salenum");
        }
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestGet(ConstantUtil.host + "Goods/goodslist", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        // pagecount is stored in all for the load-more check.
                        all = object.getInt("pagecount");
                        // Page 1 replaces the list; later pages append to it.
                        if (page == 1) {
                            listData.clear();
                        }
                        JSONArray js = object.getJSONArray("info");
                        for (int i = 0; i < js.length(); i++) {
                            JSONObject bean = js.getJSONObject(i);
                            AllModel model = new AllModel();
                            model.name = bean.getString("goods_name");
                            model.id = bean.getString("goods_id");
                            model.price = bean.getString("goods_price");
                            model.path = bean.getString("goods_image");
                            // The status "0" is appended to the string the item click callback
                            // passes on.
                            model.status = "0";
                            listData.add(model);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // On a non-success response page 1 still empties the grid, and result is
                        // shown as the message.
                        if (page == 1) {
                            listData.clear();
                        }
                        adapter.notifyDataSetChanged();
                        com.galdetra.applib.util.ToastUtils.showToast(mContext, result);
                    }


                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    com.galdetra.applib.util.ToastUtils.showToast(mContext, "网络故障101");
                }

            }

            @Override
            public void onLoadState(int state, String strError) {
                // The loading view is hidden on each state change and shown again for state 1;
                // states 3 and 4 also show the error text.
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
