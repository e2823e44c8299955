/*
 * Binds ChargeJiFenFragment's six views by id onto the target's fields, checking each one is
 * present and casting it to the field type. The fill-all label and the submit button get a
 * debouncing listener that calls onClick, which switches on the view id. unbind sets all six
 * fields back to null.
 */
package com.jalbenor.happybuy.account.managerJifen;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class ChargeJiFenFragment$$ViewBinder<T extends ChargeJiFenFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_dui_num, "field 'etDuiNum'");
    target.etDuiNum = finder.castView(view, R.id.et_dui_num, "field 'etDuiNum'");
    // This view's listener and the tv_button one share target.onClick. DebouncingOnClickListener
    // drops a click that arrives in the same short window as a previous one, so rapid taps do not
    // fire twice.
    view = finder.findRequiredView(source, R.id.tv_dui_all, "field 'tvDuiAll' and method 'onClick'");
    target.tvDuiAll = finder.castView(view, R.id.tv_dui_all, "field 'tvDuiAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_can_dui_jifen, "field 'tvCanDuiJifen'");
    target.tvCanDuiJifen = finder.castView(view, R.id.tv_can_dui_jifen, "field 'tvCanDuiJifen'");
    view = finder.findRequiredView(source, R.id.tv_shouxu_money, "field 'tvShouxuMoney'");
    target.tvShouxuMoney = finder.castView(view, R.id.tv_shouxu_money, "field 'tvShouxuMoney'");
    // A missing id throws with the quoted description, so every one of these ids must exist in the
    // bound layout.
    view = finder.findRequiredView(source, R.id.et_pay_pwd, "field 'etPayPwd'");
    target.etPayPwd = finder.castView(view, R.id.et_pay_pwd, "field 'etPayPwd'");
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onClick'");
    target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etDuiNum = null;
    target.tvDuiAll = null;
    target.tvCanDuiJifen = null;
    target.tvShouxuMoney = null;
    target.etPayPwd = null;
    target.tvButton = null;
  }
}
