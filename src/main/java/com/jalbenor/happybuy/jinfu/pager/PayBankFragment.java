/*
 * Amount-entry page that passes the typed sum to its host through pageClickListener with code 201;
 * the back icon reports code 0. Views are bound in onCreateViewContent and released in
 * onDestroyView. On each fetch the stored user id picks the path: with no id the login screen
 * opens, otherwise member_id is posted to Jinfu/partying and the reply clears or keeps the empty
 * view. The tag on etMoney is shared by both paths so that each redirect opens at most once.
 */
package com.jalbenor.happybuy.jinfu.pager;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.myselfcentre.SelfCentreActivity;
import com.jalbenor.happybuy.login.UserEnterActivity;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.EditCashierInputFilter;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.HashMap;
import java.util.Map;

public class PayBankFragment extends DyBasePager {
    @Bind(R.id.et_money)
    EditText etMoney;
    @Bind(R.id.tv_button)
    TextView tvButton;
    /**
     * Reread from shared preferences under "uId" on each fetch; when empty, no request is made and
     * UserEnterActivity is opened instead.
     */
    private String dataUid;//用户id

    @Override
    protected View titleBarSet() {
        DyTitleText title = new DyTitleText(mContext);
        title.setTitleBgColor(R.drawable.blue_high_low_bg, true);
        title.setTxtTitleName("交易金额");
        title.setShowIcon(true, false, false);
        title.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        title.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                int id = btv.getId();
                // Only the back icon reacts, and nothing happens if no listener is attached.
                if (id == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "交易金额");
                    }
                }
            }
        });
        return title;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_dang_mian;
    }

    @Override
    protected void onCreateViewContent(View view) {
        ButterKnife.bind(this, view);
        // setFilters replaces any filters already on the field, so EditCashierInputFilter alone
        // limits what can be typed.
        InputFilter[] filters = {new EditCashierInputFilter()};
        etMoney.setFilters(filters);
    }

    @Override
    protected void fromNetGetData() {
        dataUid = SharePreferenceUtil.getInstance(getActivity()).getString("uId");
        initDataNet();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tv_button)
    public void onClick() {
        // Only emptiness is checked here; the raw text, e.g. "12.50", is passed on unchanged.
        if (TextUtils.isEmpty(etMoney.getText().toString())) {
            ToastUtils.showToast(mContext, "请输入金额！");
        } else {
            if (pageClickListener != null) {
                pageClickListener.operate(201, etMoney.getText().toString());
            }
        }
    }

    private void initDataNet() {
        if (TextUtils.isEmpty(dataUid)) {
            try {
                // A null tag means no redirect has happened yet; setting it to 1 after
                // startActivity stops a second redirect from this field if the fetch runs again.
                if (etMoney.getTag() == null) {
                    startActivity(new Intent(getActivity(), UserEnterActivity.class));
                    etMoney.setTag(1);
                }
            } catch (Exception e) {
            }
        } else {
            // The empty view acts as a loading notice until the reply arrives.
            showEmptyView(true, "数据加载中");
            Map<String, Object> params = new HashMap<>();
            params.put("member_id", dataUid);
            DyXUtilsUtil.getInstance(getActivity()).setLog(false).requestPost(ConstantUtil.host + "Jinfu/partying", params, new DyXUtilsListener() {
                @Override
                public void onSuccess(String result, String rtnMsg) {
                    try {
                        // "1" only hides the empty view; "0" shows the reply text, opens
                        // SelfCentreActivity under the same tag guard and keeps the empty view;
                        // any other value shows the text without redirecting.
                        if (TextUtils.equals("1", rtnMsg)) {
                            showEmptyView(false);

                        } else if (TextUtils.equals("0", rtnMsg)) {
                            ToastUtils.showToast(mContext, result);
                            if (etMoney.getTag() == null) {
                                startActivity(new Intent(getActivity(), SelfCentreActivity.class));
                                etMoney.setTag(1);
                            }
                            showEmptyView(true, result);
                        } else {
                            ToastUtils.showToast(mContext, result);
                            showEmptyView(true, result);
                        }
                    } catch (Exception e) {
                        Log.i("sun", "异常==" + e);
                    }
                }

                @Override
                public void onLoadState(int state, String strError) {
                    // The loader is hidden first, so only state 1 leaves it showing; states 3 and
                    // 4 toast the error and show a failure notice.
                    showViewLoading(false);
                    if (state == 1) {
                        showViewLoading(true);
                    } else if (state == 4 || state == 3) {
                        ToastUtils.showToast(mContext, strError);
                        showEmptyView(true, "数据加载失败");
                    }
                }
            });
        }
    }
}
