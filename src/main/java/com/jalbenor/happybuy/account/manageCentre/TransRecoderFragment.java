/*
 * Shows a transaction record page that holds two views in a locked pager, one of them picked by
 * the "id" argument stored in isZiying: "1" selects the first view and any other value selects the
 * second. titleBarSet reads that argument and builds the title bar and the confirm dialog.
 * onCreateViewContent inflates the two views, wires the pager and sets up both recycler lists.
 * fromNetGetData then posts two requests: one fills the money text of the selected view, and the
 * other loads a paged order log into one shared list. Both lists display that same list object,
 * and their refresh and load-more handlers share the page and all counters.
 */
package com.jalbenor.happybuy.account.manageCentre;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.adapter.KeYongAdapter;
import com.jalbenor.happybuy.account.adapter.VpViewAdapter;
import com.jalbenor.happybuy.account.manageShop.TransAdapter;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.view.ViewPageLock;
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
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import dy.android.base.DyBasePager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 交易记录
 */
public class TransRecoderFragment extends DyBasePager implements View.OnClickListener {

    /**
     * ButterKnife.bind in onCreateViewContent fills this field and ButterKnife.unbind in
     * onDestroyView nulls it, so it can only be used between those two calls.
     */
    @Bind(R.id.vp_trans_recoder)
    ViewPageLock vpTransRecoder;

    private VpViewAdapter vpadapter;
    /**
     * Index 0 holds the view_trans_ziying layout and index 1 the view_trans_noziying layout, so
     * setCurrentItem indexes into this order.
     */
    private List<View> viewList=new ArrayList<>();

    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Total page count from the last successful order-log reply. It starts at 1, so load-more
     * sends nothing until a reply reports more pages.
     */
    private int all=1;
    /**
     * Next page to request from shop/shop_order_log, shared by both lists. Refresh sets it to 1,
     * load-more raises it and a failed reply steps it back.
     */
    private int page=1;
    /**
     * Both KeYongAdapter fields are built over the same list, so either one, when notified, shows
     * the rows that initNoZiData loaded.
     */
    private KeYongAdapter adapter;
    private KeYongAdapter noZiAdapter;
    private TransAdapter OneAdapter;
    //把返回的数据集合转换成Beanlist
    private List<AllModel> list=new ArrayList<>();



    /**
     * Builds the dialog and reads isZiying from the "id" argument. The code below compares
     * isZiying with "1", so with no arguments it stays null and every such check takes its else
     * branch.
     */
    @Override
    protected View titleBarSet() {
        initDialog();
        if (getArguments()!=null) {
            isZiying = getArguments().getString("id");
            Log.i("sun","状态=="+isZiying);
        }
        titleText = new DyTitleText(mContext);
        if (TextUtils.equals(isZiying,"1")){
            titleText.setTxtTitleEdtR(0, "提现");
        }else{
            titleText.setTxtTitleEdtR(0, "转可用");
        }
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("交易记录");
        titleText.setShowIcon(true, true, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back) {
                    // A back press is reported to pageClickListener with code 0. Without a
                    // listener it does nothing.
                    if (pageClickListener != null)
                        pageClickListener.operate(0, "交易记录");
                }
                // Opens TiXianTWoActivity with extra name "1" when isZiying is "1" and "2"
                // otherwise, following the same test that chose the label above.
                if (btv.getId() == R.id.title_bar_edt) {
                    if (TextUtils.equals("1",isZiying)) {
                    //跳转
                    Intent one = new Intent(getActivity(), TiXianTWoActivity.class);
                    one.putExtra("name", "1");
                    startActivity(one);
                    }else{
                        Intent two = new Intent(getActivity(), TiXianTWoActivity.class);
                        two.putExtra("name","2");
                        startActivity(two);
                    }
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_trans_recoder;
    }


    @Override
    protected void onCreateViewContent(View view) {
        // The text views and recyclers are looked up on both inflated layouts before initAdapter
        // hands viewList to the pager. initMyAdapter needs both recyclers, so it has to run after
        // these lookups.
        ButterKnife.bind(this, view);
        //自营转
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.view_trans_ziying, null);
        tvAccountMoney = (TextView) inflate.findViewById(R.id.tv_account_money);
        myRecycler = (IRecyclerView) inflate.findViewById(R.id.my_recycler);

        //非自营转
        View inflate1 = LayoutInflater.from(getActivity()).inflate(R.layout.view_trans_noziying, null);

        tvHuokuanMoney = (TextView) inflate1.findViewById(R.id.tv_huokuan_money);
        mRecycler = (IRecyclerView) inflate1.findViewById(R.id.base_recycler);

        viewList.add(inflate);
        viewList.add(inflate1);
        // initAdapter comes before setCurrentItem because the pager needs an adapter holding both
        // views before it can move to index 1.
        initAdapter();
        // "1" selects index 0, and any other value, null included, selects index 1.
        if (TextUtils.equals("1",isZiying)){
            vpTransRecoder.setCurrentItem(0);
        }else{
            vpTransRecoder.setCurrentItem(1);
        }
        initMyAdapter();

    }

