/*
 * Shows one notification message in full: a title bar with a back button, then the time, title and
 * content fetched from the server by message id. The host must call setId before fromNetGetData
 * runs, because the request sends that id. ButterKnife binds the three text views in
 * onCreateViewContent and unbinds them in onDestroyView, and the network callback writes into
 * those same fields.
 */
package com.jalbenor.happybuy.account.sms;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.DateUtils;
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

public class SMSDeticalFragment extends DyBasePager {
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;

    /**
     * Message id sent as the "id" request parameter; it stays null until setId is called.
     */
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("消息详情");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View view) {
                // Only the back icon reacts, and only when a host listener is attached; it reports
                // code 0 with the page title.
                if (view.getId() == R.id.title_bar_back && pageClickListener != null) {
                    pageClickListener.operate(0, "消息详情");
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_smsdetical;
    }

    @Override
    protected void onCreateViewContent(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void fromNetGetData() {
        // The loading view stays up until onLoadState reports a state.
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        // member_id is the "uId" string saved in shared preferences.
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("id", id);
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Message/info", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    // Only when rtnMsg is "1" is result parsed as JSON; otherwise result itself
                    // becomes the toast text.
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        // add_time is read as a long and turned into display text by
                        // DateUtils.getCompleteTime2.
                        tvTime.setText(DateUtils.getCompleteTime2(object.getLong("add_time")));
                        tvTitle.setText(object.getString("title"));
                        tvContent.setText(object.getString("content"));
                    } else {
                        ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    // A missing key or a result that is not JSON ends here with a fixed error
                    // toast; any field already set before the failure keeps its text.
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // Hiding first means every state other than 1 leaves the loading view hidden;
                // states 3 and 4 also toast strError.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the three view fields.
        ButterKnife.unbind(this);
    }
}
