/*
 * Lists gift goods for a category code taken from the "type" argument, in a two-column grid with
 * refresh and load-more. headView reads type, and fromNetGetData and both list listeners pass it
 * to initData, so headView must run before them. fromNetGetData renames the title for codes 1, 2,
 * 3 and 5 and loads the current page. A reply for page 1 replaces listData and later pages append.
 * Rejected or failed loads step page back through rollBackPage, and taps open GoodsDetailActivity
 * with the goods id and a purchase limit.
 */
package com.jalbenor.happybuy.homeguide.pager.haiqilai;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.GoodsDetailActivity;
import com.jalbenor.happybuy.homeguide.guidadapter.HaiMoreAdater;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.MathUtils;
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
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBaseRecyclerPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HaiMoreFragment extends DyBaseRecyclerPager {

    private HaiMoreAdater adapter;
    private List<AllModel> listData = new ArrayList<>();
    /**
     * Page count from the last response. While page equals it, load-more requests nothing.
     */
    private int all = 1;
    private int page = 1;

    private LoadMoreFooterView loadMoreFooterView;

    private String type;
    /**
     * Kept as a field so fromNetGetData can rename the title after the arguments are read.
     */
    private DyTitleText titleText;

    @Override
    protected View titleBarSet() {
        titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("精品推荐");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back) {
                    getActivity().finish();
                }
            }
        });
        return titleText;
    }

    @Override
    protected View headView(ViewGroup group) {
        // If the argument is missing, type is null. The title then stays "精品推荐" and the URL path
        // ends in the text "null".
        type = getArguments().getString("type");
        return null;
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
        adapter = new HaiMoreAdater(listData, mContext);
        adapter.setOnViewClickedlistener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View v) {
                AllModel model = listData.get(position);
                jumpActivity(model);
            }
        });

        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(adapter);
        adapterAnim.setFirstOnly(false);
        adapterAnim.setDuration(500);
        adapterAnim.setInterpolator(new OvershootInterpolator(.5f));
        mRecycler.setIAdapter(adapterAnim);
        mRecycler.setLoadMoreEnabled(true);
        mRecycler.setRefreshEnabled(true);
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData(type);
            }
        });
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // No footer status is set here. Once page reaches all, load-more simply sends no
                // request.
                if (page < all) {

                    page++;
                    initData(type);
                }
            }
        });
    }


    @Override
    protected void fromNetGetData() {
        // Codes not listed, such as 4, keep the "精品推荐" title set in titleBarSet.
        if (TextUtils.equals("1", type)) {
            titleText.setTxtTitleName("限时秒杀");
        } else if (TextUtils.equals("2", type)) {
            titleText.setTxtTitleName("精品推荐");
        } else if (TextUtils.equals("3", type)) {
            titleText.setTxtTitleName("代理专区");
        } else if (TextUtils.equals("5", type)) {
            titleText.setTxtTitleName("会员专区");
        }
        // Unlike refresh, this does not reset page, so it reloads whatever page is current.
        initData(type);
    }

    private void initData(String type) {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("p", page);
        final int reqPage = page;
        // The category code goes into the URL path, and the page number is sent as parameter "p".
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestGet(ConstantUtil.host + "Haiqilai/gift_goods/code/" + type, params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result);

                    if (TextUtils.equals("1", rtnMsg)) {

                        JSONObject object = new JSONObject(result);
                        // Ignores a reply whose page is no longer current, for example a page 2
                        // reply that arrives after a refresh reset page to 1.
                        if (reqPage != page) {
                            return;
                        }
                        // The list is cleared before any row is parsed, so a parse error on page 1
                        // leaves only the rows read up to that point.
                        if (page == 1) {
                            listData.clear();
                        }
                        all = object.getInt("pagecount");
                        JSONArray js = object.getJSONArray("info");
                        for (int i = 0; i < js.length(); i++) {
                            JSONObject bean = js.getJSONObject(i);
                            AllModel model = new AllModel();
                            model.name = bean.getString("goods_name");
                            model.id = bean.getString("goods_id");
                            model.price = bean.getString("goods_price");
                            model.path = bean.getString("goods_image");
                            model.style = bean.getString("store_id");
                            // Read per item, so each countdown is measured from the moment that
                            // row is parsed.
                            long now = System.currentTimeMillis();
                            // Times arrive in seconds and are scaled to milliseconds to match
                            // System.currentTimeMillis. For example, 1700 becomes 1700000. Start
                            // and end are each paired with now and passed to MathUtils.sub as
                            // strings.
                            long start=bean.getLong("hql_start_time")*1000;
                            long end=bean.getLong("hql_end_time")*1000;
                            model.shijian = MathUtils.sub(""+start, "" + now);
                            model.end = MathUtils.sub(""+end, "" + now);
                            model.pinglun=bean.getString("gift_price");
                            model.num=bean.getString("goods_limit_num");
                            model.address=bean.getString("goods_storage");
                            // Every row from this endpoint gets shopid "1".
                            model.shopid = "1";
                            listData.add(model);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A rejected reply shows its text in the empty view and rolls page back so
                        // the same page can be asked for again.
                        showEmptyView(true, result);
                        rollBackPage(reqPage);
                    }

                } catch (Exception e) {
                    // Parse failures are logged and shown, and rows added before the failure stay in
                    // listData and are shown.
                    Log.i("sun", "异常列表==" + e);
                    adapter.notifyDataSetChanged();
                    ToastUtils.showToast(mContext, "数据异常");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                showViewLoading(false);
                // 请求时处理
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                    // Transport errors also roll back. Success and failure callbacks both pass
                    // reqPage, not the current page.
                    rollBackPage(reqPage);
                }
            }
        });
    }

    /**
     * Steps back only if no newer request has changed page and the failed page is above 1. For
     * example, page 3 failing with page still 3 sets page to 2, so the next load-more asks for 3
     * again. A failed page 1 stays at 1.
     */
    private void rollBackPage(int reqPage) {
        if (page == reqPage && reqPage > 1) {
            page = reqPage - 1;
        }
    }

    private void jumpActivity(AllModel model) {
        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
        intent.putExtra("tab", "detailMarket");
        intent.putExtra("id", model.id);
        // A limit of "0" is sent when the limit is empty or the literal text "null"; otherwise the
        // parsed limit string is passed on.
        if(TextUtils.isEmpty(model.num) || TextUtils.equals("null",model.num)){
            intent.putExtra("limit", "0");
        }else{
            intent.putExtra("limit", model.num);
        }
        getActivity().startActivity(intent);
    }
}
