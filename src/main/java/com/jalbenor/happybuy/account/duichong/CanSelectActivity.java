/*
 * Shows a list of accounts the user may pick and returns the chosen one to the calling screen.
 * onCreate binds the views, builds the loading dialog, sets up the recycler and adapter, and then
 * requests the list. The dialog must exist before initNetData because the request shows it and the
 * load-state callback dismisses it. Each response refills the list that the adapter reads
 * directly. A tap on a row with a non-empty id sends that row's name, id and points back as the
 * result and closes the screen.
 */
package com.jalbenor.happybuy.account.duichong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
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
import com.galdetra.applib.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CanSelectActivity extends Activity {

    @Bind(R.id.view_head)
    View viewHead;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_other)
    TextView tvOther;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.i_recycler)
    IRecyclerView mRecycler;

    /**
     * This is the same list instance handed to CanSelectAdapter. It is only cleared and appended
     * in place, then the adapter is told to redraw.
     */
    private List<AllModel> list = new ArrayList<>();
    private CanSelectAdapter adapter;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Holds the total page count from the last response's pagecount. Load-more advances only while
     * page is below it: page 2 of 3 moves to 3, while page 3 of 3 stops.
     */
    private int all = 1;
    private int page = 1;
    private View loadView;
    private Dialog loadingDiaolog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_can_select);
        // Must run after setContentView so the binder can find the views, and before tvTitle or
        // mRecycler are used below.
        ButterKnife.bind(this);
        tvTitle.setText("可选账户");
        // initNetData shows loadingDiaolog at once, so initDialog has to run first. initAdapter
        // must create adapter before a response calls notifyDataSetChanged.
        initDialog();
        initAdapter();
        initNetData();
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        finish();
    }

    private void initNetData() {
        loadingDiaolog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(this).getString("uId"));
        params.put("p", 1);
        DyXUtilsUtil.getInstance(this).setLog(true).requestGet(ConstantUtil.host + "Points/getParents", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result);
                    // Only an rtnMsg of "1" is parsed as data. Any other value shows the raw
                    // result text as a toast.
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        // page starts at 1, so the first successful response also removes the two
                        // placeholder rows added in initAdapter.
                        if (page == 1)
                            list.clear();
                        all = object.getInt("pagecount");
                        JSONArray js = object.getJSONArray("info");
                        for (int i = 0; i < js.length(); i++) {
                            JSONObject bean = js.getJSONObject(i);
                            AllModel model = new AllModel();
                            model.id = bean.getString("member_id");
                            model.name = bean.getString("member_name");
                            // member_sell_points is stored in time. The adapter shows it in
                            // tv_jifen, and the click handler returns it as the num extra.
                            model.time = bean.getString("member_sell_points");
                            list.add(model);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(CanSelectActivity.this, result);
                    }

                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(CanSelectActivity.this, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // Every state change dismisses the dialog first and re-shows it only for state 1,
                // so it stays up only while the reported state is 1. States 3 and 4 show strError
                // instead.
                loadingDiaolog.dismiss();
                if (state == 1) {
                    loadingDiaolog.show();
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(CanSelectActivity.this, strError);
                }
            }
        });
    }

    private void initDialog() {
        loadView = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
        loadingDiaolog = new Dialog(this, R.style.setpicture_dailog_style);
        loadingDiaolog.setContentView(loadView);
        loadingDiaolog.setCanceledOnTouchOutside(false);
    }

    private void initAdapter() {

        // These two placeholder rows are visible until the first page-1 response clears the list.
        list.add(new AllModel("----", null, "0", false, "平台运营号："));

        list.add(new AllModel("----", null, "0", false, "上级合伙人账号："));


        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
        adapter = new CanSelectAdapter(list, this);
        adapter.setOnViewClickedlistener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View view) {
                AllModel model = list.get(position);
                // Rows with an empty id are ignored, so tapping one leaves the screen open.
                if (!TextUtils.isEmpty(model.id)) {
                    Intent intent = new Intent();
                    intent.putExtra("name", model.name);
                    intent.putExtra("id", model.id);
                    intent.putExtra("num", model.time);
                    // The caller gets result code 10 with the name, id and num extras.
                    setResult(10, intent);
                    finish();
                }
            }
        });
        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(adapter);
        adapterAnim.setFirstOnly(false);
        adapterAnim.setDuration(500);
        adapterAnim.setInterpolator(new OvershootInterpolator(0.5f));
        mRecycler.setIAdapter(adapterAnim);

        // With both gestures switched off here, the refresh and load-more listeners below only
        // take effect if these flags are turned on.
        mRecycler.setLoadMoreEnabled(false);
        mRecycler.setRefreshEnabled(false);

        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes the response handler clear the list before it adds
                // rows.
                page = 1;
                initNetData();
            }
        });

        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (page < all) {
                    page++;
                    initNetData();
                }
            }
        });
    }

}
