/*
 * Shows one member's distribution figures and a list of related members, and offers a title-bar
 * action that sends a transfer request after a confirm dialog. titleBarSet builds the dialog
 * before attaching the title click handler that shows it. onCreateViewContent binds views through
 * ButterKnife and sets up the recycler. fromNetGetData triggers the GET to Index/fxBuyCar, whose
 * JSON fills the header texts, the seek bar and listData. Both requests identify the member by the
 * "uId" value read through SharePreferenceUtil, and the dialog's tv_ok button leads to postTixian.
 */
package com.jalbenor.happybuy.account.fenxiao;

import android.app.Dialog;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.recycler.adapters.AnimationAdapter;
import com.galdetra.applib.recycler.adapters.SlideInLeftAnimationAdapter;
import com.galdetra.applib.recycler.animators.SlideInLeftAnimator;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;
import com.galdetra.applib.recycler.refreshi.OnLoadMoreListener;
import com.galdetra.applib.recycler.refreshi.OnRefreshListener;
import com.galdetra.applib.recycler.refreshi.widget.footer.LoadMoreFooterView;
import com.galdetra.applib.util.MathDoubleUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FenXiaoFragment extends DyBasePager implements View.OnClickListener {
    @Bind(R.id.base_recycler)
    IRecyclerView mRecycler;
    /**
     * Wraps listData. initNetData appends to that same list and notifies this inner adapter, not
     * the animation wrapper.
     */
    private FenXiaoAdapter adapter;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Shared with the adapter by reference. The code here only ever appends to it and never clears
     * it.
     */
    private List<AllModel> listData = new ArrayList<>();

    @Bind(R.id.sb_san)
    SeekBar sbSan;
    @Bind(R.id.tv_renshu)
    TextView tvRenshu;
    @Bind(R.id.tv_tuijian_num)
    TextView tvTuijianNum;
    @Bind(R.id.tv_zhuan_jifen)
    TextView tvZhuanJifen;

    /**
     * Created in initDialog from dialog_pay. Its tv_ok and tv_ll_cancel buttons route to this
     * fragment's onClick.
     */
    private Dialog payDialog;
    private View view;
    private TextView tvNo, tbOk, tvContent;
    @Override
    protected View titleBarSet() {
        // Must run before the click handler below can fire, since that handler writes tvContent
        // and shows payDialog.
        initDialog();
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("分销购物");
        titleText.setTxtTitleEdtR(0,"转可用");
        titleText.setShowIcon(true, true, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // A back tap passes code 0 and the title text to pageClickListener if one is set;
                // otherwise nothing happens.
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null)
                        pageClickListener.operate(0, "分销购物");
                }
                // The right-hand text action only fills the dialog message and shows the dialog.
                // The transfer request waits until tv_ok is tapped.
                if (btv.getId() == R.id.title_bar_edt) {
                    tvContent.setText("您选择佣金转出将不能继续参与佣金购物计划，确定立即转出吗？");
                    payDialog.show();
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_fen_xiao;
    }

    @Override
    protected void onCreateViewContent(View view) {
        // Binding must happen before initAdapter, which uses mRecycler.
        ButterKnife.bind(this, view);
        initAdapter();
    }

    @Override
    protected void fromNetGetData() {
        initNetData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // postTixian only starts an asynchronous request, so the dialog closes at once and
                // the result arrives later as a toast.
                postTixian();
                payDialog.dismiss();
                break;
            case R.id.tv_ll_cancel:
                payDialog.dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields through the generated binder. The delayed refresh callback checks
        // mRecycler for null for this reason.
        ButterKnife.unbind(this);
    }

    private void initAdapter() {
        // A grid with one span lays the items out as a single column.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loadMoreFooterView = (LoadMoreFooterView) mRecycler.getLoadMoreFooterView();
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
        mRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh makes no request. The footer is hidden and the spinner stops after 1000
                // ms, and the null check covers the view being unbound during that delay.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);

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
                // Load more also makes no request: the footer shows LOADING, then shows THE_END
                // 1000 ms later.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    }
                }, 1000);
            }
        });
        adapter = new FenXiaoAdapter(listData, mContext);
        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(adapter);
        // With firstOnly off, the slide-in animation is requested each time a row is bound, not
        // only on its first appearance.
        adapterAnim.setFirstOnly(false);
        adapterAnim.setDuration(500);
        adapterAnim.setInterpolator(new OvershootInterpolator(.5f));
        mRecycler.setIAdapter(adapterAnim);
        // Both gestures are disabled here, so the listeners above run only if these are switched
        // back on.
        mRecycler.setLoadMoreEnabled(false);
        mRecycler.setRefreshEnabled(false);
    }

    //dialog
    private void initDialog() {
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay, null);
        tvNo = (TextView) view.findViewById(R.id.tv_ll_cancel);
        tbOk = (TextView) view.findViewById(R.id.tv_ok);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvNo.setOnClickListener(this);
        tbOk.setOnClickListener(this);
        payDialog = new Dialog(mContext, R.style.setpicture_dailog_style);
        payDialog.setContentView(view);
        // Touching outside does not close the dialog; only its two buttons dismiss it.
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    private void initNetData() {
        // The loading view is cleared in onLoadState, which turns it back on only for state 1.
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestGet(ConstantUtil.host + "Index/fxBuyCar", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    // Only rtnMsg "1" parses result as JSON. Any other value shows the raw result
                    // text as a toast.
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        int already = object.getInt("tjmember");
                        int need = object.getInt("manzutiaojianrenshu");

                        tvTuijianNum.setText(object.getString("tjall"));
                        tvZhuanJifen.setText(MathDoubleUtil.formatString(object.getString("total_money")));
                        // already and need drive both the label and the bar. For example, tjmember
                        // 3 with manzutiaojianrenshu 10 gives the text "3/10" and a bar at 3 of a
                        // max of 10.
                        tvRenshu.setText(already + "/" + need);

                        sbSan.setMax(need);
                        sbSan.setProgress(already);

                        // Each maxthree_all entry becomes one AllModel appended to listData. A
                        // missing key throws JSONException, which leaves any earlier rows in the
                        // list without notifyDataSetChanged being called.
                        JSONArray jsonArray = object.getJSONArray("maxthree_all");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject bean = jsonArray.getJSONObject(i);
                            AllModel model = new AllModel();
                            model.name = bean.getString("member_name");
                            model.id = bean.getString("member_id");
                            // These fields carry top_member_name, member_gard_name and money,
                            // which FenXiaoAdapter shows in tvLeader, tvJiaose and tvJifen.
                            model.price = bean.getString("top_member_name");
                            model.style = bean.getString("member_gard_name");
                            model.shijian = bean.getLong("reg_time");
                            model.pinglun = bean.getString("money");
                            model.path = bean.getString("member_truename");
                            listData.add(model);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(mContext, result);
                    }

                } catch (Exception e) {
                    // Any JSON or view error is logged and reported with a fixed toast instead of
                    // escaping the callback.
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // Hides the loading view first, then shows it again for state 1. States 3 and 4
                // show strError as a toast, and any other state leaves the view hidden.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    com.galdetra.applib.util.ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    //提现
    private void postTixian() {
        // Uses the same member_id request pattern as initNetData. On rtnMsg "1" only the reply's
        // message field is shown, and no on-screen figures are reloaded.
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestGet(ConstantUtil.host + "Haiqilai/lijiduihuan", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result);
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        com.galdetra.applib.util.ToastUtils.showToast(mContext,object.getString("message"));
                    } else {
                        com.galdetra.applib.util.ToastUtils.showToast(mContext, result);
                    }

                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    com.galdetra.applib.util.ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // State handling matches initNetData: hide the loading view, show it again for
                // state 1, and toast strError for states 3 and 4.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    com.galdetra.applib.util.ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }
}
