/*
 * Lists payment channels from the choose_way_weixin endpoint for the stored member id. Tapping a
 * channel opens JinFuPayCodeActivity with the amount and channel id. The amount comes from the
 * "money" argument read in titleBarSet, or later from setJinFuData. The channel request runs from
 * fromNetGetData only while listData is empty. Unlike the bank-channel page there is no card
 * lookup and no dialog: a tap goes straight to the payment code screen.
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

public class SelectWeChartStyleFragment extends DyBaseRecyclerPager {
    private List<JinFuBean> listData = new ArrayList<>();
    private int mPageNo = 1;
    private int pageData = 1;

    private String dataUid;
    private String dataMoney;

    private LoadMoreFooterView loadMoreFooterView;
    private SelectWayLineAdapter mAdapter;

    TextView tvTransMoney;

    @Override
    protected View titleBarSet() {
        // Arguments are read before inflating, so the label shows the passed amount at once.
        // Without arguments, dataMoney stays unset until setJinFuData is called.
        if (getArguments() != null) {
            dataMoney = getArguments().getString("money");
        }

        View rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_select_style, null);

        DyTitleText titleText = (DyTitleText) rootView.findViewById(R.id.title_bar);
        titleText.setTitleBgColor(R.drawable.blue_high_low_bg, true);
        titleText.setTxtTitleName("选择通道");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // The back icon reports code 0 with "index" to the host listener, if one is set.
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "index");
                    }
                }
            }
        });
        tvTransMoney = (TextView) rootView.findViewById(R.id.tv_trans_money);
        tvTransMoney.setText(dataMoney);
        return rootView;
    }

    /**
     * Replaces the amount used by later taps. tvTransMoney is assigned in titleBarSet, so the view
     * must exist before this is called.
     */
    public void setJinFuData(String money) {
        dataMoney = money;
        tvTransMoney.setText(money);
    }

    @Override
    protected View headView(ViewGroup viewGroup) {
        return null;
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
        bRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView = (LoadMoreFooterView) bRecycler.getLoadMoreFooterView();
        bRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets the page number but sends no request; it only hides the footer
                // and ends the spinner after one second.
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
                // Load more fetches nothing and marks the footer as ended after one second.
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
                // A channel with an empty id gets a toast instead of opening the payment screen.
                // Any exception in this block, such as an index outside listData, is ignored.
                try {
                    String tdId = listData.get(position).getId();
                    if (TextUtils.isEmpty(tdId)) {
                        ToastUtils.showToast(mContext, "信息丢失了！请稍后");
                        return;
                    }
                    // The intent carries tab "onlineWec", the current amount and the channel id
                    // under "tdId".
                    Intent ijAli = new Intent(mContext, JinFuPayCodeActivity.class);
                    ijAli.putExtra("tab", "onlineWec");
                    ijAli.putExtra("money", dataMoney);
                    ijAli.putExtra("tdId", tdId);
                    startActivity(ijAli);
                } catch (Exception e) {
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
        // mPageNo is reset on every call, but the request still runs only while listData is empty,
        // so returning to the page keeps the loaded channels.
        mPageNo = 1;
        if (listData.isEmpty()) {
            initDataNetWay();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // ***************************************************************
    // 传输和接受数据,数据封装和解析
    // ***************************************************************
    // 初始化网络数据
    private void initDataNetWay() {
        // With an empty stored member id nothing is sent, and the list stays empty.
        if (!TextUtils.isEmpty(dataUid)) {
            Map<String, Object> params = new HashMap<>();
            params.put("member_id", dataUid);
            DyXUtilsUtil.getInstance(getActivity()).setLog(false).requestPost(ConstantUtil.host + "Jinfu/choose_way_weixin", params, new DyXUtilsListener() {
                @Override
                public void onSuccess(String result0, String rtnMsg) {
                    JSONObject objR;
                    try {
                        if (TextUtils.equals("1", rtnMsg)) {
                            objR = new JSONObject(result0);
                            try {
                                // mPageNo is only ever 1 here, so each successful response
                                // replaces the list; a failed or non-"1" response leaves the old
                                // items in place.
                                if (mPageNo == 1) {
                                    listData.clear();
                                }
                                // Channels come from the content array, and each one needs every
                                // getString field, including payment_jiesuan and card_code.
                                // card_rate may be missing and then becomes an empty string.
                                JSONArray ary = objR.getJSONArray("content");
                                for (int i = 0; i < ary.length(); i++) {
                                    JSONObject iObj = ary.getJSONObject(i);
                                    JinFuBean iBean = new JinFuBean();
                                    iBean.setTag("wec");
                                    iBean.setId(iObj.getString("id"));
                                    iBean.setCard_name(iObj.getString("card_name"));
                                    iBean.setCard_edu(iObj.getString("card_edu"));
                                    iBean.setCard_tishi(iObj.getString("card_tishi"));
                                    iBean.setPayment_jiesuan(iObj.getString("payment_jiesuan"));
                                    iBean.setCard_code(iObj.getString("card_code"));
                                    iBean.setCard_biaoshi(iObj.getString("card_biaoshi"));
                                    iBean.setFeilv(iObj.optString("card_rate"));
                                    listData.add(iBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The adapter is notified even after a parse error, so entries parsed
                            // before a bad one stay visible: if the second entry lacks card_code,
                            // only the first is shown.
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        Log.i("sun", "异常==" + e);
                    }

                }

                @Override
                public void onLoadState(int state, String strError) {
                    // The loader is cleared on every state and shown again for state 1; states 3
                    // and 4 toast the error text.
                    showViewLoading(false);
                    if (state == 1) {
                        //before，在请求之前===显示对话框
                        showViewLoading(true);
                    } else if (state == 4 || state == 3) {
                        //error,在请求失败
                        ToastUtils.showToast(mContext, strError);
                    }
                }
            });
        }
    }


}
