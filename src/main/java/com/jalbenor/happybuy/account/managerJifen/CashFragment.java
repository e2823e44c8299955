/*
 * A pager screen for selling points. It shows the amount stored under the "keyong" preference and
 * lets the user type an amount or fill in the whole value. It checks the amount against that
 * stored value, then posts it with the member id to Withdraw/sell_points. On success it starts a
 * GetAccountInfo with the "refreshAccountInfo" action, the same action its receiver is registered
 * for, and the receiver rereads "keyong" into the label. The receiver is created and registered
 * while the title bar is built and is unregistered in onDestroyView.
 */
package com.jalbenor.happybuy.account.managerJifen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

public class CashFragment extends DyBasePager {
    @Bind(R.id.et_dui_num)
    EditText etDuiNum;
    @Bind(R.id.tv_out_all)
    TextView tvOutAll;
    @Bind(R.id.tv_can_out_jifen)
    TextView tvCanOutJifen;
    @Bind(R.id.tv_button)
    TextView tvButton;

    /**
     * Amount last read from the input or the available label. postOut sends this field, so the
     * sell click must set it before postOut runs.
     */
    private String out;
    private MyBroadCast myBroadCast;


    @Override
    protected View titleBarSet() {
        // The null check keeps a rebuilt title bar from registering a second receiver.
        // onDestroyView resets it to null, so the next build registers again.
        if (myBroadCast == null) {
            myBroadCast = new MyBroadCast();
            register();
        }

        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("出售");
        titleText.setTxtTitleEdtR(0, "出售管理");
        titleText.setShowIcon(true, true, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // Both title taps call pageClickListener.operate with code 0, and the back tap and
                // the manage tap are told apart only by the string.
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "出售");
                    }
                }
                if (btv.getId() == R.id.title_bar_edt) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "跳出售管理");
                    }
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_cash;
    }

    @Override
    protected void onCreateViewContent(View view) {
        ButterKnife.bind(this, view);
        // The label starts from the cached preference, not from the network, since fromNetGetData
        // does nothing here.
        tvCanOutJifen.setText(SharePreferenceUtil.getInstance(mContext).getString("keyong"));

    }

    @Override
    protected void fromNetGetData() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (myBroadCast != null) {
            // Unregisters before ButterKnife.unbind nulls the views, so this receiver is no longer
            // called once the label is cleared.
            getActivity().unregisterReceiver(myBroadCast);
            myBroadCast = null;
        }
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_button, R.id.tv_out_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_button:
                out = etDuiNum.getText().toString();
                // Checks run in order and stop at the first failure. For example, out "50" with
                // keyong "120" passes all three and posts, while out "150" fails the last check. A
                // keyong that isNumber rejects also fails the last check, without being parsed.
                String keyong = SharePreferenceUtil.getInstance(mContext).getString("keyong");
                if (TextUtils.isEmpty(out)) {
                    ToastUtils.showToast(mContext, "请输入出售积分");
                } else if (!StringCheckUtil.isNumber(out)) {
                    ToastUtils.showToast(mContext, "请输入出售积分");
                } else if (!StringCheckUtil.isNumber(keyong) || Float.parseFloat(out) > Float.parseFloat(keyong)) {
                    ToastUtils.showToast(mContext, "出售积分不能高于当前可出售积分");
                } else {
                    postOut();
                }

                break;
            case R.id.tv_out_all:
                // Copies the label text as it stands into the input; it is only validated when the
                // sell button is pressed.
                out = tvCanOutJifen.getText().toString();
                etDuiNum.setText(out);

                break;
        }
    }

    private void postOut() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("pdc_amount", out);

        DyXUtilsUtil.getInstance(mContext)
                .setLog(true)
                .requestPost(ConstantUtil.host + "Withdraw/sell_points", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {

                        try {
                            Log.i("sun", "出售==" + result);
                            // Only rtnMsg "1" parses result as JSON to read its message. Otherwise
                            // the raw result text is toasted, and a parse failure falls to the
                            // catch.
                            if (TextUtils.equals("1", rtnMsg)) {

                                JSONObject object = new JSONObject(result);
                                ToastUtils.showToast(mContext, object.getString("message"));
                                new GetAccountInfo(getActivity(), "refreshAccountInfo", null);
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
                        // Hides the loader first, then shows it again only for state 1. States 3
                        // and 4 toast strError, and any other state leaves it hidden.
                        showViewLoading(false);
                        if (state == 1) {
                            showViewLoading(true);
                        } else if (state == 4 || state == 3) {
                            ToastUtils.showToast(mContext, strError);

                        }
                    }
                });

    }

    private void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("refreshAccountInfo");
        getActivity().registerReceiver(myBroadCast, filter);
    }

    // Refreshes the available points once the account info has been reloaded
    public class MyBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            tvCanOutJifen.setText(SharePreferenceUtil.getInstance(mContext).getString("keyong"));

        }
    }
}
