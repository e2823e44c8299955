/*
 * Binds the pay-result fragment's four text views from the inflated layout and sends clicks on
 * three of them to the fragment's single onViewClicked handler, which switches on the view id. A
 * missing id makes findRequiredView fail during bind. Each click goes through a debouncing
 * listener.
 */
package com.jalbenor.happybuy.gouwuche.pager;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class PayResultFragment$$ViewBinder<T extends PayResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_pay_status, "field 'tvPayStatus'");
    target.tvPayStatus = finder.castView(view, R.id.tv_pay_status, "field 'tvPayStatus'");
    // The message names both the field and the handler, because this one view supplies both.
    view = finder.findRequiredView(source, R.id.tv_look_order, "field 'tvLookOrder' and method 'onViewClicked'");
    target.tvLookOrder = finder.castView(view, R.id.tv_look_order, "field 'tvLookOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_go_ahead, "field 'tvGoAhead' and method 'onViewClicked'");
    target.tvGoAhead = finder.castView(view, R.id.tv_go_ahead, "field 'tvGoAhead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the same four fields that bind set, so the fragment holds no views after
   * ButterKnife.unbind runs in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.tvPayStatus = null;
    target.tvLookOrder = null;
    target.tvGoAhead = null;
    target.tvButton = null;
  }
}
