/*
 * Presents the management-centre menu: four TextViews from fragment_manage_centre, bound by
 * ButterKnife, each leading to another screen. Two entries start activities directly, and two,
 * like the back button, ask the host through pageClickListener with code 0 and a string telling
 * the host which page to show. The page loads no data.
 */
package com.jalbenor.happybuy.account.manageCentre;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;
import com.jalbenor.happybuy.homeguide.HomeGuideActivity;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

public class ManageCentreFragment extends DyBasePager {
    @Bind(R.id.tv_shengji)
    TextView tvShengji;
    @Bind(R.id.tv_fenyong)
    TextView tvFenyong;
    @Bind(R.id.tv_xiashu)
    TextView tvXiashu;
    @Bind(R.id.tv_my_leader)
    TextView tvMyLeader;

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("管理中心");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "管理中心");
                    }
                }
            }
        });
        return titleText;
    }


    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_manage_centre;
    }

    @Override
    protected void onCreateViewContent(View rootView) {
        // Binding here and unbinding in onDestroyView tie the view fields and click wiring to the
        // current view.
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void fromNetGetData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_shengji, R.id.tv_fenyong, R.id.tv_xiashu, R.id.tv_my_leader})
    public void onViewClicked(View view) {
        Intent intent;
        // All four ids are listed in @OnClick, so each case is reachable; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_shengji:
                intent = new Intent(getActivity(), HomeGuideActivity.class);
                intent.putExtra("tab","我要升级");
                // Both activity launches pass id "0"; this one starts from the activity, while
                // tv_my_leader starts from the fragment.
                intent.putExtra("id","0");
                getActivity().startActivity(intent);
                break;
            case R.id.tv_fenyong:
                // Host navigation is skipped silently when no listener is set; the string
                // separates this request from the back button's, which also uses code 0.
                if (pageClickListener != null) {
                    pageClickListener.operate(0, "跳分佣");
                }
                break;
            case R.id.tv_xiashu:
                if (pageClickListener != null) {
                    pageClickListener.operate(0, "跳下属列表");
                }
                break;
            case R.id.tv_my_leader:
                intent = new Intent(getActivity(), AccountGradeTwoActivity.class);
                intent.putExtra("name","我的上级");
                intent.putExtra("id","0");
                startActivity(intent);
                break;
        }
    }
}
