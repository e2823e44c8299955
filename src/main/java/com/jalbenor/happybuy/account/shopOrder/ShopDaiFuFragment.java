/*
 * Loads the signed-in member's shop orders with status "new" from ShopOrder/order one page at a
 * time into a refreshable, load-more list, and lets the user cancel an order from its row.
 * recyclerSet wires the list, adapter and listeners once. fromNetGetData, pull-to-refresh and
 * load-more all call initNetData, which reads the shared page field. Refresh resets page to 1 so
 * the response replaces listAll, while load-more advances page and the response appends. A cancel
 * tap posts to ShopOrder/change_state through cancelOrder, and on success the list is put into
 * refreshing rather than edited locally.
 */
package com.jalbenor.happybuy.account.shopOrder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.OrderModel;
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

public class ShopDaiFuFragment extends DyBaseRecyclerPager {
    private List<OrderModel> listAll;
    private ShopOrderAdapter adapter;
    /**
     * Last pagecount from the server; starting at 1 means load-more does nothing until a first
     * page has loaded.
     */
    private int all=1;
    /**
     * One-based page number sent as "p"; changed by refresh, by load-more and by the failure
     * rollback.
     */
    private int page=1;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Overwritten for each parsed order from if_cancel, if_send and refund_state, so after a page
     * they hold the last order's values; tuikuan is read in the same loop pass.
     */
    private boolean cancel;
    private boolean send;
    private String tuikuan;

    @Override
    protected View headView(ViewGroup viewGroup) {
        // No header view is placed above the orders.
        return null;
    }

