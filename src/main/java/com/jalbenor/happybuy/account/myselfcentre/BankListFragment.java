/*
 * Shows the signed-in member's bank cards in a paged, pull-to-refresh list and lets the user
 * delete one. Each page is fetched with the member id and page number, and the pages are appended
 * to one shared list that the adapter renders. Tapping a row stores its id in selectId and opens a
 * confirm dialog. Confirming posts a delete, and when the response arrives the list reloads from
 * page 1. page and all drive the load-more footer, and selectId carries the row choice from the
 * row click to the dialog's OK button.
 */
package com.jalbenor.happybuy.account.myselfcentre;

import android.app.Dialog;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.adapter.BankListAdapter;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.OnViewClickedListener;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.recycler.adapters.AnimationAdapter;
import com.galdetra.applib.recycler.adapters.SlideInLeftAnimationAdapter;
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

public class BankListFragment extends DyBaseRecyclerPager implements View.OnClickListener {

    private LoadMoreFooterView loadMoreFooterView;
    private List<AllModel> list;
    private BankListAdapter adapter;
    /**
     * Total page count from the latest list response. It starts at 1, so a load-more before any
     * response has arrived goes straight to THE_END.
     */
    private int all=1;
    /**
     * Page to request next. initBanks reads it, and a value of 1 makes a successful response
     * replace the list instead of appending to it.
     */
    private int page=1;
    private Dialog payDialog;
    private View view;
    private TextView tvNo;
    private TextView tbOk;
    /**
     * Id of the row last tapped, read by the dialog's OK button when it calls delectBank.
     */
    private String selectId;

