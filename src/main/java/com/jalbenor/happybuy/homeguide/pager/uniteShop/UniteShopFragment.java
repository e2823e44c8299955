/*
 * Shows a paged list of stores from the store-list endpoint, with a header of three filter buttons
 * that share one drop-down option list and a title bar with a menu popup and a cart button.
 * titleBarSet calls initPop first, which builds both popups and the fields that the header clicks
 * and the category reply rely on. headView fills the option lists once, recyclerSet wires
 * pull-to-refresh and load-more, and fromNetGetData loads page 1 with no filter. Picking an option
 * stores a parameter name and value in key and value, and refresh and load-more send them again.
 * initNetData tags each page-1 request with a generation number so replies from a replaced query
 * are dropped, while later pages append to listData.
 */
package com.jalbenor.happybuy.homeguide.pager.uniteShop;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.OrderModel;
import com.jalbenor.happybuy.account.sms.SMSCentreActivity;
import com.jalbenor.happybuy.gouwuche.MyGouWuCheActivity;
import com.jalbenor.happybuy.homeguide.guidadapter.HaiMarketConditionAdapter;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.homeguide.pager.uniteShop.adapter.UniteAdapter;
import com.jalbenor.happybuy.mall.SearchFindActivity;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.OnViewClickedListener;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.recycler.animators.SlideInLeftAnimator;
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

/**
 * 联盟商家
 */
public class UniteShopFragment extends DyBaseRecyclerPager implements View.OnClickListener {

