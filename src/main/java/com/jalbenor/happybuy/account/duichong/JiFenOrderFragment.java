/*
 * Shows the member's points orders as a paged, pull-to-refresh list backed by JiFenOrderAdapter.
 * page is the page last requested and all is the page count reported by the server. Refresh and
 * the initial load reset page to 1, load-more advances it while page is below all, and initData
 * fetches that page. Page 1 replaces the list contents and later pages append to it, while
 * failures step page back so the same page is requested again.
 */
package com.jalbenor.happybuy.account.duichong;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.jalbenor.happybuy.R;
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

public class JiFenOrderFragment extends DyBaseRecyclerPager {
    private LoadMoreFooterView loadMoreFooterView;
    private List<AllModel> listData=new ArrayList<>();
    private JiFenOrderAdapter adapter;
    /**
     * Total page count from the last successful response. Starting at 1 blocks load-more until the
     * first page arrives.
     */
    private int all=1;
    private int page=1;

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("积分订单");
        titleText.setShowIcon(true,false,false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back&&pageClickListener!=null) {
                    pageClickListener.operate(0,"积分订单");
                }
            }
        });
        return titleText;
    }

    @Override
    protected View headView(ViewGroup parent) {
        return null;
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
        // A one-column grid, so rows stack like a plain vertical list.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
        // The adapter shares listData, so initData only changes that list and notifies; the
        // recycler itself holds the animation wrapper.
        adapter=new JiFenOrderAdapter(listData, mContext);
        AnimationAdapter adapterAnim=new SlideInLeftAnimationAdapter(adapter);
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
                // Example: with all = 3, load-more asks for pages 2 and 3 and then does nothing
                // further.
                if(page<all){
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

    private void initData(){
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("p",page);
        // reqPage fixes which page this request was for. If page has moved on by the time the
        // reply arrives, for instance after a refresh during a load-more, the reply is dropped so
        // it cannot mix into the other page's list.
        final int reqPage=page;
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestGet(ConstantUtil.host+"Withdraw/order_points_lists", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result);
                    if(reqPage!=page){
                        return;
                    }
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object=new JSONObject(result);
                        if(page==1){
                            listData.clear();
                        }
                         // pagecount is read before the items, so a reply missing it falls into
                         // the catch without adding any rows.
                         all = object.getInt("pagecount");
                        JSONArray js=object.getJSONArray("info");
                        for (int i = 0; i <js.length(); i++) {
                            JSONObject time=js.getJSONObject(i);
                            AllModel model=new AllModel();
                            model.name=time.getString("pdc_sn");
                            model.shijian=time.getLong("pdc_add_time");
                            model.price=time.getString("pdc_amount");
                            model.end=time.getLong("pdc_end_time");
                            model.style=time.getString("pdc_payment_state");
                            listData.add(model);
                        }
                        adapter.notifyDataSetChanged();

                    } else {
                        // Rolling page back means the next load-more retries the page that failed.
                        // For example, a failed page 2 returns page to 1, and the next load-more
                        // requests page 2 again.
                        if(page>1){
                            page--;
                        }
                        ToastUtils.showToast(mContext,result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    adapter.notifyDataSetChanged();
                    ToastUtils.showToast(mContext,"网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    // Same rollback for load errors reported as states 3 and 4. Loading is hidden
                    // on every state and shown again only for state 1.
                    if(page>1){
                        page--;
                    }
                    ToastUtils.showToast(mContext,strError);
                }
            }
        });
    }

}
