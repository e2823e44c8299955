/*
 * Shows the member's orders fetched with status "send" as a paged, animated list, lets the user
 * confirm receipt of an order through a dialog, and opens the grading screen. recyclerSet sets up
 * the list and its paging listeners, and initNetData requests Order/index and fills listAll while
 * dropping stale page responses. A receipt click stores the order_sn in dingNum and shows
 * payDialog, whose confirm button calls postShouHuo. That call requests Order/change_state, then
 * broadcasts "order" and reloads page 1. initDialog must run, which headView does, before any
 * receipt click, because the click handler calls payDialog.show().
 */
package com.jalbenor.happybuy.account.order;

import android.app.Dialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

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

public class DaiShouFragment extends DyBaseRecyclerPager implements View.OnClickListener {

    private List<OrderModel> listAll;
    private AccountOrderAdapter accountOrderAdapter;
    private LoadMoreFooterView loadMoreFooterView;
    private boolean lifucancel;
    private boolean shenqing;
    private boolean shouhuoTuikuan;
    private boolean daipingjia;
    private boolean delected;
    private boolean delete;
    private MyBroad myBroad;
    /**
     * order_sn of the order chosen for receipt; set in the click handler and read later by
     * postShouHuo when the dialog is confirmed.
     */
    private String dingNum;

    private TextView tvNo;
    private TextView tbOk;
    private String shengqingzhong;
    /**
     * Starts at 1, so a load-more before any response disables load-more instead of requesting
     * page 2.
     */
    private int all = 1;//服务器返回总页数
    private int page = 1;
    private String over;
    private View view;
    /**
     * Built once in initDialog and shown again for each receipt click.
     */
    private Dialog payDialog;

    @Override
    protected View headView(ViewGroup group) {
        initDialog();
        myBroad = new MyBroad();
        register();
        return null;
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
        listAll = new ArrayList<OrderModel>();

        // A span count of 1 gives a single-column list.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(),1));
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();

        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);

        // Hides the footer and ends the refresh indicator 1000 ms later using a Handler on the
        // calling thread's looper.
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
        // Shows the footer as loading and switches it to THE_END after 1000 ms.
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

