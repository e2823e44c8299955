/*
 * Shows a paged list of the member's transaction records, filtered by a record type picked from a
 * drop-down popup. titleBarSet builds the popup and title bar, and recyclerSet wires the
 * RecyclerView to TrsnsAdapter over listData. The first load, pull-to-refresh, load-more and a
 * popup pick all go through getRecoder. getRecoder posts the member id, page number and optional
 * type to Moneylog/index, parses the reply into listData and stores pagecount in all. The
 * callbacks share page, all, tt and seq: page and all bound load-more, tt keeps the chosen type
 * across refreshes, and seq lets only the newest request apply its reply.
 */
package com.jalbenor.happybuy.account.transrecoder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.util.ToastUtils;
import com.jalbenor.happybuy.view.MyPop;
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

import dy.android.base.DyBaseRecyclerPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransRecoderFragment extends DyBaseRecyclerPager {
    /**
     * The same list object is handed to TrsnsAdapter, so clearing or adding here and then
     * notifying the adapter changes what the recycler shows.
     */
    private List<AllModel> listData = new ArrayList<>();
    private LoadMoreFooterView loadMoreFooterView;
    private TrsnsAdapter adapter;
    /**
     * Sent as "p". It is reset to 1 by the first load, refresh and a filter pick, raised by
     * load-more, and stepped back when a later page fails.
     */
    private int page = 1;//默认请求页面
    /**
     * Taken from the latest reply's pagecount. Load-more only requests while page < all, so with
     * all 3 and page 3 nothing is sent.
     */
    private int all = 1;
    private List<AllModel> list = new ArrayList<>();
    private View sheng;
    private ListView lvsheng;
    private MyAdapter shengAdapter;
    private MyPop myPop;
    private int width;
    /**
     * Type id of the last popup pick, reused by refresh and load-more. It is null until a pick is
     * made, or after picking the first entry, which means no type filter.
     */
    private String tt;
    /**
     * Number of the latest records request. Replies from older requests are ignored.
     */
    private int seq;

    @Override
    protected View titleBarSet() {
        // initPop runs first so myPop exists before the title bar's edit button can show it.
        initPop();
        WindowManager wm = (WindowManager) this.getContext()
                .getSystemService(getContext().WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        final DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("交易记录");
        titleText.setTxtTitleEdtR(0, "记录类别");
        titleText.setShowIcon(true, true, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // Back is passed to the host through pageClickListener when one is set; the edit
                // button drops the type popup under the title.
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "交易记录");
                    }
                }
                if (btv.getId() == R.id.title_bar_edt){
                    myPop.showAsDropDown(titleText,width,0);
                }
            }
        });
        return titleText;
    }

    @Override
    protected View headView(ViewGroup mRecyclerView) {
        return null;
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {


        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);


        // The list starts empty, so the adapter shows its single placeholder row until the first
        // reply arrives.
        listData.clear();
        adapter = new TrsnsAdapter(listData, mContext);
        // The recycler is given the animation wrapper, but data changes are still notified on the
        // inner TrsnsAdapter.
        AnimationAdapter animationAdapter = new SlideInLeftAnimationAdapter(adapter);
        animationAdapter.setFirstOnly(false);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(.5f));
        mRecycler.setIAdapter(animationAdapter);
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

                // Refresh restarts at page 1 with the current filter tt; getRecoder clears the old
                // rows first.
                page = 1;
                getRecoder(tt);
            }
        });
        //加载更多
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Stops load-more at the last page the server reported.
                if (page < all) {
                    page++;
                    getRecoder(tt);
                }
            }
        });
    }

    @Override
    protected void fromNetGetData() {
        page = 1;
        getRecoder(tt);

    }


    private void getRecoder(String type) {
        // For a first-page request the old rows are dropped at once, so rows of a previous filter
        // are not shown while the request runs.
        if (page == 1) {
            listData.clear();
            adapter.notifyDataSetChanged();
        }
        showViewLoading(true);
        // Each call takes a new number, and the callbacks compare it with seq. A slower reply to
        // an earlier call, such as page 1 of the previous filter, then neither fills the list nor
        // moves page.
        final int mySeq = ++seq;
        // Keeps the page this request asked for, because page can change before the reply arrives.
        final int reqPage = page;

        Map<String, Object> map = new HashMap<>();
        map.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        map.put("p", page);
        // The first popup entry has a null id, so no type parameter is sent and records of every
        // type come back.
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }

        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Moneylog/index", map, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                if (mySeq != seq) {
                    return;
                }
                try {
                    // rtnMsg "1" marks a successful reply. Any other value leaves the list alone
                    // and shows result as a toast.
                    if (TextUtils.equals("1", rtnMsg)) {
                        if (page == 1) {
                            listData.clear();
                        }
                        JSONObject jresult=new JSONObject(result);
                        all=jresult.getInt("pagecount");
                        JSONArray jsonArray=jresult.getJSONArray("info");
                        // Each info element becomes one AllModel: lg_add_time as a long, lg_desc,
                        // lg_av_amount, and lg_type, which the adapter uses to pick the amount
                        // color. A missing key throws and ends in the catch below.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            AllModel allModel = new AllModel();
                            allModel.shijian=jsonObject.getLong("lg_add_time");
                            allModel.name=jsonObject.getString("lg_desc");
                            allModel.price=jsonObject.getString("lg_av_amount");
                            allModel.style=jsonObject.getString("lg_type");
                            listData.add(allModel);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A failed later page steps page back so the next load-more asks for it
                        // again. For example, load-more moved page from 2 to 3 and the reply was
                        // not "1", so page returns to 2.
                        if (reqPage > 1) {
                            page = reqPage - 1;
                        }
                        ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    // Any parse error, such as a missing key or a non-JSON result, is logged and
                    // shown as a generic toast.
                    Log.i("TransRecoder","异常=="+e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int i, String s) {
                // The loading view is hidden on every state change and shown again only for state
                // 1.
                showViewLoading(false);
                switch (i) {
                    case 1:
                        showViewLoading(true);
                        break;
                    case 4:
                    case 3:
                        // States 3 and 4 roll page back like a failed reply, but only while this
                        // is still the newest request, so an older request that fails cannot undo
                        // the page of a newer one.
                        if (mySeq == seq && reqPage > 1) {
                            page = reqPage - 1;
                        }
                        ToastUtils.showToast(mContext, s);
                        break;
                }
            }
        });
    }
    private void initPop(){
        list.clear();
        // Each entry holds a display name and the id sent as type. Only the first entry has a null
        // id.
        list.add(new AllModel("全部", null, null, false, null));
        list.add(new AllModel("收款记录", "shoukuan_log", null, false, null));
        list.add(new AllModel("消费记录", "xiaofei_log", null, false, null));
        list.add(new AllModel("佣金记录", "yongjin_log", null, false, null));
        list.add(new AllModel("充值记录", "chongzhi_log", null, false, null));
        list.add(new AllModel("提现记录", "tixian_log", null, false, null));
        list.add(new AllModel("分润记录", "fenrun_log", null, false, null));
        sheng = LayoutInflater.from(getActivity()).inflate(R.layout.listvew_dialog, null);
        lvsheng = (ListView) sheng.findViewById(R.id.lv_grade);
        shengAdapter = new MyAdapter(list);
        lvsheng.setAdapter(shengAdapter);
        lvsheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pick is stored in tt so later refreshes and load-mores keep it, then the
                // popup closes and the list reloads from page 1.
                AllModel areaBean=list.get(position);
                tt = areaBean.id;
                myPop.dismiss();
                page = 1;
                getRecoder(areaBean.id);
            }
        });
        sheng.setPadding(20,20,20,20);

        myPop = new MyPop(sheng, 400, 800, true);
        myPop.setTouchable(true);
        myPop.setOutsideTouchable(true);//设置能够点击外围让popwindow消失
        myPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray_stroke_white_soild));



    }

    /**
     * Adapter for the popup's ListView. Each entry gets one item_grade row that shows its name.
     */
    public class MyAdapter extends BaseAdapter
    {

        List<AllModel> list;
        public MyAdapter(List<AllModel> list) {
            super();
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A convertView passed back by the ListView is reused with the ViewHolder kept in its
            // tag, so only new rows are inflated.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_grade, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }
            else
            {
                vh = (ViewHolder) convertView.getTag();
            }
            AllModel bean = list.get(position);
            vh.tvGrade.setText(bean.name);

            return convertView;
        }
        /**
         * Holds the row's text view. ButterKnife.bind fills tvGrade through
         * TransRecoderFragment$MyAdapter$ViewHolder$$ViewBinder.
         */
        class ViewHolder
        {
            @Bind(R.id.tv_grade)
            TextView tvGrade;
            ViewHolder(View view)
            {
                ButterKnife.bind(this,view);
            }
        }
    }

}
