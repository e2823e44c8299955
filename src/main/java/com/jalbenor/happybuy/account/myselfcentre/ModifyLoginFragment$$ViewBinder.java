/*
 * Wires the password fragment's three input fields and its submit button to the fragment's fields,
 * and routes submit clicks to onViewClicked.
 */
package com.jalbenor.happybuy.account.myselfcentre;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class ModifyLoginFragment$$ViewBinder<T extends ModifyLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout, so each of these four views
    // must exist in the bound view.
    view = finder.findRequiredView(source, R.id.et_old_pwd, "field 'etOldPwd'");
    target.etOldPwd = finder.castView(view, R.id.et_old_pwd, "field 'etOldPwd'");
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
    target.etNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.et_new_pwd_2, "field 'etNewPwd2'");
    target.etNewPwd2 = finder.castView(view, R.id.et_new_pwd_2, "field 'etNewPwd2'");
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap sends only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields after unbind keeps the fragment from holding views past onDestroyView.
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etNewPwd2 = null;
    target.tvButton = null;
  }
}
