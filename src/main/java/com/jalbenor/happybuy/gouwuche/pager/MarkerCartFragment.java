/*
 * Shows the signed-in user's shopping cart as a list of stores, each holding its goods, and lets
 * the user select goods to delete or check out a whole store. listAll is the shared state: it is
 * passed to the adapter, mutated in place by the network callbacks and the click handlers, and
 * redrawn with notifyDataSetChanged. The title bar's edit button switches between a browse state
 * and an edit state kept in dataStateEdt; the edit state shows the bottom bar with select-all and
 * delete and turns off refresh and load-more. initNetData loads the cart from MyCar/index, and
 * Delete posts the selected ids to MyCar/MemberDeleCar, then reloads and returns to the browse
 * state. The layout must be bound and initAdapter run in onCreateViewContent before fromNetGetData
 * can load data.
 */
package com.jalbenor.happybuy.gouwuche.pager;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.OrderModel;
import com.jalbenor.happybuy.gouwuche.OrderOkActivity;
import com.jalbenor.happybuy.gouwuche.adapter.MarketCartAdapter;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.OnAdapterListener;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;
import com.galdetra.applib.recycler.refreshi.OnLoadMoreListener;
import com.galdetra.applib.recycler.refreshi.OnRefreshListener;
import com.galdetra.applib.recycler.refreshi.widget.footer.LoadMoreFooterView;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账户 购物车  列表
 */
public class MarkerCartFragment extends DyBasePager {

    DyTitleText titleText;

    @Bind(R.id.base_recycler)
    IRecyclerView mRecycler;
    @Bind(R.id.tv_all_select)
    TextView tvAllSelect;
    @Bind(R.id.tv_delete)
    TextView tvBuy;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;

    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Stores in display order; each OrderModel's list holds that store's goods, and daifa marks a
     * store whose goods are all selected.
     */
    private List<OrderModel> listAll = new ArrayList<>();
    private MarketCartAdapter adapter;
    /**
     * Holds the title of the edit button, "编辑" (edit) while browsing or "完成" (done) while editing;
     * other code compares against these exact strings.
     */
    private String dataStateEdt;//按钮是编辑还是完成
    private String dataUid;
    /**
     * Select-all toggle flipped by each tap on tvAllSelect.
     */
    private boolean seleteAll = false;
    /**
     * ok and no are the selected and unselected icons drawn left of the select-all text.
     */
    private Drawable ok;
    private Drawable no;
    //分页
    private int all = 1;//总页数
    /**
     * Page 1 means a fresh load: initNetData clears listAll first. Load-more asks for another page
     * only while page is below all.
     */
    private int page = 1; //当前页数

