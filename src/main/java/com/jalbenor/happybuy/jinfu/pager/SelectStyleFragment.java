/*
 * Shows a single-column list of bank payment channels fetched for the stored member id. Tapping a
 * channel checks whether that member has bound bank cards. The title bar, amount label and
 * bind-card dialog are built in titleBarSet, and the list and its listeners in recyclerSet. The
 * channel request goes out from fromNetGetData, but only while the list is empty. On a tap, a
 * non-empty bank_list opens JinFuPayActivity with the amount and channel id; otherwise the
 * bind-card dialog appears, and its buttons either close it or open the bind screen.
 */
package com.jalbenor.happybuy.jinfu.pager;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.jinfu.JinFuPayActivity;
import com.jalbenor.happybuy.jinfu.JinFuPayCodeActivity;
import com.jalbenor.happybuy.jinfu.adapter.SelectTongDaoAdapter;
import com.jalbenor.happybuy.jinfu.bean.JinFuBean;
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

/**
 * Pager fragment that takes its layout and loading hooks from DyBaseRecyclerPager and also handles
 * clicks on the two dialog buttons.
 */
public class SelectStyleFragment extends DyBaseRecyclerPager implements View.OnClickListener {
    /**
     * Channels parsed from the last successful response; the adapter is built from this list, and
     * item clicks index into it by position.
     */
    private List<JinFuBean> listData = new ArrayList<>();
    /**
     * Only ever holds 1 in this class, so every successful channel response clears listData before
     * adding.
     */
    private int mPageNo = 1;
    private int pageData = 1;

    private String dataUid;
    private String dataMoney;

    private LoadMoreFooterView loadMoreFooterView;
    private SelectTongDaoAdapter mAdapter;

    private View bondView;
    private ListView lvMyCard;
    private TextView tvBond, tvShou;
    private LinearLayout llNoData;
    private Dialog bondDialog;

    TextView tvTransMoney;

    @Override
    protected View titleBarSet() {
        // Runs before the root view is inflated, so bondDialog exists before any channel can be
        // tapped; the dialog is rebuilt each time this method runs.
        initDialog();
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_select_style, null);

