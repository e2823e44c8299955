/*
 * Shows the signed-in member's paged card-transaction earnings from Jinfu/shuakamingxi, sending
 * "member_id" and the page number "p". The counters page and all drive paging: each response sets
 * all from "pagecount", and load-more advances page until it reaches all. Refresh and the first
 * load request page 1, and a page-1 response replaces the rows while later pages append. Rows are
 * held in listData, which is shared with FenXiaoAdapter, and the adapter is wrapped in a slide-in
 * animation adapter.
 */
package com.jalbenor.happybuy.jinfu.pager;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.fenxiao.FenXiaoAdapter;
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

import dy.android.base.DyBaseRecyclerPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelfShouYiFragment extends DyBaseRecyclerPager {
    private LoadMoreFooterView loadMoreFooterView;
    private List<AllModel> listData = new ArrayList<>();
    private FenXiaoAdapter adapter;
    /**
     * Total page count taken from "pagecount"; it starts at 1, so load-more before any response
     * goes straight to hiding the footer.
     */
    private int all = 1;
    /**
     * Current page, sent as "p"; reset to 1 by refresh.
     */
    private int page = 1;

    @Override
    protected View headView(ViewGroup container) {
        // Header inflated from item_shouyi with no parent container.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shouyi, null);
        return view;
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        // Item insertions and removals animate over 500 ms each.
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The request is sent again from page 1, but the spinner is stopped by a 1000 ms
                // timer whether or not the response has arrived.
                page = 1;
                initNetData();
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
                // With all = 3 after the first response, two load-more calls fetch pages 2 and 3;
                // a third finds page == all and hides the footer.
                if (page < all) {
                    page++;
                    initNetData();
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            }
        });
        adapter = new FenXiaoAdapter(listData, getActivity());
        // Rows are shown through a slide-in wrapper with 500 ms duration and a mild overshoot
        // interpolator, and the wrapper, not the raw adapter, is installed.
        AnimationAdapter animationAdapter = new SlideInLeftAnimationAdapter(adapter);
        animationAdapter.setFirstOnly(false);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(.5f));
        mRecycler.setIAdapter(animationAdapter);
        mRecycler.setLoadMoreEnabled(true);
        mRecycler.setRefreshEnabled(true);
    }

    @Override
    protected void fromNetGetData() {
        // Requests whatever page is current, which is 1 unless load-more has advanced it.
        initNetData();
    }

    private void initNetData() {
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", SharePreferenceUtil.getInstance(getActivity()).getString("uId"));
        map.put("p", page);
        DyXUtilsUtil.getInstance(getActivity()).setLog(true).requestPost(ConstantUtil.host + "Jinfu/shuakamingxi", map,
                new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            Log.i("sun", "订单==" + result);
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject objAll = new JSONObject(result);
                                // Page 1 replaces the list; later pages append to it.
                                if (page == 1) {
                                    listData.clear();
                                }
                                // Updated on every successful response, so the load-more limit
                                // follows the server's latest count.
                                all = objAll.getInt("pagecount");
                                JSONArray ary = objAll.getJSONArray("info");
                                for (int i = 0; i < ary.length(); i++) {
                                    JSONObject obj = ary.getJSONObject(i);
                                    AllModel model = new AllModel();
                                    model.name = obj.getString("shuaka_member_name");//刷卡名称
                                    model.price = obj.getString("lg_av_amount");//收益
                                    model.path = obj.getString("member_truename");//会员名称
                                    model.style = "刷卡分润";
                                    // A missing key or a non-numeric "lg_add_time" throws
                                    // JSONException, which lands in the catch below and shows the
                                    // network-error toast.
                                    model.shijian = obj.getLong("lg_add_time");//时间
                                    model.pinglun = obj.getString("lg_reward_amount");//利润
                                    listData.add(model);
                                }
                                adapter.notifyDataSetChanged();
                                showEmptyView(false, "");
                            } else {
                                // On a non-success reply, page 1 empties the list and shows the
                                // empty view with the raw result appended; later pages keep the
                                // rows already shown.
                                if (page == 1) {
                                    listData.clear();
                                }
                                adapter.notifyDataSetChanged();
                                showEmptyView(true,"暂无相关数据\n"+result);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(getActivity(), "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int type, String msg) {
                        // State 1 is ignored; states 3 and 4 show msg as a toast.
                        if (type == 1) {

                        } else if (type == 4 || type == 3) {
                            ToastUtils.showToast(getActivity(), msg);
                        }
                    }
                });
    }
}
