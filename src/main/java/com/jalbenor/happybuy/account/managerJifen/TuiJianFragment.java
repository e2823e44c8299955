/*
 * Shows a points balance and a paged list of points records, and lets the user confirm a duichong
 * transfer from a dialog. The balance comes from the stored "tuijian" preference, both when
 * loading starts and whenever a "yongjin" broadcast arrives. initData fetches the list from
 * Points/manager, using page as a shared cursor: refresh resets it to 1 and replaces the list,
 * load-more advances it while it is below all, and failures roll it back. Confirming the dialog
 * calls postTixian.
 */
package com.jalbenor.happybuy.account.managerJifen;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.adapter.KeYongAdapter;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.GetAccountInfo;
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

import dy.android.base.DyBasePager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐积分
 */

public class TuiJianFragment extends DyBasePager implements View.OnClickListener{
    /**
     * Created and registered in onCreateViewId, then unregistered and nulled in onDestroyView; the
     * null check there stops a second unregister.
     */
    private  MyBroad myBroad ;
    @Override
    protected int onCreateViewId() {
         myBroad = new MyBroad();
        // Registers on the host activity before the views are bound in onCreateViewContent.
        register();
        return R.layout.fragment_tui_jian;
    }
    @Override
    protected void onCreateViewContent(View view) {
        // Binding must come first because initAdapter uses mRecycler, which only the binder sets.
        ButterKnife.bind(this, view);
        initDialog();
        initAdapter();
    }
    @Override
    protected void fromNetGetData() {
        String ss = SharePreferenceUtil.getInstance(mContext).getString("tuijian");
        // The literal text "null" or an empty value shows 0; a stored "120" shows 120.
        if(TextUtils.equals("null",ss)||TextUtils.isEmpty(ss)){
            tvAccountJifen.setText("0");
        }else{
            tvAccountJifen.setText(ss);
        }
       // On first load page is still 1, so the list is replaced rather than appended.
       initData();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // 视图销毁后不再接收广播，避免访问已解绑的控件
        if (myBroad != null && getActivity() != null) {
            getActivity().unregisterReceiver(myBroad);
            myBroad = null;
        }
    }


    @OnClick(R.id.tv_duichong)
    @Override
    public void onClick(View v) {
        // Serves the bound duichong view and the two dialog buttons registered in initDialog,
        // telling them apart by view id.
        switch (v.getId()) {
            case R.id.tv_duichong:
                tvContent.setText("您选择佣金转出将不能继续参与佣金购物计划，确定立即转出吗？");
                payDialog.show();
                break;
            case R.id.tv_ok:
                //点击确定
                postTixian();
                // The dialog closes at once; the request's outcome arrives later as a toast.
                payDialog.dismiss();
                break;
            case R.id.tv_ll_cancel:
                //点击取消
                payDialog.dismiss();
                break;
            default:
                break;
        }
    }

