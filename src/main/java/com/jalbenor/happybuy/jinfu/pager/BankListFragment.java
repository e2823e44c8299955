/*
 * Lists the member's bank cards in a refreshable recycler and, once the user confirms a card,
 * registers that card for a payment. fromNetGetData loads the stored uId and fetches the card
 * list. A refresh reloads page one, and load-more only advances while mPageNo is below pageData.
 * The money and tongId arguments read in recyclerSet are kept in dataMoney and dataTid, and they
 * are sent with the chosen card id to the register endpoint. Depending on that reply, the host
 * activity is replaced by a pay-code screen, the pager listener receives code 301 or 202, or a
 * toast shows the message.
 */
package com.jalbenor.happybuy.jinfu.pager;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccounGradeThreeActivity;
import com.jalbenor.happybuy.account.adapter.BankListAdapter;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.jinfu.JinFuPayCodeActivity;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.OnAdapterListener;
import com.jalbenor.happybuy.util.OnViewClickedListener;
import com.jalbenor.happybuy.view.WinConfirmDialog;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;
import com.galdetra.applib.recycler.refreshi.OnLoadMoreListener;
import com.galdetra.applib.recycler.refreshi.OnRefreshListener;
import com.galdetra.applib.recycler.refreshi.widget.footer.LoadMoreFooterView;
import com.galdetra.applib.util.NetStateUtils;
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
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BankListFragment extends DyBaseRecyclerPager {
    private BankListAdapter mAdapter;// 适配器
    private List<AllModel> listData = new ArrayList<AllModel>();//全部条目数据
    private LoadMoreFooterView loadMoreFooterView;

    /**
     * Current page number. It is reset to 1 on refresh, and a page-1 reply replaces listData
     * instead of appending to it.
     */
    private int mPageNo = 1;
    private int pageData = 1;
    /**
     * Member id read from shared preferences in fromNetGetData. While it is empty, both
     * initDataNet and initDataNetSubmit return without doing anything.
     */
    private String dataUid;
    /**
     * Channel id and amount taken from the fragment arguments. initDataNetSubmit refuses to send
     * if either of them is empty.
     */
    private String dataTid;
    private String dataMoney;

    @Override
    protected View titleBarSet() {
        final DyTitleText bar = new DyTitleText(mContext);
        bar.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        bar.setTxtTitleName("银行卡");
        bar.setTitleEdtName("添加");
        bar.setShowIcon(true, true, false);
        bar.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        bar.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {//判断pager跳转
                        pageClickListener.operate(0, null);
                    } else {//非pager Activity
                        getActivity().finish();
                    }
                }
                //右侧文字点击事件
                if (btv.getId() == R.id.title_bar_edt) {
                    Intent bank = new Intent(getActivity(), AccounGradeThreeActivity.class);
                    bank.putExtra("name", "添加银行卡");
                    startActivity(bank);
                }
            }
        });
        return bar;
    }

    @Override
    protected View headView(ViewGroup view) {
        return null;
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
        //receive
        if (getArguments() != null) {
            // Read once when the recycler is set up. Without arguments both fields stay null, and
            // any later submit stops at the 信息丢失 toast.
            dataMoney = getArguments().getString("money");
            dataTid = getArguments().getString("tongId");
        }

        //layoutManager
        GridLayoutManager mManager = new GridLayoutManager(getActivity(), 1);
        bRecycler.setLayoutManager(mManager);
        // Kept so the refresh and load-more callbacks can switch the footer state.
        loadMoreFooterView = (LoadMoreFooterView) bRecycler.getLoadMoreFooterView();

        //recyclerView刷新数据事件
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {//接口响应转圈效果
                // A refresh always restarts at page 1, so the reply clears listData before adding
                // items.
                mPageNo = 1;
                initDataNet();
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                // The spinner is stopped after a fixed 1000 ms, not when the request finishes. It
                // can therefore stop before or after the list updates.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecycler.setRefreshing(false);
                    }
                }, 1000);
            }
        });

        //recyclerView加载更多的时候触发
        bRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                // Example: with pageData at 1 and mPageNo at 1, the comparison is false, so no
                // request is made and the footer turns to THE_END after one second.
                if (mPageNo < pageData) {
                    mPageNo++;
                    initDataNet();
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

        // listData is only cleared and appended, never reassigned. The reference passed here
        // therefore stays the one that initDataNet fills.
        mAdapter = new BankListAdapter(listData, mContext);
        //适配器条目点击事件
        mAdapter.setOnViewClickedlistener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int btv, View v2) {
                try {
                    String strBankId = listData.get(btv).id;
                    String strNumber = listData.get(btv).name;
                    // A card with no id is not offered for submission.
                    if (TextUtils.isEmpty(strBankId))
                        return;
                    //提示框
                    final WinConfirmDialog winExit = new WinConfirmDialog(mContext, "使用" + strNumber + "?");
                    winExit.setOnOperateListener(new OnAdapterListener() {
                        @Override
                        public void click(View v, int y, String b) {
                            // Submits only from the dialog's confirm callback, using the id
                            // captured when the item was tapped.
                            initDataNetSubmit(strBankId);
                        }
                    });
                    winExit.show();
                } catch (Exception e) {
                }
            }
        });
        super.recyclerSetAnim(mAdapter);

        //滑动监听
        bRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        bRecycler.setLoadMoreEnabled(true);
        bRecycler.setRefreshEnabled(true);
    }


    /**
     * 请求第一页数据
     */
    @Override
    protected void fromNetGetData() {
        // The member id is loaded here before the first request, because initDataNet does nothing
        // while it is empty.
        dataUid = SharePreferenceUtil.getInstance(getActivity()).getString("uId");
        initDataNet();
    }

    //初始化接口数据
    private void initDataNet() {
        if (!TextUtils.isEmpty(dataUid)) {
            Map<String, Object> params = new HashMap<>();
            params.put("member_id", dataUid);
            DyXUtilsUtil.getInstance(getActivity())
                    .setLog(false)
                    .requestPost(ConstantUtil.host + "Jinfu/member_banks", params, new DyXUtilsListener() {
                        @Override
                        public void onSuccess(String result0, String rtnMsg) {
                            JSONObject object = null;
                            try {
                                // Only a return flag of "1" is parsed. Any other reply leaves the
                                // list unchanged, and this method shows no message.
                                if (!TextUtils.equals("1", rtnMsg))
                                    return;

                                object = new JSONObject(result0);
                            } catch (Exception e) {
                                Log.i("sun", "异常==" + e);
                                return;
                            }
                            try {
                                // A missing bank_list key throws and falls into the catch below,
                                // which only refreshes the adapter.
                                JSONArray ary = object.getJSONArray("bank_list");
                                // An empty bank_list shows the empty view and, on the first page,
                                // clears previously loaded items from listData.
                                if (ary.length() > 0) {
                                    // For a non-empty array, page 1 replaces the list and later
                                    // pages append to it.
                                    if (mPageNo == 1)
                                        listData.clear();
                                    for (int i = 0; i < ary.length(); i++) {
                                        JSONObject iObj = ary.getJSONObject(i);
                                        AllModel model = new AllModel();
                                        // Fields are mapped as follows: bname to name, id to id,
                                        // bank_num to price, and bank_id to num. name is the text
                                        // shown in the confirm dialog, and id is the value that
                                        // gets submitted.
                                        model.name = iObj.getString("bname");//银行卡名称
                                        model.id = iObj.getString("id");//银行卡id
                                        model.price = iObj.getString("bank_num");//银行卡号
                                        model.num = iObj.getString("bank_id");//银行id
                                        model.status = "1";//银行卡状态
                                        listData.add(model);
                                    }
                                    mAdapter.notifyDataSetChanged();//通知适配器刷新数据
                                } else {
                                    if (mPageNo == 1) {
                                        listData.clear();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    showEmptyView(false);// 加载完毕 没数据
                                }
                            } catch (Exception e) {
                                // A missing key in one entry stops the loop. Entries added before
                                // it stay in listData and are shown by this notify.
                                mAdapter.notifyDataSetChanged();
                                return;
                            }
                        }

                        @Override
                        public void onLoadState(int state, String strError) {
                            // The loader is hidden first, so only state 1 leaves it visible.
                            // States 3 and 4 also show strError as a toast; other states just hide
                            // the loader.
                            showViewLoading(false);//取消加载框
                            //判断loading界面以及状态等
                            if (state == 1) {
                                showViewLoading(true);
                            } else if (state == 4 || state == 3) {
                                ToastUtils.showToast(mContext, strError);
                            }
                        }

                    });
        }
    }

    /**
     * Sends the chosen card with the stored amount and channel. With no member id, nothing happens
     * at all.
     */
    private void initDataNetSubmit(final String bankId) {
        if (!TextUtils.isEmpty(dataUid)) {
            if (TextUtils.isEmpty(dataMoney) || TextUtils.isEmpty(dataTid) || TextUtils.isEmpty(bankId)) {
                ToastUtils.showToast(mContext, "信息丢失！");
                return;
            }
            // The offline check runs before the loader is shown, so when offline no loader appears
            // and no request is made.
            if (!NetStateUtils.isAvailable(mContext)) {
                ToastUtils.showToast(mContext, "网络不可用！");
            } else {
                showViewLoading(true);
                String methodF = "Jinfu/nocarregister";
                RequestParams param = new RequestParams(ConstantUtil.host + methodF);
                param.addParameter("member_id", dataUid);// 用户
                param.addParameter("bank_id", bankId);//银行卡id
                param.addParameter("tongdao_id", dataTid);// 通道
                param.addParameter("money", dataMoney);// 金额
                // This is a GET with query parameters, unlike the card-list call, which posts a
                // map.
                x.http().get(param, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        showViewLoading(false);
                        try {
                            JSONObject objA = new JSONObject(result);
                            // optInt yields 0 when status is missing or not numeric. Such replies
                            // are handled like a failure and toast their message, or the raw body
                            // if there is none.
                            if (objA.optInt("status") == 0) {
                                try {
                                    String msg = objA.getString("message");
                                    ToastUtils.showToast(mContext, msg);
                                } catch (Exception e) {
                                    ToastUtils.showToast(mContext, result);
                                }
                                return;
                            }

                            // Status 1 is handled in three steps, in order. First, open the
                            // pay-code screen if all six fields are present. Otherwise, hand id to
                            // the pager listener as code 301. Otherwise, toast the raw body.
                            if (objA.optInt("status") == 1) {
                                try {
                                    // getString throws on any missing field. A reply lacking, for
                                    // example, accno skips to the id-only step before any screen
                                    // opens.
                                    Intent intent = new Intent(mContext, JinFuPayCodeActivity.class);
                                    intent.putExtra("tab", "tongDao1");
                                    intent.putExtra("realName", objA.getString("real_name"));
                                    intent.putExtra("idCard", objA.getString("id_card"));
                                    intent.putExtra("phone", objA.getString("phone"));
                                    intent.putExtra("money", objA.getString("money"));
                                    intent.putExtra("accno", objA.getString("accno"));
                                    intent.putExtra("id", objA.getString("id"));
                                    getActivity().startActivity(intent);
                                    // The host activity is closed after the launch, so the user
                                    // does not return to the card list.
                                    getActivity().finish();
                                    return;
                                } catch (Exception e) {
                                }
                                try {
                                    String msg = objA.getString("id");
                                    if (pageClickListener != null) {//判断pager跳转 并且响应接口调用
                                        // If the listener is null, the method still returns here,
                                        // with no message shown.
                                        pageClickListener.operate(301, msg);
                                    }
                                    return;
                                } catch (Exception e) {
                                }
                                try {
                                    ToastUtils.showToast(mContext, result);
                                } catch (Exception e) {
                                    if (!TextUtils.isEmpty(result) && pageClickListener != null) {
                                        pageClickListener.operate(202, result);
                                    }
                                }
                                return;
                            }

                            // Any other status shows message, or the raw body if message is
                            // missing.
                            try {
                                String msg = objA.getString("message");
                                ToastUtils.showToast(mContext, msg);
                            } catch (Exception e) {
                                ToastUtils.showToast(mContext, result);
                            }
                        } catch (Exception ex) {
                            // Reached when the body is not JSON. The raw text goes to the pager
                            // listener as code 202, or nowhere if there is no listener.
                            if (!TextUtils.isEmpty(result) && pageClickListener != null) {
                                pageClickListener.operate(202, result);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        showViewLoading(false);
                        // A failed request only shows a fixed toast, and the user can pick the
                        // card again.
                        ToastUtils.showToast(mContext, "提交失败！");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        showViewLoading(false);
                    }

                    @Override
                    public void onFinished() {
                        // Hides the loader once more on completion, covering every path, including
                        // after onSuccess.
                        showViewLoading(false);
                    }
                });
            }
        }
    }
}
