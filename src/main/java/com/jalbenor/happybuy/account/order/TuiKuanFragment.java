/*
 * Shows the signed-in member's orders with status "refund" as a paged, animated list, loaded by
 * POST to Order/index. initNetData sends the current page and parses each order, with its goods,
 * into OrderModel and AllModel objects in listAll, which the adapter displays. Pull-to-refresh,
 * the first load and any "order" broadcast all reset page to 1 and reload. Load-more advances page
 * until it reaches the server's page count. The receiver is registered in headView and
 * unregistered in onDestroyView, so the two must stay paired.
 */
package com.jalbenor.happybuy.account.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.OrderModel;
import com.jalbenor.happybuy.account.adapter.AccountOrderAdapter;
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

import dy.android.base.DyBaseRecyclerPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pager fragment whose list, paging counters and broadcast receiver all live in the fields below
 * and are shared by the listeners, the network callback and the receiver.
 */
public class TuiKuanFragment extends DyBaseRecyclerPager {
    private List<OrderModel> listAll;
    private AccountOrderAdapter accountOrderAdapter;
    private boolean delete, delected,daipingjia,shenqing,shouhuoTuikuan,lifucancel;
    private LoadMoreFooterView loadMoreFooterView;
    private MyBroad myBroad;
    /**
     * Scratch value reused for every order while parsing; after a load it holds the last order's
     * refund_state.
     */
    private String shengqingzhong;
    /**
     * all is the server's pagecount from the latest response, and page is the page last requested.
     * Both start at 1, so load-more does nothing until a response raises all.
     */
    private int all=1,page=1;
    /**
     * Scratch value for each order's evaluation_state, overwritten on every loop pass.
     */
    private String over;
    @Override
    protected View headView(ViewGroup parent) {
        // headView serves only as a setup hook: it creates and registers the receiver and returns
        // null, so no header view is added.
        myBroad=new MyBroad();
        register();
        return null;
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
        listAll = new ArrayList<>();

        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the footer, then stops the refresh spinner after 1000 ms without
                // requesting data.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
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
                // Shows the loading footer, then switches it to THE_END after 1000 ms without
                // requesting data.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    }
                }, 1000);
            }
        });
        // The adapter is given listAll itself, so the adds, clears and removes elsewhere show up
        // once notifyDataSetChanged runs.
        accountOrderAdapter = new AccountOrderAdapter(getActivity(), listAll);
        accountOrderAdapter.setOnViewClickedListener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View childView) {
                // position indexes listAll directly, so it must match the adapter's item order.
                OrderModel bean=listAll.get(position);
                switch (childView.getId()) {
                    case R.id.tv_delete_order://删除订单
                        // Delete only drops the order from the local list; nothing is sent to the
                        // server, so the order comes back on the next reload.
                        listAll.remove(bean);
                        accountOrderAdapter.notifyDataSetChanged();
                        break;
                    case R.id.tv_now_pingjia://评价订单
                        // Opens the evaluation screen with a title, the order id and an empty
                        // bundle.
                        Intent pingjia = new Intent(getActivity(), AccountGradeOneActivity.class);
                        Bundle bundle1 = new Bundle();
                        pingjia.putExtra("name", "评价订单");
                        pingjia.putExtra("id", bean.id);
                        pingjia.putExtra("bundle", bundle1);
                        startActivity(pingjia);
                        break;
                }
            }
        });
        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(accountOrderAdapter);
        // With setFirstOnly(false), every item bind plays the 500 ms slide-in with a mild
        // overshoot, not just an item's first appearance.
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
                // Refresh restarts from the first page and re-enables load-more, which reaching
                // the last page may have turned off.
                page=1;
                mRecycler.setLoadMoreEnabled(true);
                initNetData();
            }
        });
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with all=3, load-more fetches page 2, then page 3; the next call finds
                // page == all and disables load-more.
                if (page<all)
                {
                    page++;
                    initNetData();
                }else
                    mRecycler.setLoadMoreEnabled(false);
            }
        });
    }

    @Override
    protected void fromNetGetData() {
        // The first load uses the same reset as refresh: page 1, with load-more enabled.
        page=1;
        mRecycler.setLoadMoreEnabled(true);
        initNetData();
    }

    private void initNetData() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        // member_id comes from the stored "uId" preference, and p carries the page number
        // requested.
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("status", "refund");
        params.put("p",page);
        DyXUtilsUtil.getInstance(mContext)
                .setLog(true)
                .requestPost(ConstantUtil.host + "Order/index",params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            Log.i("sun","订单=="+result);
                            // rtnMsg "1" means success. Any other value shows the empty view with
                            // the raw result text and leaves the list as it is.
                            if (TextUtils.equals("1",rtnMsg))
                            {
                                JSONObject object=new JSONObject(result);
                                // Page 1 replaces the list; later pages append to it, so refresh
                                // and broadcast reloads never duplicate orders.
                                if (page==1)
                                    listAll.clear();
                                // pagecount is re-read on every successful response, so the
                                // load-more limit follows the server.
                                all=object.getInt("pagecount");
                                JSONArray js=object.getJSONArray("info");
                                for (int i = 0; i < js.length(); i++) {
                                    OrderModel orderModel=new OrderModel();
                                    JSONObject bean=js.getJSONObject(i);
                                    orderModel.name=bean.getString("order_sn");
                                    orderModel.id=bean.getString("order_id");
                                    orderModel.storeId=bean.getString("store_id");
                                    orderModel.number=bean.getString("sum_money");
                                    orderModel.orderStyle=bean.getString("state_desc");
                                    shengqingzhong =bean.getString("refund_state");
                                    orderModel.daifu=bean.getBoolean("if_cancel");
                                    orderModel.delete1=bean.getBoolean("if_drop");
                                    orderModel.delete2=bean.getBoolean("if_delete");
                                    orderModel.daifa=bean.getBoolean("if_refund_cancel");
                                    orderModel.daishou=bean.getBoolean("if_receive");
                                    orderModel.daiping=bean.getBoolean("if_evaluation");
                                    over=bean.getString("evaluation_state");
                                    // An order is flagged shenhe only when refund_state is exactly
                                    // "1", and wancheng only when evaluation_state is exactly "1";
                                    // any other value leaves the flag unset here.
                                    if (TextUtils.equals(shengqingzhong,"1"))
                                        orderModel.shenhe=true;
                                    if (TextUtils.equals(over,"1"))
                                        orderModel.wancheng=true;
                                    // Each order's goods come from the nested extend_order_goods
                                    // array, one AllModel per goods entry.
                                    JSONArray js2=bean.getJSONArray("extend_order_goods");
                                    ArrayList<AllModel> list=new ArrayList<>();
                                    for (int k = 0; k <js2.length() ; k++) {
                                        JSONObject bean2=js2.getJSONObject(k);
                                        AllModel allModel=new AllModel();
                                        allModel.name=bean2.getString("goods_name");
                                        allModel.price=bean2.getString("goods_price");
                                        allModel.num=bean2.getString("goods_num");
                                        allModel.path=bean2.getString("goods_image");
                                        allModel.id=bean2.getString("goods_id");
                                        list.add(allModel);
                                    }
                                    orderModel.list=list;
                                    // An order is added only after all its fields and goods parse,
                                    // so a failure never adds a half-filled order.
                                    listAll.add(orderModel);
                                }
                                accountOrderAdapter.notifyDataSetChanged();
                            }else {
                                showEmptyView(true,result);
                            }
                        } catch (Exception e) {
                            // A missing key or wrong type stops parsing at that order. Orders
                            // already added stay in the list, and on page 1 the old list has
                            // already been cleared. The adapter is refreshed to show them, and a
                            // toast reports the failure.
                            Log.i("sun","异常=="+e);
                            accountOrderAdapter.notifyDataSetChanged();
                            ToastUtils.showToast(mContext,"网络故障101");
                        }
                    }
                    @Override
                    public void onLoadState(int state, String strError) {
                        // Loading is hidden on every state change and shown again only for state
                        // 1, so any other state ends the loading view.
                        showViewLoading(false);
                        // 1: request started; 3 and 4: error states
                        if (state==1)
                        {
                            showViewLoading(true);
                        }else if(state==4||state==3)
                        {
                            ToastUtils.showToast(mContext,strError);
                        }
                    }
                });
    }
    private void register() {
        // Listens on the activity for the action "order", so any broadcast with that action
        // triggers a reload.
        IntentFilter filter = new IntentFilter();
        filter.addAction("order");
        getActivity().registerReceiver(myBroad, filter);
    }

    @Override
    public void onDestroyView() {
        // The null check plus clearing the field keeps a second onDestroyView from unregistering a
        // receiver that is already gone.
        if (myBroad != null) {
            getActivity().unregisterReceiver(myBroad);
            myBroad = null;
        }
        super.onDestroyView();
    }
    public class MyBroad extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The same reset as pull-to-refresh: back to page 1 with load-more re-enabled, then a
            // fresh request.
            page=1;
            mRecycler.setLoadMoreEnabled(true);
            initNetData();
        }
    }
}
