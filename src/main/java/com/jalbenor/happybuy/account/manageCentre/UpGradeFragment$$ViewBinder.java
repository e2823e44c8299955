/*
 * Binds UpGradeFragment's six view fields to views found in its layout, and sends clicks on the
 * grade selector row and the bottom button to the fragment's onClick. bind needs the inflated
 * layout as source, and unbind clears the same six fields.
 */
package com.jalbenor.happybuy.account.manageCentre;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class UpGradeFragment$$ViewBinder<T extends UpGradeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // every id named in this method must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.et_grade, "field 'etGrade'");
    target.etGrade = finder.castView(view, R.id.et_grade, "field 'etGrade'");
    view = finder.findRequiredView(source, R.id.rl_selete_grade, "field 'rlSeleteGrade' and method 'onClick'");
    target.rlSeleteGrade = finder.castView(view, R.id.rl_selete_grade, "field 'rlSeleteGrade'");
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a fast
    // double tap on the row reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_now_grade, "field 'etNowGrade'");
    target.etNowGrade = finder.castView(view, R.id.et_now_grade, "field 'etNowGrade'");
    view = finder.findRequiredView(source, R.id.tv_pay_money, "field 'tvPayMoney'");
    target.tvPayMoney = finder.castView(view, R.id.tv_pay_money, "field 'tvPayMoney'");
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onClick'");
    target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields drops the fragment's references to the old views once its view is
   * destroyed. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.etGrade = null;
    target.rlSeleteGrade = null;
    target.etPhone = null;
    target.etNowGrade = null;
    target.tvPayMoney = null;
    target.tvButton = null;
  }
}
