/*
 * Shows a paged list of the user's point sale records inside a DyBasePager screen, under a header
 * amount read from shared preferences. The overrides supply the title bar, layout, view setup and
 * data load. fromNetGetData fetches records over HTTP, parses the JSON info array into AllModel
 * rows and refreshes the animated recycler adapter. A receiver registered while the title bar is
 * built rereads the stored amount on each refreshAccountInfo broadcast and is unregistered in
 * onDestroyView. Back and row taps are reported through pageClickListener with code 0 and a label.
 */
package com.jalbenor.happybuy.account.managerJifen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.adapter.ManageJiFenAdapter;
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
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManageOutFragment extends DyBasePager {

    @Bind(R.id.base_recycler)
    IRecyclerView mRecycler;
    @Bind(R.id.rl_chexiao)
    RelativeLayout rlChexiao;
    @Bind(R.id.tv_daishou_jifen)
    TextView tvDaishouJifen;
    /**
     * Shared with the adapter by reference. initData clears it only when page is 1 and otherwise
     * appends to it.
     */
    private List<AllModel> listData=new ArrayList<>();
    /**
     * page is the 1-based page last requested. Load-more advances it only while it is below all.
     */
    private int page=1;
    private int all=1;
    private ManageJiFenAdapter adapter;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Non-null means the receiver is currently registered on the host activity.
     */
    private ManageOutFragment.MyBroadCast myBroadCast;

    @Override
    protected View titleBarSet() {
        // Drops a receiver left from an earlier call, so rebuilding the title bar never leaves two
        // receivers registered.
        if(myBroadCast!=null){
            getActivity().unregisterReceiver(myBroadCast);
        }
        myBroadCast = new MyBroadCast();
        register();
        DyTitleText dyTitleText =new DyTitleText(mContext);
        dyTitleText.setTitleBgColor(R.drawable.shape_gradient_red_title,true);
        dyTitleText.setTxtTitleName("出售管理");
        dyTitleText.setShowIcon(true,false,false);
        dyTitleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back,"  返回");
        dyTitleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View view) {
                // Only the back icon is reported, as operation 0 with this screen's title as the
                // label.
                if(view.getId()==R.id.title_bar_back){
                    if(pageClickListener!=null){
                        pageClickListener.operate(0,"出售管理");
                    }
                }
            }
        });
        return dyTitleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_manage_out;
    }

    @Override
    protected void onCreateViewContent(View view) {

        ButterKnife.bind(this, view);
        // Shows the stored keyong value at once. MyBroadCast rereads the same key when the amount
        // changes.
        tvDaishouJifen.setText(SharePreferenceUtil.getInstance(mContext).getString("keyong"));
        initAdapter();
    }

    @Override
    protected void fromNetGetData() {
        initData();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super and nulls the field, so a later titleBarSet will not unregister
        // it a second time. unbind runs last and nulls the bound views, which MyBroadCast checks.
        if(myBroadCast!=null){
            getActivity().unregisterReceiver(myBroadCast);
            myBroadCast=null;
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.rl_chexiao)
    public void onViewClicked() {
        if(pageClickListener!=null){
            pageClickListener.operate(0,"撤销");
        }
    }
    private void initAdapter() {
        // A one-column grid lays the items out as a plain vertical list.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);

        // 添加adapter
        adapter = new ManageJiFenAdapter(listData, mContext);

        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(adapter);
        // Passing false animates an item each time it is bound, not only on its first appearance.
        adapterAnim.setFirstOnly(false);
        adapterAnim.setDuration(500);
        adapterAnim.setInterpolator(new OvershootInterpolator(.5f));
        mRecycler.setIAdapter(adapterAnim);
        mRecycler.setLoadMoreEnabled(true);
        // Pull-to-refresh is off, so the refresh listener below only runs if it is enabled
        // elsewhere.
        mRecycler.setRefreshEnabled(false);
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page=1;
                initData();
            }
        });
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with page 1 and all 1 nothing is requested. With all 3, successive
                // calls request pages 2 and 3 and then stop.
                if(page<all){
                    page++;
                    initData();
                }

            }

        });
    }

    private void initData(){
        // Shows the loading view before the GET. onLoadState hides it again once the request
        // settles.
        showViewLoading(true);
        Map<String,Object> params=new HashMap<>();
        params.put("member_id",SharePreferenceUtil.getInstance(mContext).getString("uId"));
        DyXUtilsUtil.getInstance(mContext)
                .setLog(true).requestGet(ConstantUtil.host+"Withdraw/sell_points_lists", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try{
                    Log.i("sun","订单=="+result);
                    // An rtnMsg of 1 marks success. Any other value shows the raw result text as a
                    // toast.
                    if(TextUtils.equals("1",rtnMsg)){
                        JSONObject object=new JSONObject(result);
                        // Page 1 replaces the rows, while later pages append to them.
                        if(page==1){
                            listData.clear();
                        }
                        JSONArray js=object.getJSONArray("info");
                        for(int i=0;i<js.length();i++){
                            JSONObject bean=js.getJSONObject(i);

                            AllModel model=new AllModel();
                            model.name=bean.getString("pdc_buy_name");
                            model.price=bean.getString("pdc_amount");
                            // A missing or non-numeric field throws here, and the catch below
                            // reports it only as a generic network-error toast.
                            model.shijian=bean.getLong("pdc_add_time");
                            model.style=bean.getString("pdc_payment_state");
                            listData.add(model);
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        ToastUtils.showToast(mContext,result);
                    }
                }catch (Exception e){
                    Log.i("sun","异常=="+e);
                    ToastUtils.showToast(mContext,"网络故障101");
                }

            }

            @Override
            public void onLoadState(int state, String strError) {
                // Loading is hidden first and shown again only for state 1. States 3 and 4 toast
                // strError, and any other state just leaves it hidden.
                showViewLoading(false);
                if(state==1){
                    showViewLoading(true);
                }else if(state==4 || state==3){
                    ToastUtils.showToast(mContext,strError);
                }
            }
        });
    }
    /**
     * Rereads the keyong preference into the amount text on each broadcast. The intent's extras
     * are not read.
     */
    public class MyBroadCast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // the receiver may fire while the view is not bound
            if(tvDaishouJifen==null){
                return;
            }
            tvDaishouJifen.setText(SharePreferenceUtil.getInstance(mContext).getString("keyong"));
        }
    }
    /**
     * 注册广播
     */
    private void register(){
        // The receiver is registered on the host activity for the refreshAccountInfo action. It
        // stays registered until onDestroyView or the next titleBarSet removes it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refreshAccountInfo");
        getActivity().registerReceiver(
                myBroadCast, intentFilter);
    }
}
