/*
 * Shows the signed-in member's orders as a paged, pull-to-refresh list and lets each order be
 * cancelled, paid, received or reviewed. headView creates and registers a receiver for the "order"
 * action, and recyclerSet builds the list, adapter and receipt dialog. The first load,
 * pull-to-refresh, load-more and that receiver all call initNetData, which posts Order/index and
 * fills listAll in place. Confirming receipt runs from an order button to the dialog and then to
 * postShouHuo, which posts Order/change_state and reloads page 1. The fields page, all, listAll
 * and dingNum are shared across these callbacks.
 */
package com.jalbenor.happybuy.account.order;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

/**
 * 全部订单
 */
public class AllOrderFragment extends DyBaseRecyclerPager implements View.OnClickListener {

    /**
     * Page count taken from the server's "pagecount". It starts at 1, so load-more asks for
     * nothing until a response reports more pages.
     */
    private int all = 1;
    /**
     * Page number sent as "p" on the next request. Refresh, the initial load, receipt and the
     * broadcast reset it to 1, and load-more increments it.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter. It is created once in initAdapter and only cleared or
     * appended, so the adapter keeps seeing the same list.
     */
    private List<OrderModel> listAll;
    private LoadMoreFooterView loadMoreFooterView;
    private AccountOrderAdapter accountOrderAdapter;
    /**
     * Set to null after unregistering, so onDestroyView unregisters it at most once.
     */
    private MyBroad myBroad;
    private Dialog payDialog;
    private View view;
    private TextView tvNo;
    private TextView tbOk;
    /**
     * order_sn of the order picked for receipt. It is stored before the dialog opens and read by
     * postShouHuo when the user confirms.
     */
    private String dingNum;
    /**
     * Scratch values for refund_state and evaluation_state (the next field) of the order being
     * parsed, overwritten on each loop pass.
     */
    private String shengqingzhong;
    private String over;

    /**
     * Creates and registers the broadcast receiver as a side effect. Returning null supplies no
     * header view.
     */
    @Override
    protected View headView(ViewGroup parent) {
        myBroad = new MyBroad();
        register();
        return null;
    }

    /**
     * listAll and accountOrderAdapter are created inside initAdapter, and initNetData's callback
     * uses both, so this setup has to run before any load result arrives.
     */
    @Override
    protected void recyclerSet(IRecyclerView mRecycler) {
        initAdapter();
    }

    @Override
    protected void fromNetGetData() {
        // Any full reload starts from page 1, so the response replaces the list instead of
        // appending to it.
        page = 1;
        initNetData();
    }

