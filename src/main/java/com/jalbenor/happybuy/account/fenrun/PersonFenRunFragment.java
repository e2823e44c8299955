/*
 * Shows a paged list of records for the stored user, fetched from the server into a
 * pull-to-refresh, load-more recycler. onCreateView binds the views, configures the recycler and
 * adapter, then requests page 1. Refresh and a tap on the no-data text both reset page to 1 and
 * request again. Load-more advances page only while page is below all, the page count from the
 * latest successful response. Each response replaces listData on page 1 or appends to it
 * otherwise, then notifies the adapter. page, all and listData are shared by the listeners and the
 * network callback.
 */
package com.jalbenor.happybuy.account.fenrun;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.fenxiao.FenXiaoAdapter;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 刷卡明细
 */

public class PersonFenRunFragment extends Fragment {

    @Bind(R.id.et_start)
    EditText etStart;
    @Bind(R.id.et_end)
    EditText etEnd;
    @Bind(R.id.tv_all_shouyi)
    TextView tvAllShouyi;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.i_recycler_fy)
    IRecyclerView mRecycler;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    @Bind(R.id.ll_all)
    LinearLayout llAll;
    @Bind(R.id.ll_no_data)
    LinearLayout llNoData;
    private FenXiaoAdapter adapter;
    private List<AllModel> listData = new ArrayList<AllModel>();
    /**
     * Page count reported by the server. It starts at 1, so a load-more before any response finds
     * 1 < 1 false and hides the footer instead of requesting page 2.
     */
    private int all = 1;
    private int page = 1;
    private LoadMoreFooterView loadMoreFooterView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_fen_run, container, false);
        ButterKnife.bind(this, view);
        // Start in the list state. A non-"1" response switches to the no-data layout, and a later
        // success switches back.
        llAll.setVisibility(View.VISIBLE);
        llNoData.setVisibility(View.GONE);
        initAdapter();
        initNetData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_no_data, R.id.et_start, R.id.et_end})
    public void onClick(View view) {
        // Only the no-data text has a case here. Setting page to 1 makes the response clear
        // listData before filling it.
        switch (view.getId()) {
            case R.id.tv_no_data:
                page = 1;
                initNetData();
                break;
        }
    }

    private void initAdapter() {
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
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
                // Example: with pagecount 3 and page at 2, a load-more requests page 3. At page 3
                // the footer is hidden and no request is made.
                if (page < all) {
                    page++;
                    initNetData();
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            }
        });
        // The item adapter is built from listData and wrapped in a slide-in animation adapter. The
        // recycler holds the wrapper, while the response handler notifies the inner adapter.
        adapter = new FenXiaoAdapter(listData, getActivity());
        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(adapter);
        adapterAnim.setFirstOnly(false);
        adapterAnim.setDuration(500);
        adapterAnim.setInterpolator(new OvershootInterpolator(.5f));
        mRecycler.setIAdapter(adapterAnim);
        mRecycler.setLoadMoreEnabled(true);
        mRecycler.setRefreshEnabled(true);
    }


    /**
     * Posts the stored uId as member_id, with the page, and fills listData from the "info" array.
     */
    private void initNetData() {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(getActivity()).getString("uId"));
        params.put("p", page);
        DyXUtilsUtil.getInstance(getActivity()).setLog(true)
                .requestPost(ConstantUtil.host + "Jinfu/shuakamingxi", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        // The reply can arrive after onDestroyView has unbound the views. A null
                        // mRecycler means the view is gone, so nothing is touched.
                        if (mRecycler == null)
                            return;
                        try {
                            Log.i("sun", "订单==" + result);
                            // Stops the refresh indicator before parsing, so neither outcome nor a
                            // parse failure leaves it spinning.
                            mRecycler.setRefreshing(false);
                            // Success is signalled by rtnMsg equal to "1". Any other value
                            // switches to the no-data layout and shows the raw result as a toast.
                            if (TextUtils.equals("1", rtnMsg)) {
                                llAll.setVisibility(View.VISIBLE);
                                llNoData.setVisibility(View.GONE);
                                JSONObject object = new JSONObject(result);
                                // Only page 1 clears the list, so a refresh or no-data reload
                                // replaces entries while later pages append to them.
                                if (page == 1)
                                    listData.clear();
                                all = object.getInt("pagecount");
                                JSONArray js = object.getJSONArray("info");
                                for (int i = 0; i < js.length(); i++) {
                                    // Each record maps five server keys plus a fixed style label
                                    // onto an AllModel. getString, getLong and getInt throw on a
                                    // missing key, which ends in the catch below.
                                    JSONObject bean = js.getJSONObject(i);
                                    AllModel allModel = new AllModel();
                                    allModel.name = bean.getString("shuaka_member_name");
                                    allModel.price = bean.getString("lg_av_amount");
                                    allModel.style = "刷卡分润";
                                    allModel.shijian = bean.getLong("lg_add_time");
                                    allModel.pinglun =bean.getString("lg_reward_amount");
                                    listData.add(allModel);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                llAll.setVisibility(View.GONE);
                                llNoData.setVisibility(View.VISIBLE);
                                ToastUtils.showToast(getActivity(), result);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(getActivity(), "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int loadingState, String strError) {
                        // Only load states 3 and 4 stop the refresh indicator and show strError.
                        // Other states are ignored here.
                        if (loadingState == 4 || loadingState == 3) {
                            if (mRecycler != null)
                                mRecycler.setRefreshing(false);
                            ToastUtils.showToast(getActivity(), strError);
                        }
                    }
                });
    }
}
