/*
 * Shows a paged list of card-transaction earnings from Jinfu/shuakamingxi, using the member id and
 * page number "p". On entry, fromNetGetData only shows an empty-view message and sends no request,
 * so rows first load on pull-to-refresh or load-more. page and all control paging as in the
 * earnings pager: all comes from "pagecount", load-more advances page while it is below all, and
 * page 1 replaces the rows. The refresh spinner is cleared when a response or an error state
 * arrives, not on a timer.
 */
package com.jalbenor.happybuy.jinfu.pager;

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

public class ShangHuFragment extends DyBaseRecyclerPager {
    private LoadMoreFooterView loadMoreFooterView;
    private List<AllModel> listData = new ArrayList<>();
    private FenXiaoAdapter adapter;
    /**
     * Total page count from "pagecount"; the initial 1 means load-more hides the footer until a
     * response has raised it.
     */
    private int all = 1;
    /**
     * Current page sent as "p"; refresh resets it to 1.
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
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from page 1 and fetches; the spinner is stopped in onSuccess or on
                // error states 3 and 4.
                page = 1;
                initNetData();
            }
        });
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                // With all = 2, the first load-more fetches page 2 and the next only hides the
                // footer.
                if (page < all) {
                    page++;
                    initNetData();
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            }
        });
        adapter = new FenXiaoAdapter(listData, getActivity());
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
        // No request is made here; the empty view with its message stays until refresh or
        // load-more brings rows.
        showEmptyView(true,"暂无商户相关数据");
    }

    private void initNetData() {
        Map<String, Object> map = new HashMap<>();
        // member_id and the page are sent.
        map.put("member_id", SharePreferenceUtil.getInstance(getActivity()).getString("uId"));
        map.put("p", page);
        DyXUtilsUtil.getInstance(getActivity()).setLog(true).requestPost(ConstantUtil.host + "Jinfu/shuakamingxi", map,
                new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            // Stopped before parsing, so the spinner clears even if the JSON below
                            // throws.
                            mRecycler.setRefreshing(false);
                            Log.i("sun", "订单==" + result);
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject objAll = new JSONObject(result);
                                // Page 1 replaces the rows; later pages append.
                                if (page == 1) {
                                    listData.clear();
                                }
                                all = objAll.getInt("pagecount");
                                JSONArray ary = objAll.getJSONArray("info");
                                for (int i = 0; i < ary.length(); i++) {
                                    JSONObject obj = ary.getJSONObject(i);
                                    AllModel model = new AllModel();
                                    // "member_truename" is not read here, so model.path keeps its
                                    // default.
                                    model.name = obj.getString("shuaka_member_name");//刷卡名称
                                    model.price = obj.getString("lg_av_amount");//收益
                                    model.style = "刷卡分润";
                                    model.shijian = obj.getLong("lg_add_time");//时间
                                    model.pinglun = obj.getString("lg_reward_amount");//利润
                                    listData.add(model);
                                }
                                adapter.notifyDataSetChanged();
                                showEmptyView(false);
                            } else {
                                // A non-success reply leaves listData as it was and only shows the
                                // empty view with the raw result.
                                showEmptyView(true,"暂无相关数据\n"+result);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(getActivity(), "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int type, String msg) {
                        if (type == 1) {

                        } else if (type == 4 || type == 3) {
                            // Error states also clear the spinner, alongside the toast with msg;
                            // state 1 does nothing.
                            mRecycler.setRefreshing(false);
                            ToastUtils.showToast(getActivity(), msg);
                        }
                    }
                });
    }
}