    @Override
    protected View titleBarSet() {
        // The dialog and the list are created here. The adapter built in recyclerSet wraps this
        // same list instance, so the list must exist before recyclerSet runs.
        initDialog();
        list = new ArrayList<>();
        DyTitleText DyTitleText = new DyTitleText(mContext);
        DyTitleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        DyTitleText.setTxtTitleName("银行卡");
        DyTitleText.setShowIcon(true, true, false);
        DyTitleText.setTitleEdtName("添加");
        DyTitleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        DyTitleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // The back button passes code 0 and the add button passes code 21 to
                // pageClickListener, together with a label. Nothing happens if no listener is set.
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "银行卡");
                    }
                } else if (btv.getId() == R.id.title_bar_edt) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(21, "AddBankCardNew");
                    }
                }

            }
        });
        return DyTitleText;
    }

    /*************************刷新加载******************************/
    @Override
    protected View headView(ViewGroup container) {
        return null;
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
        // A span count of 1 lays the cards out in a single column.
        bRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView = (LoadMoreFooterView) bRecycler.getLoadMoreFooterView();
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success handler clear the list, so a refresh
                // replaces the rows instead of appending them. The spinner stops after a fixed 1
                // second delay, not when the request finishes.
                page=1;
                initBanks();
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecycler.setRefreshing(false);
                    }
                },1000);
            }
        });
        bRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                // For example, with pagecount 3 two load-mores fetch pages 2 and 3. The third sees
                // page == all and only sets the footer to THE_END after 1 second. page is
                // incremented before the request is sent.
                if (page<all){
                    page++;
                    initBanks();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    }, 1000);
                }else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        }
                    }, 1000);
                }
            }
        });
        adapter = new BankListAdapter(list,mContext);
        adapter.setOnViewClickedlistener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View v) {
                // position indexes the shared list directly, because the adapter was built over
                // this same list.
                AllModel model=list.get(position);
                selectId=model.id;
                payDialog.show();
            }
        });

        //添加动画
        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(adapter);
        adapterAnim.setFirstOnly(false);
        adapterAnim.setDuration(500);
        adapterAnim.setInterpolator(new OvershootInterpolator(.5f));
        bRecycler.setIAdapter(adapterAnim);

        bRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        bRecycler.setLoadMoreEnabled(true);
        bRecycler.setRefreshEnabled(true);
    }

    @Override
    protected void fromNetGetData() {
        initBanks();
    }

    /**************************获取银行卡列表********************************/
    private void initBanks() {

        showViewLoading(true);

        Map<String, Object> paramsText = new HashMap<String, Object>();
        // p carries the page number, so each response holds one page of cards.
        paramsText.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        paramsText.put("p", page);
        DyXUtilsUtil.getInstance(mContext)
                .setLog(true)
                .requestPost(ConstantUtil.host + "Bank/index", paramsText, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String strResult, String strFlag) {
                        try {
                            if(TextUtils.equals("1", strFlag)) {
                                JSONObject object=new JSONObject(strResult);

                                // pagecount is stored before the list is touched, so the next
                                // load-more compares against the latest total.
                                all = object.getInt("pagecount");
                                // The list is cleared only for page 1 and only on a successful
                                // flag. Later pages append to the rows already shown.
                                if (page==1){
                                    list.clear();
                                }
                                JSONArray js=object.getJSONArray("info");
                                for (int i = 0; i <js.length() ; i++) {
                                    AllModel model=new AllModel();
                                    JSONObject bean=js.getJSONObject(i);
                                    model.name=bean.getString("bank_name");
                                    model.id=bean.getString("id");
                                    // The card number is kept in the model's price field, and
                                    // every row gets status "2".
                                    model.price=bean.getString("bank_num");
                                    model.status= "2";
                                    list.add(model);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // On a flag other than "1" the empty view is shown and the
                                // existing rows are left as they are.
                                showEmptyView(true,"当前没有数据");
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(mContext, "数据解析失败");
                        }
                    }

                    @Override
                    public void onLoadState(int iState, String strError) {
                        // The loading view is hidden on every state change, then shown again when
                        // iState is 1. States 3 and 4 toast the error text.
                        showViewLoading(false);
                        if (iState == 1) {
                            showViewLoading(true);
                        } else if (iState == 4 || iState == 3) {
                            ToastUtils.showToast(mContext, strError);
                        }
                    }
                });
    }



    /***************************提醒弹窗*************************************/
    private void initDialog() {
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay, null);
        tvNo = (TextView) view.findViewById(R.id.tv_ll_cancel);
        tbOk = (TextView) view.findViewById(R.id.tv_ok);
        TextView tvContent=(TextView)view.findViewById(R.id.tv_content);
        // The same dialog is reused for every deletion; only selectId changes between uses.
        tvContent.setText("是否确定删除当前信用卡");
        tvNo.setOnClickListener(this);
        tbOk.setOnClickListener(this);

        payDialog = new Dialog(mContext, R.style.setpicture_dailog_style);
        payDialog.setContentView(view);
        // Touches outside the dialog do not close it, so only the two buttons dismiss it.
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // The delete uses whichever id the last row click stored. The dialog is dismissed
                // right after the request is sent, without waiting for the result.
                delectBank(selectId);
                payDialog.dismiss();
                break;
            case R.id.tv_ll_cancel:
                payDialog.dismiss();
                break;
        }
    }

    /**************************删除银行卡********************************/
    private void delectBank(String selectId) {

        showViewLoading(true);

        Map<String, Object> paramsText = new HashMap<String, Object>();
        // The server receives both the card id and the member id.
        paramsText.put("id", selectId);
        paramsText.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        DyXUtilsUtil.getInstance(mContext)
                .setLog(true)
                .requestPost(ConstantUtil.host + "Bank/del", paramsText, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String strResult, String strFlag) {
                        try {
                            if(TextUtils.equals("1", strFlag)) {
                                JSONObject object=new JSONObject(strResult);
                                com.galdetra.applib.util.ToastUtils.showToast(mContext,object.getString("message"));
                                // After a successful delete the list is reloaded from page 1, so
                                // the removed card disappears and paging starts over.
                                page=1;
                                initBanks();
                            } else {
                                // On a non-"1" flag the raw response text is shown as the toast.
                                com.galdetra.applib.util.ToastUtils.showToast(mContext,strResult);
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(mContext, "数据解析失败");
                            // A parse failure also reloads page 1, so the list reflects the
                            // server's state either way.
                            page=1;
                            initBanks();
                        }
                    }

                    @Override
                    public void onLoadState(int iState, String strError) {
                        showViewLoading(false);
                        if (iState == 1) {
                            showViewLoading(true);
                        } else if (iState == 4 || iState == 3) {
                            ToastUtils.showToast(mContext, strError);
                        }
                    }
                });
    }
}
