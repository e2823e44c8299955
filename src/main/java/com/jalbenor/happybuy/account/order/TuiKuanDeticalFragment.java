/*
 * Refund detail screen: it inflates its layout, binds eleven views and exposes two actions,
 * reapply and enter an order number, as text buttons. Both buttons, like the title bar's back
 * button, pass code 0 plus a distinct label string to the base class's pageClickListener, so the
 * receiver tells the actions apart by that string. The PassData methods setData and passFlag are
 * implemented, but neither changes the screen, and fromNetGetData loads nothing.
 */
package com.jalbenor.happybuy.account.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.List;

public class TuiKuanDeticalFragment extends DyBasePager implements PassData {
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_leixing)
    TextView tvLeixing;
    @Bind(R.id.tv_shuliang)
    TextView tvShuliang;
    @Bind(R.id.ll_xinghao)
    LinearLayout llXinghao;
    @Bind(R.id.tv_jifen)
    TextView tvJifen;
    @Bind(R.id.tv_tuikuan_num)
    TextView tvTuikuanNum;
    @Bind(R.id.tv_tuikuan_jifen)
    TextView tvTuikuanJifen;
    @Bind(R.id.tv_shuoming)
    TextView tvShuoming;
    @Bind(R.id.tv_re_shenqing)
    TextView tvReShenqing;
    @Bind(R.id.tv_writer_order_num)
    TextView tvWriterOrderNum;

    /**
     * Only the back button is handled; it forwards code 0 with the page title to pageClickListener
     * when one is set.
     */
    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("退款详情");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null)
                        pageClickListener.operate(0, "退款详情");
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_tui_kuan_detical;
    }

    /**
     * Binding happens here, after the base class has inflated the layout returned by
     * onCreateViewId, so the fields are null before this call.
     */
    @Override
    protected void onCreateViewContent(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void fromNetGetData() {

    }

    /**
     * Unbinding after the base teardown clears all view references held by the fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Both cases send code 0, so the label string is the only thing that distinguishes reapply
     * from order-number entry; without a listener the click is ignored.
     */
    @OnClick({R.id.tv_re_shenqing, R.id.tv_writer_order_num})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_re_shenqing:
                if (pageClickListener != null)
                    pageClickListener.operate(0, "重新申请");
                break;
            case R.id.tv_writer_order_num:
                if (pageClickListener != null)
                    pageClickListener.operate(0, "跳填写订单号");
                break;
        }
    }

    @Override
    public void setData(List<AllModel> list) {

    }

    /**
     * The switch has only a default branch, so every flag value is ignored and passFlag has no
     * effect.
     */
    @Override
    public void passFlag(int flag) {
        switch (flag) {
            default:
                break;
        }
    }
}
