/*
 * Connects a JinFuMainFragment instance to its inflated layout. bind looks up each required view
 * by resource id and stores it in the matching fragment field, cast where the field is a typed
 * widget. Clickable views also get a debounced listener that forwards every click to the
 * fragment's single onClick. unbind later clears the same sixteen fields. The fragment calls bind
 * after inflating its view and unbind when the view is destroyed, so the fields hold views only
 * between those two calls.
 */
package com.jalbenor.happybuy.jinfu;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class JinFuMainFragment$$ViewBinder<T extends JinFuMainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids makes binding fail
   * with the quoted description naming the field, instead of leaving a null field behind. The view
   * variable is reused for each id in turn, and each listener is attached to the view found just
   * before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_shou_all, "field 'tvShouAll'");
    target.tvShouAll = finder.castView(view, R.id.tv_shou_all, "field 'tvShouAll'");
    // The description names both the field and onClick because this view also gets a click
    // listener just below.
    view = finder.findRequiredView(source, R.id.ll_into, "field 'llInto' and method 'onClick'");
    target.llInto = finder.castView(view, R.id.ll_into, "field 'llInto'");
    // The debouncing base class drops further clicks that arrive before the main thread runs its
    // re-enable step, so a quick double tap reaches onClick once. onClick tells the nine clickable
    // views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_yincang, "field 'tvYincang' and method 'onClick'");
    target.tvYincang = finder.castView(view, R.id.tv_yincang, "field 'tvYincang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_dangmian, "field 'tvPayDangmian' and method 'onClick'");
    target.tvPayDangmian = finder.castView(view, R.id.tv_pay_dangmian, "field 'tvPayDangmian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_card, "field 'tvCard' and method 'onClick'");
    target.tvCard = finder.castView(view, R.id.tv_card, "field 'tvCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_saoma, "field 'tvPaySaoma' and method 'onClick'");
    target.tvPaySaoma = finder.castView(view, R.id.tv_pay_saoma, "field 'tvPaySaoma'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three indicator views are declared as plain View in the fragment, so they are stored
    // without a cast.
    view = finder.findRequiredView(source, R.id.yinlian, "field 'yinlian'");
    target.yinlian = view;
    view = finder.findRequiredView(source, R.id.ll_car, "field 'llCar' and method 'onClick'");
    target.llCar = finder.castView(view, R.id.ll_car, "field 'llCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ali, "field 'ali'");
    target.ali = view;
    view = finder.findRequiredView(source, R.id.ll_ali, "field 'llAli' and method 'onClick'");
    target.llAli = finder.castView(view, R.id.ll_ali, "field 'llAli'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechart, "field 'wechart'");
    target.wechart = view;
    view = finder.findRequiredView(source, R.id.ll_pay_wechart, "field 'llPayWechart' and method 'onClick'");
    target.llPayWechart = finder.castView(view, R.id.ll_pay_wechart, "field 'llPayWechart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton'");
    target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
    view = finder.findRequiredView(source, R.id.tv_applay, "field 'tvApplay' and method 'onClick'");
    target.tvApplay = finder.castView(view, R.id.tv_applay, "field 'tvApplay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vp_pay_style, "field 'vpPayStyle'");
    target.vpPayStyle = finder.castView(view, R.id.vp_pay_style, "field 'vpPayStyle'");
  }

  /**
   * Only the fields are set to null; the listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvShouAll = null;
    target.llInto = null;
    target.tvYincang = null;
    target.tvPayDangmian = null;
    target.tvCard = null;
    target.tvPaySaoma = null;
    target.yinlian = null;
    target.llCar = null;
    target.ali = null;
    target.llAli = null;
    target.wechart = null;
    target.llPayWechart = null;
    target.tvButton = null;
    target.tvApplay = null;
    target.vpPayStyle = null;
  }
}
