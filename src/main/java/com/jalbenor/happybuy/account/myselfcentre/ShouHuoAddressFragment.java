/*
 * Shows the member's shipping addresses in a paged, pull-to-refresh list. The user can delete or
 * edit an address, add a new one, or, when the screen is opened for picking, send one back to the
 * calling activity. The id argument read in titleBarSet sets the mode: the value 222 marks
 * picking, and it is copied into every row model. getAddress fills the shared list page by page
 * using mPageNo and the page count all. deleteAddress removes one entry from that list after the
 * server confirms, and both methods then refresh the adapter built in recyclerSet.
 */
package com.jalbenor.happybuy.account.myselfcentre;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.adapter.ShouHuoAddressAdapter;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.OnViewClickedListener;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;
import com.galdetra.applib.recycler.refreshi.OnLoadMoreListener;
import com.galdetra.applib.recycler.refreshi.OnRefreshListener;
import com.galdetra.applib.recycler.refreshi.widget.footer.LoadMoreFooterView;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBaseRecyclerPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShouHuoAddressFragment extends DyBaseRecyclerPager {
    private ShouHuoAddressAdapter adapter;
    private List<AllModel> list;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Page that getAddress requests next; 1 means the reply replaces the list instead of extending
     * it.
     */
    private int mPageNo = 1;
    /**
     * Page count from the last successful reply; because it starts at 1, load-more fetches nothing
     * before the first reply has arrived.
     */
    private int all = 1;
    private String sdid="0";//222为选择点击地址传值
    @Override
    protected View titleBarSet() {
        // sdid keeps its default 0 when there are no arguments; if the arguments have no id,
        // Bundle.getString gives null, which is still unequal to 222.
        if(getArguments()!=null) {
            sdid = getArguments().getString("id");
        }
        // The list is created here, and recyclerSet hands it to the adapter, so this method must
        // run before recyclerSet; getAddress and deleteAddress change this same list in place.
        list = new ArrayList<>();
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("收货地址");
        titleText.setTxtTitleEdtR(0, "新增");
        titleText.setShowIcon(true, true, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back){
                    if (pageClickListener != null) {
                        // In pick mode, back returns result code 1001 with an empty intent, which
                        // differs from the result code 10 used when a row is picked.
                        if(TextUtils.equals("222",sdid)) {
                            Intent intent = new Intent();
                            getActivity().setResult(1001, intent);
                            getActivity().finish();
                        }else{
                            pageClickListener.operate(0, "收货地址");
                        }
                    }else{
                        getActivity().finish();
                    }
                }else if (btv.getId() == R.id.title_bar_edt) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "新增");
                    }else{
                        getActivity().finish();
                    }
                }
            }
        });
        return titleText;
    }

    @Override
    protected View headView(ViewGroup parent) {
        return null;
    }

    @Override
    protected void recyclerSet(IRecyclerView recycler) {
        // A one-column grid lays the addresses out as a single vertical list.
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView = (LoadMoreFooterView) recycler.getLoadMoreFooterView();
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so getAddress replaces the list; the spinner stops
                // after a fixed second whether or not the reply has come.
                mPageNo = 1;
                getAddress();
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
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                // Example with pagecount 3: after the first page, two load-more events fetch pages
                // 2 and 3. A third finds mPageNo equal to all and only marks the footer as the end
                // after a second.
                if (mPageNo < all) {
                    mPageNo = mPageNo + 1;
                    getAddress();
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

        adapter = new ShouHuoAddressAdapter(list, mContext);
        adapter.setOnViewClickedlistener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View view) {
                // The row model is taken from the same list the adapter shows, so position indexes
                // it directly.
                final AllModel allModel = list.get(position);
                switch (view.getId()) {
                    case R.id.rl_delete:
                        deleteAddress(allModel.id);
                        break;
                    case R.id.rl_bianji:
                        if (pageClickListener != null) {
                            // Edit uses the same host route as the add button but passes the
                            // address id where the add button passes 0; Integer.parseInt throws if
                            // the id is not a whole number.
                            pageClickListener.operate(Integer.parseInt(allModel.id),"新增");
                        }
                        break;
                    case R.id.ll_item:
                        // In pick mode the chosen model is returned as a Serializable under model,
                        // inside a bundle extra named bundle, with result code 10; outside pick
                        // mode a row tap does nothing.
                        if(TextUtils.equals("222",sdid)) {
                            Intent intent=new Intent();
                            Bundle bun=new Bundle();
                            bun.putSerializable("model",allModel);
                            intent.putExtra("bundle",bun);
                            getActivity().setResult(10,intent);
                            getActivity().finish();
                        }
                        break;
                }
            }
        });
        mRecycler.setIAdapter(adapter);
        // Both gestures are switched on only after the listeners and the adapter are in place.
        mRecycler.setLoadMoreEnabled(true);
        mRecycler.setRefreshEnabled(true);

    }

    @Override
    protected void fromNetGetData() {
        // The first load fetches page 1, the initial value of mPageNo.
        getAddress();
    }

    private void getAddress() {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        // The page number is sent as p; the reply's pagecount updates all for later load-more
        // checks.
        params.put("p", mPageNo);
        DyXUtilsUtil.getInstance(mContext)
                .setLog(true)
                .requestPost(ConstantUtil.host + "Address/index", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result);
                                all = object.getInt("pagecount");
                                // Only page 1 clears the list, so later pages are appended after
                                // what is already shown.
                                if (mPageNo == 1) {
                                    list.clear();
                                }
                                JSONArray js = object.getJSONArray("info");
                                for (int i = 0; i < js.length(); i++) {
                                    JSONObject bean = js.getJSONObject(i);
                                    AllModel allModel = new AllModel();
                                    allModel.name = bean.getString("realname");
                                    allModel.id = bean.getString("id");
                                    // The shown address joins city_info and address with no
                                    // separator; is_default, phone and the mode flag are stored in
                                    // the num, price and pinglun fields of AllModel.
                                    allModel.address = bean.getString("city_info") + bean.getString("address");
                                    allModel.num = bean.getString("is_default");
                                    allModel.price = bean.getString("phone");
                                    allModel.pinglun = sdid;
                                    list.add(allModel);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // Any reply other than 1 shows the empty view with the add prompt
                                // and leaves the list as it was, even for page 1.
                                showEmptyView(true, "请点击“新增”，添加收货地址");
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(mContext, "网络故障101");
                        }

                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        // Loading is hidden for every state and shown again only for state 1;
                        // states 3 and 4 toast the error text.
                        showViewLoading(false);
                        if (state == 1) {
                            //在此判断开启Loading页面
                            showViewLoading(true);
                        } else if (state == 4
                                || state == 3) {
                            //返回值与协议不一致;联网异常
                            ToastUtils.showToast(mContext, strError);

                        }
                    }
                });
    }

    private void deleteAddress(final String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("id", id);
        DyXUtilsUtil.getInstance(mContext)
                .setLog(true)
                .requestPost(ConstantUtil.host + "Address/address_del", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            if (TextUtils.equals("1", rtnMsg)) {
                                // Only the first entry with a matching id is removed, and the loop
                                // stops there; if none matches, the list is unchanged but still
                                // refreshed.
                                for (int i = 0; i < list.size(); i++) {
                                    if (TextUtils.equals(id, list.get(i).id)) {
                                        list.remove(i);
                                        break;
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                // The row is already removed before the reply is parsed, so a
                                // message that fails to parse shows the generic network toast
                                // after the removal.
                                JSONObject object = new JSONObject(result);
                                ToastUtils.showToast(mContext, object.getString("message"));
                            } else {
                                ToastUtils.showToast(mContext, result);
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(mContext, "网络故障101");
                        }

                    }
                    @Override
                    public void onLoadState(int state, String strError) {
                        showViewLoading(false);
                        if (state == 1) {
                            //在此判断开启Loading页面
                            showViewLoading(true);
                        } else if (state == 4
                                || state == 3) {
                            //返回值与协议不一致;联网异常
                            ToastUtils.showToast(mContext, strError);

                        }
                    }
                });
    }
}
