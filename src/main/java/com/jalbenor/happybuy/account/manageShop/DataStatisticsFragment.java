/*
 * Shows a single-column list of three order summaries for the logged-in seller: all orders, this
 * month and today, each with an amount and a count. recyclerSet builds the adapter over listData.
 * fromNetGetData empties that list and posts member_id (the "uId" preference) to
 * Seller/order_count. A successful reply appends three AllModel rows and notifies the adapter.
 * Refresh and load-more are switched off, so the list only changes through fromNetGetData, and the
 * success handler relies on recyclerSet having already created the adapter.
 */
package com.jalbenor.happybuy.account.manageShop;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.adapter.DataTongJiAdapter;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.recycler.adapters.AnimationAdapter;
import com.galdetra.applib.recycler.adapters.SlideInLeftAnimationAdapter;
import com.galdetra.applib.recycler.animators.SlideInLeftAnimator;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;
import com.galdetra.applib.recycler.refreshi.widget.footer.LoadMoreFooterView;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBaseRecyclerPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DataStatisticsFragment extends DyBaseRecyclerPager {
    /**
     * Shared with the adapter by reference: rows added here show up once notifyDataSetChanged is
     * called.
     */
    private List<AllModel> listData = new ArrayList<>();
    private LoadMoreFooterView loadMoreFooterView;
    private DataTongJiAdapter adapter;
    /**
     * Builds a red-gradient title bar that shows only the back icon; pressing back hands
     * operate(0, "数据统计") to pageClickListener, and does nothing when no listener is attached.
     */
    @Override
        protected View titleBarSet() {
            DyTitleText titleBar = new DyTitleText(mContext);
            titleBar.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
            titleBar.setTxtTitleName("数据统计");
            titleBar.setShowIcon(true, false, false);
            titleBar.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
            titleBar.setClickTitleListener(new DyTitleClick() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.title_bar_back) {// 返回
                        if (pageClickListener != null) {
                            pageClickListener.operate(0, "数据统计");
                        }
                    }

                }
            });

            return titleBar;
        }

        /**
         * No header view is placed above the list.
         */
        @Override
        protected View headView(ViewGroup head) {
                return null;
        }

        @Override
            protected void recyclerSet(IRecyclerView recycler) {
                // A grid with span count 1 lays items out as a plain vertical list.
                mRecycler.setLayoutManager(new GridLayoutManager(getActivity(),1));
                loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
                mRecycler.setItemAnimator(new SlideInLeftAnimator());
            mRecycler.getItemAnimator().setAddDuration(500);
            mRecycler.getItemAnimator().setRemoveDuration(500);
            adapter = new DataTongJiAdapter(listData, mContext);
            // Wraps the real adapter so rows slide in from the left. With setFirstOnly(false) the
            // animation replays each time a row is bound, not only on first display, and the 0.5
            // tension overshoot gives a slight bounce.
            AnimationAdapter animationAdapter = new SlideInLeftAnimationAdapter(adapter);
            animationAdapter.setFirstOnly(false);
            animationAdapter.setDuration(500);
            animationAdapter.setInterpolator(new OvershootInterpolator(.5f));
            mRecycler.setIAdapter(animationAdapter);

            // With load-more and refresh both disabled, the rows are loaded once per
            // fromNetGetData call.
            mRecycler.setLoadMoreEnabled(false);

            mRecycler.setRefreshEnabled(false);

            }

        @Override
            protected void fromNetGetData() {
            // Clearing first keeps the list at three rows after a reload; if the request then
            // fails, the list stays empty.
            listData.clear();
            initData();
                }

        private void initData() {
            showViewLoading(true);
            Map<String, Object> params = new HashMap<>();
            params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));

            DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Seller/order_count", params, new DyXUtilsListener() {
                @Override
                public void onSuccess(String result, String rtnMsg) {

                    try {
                        Log.i("sun", "订单==" + result);
                        if (TextUtils.equals("1", rtnMsg)) {
                            JSONObject jsonObject = new JSONObject(result);
                          // Each getString throws if its key is missing. All three models are
                          // built before any add, so a missing key leaves the list unchanged and
                          // falls through to the catch branch.
                          AllModel allModel2 = new AllModel("订单总计",jsonObject.getString("order_sum_money"),jsonObject.getString("order_sum_count"),false,null);
                            AllModel allModel3 = new AllModel("本月订单",jsonObject.getString("order_m_money"),jsonObject.getString("order_m_count"),false,null);
                            AllModel allModel4 = new AllModel("今日订单",jsonObject.getString("order_j_money"),jsonObject.getString("order_j_count"),false,null);
                            listData.add(allModel2);listData.add(allModel3);listData.add(allModel4);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Any rtnMsg other than "1" shows the raw result text as a toast.
                            ToastUtils.showToast(mContext, result);
                        }
                    } catch (Exception e) {
                        Log.i("sun", "异常==" + e);
                        ToastUtils.showToast(mContext, "网络故障" + 101);
                    }
                }

                @Override
                public void onLoadState(int state, String errorMsg) {
                    // Loading is hidden on every state change, then shown again only for state 1.
                    // States 3 and 4 toast errorMsg, and any other state just ends the spinner.
                    showViewLoading(false);
                    if (state == 1) {
                        showViewLoading(true);
                    } else if (state == 4 || state == 3) {
                        ToastUtils.showToast(mContext, errorMsg);
                    }

                }
            });

        }
    }
