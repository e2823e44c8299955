/*
 * Shows a password-change page with a red gradient title bar and two rows, one for the login
 * password and one for the payment password. The overrides give the base pager the title bar, the
 * layout id and the view binding, and onDestroyView undoes that binding. Tapping either row opens
 * AccountGradeOneActivity. The back icon only reports to pageClickListener and does not close
 * anything itself.
 */
package com.jalbenor.happybuy.account.duichong;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

/**
 * 描述：修改密码页面
 */
public class ModiFyFragment extends DyBasePager {
    @Bind(R.id.tv_login_pwd)
    TextView tvLoginPwd;
    @Bind(R.id.rl_login)
    RelativeLayout rlLogin;
    @Bind(R.id.tv_pay_phone)
    TextView tvPayPhone;
    @Bind(R.id.rl_pay)
    RelativeLayout rlPay;

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title,true);
        titleText.setTxtTitleSetR(R.mipmap.gengd, "");
        titleText.setTxtTitleName("修改密码");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // Only the back icon is handled. It passes 0 and the page title to
                // pageClickListener, and nothing happens when no listener is set.
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0,"修改密码");
                    }
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_modi_fy;
    }

    @Override
    protected void onCreateViewContent(View view) {
        // Fills the four @Bind fields from the inflated layout and wires both rows to onClick, so
        // it must run before any row can be tapped.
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


    @OnClick({R.id.rl_login, R.id.rl_pay})
    public void onClick(View view) {
        // Both branches open the same activity with id "0". Only the name extra differs, carrying
        // either the login-password or the payment-password title.
        switch (view.getId()) {
            case R.id.rl_login:
                Intent intent = new Intent(mContext, AccountGradeOneActivity.class);
                intent.putExtra("name", "修改登录密码");
                intent.putExtra("id", "0");
                startActivity(intent);
                break;
            case R.id.rl_pay:
                Intent intent1 = new Intent(mContext, AccountGradeOneActivity.class);
                intent1.putExtra("name", "修改支付密码");
                intent1.putExtra("id", "0");
                startActivity(intent1);
                break;
        }
    }
}