    private Dialog payDialog;//支付弹窗
    private View view;
    private TextView tvNo, tbOk,tvContent;
    private void initDialog() {

        // Inflated with no parent because the Dialog supplies its own window.
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay, null);
        tvNo = (TextView) view.findViewById(R.id.tv_ll_cancel);//取消
        tbOk = (TextView) view.findViewById(R.id.tv_ok);//确定
        tvContent = ((TextView) view.findViewById(R.id.tv_content));
        tvNo.setOnClickListener(this);
        tbOk.setOnClickListener(this);
        payDialog = new Dialog(mContext, R.style.setpicture_dailog_style);
        payDialog.setContentView(view);
        // Outside touches don't close it, so only the two buttons do.
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }


    @Bind(R.id.tv_account_jifen)
    TextView tvAccountJifen;
    @Bind(R.id.tv_duichong)
    TextView tvDuichong;
    @Bind(R.id.base_recycler)
    IRecyclerView mRecycler;

    /**
     * 初始化列表
     */
    private void initAdapter() {
        // A single span makes the grid a one-column list.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();//加载更多
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
        // The adapter holds the same listData reference, so initData changing listData and calling
        // notifyDataSetChanged is what updates the screen.
        adapter = new KeYongAdapter(listData, mContext);
        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(adapter);
        adapterAnim.setFirstOnly(false);
        adapterAnim.setDuration(500);
        adapterAnim.setInterpolator(new OvershootInterpolator(.5f));
        mRecycler.setIAdapter(adapterAnim);
        mRecycler.setLoadMoreEnabled(true);  //开启上拉加载更多
        mRecycler.setRefreshEnabled(true);  //开启下拉刷新
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes initData's success path clear the list before adding the
                // first page.
                page = 1;
                initData();
                // The spinner stops after a fixed 1000 ms whether or not the request has finished;
                // the null check covers the view being unbound by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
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
                // Requests only while pages remain: with all=3 and page=3 nothing happens. all
                // starts at 1, so load-more does nothing until a response sets pagecount.
                if (page < all) {
                    page++;
                    initData();
                }
            }
        });
    }

    private LoadMoreFooterView loadMoreFooterView;
    private List<AllModel> listData = new ArrayList<>();
    private KeYongAdapter adapter;
    /**
     * page is the page last requested; all is the pagecount from the last successful response.
     */
    private int all = 1, page = 1;

    /**
     * 加载推荐积分列表
     */
    private void initData() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("type", "tjjf");
        // The page number goes out as "p", with type fixed to "tjjf".
        params.put("p", page);
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host +
                "Points/manager", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result);
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);

                        // Page 1 replaces the list; later pages append to it.
                        if (page == 1) {
                            listData.clear();
                        }
                        // all is updated before the items are parsed, so a response that fails
                        // partway through parsing has already changed the load-more limit.
                        all = object.getInt("pagecount");
                        JSONArray jsonArray = object.getJSONArray("info");
                        // Each info entry becomes one AllModel; a missing key throws and lands in
                        // the catch below.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject bean = jsonArray.getJSONObject(i);
                            AllModel model = new AllModel();
                            model.name = bean.getString("lg_desc");
                            model.price = bean.getString("lg_av_amount");
                            model.shijian=bean.getLong("lg_add_time");
                            model.style = bean.getString("lg_type");
                            listData.add(model);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(mContext, result);
                        // Undoes the load-more increment so the next load-more asks for the same
                        // page again; e.g. page 3 failing returns page to 2. Page 1 is never
                        // decremented.
                        if (page > 1) page--;
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                    if (page > 1) page--;

                }
            }
            @Override
            public void onLoadState(int state, String strError) {
                // Each state first hides loading; state 1 shows it again, and states 3 and 4 toast
                // the error and roll page back like the failure paths in onSuccess.
                showViewLoading(false);
                switch (state) {
                    case 1:
                        showViewLoading(true);
                        break;
                    case 2:
                        break;
                    case 3:
                        ToastUtils.showToast(mContext, strError);
                        if (page > 1) page--;
                        break;
                    case 4:
                        ToastUtils.showToast(mContext, strError);
                        if (page > 1) page--;
                        break;
                }
            }
        });
    }


/**
 * 对冲提现
 * */

    private void postTixian() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();

        // Only member_id is sent, as a GET request.
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestGet(ConstantUtil.host +
                "Haiqilai/lijiduihuan", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result);
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        // Shows the response's message field.
                        ToastUtils.showToast(mContext,object.getString("message"));
                        // Passes the same "yongjin" string that MyBroad's filter listens for; the
                        // created object isn't kept.
                        new GetAccountInfo(mContext,"yongjin","bb");
                    } else {
                        ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // Same state handling as initData but with no page to roll back.
                showViewLoading(false);
                switch (state) {
                    case 1:
                        showViewLoading(true);
                        break;
                    case 2:
                        break;
                    case 3:
                        ToastUtils.showToast(mContext, strError);
                        break;
                    case 4:
                        ToastUtils.showToast(mContext, strError);
                        break;
                }
            }
        });
    }

    private void register() {
        IntentFilter filter = new IntentFilter();
        // The receiver reacts only to the "yongjin" action.
        filter.addAction("yongjin");
        getActivity().registerReceiver(myBroad, filter);
    }

    public class MyBroad extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-reads the preference rather than the intent, with the same "null"/empty-to-0 rule
            // as fromNetGetData.
            String ss = SharePreferenceUtil.getInstance(mContext).getString("tuijian");
            if(TextUtils.equals("null",ss)||TextUtils.isEmpty(ss)){
                tvAccountJifen.setText("0");
            }else{
                tvAccountJifen.setText(ss);
            }
        }
    }


}
