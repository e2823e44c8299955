/*
 * Wires the views of ModiFyFragment for ButterKnife. bind looks up two text views and two row
 * layouts by id in the source view and stores them in the fragment's fields. Clicks on both rows
 * go to the fragment's single onClick, and unbind clears the same four fields.
 */
package com.jalbenor.happybuy.account.duichong;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class ModiFyFragment$$ViewBinder<T extends ModiFyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_login_pwd, "field 'tvLoginPwd'");
    target.tvLoginPwd = finder.castView(view, R.id.tv_login_pwd, "field 'tvLoginPwd'");
    view = finder.findRequiredView(source, R.id.rl_login, "field 'rlLogin' and method 'onClick'");
    target.rlLogin = finder.castView(view, R.id.rl_login, "field 'rlLogin'");
    // A debouncing listener keeps rapid repeated taps on the row from each reaching onClick;
    // onClick then tells the two rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_phone, "field 'tvPayPhone'");
    target.tvPayPhone = finder.castView(view, R.id.tv_pay_phone, "field 'tvPayPhone'");
    view = finder.findRequiredView(source, R.id.rl_pay, "field 'rlPay' and method 'onClick'");
    target.rlPay = finder.castView(view, R.id.rl_pay, "field 'rlPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the fields so the fragment keeps no view references after its view is gone. The click
   * listeners are not removed here and stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvLoginPwd = null;
    target.rlLogin = null;
    target.tvPayPhone = null;
    target.rlPay = null;
  }
}
