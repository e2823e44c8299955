/*
 * Connects the settings fragment to its layout. bind looks up each required view in the source by
 * id and casts it into the fragment's matching field. For five of the seven views it also attaches
 * a click listener that forwards to onViewClicked, while tvKefu and tvOpenTime are only assigned.
 * unbind clears the same seven fields once the view is gone.
 */
package com.jalbenor.happybuy.account.set;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

/**
 * The binder writes the target's fields directly, so those fields in SetFragment must stay
 * non-private. The type bound lets the same binder serve SetFragment subclasses.
 */
public class SetFragment$$ViewBinder<T extends SetFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description text when the id is missing from the source, so
    // the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.tv_about, "field 'tvAbout' and method 'onViewClicked'");
    target.tvAbout = finder.castView(view, R.id.tv_about, "field 'tvAbout'");
    // The debouncing listener drops a second tap that arrives right after the first, so a quick
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_help_centre, "field 'tvHelpCentre' and method 'onViewClicked'");
    target.tvHelpCentre = finder.castView(view, R.id.tv_help_centre, "field 'tvHelpCentre'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion' and method 'onViewClicked'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is attached here: onViewClicked reads this view's text when rlKefu is clicked.
    view = finder.findRequiredView(source, R.id.tv_kefu, "field 'tvKefu'");
    target.tvKefu = finder.castView(view, R.id.tv_kefu, "field 'tvKefu'");
    view = finder.findRequiredView(source, R.id.tv_open_time, "field 'tvOpenTime'");
    target.tvOpenTime = finder.castView(view, R.id.tv_open_time, "field 'tvOpenTime'");
    view = finder.findRequiredView(source, R.id.rl_kefu, "field 'rlKefu' and method 'onViewClicked'");
    target.rlKefu = finder.castView(view, R.id.rl_kefu, "field 'rlKefu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears each field that bind assigned. The click listeners remain set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvAbout = null;
    target.tvHelpCentre = null;
    target.tvVersion = null;
    target.tvClear = null;
    target.tvKefu = null;
    target.tvOpenTime = null;
    target.rlKefu = null;
  }
}
