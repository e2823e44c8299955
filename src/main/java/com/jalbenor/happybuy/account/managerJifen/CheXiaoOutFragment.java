/*
 * Shows a screen where the user types an amount, checks it against the available amount shown on
 * screen and posts it to the Withdraw/remove_sell_points endpoint. onCreateViewContent binds the
 * views and fills the available amount from the stored "chexiao" preference. The button runs
 * onViewClicked, which validates the input and keeps it in chexiao before postCheXiao sends it
 * with the stored user id. The title back button reports to the host through pageClickListener.
 */
package com.jalbenor.happybuy.account.managerJifen;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.GetAccountInfo;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;
import com.galdetra.applib.util.StringCheckUtil;

import dy.android.base.DyBasePager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CheXiaoOutFragment extends DyBasePager {

    @Bind(R.id.et_chexiao_num)
    EditText etChexiaoNum;
    @Bind(R.id.tv_can_chexiao_jifen)
    TextView tvCanChexiaoJifen;
    @Bind(R.id.tv_button)
    TextView tvButton;
    /**
     * Holds the last input read in onViewClicked; postCheXiao reads it, so it must be assigned
     * before the request is built.
     */
    private String chexiao;

    @Override
    protected View titleBarSet() {
        DyTitleText tvTitle = new DyTitleText(mContext);
        tvTitle.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        tvTitle.setTxtTitleName("撤销");
        tvTitle.setShowIcon(true, false, false);
        tvTitle.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        tvTitle.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "撤销");
                    }
                }
            }
        });
        return tvTitle;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_che_xiao_out;
    }

    @Override
    protected void onCreateViewContent(View view) {
        ButterKnife.bind(this, view);
        // This displayed value is the only bound the input is checked against, and it is read from
        // preferences once each time the view is created.
        tvCanChexiaoJifen.setText(SharePreferenceUtil.getInstance(mContext).getString("chexiao"));
    }

    @Override
    protected void fromNetGetData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references so the fragment does not keep the destroyed layout.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tv_button)
    public void onViewClicked() {
        chexiao = etChexiaoNum.getText().toString();
        final String all = tvCanChexiaoJifen.getText().toString();
        if (TextUtils.isEmpty(chexiao)) {
            ToastUtils.showToast(mContext, "请输入撤销积分");
        } else if (!StringCheckUtil.isNumber(chexiao) || !StringCheckUtil.isNumber(all)) {
            ToastUtils.showToast(mContext, "请输入撤销积分");
        } else if (Float.parseFloat(chexiao) > Float.parseFloat(all)) {
            ToastUtils.showToast(mContext, "撤销积分不能大于当前可撤销积分");
        } else {
            postCheXiao();
        }
    }

    private void postCheXiao() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("pdc_amount", chexiao);
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Withdraw/remove_sell_points", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result);
                    // An rtnMsg of "1" marks success: the server's message field is shown, and
                    // GetAccountInfo is created with the refreshAccountInfo tag. Any other rtnMsg
                    // shows the raw result text as the toast.
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject js = new JSONObject(result);
                        ToastUtils.showToast(mContext, js.getString("message"));
                        GetAccountInfo getAccountInfo = new GetAccountInfo(getActivity(), "refreshAccountInfo", null);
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
                // Hides the loader on every state change and shows it again only for state 1;
                // states 3 and 4 show strError instead.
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
