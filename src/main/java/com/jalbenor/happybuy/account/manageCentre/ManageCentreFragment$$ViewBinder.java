/*
 * Connects ManageCentreFragment to its layout: bind looks up the four TextViews by id, stores each
 * in the matching target field and gives each a DebouncingOnClickListener that forwards the click
 * to target.onViewClicked, where the view id picks the action. unbind clears the same four fields.
 */
package com.jalbenor.happybuy.account.manageCentre;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class ManageCentreFragment$$ViewBinder<T extends com.jalbenor.happybuy.account.manageCentre.ManageCentreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, so the layout must contain all
    // four views; the same view reference then receives the listener.
    view = finder.findRequiredView(source, R.id.tv_shengji, "field 'tvShengji' and method 'onViewClicked'");
    target.tvShengji = finder.castView(view, R.id.tv_shengji, "field 'tvShengji'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fenyong, "field 'tvFenyong' and method 'onViewClicked'");
    target.tvFenyong = finder.castView(view, R.id.tv_fenyong, "field 'tvFenyong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_xiashu, "field 'tvXiashu' and method 'onViewClicked'");
    target.tvXiashu = finder.castView(view, R.id.tv_xiashu, "field 'tvXiashu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_leader, "field 'tvMyLeader' and method 'onViewClicked'");
    target.tvMyLeader = finder.castView(view, R.id.tv_my_leader, "field 'tvMyLeader'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.tvShengji = null;
    target.tvFenyong = null;
    target.tvXiashu = null;
    target.tvMyLeader = null;
  }
}
