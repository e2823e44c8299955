/*
 * Shows the member-upgrade agreement in a WebView under a red title bar. titleBarSet builds the
 * bar and reports a back tap to the host through pageClickListener. onCreateViewContent finds the
 * WebView. fromNetGetData then requests the agreement for the stored member id and loads the reply
 * into that WebView. The view must therefore exist before the response arrives.
 */
package com.jalbenor.happybuy.homeguide.pager;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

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
 * 升级协议: the member-upgrade agreement from MemberManager/xieyi, an HTML fragment or a URL.
 */
public class XieYiFragment extends DyBasePager {

    private WebView webXieyi;

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("升级协议");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // Only the back icon is acted on. Other title taps are ignored, and so is a back
                // tap when no host listener is set.
                if (btv.getId() == R.id.title_bar_back && pageClickListener != null) {
                    pageClickListener.operate(0, "升级协议");
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_xie_yi;
    }

    @Override
    protected void onCreateViewContent(View view) {
        webXieyi = (WebView) view.findViewById(R.id.web_xieyi);
    }

    @Override
    protected void fromNetGetData() {
        Map<String, Object> params = new HashMap<>();
        // The member id is read from the "uId" preference and sent as read, without an emptiness
        // check.
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestGet(ConstantUtil.host + "MemberManager/xieyi", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        String content = new JSONObject(result).getString("content");
                        if (content.startsWith("http")) {
                            webXieyi.loadUrl(content);
                        } else {
                            // ConstantUtil.base is used as the base URL, so relative links and
                            // images in the markup resolve against it.
                            webXieyi.loadDataWithBaseURL(ConstantUtil.base, content, "text/html", "utf-8", null);
                        }
                    } else {
                        showEmptyView(true, result);
                    }
                } catch (Exception e) {
                    // Any exception, such as a missing "content" key, ends in this generic toast.
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // The loading view is cleared for every state and shown again only for state 1.
                // States 3 and 4 also toast strError.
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
