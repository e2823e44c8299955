/*
 * A form for cancelling one order with a reason. setId supplies the order number, which
 * onCreateViewContent then displays. The radio group chooses between two preset reasons and a
 * free-text "other" option, and the cancel button checks the input before cancelOrder posts
 * Order/change_state with state_type "order_cancel". On success the fragment broadcasts "order",
 * which AllOrderFragment reloads on, and finishes its host activity.
 */
package com.jalbenor.happybuy.account.order;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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

/**
 * 取消订单
 */
public class CancelOrderFragment extends DyBasePager {


    /**
     * These fields are filled by the generated view binder in onCreateViewContent and cleared in
     * onDestroyView.
     */
    @Bind(R.id.tv_cancel_id)
    TextView tvCancelId;
    @Bind(R.id.rb_one)
    RadioButton rbOne;
    @Bind(R.id.rb_two)
    RadioButton rbTwo;
    @Bind(R.id.rb_other)
    RadioButton rbOther;
    @Bind(R.id.rg_yuanyin)
    RadioGroup rgYuanyin;
    @Bind(R.id.et_yuanyin)
    EditText etYuanyin;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.ll_other)
    LinearLayout llOther;

    /**
     * Order number (order_sn) from setId. It is displayed and sent as "order_sn".
     */
    private String id;
    /**
     * Preset reason sent as "state_info". Its initial value matches rb_one's reason, so submitting
     * without touching the radios still sends a reason.
     */
    private String yuanyin1 = "改买其他商品";
    /**
     * Free-text reason sent as "state_info1". It is read from etYuanyin on every submit.
     */
    private String yuanyin2;
    /**
     * 1 means a preset reason is chosen, and 2 means "other", which requires free text before
     * submitting.
     */
    private int flag = 1;

    /**
     * Must be called before the view content is built, or the label shows "null".
     */
    public void setId(String id) {
        this.id = id;
    }

    @Override
    protected View titleBarSet() {
        DyTitleText dyTitleText = new DyTitleText(mContext);
        dyTitleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        dyTitleText.setTxtTitleName("取消订单");
        dyTitleText.setShowIcon(true, false, false);
        dyTitleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        dyTitleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // The back button reports code 0 with the title to pageClickListener. With no
                // listener set, the tap does nothing.
                if (btv.getId() == R.id.title_bar_back) {
                    if (null != pageClickListener)
                        pageClickListener.operate(0, "取消订单");
                }
            }
        });
        return dyTitleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_cancel_order;
    }

    @Override
    protected void onCreateViewContent(View view) {
        ButterKnife.bind(this, view);
        tvCancelId.setText("订单号：" + id);
        rgYuanyin
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 @IdRes int checkedId) {
                        // Each preset choice hides the "other" input and swaps the preset reason.
                        // Choosing "other" clears the preset and shows the input.
                        switch (checkedId) {
                            case R.id.rb_one:
                                flag = 1;
                                llOther.setVisibility(View.GONE);
                                yuanyin1 = "改买其他商品";
                                yuanyin2 = null;
                                break;
                            case R.id.rb_two:
                                flag = 1;
                                llOther.setVisibility(View.GONE);
                                yuanyin1 = "从其他店铺购买";
                                yuanyin2 = null;
                                break;
                            case R.id.rb_other:
                                flag = 2;
                                llOther.setVisibility(View.VISIBLE);
                                yuanyin1 = null;
                                break;
                        }
                    }
                });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yuanyin2 = etYuanyin.getText().toString();
                // Only "other" needs text. For example, rb_other with an empty field shows a toast
                // and sends nothing, while a preset reason submits even with the field empty.
                if (flag == 2 && TextUtils.isEmpty(yuanyin2)) {
                    ToastUtils.showToast(mContext, "请填写退款原因");
                } else {
                    cancelOrder();
                }
            }
        });
    }

    /**
     * Nothing is loaded on open. The screen only sends a request when the user submits.
     */
    @Override
    protected void fromNetGetData() {

    }

    private void cancelOrder() {
        showViewLoading(true);
        Map<String, Object> param = new HashMap<>();
        param.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        param.put("order_sn", id);
        param.put("status", "new");
        param.put("state_type", "order_cancel");
        // With "other" selected this is null and the reason travels only in state_info1.
        param.put("state_info", yuanyin1);
        param.put("state_info1", yuanyin2);
        DyXUtilsUtil.getInstance(mContext)
                .setLog(true)
                .requestPost(ConstantUtil.host + "Order/change_state", param, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            Log.i("sun", "订单==" + result);
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject object = new JSONObject(result);
                                ToastUtils.showToast(mContext, object.getString("message"));
                                Intent intent = new Intent();
                                intent.setAction("order");
                                // AllOrderFragment registers for "order" and reloads on it. The
                                // host activity is then closed.
                                getActivity().sendBroadcast(intent);
                                getActivity().finish();
                            } else {
                                ToastUtils.showToast(mContext, result);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(mContext, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int loadState, String strError) {
                        // Loading is hidden first. State 1 shows it again, and states 3 or 4 show
                        // strError as a toast.
                        showViewLoading(false);
                        if (loadState == 1) {
                            showViewLoading(true);
                        } else if (loadState == 4 || loadState == 3) {
                            ToastUtils.showToast(mContext, strError);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the generated binder's unbind.
        ButterKnife.unbind(this);
    }
}
