/*
 * Fills a page of balance figures in two passes. It first shows values cached in
 * SharePreferenceUtil, then posts the member id to the Jinfu/jinfu endpoint and overwrites several
 * views with the server's figures. ButterKnife binds the views in onCreateViewContent and unbinds
 * them in onDestroyView. The network callback checks a bound field for null, so a response that
 * arrives after unbinding is ignored. Taps on the title bar and on the clickable views either hand
 * an event up through pageClickListener or start another activity.
 */
package com.jalbenor.happybuy.account.fenrun;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;
import com.jalbenor.happybuy.account.managerJifen.JiFenExplainActivity;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.MathDoubleUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyFenRunFragment extends DyBasePager {
    @Bind(R.id.tv_fenrun_yesterday)
    TextView tvFenrunYesterday;
    @Bind(R.id.tv_fenrun_today)
    TextView tvFenrunToday;
    @Bind(R.id.tv_can_cash)
    TextView tvCanCash;
    @Bind(R.id.ll_rank)
    LinearLayout llRank;
    @Bind(R.id.tv_person_fenrun)
    TextView tvPersonFenrun;
    @Bind(R.id.tv_shop_fenrun)
    TextView tvShopFenrun;
    @Bind(R.id.tv_button)
    TextView tvButton;
    @Bind(R.id.tv_all_fenrun)
    TextView tvAllFenrun;
    @Bind(R.id.tv_duichong)
    TextView tvDuichong;
    @Bind(R.id.tv_chushou)
    TextView tvChushou;
    @Bind(R.id.ll_centre)
    LinearLayout llCentre;
    /**
     * Holds member_shuaka_money from the last successful response and is assigned only in
     * onSuccess.
     */
    private String tixian;
    @Override
    protected View titleBarSet() {
        DyTitleText mTitleText = new DyTitleText(mContext);
        mTitleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        mTitleText.setTxtTitleName("积分管理");
        mTitleText.setTxtTitleEdtR(0, "龙虎榜");
        mTitleText.setShowIcon(true, true, false);
        mTitleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        // Back forwards (0, "我的分润") to the host through pageClickListener, but only when a
        // listener is registered. The right-hand title text opens AccountGradeTwoActivity with
        // name 积分排行榜 and id "0".
        mTitleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back)
                    if (pageClickListener != null)
                        pageClickListener.operate(0, "我的分润");
                if (btv.getId() == R.id.title_bar_edt) {
                    Intent intent = new Intent(getActivity(), AccountGradeTwoActivity.class);
                    intent.putExtra("name", "积分排行榜");
                    intent.putExtra("id", "0");
                    startActivity(intent);
                }
            }
        });
        return mTitleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_my_fen_run;
    }

    @Override
    protected void onCreateViewContent(View mContentView) {
        // Fills every @Bind field from mContentView and attaches the click listeners; the fields
        // stay null until this runs.
        ButterKnife.bind(this, mContentView);
    }

    @Override
    protected void fromNetGetData() {
        // Shows the shared preferences first, then Jinfu/jinfu's figures. Keys map as all→tvCanCash,
        // keyong→tvPersonFenrun, shopping→tvShopFenrun and tuijian→tvAllFenrun.
        String aa = SharePreferenceUtil.getInstance(mContext).getString("all");
        String kk = SharePreferenceUtil.getInstance(mContext).getString("keyong");
        String ss = SharePreferenceUtil.getInstance(mContext).getString("shopping");
        String tt = SharePreferenceUtil.getInstance(mContext).getString("tuijian");
        // A cached value counts as missing when it is null, empty or the literal text "null". In
        // that case the view shows 0.00 instead of passing the value to
        // MathDoubleUtil.formatString.
        if (!TextUtils.isEmpty(aa)&&!TextUtils.equals("null", aa)) {
            tvCanCash.setText(MathDoubleUtil.formatString(aa));
        }else
            tvCanCash.setText("0.00");
        if (!TextUtils.isEmpty(kk)&&!TextUtils.equals("null", kk)) {
            tvPersonFenrun.setText(MathDoubleUtil.formatString(kk));
        }else
            tvPersonFenrun.setText("0.00");
        if (!TextUtils.isEmpty(ss)&&!TextUtils.equals("null", ss)) {
            tvShopFenrun.setText(MathDoubleUtil.formatString(ss));
        }else
            tvShopFenrun.setText("0.00");
        if (!TextUtils.isEmpty(tt)&&!TextUtils.equals("null", tt)) {
            tvAllFenrun.setText(MathDoubleUtil.formatString(tt));
        }else
            tvAllFenrun.setText("0.00");
        // The cached figures appear before the request returns. On success, tvCanCash and
        // tvPersonFenrun are overwritten with the server strings, which are not formatted.
        initNetData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every view field, and the callback in initNetData relies on this to drop
        // late responses.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_button, R.id.ll_rank,R.id.ll_centre,R.id.tv_duichong,R.id.tv_chushou})
    public void onClick(View view) {
        // ll_rank and ll_centre share one branch and both open JiFenExplainActivity. tv_chushou
        // only shows a toast and starts nothing.
        switch (view.getId()) {
            case R.id.tv_button:
                if (pageClickListener != null)
                    pageClickListener.operate(0, "跳提现");
                break;
            case R.id.ll_rank:
            case R.id.ll_centre:
                Intent explain = new Intent(getActivity(), JiFenExplainActivity.class);
                startActivity(explain);
                break;
            case R.id.tv_duichong:
                // Uses the same extras shape as the title-bar launch: a name plus id "0".
                Intent intent = new Intent(getActivity(), AccountGradeOneActivity.class);
                intent.putExtra("name", "兑冲");
                intent.putExtra("id", "0");
                startActivity(intent);
                break;
            case R.id.tv_chushou:
                ToastUtils.showToast(mContext, "您还不是合伙人，不能使用此功能");
                break;
        }
    }

    /**
     * 网络加载数据
     */
    private void initNetData() {
        // The spinner is shown before the request and cleared in onLoadState.
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        // member_id comes from the cached uId preference, and the request is sent without checking
        // it.
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(
                ConstantUtil.host + "Jinfu/jinfu",
                params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        // unbind sets tvFenrunYesterday to null. A null here means the view was
                        // destroyed while the request was in flight, so no view may be touched.
                        if (tvFenrunYesterday == null)
                            return;
                        try {
                            Log.i("sun", "订单==" + result);
                            // rtnMsg "1" is the only value treated as success; any other value
                            // shows the raw result text as a toast.
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result);
                                // getString throws JSONException when a key is absent, which lands
                                // in the catch and shows 网络故障101. Views set before the missing key
                                // keep their new text.
                                tvFenrunYesterday.setText(object.getString("yesterday_shouyi"));
                                tvFenrunToday.setText(object.getString("day_shouyi"));
                                tvPersonFenrun.setText(object.getString("available_money"));
                                tixian = object.getString("member_shuaka_money");
                                tvCanCash.setText(tixian);

                            } else
                                ToastUtils.showToast(mContext, result);
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(mContext, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        // Always hides the spinner first, then shows it again for state 1 and
                        // toasts strError for states 3 and 4. Any other state leaves it hidden.
                        showViewLoading(false);
                        if (state == 1) {
                            showViewLoading(true);
                        } else if (state == 4 || state == 3) {
                            ToastUtils.showToast(mContext, strError);
                        }
                    }
                });
    }

}
