/*
 * Page that shows the merchant agreement and lets the user move on only after ticking it.
 * fromNetGetData fetches the agreement from the server, and setWebData loads it into the WebView,
 * whose load progress is recorded in pro. The tick toggle is refused until pro reaches 100. isOk,
 * flipped by that toggle, decides both the tick icon and whether the next button opens the upload
 * screen. The title bar's back press is passed on to pageClickListener.
 */
package com.jalbenor.happybuy.account.becomebusinessman;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccounGradeThreeActivity;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShangHuXieYiFragment extends DyBasePager {

    @Bind(R.id.web_xieyi_content)
    WebView webXieyiContent;
    @Bind(R.id.tv_read_xieyi)
    TextView tvReadXieyi;
    @Bind(R.id.tv_next)
    TextView tvNext;

    /**
     * isOk starts false, so the page opens unticked with the gray next button.
     */
    private boolean isOk=false;
    private Drawable ok,no;
    /**
     * Last progress reported by the WebView's chrome client. It stays 0 until setWebData has run.
     */
    private int pro;

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("商户协议");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                switch (btv.getId()) {
                    case R.id.title_bar_back:
                        // The back press is reported only when a pageClickListener is set;
                        // otherwise it does nothing.
                        if (pageClickListener != null) {
                            pageClickListener.operate(0,"商户协议");
                        }
                        break;
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_shang_hu_xie_yi;
    }

    @Override
    protected void onCreateViewContent(View rootView) {
        ButterKnife.bind(this, rootView);
        // Bounds are set here because setCompoundDrawables draws a drawable at its bounds and
        // would show nothing with empty ones.
        ok=getResources().getDrawable(R.mipmap.xuanz_c);
        ok.setBounds(0,0,ok.getIntrinsicWidth(),ok.getIntrinsicHeight());
        no=getResources().getDrawable(R.mipmap.weixz_c);
        no.setBounds(0,0,no.getIntrinsicWidth(),no.getIntrinsicHeight());
        // Runs after both drawables exist, so the unticked state is drawn immediately.
        initXieYi();
    }

    @Override
    protected void fromNetGetData() {
        showViewLoading(true);
        Map<String,Object> params=new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestGet(ConstantUtil.host + "Shop/step0", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1",rtnMsg)) {
                        JSONObject bObj = new JSONObject(result);
                        String ss=bObj.getString("ru_zhu_xie_yi");
                        // If the JSON lacks 'ru_zhu_xie_yi', getString throws and the catch shows
                        // the network-error toast.
                        setWebData(ss,webXieyiContent);
                    } else {
                        ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int action, String strError) {
                // The loading view is hidden on every state and shown again for state 1. States 3
                // and 4 also toast strError.
                showViewLoading(false);
                if (action == 1) {
                    showViewLoading(true);
                } else if(action==4||action==3) {
                    ToastUtils.showToast(mContext,strError);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_read_xieyi, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_read_xieyi:
                // Until the page reports 100 the tick can't be toggled; at 60, for example, a
                // toast asks the user to wait.
                if(pro<100){
                    ToastUtils.showToast(mContext,"协议加载中请稍后");
                }else{
                    isOk=!isOk;
                    initXieYi();
                }
                break;
            case R.id.tv_next:
                // The next screen receives 'name' and an 'id' of '0' as string extras.
                if(isOk){
                    Intent mIntent = new Intent(getActivity(), AccounGradeThreeActivity.class);
                    mIntent.putExtra("name",  "上传资料");
                    mIntent.putExtra("id", "0");
                    startActivity(mIntent);
                }else{
                    ToastUtils.showToast(mContext,"请先阅读并同意协议");
                }
                break;
        }
    }

    private void initXieYi(){
        if(isOk){
            tvReadXieyi.setCompoundDrawables(ok,null,null,null);
            tvNext.setBackgroundResource(R.drawable.shape_white_red_back);
        }else{
            tvReadXieyi.setCompoundDrawables(no,null,null,null);
            tvNext.setBackgroundResource(R.drawable.shape_white_gray_back);
        }
    }

    /**
     * 加载html代码
     */
    private void setWebData(String goodsDesc, WebView bWebView) {
        if (bWebView != null) {
            android.webkit.WebSettings webSettings = bWebView.getSettings();
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setDisplayZoomControls(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(false);

            bWebView.getSettings().setDefaultTextEncodingName("utf-8");
            // This call replaces the SINGLE_COLUMN set above. API 19 and above gets
            // TEXT_AUTOSIZING, and older versions get NORMAL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                bWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } else {
                bWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }
            webSettings.setLoadWithOverviewMode(true);
            // The chrome client is replaced on each call, and its progress updates are what unlock
            // the tick in onClick.
            bWebView.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    pro=newProgress;
                    super.onProgressChanged(view, newProgress);
                }
            });

            // Empty content loads a bundled 404 asset page, and content starting with 'http' is
            // loaded as a URL. Anything else is treated as an HTML body.
            if (TextUtils.isEmpty(goodsDesc)) {
                bWebView.loadUrl("file:///android_asset/html5/webview404.html");
            } else if (goodsDesc.startsWith("http")) {
                bWebView.loadUrl(goodsDesc);

            } else {
                //添加css样式
                bWebView.loadDataWithBaseURL(null, getHtmlData(goodsDesc), "text/html",
                        "utf-8", null);
            }
        }
    }


    /**
     * Wraps the body in a page with a device-width, non-scalable viewport and a style capping
     * images at 100% width, so wide pictures fit the screen.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style>"
                + "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }


}
