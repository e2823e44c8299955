/*
 * Lists every order of the signed-in seller in a paged, pull-to-refresh list and lets the seller
 * ship or cancel an order, or accept or refuse a refund, from each row. recyclerSet builds the
 * list with its refresh and load-more hooks; fromNetGetData and both hooks go through initNetData,
 * which posts the current page, parses the orders into listAll and notifies the adapter. The
 * fields page and all are shared by these paths: page is the page last requested, and all is the
 * page count the server last reported. The cancel and refund actions post to their own endpoints
 * and refresh the list on success, while shipping opens another screen.
 */
package com.jalbenor.happybuy.account.shopOrder;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;
import com.jalbenor.happybuy.account.OrderModel;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.GetAccountInfo;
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

public class ShopAllOrderFragment extends DyBaseRecyclerPager {
    private ShopOrderAdapter adapter;
    /**
     * Backing list shared with the adapter; the row positions reported by click callbacks index
     * into it.
     */
    private List<OrderModel> listAll;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * all starts at 1, so load-more sends nothing until a reply has set the real page count; page
     * is 1-based.
     */
    private int all = 1, page = 1;
    /**
     * Overwritten with each parsed order's refund state and flags while a page is read.
     */
    private String tuikuan;
    private boolean cancel, send;

    @Override
    protected View headView(ViewGroup parent) {
        return null;
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
        listAll = new ArrayList<>();
        // One span makes the grid a single-column list.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));//设置布局模式
        //获取底部布局
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        /**
         * 动画效果设置
         */
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);

