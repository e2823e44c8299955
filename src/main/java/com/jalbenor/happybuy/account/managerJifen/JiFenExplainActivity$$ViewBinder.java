/*
 * Fills the activity's six bound view fields from its inflated layout and later clears them. bind
 * looks up each id as a required view, so a missing id fails with the quoted field text, then
 * casts it to the field's type and puts a click listener on the back text; unbind nulls every
 * field.
 */
package com.jalbenor.happybuy.account.managerJifen;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class JiFenExplainActivity$$ViewBinder<T extends JiFenExplainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_head, "field 'viewHead'");
    target.viewHead = view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to the
    // activity's onClick, where the tv_back case finishes the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.gallery, "field 'gallery'");
    target.gallery = finder.castView(view, R.id.gallery, "field 'gallery'");
    view = finder.findRequiredView(source, R.id.vp_jifen, "field 'vpJifen'");
    target.vpJifen = finder.castView(view, R.id.vp_jifen, "field 'vpJifen'");
    view = finder.findRequiredView(source, R.id.tv_all_jifen, "field 'tvAllJifen'");
    target.tvAllJifen = finder.castView(view, R.id.tv_all_jifen, "field 'tvAllJifen'");
  }

  /**
   * Clears only the fields that bind set; the back view keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.viewHead = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.gallery = null;
    target.vpJifen = null;
    target.tvAllJifen = null;
  }
}
