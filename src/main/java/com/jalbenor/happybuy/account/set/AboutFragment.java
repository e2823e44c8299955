/*
 * Shows the About settings page: a red gradient title bar with a back button, plus four TextViews
 * filled from one POST request. ButterKnife binds the views in onCreateViewContent and unbinds
 * them in onDestroyView. fromNetGetData starts the request through initData. The success callback
 * parses the response into four string fields and copies them into the bound TextViews. Errors and
 * failed states show a toast instead.
 */
package com.jalbenor.happybuy.account.set;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置 -- 关于
 */
public class AboutFragment extends DyBasePager {


    @Bind(R.id.tv_version_code)
    TextView tvVersionCode;
    @Bind(R.id.tv_wechart)
    TextView tvWechart;
    @Bind(R.id.tv_net)
    TextView tvNet;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    /**
     * Hold the strings parsed from the response's code, web, weixin and web_email keys before they
     * are copied into the TextViews.
     */
    private String version;
    private String net;
    private String wechart;
    private String email;

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("关于");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                switch (btv.getId()) {
                    case R.id.title_bar_back:
                        // The back button passes 0 and the page title to pageClickListener. It
                        // does nothing when no listener has been set.
                        if (pageClickListener != null) {
                            pageClickListener.operate(0, "关于");
                        }
                        break;
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void onCreateViewContent(View view) {
        // The four TextView fields are filled here; initData's success callback writes to them.
        ButterKnife.bind(this, view);
    }

    @Override
    protected void fromNetGetData() {
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after the base class has handled view destruction, nulling the four TextView
        // fields.
        ButterKnife.unbind(this);
    }

    private void initData() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        // The member id sent with the request is the string stored under uId in shared
        // preferences.
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        DyXUtilsUtil.getInstance(mContext).setLog(true).
                requestPost(ConstantUtil.host + "Setting/about", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            // An rtnMsg of "1" marks success. Any other value makes result the
                            // toast text.
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result);
                                // getString throws when a key is missing. So with one absent key,
                                // none of the four setText calls run and control falls to the
                                // catch block, though the earlier fields may already be assigned.
                                version = object.getString("code");
                                net = object.getString("web");
                                wechart = object.getString("weixin");
                                email = object.getString("web_email");
                                tvEmail.setText(email);
                                tvNet.setText(net);
                                tvVersionCode.setText(version);
                                tvWechart.setText(wechart);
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
                        // Loading is hidden first and shown again only when state is 1. States 3
                        // and 4 also toast strError, and any other state just leaves loading
                        // hidden.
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
