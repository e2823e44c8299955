/*
 * Shows a paged, pull-to-refresh list of members fetched from the Recommend/relist endpoint for
 * the member id in the fragment arguments. recyclerSet reads that id and wires the recycler, the
 * animated adapter and the refresh and load-more listeners. fromNetGetData and pull-to-refresh
 * both reset page to 1 and call initData, while load-more advances page only while it is below the
 * server's page count. initData posts one request per page and appends parsed rows to list,
 * clearing it first when page 1 arrives. A response whose page no longer matches the live page is
 * discarded.
 */
package com.jalbenor.happybuy.account.manageCentre;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.adapter.GradeAdapter;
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
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBaseRecyclerPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GradeFragment extends DyBaseRecyclerPager {
    private GradeAdapter adapter;
    private List<AllModel> list = new ArrayList<>();
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Total page count last reported by the server as pagecount; starting at 1 keeps load-more
     * from requesting anything until the first response arrives.
     */
    private int all = 1;
    private int page = 1;
    /**
     * Sent as member_id; set from the arguments in recyclerSet, so initData relies on recyclerSet
     * having run first.
     */
    private String id;

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("下属列表");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "下属列表");
                    }
                }
            }
        });
        return titleText;
    }

    @Override
    protected View headView(ViewGroup container) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.head_xiashu_list, null);
        return view;
    }

    @Override
    protected void recyclerSet(IRecyclerView recycler) {
        id = getArguments().getString("id");
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(),1));
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();

        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
        adapter = new GradeAdapter(list, mContext);
        adapter.setOnViewClickedlistener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View v) {
                // position indexes list directly, so it must match the row's index in the data
                // list; the row's num, which holds the response's m_id, is forwarded with code
                // 100.
                AllModel model = list.get(position);

                if (pageClickListener != null) {
                    pageClickListener.operate(100, model.num);
                }
            }
        });
        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(adapter);
        adapterAnim.setFirstOnly(false);
        adapterAnim.setDuration(500);
        adapterAnim.setInterpolator(new OvershootInterpolator(.5f));
        // The slide-in wrapper, not GradeAdapter itself, is handed to the recycler through both
        // setters, so rows are bound through the wrapper while responses notify the inner adapter.
        mRecycler.setAdapter(adapterAnim);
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
                page = 1;
                initData();
            }
        });
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Bounded by the server page count: with all = 3 and page = 3 nothing is
                // requested, and with page = 2 page becomes 3 and is fetched.
                if (page < all) {
                    page++;
                    initData();
                }
            }
        });
    }

    @Override
    protected void fromNetGetData() {
        page = 1;
        initData();
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", id);
        params.put("type", "2");
        params.put("p", page);
        final int reqPage = page;
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host+"Recommend/relist", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnmsg) {
                try {
                    // reqPage captured the page this request was for. Example: page 2 is in
                    // flight, the user refreshes and page becomes 1; the page-2 response then has
                    // reqPage 2 != 1 and is dropped instead of being appended to the fresh list.
                    if (reqPage != page) {
                        return;
                    }
                    // Only rtnmsg "1" counts as success; any other value shows the empty view with
                    // the raw result.
                    if (TextUtils.equals("1",rtnmsg)) {
                        JSONObject object = new JSONObject(result);
                        if (page == 1) {
                            list.clear();
                        }
                        all = object.getInt("pagecount");
                        JSONArray js = object.getJSONArray("info");
                        for (int i = 0; i < js.length(); i++) {
                            JSONObject bean = js.getJSONObject(i);
                            AllModel model = new AllModel();
                            // Keys land in fields with different names: member_truename goes into
                            // price and m_id into num. A missing key throws into the catch,
                            // leaving rows parsed so far in list and skipping
                            // notifyDataSetChanged.
                            model.name = bean.getString("member_name");
                            model.price = bean.getString("member_truename");
                            model.id = bean.getString("member_id");
                            model.time = bean.getString("reg_time");
                            model.num = bean.getString("m_id");
                            list.add(model);
                        }
                    } else {
                        showEmptyView(true,result);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext,"网络故障101");
                }
            }

            @Override
            public void onLoadState(int stateCode, String strError) {
                // The loading view is hidden on every state change and shown again only for state
                // 1.
                showViewLoading(false);
                if (stateCode == 1) {
                    showViewLoading(true);
                }else if (stateCode == 4 || stateCode == 3 ) {
                    // For states 3 and 4 a load-more page is rolled back so the next load-more
                    // retries it: page 2 failing sets page to 1, and the next load-more asks for 2
                    // again. Page 1 is never decremented, and an outdated request leaves page
                    // alone.
                    if (reqPage == page && page > 1) {
                        page--;
                    }
                    ToastUtils.showToast(mContext,strError);
                }
            }
        });
    }

}
