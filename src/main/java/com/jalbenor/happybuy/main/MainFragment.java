/*
 * Builds the app's home page. The page is a pull-to-refresh list. Its header holds a banner
 * carousel, a vertical text marquee, a horizontal tab strip and a horizontal hot-goods strip, and
 * section rows follow below. onCreateViewContent binds the title views and calls initAdapter,
 * which installs the header, the refresh and load-more listeners and the animated section adapter.
 * fromNetGetData then loads the Show/index payload through initDataNet; for a stored uId it also
 * fetches message counts and real-name status. The parsers refill the shared lists (listBannerStr,
 * listGoodsHp, listData) that the banner and adapters read, and scrolling fades the title bar in.
 */
package com.jalbenor.happybuy.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.sms.SMSCentreActivity;
import com.jalbenor.happybuy.happybroad.HappyBroadActivity;
import com.jalbenor.happybuy.homeguide.GoodsDetailActivity;
import com.jalbenor.happybuy.homeguide.HomeGuideActivity;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.main.adapter.HaiPeiAdapter;
import com.jalbenor.happybuy.main.adapter.MainModelAdapter;
import com.jalbenor.happybuy.main.adapter.MainTabAdapter;
import com.jalbenor.happybuy.main.bean.MainBannerBean;
import com.jalbenor.happybuy.main.bean.MainModelBean;
import com.jalbenor.happybuy.main.bean.MainModelGoodsBean;
import com.jalbenor.happybuy.mall.SearchFindActivity;
import com.jalbenor.happybuy.money.MerchantActivity;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.GlideImageLoader;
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
import com.galdetra.applib.view.TextMarqueeListener;
import com.galdetra.applib.view.TextMarqueeVertical;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import dy.android.base.DyBasePager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class MainFragment extends DyBasePager implements View.OnClickListener {
    /**
     * Title bar whose background alpha titleAnim sets from the accumulated scroll offset;
     * titleTxt's background drawable switches along with it.
     */
    private View titleView;//标题栏
    private TextView titleTxt;//搜索
    private ImageView titleImgMsg;//二维码图标
    private Banner headBanner;//头部轮播图
    /**
     * Image addresses handed to headBanner, with relative paths already expanded by
     * parseDataBanner; listBanner holds the matching beans in the same order, but the fallback
     * addresses get no bean.
     */
    private List<String> listBannerStr = new ArrayList<>();
    private List<MainBannerBean> listBanner = new ArrayList<>();

    private MainModelAdapter mAdapter;//商品列表适配器
    private IRecyclerView mRecycler;
    /**
     * Rows shown by mAdapter below the header: for each section a title row of type "model", then
     * rows that pair two items left and right; cleared and rebuilt on each successful home load.
     */
    private List<MainModelBean> listData = new ArrayList<>();

    /**
     * Shared with haiPeiAdapter, which reads it directly; parseDataHotGoods refills it and the
     * click handler indexes it by adapter position.
     */
    private List<AllModel> listGoodsHp = new ArrayList<>();//热门商家分组
    private RecyclerView ryHaiSHnagPin;
    private LinearLayoutManager layoutManager;
    private HaiPeiAdapter haiPeiAdapter;//热门商家分组适配器
    private LoadMoreFooterView loadMoreFooterView;
    private TextMarqueeVertical headMarquee;//广告
    /**
     * Marquee lines taken from the article array; starts empty so nothing is shown before the
     * first load.
     */
    private String[] textArrays = new String[]{};
    private ImageView ivSms;//新消息
    private LinearLayout llHappyBroad;//快乐播报
    private String carId1, carId2, carId3, carStatus1, carStatus2, carStatus3;
    private String dataMember;
    /**
     * Unread counts for message types 1 and 2 from Message/info_count. The dot on ivSms shows when
     * their sum is above zero, so each callback re-checks with the other's latest value, which
     * stays 0 until that reply arrives.
     */
    private int sms;
    private int broad;
    /**
     * Holds the statuss value from Bank/shiming, or "0" when that call returns a code other than
     * "1".
     */
    private String realname;
    private View sGood;
    private View viewG0,viewG1,viewG2;

    @Override
    protected int onCreateViewId() {
        return R.layout.main_home;
    }

    /**
     * Inflates the list header and wires its widgets; initAdapter adds the returned view as the
     * IRecyclerView header. The ZXing library is initialised with the context here, before the
     * scanner can be opened from the title bar.
     */
    private View headView() {
        ZXingLibrary.initDisplayOpinion(mContext);//zxing
        View headV = LayoutInflater.from(mContext).inflate(R.layout.main_home_head, null);
        headBanner = (Banner) headV.findViewById(R.id.banner);
        llHappyBroad = (LinearLayout) headV.findViewById(R.id.ll_happy_broad);
        headMarquee = (TextMarqueeVertical) headV.findViewById(R.id.marqueeTv);
        llHappyBroad.setOnClickListener(this);
        //热门列表
        RecyclerView recycler = (RecyclerView) headV.findViewById(R.id.main_recycler);
        ryHaiSHnagPin = (RecyclerView) headV.findViewById(R.id.ry_haipei);

        // Each strip gets its own horizontal LinearLayoutManager because one manager can be
        // attached to only one RecyclerView.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(manager);
        MainTabAdapter tabAdapter = new MainTabAdapter(mContext);
        recycler.setAdapter(tabAdapter);
        recycler.setFocusable(false);
        recycler.setFocusableInTouchMode(false);
        //更多
        sGood = headV.findViewById(R.id.goods_more);
        sGood.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ryHaiSHnagPin.setLayoutManager(layoutManager);
        // The adapter is given listGoodsHp itself, so parseDataHotGoods only has to mutate this
        // list and notify.
        haiPeiAdapter = new HaiPeiAdapter(listGoodsHp, mContext);
        ryHaiSHnagPin.setAdapter(haiPeiAdapter);

        haiPeiAdapter.setOnViewClickedlistener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View view) {
                // Status "1" opens the detail page on tab detailMarket, and "2" opens it on tab
                // detailCar with an empty dataType. Any other status does nothing, and
                // TextUtils.equals also tolerates a null status.
                AllModel model = listGoodsHp.get(position);
                if(TextUtils.equals(model.status,"1")){
                    jumpActivity1("detailMarket", model.id);
                } else if(TextUtils.equals(model.status,"2")){
                    jumpActivity("detailCar", model.id,"" );
                }


            }
        });
        return headV;
    }

    @Override
    protected void onCreateViewContent(View view) {
        // The status bar spacer view is shown from API 21 (Lollipop) on and removed from layout on
        // older versions.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            view.findViewById(R.id.status_bar_height).setVisibility(View.VISIBLE);
        }else{
            view.findViewById(R.id.status_bar_height).setVisibility(View.GONE);
        }

        ivSms = (ImageView) view.findViewById(R.id.iv_status_sms);
        titleView = view.findViewById(R.id.account_title);
        titleTxt = (TextView) view.findViewById(R.id.txt_find);
        titleTxt.setOnClickListener(this);
        //title img_msg
        view.findViewById(R.id.img_msg).setOnClickListener(this);

        titleImgMsg = (ImageView) view.findViewById(R.id.img_open);
        titleImgMsg.setOnClickListener(this);

        // initAdapter needs mRecycler and the title views bound first; at this point it runs with
        // the still empty listData.
        mRecycler = (IRecyclerView) view.findViewById(R.id.i_recycler);

        initAdapter(listData);
    }

    private void initAdapter(List<MainModelBean> listData) {
        try {
            // A one-column grid lays rows out as a plain vertical list. If any step throws, the
            // catch below ignores it and mAdapter may stay null, which fromNetGetData checks
            // before it runs this setup again.
            mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            mRecycler.addHeaderView(headView());
            // The footer is fetched once here and shared by the refresh and load-more listeners.
            loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
            mRecycler.setItemAnimator(new SlideInLeftAnimator());
            mRecycler.getItemAnimator().setAddDuration(500);
            mRecycler.getItemAnimator().setRemoveDuration(500);

            mRecycler.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh reloads the home payload and hides the load-more footer. It
                    // clears the refresh spinner after a fixed 1000 ms, whether or not the request
                    // has finished by then.
                    initDataNet();
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRecycler.setRefreshing(false);
                        }
                    }, 1000);
                }
            });

            mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // No data is requested here: the footer shows LOADING, then switches to
                    // THE_END after 1000 ms.
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        }
                    }, 1000);
                }
            });

            mAdapter = new MainModelAdapter(mContext, listData);
            // Wraps the section adapter so rows slide in from the left over 500 ms with a mild
            // overshoot (tension 0.5).
            AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(mAdapter);
            adapterAnim.setFirstOnly(false);
            adapterAnim.setDuration(500);
            adapterAnim.setInterpolator(new OvershootInterpolator(.5f));
            mRecycler.setIAdapter(adapterAnim);

            mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy is the change since the previous callback and is positive when scrolling
                    // down. Summing it into mRecyclerY gives the offset that titleAnim maps to an
                    // alpha.
                    super.onScrolled(recyclerView, dx, dy);
                    //滚动距离累计值
                    mRecyclerY = mRecyclerY + dy;
                    titleAnim(dy, mRecyclerY);

                }
            });

            mRecycler.setLoadMoreEnabled(true);
            mRecycler.setRefreshEnabled(true);
        }catch (Exception e){

        }
    }

    /**
     * 滚动距离的累计
     */
    private int mRecyclerY = 0;

    /**
     * Maps the accumulated offset y to the alpha of the red (227, 29, 26) title background; scroll
     * is not used. Up to 30 the bar is fully transparent. From 31 to 310 the alpha is 255 * y /
     * 310, truncated, so y = 155 gives 127 and y = 31 gives 25. Above 310 the bar is opaque and
     * the search field switches to the solid white shape.
     */
    private void titleAnim(int scroll, int y) {
        if (y <= 30) {
            titleView.setBackgroundColor(Color.argb((int) 0, 227, 29, 26));
            titleTxt.setBackgroundResource(R.drawable.shape_white_circle_trans);
        } else if (y > 30 && y <= 310) {
            //滚动距离所占比例
            float scale = (float) y / 310;
            //透明度
            float alpha = 255 * scale;
            titleView.setBackgroundColor(Color.argb((int) alpha, 227, 29, 26));
            titleTxt.setBackgroundResource(R.drawable.shape_white_circle_trans);
        } else {
            titleView.setBackgroundColor(Color.argb((int) 255, 227, 29, 26));
            titleTxt.setBackgroundResource(R.drawable.shape_white_circle);
        }
    }


    @Override
    protected void fromNetGetData() {
        // A non-empty uId in shared preferences marks a signed-in user. The count and real-name
        // calls send it as member_id, so they run only in that case, while the home payload loads
        // either way.
        dataMember = SharePreferenceUtil.getInstance(getActivity()).getString("uId");
        if (!TextUtils.isEmpty(dataMember)) {
            String name = SharePreferenceUtil.getInstance(getActivity()).getString("name");
            initBroad();
            initData();
            getRealName();

        }
        //  已经初始化，此处不在重复初始化
        if (mAdapter == null) {
            // Setup runs again only while mAdapter is null; repeating initAdapter otherwise would
            // add another header view and register the listeners again.
            initAdapter(listData);
        }
        initDataNet();
    }

    @Override
    public void onClick(View v) {
        // Search opens directly, while messages and the scanner first require a stored uId through
        // CheckLogin. The scanner starts for a result with request code 100, which
        // onActivityResult matches. goods_more opens HomeGuideActivity on the 兑换列表 tab with id
        // "0".
        switch (v.getId()) {
            case R.id.txt_find:
                Intent intent = new Intent(mContext, SearchFindActivity.class);
                startActivity(intent);
                break;
            case R.id.img_msg:
                if (CheckLogin()) {
                    intent = new Intent(getActivity(), SMSCentreActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.img_open:
                if (CheckLogin()) {
                    Intent ercode = new Intent(mContext, CaptureActivity.class);
                    startActivityForResult(ercode, 100);
                }
                break;
            case R.id.goods_more:
                intent = new Intent(getActivity(), HomeGuideActivity.class);
                intent.putExtra("tab", "兑换列表");
                intent.putExtra("id", "0");
                startActivity(intent);
                break;
            case R.id.ll_happy_broad:
                Intent broad = new Intent(getActivity(), HappyBroadActivity.class);
                startActivity(broad);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when a uId is stored. Otherwise it shows a sign-in prompt toast and returns
     * false, so callers only need to test the result.
     */
    private boolean CheckLogin() {
        boolean isResult = true;
        String uid = SharePreferenceUtil.getInstance(mContext).getString("uId");
        if (TextUtils.isEmpty(uid)) {
            ToastUtils.showToast(mContext, "请先进行登录操作");
            isResult = false;
        }
        return isResult;
    }

    /**
     * Opens GoodsDetailActivity with only the tab and id extras; jumpActivity below also sets
     * dataType.
     */
    private void jumpActivity1(String pageTab, String id) {
        Intent inTrading = new Intent(mContext, GoodsDetailActivity.class);
        inTrading.putExtra("tab", pageTab);
        inTrading.putExtra("id", id);
        startActivity(inTrading);
    }

    private void jumpActivity(String pageTab, String param,String param1) {
        Intent inTrading = new Intent(mContext, GoodsDetailActivity.class);
        inTrading.putExtra("tab", pageTab);
        inTrading.putExtra("id", param);
        inTrading.putExtra("dataType", param1);

        startActivity(inTrading);
    }

    public void setMessageInfo(int count) {

    }

    /**
     * Builds a section title row. The name and drawable go to the constructor, page becomes the
     * pageTab, and type is the row kind ("model" in every call here).
     */
    private MainModelBean newModel(String name, String page, int drw, String type) {
        MainModelBean beanI = new MainModelBean(name, drw);
        beanI.setPageTab(page);
        beanI.setType(type);
        return beanI;
    }

    /**
     * Builds a content row holding up to two items. Either side may be null, for example the right
     * side when a section has an odd count, or a side whose item failed to parse.
     */
    private MainModelBean newModelG(String name, String page, MainModelGoodsBean goodsL, MainModelGoodsBean goodsR, int drw, String type) {
        MainModelBean beanI = new MainModelBean(name, drw);
        beanI.setPageTab(page);
        beanI.setType(type);
        beanI.setGoodsL(goodsL);
        beanI.setGoodsR(goodsR);
        return beanI;
    }


    /**
     * load data
     */
    private void initDataNet() {
        Map<String, Object> params = new HashMap<String, Object>();

        //1.create http util
        DyXUtilsUtil httpRequest = DyXUtilsUtil.getInstance(mContext);
        // Sends a GET to host + Show/index with no parameters. An rtnMsg of "1" marks success; any
        // other value shows result as a toast, and a JSON error is only logged.
        httpRequest.setLog(false).requestGet(ConstantUtil.host + "Show/index", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                JSONObject jObj;
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        jObj = new JSONObject(result);
                        // Banner, hot goods and marquee each fill their own list or view. listData
                        // is cleared only here, right before parseDataHotCate rebuilds it, so a
                        // reload replaces the sections instead of appending to them.
                        // parseDataHotCate calls parseDataGoodsNew, which calls
                        // parseDataGoodsPush, so the sections appear in the order hot, new,
                        // recommended.
                        parseDataBanner(jObj);
                        parseDataHotGoods(jObj);
                        parseDataAdvertising(jObj);
                        listData.clear();
                        parseDataHotCate(jObj);
                        mAdapter.notifyDataSetChanged();

                    } else {
                        com.galdetra.applib.util.ToastUtils.showToast(mContext, result);
                    }
                } catch (JSONException e) {
                    Log.i("sun", "异常==" + e);
                }

            }

            @Override
            public void onLoadState(int statusFlag, String strError) {
                // The loading view is hidden first and shown again only for statusFlag 1; flags 3
                // and 4 show strError as a toast.
                showViewLoading(false);
                if (statusFlag == 1) {
                    showViewLoading(true);
                } else if (statusFlag == 4 || statusFlag == 3) {
                    com.galdetra.applib.util.ToastUtils.showToast(mContext, strError);
                }
            }
        });

    }

    /**
     * 解析 分类模块
     */
    private void parseDataHotCate(JSONObject jObj) {

        //1.1 热门
        try {
            // getJSONArray throws when the key is absent; the catch then skips this section, but
            // parseDataGoodsNew still runs after it. Each pass consumes two entries: i is even
            // when objA is read, so objA becomes goodsL, and after i++ the odd-index objB becomes
            // goodsR. For example, 5 categories give rows (0,1), (2,3) and (4, null), after one
            // title row.
            JSONArray aryC = jObj.getJSONArray("gclass_list");
            if (aryC != null && aryC.length() > 0) {
                listData.add(newModel("热门类型", "type", R.mipmap.hot, "model"));
                for (int i = 0; i < aryC.length(); i++) {
                    MainModelGoodsBean goodsL = null, goodsR = null;
                    JSONObject objA = aryC.getJSONObject(i);
                    if (i % 2 == 0) goodsL = newModelCate(objA);
                    else goodsR = newModelCate(objA);
                    i++;
                    if (i < aryC.length()) {
                        JSONObject objB = aryC.getJSONObject(i);
                        if (i % 2 == 0) goodsL = newModelCate(objB);
                        else goodsR = newModelCate(objB);
                    }
                    listData.add(newModelG("热门类型", "Capital", goodsL, goodsR, R.mipmap.hot, "hot"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        parseDataGoodsNew(jObj);
    }

    /**
     * 解析 最新分类
     */
    private void parseDataGoodsNew(JSONObject jObj) {

        try {
            // Uses the same two-per-row pairing as parseDataHotCate, with items built by
            // newModelGoods; 7 goods give 4 rows, and the last holds only a left item.
            JSONArray aryA = jObj.getJSONArray("goods_newlist");
            if (aryA != null && aryA.length() > 0) {
                listData.add(newModel("最新上架", "new", R.mipmap.zuinew, "model"));
                for (int i = 0; i < aryA.length(); i++) {
                    MainModelGoodsBean goodsL = null, goodsR = null;
                    JSONObject objA = aryA.getJSONObject(i);
                    if (i % 2 == 0) goodsL = newModelGoods(objA);
                    else goodsR = newModelGoods(objA);
                    i++;
                    if (i < aryA.length()) {
                        JSONObject objB = aryA.getJSONObject(i);
                        if (i % 2 == 0) goodsL = newModelGoods(objB);
                        else goodsR = newModelGoods(objB);
                    }
                    listData.add(newModelG("最品上架", "new", goodsL, goodsR, R.mipmap.zuinew, "new"));
                }
            }
            mAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called after the try, so the recommended section is still parsed when this one fails.
        parseDataGoodsPush(jObj);

    }

    /**
     * 解析 推荐分类
     */
    private void parseDataGoodsPush(JSONObject jObj) {

        try {
            // Uses the same pairing again. This is the last section in the chain, and initDataNet
            // notifies the adapter once more after the chain returns.
            JSONArray aryA = jObj.getJSONArray("goods_recomlist");
            if (aryA != null && aryA.length() > 0) {
                listData.add(newModel("推荐商品", "push", R.mipmap.tuij_s, "model"));
                for (int i = 0; i < aryA.length(); i++) {
                    MainModelGoodsBean goodsL = null, goodsR = null;
                    JSONObject objA = aryA.getJSONObject(i);
                    if (i % 2 == 0) goodsL = newModelGoods(objA);
                    else goodsR = newModelGoods(objA);
                    i++;
                    if (i < aryA.length()) {
                        JSONObject objB = aryA.getJSONObject(i);
                        if (i % 2 == 0) goodsL = newModelGoods(objB);
                        else goodsR = newModelGoods(objB);
                    }
                    listData.add(newModelG("推荐商品", "push", goodsL, goodsR, R.mipmap.tuij_s, "push"));
                }
            }
            mAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析 广告
     */
    private void parseDataAdvertising(JSONObject jObj) {
        try {
            JSONArray js = jObj.getJSONArray("article");
            // The array is sized to the article count before it is filled. If an article lacks
            // article_title, getString throws, the catch logs it, and the marquee keeps its
            // earlier lines.
            textArrays = new String[js.length()];
            for (int i = 0; i < js.length(); i++) {
                JSONObject bean = js.getJSONObject(i);
                textArrays[i] = bean.getString("article_title");
            }
            // An empty article array leaves the marquee untouched. The click handler ignores views
            // without a tag; any tagged line opens HappyBroadActivity, whichever line was tapped.
            if (textArrays.length > 0)
                headMarquee.setTextArrays(textArrays, true, new TextMarqueeListener() {
                    @Override
                    public void onClick(View view) {
                        if (view == null || view.getTag() == null)
                            return;
                        String s = view.getTag() + "";
                        Intent intent = new Intent(mContext, HappyBroadActivity.class);
                        mContext.startActivity(intent);
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析 热门商家
     */
    private void parseDataHotGoods(JSONObject jObj) {

        try {
            // listGoodsHp is cleared only when the new array is non-empty, so an empty or missing
            // goods_hpglist keeps the previous strip. Each entry needs all five keys: a missing
            // one makes getString throw and ends the loop, keeping the entries already added.
            JSONArray aryB = jObj.getJSONArray("goods_hpglist");
            if (aryB != null && aryB.length() > 0) {
                listGoodsHp.clear();
                for (int i = 0; i < aryB.length(); i++) {
                    JSONObject objA = aryB.getJSONObject(i);
                    AllModel bean = new AllModel();
                    bean.path = objA.getString("goods_image");
                    bean.id = objA.getString("goods_id");
                    bean.name = objA.getString("goods_name");
                    bean.price = objA.getString("goods_price");
                    bean.status = objA.getString("status");
                    listGoodsHp.add(bean);
                    // The notify call sits inside the loop, so the strip is refreshed after every
                    // added item.
                    haiPeiAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 解析 banner 轮播
     */
    private void parseDataBanner(JSONObject jObj) {

        try {
            // As with hot goods, the previous images stay when banner is empty or missing.
            JSONArray aryA = jObj.getJSONArray("banner");
            if (aryA != null && aryA.length() > 0) {
                listBanner.clear();
                listBannerStr.clear();
                for (int i = 0; i < aryA.length(); i++) {
                    JSONObject objA = aryA.getJSONObject(i);

                    MainBannerBean bean = new MainBannerBean();
                    if (objA.getString("adv_content") == null) {
                        continue;
                    }
                    // The bean keeps the raw value in both fields. Only the displayed address is
                    // expanded: "img/a.jpg" becomes base + "/img/a.jpg", values starting with http
                    // are kept, and an empty value is added unchanged.
                    String strImg = objA.getString("adv_content");
                    bean.setAdv_pic(strImg);
                    bean.setAdv_pic_url(objA.getString("adv_content"));
                    //图片处理
                    if (!TextUtils.isEmpty(strImg)) {
                        if (!strImg.startsWith("http"))
                            strImg = ConstantUtil.base + "/" + strImg;
                    }
                    listBannerStr.add(strImg);
                    listBanner.add(bean);
                }
                // When every entry was skipped, two fixed image addresses are used so the carousel
                // has something to show.
                if (listBannerStr == null || listBannerStr.size() == 0) {
                    listBannerStr.add("https://ss2.bdstatic.com/8_V1bjqh_Q23odCf/pacific/1306180606.jpg");
                    listBannerStr.add("https://img.alicdn.com/imgextra/i3/129/TB2S0qncqagSKJjy0FgXXcRqFXa_!!129-2-luban.png_294x430q100.jpg");
                }

                // An untagged banner gets its style, Glide loader, depth-page transition and an
                // empty click handler, then starts autoplay with 3500 ms between slides. A tagged
                // banner only has its image list replaced through update.
                if (headBanner.getTag() == null) {
                    headBanner.setBannerStyle(1)
                            .setImageLoader(new GlideImageLoader())
                            .setBannerAnimation(Transformer.DepthPage)
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                }
                            });
                    headBanner.setImages(listBannerStr)
                            .isAutoPlay(true)
                            .setDelayTime(3500)
                            .start();
                } else
                    headBanner.update(listBannerStr);
            }

        } catch (Exception e) {
        }

    }

    /**
     * Builds the image-only item for a category cell from gc_id and type_pic, prefixing relative
     * paths as the banner does. A missing key makes it return null, which leaves that side of the
     * row empty.
     */
    private MainModelGoodsBean newModelCate(JSONObject objA) {
        MainModelGoodsBean goodsR;
        try {
            goodsR = new MainModelGoodsBean();
            goodsR.setId(objA.getString("gc_id"));
            String strImg = objA.getString("type_pic");
            if (!TextUtils.isEmpty(strImg)) {
                if (!strImg.startsWith("http"))
                    strImg = ConstantUtil.base + "/" + strImg;
            }
            goodsR.setImg(strImg);

        } catch (Exception e) {
            goodsR = null;
        }
        return goodsR;
    }

    /**
     * Builds a goods cell from goods_id, goods_name, goods_price and goods_image, and stores
     * store_id as the description. A relative image path gets base and a slash in front, and any
     * missing key returns null.
     */
    private MainModelGoodsBean newModelGoods(JSONObject objA) {
        MainModelGoodsBean goodsR;
        try {
            goodsR = new MainModelGoodsBean();
            goodsR.setId(objA.getString("goods_id"));
            goodsR.setName(objA.getString("goods_name"));
            goodsR.setDesc(objA.getString("store_id"));
            goodsR.setPrice(objA.getString("goods_price"));
            String strImg = objA.getString("goods_image");
            if (!TextUtils.isEmpty(strImg)) {
                if (!strImg.startsWith("http"))
                    strImg = ConstantUtil.base + "/" + strImg;
            }
            goodsR.setImg(strImg);
        } catch (Exception e) {
            goodsR = null;
        }
        return goodsR;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理扫描结果
        if (requestCode == 100 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // A result_type of 1 carries the decoded text in result_string; a result_type of 2
            // shows a decode-failure toast.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                Log.i("sun", "结果==" + result);
                // Text containing base + "/wap?id=" is treated as a merchant code, and the id is
                // taken from the prefix's length onward: base + "/wap?id=57" yields "57". Any
                // other text shows a toast.
                String ss = ConstantUtil.base + "/wap?id=";
                if (result.contains(ss)) {
                    String id = result.substring(ss.length(), result.length());
                    chechkAccount(id);
                } else {
                    com.galdetra.applib.util.ToastUtils.showToast(mContext, "扫描的为非线下商家");
                }
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(mContext, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens MerchantActivity on its payScore tab with state "1" and the scanned id as storeId.
     */
    private void chechkAccount(final String id) {
        Intent intent = new Intent(getActivity(), MerchantActivity.class);
        intent.putExtra("tab", "payScore");
        intent.putExtra("state", "1");
        intent.putExtra("storeId", id);
        getActivity().startActivity(intent);
    }

    /**
     * Fetches the type 1 count with a POST to Message/info_count; initBroad makes the same call
     * with type 2. A successful reply updates sms and re-evaluates the dot using the current
     * broad.
     */
    private void initData() {
        //1.create http util
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(getActivity()).getString("uId"));
        params.put("type", 1);
        DyXUtilsUtil httpRequest = DyXUtilsUtil.getInstance(getActivity());
        httpRequest.setLog(true).requestPost(ConstantUtil.host + "Message/info_count", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        sms = object.getInt("num");
                        if (sms + broad > 0) {
                            ivSms.setVisibility(View.VISIBLE);
                        } else {
                            ivSms.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onLoadState(int statusFlag, String strError) {
                if (statusFlag == 4 || statusFlag == 3) {
                    com.galdetra.applib.util.ToastUtils.showToast(getActivity(), strError);
                }
            }
        });
    }

    /**
     * Type 2 counterpart of initData. Its reply sets broad, and a parse failure here shows a toast
     * instead of being ignored.
     */
    private void initBroad() {
        Map<String, Object> params1 = new HashMap<>();
        params1.put("member_id", SharePreferenceUtil.getInstance(getActivity()).getString("uId"));
        params1.put("type", 2);
        DyXUtilsUtil httpRequest1 = DyXUtilsUtil.getInstance(getActivity());
        httpRequest1.setLog(true).requestPost(ConstantUtil.host + "Message/info_count", params1, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        broad = object.getInt("num");
                        if (sms + broad > 0) {
                            ivSms.setVisibility(View.VISIBLE);
                        } else {
                            ivSms.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception e) {
                    com.galdetra.applib.util.ToastUtils.showToast(getActivity(), "网络故障101");
                }

            }

            @Override
            public void onLoadState(int statusFlag, String strError) {
                if (statusFlag == 4 || statusFlag == 3) {
                    com.galdetra.applib.util.ToastUtils.showToast(getActivity(), strError);
                }
            }
        });
    }

    /**
     * 获取实名认证
     */
    private void getRealName() {
        //1.request data
        Map<String, Object> params = new HashMap<>();
        // Queries Bank/shiming for the stored uId with a GET. A non-"1" code stores "0", while a
        // parse error keeps the previous realname and shows a toast.
        params.put("member_id", SharePreferenceUtil.getInstance(getActivity()).getString("uId"));
        //1.create http util
        DyXUtilsUtil httpRequest = DyXUtilsUtil.getInstance(getActivity());
        httpRequest.setLog(true).requestGet(ConstantUtil.host + "Bank/shiming", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        realname = object.getString("statuss");
                    } else {
                        realname = "0";
                    }
                } catch (Exception e) {
                    Log.i("sun", "个人信息异常==" + e);
                    com.galdetra.applib.util.ToastUtils.showToast(getActivity(), "网络故障");
                }

            }

            @Override
            public void onLoadState(int statusFlag, String strError) {
                if (statusFlag == 4 || statusFlag == 3) {
                    ToastUtils.showToast(getActivity(), strError);
                }
            }
        });
    }
}
