/*
 * Shows a pull-to-refresh, paged list of stores that can be filtered by a category chosen in a
 * drop-down list and by an area returned from a picker activity. `fromNetGetData` loads the
 * categories into `listShow` and page 1 of stores into `listGoods`. Refresh, a category pick and
 * an area result each reset `page` to 1 and call `initNetData`. Load-more advances `page` while it
 * is below `all`, the page count from the last successful reply. `reqGen` is bumped on every
 * page-1 request so that replies from an older query are dropped. The title bar opens a menu
 * pop-up for home, search and messages.
 */
package com.jalbenor.happybuy.homeguide.pager.haipeitao;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.sms.SMSCentreActivity;
import com.jalbenor.happybuy.homeguide.GoodsDetailActivity;
import com.jalbenor.happybuy.homeguide.guidadapter.HaiMarketConditionAdapter;
import com.jalbenor.happybuy.homeguide.guidadapter.HaiTaoAdapter;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.homeguide.model.LocateState;
import com.jalbenor.happybuy.mall.SearchFindActivity;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.OnViewClickedListener;
import com.galdetra.applib.util.ToastUtils;
import com.jalbenor.happybuy.view.MyPop;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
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
 * The base pager calls `titleBarSet`, `headView`, `recyclerSet` and `fromNetGetData`. The fields
 * below are shared between those callbacks and the network replies.
 */
public class HaiTaoFragment extends DyBaseRecyclerPager implements View.OnClickListener {
    private RelativeLayout rlArea;
    private RelativeLayout rlFenlei;
    private TextView tvArea;
    private TextView tvFenlei;
    private MyPop popupWindow;
    private MyPop popCondition;
    private RelativeLayout rlSearch;
    private RelativeLayout rlShou;
    private RelativeLayout rlSms;
    private ListView lvCondition;
    private HaiMarketConditionAdapter selectadapter;
    private List<AllModel> listShow = new ArrayList<>();//店铺分类
    private HaiTaoAdapter adapterGoods;


    private DisplayMetrics dm;
    private boolean isShow = false;
    private List<AllModel> listGoods = new ArrayList<>();//店铺列表
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Total page count, taken from "pagecount" in the last successful store reply. Starting at 1
     * means load-more shows the end footer until a reply raises it.
     */
    private int all = 1;
    private int page = 1;
    /**
     * Generation counter for store queries. It increases only when a page-1 request is sent, and
     * replies carrying an older value are ignored.
     */
    private int reqGen = 0;
    /**
     * Selected category id, sent as `sc_id`. It is null until a category is tapped, and then no
     * category filter is sent.
     */
    private String condition;
    private String address;
    private View headV;

