/*
 * Shows a two-column grid of exchangeable goods loaded page by page from the Haiqilai/Haiqilai
 * endpoint, with pull-to-refresh and load-more. fromNetGetData and the refresh listener reset page
 * to 1. The load-more listener advances page while it is below all. initNetData posts that page
 * and merges the rows into listData, which the adapter reads through a slide-in animation wrapper.
 * Tapping an item opens GoodsDetailActivity with a tab chosen by the item's status. A "duihuan"
 * broadcast finishes the host activity; the receiver is registered when the title bar is first
 * built and unregistered in onDestroy.
 */
package com.jalbenor.happybuy.homeguide.pager.haiqilai;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.GoodsDetailActivity;
import com.jalbenor.happybuy.homeguide.guidadapter.DuiHuanAdapter;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.OnViewClickedListener;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.recycler.adapters.AnimationAdapter;
import com.galdetra.applib.recycler.adapters.SlideInLeftAnimationAdapter;
import com.galdetra.applib.recycler.animators.SlideInLeftAnimator;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;
import com.galdetra.applib.recycler.refreshi.OnLoadMoreListener;
import com.galdetra.applib.recycler.refreshi.OnRefreshListener;
import com.galdetra.applib.recycler.refreshi.widget.footer.LoadMoreFooterView;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBaseRecyclerPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DuiHuanFragment extends DyBaseRecyclerPager {

    /**
     * Shared with the adapter by reference; only a successful response changes it, followed by
     * notifyDataSetChanged.
     */
    private List<AllModel> listData = new ArrayList<>();

    /**
     * Page count from the last response. It starts at 1, so load-more reports the end until a
     * response reports more pages.
     */
    private int all = 1;
    private DuiHuanAdapter adapter;
    private int page = 1;
    private LoadMoreFooterView loadMoreFooterView;
    private MyBroad myBroad;

    @Override
    protected View titleBarSet() {
        // The null check keeps the receiver from being registered twice if titleBarSet runs again
        // on this instance.
        if (myBroad == null) {
            myBroad = new MyBroad();
            register();
        }
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("嗨呷商品");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back,"  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // The back button hands index 0 and a title to pageClickListener; when no listener
                // is set, the tap does nothing.
                if (btv.getId() == R.id.title_bar_back) {
                    // 标题栏
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "嗨呸超市");
                    }
                }
            }
        });
        return titleText;
    }

    @Override
    protected View headView(ViewGroup group) {
        return null;
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The cast requires the recycler's footer to be a LoadMoreFooterView, because its status
        // is set directly on load-more.
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
        adapter = new DuiHuanAdapter(listData, mContext);

        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // page 1 makes the response clear listData before adding rows, so a refresh
                // replaces the list instead of appending to it.
                page = 1;
                initNetData();
            }
        });
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                // With all = 3, page 2 requests page 3 and page 3 shows THE_END. Nothing lowers
                // page if a request fails.
                if (page < all) {
                    page++;
                    initNetData();
                    // Hides the footer after one second whether or not the response has arrived.
                    // The Handler uses the looper of the thread running onLoadMore.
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


        adapter.setOnViewClickedlistener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View v) {
                // The position is used as an index into listData, so the adapter must report
                // positions in the same order.
                final AllModel model = listData.get(position);
                // Status "1" opens tab detailMarket and "2" opens detailCar with an empty
                // dataType. Any other status ignores the tap.
                if (TextUtils.equals(model.status, "1")) {
                    //进电商详情
                    jumpActivity1("detailMarket", model.id);
                } else if (TextUtils.equals(model.status, "2")) {
                    //进购物车
                    jumpActivity("detailCar", model.id, "");
                }
            }
        });

        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(adapter);
        // Animates items every time they are bound, not only the first time they appear.
        adapterAnim.setFirstOnly(false);
        adapterAnim.setDuration(500);
        adapterAnim.setInterpolator(new OvershootInterpolator(.5f));
        mRecycler.setIAdapter(adapterAnim);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Refresh and load-more are turned on only after the adapter and listeners are in place.
        mRecycler.setLoadMoreEnabled(true);
        mRecycler.setRefreshEnabled(true);
    }

    @Override
    protected void fromNetGetData() {
        // The first load always starts from page 1.
        page = 1;
        initNetData();
    }

    private void initNetData() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("p", page);
        // Keeps the page this request was sent for so a late reply can be detected after page has
        // moved on.
        final int reqPage = page;
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host+"Haiqilai/Haiqilai", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result);

                    // rtnMsg "1" marks success; any other value shows the raw result text as a
                    // toast.
                    if (TextUtils.equals("1", rtnMsg)) {

                        JSONObject object = new JSONObject(result);
                        // Drops replies for a page that is no longer current. For example, if page
                        // 2 is pending and a refresh sets page to 1, the page 2 reply adds
                        // nothing. The check runs after parsing, so a stale reply that is not
                        // valid JSON still reaches the catch.
                        if (reqPage != page) {
                            return;
                        }
                        // Page 1 replaces the list and later pages append. For example, a refresh
                        // after three pages leaves only page 1's items.
                        // getInt and getString throw when a key is missing. Parsing then jumps to
                        // the catch, and listData is left untouched.
                        List<AllModel> rows = new ArrayList<>();
                        all = object.getInt("pagecount");
                        JSONArray js = object.getJSONArray("info");
                        for (int i = 0; i < js.length(); i++) {
                            JSONObject bean = js.getJSONObject(i);
                            AllModel model = new AllModel();
                            model.name = bean.getString("goods_name");
                            model.price = bean.getString("goods_price");
                            model.id = bean.getString("goods_id");
                            model.path = bean.getString("goods_image");
                            model.status = bean.getString("status");
                            rows.add(model);
                        }
                        if (page == 1) {
                            listData.clear();
                        }
                        listData.addAll(rows);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(mContext, result);
                    }

                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");

                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // Hides the loading view first, then shows it again only for state 1. States 3 and
                // 4 show strError, and other states just leave it hidden.
                showViewLoading(false);
                // 请求时处理
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    private void jumpActivity1(String pageTab, String id) {
        Intent inTrading = new Intent(mContext, GoodsDetailActivity.class);
        inTrading.putExtra("tab", pageTab);
        inTrading.putExtra("id", id);
        startActivity(inTrading);
    }

    /**
     * Unlike jumpActivity1, also passes a dataType extra.
     */
    private void jumpActivity(String pageTab, String param, String param1) {
        Intent inTrading = new Intent(mContext, GoodsDetailActivity.class);
        inTrading.putExtra("tab", pageTab);
        inTrading.putExtra("id", param);
        inTrading.putExtra("dataType", param1);
        startActivity(inTrading);
    }


    /**
     * Registers on the host activity, so it needs the fragment to be attached when it runs.
     */
    private void register(){
        IntentFilter filter=new IntentFilter();
        filter.addAction("duihuan");
        getActivity().registerReceiver(myBroad,filter);
    }

    @Override
    public void onDestroy() {
        // Clears myBroad after unregistering, so a repeated call finds nothing to unregister.
        if (myBroad != null && getActivity() != null) {
            getActivity().unregisterReceiver(myBroad);
            myBroad = null;
        }
        super.onDestroy();
    }

    /**
     * Finishes the host activity on any broadcast matching the registered filter, which holds only
     * the "duihuan" action.
     */
    public class MyBroad extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

}
