/*
 * Fetches one notice by id from Message/info when the page loads and fills the time, title and
 * content fields bound in onCreateViewContent. The title bar's back button reports "公告详情" to
 * pageClickListener. Failures surface as toasts, and the loading indicator follows the request's
 * state callbacks.
 */
package com.jalbenor.happybuy.account.sms;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.DateUtils;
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
 * 公告详情: one notice (Message/info), the twin of SMSDeticalFragment. setId must be called before
 * fromNetGetData runs.
 */
public class GongGaoDeticalFragment extends DyBasePager {
    private TextView tvTime;
    private TextView tvTitle;
    private TextView tvContent;

    private String id;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("公告详情");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View view) {
                // Only the back icon reacts; other title taps are ignored.
                if (view.getId() == R.id.title_bar_back && pageClickListener != null) {
                    pageClickListener.operate(0, "公告详情");
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        // Reuses the message-detail layout, which must provide tv_time, tv_title and tv_content.
        return R.layout.fragment_smsdetical;
    }

    @Override
    protected void onCreateViewContent(View view) {
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
    }

    @Override
    protected void fromNetGetData() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        // The member id comes from the saved uId preference, the notice id from setId.
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("id", id);
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Message/info", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        // add_time is read as a long and formatted by DateUtils.getCompleteTime2;
                        // a missing or non-numeric field throws and ends in the network-fault
                        // toast.
                        tvTime.setText(DateUtils.getCompleteTime2(object.getLong("add_time")));
                        tvTitle.setText(object.getString("title"));
                        tvContent.setText(object.getString("content"));
                    } else {
                        // On a non-success reply the fields stay empty and the server's text is
                        // toasted.
                        ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    // Any JSON error, including a missing title or content, lands here.
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // The loader is hidden on each state change and shown again for state 1; states 3
                // and 4 toast strError.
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
