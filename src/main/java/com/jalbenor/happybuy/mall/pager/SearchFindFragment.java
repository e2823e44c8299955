/*
 * Shows product search results in a two-column grid with pull-to-refresh and load-more paging.
 * setSearchData stores the keyword and resets paging, then initDataStore fills the shared mList
 * that SearchFindAdapter renders. Each initDataStore call clears mList on page 1 and then appends
 * seven locally built SearchFindBean items. Load-more advances mPageNo only while it is below
 * dataPage.
 */
package com.jalbenor.happybuy.mall.pager;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalbenor.happybuy.mall.adapter.SearchFindAdapter;
import com.jalbenor.happybuy.mall.adapter.SearchFindBean;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;
import com.galdetra.applib.recycler.refreshi.OnLoadMoreListener;
import com.galdetra.applib.recycler.refreshi.OnRefreshListener;
import com.galdetra.applib.recycler.refreshi.widget.footer.LoadMoreFooterView;
import com.galdetra.applib.util.ToastUtils;

import dy.android.base.DyBaseRecyclerPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索商品列表
 * */
public class SearchFindFragment extends DyBaseRecyclerPager {
    /**
     * Shared with SearchFindAdapter, so it is changed in place and never reassigned.
     */
    private List<SearchFindBean> mList=new ArrayList<>();
    private SearchFindAdapter mAdapter;
    private LoadMoreFooterView loadMoreFooterView;

    private String keyWords;

    private int mPageNo = 1;
    /**
     * Stays 0 until setSearchData or a refresh sets it to 1; with mPageNo at 1, load-more then
     * goes straight to THE_END.
     */
    private int dataPage;


    public SearchFindFragment() {
        super();
    }

    @Override
    protected View headView(ViewGroup head) {
        return null;
    }



    @Override
    protected void recyclerSet(IRecyclerView recycler) {
        if (getArguments() != null) {
        }

        // A span count of 2 lays the results out in two columns.
        GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(), 2);
        recycler.setLayoutManager(layoutManager1);

        loadMoreFooterView = (LoadMoreFooterView) recycler.getLoadMoreFooterView();
        super.recyclerItemAnim();
        recycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                // The refresh spinner is cleared after a fixed one-second delay.
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        mRecycler.setRefreshing(false);
                    }
                }, 1000);

                // Resetting both counters makes initDataStore clear the list before rebuilding
                // page 1.
                dataPage=1;
                mPageNo=1;
                initDataStore(mPageNo);
            }
        });
        recycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                // Only pages below dataPage lead to another call; otherwise the footer is set to
                // THE_END.
                if (mPageNo < dataPage) {
                    mPageNo++;
                    initDataStore(mPageNo);

                    // The footer is hidden again after one second, without waiting for the call
                    // above.
                    new Handler().postDelayed(new Runnable() {
                        @Override public void run() {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    }, 1000);
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        });

        // The adapter reads mList directly, so changes to the list show up after the adapter is
        // notified.
        mAdapter=new SearchFindAdapter(getActivity(), mList);

        super.recyclerSetAnim(mAdapter, false);

        recycler.setLoadMoreEnabled(true);
        recycler.setRefreshEnabled(true);
    }

    @Override
    protected void fromNetGetData() {
    }

    /**
     * Every call restarts from page 1, so results from an earlier keyword are cleared.
     */
    public void setSearchData(String search, boolean isNew) {
        keyWords=search;

        dataPage=1;
        mPageNo=1;
        initDataStore(mPageNo);
    }
    /**
     * Page 1 clears the list so a refresh or a new search replaces the rows; any later page
     * appends to them.
     */
    private void  initDataStore(final int pageNo){
        if (pageNo ==1){
            mList.clear();
        }

        // Builds seven items whose name and description end in the loop index, e.g. the third gets
        // a name ending "2" and the description "销量02".
        for (int i=0;i<7;i++){
            SearchFindBean goodsL = new SearchFindBean();

            goodsL.setImg("https://img.alicdn.com/imgextra/i3/129/TB2S0qncqagSKJjy0FgXXcRqFXa_!!129-2-luban.png_294x430q100.jpg");
            goodsL.setName("苹果iPad_12G"+i);
            goodsL.setDesc("销量0"+i);
            goodsL.setPrice("6549.00");

            // After a page-1 call the list holds exactly seven rows; each later page adds seven
            // more.
            mList.add(goodsL);

        }

        if (mList==null){
            String reqUrl = ConstantUtil.host + "m=M";

            Map<String, Object> requestParams = new HashMap<>();

            DyXUtilsUtil.getInstance(getActivity()).setLog(false).requestPost(reqUrl, requestParams, new DyXUtilsListener() {
                @Override
                public void onSuccess(String content, String code) {
                    try {
                        if (pageNo ==1){
                            mList.clear();
                        }
                        if (TextUtils.equals("1", code)) {
                            JSONObject json = new JSONObject(content);

                            JSONArray data = json.getJSONArray("list");

                            for (int i = 0; i < data.length(); i++) {
                                JSONObject store = data.getJSONObject(i);

                                store.getString("store_id");
                                store.getString("store_name");
                                store.getString("store_avatar");
                                store.optInt("store_credit");
                                store.getString("store_sales");
                                store.getString("store_order_min_price");

                                SearchFindBean goodsL = new SearchFindBean();

                                mList.add(goodsL);
                            }

                            dataPage = json.getInt( "pagenum");
                        } else {
                            ToastUtils.showToast(mContext, content);
                        }
                    } catch (Exception e) {
                    }
                    mAdapter.notifyDataSetChanged();


                    // 设置显示的页面状态
                    showPageState();
                }

                @Override
                public void onLoadState(int type, String content) {
                    showViewLoading(false);
                    if (type == 1) {
                        showViewLoading(true);
                    } else if (type == 4 || type == 3) {
                        ToastUtils.showToast(mContext, content);

                        // 设置显示的页面状态
                        showPageState();
                    }
                }
            });
        }
    }



    private void showPageState() {
        if (mList != null && mList.size() > 0) {
            showEmptyView(false);
        } else {
            showEmptyView(false);
        }
    }
}
