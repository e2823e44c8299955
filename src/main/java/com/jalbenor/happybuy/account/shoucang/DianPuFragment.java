/*
 * Shows the user's collected stores as a paged, refreshable list with an edit mode for
 * multi-select and delete. Loading starts from fromNetGetData once a user id is stored, and
 * initDataNet posts for one page at a time: page 1 clears the list first, later pages append, and
 * the server's page count bounds load-more. In edit mode, item taps and the select-all text toggle
 * each model's select flag, and the delete button posts the chosen ids and then reloads from page
 * 1. The owning activity switches edit mode through setEditState.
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

/*店铺*/
public class DianPuFragment extends DyBasePager {
    @Bind(R.id.i_recycler_fy)
    IRecyclerView mRecycler;
    @Bind(R.id.tv_select_all)
    TextView tvSelectAll;
    @Bind(R.id.btn_delete)
    Button btnDel;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;

    private DianPuAdapter adapter;
    private boolean editState = false;
    private List<AllModel> listData = new ArrayList<>();

    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Checked and unchecked icons for the select-all text, prepared once in onCreateViewId.
     */
    private Drawable ok, no;
    private String dataUid;
    /**
     * Page count reported by the server; it starts at 1, so a load-more before the first reply
     * stops at page 1.
     */
    private int all = 1;
    private int page = 1;
    /**
     * Incremented on each page-1 load; a reply tagged with an older value is dropped, so a
     * response sent before a refresh or delete cannot land in the cleared list.
     */
    private int requestSeq = 0;

    @Override
    protected int onCreateViewId() {
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to the
        // intrinsic size; with empty bounds the icons would not show.
        ok = getResources().getDrawable(R.mipmap.xuanz_c);
        no = getResources().getDrawable(R.mipmap.weixz_c);
        ok.setBounds(0, 0, ok.getIntrinsicWidth(), ok.getIntrinsicHeight());
        no.setBounds(0, 0, no.getIntrinsicWidth(), no.getIntrinsicHeight());
        return R.layout.fragment_shangpin;
    }

    public boolean isEditState() {
        return editState;
    }

