/*
 * Same paging flow as the phone records screen, but requests Liuliangchongzhi/liuliang_list and
 * reads data-plan fields. Each page is fetched by GET for the member id stored under "uId", parsed
 * into AllModel objects and placed in a list that the adapter shares. Loading the first page,
 * through fromNetGetData or a pull-down refresh, clears the list; load-more appends pages while
 * mPageNo is below the reported page count. If a request or its parsing fails, mPageNo is stepped
 * back so the same page can be asked for again. The adapter is built in recyclerSet, which
 * therefore must run before a response is handled.
 */
package com.jalbenor.happybuy.account.charge;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class RecoderNetFragment extends DyBaseRecyclerPager {
    /**
     * Page most recently requested, starting at 1; onSuccess clears the list only when it is 1.
     */
    private int mPageNo = 1;
    /**
     * Until the first response this stays 1, so load-more shows THE_END at once; a missing
     * pagecount gives 0 through optInt and likewise ends paging.
     */
    private int pageData = 1;//服务器返回的总页数
    /**
     * Shared with mAdapter by reference; it is only changed in place so the adapter keeps seeing
     * it.
     */
    private List<AllModel> list = new ArrayList<>();
    private RecoderAdapter mAdapter;
    private LoadMoreFooterView loadMoreFooterView;

    @Override
    protected View titleBarSet() {
        DyTitleText baseTitleView = new DyTitleText(mContext);
        baseTitleView.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        baseTitleView.setTxtTitleName("流量充值记录");
        baseTitleView.setShowIcon(true, false, false);
        baseTitleView.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        baseTitleView.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View v) {
                // The back icon is the only click acted on, and it finishes the host activity.
                if (v.getId() == R.id.title_bar_back) {
                    getActivity().finish();
                }
            }
        });
        return baseTitleView;
    }

    @Override
    protected View headView(ViewGroup parent) {
        return null;
    }

    //设置recycler
    @Override
    protected void recyclerSet(IRecyclerView iRecycler) {
        // A span count of 1 lays the records out in one column.
        iRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView = (LoadMoreFooterView) iRecycler.getLoadMoreFooterView();
        iRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears a LOADING or THE_END footer left over from earlier paging before the list
                // reloads.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                // The spinner is stopped after 1000 ms whatever the state of the request.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mRecycler.setRefreshing(false);
                    }

                }, 1000);
                mPageNo = 1;
                initNetData();
            }
        });
        iRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                // E.g. with pagecount 4 and mPageNo 4, no request is sent and the footer shows
                // THE_END; with mPageNo 1, page 2 is requested.
                if (mPageNo < pageData) {
                    mPageNo++;
                    initNetData();
                    // The footer is hidden after one second, independent of when the page arrives.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    }, 1000);
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        });
        mAdapter = new RecoderAdapter(list, mContext);
        iRecycler.setIAdapter(mAdapter);
        iRecycler.setLoadMoreEnabled(true);
        iRecycler.setRefreshEnabled(true);
    }


    @Override
    protected void fromNetGetData() {
        // First load starts from page 1, so the list is replaced rather than extended.
        mPageNo = 1;
        initNetData();
    }


    private void initNetData() {
        showViewLoading(true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        // The page number goes in "p", next to the member id read from preferences.
        params.put("p", mPageNo);
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestGet(ConstantUtil.host + "Liuliangchongzhi/liuliang_list", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String arg0, String rtnMsg) {
                try {
                    // Only rtnMsg "1" means arg0 holds JSON; otherwise arg0 is shown as toast
                    // text.
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject json = new JSONObject(arg0);
                        // Refreshed on each success, so the load-more limit follows the latest
                        // response.
                        pageData = json.optInt("pagecount");
                        // Page 1 replaces the rows; later pages append to them.
                        if (mPageNo == 1) {
                            list.clear();
                        }
                        JSONArray array = json.getJSONArray("info");
                        for (int i = 0; i < array.length(); i++) {
                            AllModel model = new AllModel();
                            JSONObject json1 = array.getJSONObject(i);
                            // msgid takes the place that pid holds on the phone records screen,
                            // shown as the order number.
                            model.name = json1.getString("msgid");
                            model.id = json1.getString("id");
                            model.shopid = json1.getString("phone");
                            model.time = json1.getString("member_name");
                            model.status = json1.getString("status");
                            model.style = json1.getString("paywayname");
                            // The "M" is appended here, e.g. meal "500" shows as "500M" in the
                            // adapter's amount field.
                            model.price = json1.getString("meal")+"M";
                            model.pinglun = json1.getString("money");
                            model.shijian = json1.getLong("add_time");
                            // liuliang_status is the charge result the adapter compares with "1".
                            model.num = json1.getString("liuliang_status");
                            list.add(model);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // On page 1 a failure empties the list; on a later page mPageNo steps
                        // back, e.g. 2 returns to 1, so the next load-more requests page 2 again.
                        if (mPageNo == 1) {
                            list.clear();
                        } else {
                            mPageNo--;
                        }
                        mAdapter.notifyDataSetChanged();
                        ToastUtils.showToast(mContext, arg0);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    // Any parse error also steps the page back, but never below 1.
                    if (mPageNo > 1) {
                        mPageNo--;
                    }
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int index, String strError) {
                // The loading view is hidden first and shown again for index 1; index 3 or 4 steps
                // the page back and toasts strError.
                showViewLoading(false);
                if (index == 1) {
                    showViewLoading(true);
                } else if (index == 4 || index == 3) {
                    if (mPageNo > 1) {
                        mPageNo--;
                    }
                    ToastUtils.showToast(mContext, strError);
                }
            }

        });
    }
}
