/*
 * Shows a paged list of shop orders whose request sends status "receipt". Pull-to-refresh and
 * load-more both go through initNetData, which posts the member id, status and page number, then
 * parses the reply into OrderModel items in listAll. The fields page, all and listAll are shared
 * by these callbacks and the response handler. initNetData uses listAll and adapter, which are
 * only created in recyclerSet, so a request must not run before recyclerSet.
 */
package com.jalbenor.happybuy.account.shopOrder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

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

/**
 * 店铺订单待评价
 */

public class ShopDaiPingFragment extends DyBaseRecyclerPager {
    /**
     * Wraps listAll and is notified with notifyDataSetChanged after each parsed response or parse
     * failure.
     */
    private ShopOrderAdapter adapter;

    /**
     * Orders accumulated across loaded pages. It is cleared only when a page-1 response arrives,
     * so later pages append to it.
     */
    private List<OrderModel> listAll;
    /**
     * Total page count, taken from "pagecount" in the latest successful response. It starts at 1,
     * so load-more does nothing until a response reports more than one page.
     */
    private int all = 1;
    /**
     * Page being requested. Load-more raises it by one, refresh resets it to 1, and every failure
     * path lowers it by one but never below 1.
     */
    private int page = 1;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * refund_state of the order currently being parsed, overwritten for each order and used only
     * to pick downStatus.
     */
    private String tuikuan;
    private boolean cancel;
    private boolean send;


    @Override
    protected View headView(ViewGroup parent) {
        return null;
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
        listAll = new ArrayList<>();
        // 设置布局管理器
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);

        adapter = new ShopOrderAdapter(getActivity(), listAll);

        adapter.setOnViewClickedListener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int pos, View v) {
                final OrderModel m = listAll.get(pos);
                switch (v.getId()) {
                    default:
                        break;
                }
            }
        });

        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(adapter);
        adapterAnim.setFirstOnly(false);
        adapterAnim.setDuration(500);
        // A tension of 0.5 makes items slightly overshoot their final position before settling.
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
                // Resetting to 1 makes the next response clear listAll instead of appending to it.
                page = 1;
                initNetData();
            }
        });

        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with all = 3 and page = 3, no request is made. Before the first
                // response, all is 1, so load-more never fires.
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
     * Posts the request for the current page and handles the reply asynchronously through the
     * listener below.
     */
    private void initNetData() {
        showViewLoading(true);
        Map<String, Object> para = new HashMap<>();
        para.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        para.put("status", "receipt");
        para.put("p", page);
        // Snapshot of the page this request asked for. If a refresh resets page to 1 while page 2
        // is in flight, the late page-2 reply is dropped instead of being merged into the new
        // list.
        final int reqPage = page;
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "ShopOrder/order", para, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnCode) {
                try {
                    Log.i("sun", "订单==" + result);
                    // Only rtnCode "1" is treated as success. Any other code rolls the page back
                    // and shows the empty view with the raw result text.
                    if (TextUtils.equals("1", rtnCode)) {
                        JSONObject jsonObject = new JSONObject(result);
                        if (reqPage != page) {
                            return;
                        }
                        if (page == 1) {
                            listAll.clear();
                        }
                        all = jsonObject.getInt("pagecount");
                        JSONArray js = jsonObject.getJSONArray("info");
                        for (int i = 0; i < js.length(); i++) {
                            OrderModel npcVo = new OrderModel();
                            JSONObject object = js.getJSONObject(i);
                            npcVo.name = object.getString("order_sn");
                            npcVo.id = object.getString("id");
                            npcVo.orderStyle = object.getString("desc");
                            npcVo.number = object.getString("sum_money");
                            tuikuan = object.getString("refund_state");
                            cancel = object.getBoolean("if_cancel");
                            send = object.getBoolean("if_send");
                            // The two refund cases need both refund_state and desc to match. The
                            // other cases check desc alone. For example, refund_state "2" with
                            // desc "待发货" gives "4". A desc that matches no branch leaves
                            // downStatus at the model's default.
                            if (TextUtils.equals(tuikuan, "1") && TextUtils.equals("退款审核中", npcVo.orderStyle)) {
                                npcVo.downStatus = "1";
                            } else if (TextUtils.equals(tuikuan, "2") && TextUtils.equals("退款成功", npcVo.orderStyle)) {
                                npcVo.downStatus = "2";
                            } else if (TextUtils.equals("待付款", npcVo.orderStyle)) {
                                npcVo.downStatus = "3";
                            } else if (TextUtils.equals("待发货", npcVo.orderStyle)) {
                                npcVo.downStatus = "4";
                            } else if (TextUtils.equals("待收货", npcVo.orderStyle)) {
                                npcVo.downStatus = "6";
                            } else if (TextUtils.equals("待评价", npcVo.orderStyle)) {
                                npcVo.downStatus = "5";
                            }
                            // Orders added before a parse failure stay in listAll, and the catch
                            // block notifies the adapter about them.
                            JSONArray array = object.getJSONArray("order_goods");
                            ArrayList<AllModel> list = new ArrayList<AllModel>();
                            // Builds a separate goods list for each order from its order_goods
                            // array.
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject o = array.getJSONObject(j);
                                AllModel vo = new AllModel();
                                vo.name = o.getString("goods_name");
                                vo.price = o.getString("goods_price");
                                vo.num = o.getString("goods_num");
                                vo.path = o.getString("goods_image");
                                vo.id = o.getString("rec_id");

                                list.add(vo);
                            }
                            npcVo.list = list;
                            listAll.add(npcVo);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Rolling back means the next load-more asks for the same page again. For
                        // example, if page 3 fails, page becomes 2 and the next onLoadMore
                        // requests 3 again.
                        if (page > 1) {
                            page--;
                        }
                        showEmptyView(true, result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    // The notify is needed because orders parsed before the exception were already
                    // added to listAll.
                    adapter.notifyDataSetChanged();
                    ToastUtils.showToast(mContext, "网络故障101");
                    if (page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // The indicator is hidden first, so only state 1 turns it back on.
                showViewLoading(false);
                // state 1 starts loading; states 3 and 4 report the error
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    // The rollback keeps page equal to the last page that actually loaded.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

}
