/*
 * Wires the pay-points fragment's layout views into its fields and routes taps on the submit and
 * account-picker views to its onViewClicked handler. bind must run before any of those fields are
 * used. unbind clears them when the view is torn down, so the two calls bracket the view's
 * lifetime.
 */
package com.jalbenor.happybuy.account.duichong;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class JiFenDuiChongFragment$$ViewBinder<T extends JiFenDuiChongFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated layout, and the quoted field
    // name goes into the message, so a layout missing any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_account_jifen, "field 'tvAccountJifen'");
    target.tvAccountJifen = finder.castView(view, R.id.tv_account_jifen, "field 'tvAccountJifen'");
    view = finder.findRequiredView(source, R.id.et_by_num, "field 'etByNum'");
    target.etByNum = finder.castView(view, R.id.et_by_num, "field 'etByNum'");
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
    // Both clickable views share one handler, which tells them apart by view id, and the
    // debouncing wrapper drops repeated taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_account, "field 'tvSelectAccount' and method 'onViewClicked'");
    target.tvSelectAccount = finder.castView(view, R.id.tv_select_account, "field 'tvSelectAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvPhone = null;
    target.tvAccountJifen = null;
    target.etByNum = null;
    target.tvButton = null;
    target.tvSelectAccount = null;
  }
}
