/*
 * Shows a paged ranking list whose top three entries fill a fixed header and whose remaining
 * entries fill a recycler list. fromNetGetData and pull-to-refresh both reset page to 1, and
 * load-more advances page while it is below the server's page count; all of them call initNetData.
 * initNetData posts member_id and p, then rebuilds the header and list from the response. Each
 * request remembers the page it asked for, drops its response if page has changed since, and rolls
 * page back when that request fails.
 */
package com.jalbenor.happybuy.account.managerJifen;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.adapter.JiFenRankAdapter;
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
import com.galdetra.applib.util.MathDoubleUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.StringSubUtil;
import com.galdetra.applib.util.glide.GlideCircleImageView;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBaseRecyclerPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JIFenRankFragment extends DyBaseRecyclerPager {
    /**
     * This is the same list instance handed to the adapter, so it is changed in place and followed
     * by notifyDataSetChanged rather than replaced.
     */
    private List<AllModel> list = new ArrayList<>();
    private JiFenRankAdapter adapter;
    private LoadMoreFooterView loadMoreFooterView;

    private View view;
    /**
     * page is the last page requested, and all is the page count from the server's pagecount
     * field. all starts at 1, so load-more does nothing until a first response reports more pages.
     */
    private int page = 1;
    private int all = 1;
    private ImageView ivJin, ivYin, ivTong;
    private TextView tvOne, tvTwo, tvThree, tvOneJifen, tvTwoJifen, tvThreeJifen;
    /**
     * These three models are reused and overwritten on each page-1 load; they back the header
     * slots and never enter list.
     */
    private AllModel jin = new AllModel();
    private AllModel yin = new AllModel();
    private AllModel tong = new AllModel();

    private LinearLayout llOne, llTwo, llThree;

    @Override
    protected View titleBarSet() {
        DyTitleText tvTitle = new DyTitleText(mContext);
        tvTitle.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        tvTitle.setTxtTitleName("积分龙虎榜");
        tvTitle.setShowIcon(true, false, false);
        tvTitle.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        tvTitle.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "积分排行榜");
                    }
                }
            }
        });
        return tvTitle;
    }

    @Override
    protected View headView(ViewGroup viewGroup) {
        // Inflated without a parent; the header views are kept in fields so initNetData can fill
        // them once the first page arrives.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.jifen_rank_head, null);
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

    @Override
    protected void recyclerSet(IRecyclerView mRecycler) {
        // A grid with a span of 1 lays the rows out as a single column.
        this.mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        this.mRecycler.setBackgroundResource(R.color.trans);

        loadMoreFooterView = (LoadMoreFooterView) this.mRecycler.getLoadMoreFooterView();
        this.mRecycler.setItemAnimator(new SlideInLeftAnimator());
        this.mRecycler.getItemAnimator().setAddDuration(500);
        this.mRecycler.getItemAnimator().setRemoveDuration(500);
        adapter = new JiFenRankAdapter(list, getActivity());

        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(adapter);
        // With setFirstOnly(false), rows animate every time they are bound, not only the first
        // time they appear; the overshoot tension of 0.5 gives a mild bounce.
        adapterAnim.setFirstOnly(false);
        adapterAnim.setDuration(500);
        adapterAnim.setInterpolator(new OvershootInterpolator(.5f));
        this.mRecycler.setIAdapter(adapterAnim);
        this.mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        this.mRecycler.setLoadMoreEnabled(true);
        this.mRecycler.setRefreshEnabled(true);
        this.mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initNetData();
                // The refreshing indicator is cleared after a fixed 1000 ms whether or not the
                // request has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JIFenRankFragment.this.mRecycler.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        this.mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more only requests the next page while pages remain: with all = 3, page 2
                // becomes 3 and is fetched, and at page 3 the call does nothing.
                if (page < all) {
                    page += 1;
                    initNetData();
                }
            }
        });
    }

    @Override
    protected void fromNetGetData() {
        // The first load always starts from page 1, which clears the list and refills the header.
        page = 1;
        initNetData();
    }

    private void initNetData() {
        Map<String, Object> param = new HashMap<>();
        param.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        param.put("p", page);
        // reqPage fixes the page this request is for. If a refresh resets page to 1 while a page-2
        // request is in flight, the late page-2 response fails the check below and is dropped, so
        // it cannot append to the new list.
        final int reqPage = page;
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Moneylog/lhb", param, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (reqPage != page) {
                        return;
                    }
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject js = new JSONObject(result);
                        // After the stale check, page equals reqPage, so the list is cleared only
                        // when a first page arrives; later pages append.
                        if (page == 1) {
                            list.clear();
                        }
                        // A missing key here or in any entry below throws JSONException, which is
                        // caught at the end after any earlier entries have already been added.
                        all = js.getInt("pagecount");
                        JSONArray jsInfo = js.getJSONArray("info");
                        for (int i = 0; i < jsInfo.length(); i++) {
                            JSONObject jsonInfo = jsInfo.getJSONObject(i);
                            // On page 1, indices 0, 1 and 2 fill the header slots and the rest go
                            // to list. A first page of 10 entries therefore gives 3 header slots
                            // and 7 list rows, so the list starts at the fourth rank. On later
                            // pages every entry goes to the list.
                            if (page == 1) {
                                if (i == 0) {
                                    jin.name = jsonInfo.getString("member_name");
                                    jin.id = jsonInfo.getString("member_id");
                                    jin.time = jsonInfo.getString("member_truename");
                                    jin.price = jsonInfo.getString("t");
                                    jin.path = jsonInfo.getString("member_avatar");
                                    tvOne.setText(StringSubUtil.changStrPass(jin.name));

                                    tvOneJifen.setText(MathDoubleUtil.formatString(jin.price));
                                    // The avatar is loaded only when a path is given; with an
                                    // empty path the slot keeps whatever image it already had. A
                                    // failed load shows the xiaotx image, cropped to a circle.
                                    if (!TextUtils.isEmpty(jin.path)) {
                                        Glide.with((Context) mContext)
                                                .load(jin.path).error(R.mipmap.xiaotx).bitmapTransform(new GlideCircleImageView(mContext))
                                                .into(ivJin);
                                    }


                                } else if (i == 1) {
                                    yin.name = jsonInfo.getString("member_name");
                                    yin.id = jsonInfo.getString("member_id");
                                    yin.time = jsonInfo.getString("member_truename");
                                    yin.price = jsonInfo.getString("t");
                                    yin.path = jsonInfo.getString("member_avatar");
                                    tvTwo.setText(StringSubUtil.changStrPass(yin.name));
                                    tvTwoJifen.setText(MathDoubleUtil.formatString(yin.price));
                                    if (!TextUtils.isEmpty(yin.path)) {
                                        Glide.with((Context) mContext)
                                                .load(yin.path).error(R.mipmap.xiaotx).bitmapTransform(new GlideCircleImageView(mContext))
                                                .into(ivYin);
                                    }

                                } else if (i == 2) {
                                    tong.name = jsonInfo.getString("member_name");
                                    tong.id = jsonInfo.getString("member_id");
                                    tong.time = jsonInfo.getString("member_truename");
                                    tong.price = jsonInfo.getString("t");
                                    tong.path = jsonInfo.getString("member_avatar");
                                    tvThree.setText(StringSubUtil.changStrPass(tong.name));
                                    tvThreeJifen.setText(MathDoubleUtil.formatString(tong.price));

                                    if (!TextUtils.isEmpty(tong.path)) {
                                        Glide.with((Context) mContext)
                                                .load(tong.path).error(R.mipmap.xiaotx).bitmapTransform(new GlideCircleImageView(mContext))
                                                .into(ivTong);
                                    }

                                } else {
                                    // Model fields are filled as the other branches do: time takes
                                    // member_truename and price takes t.
                                    AllModel model = new AllModel();
                                    model.name = jsonInfo.getString("member_name");
                                    model.id = jsonInfo.getString("member_id");
                                    model.time = jsonInfo.getString("member_truename");
                                    model.price = jsonInfo.getString("t");
                                    model.path = jsonInfo.getString("member_avatar");
                                    list.add(model);

                                }
                            } else {
                                AllModel model = new AllModel();
                                model.name = jsonInfo.getString("member_name");
                                model.id = jsonInfo.getString("member_id");
                                model.time = jsonInfo.getString("member_truename");
                                model.price = jsonInfo.getString("t");
                                model.path = jsonInfo.getString("member_avatar");
                                list.add(model);

                            }


                        }
                        // A single refresh after the whole page is parsed updates every row at
                        // once.
                        adapter.notifyDataSetChanged();


                    } else {
                        // The page is rolled back only if this request is still the current one
                        // and not page 1, so the next load-more asks for the same page again. For
                        // example, a failed move from page 2 to 3 sets page back to 2, and the
                        // next load-more requests 3 again.
                        if (page == reqPage && reqPage > 1) {
                            page = reqPage - 1;
                        }
                        ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    // Any parse error ends with a generic toast; list keeps whatever was cleared
                    // or added before the error.
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // The loader is hidden on every state change and shown again only for state 1.
                // States 3 and 4 apply the same rollback as a failed response and show strError.
                // If both paths fire for one request, page is not lowered twice: after the first
                // rollback from 3 to 2, page no longer equals reqPage.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    if (page == reqPage && reqPage > 1) {
                        page = reqPage - 1;
                    }
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }
}
