/*
 * Shows a paged, pull-to-refresh list of account log entries for one record type, fetched from the
 * server. The type comes from the "id" argument read while the title bar is built: "jf" sends
 * every fetch through initData to Points/manager, and any other value sends it through getRecoder
 * to Moneylog/index with that value as "type". Refresh resets page to 1, and load-more advances it
 * while page is below the server's page count. A reply is dropped unless it answers the page that
 * is still current. Replies fill the listData list that the adapter also holds, and failures go
 * through loadFailed, which rolls page back.
 */
package com.jalbenor.happybuy.account.managerJifen;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.adapter.KeYongAdapter;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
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

public class JiFenRecoderFragment extends DyBaseRecyclerPager {

    /**
     * The same list instance is handed to the adapter, so changes show only after it is mutated
     * and notifyDataSetChanged is called.
     */
    private List<AllModel> listData = new ArrayList<>();
    private KeYongAdapter adapter;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * 1-based page last requested; load-more raises it before a fetch, and loadFailed lowers it
     * again if that fetch fails.
     */
    private int page = 1;
    /**
     * Page count reported by the server. Starting at 1 keeps load-more idle until the first reply,
     * since 1 < 1 is false; a "null" or empty count sets 0, which stops paging.
     */
    private int all = 1;
    /**
     * Record type from the "id" argument; "jf" selects initData, and any other value, including
     * null, selects getRecoder.
     */
    private String tt;
    /**
     * True from the start of a fetch until its reply is parsed or loadFailed runs; load-more does
     * nothing while it is set.
     */
    private boolean loading;

