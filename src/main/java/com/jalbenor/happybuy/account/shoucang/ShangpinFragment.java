/*
 * Shows the signed-in member's collected goods in a paged, pull-to-refresh list, with an edit mode
 * for deleting several items at once. Pages come from a POST to MyCollect/my_collect and are
 * appended to listData, the same list the adapter renders. A page-1 load clears that list first
 * and raises requestSeq, so replies to older requests are dropped. Item taps either toggle
 * selection and keep the select-all icon in step, or open GoodsDetailActivity. Deletion posts the
 * selected ids joined by commas to MyCollect/del and, on success, reloads from page 1.
 */
package com.jalbenor.happybuy.account.shoucang;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.GoodsDetailActivity;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.OnViewClickedListener;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;
import com.galdetra.applib.recycler.refreshi.OnLoadMoreListener;
import com.galdetra.applib.recycler.refreshi.OnRefreshListener;
import com.galdetra.applib.recycler.refreshi.widget.footer.LoadMoreFooterView;
import com.galdetra.applib.util.SharePreferenceUtil;

import dy.android.base.DyBasePager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述：商品的收藏
 */
public class ShangpinFragment extends DyBasePager {

    /**
     * Owned here and shared by reference with the adapter, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<AllModel> listData = new ArrayList<AllModel>();
    private ShangPinAdapter adapter;
    @Bind(R.id.btn_delete)
    Button btnDel;
    @Bind(R.id.i_recycler_fy)
    IRecyclerView mRecycler;
    @Bind(R.id.tv_select_all)
    TextView tvSelectAll;
    /**
     * Checked and unchecked icons drawn to the left of the select-all text.
     */
    private Drawable ok;
    private Drawable no;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;
    /**
     * Mirrors the adapter's flag, and the item click handler reads this copy.
     */
    private boolean editState = false;

    private String dataUid;

    /**
     * Page count from the last successful reply. It starts at 1, so load-more reports the end
     * until a reply says otherwise.
     */
    private int all = 1;
    /**
     * One-based page being requested. It is rolled back after a failed load-more, so the next
     * attempt asks for the same page.
     */
    private int page = 1;
    /**
     * Raised on every page-1 load. Callbacks compare the value they captured with the current one
     * and ignore themselves if a newer reload has started.
     */
    private int requestSeq = 0;
    private LoadMoreFooterView loadMoreFooterView;

    @Override
    protected int onCreateViewId() {
        ok = getResources().getDrawable(R.mipmap.xuanz_c);
        no = getResources().getDrawable(R.mipmap.weixz_c);
        // setCompoundDrawables draws a drawable using its bounds, so the bounds are set once here
        // to the intrinsic size.
        ok.setBounds(0, 0, ok.getIntrinsicWidth(), ok.getIntrinsicHeight());
        no.setBounds(0, 0, no.getIntrinsicWidth(), no.getIntrinsicHeight());
        return R.layout.fragment_shangpin;
    }

    public boolean isEditState() {
        return editState;
    }


