package com.jalbenor.happybuy.jinfu.pager;

import android.text.TextUtils;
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
 * Web page: shows in a WebView what the host hands it, either through setJinFuData (the raw,
 * non-JSON reply of a third-party channel: an HTML page or form) or through the "data" argument.
 * Text starting with "http" is loaded as a URL, anything else as HTML. Back reports
 * operate(0, "详情"), or finishes the activity when no listener is set.
 */
public class ArticleH5Fragment extends DyBasePager {

    private WebView webArticle;
    private String dataH5;

    @Override
    protected View titleBarSet() {
        DyTitleText title = new DyTitleText(mContext);
        title.setTitleBgColor(R.drawable.blue_high_low_bg, true);
        title.setTxtTitleName("详情");
        title.setShowIcon(true, false, false);
        title.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        title.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "详情");
                    } else {
                        getActivity().finish();
                    }
                }
            }
        });
        return title;
    }

    @Override
    protected int onCreateViewId() {
        if (dataH5 == null && getArguments() != null) {
            dataH5 = getArguments().getString("data");
        }
        return R.layout.fragment_article_h5;
    }

    @Override
    protected void onCreateViewContent(View view) {
        webArticle = (WebView) view.findViewById(R.id.web_article);
        WebSettings settings = webArticle.getSettings();
        // third-party pay pages post their forms with scripts
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // links open in this page, not in a browser
        webArticle.setWebViewClient(new WebViewClient());
        showData();
    }

    @Override
    protected void fromNetGetData() {
    }

    /**
     * May come before the view exists: the page is then loaded when it is built.
     */
    public void setJinFuData(String data) {
        dataH5 = data;
        showData();
    }

    private void showData() {
        if (webArticle == null) {
            return;
        }
        if (TextUtils.isEmpty(dataH5)) {
            showEmptyView(true, "暂无信息");
        } else {
            showEmptyView(false);
            if (dataH5.startsWith("http")) {
                webArticle.loadUrl(dataH5);
            } else {
                webArticle.loadDataWithBaseURL(ConstantUtil.base, dataH5, "text/html", "utf-8", null);
            }
        }
    }
}
