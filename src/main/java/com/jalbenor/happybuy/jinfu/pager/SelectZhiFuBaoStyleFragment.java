/*
 * Shows a single-column list of payment channels fetched from Jinfu/choose_way_alipay for the
 * stored user id. A title bar shows the amount passed as the "money" argument, or set later
 * through setJinFuData. fromNetGetData reads the user id and calls initDataNetWay only while
 * listData is empty. The parsed response fills listData, which is shared with SelectWayLineAdapter
 * and redrawn with notifyDataSetChanged. Tapping a row opens JinFuPayCodeActivity with that row's
 * id and the current amount. Pull-to-refresh and load-more only switch indicators on one-second
 * timers and send no request.
 */
package com.jalbenor.happybuy.jinfu.pager;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.jinfu.JinFuPayCodeActivity;
import com.jalbenor.happybuy.jinfu.adapter.SelectWayLineAdapter;
import com.jalbenor.happybuy.jinfu.bean.JinFuBean;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.OnViewClickedListener;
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

import dy.android.base.DyBaseRecyclerPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectZhiFuBaoStyleFragment extends DyBaseRecyclerPager {

    /**
     * User id read from the SharedPreferences key "uId" in fromNetGetData; an empty value makes
     * initDataNetWay skip the request entirely.
     */
    private String dataUid;
    private SelectWayLineAdapter mAdapter;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Rows backing mAdapter; initDataNetWay clears and refills this list, and the click handler
     * reads it by adapter position.
     */
    private List<JinFuBean> listData = new ArrayList<>();
    /**
     * Set to 1 by refresh and fromNetGetData; while it is 1, a successful response replaces the
     * rows instead of appending to them.
     */
    private int mPageNo = 1;
    private int pageData = 1;
    /**
     * Amount shown in tvTransMoney and forwarded as the "money" extra when a channel is tapped.
     */
    private String dataMoney;

    TextView tvTransMoney;

    @Override
    protected View titleBarSet() {
        // With no arguments bundle, dataMoney stays null until setJinFuData supplies a value.
        if (getArguments() != null) {
            dataMoney = getArguments().getString("money");
        }
        View title = LayoutInflater.from(mContext).inflate(R.layout.fragment_select_style, null);
        DyTitleText titleText = (DyTitleText) title.findViewById(R.id.title_bar);
        titleText.setTitleBgColor(R.drawable.blue_high_low_bg, true);
        titleText.setTxtTitleName("选择通道");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick(){

            @Override
            public void onClick(View btv) {
                // Only the back view reacts; with a pageClickListener set, the click is passed on
                // as operate(0, "index") and the host activity is not finished.
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "index");
                    } else {
                        getActivity().finish();
                    }
                }
            }

        });
        tvTransMoney = (TextView) title.findViewById(R.id.tv_trans_money);
        tvTransMoney.setText(dataMoney);
        return title;
    }

    /**
     * Writes to tvTransMoney directly, so it must only be called after titleBarSet has inflated
     * the title; dataMoney is also updated, so later taps forward the new amount.
     */
    public void setJinFuData(String money){
        this.dataMoney = money;
        tvTransMoney.setText(money);
    }
    @Override
    protected View headView(ViewGroup container) {
        return null;
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
        // A span count of 1 makes the grid a single vertical column.
        bRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView = (LoadMoreFooterView) bRecycler.getLoadMoreFooterView();
        bRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the page and hides the footer without reloading; the posted Runnable
                // clears the refresh spinner after 1000 ms.
                mPageNo = 1;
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
                // Shows the loading footer for 1000 ms, then marks the list as ended; no further
                // page is fetched.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    }
                }, 1000);
            }
        });
        mAdapter = new SelectWayLineAdapter(mContext, listData);
        mAdapter.setOnViewClickedListener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View view) {
                try {
                    // The position indexes listData directly; an out-of-range index or any other
                    // exception is caught below and the tap does nothing.
                    String tdId = listData.get(position).getId();
                    if (TextUtils.isEmpty(tdId)) {
                        ToastUtils.showToast(mContext, "信息丢失了！请稍后");
                    } else {
                        // The pay-code screen receives tab "onlineAli", the current amount and the
                        // tapped channel id.
                        Intent ijAli = new Intent(mContext, JinFuPayCodeActivity.class);
                        ijAli.putExtra("tab","onlineAli");
                        ijAli.putExtra("money",dataMoney);
                        ijAli.putExtra("tdId",tdId);
                        startActivity(ijAli);
                    }
                }catch (Exception e){

                }
            }

        });
        super.recyclerSetAnim(mAdapter, false);
        bRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        bRecycler.setLoadMoreEnabled(true);
        bRecycler.setRefreshEnabled(true);
    }

    @Override
    protected void fromNetGetData() {
        dataUid = SharePreferenceUtil.getInstance(getActivity()).getString("uId");
        // Fetches only while the list is empty, so calling this again after rows are loaded keeps
        // them rather than requesting again.
        if (listData.isEmpty()) {
            mPageNo = 1;
            initDataNetWay();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initDataNetWay() {
        // Without a stored user id no request is made and the list stays empty.
        if (!TextUtils.isEmpty(dataUid)) {
            Map<String, Object> params = new HashMap<>();
            params.put("member_id", dataUid);
            DyXUtilsUtil.getInstance(getActivity()).setLog(false).requestPost(ConstantUtil.host + "Jinfu/choose_way_alipay", params, new DyXUtilsListener() {
                @Override
                public void onSuccess(String result, String rtnMsg) {
                    try {
                        // Rows are touched only when rtnMsg is "1"; any other value leaves
                        // listData and the adapter unchanged.
                        if (TextUtils.equals("1", rtnMsg)) {
                            JSONObject objR = new JSONObject(result);
                            // A separate try keeps the rows parsed before a failure: with three
                            // entries where the second lacks "card_code", the first is added,
                            // getString throws, the loop stops, and the adapter is notified with
                            // one row.
                            try {
                                if (mPageNo == 1) {
                                    listData.clear();
                                }
                                JSONArray ary = objR.getJSONArray("content");
                                for (int i = 0; i < ary.length(); i++) {
                                    JSONObject iObj = ary.getJSONObject(i);
                                    JinFuBean iBean = new JinFuBean();
                                    iBean.setTag("ali");
                                    iBean.setId(iObj.getString("id"));
                                    iBean.setCard_name(iObj.getString("card_name"));
                                    iBean.setCard_edu(iObj.getString("card_edu"));
                                    iBean.setCard_tishi(iObj.getString("card_tishi"));
                                    iBean.setPayment_jiesuan(iObj.getString("payment_jiesuan"));
                                    iBean.setCard_code(iObj.getString("card_code"));
                                    iBean.setCard_biaoshi(iObj.getString("card_biaoshi"));
                                    // optString yields an empty string for a missing "card_rate"
                                    // instead of throwing, unlike the getString fields above.
                                    iBean.setFeilv(iObj.optString("card_rate"));
                                    listData.add(iBean);
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            // Runs even after a partial parse, so the screen shows whatever rows
                            // were added.
                            mAdapter.notifyDataSetChanged();
                        }
                    }catch(Exception e){
                        Log.i("sun","异常=="+e);
                    }
                }
                @Override
                public void onLoadState(int state, String strError) {
                    // Hides the loader first so that only state 1 leaves it visible; states 3 and
                    // 4 also show strError, and any other state just hides it.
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

}
