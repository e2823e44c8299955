/*
 * Shows a payment result page under a red gradient title bar. The back arrow, "view order" and "go
 * home" actions are not handled here: each calls pageClickListener.operate with code 0 and a
 * label, and only when a listener is set. Views are bound in onCreateViewContent and released in
 * onDestroyView, so the bound fields are usable only between those calls. tv_button flips a local
 * success flag and redraws the status icon and order link, and fromNetGetData loads nothing.
 */
package com.jalbenor.happybuy.gouwuche.pager;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

/**
 * 描述：支付结果页
 */

public class PayResultFragment extends DyBasePager {
    private DyTitleText titleText;

    @Override
    protected View titleBarSet() {
        titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("支付结果");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // Only the back icon is acted on. Clicks on any other title bar view are ignored.
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "支付结果");
                    }
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_pay_result;
    }

    @Override
    protected void onCreateViewContent(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void fromNetGetData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Bind(R.id.tv_pay_status)
    TextView tvPayStatus;
    @Bind(R.id.tv_look_order)
    TextView tvLookOrder;
    @Bind(R.id.tv_go_ahead)
    TextView tvGoAhead;
    @Bind(R.id.tv_button)
    TextView tvButton;
    /**
     * Starts false, and initStatus runs only after the first tv_button tap, so until then the
     * layout's own icon and visibility show.
     */
    private boolean isSucsesful = false;

    @OnClick({R.id.tv_button, R.id.tv_look_order, R.id.tv_go_ahead})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_button:
                // Toggles the flag on each tap: false, then true, then false again.
                isSucsesful = !isSucsesful ? true : false;
                initStatus();
                break;
            case R.id.tv_look_order:
                if (pageClickListener != null) {
                    pageClickListener.operate(0, "查看订单");
                }
                break;
            case R.id.tv_go_ahead:
                if (pageClickListener != null) {
                    pageClickListener.operate(0, "返回首页");
                }
                break;
        }
    }

    private void initStatus() {
        // Bounds are set to the drawable's minimum size because setCompoundDrawables, unlike the
        // intrinsic-bounds variant, draws nothing when bounds are empty.
        Drawable cg = getResources().getDrawable(R.mipmap.zhifcg_zf);
        cg.setBounds(0, 0, cg.getMinimumWidth(), cg.getMinimumHeight());

        Drawable sb = getResources().getDrawable(R.mipmap.zhifsb_zf);
        sb.setBounds(0, 0, sb.getMinimumWidth(), sb.getMinimumHeight());

        // On success the cg icon sits above the status text and the order link appears. On failure
        // the link is set to GONE so it takes no space, and the sb icon is shown.
        if (isSucsesful) {
            tvPayStatus.setCompoundDrawables(null, cg, null, null);
            tvLookOrder.setVisibility(View.VISIBLE);
        } else {
            tvLookOrder.setVisibility(View.GONE);
            tvPayStatus.setCompoundDrawables(null, sb, null, null);
        }

    }
}