    /**
     * Pushes the mode to the adapter and redraws the rows, then shows or hides the bottom bar;
     * layoutBottom is read directly, so the views must already be bound.
     */
    public void setEditState(boolean editState) {
        this.editState = editState;
        if (adapter != null) {
            adapter.setEditState(editState);
            adapter.notifyDataSetChanged();
        }
        if (editState) {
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
        // With no stored id, initDataNet returns early and nothing is loaded.
        dataUid = SharePreferenceUtil.getInstance(mContext).getString("uId");
        // Fetches only while nothing is held, so coming back to this page keeps the list already
        // loaded.
        if (listData.isEmpty()) {
            page = 1;
            initDataNet();
        }
    }

    private void initAdapter() {
        // A grid with a span count of 1 gives a single column.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        adapter = new DianPuAdapter(listData, getActivity());
        adapter.setOnViewClickedlistener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View view) {
                AllModel model = listData.get(position);
                // In edit mode a tap toggles that row's flag and then recounts the selections:
                // when the count equals the list size, the select-all text gets the checked icon
                // and tag 1, otherwise the unchecked icon and no tag. Example: with 3 rows and 2
                // selected, tapping the third gives 3 == 3, so everything is marked selected.
                if (editState) {
                    boolean isSelect = listData.get(position).select;
                    listData.get(position).select = !isSelect;
                    int selectNum = 0;
                    for (int i = 0; i < listData.size(); i++) {
                        if (listData.get(i).select) {
                            selectNum = selectNum + 1;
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
                    // Outside edit mode a tap opens the detail page with the store's shop id.
                    jumpActivity1("storeMall", model.shopid);
                }
            }
        });
        mRecycler.setIAdapter(adapter);
        mRecycler.setLoadMoreEnabled(true);
        mRecycler.setRefreshEnabled(true);
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1; the spinner is hidden after a fixed second, whenever
                // the reply arrives.
                page = 1;
                initDataNet();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRecycler != null) {
                            mRecycler.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });

        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                // Example: with all = 3 and page = 2, page 3 is requested; on the next pull 3 < 3
                // fails and the footer shows the end state. The loading footer is hidden after one
                // second, whatever the reply.
                if (page < all) {
                    page++;
                    initDataNet();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    }, 1000);
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        });
    }

    /**
     * Opens GoodsDetailActivity with the given tab key and id as extras.
     */
    private void jumpActivity1(String pageTab, String id) {
        Intent inTrading = new Intent(mContext, GoodsDetailActivity.class);
        inTrading.putExtra("tab", pageTab);
        inTrading.putExtra("id", id);
        startActivity(inTrading);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the delayed refresh task checks mRecycler for null because it can
        // run after this.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_select_all, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_all:
                // A non-null tag marks the all-selected state: a tap then clears every flag,
                // otherwise it sets every flag. The tag and icon flip either way, even when the
                // list is empty.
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
                // Joins the ids of the selected rows with commas, e.g. selected ids 5 and 9 give
                // "5,9"; with nothing selected a toast asks for a store and no request is sent.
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
                if (TextUtils.isEmpty(ss)) {
                    ToastUtils.showToast(mContext, "请选择店铺");
                } else {
                    initDataDelete(ss);
                }
                break;
            default:
                break;
        }
    }

    private void initDataNet() {
        if (TextUtils.isEmpty(dataUid)) {
            return;
        }
        // A first-page load starts a new sequence and empties the list and the select-all state
        // before the request, so the list stays blank until the reply arrives.
        if (page == 1) {
            requestSeq++;
            listData.clear();
            adapter.notifyDataSetChanged();
            resetSelectAll();
        }
        final int seq = requestSeq;
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", dataUid);
        params.put("type", "2");
        // p carries the page number, which starts at 1.
        params.put("p", page);
        DyXUtilsUtil.getInstance(mContext).setLog(false).requestPost(ConstantUtil.host + "MyCollect/my_collect", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                // Drops replies that belong to a superseded page-1 sequence.
                if (seq != requestSeq) {
                    return;
                }
                try {
                    // Only rtnMsg "1" is parsed: each info entry becomes an unselected AllModel
                    // appended to the list, with store_label as the image source and sum_fen as
                    // the count text.
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        JSONArray js = object.getJSONArray("info");
                        for (int i = 0; i < js.length(); i++) {
                            AllModel model = new AllModel();
                            JSONObject bean = js.getJSONObject(i);
                            model.name = bean.getString("store_name");
                            model.pinglun = bean.getString("store_label");
                            model.id = bean.getString("id");
                            model.shopid = bean.getString("store_id");
                            model.price = bean.getString("sum_fen");
                            model.select = false;
                            model.status = "store";
                            listData.add(model);
                        }
                        adapter.notifyDataSetChanged();
                        if (js.length() > 0) {
                            // The new rows arrive unselected, so the all-selected state no longer
                            // holds.
                            resetSelectAll();
                        }

                        // Read after the rows are added; if pagecount is missing, the catch branch
                        // runs but the added rows stay.
                        all = object.getInt("pagecount");
                    } else if (page > 1) {
                        page--;
                    }
                } catch (Exception e) {
                    // Any parse failure shows a fixed error toast; showPage still runs afterwards.
                    ToastUtils.showToast(mContext, "网络故障101");
                }
                showPage();
            }

            @Override
            public void onLoadState(int state, String strError) {
                // State 1 turns the loading view on; every other state leaves it off.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    // States 3 and 4 roll the page counter back, as a rejected reply does, and
                    // update the empty view.
                    if (page > 1) {
                        page--;
                    }
                    showPage();
                }
            }
        });
    }

    private void resetSelectAll() {
        // Null-checked, so nothing happens when the views are not bound.
        if (tvSelectAll != null) {
            tvSelectAll.setCompoundDrawables(no, null, null, null);
            tvSelectAll.setTag(null);
        }
    }

    private void showPage() {
        // The empty view with the no-collections text is shown only when the list holds no rows.
        if (listData != null && listData.size() > 0) {
            showEmptyView(false, "暂无收藏");
        } else {
            showEmptyView(true, "暂无收藏");
        }
    }

    /**
     * ss is the comma-joined id list built in onViewClicked.
     */
    private void initDataDelete(final String ss) {
        if (TextUtils.isEmpty(dataUid)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", dataUid);
        params.put("type", "2");
        params.put("id", ss);
        DyXUtilsUtil.getInstance(mContext).setLog(false).requestPost(ConstantUtil.host + "MyCollect/del", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    // On success the server's message is shown and page 1 is reloaded, which
                    // rebuilds every row unselected and resets select-all.
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        ToastUtils.showToast(mContext, object.getString("message"));
                        page = 1;
                        initDataNet();
                    } else {
                        // Otherwise the raw result text is shown as the toast.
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
}
