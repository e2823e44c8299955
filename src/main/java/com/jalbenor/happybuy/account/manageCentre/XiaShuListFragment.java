/*
 * Shows a paged, pull-to-refresh list of members for the member id stored under uId.
 * fromNetGetData and pull-to-refresh both reset page to 1 and call initData. Load-more advances
 * page only while it is below all, the page count from the last reply. initData posts the id and
 * page. Its callback ignores a reply for a page that is no longer current, replaces listData on
 * page 1 and appends to it otherwise. When a later page fails, it steps page back by one, so the
 * next load-more asks for that page again.
 */
package com.jalbenor.happybuy.account.manageCentre;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.adapter.XiaShuListAdapter;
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
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBaseRecyclerPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class XiaShuListFragment extends DyBaseRecyclerPager {

    private XiaShuListAdapter adapter;
    private LoadMoreFooterView loadMoreFooterView;
    private List<AllModel> listData = new ArrayList<>();
    /**
     * all starts at 1, so load-more does nothing until a reply has set the real page count. page
     * is the page most recently requested.
     */
    private int all=1,page=1;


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
    protected View headView(ViewGroup parent) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.head_xiashu_list,null);
        return view;
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
        // A grid with one span lays the rows out as a plain vertical list.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
        adapter = new XiaShuListAdapter(listData, mContext);
        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(adapter);
        // With firstOnly turned off, rows animate every time they are bound, not only the first
        // time they appear.
        adapterAnim.setFirstOnly(false);
        adapterAnim.setDuration(500);
        adapterAnim.setInterpolator(new OvershootInterpolator(.5f));
        mRecycler.setIAdapter(adapterAnim);

        mRecycler.setLoadMoreEnabled(true);
        mRecycler.setRefreshEnabled(true);
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page=1;
                initData();
            }
        });
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with all = 3 and page = 3, load-more sends no request, so nothing past
                // the last page is asked for.
                if (page<all){
                    page++;
                    initData();
                }
            }
        });

    }

    @Override
    protected void fromNetGetData() {
        page=1;
        initData();
    }


    private void initData() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("p",page);
        // reqPage fixes the page this request was made for, because page may change before the
        // reply comes back.
        final int reqPage=page;
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Recommend/relist", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result);
                    // Example: page 2 is loading when a pull-to-refresh sets page to 1. The late
                    // page 2 reply has reqPage 2, which is not 1, so it is dropped instead of
                    // being appended to the fresh list.
                    if (reqPage!=page){
                        return;
                    }
                    if (TextUtils.equals("1", rtnMsg)){
                        JSONObject object=new JSONObject(result);
                        // A page 1 reply replaces the list, and later pages append to it.
                        if (page==1){
                            listData.clear();
                        }
                        // pagecount becomes all, the limit that the load-more listener checks.
                        all=object.getInt("pagecount");
                        JSONArray js=object.getJSONArray("info");
                        for (int i = 0; i < js.length(); i++) {
                            JSONObject bean = js.getJSONObject(i);
                            // Each entry is stored as member_name in name, member_truename in
                            // price, member_id in id, reg_time in time and m_id in num, with
                            // select cleared.
                            AllModel model=new AllModel();
                            model.name=bean.getString("member_name");
                            model.price=bean.getString("member_truename");
                            model.id=bean.getString("member_id");
                            model.time=bean.getString("reg_time");
                            model.num=bean.getString("m_id");
                            model.select=false;
                            listData.add(model);
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        // For any other status, a page 1 reply empties the list, and the empty
                        // view shows the raw result text.
                        if (page==1){
                            listData.clear();
                        }
                        // Stale replies already returned above, so this step backs out the
                        // load-more increment. The next load-more then retries the same page, and
                        // page never drops below 1.
                        if (reqPage==page && page>1){
                            page--;
                        }
                        adapter.notifyDataSetChanged();
                        showEmptyView(true,result);
                    }
                } catch (Exception e) {
                    Log.i("sun","异常=="+e);
                    ToastUtils.showToast(mContext,"网络故障101");
                    // A parse failure steps page back the same way, after showing a toast.
                    if (reqPage==page && page>1){
                        page--;
                    }
                }
            }

            @Override
            public void onLoadState(int i, String s) {
                // Every state clears the loading indicator first. State 1 turns it back on, while
                // states 3 and 4 step page back the same way and show s in a toast.
                showViewLoading(false);
                if (i == 1) {
                    showViewLoading(true);
                } else if (i == 4 || i == 3) {
                    if (reqPage==page && page>1){
                        page--;
                    }
                    ToastUtils.showToast(mContext,s);
                }
            }
        });
    }



}
