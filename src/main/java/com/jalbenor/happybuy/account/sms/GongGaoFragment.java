/*
 * Shows the member's system notices as a pull-to-refresh list that loads more pages as it scrolls.
 * recyclerSet wires the recycler, the animated adapter and the two listeners. Refresh and
 * load-more then both call fromNetGetData. That method posts the stored member id and the current
 * page, then adds the parsed rows to listData, the same list the adapter reads. The shared page
 * counter moves forward before a load-more request and back again when a request fails. all holds
 * the page count from the last reply, and load-more is switched off once page reaches it.
 */
package com.jalbenor.happybuy.account.sms;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.OnViewClickedListener;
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

/**
 * 系统公告: paged notice list, the twin of SmsFragment (Message/index with type 2). A tap hands the
 * notice id to the host with code 12.
 */
public class GongGaoFragment extends DyBaseRecyclerPager {
    /**
     * Kept as a field so refresh, load-more and the request callback can each set the footer's
     * status.
     */
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Shared by reference with SMSAdapter. A reply for page 1 empties it, later pages are
     * appended, and the adapter is then notified.
     */
    private List<AllModel> listData = new ArrayList<>();
    private SMSAdapter adapter;
    /**
     * Page to request, starting at 1. Load-more raises it before the request, and a failure lowers
     * it again. Those decrements only happen while it is above 1, and refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Page count from the last successful reply ("pagecount"). Before any reply it is 1, so
     * load-more ends at once. Example: with pagecount 3, load-more from pages 1 and 2 fetches
     * pages 2 and 3. At page 3 the footer shows THE_END instead.
     */
    private int all = 1;

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("系统公告");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View view) {
                // Sends code 0 with the page title. SMSCentreActivity.operate answers that title
                // with onBackPressed.
                if (view.getId() == R.id.title_bar_back && pageClickListener != null) {
                    pageClickListener.operate(0, "系统公告");
                }
            }
        });
        return titleText;
    }

    @Override
    protected View headView(ViewGroup viewGroup) {
        return null;
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
        // A one-column grid, which lays rows out as a plain vertical list.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
        // Drops rows from an earlier setup so the new adapter starts empty until the first reply
        // fills it.
        listData.clear();
        adapter = new SMSAdapter(listData, getActivity());
        adapter.setOnViewClickedlistener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View v) {
                // position comes from SMSAdapter's own binding, so it indexes the same list the
                // row was drawn from.
                AllModel model = listData.get(position);
                if (pageClickListener != null) {
                    pageClickListener.operate(12, model.id);
                }
            }
        });
        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(adapter);
        // false animates a row on every bind, not only the first time it appears.
        adapterAnim.setFirstOnly(false);
        adapterAnim.setDuration(500);
        adapterAnim.setInterpolator(new OvershootInterpolator(.5f));
        mRecycler.setIAdapter(adapterAnim);
        mRecycler.setLoadMoreEnabled(true);
        mRecycler.setRefreshEnabled(true);
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 and turns load-more on again, because reaching the
                // last page may have switched it off.
                page = 1;
                mRecycler.setLoadMoreEnabled(true);
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                fromNetGetData();
            }
        });
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Only asks for another page while the server reported more. Example: page 2 with
                // all 2 goes to the else branch and stops load-more.
                if (page < all) {
                    page++;
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    fromNetGetData();
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    mRecycler.setLoadMoreEnabled(false);
                }
            }
        });
    }

    @Override
    protected void fromNetGetData() {
        // Shown before posting; onLoadState then decides whether it stays up.
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("type", 2);
        params.put("p", page);
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Message/index", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        // Updated on every successful reply, so the load-more limit follows the
                        // server's current paging.
                        all = object.getInt("pagecount");
                        // Page 1 replaces the list, as after a refresh; any later page is appended
                        // to the rows already shown.
                        if (page == 1) {
                            listData.clear();
                        }
                        JSONArray js = object.getJSONArray("info");
                        for (int i = 0; i < js.length(); i++) {
                            JSONObject bean = js.getJSONObject(i);
                            AllModel model = new AllModel();
                            model.shijian = bean.getLong("add_time");
                            model.name = bean.getString("title");
                            model.pinglun = bean.getString("content");
                            model.id = bean.getString("id");
                            // is_read is stored in status; SMSAdapter hides the unread mark only
                            // when it equals "1".
                            model.status = bean.getString("is_read");
                            listData.add(model);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Rolls back the page that was not loaded, so the next load-more asks for
                        // it again. Example: page 3 fails and page returns to 2.
                        if (page > 1) {
                            page--;
                        }
                        ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    // Bad JSON or a missing field ends here with a fixed toast.
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // Hidden first and shown again only for state 1, so the loading view stays up
                // during that state and goes away for every other one.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                    return;
                }
                // The request has ended: stop the pull indicator and the load-more footer.
                mRecycler.setRefreshing(false);
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                // States 3 and 4 roll the page back, as a non-"1" rtnMsg does in onSuccess, and
                // show the error text.
                if (state == 4 || state == 3) {
                    if (page > 1) {
                        page--;
                    }
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }
}