        adapter = new ShopOrderAdapter(getActivity(), listAll);
        adapter.setOnViewClickedListener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int postion, View view) {
                // The position is used directly as an index into listAll, which is the adapter's
                // own data, so the two stay in step.
                OrderModel model = listAll.get(postion);
                switch (view.getId()) {
                    case R.id.tv_now_send:
                        Intent goods = new Intent(getActivity(), AccountGradeTwoActivity.class);
                        goods.putExtra("name", "立即发货");
                        // The order number (order_sn, kept in name) is what every action here
                        // sends to identify the order, including this id extra.
                        goods.putExtra("id", model.name);
                        startActivity(goods);
                        break;
                    case R.id.tv_cancel_back://拒绝退款
                        // The endpoint for a refund decision depends on the order's desc text: the
                        // refund-review text goes to postBAck, and any other text goes to
                        // postTuiKaun, both with the same tag and order number.
                        if (TextUtils.equals("退款审核中", model.orderStyle)) {
                            postBAck("3", model.name);
                        } else {
                            postTuiKaun("3", model.name);
                        }
                        break;
                    case R.id.tv_allow_back://同意退款
                        if (TextUtils.equals("退款审核中", model.orderStyle)) {
                            postBAck("2", model.name);
                        } else {
                            postTuiKaun("2", model.name);
                        }
                        break;
                    case R.id.tv_cancel_order:
                        cancelOrder(model.name);
                        break;
                }
            }
        });
        //动画适配器
        AnimationAdapter animationAdapter = new SlideInLeftAnimationAdapter(adapter);
        animationAdapter.setFirstOnly(false);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(.5f));

        mRecycler.setIAdapter(animationAdapter);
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
                // A refresh restarts at page 1, and initNetData clears listAll when page 1's reply
                // arrives, so the list is replaced rather than appended to.
                page = 1;
                initNetData();
            }
        });
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Another page is requested only while one remains: with all = 3, load-more moves
                // page from 1 to 2 to 3 and then stops sending requests.
                if (page < all) {
                    page++;
                    initNetData();
                }
            }
        });
    }

    @Override
    protected void fromNetGetData() {
        initNetData();
    }

    /**
     * Posts the seller id from shared preferences and the current page, then fills listAll from
     * the reply; callers set page before calling.
     */
    private void initNetData() {
        showViewLoading(true);
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        map.put("p", page);
        // The page is captured because page may change through a refresh or another load-more
        // before the reply arrives; the callbacks compare against this copy.
        final int reqPage = page;
        DyXUtilsUtil.getInstance(mContext)
                .setLog(true)
                .requestPost(ConstantUtil.host + "ShopOrder/order", map, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            Log.i("sun", "订单==" + result);
                            // Only a rtnMsg of "1" counts as success; any other reply text is
                            // handed to the empty view.
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result);
                                // Page 1 replaces the list; any later page is appended after what
                                // is already shown.
                                if (reqPage == 1) {
                                    listAll.clear();
                                }
                                // The page count is reset from every successful reply and is what
                                // bounds the load-more hook.
                                all = object.getInt("pagecount");
                                JSONArray js = object.getJSONArray("info");
                                for (int i = 0; i < js.length(); i++) {
                                    OrderModel model = new OrderModel();
                                    JSONObject bean = js.getJSONObject(i);
                                    // Each getString, getBoolean and getJSONArray call throws if
                                    // its key is missing, which sends the rest of the page to the
                                    // catch block below.
                                    model.name = bean.getString("order_sn");
                                    model.id = bean.getString("id");
                                    model.orderStyle = bean.getString("desc");
                                    model.number = bean.getString("sum_money");
                                    tuikuan = bean.getString("refund_state");
                                    cancel = bean.getBoolean("if_cancel");
                                    send = bean.getBoolean("if_send");

                                    // downStatus comes from desc plus refund_state. refund_state
                                    // "1" with the refund-review desc gives "1", and "2" with the
                                    // refund-success desc gives "2". The pending payment,
                                    // shipment, receipt and review descs give "3", "4", "6" and
                                    // "5". Any other combination, such as the refund-review desc
                                    // with refund_state "2", assigns nothing here.
                                    if (TextUtils.equals(tuikuan, "1") && TextUtils.equals("退款审核中", model.orderStyle)) {
                                        //  退款审核中
                                        model.downStatus = "1";
                                    } else if (TextUtils.equals(tuikuan, "2") && TextUtils.equals("退款成功", model.orderStyle)) {
                                        //  退款成功
                                        model.downStatus = "2";
                                    }  else if (TextUtils.equals("待付款", model.orderStyle)) {
                                        //待付款
                                        model.downStatus = "3";
                                    }  else if (TextUtils.equals("待发货", model.orderStyle)) {
                                        //待发货
                                        model.downStatus = "4";
                                    }  else if (TextUtils.equals("待收货", model.orderStyle)) {
                                        //待收货
                                        model.downStatus = "6";
                                    }  else if (TextUtils.equals("待评价", model.orderStyle)) {
                                        //待评价
                                        model.downStatus = "5";
                                    }
                                    // Each order carries its goods lines; inside this loop the
                                    // local named all is a goods model and hides the page-count
                                    // field.
                                    JSONArray g = bean.getJSONArray("order_goods");
                                    ArrayList<AllModel> list = new ArrayList<>();
                                    for (int j = 0; j < g.length(); j++) {
                                        JSONObject goods = g.getJSONObject(j);
                                        AllModel all = new AllModel();
                                        all.name = goods.getString("goods_name");
                                        all.price = goods.getString("goods_price");
                                        all.num = goods.getString("goods_num");
                                        all.path = goods.getString("goods_image");
                                        all.id = goods.getString("rec_id");
                                        list.add(all);
                                    }
                                    model.list = list;
                                    // Orders are added one at a time, so if a later order fails to
                                    // parse, the earlier ones from this page stay in listAll.
                                    listAll.add(model);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                showEmptyView(true, result);
                                // A failed load-more gives back its increment so the same page is
                                // asked for next time, and the page == reqPage check skips this
                                // once a refresh or another load has moved page on. Example:
                                // load-more moves page from 2 to 3, the reply fails, page returns
                                // to 2, and the next load-more asks for 3 again.
                                if (page == reqPage && reqPage > 1) page--;
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            // Notifying here shows whatever was cleared or added before the
                            // exception.
                            adapter.notifyDataSetChanged();
                            ToastUtils.showToast(mContext, "网络故障101");
                            if (page == reqPage && reqPage > 1) page--;
                        }
                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        // The indicator is hidden on each state callback and shown again only for
                        // state 1; states 3 and 4 show strError and roll back the page just like a
                        // failed reply.
                        showViewLoading(false);
                        if (state == 1) {
                            showViewLoading(true);
                        } else if (state == 4 || state == 3) {
                            ToastUtils.showToast(mContext, strError);
                            if (page == reqPage && reqPage > 1) page--;
                        }
                    }
                });
    }

    /**
     * Posts a cancel state change for one order, with a fixed reason text, to
     * ShopOrder/change_state.
     */
    private void cancelOrder(String name) {
        //取消订单
        showViewLoading(true);
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        map.put("order", name);
        map.put("state_type", "order_cancel");
        map.put("status", "new");
        map.put("state_info1", "没有原因");
        DyXUtilsUtil.getInstance(mContext)
                .setLog(true)
                .requestPost(ConstantUtil.host + "ShopOrder/change_state", map, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            Log.i("sun", "订单==" + result);
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result);
                                com.galdetra.applib.util.ToastUtils.showToast(mContext, object.getString("message"));
                                // On success the list is put into its refreshing state, where the
                                // refund handlers call initNetData directly instead.
                                mRecycler.setRefreshing(true);
                            } else {
                                // A non-success reply is shown to the seller as its raw text.
                                ToastUtils.showToast(mContext, result);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(mContext, "网络故障101");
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

    /**
     * Sends the seller's refund decision (the tag) for one order to ShopOrder/refund; it is used
     * for orders whose desc is not the refund-review text.
     */
    private void postTuiKaun(String tag, String name) {
        //2-同意退货,3-拒绝退货
        showViewLoading(true);
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        map.put("seller_state", tag);
        map.put("seller_message", "没有原因");
        map.put("order_sn", name);
        DyXUtilsUtil.getInstance(mContext)
                .setLog(true)
                .requestPost(ConstantUtil.host + "ShopOrder/refund", map, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            Log.i("sun", "订单==" + result);
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result);
                                com.galdetra.applib.util.ToastUtils.showToast(mContext, object.getString("message"));
                                // Resetting page first makes initNetData clear the list and reload
                                // from page 1, so the order shows its new state.
                                page = 1;
                                initNetData();
                                new GetAccountInfo(mContext, null, "bb");
                            } else {
                                ToastUtils.showToast(mContext, result);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(mContext, "网络故障101");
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

    /**
     * Same request and reply handling as postTuiKaun, but posted to ShopOrder/view; it is chosen
     * for orders whose desc is the refund-review text.
     */
    private void postBAck(String tag, String name) {
        //2-同意退货,3-拒绝退货
        showViewLoading(true);
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        map.put("seller_state", tag);
        map.put("seller_message", "没有原因");
        map.put("order_sn", name);
        DyXUtilsUtil.getInstance(mContext)
                .setLog(true)
                .requestPost(ConstantUtil.host + "ShopOrder/view", map, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            Log.i("sun", "订单==" + result);
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result);
                                com.galdetra.applib.util.ToastUtils.showToast(mContext, object.getString("message"));
                                page = 1;
                                initNetData();
                                new GetAccountInfo(mContext, null, "bb");
                            } else {
                                ToastUtils.showToast(mContext, result);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(mContext, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        // Same indicator handling as the other requests; unlike initNetData, a
                        // failure here leaves page unchanged.
                        showViewLoading(false);
                        if (state == 1) {
                            showViewLoading(true);
                        } else if (state == 4 || state == 3) {
                            ToastUtils.showToast(mContext, strError);
                        }
                    }
                });
    }
}
