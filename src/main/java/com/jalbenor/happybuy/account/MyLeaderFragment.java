/*
 * Shows the member who sits above the signed-in member. The pager hooks supply a title bar, the
 * layout id, ButterKnife view binding and the data load. The load posts the id stored under "uId"
 * to Index/MyHigherLevel. On a success reply it fills the phone label, the referrer name after
 * StringSubUtil.changStrPass, and a circular avatar; failures show toasts. The back control only
 * reports to the page click listener, which AccountGradeTwoActivity turns into onBackPressed.
 */
package com.jalbenor.happybuy.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.StringSubUtil;
import com.galdetra.applib.util.glide.GlideCircleImageView;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyLeaderFragment extends DyBasePager {


    /**
     * Filled by the generated MyLeaderFragment$$ViewBinder when ButterKnife.bind runs;
     * package-private so that binder can assign them.
     */
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_tuijian)
    TextView tvTuijian;
    @Bind(R.id.tv_lianxi_phone)
    TextView tvLianxiPhone;

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("我的上级");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                switch (btv.getId()) {
                    case R.id.title_bar_back:
                        // With no listener set, the back control does nothing.
                        if (pageClickListener != null) {
                            pageClickListener.operate(0, "我的上级");
                        }
                        break;
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_my_leader;
    }

    @Override
    protected void onCreateViewContent(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void fromNetGetData() {
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the three bound view fields back to null through the binder's unbind.
        ButterKnife.unbind(this);
    }


    private void initData() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        // member_id is read from the "uId" preference each time the request is built.
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Index/MyHigherLevel",
                params,
                new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            Log.i("sun","订单=="+result);
                            // Only when rtnMsg is "1" is result parsed as the superior's record;
                            // otherwise result itself becomes the toast text.
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result);
                                // getString throws JSONException when a key is absent, and the
                                // catch below turns that into the "网络故障101" toast; labels already
                                // set before the failure keep their new text.
                                tvLianxiPhone.setText("联系电话：" + object.getString("member_mobile"));
                                tvTuijian.setText("推荐人：" + StringSubUtil.changStrPass(object.getString("member_name")));

                                String path = object.getString("member_avatar");
                                // An empty avatar path skips loading and leaves the layout's image
                                // in place; a failed load shows R.mipmap.toux_wo.
                                if (!TextUtils.isEmpty(path)) {
                                    Glide.with((Context) mContext)
                                            .load(path)
                                            .bitmapTransform(new GlideCircleImageView(mContext))
                                            .error(R.mipmap.toux_wo)
                                            .into(ivHead);
                                }


                            } else {
                                ToastUtils.showToast(mContext, result);
                            }
                        } catch (Exception ex) {
                            Log.i("sun","异常=="+ex);
                            ToastUtils.showToast(mContext, "网络故障101");
                        }

                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        // Loading is hidden first for every state and shown again only for state
                        // 1. States 3 and 4 also toast strError; any other state simply ends with
                        // loading hidden.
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
