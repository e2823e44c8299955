/*
 * Wires the views of SelfCentreActivity's layout into its fields, and routes clicks on ten of them
 * to the activity's single onClick(View). Later, unbind clears those fields again. bind must run
 * after the layout is inflated, because every lookup is required. A missing id fails at once, and
 * the quoted description string names the field, and where relevant the method, in that failure.
 * unbind only nulls the 21 fields; the click listeners attached in bind stay on their views.
 */
package com.jalbenor.happybuy.account.myselfcentre;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

/**
 * T is bounded to SelfCentreActivity, so the binder can write the activity's package-private view
 * fields directly; the same binder also serves any subclass.
 */
public class SelfCentreActivity$$ViewBinder<T extends com.jalbenor.happybuy.account.myselfcentre.SelfCentreActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each step looks up one id in source, casts the result to the field's declared type and, for
   * clickable rows, attaches a listener. With ButterKnife.bind(this) in the activity, source is
   * the activity itself.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewHead is declared as a plain View, so the found view is stored without going through
    // castView.
    view = finder.findRequiredView(source, R.id.view_head, "field 'viewHead'");
    target.viewHead = view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_head, "field 'llHead'");
    target.llHead = finder.castView(view, R.id.ll_head, "field 'llHead'");
    view = finder.findRequiredView(source, R.id.rl_head_pic, "field 'rlHeadPic' and method 'onClick'");
    target.rlHeadPic = finder.castView(view, R.id.rl_head_pic, "field 'rlHeadPic'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_real_phone, "field 'tvRealPhone'");
    target.tvRealPhone = finder.castView(view, R.id.tv_real_phone, "field 'tvRealPhone'");
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onClick'");
    target.rlPhone = finder.castView(view, R.id.rl_phone, "field 'rlPhone'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_real_name, "field 'tvRealName'");
    target.tvRealName = finder.castView(view, R.id.tv_real_name, "field 'tvRealName'");
    view = finder.findRequiredView(source, R.id.rl_real_name, "field 'rlRealName' and method 'onClick'");
    target.rlRealName = finder.castView(view, R.id.rl_real_name, "field 'rlRealName'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bank_bond, "field 'tvBankBond'");
    target.tvBankBond = finder.castView(view, R.id.tv_bank_bond, "field 'tvBankBond'");
    view = finder.findRequiredView(source, R.id.rl_bank, "field 'rlBank' and method 'onClick'");
    target.rlBank = finder.castView(view, R.id.rl_bank, "field 'rlBank'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_real_address, "field 'tvRealAddress'");
    target.tvRealAddress = finder.castView(view, R.id.tv_real_address, "field 'tvRealAddress'");
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
    target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_er_code, "field 'tvErCode'");
    target.tvErCode = finder.castView(view, R.id.tv_er_code, "field 'tvErCode'");
    view = finder.findRequiredView(source, R.id.rl_code, "field 'rlCode' and method 'onClick'");
    target.rlCode = finder.castView(view, R.id.rl_code, "field 'rlCode'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_pwd, "field 'tvLoginPwd'");
    target.tvLoginPwd = finder.castView(view, R.id.tv_login_pwd, "field 'tvLoginPwd'");
    view = finder.findRequiredView(source, R.id.rl_login, "field 'rlLogin' and method 'onClick'");
    target.rlLogin = finder.castView(view, R.id.rl_login, "field 'rlLogin'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_phone, "field 'tvPayPhone'");
    target.tvPayPhone = finder.castView(view, R.id.tv_pay_phone, "field 'tvPayPhone'");
    view = finder.findRequiredView(source, R.id.rl_pay, "field 'rlPay' and method 'onClick'");
    target.rlPay = finder.castView(view, R.id.rl_pay, "field 'rlPay'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This description names both the field and onClick because one lookup serves both bindings,
    // so a missing id reports both of them.
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onClick'");
    target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // imgHead is bound here inside bind, which onCreate calls before Glide loads the stored avatar
    // into it; onActivityResult also writes into this field.
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
  }

  /**
   * Nulls all 21 fields assigned in bind, in the same order, so the activity stops holding
   * references to its views. It does not remove the click listeners.
   */
  @Override public void unbind(T target) {
    target.viewHead = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.llHead = null;
    target.rlHeadPic = null;
    target.tvRealPhone = null;
    target.rlPhone = null;
    target.tvRealName = null;
    target.rlRealName = null;
    target.tvBankBond = null;
    target.rlBank = null;
    target.tvRealAddress = null;
    target.rlAddress = null;
    target.tvErCode = null;
    target.rlCode = null;
    target.tvLoginPwd = null;
    target.rlLogin = null;
    target.tvPayPhone = null;
    target.rlPay = null;
    target.tvButton = null;
    target.imgHead = null;
  }
}
