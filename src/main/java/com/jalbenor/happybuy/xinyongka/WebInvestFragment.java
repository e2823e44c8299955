package com.jalbenor.happybuy.xinyongka;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

/**
 * 申请信用卡: the bank's credit-card application pages (ConstantUtil.adrHost) in a WebView. Back
 * walks the web history first (onBackKey); the page is loaded once and kept while the host is
 * only paused (setFlag), so returning from another app does not restart the form.
 */
public class WebInvestFragment extends DyBasePager {
    private WebView webView;
    private boolean flag;

    @Override
    protected View titleBarSet() {
        DyTitleText title = new DyTitleText(mContext);
        title.setTitleBgColor(R.drawable.blue_high_low_bg, true);
        title.setTxtTitleName("申请信用卡");
        title.setShowIcon(true, false, false);
        title.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        title.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back) {
                    // The host's back handling goes through onBackKey.
                    getActivity().onBackPressed();
                }
            }
        });
        return title;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_web_invest;
    }

    @Override
    protected void onCreateViewContent(View view) {
        webView = (WebView) view.findViewById(R.id.web_invest);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void fromNetGetData() {
        if (!flag && webView != null) {
            webView.loadUrl(ConstantUtil.adrHost);
        }
    }

    /**
     * Marks the page as loaded once the host pauses, so the next resume keeps it.
     */
    public void setFlag() {
        flag = true;
    }

    /**
     * @return true when the WebView went back a page, false when there is no page to go back to
     */
    public boolean onBackKey() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
