/*
 * Wires the register page's views into the fragment. bind looks up each required view in source by
 * id, casts it to the field's type and stores it on the target. It also gives the code and
 * register buttons debounced click listeners that forward to target.onClick. unbind sets each of
 * those eleven fields back to null, so the fragment keeps no view references once its view is
 * gone.
 */
package com.jalbenor.happybuy.login.pager;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;
import com.galdetra.applib.widget.AutoClearEditText;

public class RegisterFragment$$ViewBinder<T extends com.jalbenor.happybuy.login.pager.RegisterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings name the field (and method) being bound; ButterKnife puts them in the
   * exception findRequiredView throws when the id is not found in source, so a missing view fails
   * at bind time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // statusBarHeight is declared as a plain View, so it is stored without the castView step that
    // every other field goes through.
    view = finder.findRequiredView(source, R.id.status_bar_height, "field 'statusBarHeight'");
    target.statusBarHeight = view;
    view = finder.findRequiredView(source, R.id.edt_name, "field 'edtName'");
    target.edtName = finder.castView(view, R.id.edt_name, "field 'edtName'");
    view = finder.findRequiredView(source, R.id.edt_pw1, "field 'edtPw1'");
    target.edtPw1 = finder.castView(view, R.id.edt_pw1, "field 'edtPw1'");
    view = finder.findRequiredView(source, R.id.edt_pw2, "field 'edtPw2'");
    target.edtPw2 = finder.castView(view, R.id.edt_pw2, "field 'edtPw2'");
    view = finder.findRequiredView(source, R.id.edt_pw_pay, "field 'edtPwPay'");
    target.edtPwPay = finder.castView(view, R.id.edt_pw_pay, "field 'edtPwPay'");
    view = finder.findRequiredView(source, R.id.edt_pw_pay2, "field 'edtPwPay2'");
    target.edtPwPay2 = finder.castView(view, R.id.edt_pw_pay2, "field 'edtPwPay2'");
    view = finder.findRequiredView(source, R.id.edt_invite, "field 'edtInvite'");
    target.edtInvite = finder.castView(view, R.id.edt_invite, "field 'edtInvite'");
    view = finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'");
    target.edtCode = finder.castView(view, R.id.edt_code, "field 'edtCode'");
    // One lookup serves both the field and the listener, so the button id is resolved once.
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
    target.btnCode = finder.castView(view, R.id.btn_code, "field 'btnCode'");
    // Debouncing makes a quick double tap produce a single onClick call, so one tap starts one
    // validation and at most one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    // Same forwarding as the code button; target.onClick tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_agreement, "field 'txtAgreement'");
    target.txtAgreement = finder.castView(view, R.id.txt_agreement, "field 'txtAgreement'");
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.statusBarHeight = null;
    target.edtName = null;
    target.edtPw1 = null;
    target.edtPw2 = null;
    target.edtPwPay = null;
    target.edtPwPay2 = null;
    target.edtInvite = null;
    target.edtCode = null;
    target.btnCode = null;
    target.btnRegister = null;
    target.txtAgreement = null;
  }
}
