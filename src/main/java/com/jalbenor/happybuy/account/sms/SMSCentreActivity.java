/*
 * Runs the message centre as a stack of pages. dyPagesAddIndex supplies the index page, and
 * operate serves as the pageClickListener of every page it creates. Pages talk only through
 * operate(instruct, value). Codes 11 and 12 carry an id and start the detail activity. Any other
 * code is dispatched on value: a "跳" value pushes a list page and a page title goes back. Each
 * list page is built on first use and reused on later visits.
 */
package com.jalbenor.happybuy.account.sms;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBaseActivityVp;
import dy.android.base.DyBasePager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息中心: the index page offers messages (通知消息) and notices (系统公告) with their unread counts;
 * each list is pushed as a child page, and a row opens its detail in AccountGradeOneActivity, as
 * AccountGradeTwoActivity does.
 */
public class SMSCentreActivity extends DyBaseActivityVp {
    /**
     * Each page is created lazily, given this activity as its listener, and kept for reuse.
     */
    private CentrePager centrePager;
    private SmsFragment smsFragment;
    private GongGaoFragment gongGaoFragment;

    @Override
    protected void getExtras() {
    }

    @Override
    protected Fragment dyPagesAddIndex() {
        // Built once; later calls return the same index page.
        if (centrePager == null) {
            centrePager = new CentrePager();
            centrePager.setPageClickListener(this);
        }
        return centrePager;
    }

    @Override
    public void operate(int instruct, String value) {
        if (instruct == 11 || instruct == 12) {
            // value is the id of the message (11) or notice (12) to open in detail.
            Intent intent = new Intent(mContext, AccountGradeOneActivity.class);
            intent.putExtra("name", instruct == 11 ? "消息详情" : "公告详情");
            intent.putExtra("id", value);
            startActivity(intent);
            return;
        }
        // Below this point only value matters, not instruct. Index rows send code 1 with a "跳"
        // value, and back buttons send code 0 with their page title.
        switch (value) {
            case "跳通知消息":
                if (smsFragment == null) {
                    smsFragment = new SmsFragment();
                    smsFragment.setPageClickListener(this);
                }
                dyPagesAddChild(smsFragment, "通知消息");
                break;
            case "跳系统公告":
                if (gongGaoFragment == null) {
                    gongGaoFragment = new GongGaoFragment();
                    gongGaoFragment.setPageClickListener(this);
                }
                dyPagesAddChild(gongGaoFragment, "系统公告");
                break;
            // A page title, as sent by a back button, pops one page with onBackPressed.
            case "消息中心":
            case "通知消息":
            case "系统公告":
                onBackPressed();
                break;
            // Unknown values are ignored.
            default:
                break;
        }
    }

    /**
     * Index page: two rows with the unread counts of Message/info_count (type 1 messages, type 2
     * notices), refreshed on every resume.
     */
    public static class CentrePager extends DyBasePager implements View.OnClickListener {
        /**
         * Unread badges filled by initCount. A count of 0 or a failed parse hides them.
         */
        private TextView tvSmsNum;
        private TextView tvGongGaoNum;

        @Override
        protected View titleBarSet() {
            DyTitleText titleText = new DyTitleText(mContext);
            titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
            titleText.setTxtTitleName("消息中心");
            titleText.setShowIcon(true, false, false);
            titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
            titleText.setClickTitleListener(new DyTitleClick() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.title_bar_back && pageClickListener != null) {
                        pageClickListener.operate(0, "消息中心");
                    }
                }
            });
            return titleText;
        }

        @Override
        protected int onCreateViewId() {
            return R.layout.fragment_smscentre;
        }

        @Override
        protected void onCreateViewContent(View view) {
            tvSmsNum = (TextView) view.findViewById(R.id.tv_sms_num);
            tvGongGaoNum = (TextView) view.findViewById(R.id.tv_gonggao_num);
            view.findViewById(R.id.ll_sms).setOnClickListener(this);
            view.findViewById(R.id.ll_gonggao).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a host listener, taps on the rows are ignored.
            if (pageClickListener == null) {
                return;
            }
            if (v.getId() == R.id.ll_sms) {
                pageClickListener.operate(1, "跳通知消息");
            } else if (v.getId() == R.id.ll_gonggao) {
                pageClickListener.operate(1, "跳系统公告");
            }
        }

        @Override
        protected void fromNetGetData() {
            // Two independent requests, one per badge. Each callback writes only the view it was
            // started with, so the order of the replies does not matter.
            initCount(1, tvSmsNum);
            initCount(2, tvGongGaoNum);
        }

        /**
         * type chooses which count is asked for. tvNum is final so the callback can reach the
         * badge this call was made for.
         */
        private void initCount(int type, final TextView tvNum) {
            Map<String, Object> params = new HashMap<>();
            params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
            params.put("type", type);
            DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Message/info_count", params, new DyXUtilsListener() {
                @Override
                public void onSuccess(String result, String rtnMsg) {
                    try {
                        // A failed count only hides the badge, like the dot on the home page.
                        int num = TextUtils.equals("1", rtnMsg) ? new JSONObject(result).getInt("num") : 0;
                        // Example: num 3 shows "3条未读". num 0 sets "0条未读" but hides the view.
                        tvNum.setText(num + "条未读");
                        tvNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                    } catch (Exception e) {
                        tvNum.setVisibility(View.GONE);
                    }
                }

                // Load states are ignored, so counts show no loading view and no error toast.
                @Override
                public void onLoadState(int state, String strError) {
                }
            });
        }
    }
}
