/*
 * Shows a member's earnings summary and links to related screens. onCreate sets the layout, binds
 * the views through ButterKnife, then starts one POST request; a successful reply fills six text
 * fields and keeps the raw withdrawable amount in tixian. onClick, wired by the binder, switches
 * on the view id to close the screen or to start ShouYiDeticalActivity, RankActivity or
 * JinFuPayActivity, the last with a "tab" extra that selects its page. The request callback writes
 * to bound views, so binding must come before initNetData.
 */
package com.jalbenor.happybuy.jinfu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.fenrun.RankActivity;
import com.jalbenor.happybuy.jinfu.pager.ShouYiDeticalActivity;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.MathDoubleUtil;
import com.galdetra.applib.util.SharePreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyShouYiActivity extends Activity {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_other)
    TextView tvOther;
    @Bind(R.id.tv_fenrun_yesterday)
    TextView tvFenrunYesterday;
    @Bind(R.id.tv_fenrun_today)
    TextView tvFenrunToday;
    @Bind(R.id.tv_can_cash)
    TextView tvCanCash;
    @Bind(R.id.ll_rank)
    LinearLayout llRank;
    @Bind(R.id.tv_person_fenrun)
    TextView tvPersonFenrun;
    @Bind(R.id.tv_shop_fenrun)
    TextView tvShopFenrun;
    @Bind(R.id.tv_button)
    TextView tvButton;
    @Bind(R.id.tv_all_fenrun)
    TextView tvAllFenrun;
    @Bind(R.id.tv_shoukuan)
    TextView tvShoukuan;
    /**
     * Raw "member_shuaka_money" string from the last successful reply, before formatting; null
     * until a reply with rtnMsg "1" arrives.
     */
    private String tixian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shou_yi);
        ButterKnife.bind(this);

//初始化数据
        initNetData();
    }

    /**
     * The two JinFuPayActivity cases send the same id "0" and differ only in the tab string; an id
     * outside the switch does nothing.
     */
    @OnClick({R.id.tv_back, R.id.tv_shoukuan, R.id.tv_other, R.id.ll_rank, R.id.tv_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_other://收益明细
                Intent intent = new Intent(this,ShouYiDeticalActivity.class);

                startActivity(intent);
                break;
            case R.id.ll_rank://排行榜
                Intent rank = new Intent(this, RankActivity.class);
                startActivity(rank);
                break;
            case R.id.tv_shoukuan://收款明细
                Intent shoukuan = new Intent(this,JinFuPayActivity.class);
                shoukuan.putExtra("tab","收款明细");
                shoukuan.putExtra("id","0");
                startActivity(shoukuan);

                break;
            case R.id.tv_button:
                Intent cash = new Intent(this, JinFuPayActivity.class);
                cash.putExtra("tab", "提现");
                cash.putExtra("id","0");
                startActivity(cash);
                break;
        }
    }
    //初始化数据
    private void initNetData() {
        Map<String, Object> params = new HashMap<>();
        // The request is sent even when no uId has been stored; nothing checks the value first.
        params.put("member_id", SharePreferenceUtil.getInstance(this).getString("uId"));

        DyXUtilsUtil.getInstance(this).setLog(true).requestPost(ConstantUtil.host + "Jinfu/jinfu", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result);
                    // TextUtils.equals accepts null, so a null rtnMsg takes the toast branch
                    // instead of throwing.
                    if (TextUtils.equals("1",rtnMsg)) {
                        // Each getString throws JSONException when its key is absent, and the
                        // catch below then shows a toast. Labels set before the missing key keep
                        // their new text, e.g. a reply lacking "my_shouyi" updates the yesterday
                        // and today labels only.
                        JSONObject object = new JSONObject(result);
                        tvFenrunYesterday.setText(MathDoubleUtil.formatString(object.getString("yesterday_shouyi")));
                        tvFenrunToday.setText(MathDoubleUtil.formatString(object.getString("day_shouyi")));
                        tvPersonFenrun.setText(MathDoubleUtil.formatString(object.getString("my_shouyi")));
                        // The unformatted string is kept in the field while the label shows the
                        // formatted form.
                        tixian = object.getString("member_shuaka_money");
                        tvCanCash.setText(MathDoubleUtil.formatString(tixian));
                        tvAllFenrun.setText(MathDoubleUtil.formatString(object.getString("sum_shouyi")));
                        tvShopFenrun.setText(MathDoubleUtil.formatString(object.getString("tenant_shouyi")));
                    } else {
                        ToastUtils.showToast(MyShouYiActivity.this, result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(MyShouYiActivity.this, "网络故障101");
                }

            }

            // Every state other than 3 and 4 is ignored here.
            @Override
            public void onLoadState(int state, String strError) {
                // states 3 and 4 are load failures that are shown to the user
                switch (state) {
                    case 3:
                    case 4:
                        ToastUtils.showToast(MyShouYiActivity.this, strError);
                        break;
                }
            }
        });
    }
}