    @Override
    protected View titleBarSet() {
        // Builds a red title bar with a back button on the left and the edit button, starting in
        // the browse state.
        titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("购物车");
        titleText.setShowIcon(true, true, false);
        titleText.setTitleEdtName("编辑");
        dataStateEdt = "编辑";
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back) {
                    // The back tap is passed to the host through pageClickListener with code 0 and
                    // a fixed string, and is ignored if no listener is set.
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "\u55e8\u5478\u6dd8");
                    }
                } else if (btv.getId() == R.id.title_bar_edt) {
                    // Entering edit mode turns off pull-to-refresh and load-more so the list is
                    // not reloaded while the user selects goods, clears every selection and shows
                    // the bottom bar; leaving edit mode does the opposite.
                    if (TextUtils.equals("编辑", dataStateEdt)) {
                        titleText.setTitleEdtName("完成");
                        dataStateEdt = "完成";
                        mRecycler.setLoadMoreEnabled(false);
                        mRecycler.setRefreshEnabled(false);
                        initSttus(true);
                        layoutBottom.setVisibility(View.VISIBLE);
                    } else {
                        titleText.setTitleEdtName("编辑");
                        dataStateEdt = "编辑";
                        mRecycler.setLoadMoreEnabled(true);
                        mRecycler.setRefreshEnabled(true);
                        initSttus(false);
                        layoutBottom.setVisibility(View.GONE);
                    }
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_marker_cart;
    }

    @Override
    protected void onCreateViewContent(View view) {
        // setCompoundDrawables draws a drawable with the bounds it already has, so both icons get
        // bounds equal to their intrinsic size here. They are prepared before initAdapter because
        // the click handlers use them.
        ok = getResources().getDrawable(R.mipmap.xuanz_c);
        ok.setBounds(0, 0, ok.getIntrinsicWidth(), ok.getIntrinsicHeight());
        no = getResources().getDrawable(R.mipmap.weixz_c);
        no.setBounds(0, 0, no.getIntrinsicWidth(), no.getIntrinsicHeight());
        ButterKnife.bind(this, view);
        initAdapter();
    }

    @Override
    protected void fromNetGetData() {
        // The user id is read from preferences on each call, while the cart loads only when
        // listAll is empty, so coming back to a pager that has data does not reload it.
        dataUid = SharePreferenceUtil.getInstance(mContext).getString("uId");
        if (listAll.isEmpty()) {
            initNetData();
        }
    }

    /**
     * 列表、适配器及刷新加载设置
     */
    private void initAdapter() {
        //用于显示
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // The footer is kept so load-more can switch it between loading, hidden and end states.
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        // The adapter gets the same listAll instance, so changes to listAll show after
        // notifyDataSetChanged.
        adapter = new MarketCartAdapter(getActivity(), listAll);
        //条目
        adapter.setOnViewClickedListener(new OnAdapterListener() {
            @Override
            public void click(View view, int position, String type) {
                // The view's tag picks the case: "store" means a store header, and any other tag
                // is the store's index as text, with position then being the item's index inside
                // that store. Clicks on views without a tag are ignored.
                if (view.getTag() != null) {
                    if (TextUtils.equals("store", view.getTag().toString())) {//全店铺
                        if (TextUtils.equals("buy", type)) {  //结算
                            // Checkout joins the goods_id held in pinglun for every item of the
                            // store, selected or not; for goods_ids 11 and 12 the extra "id"
                            // becomes "11,12".
                            String ss = "";
                            for (int n = 0; n < listAll.get(position).list.size(); n++) {
                                AllModel model1 = listAll.get(position).list.get(n);
                                if (n == 0) {
                                    ss = model1.pinglun;
                                } else {
                                    ss = ss + "," + model1.pinglun;
                                }
                            }
                            Intent okOrder = new Intent(mContext, OrderOkActivity.class);
                            okOrder.putExtra("tab", "确认订单");//标题是确认订单
                            okOrder.putExtra("id", ss);//店铺内商品的goods_id
                            okOrder.putExtra("iscar", "1");//购物车过来
                            getActivity().startActivity(okOrder);
                        } else {//选中
                            // Tapping a store header flips the store's flag and sets all its items
                            // to the new value.
                            boolean isAll = listAll.get(position).daifa;
                            listAll.get(position).daifa = !isAll;
                            for (int i = 0; i < listAll.get(position).list.size(); i++) {
                                listAll.get(position).list.get(i).select = !isAll;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {//条目
                        try {
                            // If the tag does not parse as an integer or either index is out of
                            // range, the exception is caught and nothing changes.
                            int pId = Integer.parseInt(view.getTag().toString());
                            boolean isSelect = listAll.get(pId).list.get(position).select;
                            listAll.get(pId).list.get(position).select = !isSelect;
                            int goodsSel = 0;
                            for (int i = 0; i < listAll.get(pId).list.size(); i++) {
                                if (listAll.get(pId).list.get(i).select) {
                                    goodsSel++;
                                }
                            }
                            // A store is marked fully selected only when every item is selected;
                            // for a store of 3 items with 2 selected, selecting the third gives
                            // goodsSel 3 == 3 and daifa true.
                            if (goodsSel == listAll.get(pId).list.size()) {
                                listAll.get(pId).daifa = true;
                            } else {
                                listAll.get(pId).daifa = false;
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //最上面全选
                    int selectAllShop = 0;
                    for (int k = 0; k < listAll.size(); k++) {
                        if (listAll.get(k).daifa) {
                            selectAllShop++;
                        }
                    }
                    if (selectAllShop == listAll.size()) {
                        tvAllSelect.setCompoundDrawables(ok, null, null, null);
                    } else {
                        tvAllSelect.setCompoundDrawables(no, null, null, null);
                    }
                }
            }
        });
        mRecycler.setIAdapter(adapter);
        mRecycler.setLoadMoreEnabled(true);
        mRecycler.setRefreshEnabled(true);
        // 设置下拉刷新监听器
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting page to 1 makes initNetData clear and reload the whole list.
                page = 1;
                initNetData();
                // The spinner is stopped after one second whether or not the request has finished;
                // the null check covers a view already unbound by onDestroyView.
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
        // 设置加载更多监听器
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                // With page 1 of 2, page becomes 2 and data is requested; once page reaches all,
                // the footer shows the end state.
                if (page < all) {
                    page++;
                    //请求网络
                    initNetData();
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_all_select, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all_select: //全选
                // Each tap flips seleteAll and sets every store and item to it. Stores whose list
                // is null or empty are left as they are and do not change the icon.
                seleteAll = !seleteAll;
                for (int i = 0; i < listAll.size(); i++) {
                    OrderModel model = listAll.get(i);
                    ArrayList<AllModel> list = listAll.get(i).list;
                    if (list != null && list.size() > 0) {
                        for (int j = 0; j < list.size(); j++) {
                            final AllModel beanGoods = list.get(j);
                            if (seleteAll) {
                                model.daifa = true;
                                beanGoods.select = true;
                                tvAllSelect.setCompoundDrawables(ok, null, null, null);
                            } else {
                                model.daifa = false;
                                beanGoods.select = false;
                                tvAllSelect.setCompoundDrawables(no, null, null, null);
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                break;

            case R.id.tv_delete://删除
                // Selected items' cart ids are joined with commas in list order; selected ids 5
                // and 9 give "5,9".
                String delGoodsId = "";
                for (int i = 0; i < listAll.size(); i++) {
                    ArrayList<AllModel> list = listAll.get(i).list;
                    if (list != null && list.size() > 0) {
                        for (int j = 0; j < list.size(); j++) {
                            final AllModel beanGoods = list.get(j);
                            if (beanGoods.select) {
                                if (TextUtils.isEmpty(delGoodsId)) {
                                    delGoodsId += beanGoods.id;
                                } else {
                                    delGoodsId += "," + beanGoods.id;
                                }
                            }
                        }
                    }
                }
                // With nothing selected the user is asked to pick goods, and no request is sent.
                if (TextUtils.isEmpty(delGoodsId)) {
                    ToastUtils.showToast(mContext, "请选择删除商品");
                } else {
                    Delete(delGoodsId);//删除的id
                }
                break;
        }
    }

    /**
     * 网络请求
     */
    private void initNetData() {
        // Without a user id no request is sent and the user is told the user info is missing.
        if (TextUtils.isEmpty(dataUid)) {
            ToastUtils.showToast(mContext, "用户信息丢失");
        } else {
            if (page == 1) {
                listAll.clear();
                adapter.notifyDataSetChanged();
            }
            Map<String, Object> params = new HashMap<>();

            // Only member_id is posted, so the reply carries the whole cart at once.
            params.put("member_id", dataUid);
            DyXUtilsUtil.getInstance(mContext).setLog(false).requestPost(ConstantUtil.host + "MyCar/index", params, new DyXUtilsListener() {
                @Override
                public void onSuccess(String result, String msg) {
                    try {
                        // msg "1" marks success; then result is a JSON object whose "content"
                        // array has one entry per store, each with a "car_info" array of goods.
                        if (TextUtils.equals("1", msg)) {
                            JSONArray js = new JSONObject(result).getJSONArray("content");
                            for (int i = 0; i < js.length(); i++) {
                                OrderModel model = new OrderModel();
                                JSONObject bean = js.getJSONObject(i);
                                model.name = bean.getString("store_name");
                                model.id = bean.getString("store_id");
                                // Stores and items loaded while the bar is in the done state start
                                // out selected.
                                if (TextUtils.equals(dataStateEdt, "完成")) {//完成
                                    model.daifa = true;
                                } else {
                                    model.daifa = false;
                                }
                                JSONArray js2 = bean.getJSONArray("car_info");
                                for (int k = 0; k < js2.length(); k++) {
                                    JSONObject bean2 = js2.getJSONObject(k);
                                    AllModel model2 = new AllModel();
                                    model2.id = bean2.getString("id");
                                    model2.num = bean2.getString("goods_num");
                                    model2.name = bean2.getString("goods_name");
                                    model2.path = bean2.getString("goods_img");
                                    // pinglun, price and address carry the goods_id, store_id and
                                    // store_name; checkout reads the goods_id from pinglun.
                                    model2.pinglun = bean2.getString("goods_id");//临时传递goods_id 为了确认订单
                                    model2.price = bean2.getString("store_id");//临时传递store_id
                                    model2.address = bean2.getString("store_name");//临时传递store_name
                                    if (TextUtils.equals(dataStateEdt, "完成")) {//完成
                                        model2.select = true;
                                    } else {
                                        model2.select = false;
                                    }
                                    model.list.add(model2);
                                }
                                listAll.add(model);
                            }
                        } else {
                            // Any msg other than "1" shows the empty view with the raw result.
                            showEmptyView(true, result);
                        }
                    } catch (Exception e) {
                        // A parse error keeps any stores added before it and shows a network error
                        // toast.
                        Log.i("sun", "异常==" + e);
                        ToastUtils.showToast(mContext, "网络故障101");
                    }
                    try {
                        // An empty cart forces the bar back to the browse state and hides the
                        // bottom bar. Exceptions here are swallowed so the adapter is still
                        // notified.
                        if (listAll.isEmpty()) {
                            titleText.setTitleEdtName("编辑");
                            dataStateEdt = "编辑";
                            layoutBottom.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onLoadState(int state, String strError) {
                    // The loading view is hidden on every state change and shown again only for
                    // state 1, start of the request; states 3 and 4 show strError as a toast.
                    showViewLoading(false);
                    if (state == 1) { //开始执行网络操作
                        showViewLoading(true);
                    } else if (state == 4 || state == 3) {
                        ToastUtils.showToast(mContext, strError);
                    }
                }
            });
        }
    }

    /**
     * 切换编辑状态 去掉对号
     */
    private void initSttus(boolean selectState) {
        // Puts every store and item into or out of edit mode through shenhe and zhuangtai, and in
        // both directions clears every selection.
        for (int i = 0; i < listAll.size(); i++) {
            OrderModel model = listAll.get(i);
            model.shenhe = selectState;
            model.daifa = false;
            if (model.list.size() > 0) {
                for (int k = 0; k < model.list.size(); k++) {
                    AllModel mm = model.list.get(k);
                    mm.zhuangtai = selectState;
                    mm.select = false;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除购物车商品
     */
    private void Delete(String id) {
        // id is the comma-joined cart id list built in onClick.
        if (TextUtils.isEmpty(dataUid)) {
            ToastUtils.showToast(mContext, "用户信息丢失");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("member_id", dataUid);//用户id
            params.put("ids", id);//购物车条目id
            DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "MyCar/MemberDeleCar", params, new DyXUtilsListener() {
                @Override
                public void onSuccess(String result, String msg) {
                    try {
                        // On success the server's message is shown, the list is reloaded from page
                        // 1, and the page returns to the browse state with refresh and load-more
                        // on and the bottom bar hidden. Any other msg shows the raw result.
                        if (TextUtils.equals("1", msg)) {
                            JSONObject object = new JSONObject(result).getJSONObject("content");
                            ToastUtils.showToast(mContext, object.getString("message"));
                            page = 1;
                            Log.i("sun", "dataStateEdt====" + dataStateEdt);
                            initNetData();//删除成功后 去掉编辑 页面退出编辑状态
                            titleText.setTitleEdtName("编辑");
                            dataStateEdt = "编辑";
                            mRecycler.setLoadMoreEnabled(true);
                            mRecycler.setRefreshEnabled(true);
                            layoutBottom.setVisibility(View.GONE);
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
                    // Uses the same loading and error handling as the cart load.
                    showViewLoading(false);
                    if (state == 1) { //开始执行网络操作
                        showViewLoading(true);
                    } else if (state == 4 || state == 3) {
                        ToastUtils.showToast(mContext, strError);
                    }
                }
            });
        }
    }

}