    /**
     * Called by the host to enter or leave edit mode. It uses layoutBottom without a check, so the
     * view must already be bound.
     */
    public void setEditState(boolean editState) {
        this.editState = editState;
        if (adapter != null) {
            adapter.setEditState(editState);
            adapter.notifyDataSetChanged();
        }
        if (editState == true) {
            layoutBottom.setVisibility(View.VISIBLE);
        } else {
            layoutBottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreateViewContent(View view) {
        ButterKnife.bind(this, view);
        initAdapter();
    }

    @Override
    protected void fromNetGetData() {
        // The member id is read again on each call, so a later sign-in is picked up. With no id,
        // initDataNet sends nothing and the list stays empty.
        dataUid = SharePreferenceUtil.getInstance(mContext).getString("uId");
        // Loads only when nothing is shown yet, so returning to this page keeps the list and its
        // paging.
        if (listData.isEmpty()) {
            page = 1;
            initDataNet();
        }
    }

    private void initAdapter() {
        // A one-column grid lays the items out as a vertical list.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();

        //初始化适配器
        adapter = new ShangPinAdapter(listData, getActivity());
        adapter.setOnViewClickedlistener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(final int position, View view) {
                AllModel model = listData.get(position);
                // In edit mode a tap flips this item's select flag, then counts the selected items
                // to choose the select-all icon. Tag 1 marks the all-selected state that
                // onViewClicked checks. Example: with 3 items and 2 selected, tapping the third
                // gives 3 == 3, so the icon turns checked.
                if (editState) {
                    boolean isSelect = listData.get(position).select;
                    listData.get(position).select = !isSelect;
                    int selectNum = 0;
                    for (int i = 0; i < listData.size(); i++) {
                        if (listData.get(i).select) {
                            selectNum++;
                        }
                    }
                    if (selectNum == listData.size()) {
                        tvSelectAll.setCompoundDrawables(ok, null, null, null);
                        tvSelectAll.setTag(1);
                    } else {
                        tvSelectAll.setCompoundDrawables(no, null, null, null);
                        tvSelectAll.setTag(null);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // style holds the reply's status field. A value of 1 opens the detailMarket
                    // tab and 2 opens the detailCar tab, passing goods_id in both cases; any other
                    // value does nothing.
                    if (TextUtils.equals("1", model.style)) {
                        jumpActivity1("detailMarket", model.num);
                    } else if (TextUtils.equals("2", model.style)) {
                        jumpActivity1("detailCar", model.num);
                    }
                }
            }
        });
        mRecycler.setIAdapter(adapter);
        /**
         * 两个回调接口，onRefresh与onloadmore
         *
         */
        mRecycler.setLoadMoreEnabled(true);//启用加载更多回调接口
        mRecycler.setRefreshEnabled(true);//启用刷新回调接口
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, and initDataNet clears the list for that page. The
                // spinner stops after a fixed second, whether or not the reply has arrived.
                page = 1;
                initDataNet();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view may be unbound by then, so mRecycler is checked first.
                        if (mRecycler != null)
                            mRecycler.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //开始动画
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);

                // Loads the next page only while page < all. For example, with all = 3 and page =
                // 3 the footer shows the end instead. page is raised before the request, so the
                // request carries the new number.
                if (page < all) {
                    page++;
                    /**
                     * 加载更多发送网络请求
                     */
                    initDataNet();

                    /**
                     * 动画隐藏在此
                     */
                    new Handler().postDelayed(new Runnable() {
                        // The footer hides after one second regardless of the reply.
                        public void run() {

                            /**
                             * 隐藏加载更多的view
                             */
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    }, 1000);
                } else {
                    /**
                     * 到头显示
                     */
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        });

    }

