/*
 * Connects the views of a ChargeAllActivity's layout to its fields and clears them again. bind
 * resolves each id through the finder, whose findRequiredView throws when a required id is absent,
 * and casts the view to the field's type. It also gives the back text a debounced click listener
 * that calls target.onClick. unbind nulls the same seven fields so the activity stops holding its
 * views.
 */
package com.jalbenor.happybuy.account.charge;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.androidkun.xtablayout.XTabLayout;
import com.jalbenor.happybuy.R;

public class ChargeAllActivity$$ViewBinder<T extends ChargeAllActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewHead is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_head, "field 'viewHead'");
    target.viewHead = view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // A debounced listener drops a rapid repeat tap, so a double tap on back does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_other, "field 'tvOther'");
    target.tvOther = finder.castView(view, R.id.tv_other, "field 'tvOther'");
    view = finder.findRequiredView(source, R.id.ll_head, "field 'llHead'");
    target.llHead = finder.castView(view, R.id.ll_head, "field 'llHead'");
    view = finder.findRequiredView(source, R.id.tab_charge, "field 'tabCharge'");
    target.tabCharge = finder.castView(view, R.id.tab_charge, "field 'tabCharge'");
    view = finder.findRequiredView(source, R.id.vp_charge, "field 'vpCharge'");
    target.vpCharge = finder.castView(view, R.id.vp_charge, "field 'vpCharge'");
  }

  @Override
  public void unbind(T target) {
    // ButterKnife.unbind calls this method; every field set in bind is reset here.
    target.viewHead = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.tvOther = null;
    target.llHead = null;
    target.tabCharge = null;
    target.vpCharge = null;
  }
}