    @Override
    protected void recyclerSet(IRecyclerView iRecyclerView) {
        // Created before the adapter so the adapter receives it and the click listener can index
        // it by position.
        listAll=new ArrayList<>();
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(),1));
        // 底部的加载视图，默认为LoadMoreFooterView
        loadMoreFooterView= (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
        adapter=new ShopOrderAdapter(getActivity(),listAll);
        adapter.setOnViewClickedListener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View view) {
                // position indexes listAll directly, so it must match the adapter's row order.
                OrderModel model=listAll.get(position);
                switch (view.getId()){
                    case R.id.tv_cancel_order:
                        // Passes model.name, which holds order_sn, as the order to cancel, not
                        // model.id.
                        cancelOrder(model.name);
                        break;

                }
            }
        });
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
                // Back to page 1 so the callback clears listAll and a refresh replaces rows
                // instead of appending.
                page=1;
                initNetData();
            }
        });
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Stops at the server's page count: with pagecount 2, one load-more fetches page 2
                // and further ones send nothing.
                if(page<all){
                    page++;
                    initNetData();
                }
            }
        });
    }
    @Override
    protected void fromNetGetData() {
        // Requests the current page, which is 1 until refresh or load-more changes it.
        initNetData();
    }
    private void initNetData() {
        showViewLoading(true);
        Map<String,Object> params=new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("status", "new");
        params.put("p",page);
        // The page this request belongs to, compared with page when the response arrives.
        final int reqPage=page;
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host+ "ShopOrder/order",
                params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            Log.i("OrderLog","订单=="+result);
                            if(TextUtils.equals("1",rtnMsg)) {
                                JSONObject object=new JSONObject(result);
                                // Drops a response whose page is no longer current; if a refresh
                                // reset page to 1 while page 3 was loading, the page 3 rows are
                                // not appended to the new list.
                                if(reqPage!=page){
                                    return;
                                }
                                if(page==1){
                                    listAll.clear();
                                }
                                // all follows the latest pagecount, so the load-more limit tracks
                                // the server.
                                all=object.getInt("pagecount");
                                JSONArray js=object.getJSONArray("info");
                                for (int i=0;i<js.length();i++){
                                    OrderModel model=new OrderModel();
                                    JSONObject bean=js.getJSONObject(i);
                                    model.name = bean.getString("order_sn");
                                    model.id = bean.getString("id");
                                    model.orderStyle = bean.getString("desc");
                                    model.number = bean.getString("sum_money");
                                    tuikuan = bean.getString("refund_state");
                                    cancel = bean.getBoolean("if_cancel");
                                    send = bean.getBoolean("if_send");
                                    // downStatus comes from the first branch whose test holds; the
                                    // two refund codes need refund_state and desc to agree, so
                                    // refund_state "2" with desc "待付款" yields "3", and a desc
                                    // matching no branch leaves downStatus as OrderModel left it.
                                    if (TextUtils.equals(tuikuan, "1") && TextUtils.equals("退款审核中", model.orderStyle)) {
                                        model.downStatus = "1";
                                    } else if (TextUtils.equals(tuikuan, "2") && TextUtils.equals("退款成功", model.orderStyle)) {
                                        model.downStatus = "2";
                                    } else if (TextUtils.equals("待付款", model.orderStyle)) {
                                        model.downStatus="3";
                                    } else if (TextUtils.equals("待发货", model.orderStyle)) {
                                        model.downStatus="4";
                                    } else if (TextUtils.equals("待收货",model.orderStyle)) {
                                        model.downStatus="6";
                                    } else if (TextUtils.equals("待评价",model.orderStyle)) {
                                        model.downStatus="5";
                                    }
                                    // getString, getBoolean and getJSONArray throw when a key is
                                    // missing or has the wrong type. Parsing of this page then
                                    // ends in the catch below, which notifies the adapter of
                                    // the rows added so far.
                                    JSONArray goodsArray = bean.getJSONArray("order_goods");
                                    ArrayList<AllModel> list = new ArrayList<>();
                                    for (int j = 0; j < goodsArray.length(); j++) {
                                        JSONObject goodsBean = goodsArray.getJSONObject(j);
                                        AllModel goods = new AllModel();
                                        goods.name = goodsBean.getString("goods_name");
                                        goods.price = goodsBean.getString("goods_price");
                                        goods.num = goodsBean.getString("goods_num");
                                        goods.path = goodsBean.getString("goods_image");
                                        goods.id = goodsBean.getString("rec_id");
                                        list.add(goods);
                                    }
                                    model.list = list;
                                    listAll.add(model);
                                }
                                // One notify after the whole page is appended.
                                adapter.notifyDataSetChanged();
                            }else{
                                // A non-"1" rtnMsg shows the empty view with the raw result text.
                                showEmptyView(true,result);
                                // Only a later page that is still current is rolled back, so the
                                // next load-more requests it again; page never drops below 1.
                                if(page==reqPage&&reqPage>1) page--;
                            }
                        } catch (Exception e) {
                            Log.i("OrderLog","异常=="+e);
                            adapter.notifyDataSetChanged();
                            ToastUtils.showToast(mContext, "网络故障101");
                            // For example, a parse failure on page 2 puts page back to 1, and a
                            // later load-more with all at 2 requests page 2 again.
                            if(page==reqPage&&reqPage>1) page--;
                        }
                    }

                    @Override
                    public void onLoadState(int loadState, String strError) {
                        // Every state change hides loading first; state 1 shows it again, and
                        // states 3 and 4 toast strError and roll back page as above.
                        showViewLoading(false);
                        if (loadState == 1) {
                            showViewLoading(true);
                        } else if(loadState == 4||loadState == 3){
                            ToastUtils.showToast(mContext,strError);
                            if(page==reqPage&&reqPage>1) page--;
                        }
                    }
                });
    }
    /**
     * Posts an order_cancel state change for the given order number, with status "new" and a fixed
     * reason text in state_info1. It shares the loading view with list loading but never touches
     * page or listAll: on rtnMsg "1" it toasts the server's message and sets the recycler
     * refreshing, so the cancelled row stays in listAll until page 1 is reloaded. Failures only
     * show a toast.
     */
    private void cancelOrder(String id) {
        showViewLoading(true);
        Map<String,Object> params=new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("order", id);
        params.put("state_type", "order_cancel");
        params.put("status", "new");
        params.put("state_info1", "没有原因");
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host+ "ShopOrder/change_state",
                params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            Log.i("OrderLog","订单=="+result);
                            if(TextUtils.equals("1",rtnMsg)) {
                                JSONObject object=new JSONObject(result);
                                // Reads "message" from the reply; a missing key throws into the
                                // catch and shows the generic network toast instead.
                                com.galdetra.applib.util.ToastUtils.showToast(mContext,object.getString("message"));
                                mRecycler.setRefreshing(true);
                            }else{
                                // A non-"1" rtnMsg shows the raw result as a toast.
                                ToastUtils.showToast(mContext,result);
                            }
                        } catch (Exception e) {
                            Log.i("OrderLog","异常=="+e);
                            ToastUtils.showToast(mContext, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int loadState, String strError) {
                        // Same state handling as list loading, but with no page rollback since no
                        // page was requested.
                        showViewLoading(false);
                        if (loadState == 1) {
                            showViewLoading(true);
                        } else if(loadState == 4||loadState == 3){
                            ToastUtils.showToast(mContext,strError);
                        }
                    }
                });
    }
}