    //跳转到商品详情
    private void jumpActivity1(String pageTab, String id) {
        // The detail screen receives the tab name under tab and the goods id under id.
        Intent inTrading = new Intent(mContext, GoodsDetailActivity.class);
        inTrading.putExtra("tab", pageTab);
        inTrading.putExtra("id", id);
        startActivity(inTrading);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_select_all, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_all:
                // A non-null tag means every item is selected, so this tap clears all selections.
                // Otherwise every item is selected.
                if (tvSelectAll.getTag() != null) {
                    tvSelectAll.setCompoundDrawables(no, null, null, null);
                    tvSelectAll.setTag(null);
                    for (int i = 0; i < listData.size(); i++) {
                        listData.get(i).select = false;
                    }
                } else {
                    tvSelectAll.setCompoundDrawables(ok, null, null, null);
                    tvSelectAll.setTag(1);
                    for (int i = 0; i < listData.size(); i++) {
                        AllModel model = listData.get(i);
                        model.select = true;
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_delete:
                // Builds a comma-separated list of the selected rows' record ids, not their goods
                // ids. For example, selecting ids 7 and 9 gives 7,9.
                String ss = "";
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).select) {
                        if (TextUtils.isEmpty(ss)) {
                            ss = listData.get(i).id;
                        } else {
                            ss = ss + "," + listData.get(i).id;
                        }
                    }
                }
                // With nothing selected, only a toast is shown and no request is sent.
                if (TextUtils.isEmpty(ss)) {
                    ToastUtils.showToast(mContext, "请选择删除的商品");
                } else {
                    initDataDelete(ss);
                }
                break;
        }
    }

    /**
     * Returns the select-all control to unchecked. The null check covers calls made after the view
     * is unbound.
     */
    private void resetSelectAll() {
        if (tvSelectAll != null) {
            tvSelectAll.setCompoundDrawables(no, null, null, null);
            tvSelectAll.setTag(null);
        }
    }

    /**
     * 请求并解析网络数据
     */
    private void initDataNet() {
        // Without a member id no request is sent and no state changes.
        if (!TextUtils.isEmpty(dataUid)) {
            // A page-1 load empties the list at once and makes earlier requests stale through
            // requestSeq, so a late reply to an old request cannot be appended to the new list.
            if (page == 1) {
                requestSeq++;
                listData.clear();
                resetSelectAll();
                adapter.notifyDataSetChanged();
            }
            // Captured so the callbacks know which request and page they belong to, even after
            // page or requestSeq have changed.
            final int seq = requestSeq;
            final int reqPage = page;

            Map<String, Object> params = new HashMap<>();
            params.put("member_id", dataUid);
            params.put("type", "1");
            params.put("p", page);

            DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "MyCollect/my_collect", params, new DyXUtilsListener() {

                @Override
                public void onSuccess(String result0, String rtnMsg) {
                    // A reply to a request made before the latest page-1 load is dropped without
                    // touching the list or the empty view.
                    if (seq != requestSeq) {
                        return;
                    }
                    try {
                        // On any rtnMsg other than 1, a load-more page is rolled back, but only if
                        // no later load-more has moved page since.
                        if (TextUtils.equals("1", rtnMsg)) {
                            JSONObject object = new JSONObject(result0);
                            JSONArray js = object.getJSONArray("info");
                            for (int i = 0; i < js.length(); i++) {
                                AllModel model = new AllModel();
                                JSONObject bean = js.getJSONObject(i);
                                model.name = bean.getString("goods_name");
                                model.pinglun = bean.getString("goods_img");
                                model.id = bean.getString("id");
                                model.shopid = bean.getString("store_id");
                                model.price = bean.getString("goods_price");
                                model.style = bean.getString("status");
                                model.num = bean.getString("goods_id");
                                // 新加载的条目默认未选中
                                model.select = false;
                                model.status = "goods";
                                listData.add(model);
                            }
                            adapter.notifyDataSetChanged();
                            // New rows arrive unselected, so a checked select-all icon would no
                            // longer hold. It is reset whenever any rows were added.
                            if (js.length() > 0) {
                                resetSelectAll();
                            }
                            // pagecount is read after the rows are added. If it is absent, the
                            // exception path shows a toast and all keeps its old value.
                            all = object.getInt("pagecount");
                        } else if (reqPage > 1 && page == reqPage) {
                            page--;
                        }
                    } catch (Exception e) {
                        // Any parse failure ends here, and rows added before the failure stay in
                        // the list.
                        ToastUtils.showToast(mContext, "网络故障101");
                    }
                    // The empty view is recomputed after every reply that was not dropped,
                    // including failed ones.
                    showPage();
                }

                @Override
                public void onLoadState(int state, String strError) {
                    showViewLoading(false);
                    // State 1 shows the loading view. For state 3 or 4, a load-more page is rolled
                    // back if this is still the latest request and page has not moved, then the
                    // empty view is updated.
                    if (state == 1) {
                        showViewLoading(true);
                    } else if (state == 4 || state == 3) {
                        if (seq == requestSeq && reqPage > 1 && page == reqPage) {
                            page--;
                        }
                        showPage();
                    }
                }
            });
        }
    }

    private void showPage() {
        // The empty view shows only when the list has no rows.
        if (listData != null && listData.size() > 0) {
            showEmptyView(false, "暂无收藏");
        } else {
            showEmptyView(true, "暂无收藏");
        }
    }

    private void initDataDelete(String ss) {
        if (!TextUtils.isEmpty(dataUid)) {
            Map<String, Object> params = new HashMap<>();
            params.put("member_id", dataUid);
            params.put("type", "1");
            params.put("id", ss);

            DyXUtilsUtil.getInstance(mContext).setLog(false).requestPost(ConstantUtil.host + "MyCollect/del", params, new DyXUtilsListener() {

                @Override
                public void onSuccess(String result0, String rtnMsg) {
                    try {
                        if (TextUtils.equals("1", rtnMsg)) {
                            JSONObject object = new JSONObject(result0);
                            ToastUtils.showToast(mContext, object.getString("message"));
                            // After a successful delete the list reloads from page 1, which clears
                            // the old rows and the select-all state.
                            page = 1;
                            initDataNet();
                        } else {
                            // For any rtnMsg other than 1, the raw reply body is shown as the
                            // toast text.
                            ToastUtils.showToast(mContext, result0);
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
                        // For state 3 or 4 the error text from the request layer is shown, and the
                        // list is left as it was.
                        ToastUtils.showToast(mContext, strError);
                    }
                }
            });
        }
    }


}
