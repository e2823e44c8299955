/*
 * Lists a member's withdrawal records page by page, with pull-to-refresh and load-more. page holds
 * the page being requested, and all holds the page count the server last reported. Refresh resets
 * page to 1, and load-more advances it only while pages remain. Every request goes through
 * initNetData, which POSTs member_id and p to Jinfu/info. A first-page reply replaces the rows in
 * listAll and later pages append to them, after which the adapter built on listAll is notified. A
 * failed request steps page back, so the next load-more asks for the same page again.
 */
package com.jalbenor.happybuy.jinfu.pager;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.jinfu.adapter.ShuaKaAdapter;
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
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBaseRecyclerPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提款明细
 */
public class ReflushCardFragment extends DyBaseRecyclerPager {
    private List<AllModel> listAll = new ArrayList<>();
    private ShuaKaAdapter accountOrderAdapter;
    /**
     * Total page count from the last successful reply. Starting at 1 keeps load-more idle until
     * the first response reports more pages.
     */
    private int all=1;
    /**
     * 1-based page number, sent as the p parameter.
     */
    private int page=1;
    private  LoadMoreFooterView loadMoreFooterView;

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.color.splash_blue, true);
        titleText.setTxtTitleName("提款明细");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // Only the back button reacts, and only when a host listener is set. It sends code
                // 0 (back) with the page title.
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener!=null) {
                        pageClickListener.operate(0, "提款明细");
                    }
                }
            }
        });
        return titleText;
    }

    @Override
    protected View headView(ViewGroup parent) {
        // Inflated with a null parent, so the root view's layout_ attributes are not resolved
        // against a container.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cash_detical, null);
        return view;
    }
    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
        // One span makes the grid a single vertical column.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
        accountOrderAdapter = new ShuaKaAdapter(listAll, getActivity());
        // The slide-in wrapper animates rows of ShuaKaAdapter over 500 ms. OvershootInterpolator
        // with tension 0.5 lets a row pass its end position slightly before settling.
        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(accountOrderAdapter);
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
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes the success path clear listAll, so a refresh replaces
                // the rows rather than duplicating them.
                page = 1;
                initNetData();
            }
        });
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with all=3, load-more at page 2 requests page 3, and at page 3 it does
                // nothing.
                if (page<all) {
                    page++;
                    initNetData();
                }
            }
        });
    }

    @Override
    protected void fromNetGetData() {
        initNetData();
    }
    /**
     * 加载网络数据
     */
    private void initNetData(){
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("p", page);
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Jinfu/info", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun","订单=="+result);
                    if (TextUtils.equals("1",rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        // Only the first page clears the list; later pages are added after the
                        // existing rows.
                        if(page==1){
                            listAll.clear();
                        }
                        all = object.getInt("pagecount");
                        JSONArray js = object.getJSONArray("info");
                        for (int i = 0; i < js.length(); i++) {
                            JSONObject bean = js.getJSONObject(i);
                            AllModel model = new AllModel();
                            model.name =bean.getString("member_name");
                            model.price =bean.getString("money");
                            String time =bean.getString("add_time");
                            // add_time may be empty or the literal text "null", and either maps to
                            // 0. Any other value goes to getLong, which throws for non-numeric
                            // text and lands in the catch below.
                            if (!TextUtils.isEmpty(time)&&!TextUtils.equals("null",time)){
                                model.shijian =bean.getLong("add_time");
                            }else {
                                model.shijian = 0;
                            }
                            model.status =bean.getString("status");
                            listAll.add(model);
                        }
                        accountOrderAdapter.notifyDataSetChanged();
                    } else {
                        // Undoes the load-more increment so the failed page is requested again.
                        // For example, a failed page 3 returns page to 2, and the next load-more
                        // asks for 3. Page 1 is never decremented.
                        if (page>1) {
                            page--;
                        }
                        ToastUtils.showToast(mContext,result);
                    }
                } catch (Exception e) {
                    Log.i("sun","异常=="+e);
                    ToastUtils.showToast(mContext,"网络故障101");
                }
            }
            @Override
            public void onLoadState(int state, String strError) {
                // Loading is hidden first and shown again only for state 1. States 3 and 4 roll
                // back page the same way as a server failure and toast strError.
                showViewLoading(false);
                if (state==1){
                    showViewLoading(true);
                }else if (state==4 || state==3){
                    if (page>1) {
                        page--;
                    }
                    ToastUtils.showToast(mContext,strError);
                }
            }
        });
    }
}
