/*
 * Shows one store's goods in a two-column grid with pull-to-refresh and page-by-page loading. The
 * store id must be set through setId before the base pager calls fromNetGetData, because with no
 * id nothing is requested. Each request posts store_id and the current page to Tao/goodslist. The
 * reply sets the total page count in all and appends parsed goods to listData, which the adapter
 * reads directly. Refresh resets page to 1, which clears the list, and load-more moves page
 * forward only while page is below all.
 */
package com.jalbenor.happybuy.homeguide.pager.haipeitao;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.homeguide.pager.haipeitao.adapter.PuZiAllAdapter;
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

public class PuZiAllFragment extends DyBaseRecyclerPager {
/**
 * Changed only in place (clear and add), so the adapter created in recyclerSet keeps seeing the
 * current items.
 */
private List<AllModel> listData = new ArrayList<>();
    private PuZiAllAdapter adapter;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * 1-based page number, sent as the "p" parameter.
     */
    private int page = 1;
private String id;
    /**
     * Total page count from the last reply. Starting at 1 makes load-more do nothing until a reply
     * reports more pages.
     */
    private int all = 1;

    /**
     * Must be called before data loading starts; fromNetGetData skips the request while id is
     * empty.
     */
    public void setId(String id) {
        this.id = id;
    }

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("全部商品");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View v) {
                // Back does no navigation itself; it only forwards code 0 and a label to
                // pageClickListener, if one is set.
                if(v.getId() == R.id.title_bar_back && pageClickListener != null){
                    pageClickListener.operate(0,"商铺商品");
                }
            }
        });
        return titleText;
    }

    @Override
    protected View headView(ViewGroup content) {
        return null;
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the reply handler clear listData, so refresh replaces
                // the list rather than appending to it.
                page = 1;
                initNetData();
            }
        });
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // With all = 3, page goes 1→2→3 over two load-mores; at page 3 the test fails and
                // no further request is made.
                if (page < all) {
                    page++;
                    initNetData();
                }

            }
        });
         adapter = new PuZiAllAdapter(listData, mContext);
        adapter.setOnViewClickedlistener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View view) {
                // Position indexes listData directly, which holds because the adapter was built on
                // this same list.
                AllModel mm = listData.get(position);
                if(pageClickListener != null) {
                    pageClickListener.operate(300, "嗨呸超市跳转详情" +mm.status);

                }
            }
        });
        // The animation wrapper is what gets installed in the recycler; clicks and data still live
        // in PuZiAllAdapter.
        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(adapter);
        adapterAnim.setFirstOnly(false);
        adapterAnim.setDuration(500);
        adapterAnim.setInterpolator(new OvershootInterpolator(0.5F));
        mRecycler.setIAdapter(adapterAnim);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mRecycler.setLoadMoreEnabled(true);
        mRecycler.setRefreshEnabled(true);
    }

    @Override
    protected void fromNetGetData() {
        // Loading waits for a non-empty id, so an unset id leaves the grid empty without an error.
        if (!TextUtils.isEmpty(id)) {
            initNetData();
        }

    }

    private void initNetData() {
        // Turned on before the request; onLoadState turns it off when the request reports its
        // state.
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("store_id", id);
        params.put("p", page);
        DyXUtilsUtil.getInstance(mContext).setLog(false).requestPost(ConstantUtil.host + "Tao/goodslist", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String error) {
                try {
                    // Only an error field of "1" is parsed; any other value shows the raw result
                    // text as a toast.
                    if(TextUtils.equals("1",error)) {
                        // Clear only on the first page, so later pages append below what is
                        // already shown.
                        if(page == 1){
                            listData.clear();
                        }
                        JSONObject object = new JSONObject(result);
                        // Updated before parsing items, so the load-more check uses the count from
                        // the newest reply.
                        all = object.getInt("pagecount");
                        JSONArray js = object.getJSONArray("info");
                        // Any missing key makes getString throw. Control jumps to the catch
                        // block's fixed toast, and notifyDataSetChanged is skipped for that reply.
                        for(int i = 0; i < js.length(); i++){
                            JSONObject bean = js.getJSONObject(i);
                            AllModel model = new AllModel();
                            model.name = bean.getString("goods_name");
                            model.id = bean.getString("goods_id");
                            model.path = bean.getString("goods_image");
                            model.price =bean.getString("goods_price");
                            model.pinglun =bean.getString("goods_ad");
                            listData.add(model);
                        }

                            adapter.notifyDataSetChanged();
                    }else {
                        ToastUtils.showToast(mContext,result);
                    }
                } catch (Exception E) {
                    Log.i("sun", "异常==" + E);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String res) {
                // Hide first, then state 1 turns the indicator back on; states 3 and 4 show res as
                // a toast.
                showViewLoading(false);
                if (state == 1) {

                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, res);

                }
            }
        });
    }
}