    @Override
    protected View titleBarSet() {
        // `initPop` must run first because the title click handler below uses `popupWindow`, and
        // header clicks use `popCondition`.
        initPop();
        dm = new DisplayMetrics();
        // Screen width is read once here and used as the horizontal offset when the menu drops
        // down.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);//获取宽度
        final DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleSetR(R.mipmap.gengd, "");
        titleText.setTxtTitleName("嗨呸淘");
        titleText.setShowIcon(true, false, true);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back && pageClickListener != null) {//返回
                    pageClickListener.operate(0, "嗨呸淘");
                }
                if (btv.getId() == R.id.title_bar_set) {//菜单
                    // The toggle is based on whether the pop-up is already showing, so a second
                    // tap on the same button closes it.
                    isShow = !popupWindow.isShowing();
                    if (isShow) {
                        // An x offset of the screen width minus 10 pixels pushes the menu toward
                        // the right edge under the title bar.
                        popupWindow.showAsDropDown(titleText, dm.widthPixels - 10, 0);
                    } else {
                        popupWindow.dismiss();
                    }
                }
                // The search button only toggles the same menu pop-up, which itself holds the
                // search entry.
                if (btv.getId() == R.id.title_bar_edt) {//搜索
                    isShow = !popupWindow.isShowing();
                    if (isShow) {
                        popupWindow.showAsDropDown(titleText, dm.widthPixels - 10, 0);
                    } else {
                        popupWindow.dismiss();
                    }
                }
            }
        });

        return titleText;
    }

    @Override
    protected View headView(ViewGroup parent) {
        // The header is inflated and wired only once and then cached, so repeated calls return the
        // same view with its listeners intact.
        if (headV == null) {
            headV = LayoutInflater.from(mContext).inflate(R.layout.fragment_hai_tao, null);
            rlArea = (RelativeLayout) headV.findViewById(R.id.rl_area);
            rlFenlei = (RelativeLayout) headV.findViewById(R.id.rl_fenlei);
            tvArea = (TextView) headV.findViewById(R.id.tv_area);
            tvFenlei = (TextView) headV.findViewById(R.id.tv_fenlei);
            rlArea.setOnClickListener(this);
            rlFenlei.setOnClickListener(this);
        }
        return headV;
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
        // A grid with one span gives a single-column list.
        bRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView = (LoadMoreFooterView) bRecycler.getLoadMoreFooterView();
        super.recyclerItemAnim();
        adapterGoods = new HaiTaoAdapter(listGoods, mContext);
        adapterGoods.setOnViewClickedListener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View v) {
                // The adapter position indexes `listGoods` directly, because the adapter was built
                // over that same list.
                AllModel model = listGoods.get(position);
                Intent puzi=new Intent(getActivity(),TaoPuZiActivity.class);
                puzi.putExtra("id",model.id);
                // The "phone" extra carries `model.price`, which `initNetData` fills from
                // `store_phone`.
                puzi.putExtra("phone",model.price);
                startActivity(puzi);
            }
        });
        bRecycler.setIAdapter(adapterGoods);
        bRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // 下拉刷新上拉加载更多
        bRecycler.setLoadMoreEnabled(true);
        bRecycler.setRefreshEnabled(true);

        bRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes `initNetData` start a new generation, and its reply
                // clears the list before adding rows.
                page = 1;
                initNetData();

            }
        });

        bRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                // Example: with pagecount 3, load-more requests page 2, then page 3, and on the
                // next attempt shows THE_END without a request.
                if (page < all) {
                    page++;
                    initNetData();
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        });
    }

    @Override
    protected void fromNetGetData() {
        // The category request and the page-1 store request are started together. Neither waits
        // for the other.
        initFenLei();
        page = 1;
        initNetData();

    }


    /**
     * 菜单和分类选择弹窗
     */
    private void initPop() {
        //海淘市场的菜单
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_hai_market, null);
        rlSearch = (RelativeLayout) contentView.findViewById(R.id.rl_search);
        rlShou = (RelativeLayout) contentView.findViewById(R.id.rl_home);
        rlSms = (RelativeLayout) contentView.findViewById(R.id.rl_sms);
        rlSearch = (RelativeLayout) contentView.findViewById(R.id.rl_search);

        rlShou.setOnClickListener(this);
        rlSms.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
        popupWindow = new MyPop(mContext);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        //分类
        View conditionView = LayoutInflater.from(mContext).inflate(R.layout.pop_hai_shaixuan, null);
        lvCondition = (ListView) conditionView.findViewById(R.id.lv_shaixuan);
        selectadapter = new HaiMarketConditionAdapter(mContext, listShow);//分类筛选
        lvCondition.setAdapter(selectadapter);
        lvCondition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped row is marked selected and its id becomes `condition`. With an
                // empty category list nothing changes, but the pop-up still closes.
                if (listShow.size() > 0) {
                    for (int i = 0; i < listShow.size(); i++) {
                        AllModel model = listShow.get(i);
                        if (i == position) {
                            model.select = true;
                            condition = model.id;
                        } else {
                            model.select = false;
                        }
                    }
                    selectadapter.notifyDataSetChanged();

                    // The reload is posted so it runs after this click callback and the adapter
                    // refresh finish.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            page = 1;
                            initNetData();
                        }
                    });


                }
                if (popCondition != null) {
                    popCondition.dismiss();
                }
            }
        });
        // The category pop-up fills the screen and is focusable, so a touch outside its list goes
        // to the pop-up rather than to the page behind it.
        popCondition = new MyPop(mContext);
        popCondition.setContentView(conditionView);
        popCondition.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popCondition.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popCondition.setFocusable(true);
        popCondition.setBackgroundDrawable(new ColorDrawable(0x00000000));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_home://首页
                popupWindow.dismiss();
                // "Home" finishes the hosting activity rather than starting a new screen.
                getActivity().finish();
                break;
            case R.id.rl_search://搜索
                popupWindow.dismiss();
                Intent intent = new Intent(mContext, SearchFindActivity.class);
                intent.putExtra("flag", "2");
                startActivity(intent);
                break;
            case R.id.rl_sms://消息
                // Without a stored user id the message centre is not opened, but the menu is still
                // dismissed.
                if (CheckLogin()) {
                    Intent sms = new Intent(getActivity(), SMSCentreActivity.class);
                    startActivity(sms);
                }
                popupWindow.dismiss();
                break;
            case R.id.rl_fenlei://分类

                // Drops the category list just under the header, shifted up by 16 pixels.
                popCondition.showAsDropDown(headV, 0, -16);

                break;
            case R.id.rl_area://选择地区
                Intent address = new Intent(getActivity(), GoodsDetailActivity.class);
                address.putExtra("tab", "地区选择");
                address.putExtra("id","0");
                // This uses the activity's startActivityForResult, so the result reaches the host
                // activity first. onActivityResult below then expects request code 100 and result
                // LocateState.SUCCESS.
                getActivity().startActivityForResult(address, 100);

                break;
            default:
                break;
        }
    }

    //判断登未登录
    private boolean CheckLogin() {
        // Logged-in means a non-empty "uId" in shared preferences. Missing or empty shows a toast
        // and returns false.
        String uid = SharePreferenceUtil.getInstance(mContext).getString("uId");
        if (TextUtils.isEmpty(uid)) {
            ToastUtils.showToast(mContext, "请先进行登录操作");
            return false;
        }
        return true;
    }

    /**
     * 查询分类
     */
    private void initFenLei() {
        // The old categories are cleared before the request, so the pop-up list is empty until the
        // reply arrives.
        listShow.clear();
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Tao/store_class", params,
                new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            // An `rtnMsg` of "1" marks success. Otherwise the empty view is shown
                            // and the raw result text is toasted.
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result);
                                JSONArray js = object.getJSONArray("info");
                                // Each entry maps `sc_name` and `sc_id` onto a new unselected
                                // model. If a key is missing, the catch block keeps the rows added
                                // so far.
                                for (int i = 0; i < js.length(); i++) {
                                    AllModel model = new AllModel();
                                    JSONObject bean = js.getJSONObject(i);
                                    model.name = bean.getString("sc_name");
                                    model.id = bean.getString("sc_id");
                                    model.select = false;
                                    listShow.add(model);
                                }
                                selectadapter.notifyDataSetChanged();
                            } else {
                                showEmptyView(true, "暂无相关数据");
                                ToastUtils.showToast(mContext, result);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(mContext, "网络故障101");
                        }

                    }

                    @Override
                    public void onLoadState(int loadState, String result) {
                        // Loading is hidden first and shown again only for state 1. States 3 and 4
                        // toast the result text.
                        showViewLoading(false);
                        if (loadState == 1) {
                            showViewLoading(true);
                        } else if (loadState == 4 || loadState == 3) {
                            ToastUtils.showToast(mContext, result);
                        }
                    }
                });
    }

    /**
     * 按分类和地区获取店铺列表
     */
    private void initNetData() {
        Map<String, Object> params = new HashMap<>();
        // Filters are added only when set. An area stored as the literal text "null" is treated as
        // no area.
        if (!TextUtils.isEmpty(condition)) {
            params.put("sc_id", condition);
        }

        if (!TextUtils.isEmpty(address) && !TextUtils.equals("null", address)) {
            params.put("company_address", address);
        }

        params.put("p", page);
        if (page == 1) {
            // Only page-1 requests start a new generation. Later pages reuse it, so their replies
            // still append to the current list.
            reqGen++;
        }
        final int gen = reqGen;
        final int reqPage = page;
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Tao/index", params,
                new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        // A reply from before the last page-1 request (refresh or new filter) is
                        // dropped.
                        if (gen != reqGen) {
                            return;
                        }
                        try {
                            // A page-1 reply clears the list before `rtnMsg` is checked, so a
                            // failed first page leaves the list empty.
                            if (reqPage == 1) {
                                listGoods.clear();
                            }

                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result);
                                JSONArray js = object.getJSONArray("info");
                                for (int i = 0; i < js.length(); i++) {
                                    AllModel model = new AllModel();
                                    JSONObject bean = js.getJSONObject(i);
                                    model.name = bean.getString("store_name");
                                    model.id = bean.getString("store_id");
                                    model.path = bean.getString("store_banner");
                                    model.price = bean.getString("store_phone");
                                    model.pinglun = bean.getString("company_address_detail");
                                    listGoods.add(model);
                                }
                                // `all` is updated only on a fully parsed success, so a failed
                                // reply keeps the previous page limit.
                                all = object.getInt("pagecount");

                            } else {

                                ToastUtils.showToast(mContext, result);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(mContext, "网络故障101");
                        }
                        // The adapter is refreshed even after an error, so a cleared page-1 list
                        // still shows as empty.
                        adapterGoods.notifyDataSetChanged();
                    }

                    @Override
                    public void onLoadState(int loadState, String result) {
                        showViewLoading(false);
                        if (loadState == 1) {
                            showViewLoading(true);
                        } else if (loadState == 4 || loadState == 3) {
                            ToastUtils.showToast(mContext, result);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code used for the area picker, and LocateState.SUCCESS is the result
        // the picker must return. picked_city becomes the area filter, and the list restarts at page 1.
        if (requestCode == 100 && resultCode == LocateState.SUCCESS) {
            address = data.getStringExtra("picked_city");
            Log.i("sun", "返回==" + address);
            page = 1;
            initNetData();

        }
    }

}
