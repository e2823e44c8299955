/*
 * Shows a paged ranking list fetched from the Points/InviteILog endpoint, with the first three
 * entries of page 1 in a header and the rest in an IRecyclerView. onCreateView binds the views,
 * builds the header and adapter, then requests page 1. Pull-to-refresh resets page to 1, and
 * load-more advances page while it is below the server's page count all. Each request goes through
 * initNetData, whose callback fills the header widgets or list, or steps page back on failure.
 * page, all and list are shared state between the listeners and that callback.
 */
package com.jalbenor.happybuy.account.fenrun;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.adapter.JiFenRankAdapter;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.recycler.animators.SlideInLeftAnimator;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;
import com.galdetra.applib.recycler.refreshi.OnLoadMoreListener;
import com.galdetra.applib.recycler.refreshi.OnRefreshListener;
import com.galdetra.applib.recycler.refreshi.widget.footer.LoadMoreFooterView;
import com.galdetra.applib.util.MathDoubleUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.StringSubUtil;
import com.galdetra.applib.util.glide.GlideCircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllRankFragment extends Fragment {
    @Bind(R.id.i_recycler_fy)
    IRecyclerView mRecycler;
    private JiFenRankAdapter adapter;

    /**
     * Header widgets for ranks one to three. addHeadView fills them, and only page-1 responses
     * write to them.
     */
    private LinearLayout llOne;
    private LinearLayout llTwo;
    private LinearLayout llThree;
    private ImageView ivJin;
    private TextView tvOne;
    private TextView tvOneJifen;
    private ImageView ivYin;
    private TextView tvTwo;
    private TextView tvTwoJifen;
    private ImageView ivTong;
    private TextView tvThree;
    private TextView tvThreeJifen;


    /**
     * Footer of mRecycler; the load-more listener sets its status after a fixed delay.
     */
    private LoadMoreFooterView loadMoreFooterView;
    private View view;

    /**
     * Rows shown below the header. The adapter holds this same list, so the list is cleared or
     * appended in place and never replaced.
     */
    private List<AllModel> list = new ArrayList<>();
    /**
     * page is the page last requested and starts at 1. all is the page count from the last
     * successful response; it also starts at 1, so load-more shows the end until a response raises
     * it.
     */
    private int page = 1;
    private int all = 1;
    /**
     * The first, second and third entries of page 1. They are overwritten on each page-1 response
     * and never added to list.
     */
    private AllModel jin = new AllModel();
    private AllModel yin = new AllModel();
    private AllModel tong = new AllModel();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_month_rank, container, false);
        // Binding comes first because initAdapter uses mRecycler. initAdapter must also run before
        // initNetData, so the header text views exist when the response is written into them.
        ButterKnife.bind(this, view);
        initAdapter();
        initNetData();
        return view;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    private View addHeadView() {
        // Inflated without a parent. References to the name, amount and avatar widgets for the top
        // three are kept for the network callback.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.item_rank_head, null);
        ivJin = (ImageView) view.findViewById(R.id.iv_jin);
        tvOne = (TextView) view.findViewById(R.id.tv_one_name);
        tvOneJifen = (TextView) view.findViewById(R.id.tv_one_jifen);
        ivYin = (ImageView) view.findViewById(R.id.iv_yin);
        tvTwo = (TextView) view.findViewById(R.id.tv_two_name);
        tvTwoJifen = (TextView) view.findViewById(R.id.tv_two_jifen);
        ivTong = (ImageView) view.findViewById(R.id.iv_tong);
        tvThree = (TextView) view.findViewById(R.id.tv_three_name);
        tvThreeJifen = (TextView) view.findViewById(R.id.tv_three_jifen);
        llOne = (LinearLayout) view.findViewById(R.id.ll_one);
        llTwo = (LinearLayout) view.findViewById(R.id.ll_two);
        llThree = (LinearLayout) view.findViewById(R.id.ll_three);
        return view;
    }


    /**
     * 初始化适配器
     */
    private void initAdapter() {
        mRecycler.addHeaderView(addHeadView());
        // A grid with a single span lays the rows out as one column.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        mRecycler.setBackgroundResource(R.color.trans);
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
        adapter = new JiFenRankAdapter(list, getActivity());
        mRecycler.setIAdapter(adapter);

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
                page = 1;
                initNetData();
                // The spinner is hidden after a fixed 1000 ms, whether or not the response has
                // arrived.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // mRecycler is null once onDestroyView has unbound the fragment, so the
                        // delayed task must check it.
                        if (mRecycler != null) {
                            mRecycler.setRefreshing(false);
                        }

                    }
                }, 1000);
            }
        });

        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                // Requests the next page only while page is below all. For example, with all = 3,
                // pages 2 and 3 load, and a further pull at page 3 shows the end footer after 1000
                // ms.
                if (page < all) {
                    page++;
                    initNetData();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    }, 1000);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        }
                    }, 1000);
                }
            }
        });
    }

    private void initNetData() {
        // Captures the requested page so the callback can drop a stale reply. For example, if a
        // refresh resets page to 1 while page 2 is loading, the page-2 result is ignored.
        final int reqPage = page;
        Map<String, Object> params = new HashMap<>();
        // Sends the stored uId as member_id, a fixed type of "1" and the current page as p.
        params.put("member_id", SharePreferenceUtil.getInstance(getActivity()).getString("uId"));
        params.put("type", "1");
        params.put("p", page);
        DyXUtilsUtil.getInstance(getActivity()).setLog(true).requestGet(ConstantUtil.host + "Points/InviteILog", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                // Drops the reply once the fragment is detached, because Glide and the toasts need
                // the activity.
                if (getActivity() == null) {
                    return;
                }
                try {
                    Log.i("sun", "订单==" + result);
                    if (reqPage != page) {
                        return;
                    }
                    // An rtnMsg of "1" marks success. Any other value empties the list when page 1
                    // was requested, and otherwise steps page back so that page is asked for again.
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        // Page 1 replaces the rows; later pages append to them.
                        if (page == 1) {
                            list.clear();
                        }
                        // Every successful reply updates all from pagecount, and that value bounds
                        // load-more.
                        all = object.getInt("pagecount");
                        JSONArray js = object.getJSONArray("info");
                        for (int i = 0; i < js.length(); i++) {
                            JSONObject bean = js.getJSONObject(i);
                            // On page 1 the first three entries fill the header and only the rest
                            // go to list. For example, five entries give three header slots and a
                            // list of two. If fewer than three arrive, the unfilled header slots
                            // keep their earlier text.
                            if (page == 1) {
                                if (i == 0) {
                                    jin.name = bean.getString("shuaka_member_name");
                                    jin.id = bean.getString("shuaka_member_id");
                                    jin.time = bean.getString("member_truename");
                                    jin.price = bean.getString("money");
                                    jin.path = bean.getString("member_avatar");
                                    // The name goes through StringSubUtil.changStrPass and the
                                    // amount through MathDoubleUtil.formatString before display.
                                    // The avatar is loaded as a circle only when a path is given,
                                    // and falls back to xiaotx if loading fails.
                                    tvOne.setText(StringSubUtil.changStrPass(jin.name));
                                    tvOneJifen.setText(MathDoubleUtil.formatString(jin.price));
                                    if (!TextUtils.isEmpty(jin.path)) {
                                        Glide.with(getActivity()).load(jin.path).error(R.mipmap.xiaotx).bitmapTransform(new GlideCircleImageView(getActivity())).into(ivJin);
                                    }
                                } else if (i == 1) {
                                    yin.name = bean.getString("shuaka_member_name");
                                    yin.id = bean.getString("shuaka_member_id");
                                    yin.time = bean.getString("member_truename");
                                    yin.price = bean.getString("money");
                                    yin.path = bean.getString("member_avatar");
                                    tvTwo.setText(StringSubUtil.changStrPass(yin.name));
                                    tvTwoJifen.setText(MathDoubleUtil.formatString(yin.price));
                                    if (!TextUtils.isEmpty(yin.path)) {
                                        Glide.with(getActivity()).load(yin.path).error(R.mipmap.xiaotx).bitmapTransform(new GlideCircleImageView(getActivity())).into(ivYin);
                                    }
                                } else if (i == 2) {
                                    tong.name = bean.getString("shuaka_member_name");
                                    tong.id = bean.getString("shuaka_member_id");
                                    tong.time = bean.getString("member_truename");
                                    tong.price = bean.getString("money");
                                    tong.path = bean.getString("member_avatar");
                                    tvThree.setText(StringSubUtil.changStrPass(tong.name));
                                    tvThreeJifen.setText(MathDoubleUtil.formatString(tong.price));
                                    if (!TextUtils.isEmpty(tong.path)) {
                                        Glide.with(getActivity()).load(tong.path).error(R.mipmap.xiaotx).bitmapTransform(new GlideCircleImageView(getActivity())).into(ivTong);
                                    }
                                } else {
                                    AllModel model = new AllModel();
                                    model.name = bean.getString("shuaka_member_name");
                                    model.id = bean.getString("shuaka_member_id");
                                    model.time = bean.getString("member_truename");
                                    model.price = bean.getString("money");
                                    model.path = bean.getString("member_avatar");
                                    list.add(model);
                                }
                            } else {
                                // On later pages every entry goes to list, because the header only
                                // shows page 1.
                                AllModel model = new AllModel();
                                model.name = bean.getString("shuaka_member_name");
                                model.id = bean.getString("shuaka_member_id");
                                model.time = bean.getString("member_truename");
                                model.price = bean.getString("money");
                                model.path = bean.getString("member_avatar");
                                list.add(model);

                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        if (page == 1) {
                            list.clear();
                        } else {
                            page--;
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Any parse failure, such as a missing pagecount or info key, is logged and
                    // reported with a toast.
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(getActivity(), "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // State 1 needs no action. States 3 and 4 show the error and step page back unless
                // it is 1, so a failed load-more requests the same page again next time.
                if (state == 1) {
                } else if (state == 4 || state == 3) {
                    if (page > 1) {
                        page--;
                    }
                    ToastUtils.showToast(getActivity(), strError);
                }
            }
        });
    }
}
