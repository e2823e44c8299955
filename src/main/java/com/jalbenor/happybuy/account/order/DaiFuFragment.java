/*
 * Shows a paged list of the signed-in member's orders that the server returns for status "new".
 * Each page comes from a POST to Order/index and is parsed into OrderModel rows in listAll, which
 * AccountOrderAdapter shows through an animated wrapper. The first load, pull-to-refresh and any
 * "order" broadcast start again from page 1. Load-more steps through pages until the server's
 * pagecount is reached. Row buttons open the pay, cancel or rating screens, or drop a row locally.
 * The broadcast receiver lives from head-view creation until onDestroyView.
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
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;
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

public class DaiFuFragment extends DyBaseRecyclerPager {

    private List<OrderModel> listAll;
    private LoadMoreFooterView loadMoreFooterView;
    private AccountOrderAdapter accountOrderAdapter;
    private boolean delete;
    private boolean daipingjia;
    private boolean shenqing;
    /**
     * These two strings are only scratch holders for each entry's refund and evaluation state
     * during parsing; between loads they hold the last entry's values.
     */
    private String shengqingzhong;
    private boolean delected;
    private String over;
    private boolean shouhuoTuikuan;
    private MyBroad myBroad;
    /**
     * The server's "pagecount". It starts at 1, so load-more before the first response sees page
     * == all and turns itself off.
     */
    private int all=1;
    /**
     * 1-based page sent as "p". Every full reload sets it to 1 before calling initNetData.
     */
    private int page=1;
    private boolean lifucancel;

    @Override
    protected View headView(ViewGroup parent) {
     // The receiver is created before register() hands it to registerReceiver. The null return
     // means the pager gets no head view.
     myBroad=new MyBroad();
        register();
        return null;
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
        // The adapter below is built on this same list, so parsing and row deletion change it in
        // place and then notify the adapter.
        listAll= new ArrayList<>();
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView = (LoadMoreFooterView) this.mRecycler.getLoadMoreFooterView();

        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
        // These first two listeners only time the spinner and footer. The same setters run again
        // later in this method with the paging handlers.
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
        accountOrderAdapter = new AccountOrderAdapter(getActivity(), listAll);
        accountOrderAdapter.setOnViewClickedListener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int postion, View view) {
                // The clicked position indexes listAll directly and has to match the rows the
                // adapter currently shows.
                OrderModel orderModel = listAll.get(postion);
                switch (view.getId()) {
                    case R.id.tv_now_pay:
                        // Pay and cancel both open the grade-two screen with a fixed title under
                        // "name". Under "id" they pass the order_sn value that the parser stores
                        // in the model's name field, not order_id.
                        Intent intent = new Intent(getActivity(), AccountGradeTwoActivity.class);
                        intent.putExtra("name", "立即支付");
                        intent.putExtra("id", orderModel.name);
                        startActivity(intent);
                        break;
                    case R.id.tv_cancel_order:
                        Intent intent2 = new Intent(getActivity(), AccountGradeTwoActivity.class);
                        intent2.putExtra("name", "取消订单");
                        intent2.putExtra("id", orderModel.name);
                        startActivity(intent2);
                        break;
                    case R.id.tv_delete_order:
                        // The row leaves only the local list; nothing is sent, so a page-1 reload
                        // brings back whatever the server still returns.
                        listAll.remove(orderModel);
                        accountOrderAdapter.notifyDataSetChanged();
                        break;
                    case R.id.tv_now_pingjia:
                        // Rating opens the grade-one screen with order_id under "id", a fixed
                        // title under "name" and an empty Bundle under "bundle".
                        Intent intent1 = new Intent(getActivity(), AccountGradeOneActivity.class);
                        Bundle bundle1 = new Bundle();
                        intent1.putExtra("name", "评价订单");
                        intent1.putExtra("id", orderModel.id);
                        intent1.putExtra("bundle", bundle1);
                        startActivity(intent1);
                        break;
                }
            }
        });
        AnimationAdapter animation = new SlideInLeftAnimationAdapter(accountOrderAdapter);
        // Turning first-only off makes the wrapper animate rows on every bind, not just their
        // first appearance.
        animation.setFirstOnly(false);
        animation.setDuration(500);
        animation.setInterpolator(new OvershootInterpolator(.5f));
        mRecycler.setIAdapter(animation);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        this.mRecycler.setLoadMoreEnabled(true);
        this.mRecycler.setRefreshEnabled(true);
        this.mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
               // Load-more is switched back on here, before the request, because this page-1
               // success path does not enable it.
               page=1;mRecycler.setLoadMoreEnabled(true);initNetData();
            }
        });
        this.mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pages run 1..all. With pagecount 2, one load-more fetches page 2 and the next
                // turns load-more off. A refresh turns it back on.
                if (page < all) {
                    page++;
                    initNetData();
                } else {
                    mRecycler.setLoadMoreEnabled(false);
                }
            }
        });
    }

    @Override
    protected void fromNetGetData() {
        page=1;
        initNetData();
    }

    private void initNetData(){
        // The indicator is shown before the request; onLoadState hides it again or keeps it on.
        showViewLoading(true);
        Map<String,Object> params =new HashMap<>();
        // The "uId" shared preference supplies the member id, and "new" picks this list's orders
        // from the same endpoint the other order list uses.
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("status","new");
        params.put("p",page);
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Order/index", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String strResult, String rtnCode) {
                try {
                    Log.i("sun", "订单==" + strResult);
                    if (TextUtils.equals("1", rtnCode)) {
                        JSONObject jsonObject=new JSONObject(strResult);
                        // Page 1 starts the list afresh; pages 2 and up append to the rows already
                        // there.
                        if(page==1){
                            listAll.clear();
                        }
                       // Stored before the entries are read, so a parse failure further on still
                       // leaves the new page count in place.
                       all =jsonObject.getInt("pagecount");
                        JSONArray jsonArray=jsonObject.getJSONArray("info");
                        // A missing key in any entry throws and leaves the loop. Rows added before
                        // that stay in listAll, but the adapter is not notified until a later load
                        // succeeds.
                        for(int i=0;i<jsonArray.length();i++){
                            OrderModel orderModel=new OrderModel();
                            JSONObject jsonObject1=jsonArray.getJSONObject(i);
                            orderModel.name=jsonObject1.getString("order_sn");
                            orderModel.id=jsonObject1.getString("order_id");
                            orderModel.storeId=jsonObject1.getString("store_id");
                            orderModel.number=jsonObject1.getString("sum_money");
                            orderModel.orderStyle=jsonObject1.getString("state_desc");
                            shengqingzhong=jsonObject1.getString("refund_state");
                            orderModel.daifu=jsonObject1.getBoolean("if_cancel");
                            orderModel.delete1=jsonObject1.getBoolean("if_drop");
                            orderModel.delete2=jsonObject1.getBoolean("if_delete");
                            orderModel.daifa=jsonObject1.getBoolean("if_refund_cancel");
                            orderModel.daishou=jsonObject1.getBoolean("if_receive");
                            orderModel.daiping=jsonObject1.getBoolean("if_evaluation");
                            over=jsonObject1.getString("evaluation_state");
                           // Only the exact string "1" sets shenhe or wancheng; other values leave
                           // OrderModel's defaults.
                           if(TextUtils.equals(shengqingzhong,"1")){
                               orderModel.shenhe=true;
                           }

                            if(TextUtils.equals(over,"1")){
                              orderModel.wancheng=true;
                            }

                            // A new AllModel list is built per order, holding name, price,
                            // quantity, image path and goods id for each item.
                            JSONArray jsonArray1=jsonObject1.getJSONArray("extend_order_goods");
                            ArrayList<AllModel> allModels=new ArrayList<>();
                            for(int j=0;j<jsonArray1.length();j++){
                                JSONObject jsonObject2=jsonArray1.getJSONObject(j);
                                AllModel allModel=new AllModel();
                                allModel.name=jsonObject2.getString("goods_name");
                                allModel.price=jsonObject2.getString("goods_price");
                                allModel.num=jsonObject2.getString("goods_num");
                                allModel.path=jsonObject2.getString("goods_image");
                                allModel.id=jsonObject2.getString("goods_id");
                                allModels.add(allModel);
                            }
                            orderModel.list=allModels;
                            listAll.add(orderModel);
                        }
                        accountOrderAdapter.notifyDataSetChanged();
                    }else{
                        // Any return code other than "1" shows the empty view with the raw
                        // response body as its text.
                        showEmptyView(true,strResult);
                    }
                } catch (Exception e) {
                    Log.i("sun","异常=="+e);
                    // Parse errors are logged and shown as a generic toast. Rows already in the
                    // list stay.
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }
            @Override
            public void onLoadState(int code, String strMsg) {
                // The indicator is hidden first. Code 1 turns it back on, and codes 3 and 4 show
                // the message the network layer supplies.
                showViewLoading(false);
                if (code == 1) {
                    showViewLoading(true);
                } else if (code == 4 || code == 3) {
                    ToastUtils.showToast(mContext, strMsg);
                }
            }
        });
    }

    private void register(){
       IntentFilter intentFilter=new IntentFilter();
        // DaiFaFragment listens for the same action, so a single "order" broadcast reloads both
        // lists.
        intentFilter.addAction("order");
        getActivity().registerReceiver(myBroad,intentFilter);
    }

    @Override
    public void onDestroyView() {
        // The activity is checked because unregisterReceiver goes through it. Nulling the field
        // stops a repeat call from unregistering twice.
        if (myBroad != null && getActivity() != null) {
            getActivity().unregisterReceiver(myBroad);
            myBroad = null;
        }
        super.onDestroyView();
    }

    /**
     * Being an inner class lets the receiver reset this fragment's page and start its reload.
     */
    public class MyBroad extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            page=1;initNetData();
        }
    }
}
