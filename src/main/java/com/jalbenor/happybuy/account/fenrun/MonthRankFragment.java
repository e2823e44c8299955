/*
 * Shows a paged ranking list in a pull-to-refresh, load-more recycler, with a header that presents
 * the first three entries separately. onCreateView binds the recycler, then initAdapter builds the
 * header, adapter and listeners, then initNetData asks the server for page 1. Refresh resets page
 * to 1 and load-more advances it; both go through initNetData. Each response is checked against
 * the page that was current when it was sent. On page 1 the first three items fill the header
 * views and the rest go into the list shared with the adapter; later pages only append. Failed
 * pages are undone through rollBackPage.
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

public class MonthRankFragment extends Fragment {
    @Bind(R.id.i_recycler_fy)
    IRecyclerView mRecycler;

    /**
     * Taken from the recycler during setup and not read again in this class.
     */
    private LoadMoreFooterView loadMoreFooterView;

    /**
     * Holds the header view inflated by addHeadView; onCreateView keeps its own local view
     * instead.
     */
    private View view;

    /**
     * The adapter receives this same list object, so adding to it or clearing it followed by
     * notifyDataSetChanged is what changes the rows.
     */
    private List<AllModel> list=new ArrayList<>();
    private JiFenRankAdapter adapter;
    /**
     * page is the 1-based number of the page last requested; all is the page count reported by the
     * server. all starts at 1, so load-more does nothing until a successful response stores a
     * larger pagecount.
     */
    private int page=1;
    private int all=1;


    /**
     * Header widgets, filled by addHeadView and written by onSuccess when page 1 arrives.
     */
    private ImageView ivJin;
    private TextView tvOne;
    private TextView tvOneJifen;
    private ImageView ivYin;
    private TextView tvTwo;
    private TextView tvTwoJifen;
    private ImageView ivTong;
    private TextView tvThree;
    private TextView tvThreeJifen;
    private LinearLayout llOne;
    private LinearLayout llTwo;
    private LinearLayout llThree;

    /**
     * Hold the first, second and third entries of page 1, which appear only in the header and
     * never in list.
     */
    private AllModel jin=new AllModel();
    private AllModel yin=new AllModel();
    private AllModel tong=new AllModel();


    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public  MonthRankFragment (){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_month_rank, container,
                false);
        // Binding must come before initAdapter, because initAdapter dereferences mRecycler right
        // away.
        ButterKnife.bind(this,view);
        initAdapter();
        // The request runs after the adapter exists, so the response always has an adapter to
        // notify.
        initNetData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private View addHeadView(){
         // Inflated with a null parent; the lookups below keep the header widgets in fields so
         // later responses can write to them.
         view= LayoutInflater.from(getActivity()).inflate(R.layout.item_rank_head,null);
        ivJin= (ImageView)view.findViewById(R.id.iv_jin);
        tvOne= (TextView)view.findViewById(R.id.tv_one_name);
        tvOneJifen= (TextView)view.findViewById(R.id.tv_one_jifen);
        ivYin= (ImageView)view.findViewById(R.id.iv_yin);
        tvTwo= (TextView)view.findViewById(R.id.tv_two_name);
        tvTwoJifen= (TextView)view.findViewById(R.id.tv_two_jifen);
        ivTong=(ImageView)view.findViewById(R.id.iv_tong);
        tvThree=(TextView)view.findViewById(R.id.tv_three_name);
        tvThreeJifen=(TextView)view.findViewById(R.id.tv_three_jifen);
        llOne= (LinearLayout)view.findViewById(R.id.ll_one);
        llTwo= (LinearLayout)view.findViewById(R.id.ll_two);
        llThree= (LinearLayout)view.findViewById(R.id.ll_three);

        return view;
    }
    private void initAdapter() {
        // The header goes in before the adapter is set and stays in front of the list rows.
        mRecycler.addHeaderView(addHeadView());
        //设置布局管理器
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        mRecycler.setBackgroundResource(R.color.trans);
        //设置加载更多属性的底部View对象
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        // Rows slide in from the left, and adds and removals each take 500 ms.
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);

        adapter=new JiFenRankAdapter(list,getActivity());

        mRecycler.setIAdapter(adapter);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * @param recyclerView The RecyclerView which scrolled.
             * @param dx           The amount of horizontal scroll.
             * @param dy           The amount of vertical scroll.
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mRecycler.setLoadMoreEnabled(true);
        mRecycler.setRefreshEnabled(true);


        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            /**
             * Reloads the first page and stops the refresh indicator after a delay.
             */
            @Override
            public void onRefresh() {
                // Going back to page 1 means the response clears list and refills the header
                // instead of appending.
                page=1;
                initNetData();
                // The spinner stops after a fixed 1000 ms, whether or not the response has come
                // back yet.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment's view may be destroyed within that second, and unbind then
                        // sets mRecycler to null.
                        if (mRecycler != null) {
                            mRecycler.setRefreshing(false);
                        }
                    }
                },1000);
            }
        });

        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With pagecount 4 and page 2, page becomes 3 and page 3 is requested; once page
                // equals all, scrolling to the end requests nothing.
                if(page<all){
                    page=page+1;
                    initNetData();
                }
            }
        });
    }
    /*
    获取网络数据
     */
    private void initNetData(){
        // Captures the page this request is for, so the callbacks can tell whether a newer refresh
        // or load-more has changed page since.
        final int reqPage=page;
        Map<String,Object> params=new HashMap<>();
        // The member id is read from shared preferences under the key uId; p is the page number.
        params.put("member_id",SharePreferenceUtil.getInstance(getActivity()).getString("uId"));
        params.put("type","2");
        params.put("p",page);
        DyXUtilsUtil.getInstance(getActivity())
                .setLog(true)
                .requestGet(ConstantUtil.host+"Points/InviteILog",params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        // After the fragment is detached there is no activity for Glide or toasts,
                        // so the response is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            Log.i("sun","订单=="+result);
                            // Drops a stale response: if page 3 was requested but a refresh has
                            // since reset page to 1, the page-3 result would otherwise be appended
                            // to the fresh list.
                            if (reqPage != page) {
                                return;
                            }
                            // Only an rtnMsg of "1" is parsed; any other value undoes the page
                            // advance.
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result);
                                // Clearing only on page 1 makes a refresh replace the list, while
                                // later pages add to it.
                                if(page==1){
                                    list.clear();
                                }
                                // Updates the page limit that onLoadMore compares against.
                                all=object.getInt("pagecount");
                                AllModel allModel=null;
                                JSONArray js=object.getJSONArray("info");
                                for (int i = 0; i < js.length(); i++) {
                                    JSONObject bean=js.getJSONObject(i);
                                    // on the first page the top three entries fill the header
                                    if(page==1){
                                        if(i==0){

                                            jin.name=bean.getString("shuaka_member_name");
                                            jin.id=bean.getString("shuaka_member_id");
                                            // The time field receives member_truename, not a time
                                            // value.
                                            jin.time=bean.getString("member_truename");
                                            jin.price=bean.getString("money");
                                            jin.path=bean.getString("member_avatar");

                                            // The name passes through StringSubUtil.changStrPass
                                            // and the money through MathDoubleUtil.formatString
                                            // before either is shown.
                                            tvOne.setText(StringSubUtil.changStrPass(jin.name));
                                            tvOneJifen.setText(MathDoubleUtil.formatString(jin.price));
                                            // With an empty avatar path no load is started and the
                                            // image view keeps its current content; if a load
                                            // fails, the xiaotx image is shown, cropped by
                                            // GlideCircleImageView like a loaded avatar.
                                            if(!TextUtils.isEmpty(jin.path)){
                                                Glide.with(getActivity()).load(jin.path).error(R.mipmap.xiaotx).
                                                        bitmapTransform(new GlideCircleImageView(getActivity()))
                                                        .into(ivJin);
                                            }
                                        }else if(i==1){
                                            yin.name=bean.getString("shuaka_member_name");
                                            yin.id=bean.getString("shuaka_member_id");
                                            yin.time=bean.getString("member_truename");
                                            yin.price=bean.getString("money");
                                            yin.path=bean.getString("member_avatar");

                                            tvTwo.setText(StringSubUtil.changStrPass(yin.name));
                                            tvTwoJifen.setText(MathDoubleUtil.formatString(yin.price));
                                            if(!TextUtils.isEmpty(yin.path)){
                                                Glide.with(getActivity()).load(yin.path).error(R.mipmap.xiaotx).
                                                        bitmapTransform(new GlideCircleImageView(getActivity()))
                                                        .into(ivYin);
                                            }
                                        }else if(i==2){
                                            tong.name=bean.getString("shuaka_member_name");
                                            tong.id=bean.getString("shuaka_member_id");
                                            tong.time=bean.getString("member_truename");
                                            tong.price=bean.getString("money");
                                            tong.path=bean.getString("member_avatar");

                                            tvThree.setText(StringSubUtil.changStrPass(tong.name));
                                            tvThreeJifen.setText(MathDoubleUtil.formatString(tong.price));
                                            if(!TextUtils.isEmpty(tong.path)){
                                                Glide.with(getActivity()).load(tong.path).error(R.mipmap.xiaotx).
                                                        bitmapTransform(new GlideCircleImageView(getActivity()))
                                                        .into(ivTong);
                                            }
                                        }else {
                                            allModel=new AllModel();
                                            allModel.name=bean.getString("shuaka_member_name");
                                            allModel.id=bean.getString("shuaka_member_id");
                                            allModel.time=bean.getString("member_truename");
                                            allModel.price=bean.getString("money");
                                            allModel.path=bean.getString("member_avatar");
                                            list.add(allModel);

                                        }
                                    }else {
                                        // Items from page 2 onward are all added as rows; none of
                                        // them goes to the header.
                                        allModel=new AllModel();
                                        allModel.name=bean.getString("shuaka_member_name");
                                        allModel.id=bean.getString("shuaka_member_id");
                                        allModel.time=bean.getString("member_truename");
                                        allModel.price=bean.getString("money");
                                        allModel.path=bean.getString("member_avatar");
                                        list.add(allModel);

                                    }

                                }
                                // A full refresh is used because page 1 can both clear and refill
                                // list in the same response.
                                adapter.notifyDataSetChanged();
                            }else {
                                rollBackPage(reqPage);
                            }

                        }catch (Exception e){
                            Log.i("sun","异常=="+e);
                            ToastUtils.showToast(getActivity(), "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String strError) {

                        // States 3 and 4 undo the page advance and show the error text; states 1
                        // and 2 do nothing here.
                        switch (state){
                            case 1:
                                break;
                            case 2:
                                break;
                            case 4:
                                rollBackPage(reqPage);
                                ToastUtils.showToast(getActivity(),strError);

                                break;
                            case 3:
                                rollBackPage(reqPage);
                                ToastUtils.showToast(getActivity(),strError);
                                break;
                        }
                    }
                });
    }

    /**
     * Steps page back only if this failed request is still the current one and is past page 1. For
     * example, if page 3 fails while page is 3, page becomes 2 and the next load-more asks for
     * page 3 again. If a refresh has already set page to 1, nothing changes.
     */
    private void rollBackPage(int reqPage){
        if(reqPage==page && reqPage>1){
            page=reqPage-1;
        }
    }


}
