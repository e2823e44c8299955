/*
 * Shows a paged list of withdrawal records that it loads by POSTing the member id and a page
 * number to `Jinfu/detail`. `onCreateViewContent` binds the views and builds the animated adapter.
 * `fromNetGetData` then sends the first request. The fields `page`, `all` and `listData` are
 * shared between the refresh and load-more listeners and the response callback. Refresh resets
 * `page` to 1, load-more advances it while pages remain, and each successful reply either replaces
 * the list (page 1) or appends to it. A reply whose page no longer matches the current `page` is
 * dropped, so an earlier request cannot overwrite newer data.
 */
package com.jalbenor.happybuy.jinfu.pager;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.jinfu.adapter.CashDeticalAdapter;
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

import dy.android.base.DyBasePager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CashDeticalFragment extends DyBasePager {
    @Bind(R.id.i_recycler_fy)
    IRecyclerView mRecycler;
    /**
     * The adapter holds this same list instance, so replies change it in place and then notify;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<AllModel> listData = new ArrayList<>();
    private CashDeticalAdapter adapter;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * `page` is the 1-based page number sent as "p". `all` is the "pagecount" from the last
     * successful reply. It starts at 1, so load-more does nothing until a reply reports more than
     * one page.
     */
    private int all=1,page=1;

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.color.splash_blue, true);
        titleText.setTxtTitleName("提现明细");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // Only the back button is handled, and only when a page listener is set; it passes
                // 201 and the title text to that listener.
                if (btv.getId() == R.id.title_bar_back&&pageClickListener!=null) {
                    pageClickListener.operate(201,"提现明细");
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_cash_detical;
    }

    @Override
    protected void onCreateViewContent(View view) {
        // Must run before `initAdapter`, because `initAdapter` dereferences `mRecycler`, which is
        // null until binding fills it.
        ButterKnife.bind(this,view);
        initAdapter();
    }

    @Override
    protected void fromNetGetData() {
        initNetData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears `mRecycler` through the view binder. The delayed refresh runnable checks for null
        // because it can run after this point.
        ButterKnife.unbind(this);
    }

    private void initAdapter() {
        // A span count of 1 lays the records out as a single column.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView=(LoadMoreFooterView)mRecycler.getLoadMoreFooterView();
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
        adapter=new CashDeticalAdapter(listData,getActivity());
        adapter.setOnViewClickedlistener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View view) {

            }
        });
        // Wraps the data adapter so that rows slide in from the left. `setFirstOnly(false)`
        // replays the animation every time a row is bound, not only on its first appearance.
        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(adapter);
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
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the reply clear `listData` before adding rows, so a
                // refresh replaces the list instead of appending to it.
                page=1;
                // The refresh spinner is stopped after a fixed 1000 ms, whether or not the request
                // has answered by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRecycler != null)
                            mRecycler.setRefreshing(false);

                    }
                }, 1000);
                initNetData();
            }
        });
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with `all`=3, `page` 2 becomes 3 and is requested; at `page` 3 nothing
                // is sent.
                if (page<all){
                    page++;
                    initNetData();
                }
            }
        });
    }

    private void initNetData() {
        Map<String, Object> params = new HashMap<>();
        // The member id is read from the shared preferences key "uId".
        params.put("member_id", SharePreferenceUtil.getInstance(getActivity()).getString("uId"));
        params.put("p", page);
        // Captures the page this request is for, so the reply can tell whether `page` has changed
        // since it was sent.
        final int reqPage = page;
        DyXUtilsUtil.getInstance(getActivity()).
                setLog(true).
                requestPost(ConstantUtil.host + "Jinfu/detail", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            Log.i("sun", "订单==" + result);
                            // An `rtnMsg` of "1" marks success; only then is `result` parsed as a
                            // JSON object.
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result);
                                // Example: load-more sends page 2, then a refresh sets `page` to 1
                                // before that reply arrives; the page-2 reply is ignored and the
                                // page-1 reply fills the list.
                                if (reqPage != page) return;
                                // Only page 1 clears the list; later pages append after the rows
                                // already shown.
                                if (page==1)listData.clear();
                                // Refreshes the upper bound that the load-more listener compares
                                // against.
                                all=object.getInt("pagecount");
                                JSONArray js = object.getJSONArray("info");
                                // Each element of "info" becomes one `AllModel`. A missing key
                                // throws `JSONException` and jumps to the catch block, so
                                // `notifyDataSetChanged` is skipped for that reply.
                                for (int i = 0; i < js.length(); i++) {
                                    JSONObject bean = js.getJSONObject(i);
                                    AllModel model = new AllModel();
                                    model.name=bean.getString("pdc_bank_user");
                                    model.price=bean.getString("pdc_amount");
                                    model.status=bean.getString("pdc_payment_state");
                                    model.shijian=bean.getLong("pdc_add_time");
                                    model.pinglun=bean.getString("lg_shouxufei");
                                    listData.add(model);
                                }
                                adapter.notifyDataSetChanged();

                            } else {
                                // Undoes the load-more increment so the same page is asked for
                                // again next time; page 1 is never decremented.
                                if (page > 1) page--;
                                showEmptyView(true, "暂无相关数据");
                                ToastUtils.showToast(getActivity(), result);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(getActivity(), "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        // states 3 and 4 report a request failure
                        if (state == 4 || state == 3) {
                            // Applies the same rollback as a non-success reply, so a failed page
                            // can be retried by the next load-more.
                            if (page > 1) page--;
                            ToastUtils.showToast(getActivity(), strError);
                        }
                    }
                });
    }
}
