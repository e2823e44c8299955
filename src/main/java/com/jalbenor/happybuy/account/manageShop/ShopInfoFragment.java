/*
 * Shows the seller's shop profile. onCreateViewContent binds the @Bind views with ButterKnife and
 * onDestroyView releases them. fromNetGetData posts member_id (the "uId" preference) to
 * Seller/index, and the success callback copies store and owner fields from the JSON reply into
 * those views. The callback writes straight into the bound views, so it relies on ButterKnife.bind
 * having run.
 */
package com.jalbenor.happybuy.account.manageShop;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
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
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShopInfoFragment extends DyBasePager {
    @Bind(R.id.iv_shop_logo)
    ImageView ivShopLogo;
    @Bind(R.id.tv_shop_name)
    TextView tvShopName;
    @Bind(R.id.tv_shop_grade)
    TextView tvShopGrade;
    @Bind(R.id.tv_shop_type)
    TextView tvShopType;
    @Bind(R.id.tv_shop_address)
    TextView tvShopAddress;
    @Bind(R.id.sw_yingye)
    Switch swYingye;
    @Bind(R.id.tv_owner_name)
    TextView tvOwnerName;
    @Bind(R.id.tv_owner_phone)
    TextView tvOwnerPhone;

    /**
     * Same title bar as DataStatisticsFragment: only the back icon is shown, and pressing it
     * reports operate(0, "店铺信息") to pageClickListener when one is set.
     */
    @Override
    protected View titleBarSet() {
        DyTitleText titleBar = new DyTitleText(mContext);
        titleBar.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleBar.setTxtTitleName("店铺信息");
        titleBar.setShowIcon(true, false, false);
        titleBar.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleBar.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.title_bar_back) {// 返回
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "店铺信息");
                    }
                }
            }
        });

        return titleBar;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_shop_info;
    }

    @Override
    protected void onCreateViewContent(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void fromNetGetData() {

        initData();

    }

    /**
     * super runs first, then the views are unbound so the fragment drops its references to them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initData() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));

        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Seller/index", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {

                try {
                    Log.i("sun", "订单==" + result);
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject jsonObject = new JSONObject(result);
                        // An empty store_label skips Glide and leaves the logo view as it was; a
                        // non-empty one that fails to load shows R.mipmap.tongzxx.
                        String store_label = jsonObject.getString("store_label");
                        if (!TextUtils.isEmpty(store_label)) {
                            Glide.with((Context) mContext)
                                    .load(store_label)
                                    .error(R.mipmap.tongzxx)
                                    .into(ivShopLogo);
                        }
                        // Each getString throws on a missing key. Texts set before the failing key
                        // stay on screen, and the catch branch toasts "网络故障101".
                        tvShopName.setText(jsonObject.getString("store_name"));
                        // grade_id and sc_id are displayed as the raw returned values, with no
                        // lookup to a name.
                        tvShopGrade.setText(jsonObject.getString("grade_id"));
                        tvShopType.setText(jsonObject.getString("sc_id"));

                        tvOwnerName.setText(jsonObject.getString("seller_name"));
                        tvOwnerPhone.setText(jsonObject.getString("store_phone"));
                        tvShopAddress.setText(jsonObject.getString("company_address_detail"));

                    } else {
                        // A rtnMsg other than "1" shows the raw response as a toast and leaves the
                        // views untouched.
                        ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障" + 101);
                }
            }

            @Override
            public void onLoadState(int state, String errorMsg) {
                // Hides loading on every state, shows it again only for state 1, and toasts
                // errorMsg for states 3 and 4.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, errorMsg);
                }

            }
        });

    }
}