    private void initNetData() {
        // Captures the page this request is for. If a load-more bumps page before the response
        // arrives, the callback still knows whether to clear or append.
        final int requestPage = page;
        showViewLoading(true);
        Map<String, Object> param = new HashMap<>();
        // Member id read from the shared preference "uId".
        param.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        param.put("p", page);
        DyXUtilsUtil.getInstance(mContext)
                .setLog(true)
                .requestPost(ConstantUtil.host + "Order/index", param, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            Log.i("sun", "订单==" + result);
                            // rtnMsg "1" marks success. Any other value passes the raw result to
                            // showEmptyView.
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result);
                                // Only a page-1 response replaces the list. For example, a page-2
                                // response appends its orders after page 1's rows.
                                if (requestPage == 1) {
                                    listAll.clear();
                                }
                                // Refreshed on every response, so a shrinking order count also
                                // limits later load-more calls.
                                all = object.getInt("pagecount");
                                JSONArray js = object.getJSONArray("info");
                                for (int i = 0; i < js.length(); i++) {
                                    OrderModel orderModel = new OrderModel();
                                    JSONObject bean = js.getJSONObject(i);
                                    // The order number (order_sn) is kept in name. Every button
                                    // handler passes this value on as the order's "id".
                                    orderModel.name = bean.getString("order_sn");
                                    orderModel.id = bean.getString("order_id");
                                    orderModel.storeId = bean.getString("store_id");
                                    orderModel.orderStyle = bean.getString("state_desc");
                                    orderModel.number = bean.getString("sum_money");
                                    shengqingzhong = bean.getString("refund_state");
                                    // The server's flags are copied straight into the model and
                                    // decide what the adapter shows for each order.
                                    orderModel.daifu = bean.getBoolean("if_cancel");
                                    orderModel.delete1 = bean.getBoolean("if_drop");
                                    orderModel.delete2 = bean.getBoolean("if_delete");
                                    orderModel.daifa = bean.getBoolean("if_refund_cancel");
                                    orderModel.daishou = bean.getBoolean("if_receive");
                                    orderModel.daiping = bean.getBoolean("if_evaluation");
                                    over = bean.getString("evaluation_state");
                                    // A refund_state of "1" sets shenhe. Any other value leaves it
                                    // unchanged, and the same rule applies to evaluation_state and
                                    // wancheng below.
                                    if (TextUtils.equals(shengqingzhong, "1")) {
                                        orderModel.shenhe = true;
                                    }
                                    if (TextUtils.equals(over, "1")) {
                                        orderModel.wancheng = true;
                                    }
                                    // Each goods line of the order becomes an AllModel, collected
                                    // into the order's own list.
                                    JSONArray js2 = bean.getJSONArray("extend_order_goods");
                                    ArrayList<AllModel> list = new ArrayList<>();
                                    for (int k = 0; k < js2.length(); k++) {
                                        JSONObject bean2 = js2.getJSONObject(k);
                                        AllModel allModel = new AllModel();
                                        allModel.name = bean2.getString("goods_name");
                                        allModel.price = bean2.getString("goods_price");
                                        allModel.num = bean2.getString("goods_num");
                                        allModel.path = bean2.getString("goods_image");
                                        allModel.id = bean2.getString("goods_id");
                                        list.add(allModel);
                                    }
                                    orderModel.list = list;
                                    listAll.add(orderModel);
                                }
                                // Notifies the adapter once, after the whole page has been parsed.
                                accountOrderAdapter.notifyDataSetChanged();
                            } else {
                                showEmptyView(true, result);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(mContext, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int loadState, String strError) {
                        // Turns loading off first. State 1 turns it back on, and states 3 or 4
                        // show strError as a toast.
                        showViewLoading(false);
                        if (loadState == 1) {
                            showViewLoading(true);
                        } else if (loadState == 4 || loadState == 3) {
                            ToastUtils.showToast(mContext, strError);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Handles the two receipt-dialog buttons. Confirm sends the request before dismissing, and
        // cancel only dismisses.
        switch (v.getId()) {
            case R.id.tv_ok:
                postShouHuo();
                payDialog.dismiss();
                break;
            case R.id.tv_ll_cancel:
                payDialog.dismiss();
                break;
        }
    }

    private void initDialog() {
        // Inflated once with no parent and reused for every receipt confirmation. The buttons
        // report back to onClick.
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay, null);
        tvNo = (TextView) view.findViewById(R.id.tv_ll_cancel);
        tbOk = (TextView) view.findViewById(R.id.tv_ok);
        tvNo.setOnClickListener(this);
        tbOk.setOnClickListener(this);
        payDialog = new Dialog(mContext, R.style.setpicture_dailog_style);
        payDialog.setContentView(view);
        // Touches outside the dialog don't close it.
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }


    /**
     * Sends dingNum with state_type "order_receive". On success it shows the server's message,
     * broadcasts "order" and reloads page 1.
     */
    private void postShouHuo() {
        showViewLoading(true);
        Map<String, Object> param = new HashMap<>();
        param.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        param.put("order_sn", dingNum);
        param.put("state_type", "order_receive");
        DyXUtilsUtil.getInstance(mContext)
                .setLog(true)
                .requestGet(ConstantUtil.host + "Order/change_state", param, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            Log.i("sun", "订单==" + result);
                            // Same success rule as the list load. On failure the raw result is
                            // shown as a toast.
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result);
                                com.galdetra.applib.util.ToastUtils.showToast(mContext, object.getString("message"));
                                Intent intent = new Intent();
                                // Action "order" is the one register listens for, and
                                // CancelOrderFragment sends it too.
                                intent.setAction("order");
                                getActivity().sendBroadcast(intent);
                                page = 1;
                                initNetData();
                            } else {
                                ToastUtils.showToast(mContext, result);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(mContext, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int loadState, String strError) {
                        showViewLoading(false);
                        if (loadState == 1) {
                            showViewLoading(true);
                        } else if (loadState == 4 || loadState == 3) {
                            ToastUtils.showToast(mContext, strError);
                        }
                    }
                });
    }


    /**
     * Must run before initNetData, because it creates listAll and the adapter. It also builds the
     * dialog used by the receipt button.
     */
    private void initAdapter() {
        listAll = new ArrayList<>();
        initDialog();
        // A one-column grid, which lays items out as a plain vertical list.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
        accountOrderAdapter = new AccountOrderAdapter(getActivity(), listAll);
        accountOrderAdapter.setOnViewClickedListener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View v) {
                // The clicked position indexes listAll directly. Each branch uses the order's name
                // (its order_sn).
                OrderModel orderModel = listAll.get(position);
                switch (v.getId()) {
                    case R.id.tv_cancel_order:// 取消订单
                        // Cancel and pay both open AccountGradeTwoActivity. The "name" extra tells
                        // it which screen to show, and "id" carries the order number.
                        Intent intent = new Intent(getActivity(), AccountGradeTwoActivity.class);
                        intent.putExtra("name", "取消订单");
                        intent.putExtra("id", orderModel.name);
                        startActivity(intent);
                        break;
                    case R.id.tv_now_pay:// 立即支付
                        Intent intentPay = new Intent(getActivity(), AccountGradeTwoActivity.class);
                        intentPay.putExtra("name", "立即支付");
                        intentPay.putExtra("id", orderModel.name);
                        startActivity(intentPay);
                        break;
                    case R.id.tv_shouhuo:// 收货
                        // An empty order number only shows a toast. Otherwise the number is
                        // remembered and the dialog opens, and the request waits for the confirm
                        // button.
                        if (TextUtils.isEmpty(orderModel.name)) {
                            ToastUtils.showToast(mContext, "请选择收货的订单");
                        } else {
                            dingNum = orderModel.name;
                            payDialog.show();
                        }
                        break;
                    case R.id.tv_now_pingjia:// 评价
                        // Review opens AccountGradeOneActivity instead, with the same "name" and
                        // "id" extras.
                        Intent intentP = new Intent(getActivity(), AccountGradeOneActivity.class);
                        intentP.putExtra("name", "评价订单");
                        intentP.putExtra("id", orderModel.name);
                        startActivity(intentP);
                        break;
                }
            }
        });
        // 配置动画
        AnimationAdapter animationAdapter = new SlideInLeftAnimationAdapter(accountOrderAdapter);
        animationAdapter.setFirstOnly(false);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(.5f));
        // The animation adapter wraps accountOrderAdapter, so notifying the inner adapter is
        // enough to refresh the list.
        mRecycler.setIAdapter(animationAdapter);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mRecycler.setLoadMoreEnabled(true);
        mRecycler.setRefreshEnabled(true);
        // Pull-to-refresh reloads from page 1.
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initNetData();
            }
        });
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loads the next page only while pages remain. For example, with all = 3, page
                // goes 1 → 2 → 3 and further load-more calls do nothing.
                if (page < all) {
                    page++;
                    initNetData();
                }
            }
        });
    }

    //  注册广播
    private void register() {
        // Listens for the "order" action that the receipt and cancel flows broadcast.
        IntentFilter filter = new IntentFilter();
        filter.addAction("order");
        getActivity().registerReceiver(myBroad, filter);
    }

    @Override
    public void onDestroyView() {
        // Unregistering a receiver twice throws IllegalArgumentException, so it is unregistered
        // only while the reference is non-null.
        if (myBroad != null) {
            getActivity().unregisterReceiver(myBroad);
            myBroad = null;
        }
        super.onDestroyView();
    }

    /**
     * Any "order" broadcast reloads the list from page 1.
     */
    public class MyBroad extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            page = 1;
            initNetData();
        }
    }
}
