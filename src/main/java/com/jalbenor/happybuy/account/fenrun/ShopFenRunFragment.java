/*
 * Shows a member's card-swipe profit records as a paged list that can be refreshed and extended.
 * onCreateView binds the views, builds the list in initAdapter and requests page 1. Each request
 * posts the member id and the current page. Its reply either replaces the list (page 1) or appends
 * to it, and updates the total page count. The pull-to-refresh and load-more listeners share the
 * fields page, all and loadingMore with the reply callback. Every reply or error first goes
 * through finishLoading, which clears the in-flight flag and stops the loading indicators.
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
 * 刷卡分润
 */
public class ShopFenRunFragment extends Fragment {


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
    @Bind(R.id.ll_no_data)
    LinearLayout llNoData;
    @Bind(R.id.ll_all)
    LinearLayout llAll;

    private FenXiaoAdapter adapter;

    private List<AllModel> listData = new ArrayList<>();
    /**
     * Total page count from the last reply. It starts at 1, so load-more does nothing until a
     * reply reports more pages.
     */
    private int all = 1;
    private int page = 1;


    private LoadMoreFooterView loadMoreFooterView;

    /**
     * True while a load-more request is waiting for its reply.
     */
    private boolean loadingMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shop_fen_run, container,
                false);
        // Binding must happen before initAdapter, because initAdapter dereferences mRecycler.
        ButterKnife.bind(this, view);
        initAdapter();
        initNetData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields. A reply that arrives after this point sees a null mRecycler in
        // finishLoading and skips the view updates.
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.et_start, R.id.et_end})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_start:

                break;
            case R.id.et_end:

                break;
        }
    }

    //初始化界面
    private void initAdapter() {
        // A grid with one span lays the items out as a single column.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // Kept in a field so that finishLoading and the load-more listener can hide it later.
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);

        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to page 1 so that the reply clears the list instead of
                // appending to it.
                page = 1;
                initNetData();
            }
        });
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Stops a second request for the same next page while one is still pending.
                if (loadingMore) {
                    return;
                }
                // Example: with all = 3, load-more moves page from 1 to 2, then from 2 to 3. At 3
                // the footer is hidden and no request is sent.
                if (page < all) {
                    page++;
                    loadingMore = true;
                    initNetData();
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            }
        });

        // Fills the list with five empty AllModel entries that show until the page-1 reply clears
        // them.
        listData.clear();
        for (int i = 0; i < 5; i++) {
            AllModel ss = new AllModel();
            listData.add(ss);
        }
        adapter = new FenXiaoAdapter(listData, getActivity());
        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(adapter);
        adapterAnim.setFirstOnly(false);
        adapterAnim.setDuration(500);
        adapterAnim.setInterpolator(new OvershootInterpolator(.5f));
        mRecycler.setIAdapter(adapterAnim);
        mRecycler.setLoadMoreEnabled(true);
        mRecycler.setRefreshEnabled(true);
    }

    private void finishLoading() {
        loadingMore = false;
        // mRecycler is null once ButterKnife.unbind has run, so the view calls are skipped.
        // loadingMore is reset first so that it is cleared either way.
        if (mRecycler == null) {
            return;
        }
        mRecycler.setRefreshing(false);
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    //网络请求
    private void initNetData() {
        // The member id comes from the "uId" preference, and "p" carries the page number that the
        // reply will be for.
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(getActivity()).getString("uId"));
        params.put("p", page);
        DyXUtilsUtil.getInstance(getActivity()).setLog(true).requestPost(ConstantUtil.host +
                "Jinfu/shuakamingxi", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                // Runs before parsing, so the spinner stops and loadingMore clears even when
                // parsing throws.
                finishLoading();
                try {
                    Log.i("sun", "订单==" + result);
                    // An rtnMsg of "1" is treated as success. Any other value swaps the content
                    // area for the no-data view and shows result as a toast.
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);

                        // Page 1 replaces the list, and later pages append. After a refresh, this
                        // is also what removes the initial empty entries.
                        if (page == 1) {
                            listData.clear();
                        }
                        // Refreshed on every successful reply, so the load-more check follows the
                        // server's current page count.
                        all = object.getInt("pagecount");
                        JSONArray js = object.getJSONArray("info");
                        for (int i = 0; i < js.length(); i++) {
                            JSONObject bean = js.getJSONObject(i);
                            AllModel model = new AllModel();
                            model.name = bean.getString("shuaka_member_name");
                            model.price = bean.getString("lg_av_amount");
                            model.style = "刷卡分润";
                            model.shijian = bean.getLong("lg_add_time");
                            model.pinglun = bean.getString("lg_reward_amount");
                            listData.add(model);
                        }
                        // Because listData is the same list the adapter was built with, notifying
                        // is enough to redraw it.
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
            public void onLoadState(int load, String strError) {
                // 3 and 4 are the error states that get shown to the user
                switch (load) {
                    case 1:
                        break;
                    case 4:
                    case 3:
                        // Clearing loadingMore here lets a later load-more try again after a
                        // failed request.
                        finishLoading();
                        ToastUtils.showToast(getActivity(), strError);
                        break;
                }
            }
        });
    }
}