    private View view;
    private Dialog payDialog;
    private TextView tvNo;
    private TextView tbOk;
    private TextView tvContent;
    TextView tvAccountMoney;
    /**
     * Builds a bottom dialog from dialog_pay that ignores touches outside it. Its cancel and ok
     * views both report to this fragment's onClick, which tells them apart by id.
     */
    private void initDialog() {
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay, null);
        tvNo = (TextView) view.findViewById(R.id.tv_ll_cancel);
        tbOk = (TextView) view.findViewById(R.id.tv_ok);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvNo.setOnClickListener(this);
        tbOk.setOnClickListener(this);

        payDialog = new Dialog(mContext, R.style.setpicture_dailog_style);
        payDialog.setContentView(view);
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }
    TextView tvHuokuanMoney;
    @Override
    protected void fromNetGetData() {
        // Both requests start without waiting on each other, so their callbacks can arrive in
        // either order. They write to different fields, and both show error toasts.
        initNetData();
        initNoZiData();
    }

    private void initAdapter() {
        // The pager is locked and given a scale transformer, and its page-change listener does
        // nothing, so the visible view is set by setCurrentItem in onCreateViewContent.
        vpadapter=new VpViewAdapter(viewList);
        vpTransRecoder.setAdapter(vpadapter);
        vpTransRecoder.setLocked(true);
        vpTransRecoder.setPageTransformer(true, new ScaleInTransformer());
        vpTransRecoder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView nulls vpTransRecoder, so no callback may touch the
        // pager after this point.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        // Only the dialog's two buttons reach here. Ok starts the request and then dismisses the
        // dialog, while cancel only dismisses it.
        switch (view.getId()){
            case R.id.tv_ok:
                postTixian();
                payDialog.dismiss();
                break;
            case R.id.tv_ll_cancel:
                payDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 立即对换
     */
    private void postTixian() {
        // The loading view shown here is hidden again in onLoadState.
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        // Sends member_id, read from the stored uId preference, as a GET request. On rtnMsg "1"
        // the reply is parsed as JSON and its message field is toasted; otherwise the raw reply
        // text is toasted.
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestGet(ConstantUtil.host + "Haiqilai/lijiduihuan", params, new DyXUtilsListener() {

            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" +result);
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object=new JSONObject(result);
                        ToastUtils.showToast(mContext, object.getString("message"));
                    } else
                        ToastUtils.showToast(mContext, result);
                } catch (Exception e) {
                    // Any parse failure, such as a missing message field, ends up here and shows
                    // the fixed network error toast instead.
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // Every state first hides the loading view. State 1 turns it back on, states 3 and
                // 4 toast strError, and all other states leave it hidden.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                }
                else if (state == 4 || state == 3){
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    private String bankOwnner;
    private String shouXu;
    private String jieshi;
    private String  bankId;
    private String bankNum;
    private String  bankNAme;
    private String  huokaun;
    private String  keyong;
    private String  personId;
    private String  isZiying;
    private void initNetData() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        // Posts member_id to shop/tixian. On rtnMsg "1" it copies the bank and balance fields out
        // of the reply's content object.
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "shop/tixian", params, new DyXUtilsListener() {

            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" +result);
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject o=new JSONObject(result);
                        JSONObject obj = o.getJSONObject("content");
                        // org.json getString throws on a missing key, so the copy stops at that
                        // field, leaves the later fields unchanged and shows the network error
                        // toast.
                        bankNum = obj.getString("bank_number");
                        bankId = obj.getString("id");
                        bankNAme = obj.getString("bank_branch");
                        bankOwnner = obj.getString("bank_realname");
                        personId = obj.getString("id_card");
                        shouXu = obj.getString("tx_rate");
                        jieshi = obj.getString("tuijianjifen_min");
                        keyong = obj.getString("available_money");
                        huokaun = obj.getString("member_store_collection");
                        // Only member_store_collection is displayed, in the money text of
                        // whichever view isZiying selected. The other values stay in fields.
                        if (TextUtils.equals("1",isZiying)){
                            tvAccountMoney.setText(huokaun);
                        }else {
                            tvHuokuanMoney.setText(huokaun);
                        }
                    } else
                        ToastUtils.showToast(mContext, result);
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
                }
                else if (state == 4 || state == 3){
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }
    private void initNoZiData() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("p", page);
        // page is sent as p and captured in reqPage so that a reply for a page that is no longer
        // current is dropped. For example, load-more asks for page 2, a refresh then resets page
        // to 1, and the late reply for page 2 is ignored.
        final int reqPage = page;
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "shop/shop_order_log", params, new DyXUtilsListener() {

            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result);
                    if (reqPage != page) {
                        return;
                    }
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject o = new JSONObject(result);

                        // A reply for page 1 replaces the list, and later pages append to it, so a
                        // refresh starts from an empty list once its reply arrives.
                        if (page == 1) {
                            list.clear();
                        }
                        //获取总页数
                        all = o.getInt("pagecount");
                        // Each info entry becomes an AllModel with the time as a long and the
                        // description and amount as strings. A missing key throws, rows read
                        // before it stay in the list, and no adapter is notified.
                        JSONArray js = o.getJSONArray("info");
                        for (int i = 0; i < js.length(); i++) {
                            AllModel model = new AllModel();
                            JSONObject bean = js.getJSONObject(i);
                            model.shijian= bean.getLong("lg_add_time");
                            model.name=bean.getString("lg_desc");
                            model.price=bean.getString("lg_av_amount");
                            list.add(model);
                        }

                        // Only the adapter of the view that isZiying selected is notified, even
                        // though both adapters read the same list.
                        if (TextUtils.equals("1",isZiying)){
                            // adapter holds myRecycler's KeYongAdapter and noZiAdapter holds
                            // mRecycler's.
                            adapter.notifyDataSetChanged();
                        }else{
                            noZiAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-success reply undoes the page step made by load-more, so the same
                        // page is asked for next time. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        showEmptyView(true, "暂无相关数据");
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
                    // A failed load in state 3 or 4 steps the page back the same way. For example,
                    // a failed page 3 returns page to 2, so the next load-more asks for page 3
                    // again.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }
    IRecyclerView mRecycler;
    IRecyclerView myRecycler;
    private DyTitleText titleText;
    private void initMyAdapter() {
        // Sets up mRecycler, the second view's list, and then myRecycler, the first view's list,
        // both with a single-column grid, slide-in animators and 500 ms animations.
        mRecycler.setLayoutManager(new GridLayoutManager(mContext, 1));
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();

        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
        adapter = new KeYongAdapter(list, mContext);
        // This assignment must stay before adapter is reassigned further down; otherwise
        // noZiAdapter would end up holding myRecycler's adapter.
        noZiAdapter = adapter;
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
                // Refresh restarts at page 1 and hides the refresh spinner after a fixed 1000 ms,
                // whether or not the reply has arrived.
                page = 1;
                initNoZiData();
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
                // Asks for the next page only while page < all. For example, with all = 3 and page
                // = 3 nothing is sent.
                if (page < all) {
                    page++;
                    initNoZiData();
                }
            }
        });


        myRecycler.setLayoutManager(new GridLayoutManager(mContext, 1));
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();

        myRecycler.setItemAnimator(new SlideInLeftAnimator());
        myRecycler.getItemAnimator().setAddDuration(500);
        myRecycler.getItemAnimator().setRemoveDuration(500);
        adapter = new KeYongAdapter(list, mContext);
        AnimationAdapter myAdapterAnim = new SlideInLeftAnimationAdapter(adapter);
        myAdapterAnim.setFirstOnly(false);
        myAdapterAnim.setDuration(500);
        myAdapterAnim.setInterpolator(new OvershootInterpolator(.5f));
        myRecycler.setIAdapter(myAdapterAnim);
        myRecycler.setLoadMoreEnabled(true);
        myRecycler.setRefreshEnabled(true);
        myRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This refresh and load-more pair calls the same initNoZiData and uses the same
                // page counter as mRecycler's, so scrolling either list moves the page for both.
                page = 1;
                initNoZiData();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        myRecycler.setRefreshing(false);
                    }
                }, 1000);
            }
        });

        myRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (page < all) {
                    page++;
                    initNoZiData();
                }
            }
        });

    }
}