    @Override
    protected View titleBarSet() {
        // tt stays null when no arguments were passed, which makes fromNetGetData skip the first
        // fetch.
        if (getArguments() != null) {
            tt = getArguments().getString("id");
        }
        DyTitleText baseTitleText = new DyTitleText(mContext);
        baseTitleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        baseTitleText.setTxtTitleName("积分记录");
        baseTitleText.setShowIcon(true, false, false);
        baseTitleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        baseTitleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // Only the back icon is handled; it passes code 0 and a label to pageClickListener
                // when one is set, and nothing is closed here.
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "交易记录");
                    }
                }
            }
        });
        return baseTitleText;
    }

    @Override
    protected View headView(ViewGroup container) {
        return null;
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
        // A one-column grid lays rows out as a plain vertical list.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
        // Emptied before the adapter is built, so a recreated view does not start with rows kept
        // in the field from an earlier one.
        listData.clear();
        adapter = new KeYongAdapter(listData, mContext);
        AnimationAdapter animationAdapter = new SlideInLeftAnimationAdapter(adapter);
        // With first-only off, rows animate every time they are bound, not only when they first
        // appear.
        animationAdapter.setFirstOnly(false);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(.5f));
        mRecycler.setIAdapter(animationAdapter);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mRecycler.setLoadMoreEnabled(true);
        mRecycler.setRefreshEnabled(true);
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from page 1; the page-1 branch in each fetch then
                // replaces the list instead of appending to it.
                page = 1;
                if (TextUtils.equals("jf", tt)) {
                    initData();
                } else {
                    getRecoder(tt);
                }

            }
        });
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (TextUtils.equals("jf", tt)) {
                    // Example: with all 3 and page 2, one load-more requests page 3; a later one
                    // finds 3 < 3 false and does nothing. The loading check stops a second page
                    // being requested while one is still in flight.
                    if (!loading && page < all) {
                        page++;
                        initData();
                    }
                } else {
                    if (!loading && page < all) {
                        page++;
                        getRecoder(tt);
                    }
                }

            }
        });
    }

    @Override
    protected void fromNetGetData() {
        // Nothing is fetched when tt is empty, so without an "id" argument the list stays empty
        // until a refresh.
        page = 1;
        if (!TextUtils.isEmpty(tt)) {
            if (TextUtils.equals("jf", tt)) {
                initData();
            } else {
                getRecoder(tt);
            }
        }
    }

    private void getRecoder(String string) {
        // Clearing up front empties the list on screen at once for a first-page load; the success
        // path clears it again before adding rows.
        if (page == 1) {
            listData.clear();
            adapter.notifyDataSetChanged();
        }
        showViewLoading(true);
        loading = true;
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        map.put("p", page);
        // Captured so the reply can tell whether page changed meanwhile. For example, if a refresh
        // set page to 1 while page 3 was loading, the page-3 reply sees 3 != 1 and is dropped.
        final int reqPage = page;
        // The type parameter is sent only for a non-empty tt; a refresh with a null tt posts
        // without it.
        if (!TextUtils.isEmpty(string)) {
            map.put("type", string);
        }

        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Moneylog/index", map, new DyXUtilsListener() {
            @Override
            public void onSuccess(String s, String s1) {
                try {
                    if (reqPage != page) {
                        return;
                    }
                    // An s1 equal to "1" marks an accepted reply; otherwise the body s is shown as
                    // the error toast.
                    if (TextUtils.equals("1", s1)) {
                        if (page == 1) {
                            listData.clear();
                        }
                        JSONObject json = new JSONObject(s);
                        String all1 = json.getString("pagecount");
                        // A missing or "null" count sets all to 0, so page < all never holds and
                        // load-more stops.
                        if (TextUtils.isEmpty(all1) || TextUtils.equals("null", all1)) {
                            all = 0;
                        } else {
                            all = Integer.parseInt(all1);
                        }

                        JSONArray arr = json.getJSONArray("info");
                        // Rows are appended, so page 2 onward extends the list that page 1
                        // cleared.
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject object = arr.getJSONObject(i);
                            AllModel allModel = new AllModel();
                            allModel.shijian = object.getLong("lg_add_time");
                            allModel.name = object.getString("lg_desc");
                            allModel.price = object.getString("lg_av_amount");
                            listData.add(allModel);
                        }
                        adapter.notifyDataSetChanged();
                        loading = false;
                    } else {
                        loadFailed();
                        ToastUtils.showToast(mContext, s);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    loadFailed();
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int i, String s) {
                // The loading view is hidden on every state change and shown again only for state
                // 1; states 3 and 4 end the fetch through loadFailed and show the message s.
                showViewLoading(false);
                if (i == 1) {
                    showViewLoading(true);
                } else if (i == 4) {
                    loadFailed();
                    ToastUtils.showToast(mContext, s);
                } else if (i == 3) {
                    loadFailed();
                    ToastUtils.showToast(mContext, s);
                }
            }
        });
    }


    /**
     * Follows the same flow as getRecoder but calls Points/manager with type fixed to "jf" and
     * also reads lg_type into style. It clears the list only once a page-1 reply arrives, so old
     * rows stay visible until then.
     */
    private void initData() {

        showViewLoading(true);
        loading = true;
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        map.put("type", "jf");
        map.put("p", page);
        final int reqPage = page;
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Points/manager", map, new DyXUtilsListener() {
            @Override
            public void onSuccess(String s, String s1) {
                try {
                    Log.i("sun", "订单==" + s);
                    if (reqPage != page) {
                        return;
                    }
                    if (TextUtils.equals("1", s1)) {
                        JSONObject object = new JSONObject(s);
                        if (page == 1) {
                            listData.clear();
                        }
                        String all1 = object.getString("pagecount");
                        if (TextUtils.isEmpty(all1) || TextUtils.equals("null", all1)) {
                            all = 0;
                        } else {
                            all = Integer.parseInt(all1);
                        }
                        JSONArray arr = object.getJSONArray("info");
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject object1 = arr.getJSONObject(i);
                            AllModel allModel = new AllModel();
                            allModel.name = object1.getString("lg_desc");
                            allModel.price = object1.getString("lg_av_amount");
                            allModel.shijian = object1.getLong("lg_add_time");
                            allModel.style = object1.getString("lg_type");
                            listData.add(allModel);
                        }
                        adapter.notifyDataSetChanged();
                        loading = false;
                    } else {
                        loadFailed();
                        ToastUtils.showToast(mContext, s);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    loadFailed();
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int i, String s) {
                showViewLoading(false);
                if (i == 1) {
                    showViewLoading(true);
                } else if (i == 4) {
                    loadFailed();
                    ToastUtils.showToast(mContext, s);
                } else if (i == 3) {
                    loadFailed();
                    ToastUtils.showToast(mContext, s);
                }
            }
        });
    }

    /** Ends the current fetch after a failed reply and steps back the page it advanced to. */
    private void loadFailed() {
        // The loading guard makes a second call for the same fetch a no-op. If page 3 fails, the
        // first call sets page to 2 and clears loading, and a later call leaves page at 2, so the
        // next load-more asks for page 3 again.
        if (loading) {
            loading = false;
            // Page 1 is never lowered, so a failed first load keeps page at 1.
            if (page > 1) {
                page--;
            }
        }
    }

}
