/*
 * Shows store search results as a one-column list with pull-to-refresh and load-more paging. A
 * caller passes the keyword and company-type flag to setSearchData, which resets paging and posts
 * the "Seach/index" request. Each successful response is parsed into SearchFindBean rows in the
 * shared mList that FindStoreAdapter renders. mPageNo holds the page last requested and dataPage
 * the page count reported by the server, and load-more only asks for another page while mPageNo is
 * below dataPage.
 */
package com.jalbenor.happybuy.mall.pager;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalbenor.happybuy.mall.adapter.FindStoreAdapter;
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
 *店铺搜索结果
 */
public class FindStoreFragment extends DyBaseRecyclerPager {
    /**
     * Row data for the adapter; this same list instance is given to FindStoreAdapter, so it is
     * cleared and refilled in place and never replaced.
     */
    private List<SearchFindBean> mList = new ArrayList<>();
    private FindStoreAdapter mAdapter;
    private LoadMoreFooterView loadMoreFooterView;

    private String keyWords;
    /**
     * Sent as "company_type"; first read from the "flag" argument in recyclerSet, then overwritten
     * by each setSearchData call.
     */
    private String dataFlag;

    /**
     * Pages are 1-based; dataPage starts at 1, so load-more shows THE_END until a response reports
     * a larger "pagecount".
     */
    private int mPageNo = 1;
    private int dataPage = 1;

    public FindStoreFragment() {
        super();
    }

    @Override
    protected View headView(ViewGroup head) {
        return null;
    }

    private void showPageState() {
        if (mList != null && mList.size() > 0) {
            showEmptyView(false);
        } else {
            showEmptyView(false);
        }
    }

    /**
     * 刷新与分页设置
     * */
    @Override
    protected void recyclerSet(IRecyclerView recycler) {
        // Arguments may be absent, in which case dataFlag stays null until setSearchData sets it.
        if (getArguments() != null) {
            dataFlag = getArguments().getString("flag");
        }

        // A span count of 1 makes the grid a plain vertical list.
        GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(), 1);
        recycler.setLayoutManager(layoutManager1);

        loadMoreFooterView = (LoadMoreFooterView) recycler.getLoadMoreFooterView();
        recyclerItemAnim();
        recycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                // The spinner is hidden after a fixed second, whether or not the request has
                // finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecycler.setRefreshing(false);
                    }
                }, 1000);

                // Both counters go back to 1 so the success handler clears mList before adding
                // page 1, and load-more starts again from page 2.
                dataPage = 1;
                mPageNo = 1;
                initDataStore(mPageNo);
            }
        });
        recycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                // Example: with pagecount 3, mPageNo 1 and 2 each fetch the next page; once
                // mPageNo is 3 the footer shows THE_END and no request is sent.
                if (mPageNo < dataPage) {
                    // The counter moves before the request so the failure handler can compare it
                    // with pageNo and step it back.
                    mPageNo++;
                    initDataStore(mPageNo);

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

        mAdapter = new FindStoreAdapter(getActivity(), mList);

        super.recyclerSetAnim(mAdapter, false);

        recycler.setLoadMoreEnabled(true);
        recycler.setRefreshEnabled(true);
    }

    @Override
    protected void fromNetGetData() {
    }

    /**
     * Replaces any earlier results: stores the keyword and flag, resets both counters and requests
     * page 1.
     */
    public void setSearchData(String search, String flag) {
            keyWords = search;

            dataPage = 1;
            mPageNo = 1;
            dataFlag = flag;
            initDataStore(mPageNo);

    }

    /**
     * The "p" parameter reads the mPageNo field, not pageNo; every call site passes mPageNo, so
     * they match when the request is sent, and pageNo is only used by the failure rollback.
     */
    private void initDataStore(final int pageNo) {
        Map<String, Object> requestParams = new HashMap<>();

        requestParams.put("key", keyWords);
        requestParams.put("company_type", dataFlag);
        requestParams.put("p", mPageNo);

        DyXUtilsUtil.getInstance(getActivity()).setLog(false).requestPost(ConstantUtil.host + "Seach/index", requestParams, new DyXUtilsListener() {
            @Override
            public void onSuccess(String content, String code) {
                try {
                    // The clear happens only when the response arrives, so old rows stay visible
                    // until then; because it comes before the code check, a page-1 reply with an
                    // error code leaves the list empty.
                    if (mPageNo == 1) {
                        mList.clear();
                    }
                    // Code "1" is success; for any other code the response text is shown as a
                    // toast.
                    if (TextUtils.equals("1", code)) {
                        JSONObject json = new JSONObject(content);

                        JSONArray data = json.getJSONArray("info");

                        for (int i = 0; i < data.length(); i++) {

                            JSONObject store = data.getJSONObject(i);

                            SearchFindBean goodsBild = new SearchFindBean();
                            // getString throws if a field is missing; the catch then ends parsing,
                            // keeping rows already added and leaving dataPage unchanged.
                            goodsBild.setId(store.getString("store_id"));
                            goodsBild.setName(store.getString("store_name"));
                            goodsBild.setDesc(store.getString("company_type"));
                            goodsBild.setPrice(store.getString("store_sales"));
                            goodsBild.setImg(store.getString("store_avatar"));

                            mList.add(goodsBild);
                        }
                       // This page count is the bound that onLoadMore compares mPageNo against.
                       dataPage = json.getInt("pagecount");
                    } else {
                        ToastUtils.showToast(mContext, content);
                    }
                } catch (Exception e) {
                }
                // Runs even after a parsing exception, so the list shows whatever rows were added.
                mAdapter.notifyDataSetChanged();

                // 设置显示的页面状态
                showPageState();
            }

            @Override
            public void onLoadState(int type, String content) {
                // The loading indicator is first reset, then shown again only for type 1; types 3
                // and 4 are handled as failures.
                showViewLoading(false);
                if (type == 1) {
                    showViewLoading(true);
                } else if (type == 4 || type == 3) {
                    // Steps back a failed later page when no other request has moved mPageNo
                    // since, so the next load-more asks for the same page again; for example, if
                    // page 3 fails while mPageNo is 3, it returns to 2.
                    if (pageNo > 1 && mPageNo == pageNo) {
                        mPageNo--;
                    }
                    ToastUtils.showToast(mContext, content);

                    // 设置显示的页面状态
                    showPageState();
                }
            }
        });
    }
}
