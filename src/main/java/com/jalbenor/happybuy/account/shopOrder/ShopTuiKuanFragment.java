/*
 * Shows the shop's refund-status orders as a paged, pull-to-refresh list and lets the seller
 * approve or reject a refund from a row. recyclerSet wires the adapter, animations and the refresh
 * and load-more listeners. Both listeners adjust page and call initNetData, which posts to
 * ShopOrder/order and turns the reply into OrderModel rows. The page and all fields are shared
 * between the listeners and the response handlers, and listAll is the same list the adapter
 * renders. The row buttons call postTuiKaun or postBAck, and on success each resets to page 1 and
 * reloads.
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
import com.jalbenor.happybuy.util.GetAccountInfo;
import com.jalbenor.happybuy.util.OnViewClickedListener;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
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

public class ShopTuiKuanFragment extends DyBaseRecyclerPager {

    /**
     * Bound to listAll in recyclerSet, so it renders whatever that list holds after
     * notifyDataSetChanged.
     */
    private ShopOrderAdapter adapter;
    /**
     * Created once in recyclerSet and only changed in place, so the adapter keeps seeing the same
     * list.
     */
    private List<OrderModel> listAll;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Total page count from the last successful response. It starts at 1, so load-more does
     * nothing until a response says there are more pages.
     */
    private int all = 1;
    /**
     * 1-based page last requested; failure paths roll it back by one.
     */
    private int page = 1;

    @Override
    protected View headView(ViewGroup parent) {
        return null;
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
        listAll = new ArrayList<>();
        // A one-column grid, which lays out as a plain vertical list.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();

        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);

        adapter = new ShopOrderAdapter(getActivity(), listAll);

        adapter.setOnViewClickedListener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View view) {
                // The clicked position indexes listAll directly, and model.name holds the row's
                // order_sn.
                OrderModel model = listAll.get(position);
                switch (view.getId()) {
                    case R.id.tv_tuikuan:
                        postBAck("2", model.name);

                        break;

                    case R.id.tv_allow_back:  //同意退款
                        // Orders whose desc is "退款审核中" go to postBAck; every other order goes to
                        // postTuiKaun. The same "2" or "3" seller_state is sent either way.
                        if (TextUtils.equals("退款审核中", model.orderStyle)) {
                            postBAck("2", model.name);

                        } else {
                            postTuiKaun("2", model.name);

                        }
                        break;
                    case R.id.tv_cancel_back://拒绝退款
                        if (TextUtils.equals("退款审核中", model.orderStyle)) {
                            postBAck("3", model.name);

                        } else {

                            postTuiKaun("3", model.name);
                        }
                        break;


                }
            }


        });
        SlideInLeftAnimationAdapter animationAdapter = new SlideInLeftAnimationAdapter(adapter);
        // With false, items animate on every bind, not only the first time they appear.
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

                // Resetting to 1 makes the response handler clear the list before adding, so a
                // refresh replaces the rows.
                page = 1;

                initNetData();

            }
        });

        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With all = 3, load-more fetches page 2 and then page 3, and after that does
                // nothing until a refresh.
                if (page < all) {
                    page += 1;
                    initNetData();
                }
            }

        });

    }

    @Override
    protected void fromNetGetData() {

        // Loads whatever page currently holds, which is 1 before any paging.
        initNetData();

    }

    /**
     * Holds the refund_state of the item being parsed and is overwritten for each item.
     */
    private String tuikuan;
    /**
     * Read from if_cancel for each item; getBoolean throws if the key is missing, which aborts the
     * whole page.
     */
    private boolean cancel;
    private boolean send;


    private void initNetData() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        // The member id is read from the "uId" preference; the two action requests send it the
        // same way.
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("status", "refund");
        params.put("p", page);
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "ShopOrder/order", params, new DyXUtilsListener() {

            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result);
                    // Only an rtnMsg of "1" counts as success. Otherwise the raw result is toasted
                    // and the page advance is undone.
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);

                        // Only a first-page response clears the list. Later pages are appended to
                        // the rows already loaded.
                        // Read before the items, so the page count updates even if parsing an item
                        // below throws.
                        all = object.getInt("pagecount");
                        JSONArray js = object.getJSONArray("info");
                        // Rows are gathered in a local list first, so a parse error partway
                        // through leaves listAll unchanged.
                        List<OrderModel> items = new ArrayList<>();
                        for (int j = 0; j < js.length(); j++) {
                            OrderModel model = new OrderModel();
                            JSONObject bean = js.getJSONObject(j);
                            // The order number is kept in name, and the click handlers send it
                            // back as order_sn.
                            model.name = bean.getString("order_sn");
                            model.id = bean.getString("id");
                            model.orderStyle = bean.getString("desc");
                            model.number = bean.getString("sum_money");
                            tuikuan = bean.getString("refund_state");
                            cancel = bean.getBoolean("if_cancel");
                            send = bean.getBoolean("if_send");
                            // downStatus depends on desc, and for the first two cases also on
                            // refund_state: refund_state "1" with "退款审核中" gives "1", "2" with
                            // "退款成功" gives "2", then "待付款" gives "3", "待发货" gives "4", "待收货" gives
                            // "6" and "待评价" gives "5". Any other combination leaves downStatus as
                            // it was.
                            if (TextUtils.equals(tuikuan, "1") && TextUtils.equals("退款审核中", model.orderStyle)) {//申请退款
                                model.downStatus = "1";


                            } else if (TextUtils.equals(tuikuan, "2") && TextUtils.equals("退款成功", model.orderStyle)) {
                                model.downStatus = "2";
                            } else if (TextUtils.equals("待付款", model.orderStyle)) {
                                model.downStatus = "3";

                            } else if (TextUtils.equals("待发货", model.orderStyle)) {
                                model.downStatus = "4";

                            } else if (TextUtils.equals("待收货", model.orderStyle)) {
                                model.downStatus = "6";

                            } else if (TextUtils.equals("待评价", model.orderStyle)) {
                                model.downStatus = "5";

                            }


                            // Each order's goods become AllModel entries, keyed by rec_id.
                            JSONArray js2 = bean.getJSONArray("order_goods");
                            ArrayList<AllModel> list = new ArrayList<>();
                            for (int i = 0; i < js2.length(); i++) {
                                JSONObject bean2 = js2.getJSONObject(i);
                                AllModel model1 = new AllModel();
                                model1.name = bean2.getString("goods_name");
                                model1.price = bean2.getString("goods_price");
                                model1.num = bean2.getString("goods_num");
                                model1.path = bean2.getString("goods_image");
                                model1.id = bean2.getString("rec_id");
                                list.add(model1);

                            }
                            model.list = list;


                            items.add(model);


                        }
                        // Page 1 replaces the rows, while page 2 and later add to them.
                        if (page == 1) {
                            listAll.clear();
                        }
                        listAll.addAll(items);
                        adapter.notifyDataSetChanged();


                    } else {

                        // Undoes the load-more step so the next load-more asks for the same page
                        // again. For example, if page 2 fails, page returns to 1 and the next
                        // load-more requests page 2 again.
                        if (page > 1) {
                            page -= 1;
                        }
                        ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    if (page > 1) {
                        page -= 1;
                    }
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // The loading view is hidden first and shown again only for state 1. States 3 and
                // 4 are treated as failures: the page is rolled back and strError is toasted.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);

                } else if (state == 4 || state == 3) {
                    if (page > 1) {
                        page -= 1;
                    }
                    ToastUtils.showToast(mContext, strError);

                }
            }

        });
    }


    /**
     * Sends the seller's decision ("2" from the approve button, "3" from reject) for an order
     * number to ShopOrder/refund, always with the same fixed seller_message.
     */
    private void postTuiKaun(final String type, final String id) {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("seller_state", type);
        params.put("seller_message", "没有原因");
        params.put("order_sn", id);
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "ShopOrder/refund", params, new DyXUtilsListener() {

            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result);
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        com.galdetra.applib.util.ToastUtils.showToast(mContext, object.getString("message"));
                        // Back to page 1 so the reload replaces the list; GetAccountInfo is then
                        // constructed with the "bb" argument.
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
                // Same loading toggle as in initNetData, but there is no page to roll back here.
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
     * Takes the same parameters as postTuiKaun but posts to ShopOrder/view. It is used by
     * tv_tuikuan and for orders whose desc is "退款审核中".
     */
    private void postBAck(final String type, final String id) {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("seller_state", type);
        params.put("seller_message", "没有原因");
        params.put("order_sn", id);
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "ShopOrder/view", params, new DyXUtilsListener() {

            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result);
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        com.galdetra.applib.util.ToastUtils.showToast(mContext, object.getString("message"));
                        // On success it toasts the server message, reloads from page 1 and
                        // constructs GetAccountInfo, the same as postTuiKaun.
                        page = 1;
                        initNetData();
                        new GetAccountInfo(mContext, null, "bb");

                    } else {

                        // A non-"1" reply is passed to showEmptyView with the raw result, where
                        // postTuiKaun shows it as a toast.
                        showEmptyView(true, result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // Loading handling matches postTuiKaun: state 1 re-shows the loading view, and
                // states 3 and 4 toast strError.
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
