/*
 * Hosts the login-flow pages on DyBaseActivityVp's pager. getExtras reads the intent's tab and id.
 * dyPagesAddIndex picks the first page: the grade list when the tab matches one title, otherwise
 * login. Fragments call operate through setPageClickListener(this) to push register,
 * password-recovery, change-password or login pages, to open MerchantActivity, or to go back. Each
 * fragment is created once and reused on later requests.
 */
package com.jalbenor.happybuy.login;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jalbenor.happybuy.account.manageCentre.GradeFragment;
import com.jalbenor.happybuy.login.pager.FindChangeFragment;
import com.jalbenor.happybuy.login.pager.FindPwFragment;
import com.jalbenor.happybuy.login.pager.LoginFragment;
import com.jalbenor.happybuy.login.pager.RegisterFragment;
import com.jalbenor.happybuy.money.MerchantActivity;

import dy.android.base.DyBaseActivityVp;

public class UserEnterActivity extends DyBaseActivityVp {
    private LoginFragment fmLogin;
    private RegisterFragment fmRegister;

    private FindPwFragment fmFind;
    private FindChangeFragment fmChange;

    private GradeFragment gradeFragment;

    private String dataTab;
    private String dataId;

    @Override
    protected void getExtras() {
        whereId = 2;

        // A missing extra leaves dataTab null; TextUtils.equals then reports no match, so login
        // becomes the first page.
        dataTab = getIntent().getStringExtra("tab");
        dataId = getIntent().getStringExtra("id");
    }

    @Override
    protected Fragment dyPagesAddIndex() {
        Fragment dyFragment;
        if (TextUtils.equals("下属列表", dataTab)) {
            // The fragment is built only once; later calls return the same instance.
            if (gradeFragment == null) {
                gradeFragment = new GradeFragment();
                gradeFragment.setPageClickListener(this);
                // Intent extras are passed on as fragment arguments only when the intent has any.
                if (getIntent().getExtras() != null) {
                    gradeFragment.setArguments(getIntent().getExtras());
                }
            }
            dyFragment = gradeFragment;
        } else {
            if (fmLogin == null) {
                fmLogin = new LoginFragment();
                fmLogin.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    fmLogin.setArguments(getIntent().getExtras());
                }
            }
            dyFragment = fmLogin;
        }

        return dyFragment;
    }

    @Override
    public void operate(int instruct, String data) {
        // Data strings are tested before instruct codes, so a call with instruct 23 and data
        // "register" opens the register page.
        if (TextUtils.equals("register", data)) {
            if (fmRegister == null) {
                fmRegister = new RegisterFragment();
                fmRegister.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    fmRegister.setArguments(getIntent().getExtras());
                }
            }
            super.dyPagesAddChild(fmRegister, "register");
        } else if (TextUtils.equals("forget", data)) {
            if (fmFind == null) {
                fmFind = new FindPwFragment();
                fmFind.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    fmFind.setArguments(getIntent().getExtras());
                }
            }
            super.dyPagesAddChild(fmFind, "forget");
        } else if (23 == instruct) {
            if (fmChange == null) {
                fmChange = new FindChangeFragment();
                fmChange.setPageClickListener(this);
            }
            super.dyPagesAddChild(fmChange, "findPw2");
            fmChange.setDataPhone(data);
        } else if (TextUtils.equals("修改登录成功", data)) {
            // The existing login instance, which is possibly the first page, is reused and added
            // again as a child.
            if (fmLogin == null) {
                fmLogin = new LoginFragment();
                fmLogin.setPageClickListener(this);
            }
            super.dyPagesAddChild(fmLogin, "登陆");
        } else if (100 == instruct) {
            Intent intent = new Intent(mContext, MerchantActivity.class);
            intent.putExtra("tab", "下属列表");
            intent.putExtra("id", data);
            startActivity(intent);
        } else {
            // Any instruct and data pair not matched above is treated as a back press.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // bViewPager comes from the base class and may be null, so it is checked first.
        if (bViewPager != null) {
            int pageCurrent = bViewPager.getCurrentItem();
            // From any later page, back jumps straight to page 0 without animation. For example,
            // from page 2 it goes to 0, not 1.
            if (pageCurrent > 0) {
                bViewPager.setCurrentItem(0, false);
            } else {
                finish();
            }
        } else {
            // Without a pager, back falls back to default handling and then finishes the activity.
            super.onBackPressed();
            finish();
        }
    }
}