        DyTitleText titleText = (DyTitleText) rootView.findViewById(R.id.title_bar);
        titleText.setTitleBgColor(R.drawable.blue_high_low_bg, true);
        titleText.setTxtTitleName("选择通道");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // Only the back icon is handled; if pageClickListener is set, it reports code 0
                // with the page title.
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "选择通道");
                    }
                }
            }
        });
        tvTransMoney = (TextView) rootView.findViewById(R.id.tv_trans_money);
        return rootView;
    }

    /**
     * Stores the amount that the payment intent later sends as "money" and shows it. tvTransMoney
     * is assigned in titleBarSet, so this must be called after the view exists.
     */
    public void setJinFuData(String money) {
        dataMoney=money;
        tvTransMoney.setText(money);
    }

    @Override
    protected View headView(ViewGroup viewGroup) {
        return null;
    }

    @Override
    protected void recyclerSet(IRecyclerView bRecycler) {
        // A grid with one span lays the channels out as a single column.
        bRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        loadMoreFooterView = (LoadMoreFooterView) bRecycler.getLoadMoreFooterView();
        // Pull-to-refresh sends no request: it hides the footer and clears the refreshing spinner
        // after one second, leaving listData unchanged.
        bRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecycler.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        // Load more also fetches nothing; it shows the loading footer for one second and then
        // marks the end.
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    }
                }, 1000);
            }
        });
        mAdapter = new SelectTongDaoAdapter(mContext, listData);
        // A tap takes the channel id at that position and starts the bound-card lookup, which
        // chooses between payment and the bind dialog.
        mAdapter.setOnViewClickedListener(new OnViewClickedListener() {
            @Override
            public void onViewClicked(int position, View view) {
                String tongDaoId = listData.get(position).getId();
                initDataNetBankCard(tongDaoId);
            }
        });
        super.recyclerSetAnim(mAdapter, false);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shoukuan:
                if (bondDialog != null) {
                    bondDialog.dismiss();
                }
                break;
            // Binding a card closes the dialog first, then opens JinFuPayCodeActivity with the
            // card-binding tab text and id 0.
            case R.id.tv_bond_card:
                if (bondDialog != null) {
                    bondDialog.dismiss();
                }
                Intent goBond = new Intent(mContext, JinFuPayCodeActivity.class);
                goBond.putExtra("tab", "去绑定银行卡");
                goBond.putExtra("id", 0);
                startActivity(goBond);
                break;
        }
    }

    @Override
    protected void fromNetGetData() {
        // The member id is reread from preferences on every call, so a changed stored value is
        // used by the next request.
        dataUid = SharePreferenceUtil.getInstance(getActivity()).getString("uId");

        // Fetching only when the list is empty keeps already loaded channels. With an empty stored
        // id nothing is sent and the list stays empty.
        if (listData.isEmpty()) {
            mPageNo = 1;
            initDataNetWay();
        }
    }

    @Override
    public void onDestroyView() {
        if (bondDialog != null) {
            bondDialog.dismiss();
        }
        super.onDestroyView();
    }

    // ***************************************************************
    // 传输和接收数据,数据封装和解析
    // ***************************************************************
    // 获取已绑定的银行卡，有卡则进入支付，否则弹出绑卡对话框
    private void initDataNetBankCard(final String tongDaoId) {
        // With no member id nothing is requested, and the tap has no visible effect.
        if (!TextUtils.isEmpty(dataUid)) {
            Map<String, Object> params = new HashMap<>();
            params.put("member_id", dataUid);
            DyXUtilsUtil.getInstance(getActivity()).setLog(false).requestPost(ConstantUtil.host + "Jinfu/member_banks", params, new DyXUtilsListener() {
                @Override
                public void onSuccess(String result0, String rtnMsg) {
                    JSONObject objR;
                    try {
                        // Any reply code other than "1" shows the bind dialog. A JSON parse
                        // failure is only logged and returns without opening anything.
                        if (TextUtils.equals("1", rtnMsg)) {
                            objR = new JSONObject(result0);
                        } else {
                            if (bondDialog != null) {
                                bondDialog.show();
                            }
                            return;
                        }
                    } catch (Exception e) {
                        Log.i("sun", "异常==" + e);
                        return;
                    }
                    try {
                        JSONArray ary = objR.getJSONArray("bank_list");
                        // With two entries in bank_list, JinFuPayActivity opens with tab
                        // "bankCard", the amount and the tapped channel id. An empty array shows
                        // the bind dialog, and a missing bank_list key throws into the silent
                        // catch, so nothing happens.
                        if (ary.length() > 0) {
                            Intent intent = new Intent(mContext, JinFuPayActivity.class);
                            intent.putExtra("tab", "bankCard");
                            intent.putExtra("money", dataMoney);
                            intent.putExtra("tongId", tongDaoId);
                            startActivity(intent);
                        } else {
                            if (bondDialog != null) {
                                bondDialog.show();
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onLoadState(int state, String strError) {
                    // The loading indicator is cleared on every state change and shown again only
                    // for state 1; states 3 and 4 show the error text as a toast.
                    showViewLoading(false);
                    if (state == 1) {
                        //before，在请求之前===显示对话框
                        showViewLoading(true);
                    } else if (state == 4 || state == 3) {
                        //error,在请求失败
                        ToastUtils.showToast(mContext, strError);
                    }
                }
            });
        }
    }

    // 初始化网络数据
    private void initDataNetWay() {
        if (!TextUtils.isEmpty(dataUid)) {
            Map<String, Object> params = new HashMap<>();
            params.put("member_id", dataUid);
            DyXUtilsUtil.getInstance(getActivity()).setLog(false).requestPost(ConstantUtil.host + "Jinfu/choose_way", params, new DyXUtilsListener() {
                @Override
                public void onSuccess(String result0, String rtnMsg) {
                    JSONObject objR;
                    try {
                        if (TextUtils.equals("1", rtnMsg)) {
                            objR = new JSONObject(result0);
                            try {
                                // Clearing happens only on the success path, so a failed or
                                // non-"1" response leaves the previous channels on screen.
                                if (mPageNo == 1) {
                                    listData.clear();
                                }
                                // 银行通道
                                JSONArray ary = objR.getJSONArray("bank");
                                for (int i = 0; i < ary.length(); i++) {
                                    JSONObject iObj = ary.getJSONObject(i);
                                    JinFuBean iBean = new JinFuBean();
                                    iBean.setTag("yin");
                                    iBean.setId(iObj.getString("id"));
                                    iBean.setCard_name(iObj.getString("card_name"));
                                    iBean.setCard_edu(iObj.getString("card_edu"));
                                    iBean.setCard_tishi(iObj.getString("card_tishi"));
                                    iBean.setCard_biaoshi(iObj.getString("card_biaoshi"));
                                    // card_rate uses optString, so a missing rate becomes an empty
                                    // string; every other field uses getString, which throws when
                                    // the field is absent.
                                    iBean.setFeilv(iObj.optString("card_rate"));
                                    listData.add(iBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The adapter is notified even after a parse error, so entries before
                            // the failing one stay: if the third entry lacks card_tishi, the first
                            // two remain listed.
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        Log.i("sun", "异常==" + e);
                    }

                }

                @Override
                public void onLoadState(int state, String strError) {
                    showViewLoading(false);
                    if (state == 1) {
                        //before，在请求之前===显示对话框
                        showViewLoading(true);
                    } else if (state == 4 || state == 3) {
                        //error,在请求失败
                        ToastUtils.showToast(mContext, strError);
                    }
                }
            });
        }
    }


    /**
     * Builds the bind-card dialog from dialog_select_pay_way and routes its bind and close buttons
     * to this fragment's onClick; only the card lookup shows it.
     */
    private void initDialog() {
        bondView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_pay_way, null);
        llNoData = (LinearLayout) bondView.findViewById(R.id.ll_no_data);
        lvMyCard = (ListView) bondView.findViewById(R.id.lv_my_bank);
        tvBond = (TextView) bondView.findViewById(R.id.tv_bond_card);
        tvShou = (TextView) bondView.findViewById(R.id.tv_shoukuan);
        tvBond.setOnClickListener(this);
        tvShou.setOnClickListener(this);

        bondDialog = new Dialog(mContext, R.style.setpicture_dailog_style);
        bondDialog.setContentView(bondView);
        bondDialog.setCanceledOnTouchOutside(false); //外部点击不取消
        bondDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }
}
