/*
 * Connects a PingJiaFragment's grid and button fields to views found by resource id in the given
 * source. It also routes debounced button clicks to target.onClick. unbind nulls both fields, so
 * the fragment holds no views once its layout is torn down.
 */
package com.jalbenor.happybuy.account.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.view.MyGirdView;

public class PingJiaFragment$$ViewBinder<T extends PingJiaFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted description names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.mgv_pingjia, "field 'mgvPingjia'");
    target.mgvPingjia = finder.castView(view, R.id.mgv_pingjia, "field 'mgvPingjia'");
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onClick'");
    target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
    // The debouncing listener swallows a rapid second tap, so one burst of taps submits the review
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mgvPingjia = null;
    target.tvButton = null;
  }
}
