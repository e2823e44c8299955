/*
 * Shows the member's point balances in a header and, below it, a paged list of point log entries
 * from Points/manager with type "jf". The header is filled from stored preference values when
 * headView inflates it, and again whenever a "refreshAccountInfo" broadcast reaches MyBroadCast.
 * headView registers that receiver and onDestroyView unregisters it. Refresh resets page to 1,
 * load-more advances it while it is below the server's page count, and replies for a page no
 * longer current are dropped. Header clicks open AccountGradeOneActivity, show a toast, or open
 * the explanation page, whose result can close the host activity.
 */
package com.jalbenor.happybuy.account.managerJifen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.adapter.KeYongAdapter;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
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

import dy.android.base.DyBaseRecyclerPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class KeYongFragment extends DyBaseRecyclerPager {

    /**
     * Shared with the adapter; changes show only after notifyDataSetChanged.
     */
    private List<AllModel> listData = new ArrayList<>();
    private KeYongAdapter adapter;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Receiver currently registered with the activity, or null after onDestroyView.
     */
    private MyBroadCast myBroadCast;
    /**
     * Server page count; starting at 1 keeps load-more idle before the first reply, since 1 < 1 is
     * false.
     */
    private int all = 1;
    /**
     * 1-based page last requested; failures step it back, never below 1.
     */
    private int page = 1;

    /**
     * These fields are set by ButterKnife.bind in headView and nulled by unbind in onDestroyView,
     * so they are usable only in between.
     */
    @Bind(R.id.tv_keyong_jifen)
    TextView tvKeyongJifen;
    @Bind(R.id.rl_duichong)
    RelativeLayout rlDuichong;
    @Bind(R.id.rl_chushou)
    RelativeLayout rlChushou;
    @Bind(R.id.ll_keyong)
    LinearLayout llKeyong;
    @Bind(R.id.tv_can_use)
    TextView tvCanUse;
    @Bind(R.id.tv_xiao_fei)
    TextView tvXiaoFei;
    @Bind(R.id.tv_yogjin)
    TextView tvYogjin;

    @Override
    protected View headView(ViewGroup container) {
        // Any receiver from an earlier call is unregistered first, so only one is registered at a
        // time.
        if (myBroadCast != null) {
            getActivity().unregisterReceiver(myBroadCast);
        }
        // The receiver must exist before register runs, because register passes this field to
        // registerReceiver.
        myBroadCast = new MyBroadCast();
        register();
        View view = LayoutInflater.from(mContext).inflate(R.layout.head_keyong, null);
        // Binding has to come before the setText calls below, because the text fields are null
        // until then.
        ButterKnife.bind(this, view);
        tvKeyongJifen.setText(SharePreferenceUtil.getInstance(mContext).getString("keyong"));
        tvCanUse.setText(SharePreferenceUtil.getInstance(mContext).getString("keyong"));
        tvXiaoFei.setText(SharePreferenceUtil.getInstance(mContext).getString("shopping"));
        String tt = SharePreferenceUtil.getInstance(mContext).getString("tuijian");
        // An empty or "null" stored value is shown as "0".
        if (TextUtils.isEmpty(tt) || TextUtils.equals("null", tt)) {
            tvYogjin.setText("0");
        } else {
            tvYogjin.setText(tt);
        }
        return view;
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
        adapter = new KeYongAdapter(listData, mContext);
        AnimationAdapter animationAdapter = new SlideInLeftAnimationAdapter(adapter);
        animationAdapter.setFirstOnly(false);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(.5f));
        mRecycler.setIAdapter(animationAdapter);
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
                // Example: with all 4 and page 2, load-more moves to page 3 and fetches it; at
                // page 4 it does nothing.
                if (page < all) {
                    page++;
                    initData();
                }

            }
        });
    }

    @Override
    protected void fromNetGetData() {
        initData();
    }

    @Override
    public void onDestroyView() {
        // The receiver is unregistered here because onReceive writes to the view fields that
        // unbind has just nulled. Nulling myBroadCast keeps the next headView from unregistering
        // it a second time.
        super.onDestroyView();
        ButterKnife.unbind(this);
        getActivity().unregisterReceiver(myBroadCast);
        myBroadCast = null;
    }

    /**
     * Dispatches by view id for the three clickable header views.
     */
    @OnClick({R.id.rl_duichong, R.id.rl_chushou, R.id.ll_keyong})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_duichong:
                Intent duichong = new Intent(getActivity(), AccountGradeOneActivity.class);
                duichong.putExtra("name", "兑冲");
                duichong.putExtra("id", "0");
                startActivity(duichong);
                break;
            case R.id.rl_chushou:
                ToastUtils.showToast(mContext, "此功能暂不可用");
                break;
            case R.id.ll_keyong:
                Intent shuoming = new Intent(getActivity(), JiFenExplainActivity.class);
                // Request code 100 is the one onActivityResult checks for.
                startActivityForResult(shuoming, 100);
                break;
        }
    }

    private void initData() {

        showViewLoading(true);
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        map.put("type", "jf");
        map.put("p", page);
        final int reqPage = page;
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Points/manager", map, new DyXUtilsListener() {
            @Override
            public void onSuccess(String s, String s1) {
                // Replies for a page other than the current one are dropped before parsing, for
                // example a page-3 reply that arrives after a refresh set page to 1.
                if (reqPage != page) {
                    return;
                }
                try {
                    Log.i("sun", "订单==" + s);
                    if (TextUtils.equals("1", s1)) {
                        JSONObject object = new JSONObject(s);
                        // getInt throws when pagecount is missing or not numeric; that lands in
                        // the catch block and leaves the list unchanged.
                        all = object.getInt("pagecount");
                        // The list is cleared only once a first-page reply arrives, so old rows
                        // stay visible during a refresh.
                        if (page == 1) {
                            listData.clear();
                        }
                        JSONArray arr = object.getJSONArray("info");
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject object1 = arr.getJSONObject(i);
                            AllModel allModel = new AllModel();
                            allModel.name = object1.getString("lg_desc");
                            allModel.price = object1.getString("lg_av_amount");
                            allModel.shijian = object1.getLong("lg_add_time");
                            allModel.style = object1.getString("lg_type");
                            listData.add(allModel);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A rejected reply steps page back so the next load-more requests the same
                        // page again; page 1 is kept as it is.
                        if (page > 1) page--;
                        com.galdetra.applib.util.ToastUtils.showToast(mContext, s);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    com.galdetra.applib.util.ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int i, String s) {
                // The loading view is hidden on each state change and shown again only for state
                // 1; states 3 and 4 step page back and show the message s.
                showViewLoading(false);
                if (i == 1) {
                    showViewLoading(true);
                } else if (i == 4) {
                    if (page > 1) page--;
                    com.galdetra.applib.util.ToastUtils.showToast(mContext, s);
                } else if (i == 3) {
                    if (page > 1) page--;
                    com.galdetra.applib.util.ToastUtils.showToast(mContext, s);
                }
            }
        });
    }

    private void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("refreshAccountInfo");
        // Registered on the activity, so onDestroyView must unregister it through the same
        // activity.
        getActivity().registerReceiver(myBroadCast, filter);
    }

    public class MyBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the preferences again, so the header shows the values stored at the moment the
            // broadcast arrives.
            tvKeyongJifen.setText(SharePreferenceUtil.getInstance(mContext).getString("keyong"));
            tvCanUse.setText(SharePreferenceUtil.getInstance(mContext).getString("keyong"));
            tvXiaoFei.setText(SharePreferenceUtil.getInstance(mContext).getString("shopping"));
            String tt = SharePreferenceUtil.getInstance(mContext).getString("tuijian");
            if (TextUtils.isEmpty(tt) || TextUtils.equals("null", tt)) {
                tvYogjin.setText("0");
            } else {
                tvYogjin.setText(tt);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result code 6 from the explanation page closes the host activity
        if (requestCode == 100 && resultCode == 6) {
            getActivity().finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
