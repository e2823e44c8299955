/*
 * Hosts one of three fragment pages, chosen by the "name" extra (upload materials, contact person
 * or add bank card), in a DyBaseActivityVp container, and handles actions the pages send back
 * through operate. Each fragment is created lazily, gets this activity as its click listener and
 * the intent extras as arguments, and is kept in a field so operate and onActivityResult reach the
 * same instance. dyPagesAddIndex branches on name and id, so it depends on getExtras having read
 * them. A name matching none of the three labels leaves the start page null.
 */
package com.jalbenor.happybuy.account;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jalbenor.happybuy.account.becomebusinessman.UpDateZiLiaoFragment;
import com.jalbenor.happybuy.account.charge.ContactPersonFragment;
import com.jalbenor.happybuy.jinfu.pager.BackAddFragment;

import dy.android.base.DyBaseActivityVp;
import dy.android.base.DyBasePager;

public class AccounGradeThreeActivity extends DyBaseActivityVp {
    private String name;
    private String id;

    @Override
    public void operate(int position, String action) {
        // Actions are matched by their label text: the upload label pushes the upload page, the
        // apply label opens AccountGradeTwoActivity, and any other action acts like back.
        switch (action) {
            case "上传资料":
                if (upDateZiLiaoFragment == null) {
                    upDateZiLiaoFragment = new UpDateZiLiaoFragment();
                    upDateZiLiaoFragment.setPageClickListener(this);
                    if (getIntent().getExtras() != null) {
                        upDateZiLiaoFragment.setArguments(getIntent().getExtras());
                    }
                }
                // The cached fragment is reused, so a page already created in dyPagesAddIndex is
                // the one pushed here. The position is then passed on as text, so position 3
                // becomes "3".
                super.dyPagesAddChild(upDateZiLiaoFragment, "上传资料");
                upDateZiLiaoFragment.setReUpData(position + "");
                break;
            case "去申请":
                Intent shenqing = new Intent(mContext, AccountGradeTwoActivity.class);
                shenqing.putExtra("name", "申请成为商家");
                // The position doubles as the id extra, as a string, in the next activity.
                shenqing.putExtra("id", position + "");
                startActivity(shenqing);
                // This activity finishes, so back from the apply screen does not return here.
                finish();
                break;
            default:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void getExtras() {
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");

    }

    @Override
    protected Fragment dyPagesAddIndex() {
        DyBasePager page = null;
        // TextUtils.equals treats null safely, so a missing "name" extra matches no branch and the
        // method returns null.
        if (TextUtils.equals("上传资料", name)) {

            if (this.upDateZiLiaoFragment == null) {
                this.upDateZiLiaoFragment = new UpDateZiLiaoFragment();
                this.upDateZiLiaoFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    this.upDateZiLiaoFragment.setArguments(getIntent().getExtras());
                }
            }
            // The id extra is passed through unchanged and is null when the intent lacks it.
            this.upDateZiLiaoFragment.setReUpData(id);
            page = upDateZiLiaoFragment;
        } else if (TextUtils.equals("联系人", name)) {

            if (this.contactPersonFragment == null) {
                this.contactPersonFragment = new ContactPersonFragment();
                this.contactPersonFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    this.contactPersonFragment.setArguments(getIntent().getExtras());
                }
            }
            page = contactPersonFragment;
        } else if (TextUtils.equals("添加银行卡", name)) {
            if (this.backAddFragment == null) {
                this.backAddFragment = new BackAddFragment();
                this.backAddFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    this.backAddFragment.setArguments(getIntent().getExtras());
                }
            }

            page = backAddFragment;
        }
        return page;
    }

    /**
     * Cached page fragments shared by dyPagesAddIndex, operate and onActivityResult; each stays
     * null until its page is first needed.
     */
    private UpDateZiLiaoFragment upDateZiLiaoFragment;
    private ContactPersonFragment contactPersonFragment;
    private BackAddFragment backAddFragment;
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when the upload page is the start page; for the other pages
        // they reach only the superclass.
        if (TextUtils.equals("上传资料", name)) {
            if (upDateZiLiaoFragment != null) {
                upDateZiLiaoFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
