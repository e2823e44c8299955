/*
 * Wires CashFragment's views from a layout source. Each required view is looked up by id, cast to
 * its field's type and stored on the target. The two clickable views get a debouncing listener
 * that forwards to onViewClicked. unbind nulls the same four fields, so the fragment holds no
 * views after teardown.
 */
package com.jalbenor.happybuy.account.managerJifen;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class CashFragment$$ViewBinder<T extends CashFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // lacking any of these four ids cannot be bound.
    view = finder.findRequiredView(source, R.id.et_dui_num, "field 'etDuiNum'");
    target.etDuiNum = finder.castView(view, R.id.et_dui_num, "field 'etDuiNum'");
    view = finder.findRequiredView(source, R.id.tv_out_all, "field 'tvOutAll' and method 'onViewClicked'");
    target.tvOutAll = finder.castView(view, R.id.tv_out_all, "field 'tvOutAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_can_out_jifen, "field 'tvCanOutJifen'");
    target.tvCanOutJifen = finder.castView(view, R.id.tv_can_out_jifen, "field 'tvCanOutJifen'");
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etDuiNum = null;
    target.tvOutAll = null;
    target.tvCanOutJifen = null;
    target.tvButton = null;
  }
}
