/*
 * Lists the user's notification messages page by page and hands a tapped message's id to the host.
 * recyclerSet builds a single-column list, wraps SMSAdapter in a slide-in animation adapter and
 * wires pull-to-refresh and load-more to fromNetGetData. The shared fields drive paging: page is
 * the page to request, all is the page count the server last reported, and listData holds the rows
 * the adapter shows. A refresh resets page to 1, so the next successful response clears listData
 * before appending.
 */
package com.jalbenor.happybuy.account.sms;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.jalbenor.happybuy.R;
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

public class SmsFragment extends DyBaseRecyclerPager {
    /**
     * Footer view taken from mRecycler in recyclerSet; the first load-more listener sets its
     * status.
     */
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Rows given to SMSAdapter; they are cleared and refilled in place, and notifyDataSetChanged
     * is called afterwards.
     */
    private List<AllModel> listData = new ArrayList<>();
    private SMSAdapter adapter;
    /**
     * 1-based page number sent as "p"; load-more raises it, and a failed request for that page
     * lowers it again.
     */
    private int page = 1;
    /**
     * Starts at 1, so a load-more before any response finds page < all false and disables
     * load-more.
     */
    private int all = 1;

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("通知消息");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.title_bar_back && pageClickListener != null) {
                    pageClickListener.operate(0, "通知消息");
                }
            }
        });
        return titleText;
    }

    @Override
    protected View headView(ViewGroup viewGroup) {
        // No header row is placed above the list.
        return null;
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
        // A grid with a span count of 1 lays out as a single-column list.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
        // This refresh listener only hides the footer and stops the spinner after one second,
        // without fetching.
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecycler.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        // This load-more listener shows the loading footer, then the end footer after one second,
        // without a request.
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    }
                }, 1000);
            }
        });
        // Cleared before the adapter is built, so a repeated recyclerSet starts from an empty
        // list.
        listData.clear();
        adapter = new SMSAdapter(listData, getActivity());
        adapter.setOnViewClickedlistener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View v) {
                // position is used directly as an index into listData.
                AllModel model = listData.get(position);
                if (pageClickListener != null) {
                    // Passes code 11 with the tapped message's id to the host.
                    pageClickListener.operate(11, model.id);
                }
            }
        });
        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(adapter);
        // With setFirstOnly(false), rows animate every time they are bound, not only the first
        // time they appear.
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
        mRecycler.setLoadMoreEnabled(true);
        mRecycler.setRefreshEnabled(true);
        // Refresh resets to page 1 and re-enables load-more, which may have been turned off after
        // the last page.
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mRecycler.setLoadMoreEnabled(true);
                fromNetGetData();
            }
        });
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With a pagecount of 3, load-mores move page from 1 to 2 to 3 with a fetch each;
                // at page 3 the next one disables load-more until a refresh.
                if (page < all) {
                    page++;
                    fromNetGetData();
                } else {
                    mRecycler.setLoadMoreEnabled(false);
                }
            }
        });
    }


    @Override
    protected void fromNetGetData() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        // Sends the fixed type 1 and the current page as p.
        params.put("type", 1);
        params.put("p", page);
        // reqPage records which page this request asked for, because page may change before the
        // callback runs.
        final int reqPage = page;
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Message/index", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        // all is updated from each successful response, so the load-more bound
                        // follows the server's latest count.
                        all = object.getInt("pagecount");
                        // A page-1 response replaces the list; later pages append to it.
                        if (page == 1) {
                            listData.clear();
                        }
                        JSONArray js = object.getJSONArray("info");
                        for (int i = 0; i < js.length(); i++) {
                            JSONObject bean = js.getJSONObject(i);
                            AllModel model = new AllModel();
                            // Maps add_time to shijian, title to name, content to pinglun, id to
                            // id and is_read to status.
                            model.shijian = bean.getLong("add_time");
                            model.name = bean.getString("title");
                            model.pinglun = bean.getString("content");
                            model.id = bean.getString("id");
                            model.status = bean.getString("is_read");
                            listData.add(model);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Rolls back a rejected load-more so the next one asks for the same page:
                        // page 3 is rejected, page returns to 2, and the next load-more sends 3
                        // again. Page 1 is never decremented.
                        if (page == reqPage && reqPage > 1) {
                            page--;
                        }
                        ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    // Parse errors show a fixed toast and leave page unchanged.
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // Hides loading first; only state 1 shows it again.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    // States 3 and 4 get the same page rollback as a rejected response before
                    // their error toast.
                    if (page == reqPage && reqPage > 1) {
                        page--;
                    }
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }
}
