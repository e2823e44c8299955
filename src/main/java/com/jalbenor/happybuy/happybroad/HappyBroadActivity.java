/*
 * Shows a paged, pull-to-refresh list of articles fetched from the Show/article_list endpoint and
 * opens HappyDetialActivity with the article id when a row is tapped. The activity and its adapter
 * share one list object. Responses clear it on page 1 and append to it on later pages, then notify
 * the adapter. page is the page sent as parameter "p", and all is the page count from the last
 * response. Refresh resets page to 1, and load-more moves it forward only while it is below all.
 */
package com.jalbenor.happybuy.happybroad;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HappyBroadActivity extends Activity {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.iv_sms)
    ImageView ivSms;
    @Bind(R.id.i_recycler)
    IRecyclerView iRecycler;
    @Bind(R.id.fl_head)
    FrameLayout flHead;
    @Bind(R.id.head)
    View head;
    private LoadMoreFooterView loadMoreFooterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_happy_broad);
        ButterKnife.bind(this);
        // The list must exist before initAdapter, which clears it, fills it and hands this same
        // object to the adapter.
        list = new ArrayList<>();

        initAdapter();
        initNetData();
    }

    @OnClick({R.id.tv_back, R.id.iv_sms})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            // The message icon is bound but its click does nothing.
            case R.id.iv_sms:
                break;
        }
    }

    private List<AllModel> list;
    private HappyBroadAdapter adapter;
    /**
     * all starts at 1, so a load-more before any response sees page 1 not below 1 and only hides
     * the footer.
     */
    private int all = 1, page = 1;

    private void initAdapter() {
        // The head view is shown only on API 21 and above and is gone below that.
        if (Build.VERSION.SDK_INT >= 21) {
            head.setVisibility(View.VISIBLE);
        } else {
            head.setVisibility(View.GONE);
        }

        iRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        // The cast assumes the recycler's built-in footer is a LoadMoreFooterView.
        loadMoreFooterView = (LoadMoreFooterView) iRecycler.getLoadMoreFooterView();

        iRecycler.setItemAnimator(new SlideInLeftAnimator());
        iRecycler.getItemAnimator().setAddDuration(500);

        iRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the response clear the list, so refresh replaces the
                // rows instead of appending.
                page = 1;
                initNetData();
            }
        });
        iRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With a pagecount of 3, successive load-mores request pages 2 and 3. At page 3
                // the footer is hidden and page stays 3.
                if (page < all) {
                    page++;
                    initNetData();
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            }
        });

        // Two empty AllModel rows are shown until the first page-1 response clears them.
        list.clear();
        list.add(new AllModel());
        list.add(new AllModel());
        adapter = new HappyBroadAdapter(list, this);
        adapter.setOnViewClickedlistener(new OnViewClickedListener() { //子条目的点击事件
            @Override
            public void onViewClicked(int position, View view) {
                // position is the one captured when the row was last bound. It indexes this same
                // shared list.
                AllModel model = list.get(position);

                Intent detial = new Intent(HappyBroadActivity.this, HappyDetialActivity.class);
                detial.putExtra("id", model.id);
                startActivity(detial);
            }
        });
        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(adapter);
        // With first-only off, rows animate every time they are bound, not just on first
        // appearance.
        adapterAnim.setFirstOnly(false);
        adapterAnim.setDuration(500);
        // A tension of 0.5 gives only a slight overshoot at the end of the 500 ms slide.
        adapterAnim.setInterpolator(new OvershootInterpolator(.5f));
        iRecycler.setIAdapter(adapterAnim);

        iRecycler.setLoadMoreEnabled(true);
        iRecycler.setRefreshEnabled(true);
    }

    private void initNetData() {
        Map<String, Object> params = new HashMap<>();
        params.put("p", page);
        // A GET to the host plus Show/article_list, with the page number as "p".
        DyXUtilsUtil.getInstance(this).setLog(true).requestGet(ConstantUtil.host
                        + "Show/article_list",
                params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        // The refresh spinner stops on every success callback, even when rtnMsg is
                        // not "1".
                        iRecycler.setRefreshing(false);
                        try {
                            // Only rtnMsg "1" is parsed. Any other value shows the raw result text
                            // as a toast.
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result);

                                if (page == 1) {
                                    list.clear();
                                }
                                // pagecount becomes the upper bound that the load-more check
                                // compares page against.
                                all = object.getInt("pagecount");
                                JSONArray js = object.getJSONArray("info");
                                for (int i = 0; i < js.length(); i++) {
                                    JSONObject bean = js.getJSONObject(i);

                                    AllModel model = new AllModel();
                                    // getString throws JSONException when a key is missing. The
                                    // catch below turns that into a log line and a toast.
                                    model.id = bean.getString("article_id");
                                    model.name = bean.getString("article_title");
                                    model.path = bean.getString("art_pic");
                                    model.num = bean.getString("art_click");
                                    list.add(model);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showToast(HappyBroadActivity.this, result);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(HappyBroadActivity.this, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        // State 1 is ignored. States 3 and 4 stop the spinner and toast the error
                        // text.
                        if (state == 1) {
                        } else if (state == 4 || state == 3) {
                            iRecycler.setRefreshing(false);
                            ToastUtils.showToast(HappyBroadActivity.this, strError);
                        }
                    }
                });
    }
}
