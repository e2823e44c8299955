/*
 * onCreate binds the views and passes the "id" extra to initNetData, which fetches
 * Show/article_detail with a GET. From the reply's info object it fills the title, the formatted
 * add_time, the read count and the HTML body. Failures show only a toast and leave the views
 * empty. The back button simply finishes the activity.
 */
package com.jalbenor.happybuy.happybroad;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.DateUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 快乐播报 detail: one article (extra "id" = article_id) with its title, time, reads and HTML body.
 */
public class HappyDetialActivity extends Activity {
    private TextView tvTitle, tvTime, tvReadNum;
    private WebView webContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_happy_detial);
        // Like the list page, the status-bar spacer shows only where the bar is drawn over.
        findViewById(R.id.head).setVisibility(Build.VERSION.SDK_INT >= 21 ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvReadNum = (TextView) findViewById(R.id.tv_read_num);
        webContent = (WebView) findViewById(R.id.web_content);
        initNetData(getIntent().getStringExtra("id"));
    }

    private void initNetData(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("article_id", id);
        // A GET, unlike the POSTs on the other pages. No loading view is shown for it.
        DyXUtilsUtil.getInstance(this).setLog(true).requestGet(ConstantUtil.host + "Show/article_detail",
                params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject info = new JSONObject(result).getJSONObject("info");
                                tvTitle.setText(info.getString("article_title"));
                                // add_time is read as a long and formatted by
                                // DateUtils.getCompleteTime2, the same as the message rows.
                                tvTime.setText(DateUtils.getCompleteTime2(info.getLong("add_time")));
                                // For example, art_click "25" shows as "阅读 25".
                                tvReadNum.setText("阅读 " + info.getString("art_click"));
                                // The body is loaded as UTF-8 HTML text with a null base URL, so
                                // relative links in it have no page to resolve against.
                                webContent.loadDataWithBaseURL(null, info.getString("article_content"),
                                        "text/html", "utf-8", null);
                            } else {
                                ToastUtils.showToast(HappyDetialActivity.this, result);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(HappyDetialActivity.this, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        // Only states 3 and 4 report an error; other states are ignored on this
                        // screen.
                        if (state == 4 || state == 3) {
                            ToastUtils.showToast(HappyDetialActivity.this, strError);
                        }
                    }
                });
    }
}
