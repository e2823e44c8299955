/*
 * Shows a single-column list of fixed entries in the base class's refreshable recycler, with
 * slide-in animations on items. recyclerSet configures the layout, animators and refresh and
 * load-more listeners. It then fills the list with five hard-coded entries built by newModel and
 * installs the MainModelAdapter wrapped in an animation adapter. Refresh and load-more only change
 * indicator states after a one-second delay and never change listData.
 */
package com.jalbenor.happybuy.jinfu;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.main.adapter.MainModelAdapter;
import com.jalbenor.happybuy.main.bean.MainModelBean;
import com.galdetra.applib.recycler.adapters.AnimationAdapter;
import com.galdetra.applib.recycler.adapters.SlideInLeftAnimationAdapter;
import com.galdetra.applib.recycler.animators.SlideInLeftAnimator;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;
import com.galdetra.applib.recycler.refreshi.OnLoadMoreListener;
import com.galdetra.applib.recycler.refreshi.OnRefreshListener;
import com.galdetra.applib.recycler.refreshi.widget.footer.LoadMoreFooterView;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBaseRecyclerPager;

import java.util.ArrayList;
import java.util.List;

public class MarketFragment extends DyBaseRecyclerPager {
    /**
     * Backing list handed to the adapter; recyclerSet clears it before adding entries, so a
     * repeated call does not duplicate them.
     */
    private List<MainModelBean> listData = new ArrayList<>();
    private MainModelAdapter adapter;
    private LoadMoreFooterView loadMoreFooterView;

    @Override
    protected View titleBarSet() {
        DyTitleText txt = new DyTitleText(mContext);
        return txt;
    }

    @Override
    protected View headView(ViewGroup group) {
        return null;
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
        // A GridLayoutManager with a span count of 1 lays items out as a vertical single-column
        // list.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(),1));
        // Cast to LoadMoreFooterView so both listeners below can set its status directly.
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        //添加动画
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        // getItemAnimator returns the SlideInLeftAnimator set just above, so these durations apply
        // to that animator.
        mRecycler.getItemAnimator().setAddDuration(500);//item添加动画时间
        mRecycler.getItemAnimator().setRemoveDuration(500);//item移除动画时间
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the footer while refreshing; the refresh indicator is stopped one second
                // later on the thread that created the Handler.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecycler.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        // 上拉加载
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Shows loading, then after one second switches to THE_END without adding items,
                // so every pull-up ends in the end state.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    }
                }, 1000);
            }
        });
        listData.clear();
        listData.add(newModel("热门类型","type", R.mipmap.zhanghu2,"model"));
        listData.add(newModel("最品上架","new", R.mipmap.zhanghu2,"model"));
        listData.add(newModel("推荐商品","push", R.mipmap.zhanghu2,"model"));
        // The last two entries have type "push" while the first three have "model"; the adapter
        // receives that type on each bean.
        listData.add(newModel("推荐商品","push", R.mipmap.zhanghu2,"push"));
        listData.add(newModel("推荐商品","push", R.mipmap.zhanghu2,"push"));
        adapter = new MainModelAdapter(mContext, listData);
        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(adapter);
        // With false, the slide-in animation replays whenever an item is bound, not only the first
        // time it appears.
        adapterAnim.setFirstOnly(false);//是设置否只有第一次显示动画
        adapterAnim.setDuration(500);
        // A tension of 0.5 gives a slight overshoot past the final position before settling.
        adapterAnim.setInterpolator(new OvershootInterpolator(0.5f));
        // The animation wrapper, not the raw adapter, is installed, so item binding passes through
        // SlideInLeftAnimationAdapter.
        mRecycler.setIAdapter(adapterAnim);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mRecycler.setLoadMoreEnabled(true);//设置上拉事否开启
        mRecycler.setRefreshEnabled(true);
    }

    /**
     * Builds an entry from its name and icon, then sets page tab and type separately; for example
     * newModel("推荐商品","push",icon,"model") yields tab "push" and type "model".
     */
    private MainModelBean newModel(String name, String page, int drw, String type){
        MainModelBean beanI = new MainModelBean(name,drw);
        beanI.setPageTab(page);
        beanI.setType(type);
        return beanI;
    }
    @Override
    protected void fromNetGetData() {

    }
}
