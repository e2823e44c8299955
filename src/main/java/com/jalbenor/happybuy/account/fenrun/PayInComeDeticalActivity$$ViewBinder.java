/*
 * Binds PayInComeDeticalActivity's views through ButterKnife. bind finds each required view by id,
 * casts it to its field type and stores it, and unbind nulls the same six fields. Only tv_back
 * gets a listener, and it calls the no-argument target.onClick(), so the activity's handler takes
 * no view.
 */
package com.jalbenor.happybuy.account.fenrun;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.androidkun.xtablayout.XTabLayout;
import com.jalbenor.happybuy.R;

public class PayInComeDeticalActivity$$ViewBinder<T extends com.jalbenor.happybuy.account.fenrun.PayInComeDeticalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_head, "field 'viewHead'");
    // viewHead is a plain View field, so it is stored without castView.
    target.viewHead = view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // Drops repeated taps on back that arrive before the previous click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_head, "field 'llHead'");
    target.llHead = finder.castView(view, R.id.ll_head, "field 'llHead'");
    view = finder.findRequiredView(source, R.id.xtab, "field 'xtab'");
    target.xtab = finder.castView(view, R.id.xtab, "field 'xtab'");
    view = finder.findRequiredView(source, R.id.vp_detical, "field 'vpDetical'");
    target.vpDetical = finder.castView(view, R.id.vp_detical, "field 'vpDetical'");
  }

  @Override public void unbind(T target) {
    target.viewHead = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.llHead = null;
    target.xtab = null;
    target.vpDetical = null;
  }
}
