/*
 * Shows a paged, pull-to-refresh list of discounted goods fetched from the server's
 * Haiqilai/gift_goods endpoint. The page and all fields carry the paging state between the refresh
 * and load-more listeners and the network callback. Each response is parsed into AllModel items in
 * listData, which the adapter shares, and tapping an item opens GoodsDetailActivity for that goods
 * id.
 */
package com.jalbenor.happybuy.homeguide.pager.haiqilai;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.GoodsDetailActivity;
import com.jalbenor.happybuy.homeguide.guidadapter.YouHuiShangPinAdapter;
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

public class YouHuiFragment extends DyBaseRecyclerPager {


    /**
     * Holds the same listData list, so changes to listData followed by notifyDataSetChanged are
     * what update the screen.
     */
    private YouHuiShangPinAdapter adapter;
   /**
    * A row's position in this list is also the index the click handler uses to find its goods id.
    */
   private List<AllModel> listData = new ArrayList<>();
    /**
     * 1-based page number of the current or most recent request, sent as the "p" parameter.
     */
    private int page = 1;
    /**
     * Total page count taken from "pagecount". It starts at 1, so load-more fetches nothing until
     * a response raises it.
     */
    private int all = 1;

    private LoadMoreFooterView loadMoreFooterView;


    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title,true);
        titleText.setTxtTitleName("优惠商品");
        titleText.setShowIcon(true,false,false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back,"  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // The back button closes the host activity only when pageClickListener is set, and
                // otherwise does nothing.
                if (btv.getId() == R.id.title_bar_back){
                    if(pageClickListener != null){
                        getActivity().finish();
                    }
                }
            }
        });
        return titleText;
    }

    @Override
    protected View headView(ViewGroup mHeadView) {
        return null;
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
        // A GridLayoutManager with a span count of 1 lays the items out in a single column.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(),1));

        loadMoreFooterView=(LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success handler clear listData instead of
                // appending to it. The spinner is stopped after a fixed 1000 ms, whether or not
                // the request has finished.
                page = 1;
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                initNetData();
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        mRecycler.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                // More is fetched only while pages remain. For example, with page 2 and all 3 it
                // requests page 3, and with page 3 and all 3 it requests nothing. Either way the
                // footer shows THE_END after one second.
                if(page<all){
                    page++;
                    initNetData();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    }
                }, 1000);
            }
        });
        adapter=new YouHuiShangPinAdapter(listData,mContext);
        adapter.setOnViewClickedlistener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int viewId, View view) {
                // viewId is used as the list position of the clicked item.
                AllModel model=listData.get(viewId);
                jumpActivity(model.id);
            }
        });

        AnimationAdapter adapterAnim=new SlideInLeftAnimationAdapter(adapter);
        // With firstOnly off, the slide-in animation runs each time a row is bound, not only the
        // first time it appears.
        adapterAnim.setFirstOnly(false);
        adapterAnim.setDuration(500);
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
    }

    @Override
    protected void fromNetGetData() {
        initNetData();
    }
    private void initNetData(){
        showViewLoading(true);

        Map<String,Object> params = new HashMap<>();
        params.put("p",page);
        // Keeps the page this request was for. If a refresh or load-more changes page before the
        // reply arrives, the reply is dropped. For example, page 2 is requested, a refresh sets
        // page to 1, and the page-2 reply returns early.
        final int reqPage=page;
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestGet(ConstantUtil.host+"Haiqilai/gift_goods", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun","订单=="+result);
                    // An rtnMsg of "1" means success. Any other value shows the empty view with
                    // the raw result text.
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object=new JSONObject(result);
                        if(reqPage!=page){
                            return;
                        }

                            // Page 1 replaces the list and every later page appends to it.
                            if(page==1){
                                listData.clear();

                            }
                        all=object.getInt("pagecount");
                        JSONArray js=object.getJSONArray("info");

                            for (int i=0;i<js.length();i++){
                                // getString throws on a missing key. Rows already added stay in
                                // listData, but notifyDataSetChanged is skipped and a toast is
                                // shown instead.
                                JSONObject bean=js.getJSONObject(i);
                                AllModel model=new AllModel();
                                model.name=bean.getString("goods_name");
                                model.id=bean.getString("goods_id");
                                model.path=bean.getString("goods_image");
                                model.price=bean.getString("goods_price");
                                model.pinglun=bean.getString("goods_promotion_price");
                                model.num=bean.getString("goods_limit_num");
                                model.time=bean.getString("goods_storage");
                                listData.add(model);
                            }

                        adapter.notifyDataSetChanged();
                    } else {
                        showEmptyView(true, result);
                    }
                } catch (Exception e) {
                    Log.i("sun","异常=="+e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // The loading view is hidden first and shown again only for state 1. States 3 and
                // 4 also show strError as a toast.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4||state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    private void jumpActivity(String id) {
        // Opens the detail screen with tab "detailMarket" and the chosen goods id.
        Intent intent = new Intent(getActivity(),GoodsDetailActivity.class);
        intent.putExtra("tab", "detailMarket");
        intent.putExtra("id",id);
        getActivity().startActivity(intent);

    }

}
