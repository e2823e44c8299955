/*
 * Connects ManageJiFenActivity's six view fields to views found by id in the given source. It also
 * attaches a debounced click listener on the back view that calls the activity's onClick, and
 * unbind clears those fields again.
 */
package com.jalbenor.happybuy.account.managerJifen;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class ManageJiFenActivity$$ViewBinder<T extends ManageJiFenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails with the quoted field description when the id is
    // absent, so every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.view_head, "field 'viewHead'");
    target.viewHead = view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // The back view is both a field and the click source. The listener is attached to the same
    // found view before the next lookup reuses the view variable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_head, "field 'llHead'");
    target.llHead = finder.castView(view, R.id.ll_head, "field 'llHead'");
    view = finder.findRequiredView(source, R.id.tab_jifen, "field 'tabJifen'");
    target.tabJifen = finder.castView(view, R.id.tab_jifen, "field 'tabJifen'");
    view = finder.findRequiredView(source, R.id.vp_jifen, "field 'vpJifen'");
    target.vpJifen = finder.castView(view, R.id.vp_jifen, "field 'vpJifen'");
  }

  /**
   * Nulls every field that bind set. The click listener on the back view is left attached.
   */
  @Override public void unbind(T target) {
    target.viewHead = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.llHead = null;
    target.tabJifen = null;
    target.vpJifen = null;
  }
}