        accountOrderAdapter = new AccountOrderAdapter(getActivity(),listAll);
        accountOrderAdapter.setOnViewClickedListener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View view) {
                // position indexes listAll directly, so it must follow the adapter's order of the
                // same list.
                OrderModel orderModel = listAll.get(position);
                switch (view.getId()) {
                    case R.id.tv_delete_order:
                        // Deletes the row locally only; no server call is made.
                        listAll.remove(orderModel);
                        accountOrderAdapter.notifyDataSetChanged();
                        break;
                    case R.id.tv_shouhuo:
                        // An order with an empty order_sn toasts a prompt and never opens the
                        // dialog, so postShouHuo never sends an empty order_sn from this path.
                        if (TextUtils.isEmpty(orderModel.name)) {
                            ToastUtils.showToast(mContext,"请选择收货的订单");
                            return;
                        }
                        dingNum = orderModel.name;
                        payDialog.show();
                        break;
                    case R.id.tv_now_pingjia:
                        Intent pingjia = new Intent(getActivity(), AccountGradeOneActivity.class);
                        // An empty Bundle is attached under "bundle"; the order_id is what goes
                        // under "id".
                        Bundle bundle = new Bundle();
                        pingjia.putExtra("name","评价订单");
                        pingjia.putExtra("id",orderModel.id);
                        pingjia.putExtra("bundle",bundle);
                        startActivity(pingjia);
                        break;
                }
            }
        });
        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(accountOrderAdapter);
        adapterAnim.setFirstOnly(false);
        adapterAnim.setDuration(500);
        adapterAnim.setInterpolator(new OvershootInterpolator(.5f));
        // The recycler view gets the animation wrapper, which holds accountOrderAdapter.
        mRecycler.setIAdapter(adapterAnim);
        // Only delegates to super and adds no scroll behaviour.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mRecycler.setLoadMoreEnabled(true);//启用 加载更多"功能"
        mRecycler.setRefreshEnabled(true);//设置 启用刷新功能"
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts from page 1, and that response clears listAll and re-enables
                // load-more.
                page = 1;
                initNetData();
            }
        });

        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with pagecount 2, all is 2; one load-more requests p=2, and the next
                // finds 2 < 2 false and disables load-more.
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
        page = 1;
        initNetData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                postShouHuo();
                payDialog.dismiss();
                break;
            case R.id.tv_ll_cancel:
                payDialog.dismiss();
                break;
        }
    }

    /**
     * Requests the current page and merges it into listAll, keeping the requested page number so
     * the response can be checked against the current page.
     */
    private void initNetData() {
        showViewLoading(true);

        Map<String, Object> params = new HashMap<String,Object>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("status","send");
        params.put("p",page);
        // Captured for the callback because page can change while the request is in flight.
        final int reqPage = page;

        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Order/index", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result);
                    if (TextUtils.equals("1",rtnMsg)) {
                        // Drops stale responses. Example: page 2 is requested, then a refresh sets
                        // page to 1; when the page-2 response arrives, reqPage 2 is neither 1 nor
                        // page 1, so it is ignored. Page-1 responses are always applied.
                        if (reqPage != 1 && reqPage != page) {
                            return;
                        }
                        JSONObject object = new JSONObject(result);
                        // The clear depends on reqPage, not on the current page, so only a
                        // response to a page-1 request replaces the list.
                        if (reqPage==1) {
                            listAll.clear();
                            mRecycler.setLoadMoreEnabled(true);
                        }
                        // all follows the latest pagecount, which bounds further load-more
                        // requests.
                        all = object.getInt("pagecount");
                        JSONArray js = object.getJSONArray("info");
                        for (int i = 0; i < js.length(); i++) {
                            OrderModel orderModel = new OrderModel();
                            JSONObject bean = js.getJSONObject(i);//订单
                            orderModel.name = bean.getString("order_sn");
                            orderModel.id = bean.getString("order_id");//订单id
                            orderModel.storeId = bean.getString("store_id");//商家id
                            orderModel.number = bean.getString("sum_money");//付款钱数
                            orderModel.orderStyle = bean.getString("state_desc");//订单状态描述
                            // shengqingzhong and over are fields reused as scratch values for each
                            // order.
                            shengqingzhong = bean.getString("refund_state");
                            orderModel.daifu = bean.getBoolean("if_cancel");//是否可取消代付款订单
                            orderModel.delete1 = bean.getBoolean("if_drop");//是否可删除代付款订单
                            orderModel.delete2 = bean.getBoolean("if_delete");//是否可删除已完成订单
                            orderModel.daifa = bean.getBoolean("if_refund_cancel");//代发货可申请退款取消订单
                            orderModel.daishou = bean.getBoolean("if_receive");//是否可收货
                            orderModel.daiping = bean.getBoolean("if_evaluation");//是否可评价
                            over = bean.getString("evaluation_state");

                            // These flags are only set to true, when the value equals "1";
                            // otherwise they stay as OrderModel leaves them.
                            if (TextUtils.equals(shengqingzhong, "1")) {//正在申请退货
                                orderModel.shenhe = true;
                            }
                            if (TextUtils.equals(over, "1")) {//订单已经评价
                                orderModel.wancheng = true;
                            }

                            // Goods entries become AllModel items and are attached to their order
                            // before it is added.
                            JSONArray goods = bean.getJSONArray("extend_order_goods");
                            ArrayList<AllModel> list = new ArrayList<>();
                            for (int k = 0; k < goods.length(); k++) {
                                JSONObject goodsBean = goods.getJSONObject(k);
                                AllModel allModel = new AllModel();
                                allModel.name = goodsBean.getString("goods_name");//商品名字
                                allModel.price = goodsBean.getString("goods_price");//商品价格
                                allModel.num = goodsBean.getString("goods_num");//商品数量
                                allModel.path = goodsBean.getString("goods_image");//图片url
                                allModel.id = goodsBean.getString("goods_id");//商品id
                                list.add(allModel);
                            }
                            orderModel.list = list;
                            listAll.add(orderModel);
                        }
                        accountOrderAdapter.notifyDataSetChanged();
                    } else {
                        // Any rtnMsg other than "1" shows the empty view with the raw result text.
                        showEmptyView(true,result);
                    }
                } catch (Exception e) {
                    // A missing key or wrong type throws from the JSON calls; the loop stops
                    // there, the error is logged and a toast is shown.
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext,"网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // Hides the loader first; state 1 shows it again, states 3 and 4 toast strError,
                // and other states leave it hidden.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }

        });
    }

    private void initDialog() {
        // Inflated with a null parent, so the dialog's content view gets no layout parameters from
        // a container.
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay,null);
        tvNo = (TextView) view.findViewById(R.id.tv_ll_cancel);
        tbOk = (TextView) view.findViewById(R.id.tv_ok);
        tvNo.setOnClickListener(this);
        tbOk.setOnClickListener(this);
        payDialog = new Dialog(mContext,R.style.setpicture_dailog_style);
        payDialog.setContentView(view);
        // Touching outside the dialog does not dismiss it.
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    /**
     * Sends order_receive for the order in dingNum; on an rtnMsg of "1" it toasts the server
     * message, broadcasts "order" and reloads page 1.
     */
    private void postShouHuo() {
        showViewLoading(true);

        Map<String, Object> params = new HashMap<String,Object>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("order_sn", dingNum);
        params.put("state_type","order_receive");

        // This call uses a GET request, while the list load uses a POST request.
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestGet(ConstantUtil.host + "Order/change_state", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result);
                    if (TextUtils.equals("1",rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        // The JSON message field is shown as-is; a missing field throws and is
                        // caught below.
                        com.galdetra.applib.util.ToastUtils.showToast(mContext,object.getString("message"));

                        Intent bb = new Intent();
                        bb.setAction("order");
                        // This fragment's own MyBroad matches "order" too, so the broadcast
                        // triggers its reload as well as the direct initNetData call below.
                        // DaiPingFragment's receiver also matches this action.
                        getActivity().sendBroadcast(bb);
                        page =1;
                        initNetData();
                    } else {
                        // On failure the raw result is shown as a toast, and the list is not
                        // reloaded.
                        ToastUtils.showToast(mContext,result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext,"网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }

        });
    }

    private void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("order");
        // Registered on the host activity; onDestroyView unregisters the same receiver from that
        // activity.
        getActivity().registerReceiver(myBroad, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver from the same activity it was registered on in register().
        getActivity().unregisterReceiver(myBroad);
        super.onDestroyView();
    }

    public class MyBroad extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any "order" broadcast resets paging and reloads from page 1.
            page = 1;
            initNetData();
        }
    }
}
