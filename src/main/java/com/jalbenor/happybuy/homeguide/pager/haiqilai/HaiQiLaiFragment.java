/*
 * Builds a promotional shopping screen and gates it behind a full-screen dialog that covers the
 * page until the server reports an active membership or a countdown runs out. The screen has a
 * banner, an ad image, four horizontal product rows and a vertical list. fromNetGetData shows the
 * dialog and starts two independent POST requests. The goods request fills the shared lists and
 * restarts tick 88, which lowers the time fields of two rows each second. The membership request
 * decides whether the dialog stays, closes, or counts down with tick 66. The biaozhi flag decides
 * whether closing the dialog also finishes the host activity.
 */
package com.jalbenor.happybuy.homeguide.pager.haiqilai;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.gouwuche.MyGouWuCheActivity;
import com.jalbenor.happybuy.homeguide.GoodsDetailActivity;
import com.jalbenor.happybuy.homeguide.guidadapter.HaiQiLaiAdapter;
import com.jalbenor.happybuy.homeguide.guidadapter.JingPingTuiJianAdapter;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.DateUtils;
import com.jalbenor.happybuy.util.GlideImageLoader;
import com.jalbenor.happybuy.util.MathUtils;
import com.jalbenor.happybuy.util.OnViewClickedListener;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.recycler.adapters.AnimationAdapter;
import com.galdetra.applib.recycler.adapters.SlideInLeftAnimationAdapter;
import com.galdetra.applib.recycler.animators.SlideInLeftAnimator;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;
import com.galdetra.applib.recycler.refreshi.widget.footer.LoadMoreFooterView;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import dy.android.base.DyBaseRecyclerPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class HaiQiLaiFragment extends DyBaseRecyclerPager implements View.OnClickListener {
    private Banner headBanner;
    private JingPingTuiJianAdapter jingAdapter;

    private LinearLayoutManager layoutManager;
    private LoadMoreFooterView loadMoreFooterView;
    private HaiQiLaiAdapter adapter;
    private ImageView ivPic;
    private JingPingTuiJianAdapter miaoAdapter;
    private TextView tvBack;
    private RecyclerView rvJingpin;
    private RecyclerView rvMiao;
    private RelativeLayout rlMiao;
    private RelativeLayout rlJingPin;

    private RelativeLayout rlDaiLi;
    private RelativeLayout rlHuiYuan;

    private JingPingTuiJianAdapter huiYuanAdapter;
    private View headV;
    /**
     * Rows for the 精品推荐 section, filled from hql_type2 and tagged shopid "2"; tick 88 lowers each
     * item's shijian every second.
     */
    private List<AllModel> headList = new ArrayList<>();
    /**
     * Filled from adv2 but never cleared, so every reload appends the new paths after the old
     * ones.
     */
    private List<String> adlist = new ArrayList<>();
    /**
     * Rows for the 秒杀 section, filled from hql_type1 and tagged shopid "1"; tick 88 counts these
     * down too.
     */
    private List<AllModel> miaoList = new ArrayList<>();
    /**
     * Rows for the member section, filled from hql_type5; the click handler opens them only when
     * grade is at least 5.
     */
    private List<AllModel> huiyuanList = new ArrayList<>();
    //获取几次数据
    private int i = 1;
    private LinearLayoutManager layoutManager1;
    private GifImageView ivPicDia;
    private JingPingTuiJianAdapter jiangAdapter;
    private RecyclerView rvJiangli;
    private RecyclerView rvHuiYuan;
    /**
     * Rows for the 代理专享 section, filled from hql_type3; clicks open detail only when grade is at
     * least 4, and these items are not counted down.
     */
    private List<AllModel> jiangList = new ArrayList<>();
    private LinearLayout llTime;
    private LinearLayout llNoTime;
    private TextView tvOpenShi;
    private TextView tvOpenFen;
    private TextView tvOpenMiao;
    private TextView tvDays;
    private TextView tvName;
    private View openView;
    private Dialog openDialog;
    /**
     * Backs the main vertical list; after each load, index 0 is a synthetic "分类" row and every
     * later row is a hql_type4 item marked "优惠".
     */
    private List<AllModel> list = new ArrayList<>();
    private TextView tvJifen;

    private LinearLayoutManager layoutManager2;
    private LinearLayoutManager layoutManager3;
    private List<String> listBanner = new ArrayList<>();
    private boolean isOpen = false;
    /**
     * Besides its meaning here, this flag decides whether dismissing openDialog finishes the
     * activity: at 1 it does, at 2 the dialog just closes.
     */
    private int biaozhi = 1;//1未开通  2已开通

    //登录的用户的等级
    private int grade = SharePreferenceUtil.getInstance(mContext).getInt("level");
    /**
     * Builds the blocking dialog and wires its views, which setOpen, the 66 tick and initOpen
     * write into later. It must run before fromNetGetData, which calls show() on openDialog.
     */
    private void initDialog() {
        openView = LayoutInflater.from(mContext).inflate(R.layout.fragment_hai_qi_lai_head, null);
        llTime = (LinearLayout) openView.findViewById(R.id.ll_time);
        llNoTime = (LinearLayout) openView.findViewById(R.id.ll_no_time);
        tvOpenShi = (TextView) openView.findViewById(R.id.tv_shi);
        tvOpenFen = (TextView) openView.findViewById(R.id.tv_fen);
        tvOpenMiao = (TextView) openView.findViewById(R.id.tv_miao);
        tvDays = (TextView) openView.findViewById(R.id.tv_days);
        ivPicDia = (GifImageView) openView.findViewById(R.id.iv_pic);
        tvBack = (TextView) openView.findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back text leaves the whole screen, not just the dialog.
                getActivity().finish();
            }
        });
        openDialog = new Dialog(mContext, R.style.setpicture_dailog_style);
        openDialog.setContentView(openView);
        // Touching outside or pressing back dismisses the dialog, which runs the dismiss listener
        // below.
        openDialog.setCanceledOnTouchOutside(true);
        openDialog.setCancelable(true);
        openDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // While the membership is not open (biaozhi 1), any dismissal closes the screen.
                // Tick 66 and initOpen set biaozhi to 2 before they dismiss, so the page stays
                // open in those cases.
                if (biaozhi == 1) {
                    getActivity().finish();
                }
            }
        });
        // The inflated root has no layout params of its own (it was inflated with a null parent),
        // so these are the params setContentView attached; the resize must come after that call.
        // Width and height are set to the display size.
        ViewGroup.LayoutParams layoutParams = openView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        openView.setLayoutParams(layoutParams);
    }

    /**
     * Remaining membership time, counted in seconds: tick 66 takes one off every 1000 ms and
     * setOpen formats it.
     */
    private long opentime;
    /**
     * Message 66 drives the membership countdown and message 88 drives the item countdowns; each
     * one reposts itself after one second until stopped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 66:
                    // Once the count reaches zero, the dialog closes without finishing the
                    // activity, because biaozhi becomes 2 first. No further 66 is posted, so the
                    // countdown stops.
                    if (opentime <= 0) {
                        opentime = 0;
                        // This drops only the pending 66 countdown; the 88 ticks keep running.
                        handler.removeMessages(66);
                        biaozhi = 2;
                        openDialog.dismiss();
                    } else {
                        // Example: opentime 5 shows 4 after this tick; at 3 and below the GIF is
                        // shown over the dialog, and the tick that finds 0 dismisses it.
                        opentime--;
                        setOpen(opentime);
                        if (opentime <= 3) {
                            ivPicDia.setVisibility(View.VISIBLE);
                            ivPicDia.setImageResource(R.drawable.giftc);
                        }
                        handler.sendEmptyMessageDelayed(66, 1000);
                    }
                    break;
                case 88:
                    /**
                     * 秒杀的时间倒计时
                     */
                    for (int i = 0; i < miaoList.size(); i++) {
                        AllModel allModel = miaoList.get(i);
                        if (allModel.shijian <= 0) {
                            allModel.shijian = 0;
                        } else {
                            allModel.shijian -= 1000;
                        }
                    }
                    /**
                     * 精品推荐的时间倒计时
                     */
                    for (int i = 0; i < headList.size(); i++) {
                        AllModel allModel = headList.get(i);
                        if (allModel.shijian <= 0) {
                            allModel.shijian = 0;
                        } else {
                            allModel.shijian -= 1000;
                        }
                    }
                    // Both adapters are redrawn every second so their bound views show the lowered
                    // shijian values.
                    miaoAdapter.notifyDataSetChanged();
                    jingAdapter.notifyDataSetChanged();
                    handler.sendEmptyMessageDelayed(88, 1000);

                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("嗨起来");
        titleText.setShowIcon(true, false, false);
        //左边设置
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        //标题栏事件监听
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back && pageClickListener != null) {
                    pageClickListener.operate(0, "嗨起来");
                }
            }
        });
        return titleText;
    }

    @Override
    protected View headView(ViewGroup group) {
        initDialog();
        return null;
    }
    /**
     * Inflates the real list header, holding the banner, the ad image and the four section
     * recyclers, and routes the four 'more' tiles to onClick. initJingAdapter must come after the
     * lookups because it binds adapters to these recyclers.
     */
    private View headView() {
        View headV = LayoutInflater.from(mContext).inflate(R.layout.haiqilai_item, null);
        headBanner = (Banner) headV.findViewById(R.id.banner);

        rvJingpin = (RecyclerView) headV.findViewById(R.id.rv_tuijian);
        rvMiao = (RecyclerView) headV.findViewById(R.id.rv_miaosha);
        rvHuiYuan = (RecyclerView) headV.findViewById(R.id.rv_huiyaun);
        rvJiangli = (RecyclerView) headV.findViewById(R.id.rv_jiangli);

        rlMiao = (RelativeLayout) headV.findViewById(R.id.rl_miao);
        rlJingPin = (RelativeLayout) headV.findViewById(R.id.rl_jingpin);
        rlDaiLi = (RelativeLayout) headV.findViewById(R.id.rl_daili);
        rlHuiYuan = (RelativeLayout) headV.findViewById(R.id.rl_huiyuan);
        ivPic = (ImageView) headV.findViewById(R.id.iv_ad);
        rlMiao.setOnClickListener(this);
        rlJingPin.setOnClickListener(this);
        rlDaiLi.setOnClickListener(this);
        rlHuiYuan.setOnClickListener(this);
        initJingAdapter();
        return headV;
    }

    /**
     * The banner's tag marks it as started. The first call configures and starts it; a later call
     * would only swap its images through update.
     */
    private void initBanner(List<String> list) {
        if (headBanner.getTag() == null) {
            //设置banner样式
            headBanner.setBannerStyle(1);
            //设置图片加载器
            headBanner.setImageLoader(new GlideImageLoader());
            //设置动画效果
            headBanner.setBannerAnimation(Transformer.ScaleInOut);
            // With no adv1 entries, the banner shows the same fallback image twice instead of
            // starting empty.
            if (list.size() <= 0) {
                list = new ArrayList<>();
                list.add("http://cdn.example/data/upload/adv_pic/2017-04-01/58df75eed7dbf.png");
                list.add("http://cdn.example/data/upload/adv_pic/2017-04-01/58df75eed7dbf.png");
            }
            //设置图片集合
            headBanner.setImages(list);
            //设置自动轮播
            headBanner.isAutoPlay(true);
            //设置轮播时间
            headBanner.setDelayTime(4000);
            //banner设置方法全部调用完毕时最后调用
            headBanner.start();
            // Setting the tag after start() makes a second call take the update branch instead of
            // configuring the banner again.
            headBanner.setTag(1);
        } else {
            headBanner.update(list);
        }

    }


    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
        //创建布局管理 //设置垂直布局管理器
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        //添加头部
        mRecycler.addHeaderView(headView());
        //获取加载更多的底部view
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        //添加移动动画
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        //设置item动画时间
        mRecycler.getItemAnimator().setAddDuration(500L);
        mRecycler.getItemAnimator().setRemoveDuration(500L);
        //创建adapter适配器
        adapter = new HaiQiLaiAdapter(list, mContext);
        adapter.setOnViewClickedlistener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View view) {
                // Position indexes list directly: position 0 is the "分类" row, which asks
                // pageClickListener to switch to the 优惠商品 page; "优惠" rows open goods detail; "活动"
                // rows do nothing.
                AllModel allModel = list.get(position);
                switch (allModel.status) {
                    case "分类":
                        if (pageClickListener != null) {
                            pageClickListener.operate(1, "优惠商品");
                        }
                        break;
                    case "优惠":
                        jumpActivity(allModel);
                        break;
                    case "活动":
                        break;
                    default:
                        break;
                }
            }
        });
        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(adapter);
        //是否第一次显示动画
        adapterAnim.setFirstOnly(false);
        adapterAnim.setDuration(500);
        adapterAnim.setInterpolator(new OvershootInterpolator(.5f));
        mRecycler.setIAdapter(adapterAnim);
        //RecyclerView的滚动监听
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        //关闭上拉加载
        mRecycler.setLoadMoreEnabled(false);
        //关闭下拉刷新
        mRecycler.setRefreshEnabled(false);
    }

    @Override
    protected void fromNetGetData() {
        openDialog.show();
        initNetData();
        initOpen();
    }

    /**
     * Gives each of the four sections a horizontal manager and an adapter over its own list. The
     * adapters keep these list references, so later loads clear and refill the same lists instead
     * of replacing them.
     */
    private void initJingAdapter() {
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvJingpin.setLayoutManager(layoutManager);
        jingAdapter = new JingPingTuiJianAdapter(headList, mContext);
        rvJingpin.setAdapter(jingAdapter);
        jingAdapter.setOnViewClickedlistener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View view) {
                AllModel allModel = headList.get(position);
                jumpActivity(allModel);
            }
        });
        layoutManager1 = new LinearLayoutManager(mContext);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMiao.setLayoutManager(layoutManager1);
        miaoAdapter = new JingPingTuiJianAdapter(miaoList, mContext);
        rvMiao.setAdapter(miaoAdapter);
        miaoAdapter.setOnViewClickedlistener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View view) {
                AllModel allModel = miaoList.get(position);
                jumpActivity(allModel);
            }
        });
        layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvJiangli.setLayoutManager(layoutManager2);
        jiangAdapter = new JingPingTuiJianAdapter(jiangList, mContext);
        rvJiangli.setAdapter(jiangAdapter);
        jiangAdapter.setOnViewClickedlistener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View view) {
                // Items with grade below 4 only show a toast; jiangList is not read in that case.
                if(grade<4){
                    ToastUtils.showToast(mContext,"请当前等级过低，不能购买当前商品");
                }else {
                    AllModel allModel = jiangList.get(position);
                    jumpActivity(allModel);
                }
            }
        });
        layoutManager3 = new LinearLayoutManager(mContext);
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHuiYuan.setLayoutManager(layoutManager3);
        huiYuanAdapter = new JingPingTuiJianAdapter(huiyuanList, mContext);
        rvHuiYuan.setAdapter(huiYuanAdapter);
        huiYuanAdapter.setOnViewClickedlistener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View view) {
                // The member row needs grade 5 or more, one level above the 代理 row.
                if(grade<5){
                    ToastUtils.showToast(mContext,"请当前等级过低，不能购买当前商品");
                }else {
                    AllModel allModel = huiyuanList.get(position);
                    jumpActivity(allModel);
                }
            }
        });
    }

    /**
     * 获取网络数据
     */
    private void initNetData() {
        // This drops every pending message, including the 66 membership countdown, so calling this
        // method alone after initOpen has started that countdown would stop it.
        handler.removeCallbacksAndMessages(null);
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Haiqilai/goodslist", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result);
                    // Parsing runs only when rtnMsg is "1"; otherwise the lists and views keep
                    // their previous contents and nothing is shown.
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        JSONArray js = object.getJSONArray("adv1");
                        listBanner.clear();
                        for (int j = 0; j < js.length(); j++) {
                            JSONObject bean = js.getJSONObject(j);
                            String path = bean.getString("name");
                            listBanner.add(path);
                        }
                        // The counter i makes only the first successful load build the banner;
                        // later loads still refresh listBanner but do not pass it on.
                        if (i == 1) {
                            initBanner(listBanner);
                        }
                        i++;
                        JSONArray js2 = object.getJSONArray("adv2");
                        for (int j = 0; j < js2.length(); j++) {
                            JSONObject bean = js2.getJSONObject(j);
                            String path = bean.getString("name");

                            adlist.add(path);
                        }
                        // Every path is loaded into the same ivPic, and each Glide load replaces
                        // the earlier request on that view, so the last path in adlist is the one
                        // that stays.
                        for (int j = 0; j < adlist.size(); j++) {
                            String path = adlist.get(j);
                            Glide.with((Context) mContext).load(path).into(ivPic);
                        }
                        /**
                         * 秒杀推荐
                         */
                        miaoList.clear();
                        JSONArray js3 = object.getJSONArray("hql_type1");
                        for (int j = 0; j < js3.length(); j++) {
                            JSONObject bean = js3.getJSONObject(j);
                            AllModel allModel = new AllModel();
                            allModel.name = bean.getString("goods_name");
                            allModel.id = bean.getString("goods_id");
                            allModel.price = bean.getString("goods_price");
                            allModel.path = bean.getString("goods_image");
                            allModel.style = bean.getString("store_id");
                            // Server times are in seconds and are scaled to milliseconds. Example:
                            // a start 90 s after now gives shijian ≈ 90000, which tick 88 lowers
                            // to 0 in 90 ticks; a start already past gives a negative value, which
                            // the tick clamps to 0.
                            long dqtime = System.currentTimeMillis();//当前的时间
                            long kssj = bean.getLong("hql_start_time") * 1000;//开始时间
                            long jssj = bean.getLong("hql_end_time") * 1000;//结束时间
                            allModel.shijian = MathUtils.sub(kssj + "", dqtime + "");
                            allModel.end = MathUtils.sub(jssj + "", dqtime + "");
                            allModel.pinglun = bean.getString("gift_price");
                            allModel.num = bean.getString("goods_limit_num");
                            allModel.address = bean.getString("goods_storage");
                            // shopid records which section an item came from: "1" 秒杀, "2" 精品, "3"
                            // 代理, "4" member.
                            allModel.shopid = "1";
                            miaoList.add(allModel);
                        }
                        miaoAdapter.notifyDataSetChanged();
                        headList.clear();
                        JSONArray js4 = object.getJSONArray("hql_type2");
                        for (int j = 0; j < js4.length(); j++) {
                            JSONObject bean = js4.getJSONObject(j);
                            AllModel allModel = new AllModel();
                            allModel.name = bean.getString("goods_name");
                            allModel.id = bean.getString("goods_id");
                            allModel.price = bean.getString("goods_price");
                            allModel.path = bean.getString("goods_image");
                            allModel.style = bean.getString("store_id");
                            long dqtime = System.currentTimeMillis();//当前的时间
                            long kssj = bean.getLong("hql_start_time") * 1000;//开始时间
                            long jssj = bean.getLong("hql_end_time") * 1000;//结束时间
                            allModel.shijian = MathUtils.sub(kssj + "", dqtime + "");
                            allModel.end = MathUtils.sub(jssj + "", dqtime + "");
                            allModel.pinglun = bean.getString("gift_price");
                            allModel.num = bean.getString("goods_limit_num");
                            allModel.address = bean.getString("goods_storage");
                            allModel.shopid = "2";
                            headList.add(allModel);
                        }
                        jingAdapter.notifyDataSetChanged();
                        // Removing 88 before sending it keeps a single ticker running, so counts
                        // drop by 1000 per second and not twice as fast after a reload.
                        handler.removeMessages(88);
                        handler.sendEmptyMessage(88);

                        jiangList.clear();
                        JSONArray js5 = object.getJSONArray("hql_type3");
                        for (int j = 0; j < js5.length(); j++) {
                            JSONObject bean = js5.getJSONObject(j);
                            AllModel allModel = new AllModel();
                            allModel.name = bean.getString("goods_name");
                            allModel.id = bean.getString("goods_id");
                            allModel.price = bean.getString("goods_price");
                            allModel.path = bean.getString("goods_image");
                            allModel.style = bean.getString("store_id");
                            long dqtime = System.currentTimeMillis();//当前的时间
                            long kssj = bean.getLong("hql_start_time") * 1000;//开始时间
                            long jssj = bean.getLong("hql_end_time") * 1000;//结束时间
                            allModel.shijian = MathUtils.sub(kssj + "", dqtime + "");
                            allModel.end = MathUtils.sub(jssj + "", dqtime + "");
                            allModel.pinglun = bean.getString("gift_price");
                            allModel.num = bean.getString("goods_limit_num");
                            allModel.address = bean.getString("goods_storage");
                            allModel.shopid = "3";
                            // jiangList is cleared first, like the other section lists, so a
                            // second load replaces the first load's items.
                            jiangList.add(allModel);
                        }
                        jiangAdapter.notifyDataSetChanged();
                        list.clear();
                        // The first row of list is this marker with no goods data, and the click
                        // handler opens the 优惠商品 page for it.
                        list.add(new AllModel(null, null, null, false, "分类"));
                        JSONArray js6 = object.getJSONArray("hql_type4");
                        for (int j = 0; j < js6.length(); j++) {
                            JSONObject bean = js6.getJSONObject(j);
                            AllModel allModel = new AllModel();
                            allModel.name = bean.getString("goods_name");
                            allModel.id = bean.getString("goods_id");
                            allModel.price = bean.getString("goods_price");
                            allModel.path = bean.getString("goods_image");
                            allModel.style = bean.getString("store_id");
                            long dqtime = System.currentTimeMillis();//当前的时间
                            long kssj = bean.getLong("hql_start_time") * 1000;//开始时间
                            long jssj = bean.getLong("hql_end_time") * 1000;//结束时间
                            allModel.shijian = MathUtils.sub(kssj + "", dqtime + "");
                            allModel.end = MathUtils.sub(jssj + "", dqtime + "");
                            allModel.pinglun = bean.getString("gift_price");
                            allModel.num = bean.getString("goods_limit_num");
                            allModel.address = bean.getString("goods_storage");
                            allModel.status="优惠";
                            list.add(allModel);
                        }
                        adapter.notifyDataSetChanged();

                        huiyuanList.clear();
                        JSONArray js7 = object.getJSONArray("hql_type5");
                        for (int j = 0; j < js7.length(); j++) {
                            JSONObject bean = js7.getJSONObject(j);
                            AllModel allModel = new AllModel();
                            allModel.name = bean.getString("goods_name");
                            allModel.id = bean.getString("goods_id");
                            allModel.price = bean.getString("goods_price");
                            allModel.path = bean.getString("goods_image");
                            allModel.style = bean.getString("store_id");
                            long dqtime = System.currentTimeMillis();//当前的时间
                            long kssj = bean.getLong("hql_start_time") * 1000;//开始时间
                            long jssj = bean.getLong("hql_end_time") * 1000;//结束时间
                            allModel.shijian = MathUtils.sub(kssj + "", dqtime + "");
                            allModel.end = MathUtils.sub(jssj + "", dqtime + "");
                            allModel.pinglun = bean.getString("gift_price");
                            allModel.num = bean.getString("goods_limit_num");
                            allModel.address = bean.getString("goods_storage");
                            allModel.shopid = "4";
                            huiyuanList.add(allModel);
                        }
                        huiYuanAdapter.notifyDataSetChanged();


                    }

                } catch (Exception e) {
                    // A missing key or bad value stops parsing here; the sections already filled
                    // keep their new data and the rest keep their old data.
                    Log.i("sun", "异常列表==" + e);
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // Loading is hidden first, then shown again for state 1; states 3 and 4 show
                // strError as a toast.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    /**
     * 判断是否已经开通大会员
     */
    private void initOpen() {
        // Reads is_hql and hql_time; the dialog only ever closes through the "1" branch or through
        // tick 66 reaching zero.
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Haiqilai/is_hql", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result);
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        JSONObject obj = object.getJSONObject("content");
                        String status = obj.getString("is_hql");
                        opentime = obj.getLong("hql_time");
                        // "0" keeps the no-time panel on the dialog with biaozhi 1, so any
                        // dismissal closes the screen.
                        if (TextUtils.equals("0", status)) {
                            biaozhi = 1;
                            llNoTime.setVisibility(View.VISIBLE);
                            llTime.setVisibility(View.GONE);
                            openDialog.show();

                        } else if (TextUtils.equals("1", status)) {
                            // An open membership with no time left closes the dialog at once;
                            // biaozhi is set to 2 first, so the dismiss listener keeps the page
                            // open.
                            if (opentime <= 0) {
                                biaozhi = 2;
                                openDialog.dismiss();
                                handler.removeMessages(66);
                            } else {
                                llNoTime.setVisibility(View.GONE);
                                llTime.setVisibility(View.VISIBLE);
                                biaozhi = 1;
                                openDialog.show();
                                handler.sendEmptyMessage(66);
                            }
                        }
                    } else {
                        // On a rejected response, the raw result body is shown as the toast text.
                        ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    /**
     * Centers the text and puts a 20-pixel margin on every side. The cast needs the view's parent
     * to be a LinearLayout, or it throws ClassCastException.
     */
    private void setmLayoutParams(TextView tv) {
        tv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
        layoutParams.setMargins(20, 20, 20, 20);
        tv.setLayoutParams(layoutParams);
    }

    /**
     * Opens goods detail in market mode with the item id and a purchase limit.
     */
    private void jumpActivity(AllModel allModel) {
        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
        intent.putExtra("tab", "detailMarket");
        intent.putExtra("id", allModel.id);
        // Example: num "5" sends "5"; an empty num or the literal text "null" sends "0".
        if (!TextUtils.isEmpty(allModel.num) && !TextUtils.equals("null", allModel.num)) {
            intent.putExtra("limit", allModel.num);
        } else {
            intent.putExtra("limit", "0");
        }
        getActivity().startActivity(intent);
    }


    /**
     * Needs at least four ':'-separated fields from TimeStamp2Remain, or indexing throws.
     */
    private void setOpen(long opentime) {
        // 剩余时间格式：天:时:分:秒
        String shijian = DateUtils.TimeStamp2Remain(opentime);
        String[] split = shijian.split(":");
        String days = split[0];
        String hours = split[1];
        String mm = split[2];
        String ss = split[3];
        tvDays.setText(days + "   天");
        tvOpenShi.setText(hours);
        tvOpenFen.setText(mm);
        tvOpenMiao.setText(ss);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Each tile opens the list page for its section, with tab "haiqilai" and a type code: 秒杀
        // 1, 精品 2, 代理 3, member 5.
        Intent more = new Intent(getActivity(), MyGouWuCheActivity.class);
        more.putExtra("tab", "haiqilai");
        switch (v.getId()) {

            case R.id.rl_miao://秒杀
                more.putExtra("type", "1");

                break;
            case R.id.rl_jingpin://精品推荐
                more.putExtra("type", "2");
                break;
            case R.id.rl_daili://代理专享
                more.putExtra("type", "3");
                break;
            case R.id.rl_huiyuan:
                more.putExtra("type", "5");
                break;
        }
        getActivity().startActivity(more);
    }

    @Override
    public void onDestroy() {
        // Clears ticks 66 and 88 so no queued message touches the views or dialog after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
