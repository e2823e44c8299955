/*
 * Binds MyFenRunFragment's layout to its fields through ButterKnife. bind looks up each required
 * view in the source by resource id, casts it to the field's type and stores it on the target. For
 * the five clickable views it also attaches a debouncing click listener that forwards to
 * target.onClick(View). unbind nulls every field that bind set, so the fragment must not touch
 * them afterwards. The quoted descriptions only feed the error messages ButterKnife raises when a
 * view is missing or has the wrong type.
 */
package com.jalbenor.happybuy.account.fenrun;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class MyFenRunFragment$$ViewBinder<T extends com.jalbenor.happybuy.account.fenrun.MyFenRunFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the source, so a layout change that drops
   * one of these ids fails at bind time instead of leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_fenrun_yesterday, "field 'tvFenrunYesterday'");
    target.tvFenrunYesterday = finder.castView(view, R.id.tv_fenrun_yesterday, "field 'tvFenrunYesterday'");
    view = finder.findRequiredView(source, R.id.tv_fenrun_today, "field 'tvFenrunToday'");
    target.tvFenrunToday = finder.castView(view, R.id.tv_fenrun_today, "field 'tvFenrunToday'");
    view = finder.findRequiredView(source, R.id.tv_can_cash, "field 'tvCanCash'");
    target.tvCanCash = finder.castView(view, R.id.tv_can_cash, "field 'tvCanCash'");
    view = finder.findRequiredView(source, R.id.ll_rank, "field 'llRank' and method 'onClick'");
    target.llRank = finder.castView(view, R.id.ll_rank, "field 'llRank'");
    // The debouncing listener drops taps that arrive before the previous click has been handled.
    // Each clickable view passes itself as p0, so the single onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_person_fenrun, "field 'tvPersonFenrun'");
    target.tvPersonFenrun = finder.castView(view, R.id.tv_person_fenrun, "field 'tvPersonFenrun'");
    view = finder.findRequiredView(source, R.id.tv_shop_fenrun, "field 'tvShopFenrun'");
    target.tvShopFenrun = finder.castView(view, R.id.tv_shop_fenrun, "field 'tvShopFenrun'");
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onClick'");
    target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_fenrun, "field 'tvAllFenrun'");
    target.tvAllFenrun = finder.castView(view, R.id.tv_all_fenrun, "field 'tvAllFenrun'");
    view = finder.findRequiredView(source, R.id.tv_duichong, "field 'tvDuichong' and method 'onClick'");
    target.tvDuichong = finder.castView(view, R.id.tv_duichong, "field 'tvDuichong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_chushou, "field 'tvChushou' and method 'onClick'");
    target.tvChushou = finder.castView(view, R.id.tv_chushou, "field 'tvChushou'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_centre, "field 'llCentre' and method 'onClick'");
    target.llCentre = finder.castView(view, R.id.ll_centre, "field 'llCentre'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the same eleven fields that bind filled. The click listeners set on the views are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.tvFenrunYesterday = null;
    target.tvFenrunToday = null;
    target.tvCanCash = null;
    target.llRank = null;
    target.tvPersonFenrun = null;
    target.tvShopFenrun = null;
    target.tvButton = null;
    target.tvAllFenrun = null;
    target.tvDuichong = null;
    target.tvChushou = null;
    target.llCentre = null;
  }
}