    /**
     * Renders listData; each accepted reply calls notifyDataSetChanged on it after listData is
     * updated.
     */
    private UniteAdapter adapter;
    private String condition;
    /**
     * Screen metrics read in titleBarSet; their width sets the menu popup's horizontal offset.
     */
    private DisplayMetrics dm;
    @Override
    protected View titleBarSet() {
        // Must run before the title listener can touch popupWindow and before header clicks use
        // lvCondition, layoutParams and selectadapter, since initPop is the only place those are
        // created.
        initPop();
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        DyTitleText title = new DyTitleText(mContext);
        title.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        title.setTxtTitleName("联盟商家");
        title.setTxtTitleEdtR(R.mipmap.gengd, null);
        title.setTxtTitleSetR(R.mipmap.gouwch, null);
        title.setShowIcon(true, true, true);
        title.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        title.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View v) {
                // The inner if is this statement's whole body, so a back tap only calls
                // pageClickListener, with 0 and the page title, when a listener is set.
                if (v.getId() == R.id.title_bar_back)
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "联盟商家");
                    }
                if(v.getId() == R.id.title_bar_edt){
                    // isShow follows whether the menu is showing now, so the same button
                    // closes it on the next tap.
                    isShow = !popupWindow.isShowing();
                    if (isShow) {
                        // Drops the menu below the title bar, shifted right by the screen width
                        // minus 10 px.
                        popupWindow.showAsDropDown(title, dm.widthPixels - 10, 0);
                    } else {
                        popupWindow.dismiss();
                    }
                }
                if(v.getId() == R.id.title_bar_set){
                    // The cart opens only when CheckLogin finds a stored uId; otherwise it has
                    // already shown a toast and nothing opens.
                    if(CheckLogin()){
                        Intent intent = new Intent(getActivity(), MyGouWuCheActivity.class);
                        intent.putExtra("tab", "购物车");
                        intent.putExtra("id", "0");
                        startActivity(intent);
                    }
                }
            }
        });
        return title;
    }


    private boolean isShow = false;
    private PopupWindow popupWindow;
    /**
     * rlShou holds the rl_home row of the menu.
     */
    private RelativeLayout rlSearch, rlShou, rlSms;


    @Override
    protected View headView(ViewGroup parent) {
        // The header is built once, so initData, and with it initType, runs only on the first call
        // and the option lists are not filled twice.
        if (headV == null) {
            headV = LayoutInflater.from(mContext).inflate(R.layout.fragment_hai_market, null);
            rlMoren = (RelativeLayout) headV.findViewById(R.id.rl_moren);
            rlJifen = (RelativeLayout) headV.findViewById(R.id.rl_jifen);
            rlFenlei = (RelativeLayout) headV.findViewById(R.id.rl_fenlei);
            tvMoren = (TextView) headV.findViewById(R.id.tv_moren);
            tvJifen = (TextView) headV.findViewById(R.id.tv_jifen);
            tvJifen.setText("自营");
            tvFenlei = (TextView) headV.findViewById(R.id.tv_fenlei);
            rlMoren.setOnClickListener(this);
            rlJifen.setOnClickListener(this);
            rlFenlei.setOnClickListener(this);
            initData();
        }
        return headV;
    }

    /**
     * key is the request parameter name and value its value, both set only when an option is
     * tapped; refresh and load-more resend them, while fromNetGetData passes null without clearing
     * them.
     */
    private String key, value;

    private void initData() {
        listMoren.add(new AllModel("默认排序", null, null, false, null));
        listMoren.add(new AllModel("销量从高到低", "1", "store_sales", false, null));
        listMoren.add(new AllModel("销量从低到高", "2", "store_sales", false, null));
        listJifen.add(new AllModel("自营", "1", "is_ziying", false, null));
        listJifen.add(new AllModel("非自营", "2", "is_ziying", false, null));
        // listFenlei stays empty until the category request started here returns.
        initType();
    }

    private RelativeLayout rlMoren, rlJifen, rlFenlei;
    private TextView tvMoren, tvJifen, tvFenlei;
    private PopupWindow popCondition;
    private ListView lvCondition;
    private HaiMarketConditionAdapter selectadapter;
    /**
     * Store rows shared with UniteAdapter; emptied only when an accepted reply is for page 1.
     */
    private List<OrderModel> listData = new ArrayList<>();
    private List<AllModel> listMoren = new ArrayList<>();
    private List<AllModel> listJifen = new ArrayList<>();
    private List<AllModel> listFenlei = new ArrayList<>();
    /**
     * The list the drop-down shows; each header button refills it with the models of one option
     * list, so select flags set through it land on the same objects in that source list.
     */
    private List<AllModel> listShow = new ArrayList<>();

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {

        // 2、线性列表布局
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // 3、底部创建
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        // 4、动画设置
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        // Add and remove animations run for 500 ms each.
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
        // 5、监听器设置
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with the current key and value; that page-1 request
                // also starts a new generation, so late replies for the old query are ignored.
                page = 1;
                initNetData(key, value);
                // The spinner stops after a fixed 1000 ms, whether or not the reply has arrived.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecycler.setRefreshing(false);
                    }
                }, 1000);

            }
        });
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                // all is the pagecount of the last accepted reply, 1 before any, so load-more
                // before the first reply shows the end marker. With all = 3, pages 2 and 3 load,
                // then the next attempt shows THE_END.
                if (page < all) {
                    page++;
                    initNetData(key, value);
                    // The footer is hidden after a fixed 1000 ms, not when the page arrives.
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
        // 6、Adapter设置
        adapter = new UniteAdapter(listData, mContext);
        adapter.setOnViewClickedlistener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View view) {
                OrderModel model = listData.get(position);
            }
        });
        mRecycler.setIAdapter(adapter);
        // 7、启用上拉加载更多功能
        mRecycler.setLoadMoreEnabled(true);
        // 8、启用下拉刷新功能
        mRecycler.setRefreshEnabled(true);
    }

    @Override
    protected void fromNetGetData() {
        // 在此，请求网络数据
        page = 1;
        // Passes no filter; key and value keep any earlier choice, so a later refresh or load-more
        // sends it again.
        initNetData(null, null);
    }

    private View headV;
    private ViewGroup.LayoutParams layoutParams;
    private LoadMoreFooterView loadMoreFooterView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The message screen opens only after a successful login check, but the menu closes
            // either way.
            case R.id.rl_sms:// 消息
                if (CheckLogin()) {
                    Intent intent = new Intent(getActivity(), SMSCentreActivity.class);
                    startActivity(intent);
                }
                popupWindow.dismiss();
                break;
            case R.id.rl_moren:
                // Each of the three header buttons works the same way: full-screen width for the
                // list, its own label in red and the others grey, its option list copied into
                // listShow, then the drop-down shown 16 px up over the header's bottom edge.
                layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                lvCondition.setLayoutParams(layoutParams);
                tvMoren.setTextColor(getResources().getColor(R.color.little_red));
                tvJifen.setTextColor(getResources().getColor(R.color.text_black54));
                tvFenlei.setTextColor(getResources().getColor(R.color.text_black54));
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
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                lvCondition.setLayoutParams(layoutParams);
                tvMoren.setTextColor(getResources().getColor(R.color.text_black54));
                tvJifen.setTextColor(getResources().getColor(R.color.little_red));
                tvFenlei.setTextColor(getResources().getColor(R.color.text_black54));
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
                // The category list gets a fixed 700 px height, while the other two wrap their
                // content.
                layoutParams.height = 700;
                lvCondition.setLayoutParams(layoutParams);
                tvMoren.setTextColor(getResources().getColor(R.color.text_black54));
                tvJifen.setTextColor(getResources().getColor(R.color.text_black54));
                tvFenlei.setTextColor(getResources().getColor(R.color.little_red));
                listShow.clear();
                Log.i("sun", "分类长度==" + listFenlei.size());
                for (int i = 0; i < listFenlei.size(); i++) {
                    AllModel model = listFenlei.get(i);
                    listShow.add(model);
                }
                selectadapter.notifyDataSetChanged();
                popCondition.showAsDropDown(headV, 0, -16);
                break;
            case R.id.rl_search:// 搜索
                popupWindow.dismiss();
                startActivity(new Intent(mContext, SearchFindActivity.class));
                break;
            case R.id.rl_home: // 首页
                popupWindow.dismiss();
                // The home row closes the menu and finishes the hosting activity.
                getActivity().finish();
                break;
        }
    }

    /**
     * Logged in means a non-empty uId string in shared preferences; a missing one also shows a
     * toast asking the user to log in.
     */
    private boolean CheckLogin() {
        boolean isLogin = true;
        String uid = SharePreferenceUtil.getInstance(mContext).getString("uId");
        if (TextUtils.isEmpty(uid)) {
            ToastUtils.showToast(mContext, "请先进行登录操作");
            isLogin = false;
        }
        return isLogin;
    }

    private void initPop() {
        View viewMine = LayoutInflater.from(mContext).inflate(R.layout.pop_hai_market, null);
        rlSearch = (RelativeLayout) viewMine.findViewById(R.id.rl_search);
        rlShou = (RelativeLayout) viewMine.findViewById(R.id.rl_home);
        rlSms = (RelativeLayout) viewMine.findViewById(R.id.rl_sms);
        rlSearch.setOnClickListener(this);
        rlShou.setOnClickListener(this);
        rlSms.setOnClickListener(this);
        // A focusable popup with a transparent background drawable; the drawable lets outside taps
        // dismiss it.
        popupWindow = new PopupWindow(mContext);
        popupWindow.setContentView(viewMine);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        /**
         * 筛选pop
         */
        View conditionView = LayoutInflater.from(mContext).inflate(R.layout.pop_hai_shaixuan, null);
        lvCondition = (ListView) conditionView.findViewById(R.id.lv_shaixuan);
        selectadapter = new HaiMarketConditionAdapter(mContext, listShow);
        lvCondition.setAdapter(selectadapter);
        lvCondition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears the select flag in all three source lists, so only one option across
                // every filter is marked at a time; the loop then marks the tapped row.
                initStatus();
                if (listShow.size() > 0) {
                    for (int i = 0; i < listShow.size(); i++) {
                        AllModel model = listShow.get(i);
                        if (i == position) {
                            model.select = true;
                            // The model's id becomes the value and its time field the parameter
                            // name; a category with gc_id 5 sends sc_id=5 together with p=1.
                            value = model.id;
                            key = model.time;
                        } else {
                            model.select = false;
                        }
                    }
                    // A new choice restarts at page 1, which also starts a new generation in
                    // initNetData.
                    page = 1;
                    initNetData(key,value);
                    selectadapter.notifyDataSetChanged();
                }
                // The drop-down closes even when listShow was empty and nothing was requested.
                if (popCondition != null) popCondition.dismiss();
            }
        });
        // Captured once from the list view; the header buttons change its width and height and
        // apply it again on each tap.
        layoutParams = lvCondition.getLayoutParams();
        popCondition = new PopupWindow(mContext);
        popCondition.setContentView(conditionView);
        // The condition popup fills the screen; the list inside gets its size from layoutParams.
        popCondition.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popCondition.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popCondition.setFocusable(true);
        popCondition.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Only clears flags; callers must notify selectadapter themselves.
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
        Map<String, Object> map = new HashMap<>();
        // POSTs an empty map to the category endpoint; on type "1" each entry of info becomes an
        // option whose request parameter is sc_id, and any other type toasts the raw result.
        DyXUtilsUtil.getInstance(mContext).setLog(true)
                .requestPost(ConstantUtil.host + "Show/goods_class", map, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String type) {
                        try {
                            if (TextUtils.equals("1", type)) {
                                JSONArray js = new JSONObject(result).getJSONArray("info");
                                for (int i = 0; i < js.length(); i++) {
                                    JSONObject bean = js.getJSONObject(i);
                                    AllModel model = new AllModel();
                                    model.name = bean.getString("gc_name");
                                    model.id = bean.getString("gc_id");
                                    model.time = "sc_id";
                                    model.select = false;
                                    // Appends without clearing; the header is built once, so this
                                    // normally runs once.
                                    listFenlei.add(model);
                                }
                                // listShow holds a copy of the list, so new categories reach the
                                // drop-down only when the third button is tapped again.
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
                    public void onLoadState(int state, String error) {
                        // States 3 and 4 show the error text; other states are ignored.
                        if (state == 4 || state == 3) {
                            com.galdetra.applib.util.ToastUtils.showToast(mContext, error);
                        }
                    }
                });
    }

    /**
     * all is the page count from the server and page is the page to request next; both start at 1.
     */
    private int all = 1, page = 1;
    /**
     * Generation counter: raised by each page-1 request and compared in the reply to drop stale
     * ones.
     */
    private int reqGen = 0;

    private void initNetData(String key, String value) {
        Map<String, Object> map = new HashMap<>();
        // With no parameter name the filter is left out and only the page number is sent.
        if(!TextUtils.isEmpty(key))
        map.put(key, value);
        map.put("p", page);
        // Load-more keeps the current generation, so its pages still count for the query it
        // extends. Example: reqGen is 2, a refresh raises it to 3, and a page-2 reply tagged 2
        // that arrives afterwards is dropped.
        if (page == 1)
            reqGen++;
        final int gen = reqGen;
        // The page is captured at request time, so a reply clears the list by the page it asked
        // for even if page has moved on since.
        final int reqPage = page;
        DyXUtilsUtil.getInstance(mContext).setLog(false)
                .requestGet(ConstantUtil.host + "store/storelist", map, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String type) {
                        if (gen != reqGen)
                            return;
                        try {
                            if (TextUtils.equals("1", type)) {

                                if (reqPage == 1)
                                    listData.clear();
                                // A reply that lists stores hides the notice of an earlier refused one.
                                showEmptyView(false);
                                JSONObject object = new JSONObject(result);
                                // Updates the page limit that load-more checks; a missing key
                                // throws and ends in the generic toast.
                                all = object.getInt("pagecount");
                                JSONArray array = object.getJSONArray("info");
                                for (int i = 0; i < array.length(); i++) {
                                    OrderModel model = new OrderModel();
                                    JSONObject bean = array.getJSONObject(i);
                                    model.name = bean.getString("store_name");
                                    model.id = bean.getString("store_id");
                                    model.path = bean.getString("store_avatar");
                                    model.type = bean.getString("company_type");
                                    model.fensi = bean.getString("store_collect");
                                    model.xiaoliang = bean.getString("store_sales");
                                    // Each store carries its own goods list; a goods entry's
                                    // store_id is kept in pinglun.
                                    JSONArray aar = bean.getJSONArray("goods_list");
                                    for (int k = 0; k < aar.length(); k++) {
                                        JSONObject object1 = aar.getJSONObject(k);
                                        AllModel gmodel = new AllModel();
                                        gmodel.name = object1.getString("goods_name");
                                        gmodel.path = object1.getString("goods_image");
                                        gmodel.id = object1.getString("goods_id");
                                        gmodel.price = object1.getString("goods_price");
                                        gmodel.pinglun = object1.getString("store_id");
                                        model.list.add(gmodel);
                                    }
                                    listData.add(model);
                                }
                                adapter.notifyDataSetChanged();

                            } else {
                                // A refused reply shows the empty view, even when earlier pages
                                // are already listed, until a reply lists stores again.
                                showEmptyView(true, "暂无相关数据");
                                com.galdetra.applib.util.ToastUtils.showToast(mContext, result);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            com.galdetra.applib.util.ToastUtils.showToast(mContext, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String error) {
                        // The loading view shows only while state is 1 and is hidden for every
                        // other state.
                        showViewLoading(false);
                        if (state == 1) {
                            showViewLoading(true);
                        } else if (state == 4 || state == 3) {
                            com.galdetra.applib.util.ToastUtils.showToast(mContext, error);
                        }
                    }
                });
    }

}
