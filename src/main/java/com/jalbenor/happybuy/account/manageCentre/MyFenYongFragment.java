/*
 * Shows the commission page: a titled list rendered by FenXiaoAdapter in the recycler bound from
 * fragment_my_fen_yong. After ButterKnife binds the views, initAdapter sets up the recycler with
 * five default rows plus refresh and load-more handlers that only change indicator states after a
 * one-second delay. No request is made, and fromNetGetData is empty. onDestroyView unbinds,
 * nulling the view fields that the delayed callbacks may still reach.
 */
package com.jalbenor.happybuy.account.manageCentre;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.fenxiao.FenXiaoAdapter;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.galdetra.applib.recycler.adapters.AnimationAdapter;
import com.galdetra.applib.recycler.adapters.SlideInLeftAnimationAdapter;
import com.galdetra.applib.recycler.animators.SlideInLeftAnimator;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;
import com.galdetra.applib.recycler.refreshi.OnLoadMoreListener;
import com.galdetra.applib.recycler.refreshi.OnRefreshListener;
import com.galdetra.applib.recycler.refreshi.widget.footer.LoadMoreFooterView;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.ArrayList;
import java.util.List;

public class MyFenYongFragment extends DyBasePager {
    @Bind(R.id.tv_all_fenyong)
    TextView tvAllFenyong;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.i_recycler_fy)
    IRecyclerView mRecycler;
    private FenXiaoAdapter adapter;
    private List<AllModel> listData = new ArrayList<>();
    private LoadMoreFooterView loadMoreFooterView;

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("分佣");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "分佣");
                    }
                }
            }
        });
        return titleText;
    }


    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_my_fen_yong;
    }

    @Override
    protected void onCreateViewContent(View rootView) {
        // Binding must come first: initAdapter dereferences mRecycler, which is null until
        // ButterKnife assigns it.
        ButterKnife.bind(this, rootView);
        initAdapter();
    }

    @Override
    protected void fromNetGetData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initAdapter() {
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh hides the load-more footer and ends the refresh indicator a second later
                // without changing listData.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view may be destroyed within that second; unbind sets mRecycler to
                        // null, and this check avoids calling setRefreshing on it.
                        if (mRecycler != null) {
                            mRecycler.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more shows LOADING, then after one second switches the footer to THE_END;
                // no rows are added, so the list keeps its initial length.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    }
                }, 1000);
            }
        });
        // placeholder rows
        listData.clear();
        // listData outlives the view, so clearing before filling keeps it at five entries if
        // onCreateViewContent runs again on the same fragment instance.
        for (int i = 0; i < 5; i++) {
            AllModel model = new AllModel();
            listData.add(model);
        }
        adapter = new FenXiaoAdapter(listData, mContext);
        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(adapter);
        adapterAnim.setFirstOnly(false);
        adapterAnim.setDuration(500);
        adapterAnim.setInterpolator(new OvershootInterpolator(.5f));
        mRecycler.setIAdapter(adapterAnim);

        // Both gestures are enabled after their listeners are set, so the first gesture already
        // reaches them.
        mRecycler.setLoadMoreEnabled(true);
        mRecycler.setRefreshEnabled(true);

    }


}
