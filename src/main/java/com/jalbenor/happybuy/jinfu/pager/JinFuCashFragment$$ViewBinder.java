/*
 * Binds the withdrawal screen's eleven required views from the source into the target fragment's
 * fields, casting each one to `TextView` or `EditText`. For `tv_cash_all` and `tv_button` it also
 * installs a debouncing click listener that forwards to `target.onClick`. `findRequiredView`
 * throws if an id is absent from the layout, and the description string names the field in that
 * error. `unbind` only nulls the eleven fields; the click listeners stay on the views.
 */
package com.jalbenor.happybuy.jinfu.pager;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class JinFuCashFragment$$ViewBinder<T extends com.jalbenor.happybuy.jinfu.pager.JinFuCashFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_account_all, "field 'tvAccountAll'");
    target.tvAccountAll = (TextView) finder.castView(view, R.id.tv_account_all, "field 'tvAccountAll'");
    view = finder.findRequiredView(source, R.id.tv_from_person, "field 'tvFromPerson'");
    target.tvFromPerson = (TextView) finder.castView(view, R.id.tv_from_person, "field 'tvFromPerson'");
    view = finder.findRequiredView(source, R.id.tv_from_shop, "field 'tvFromShop'");
    target.tvFromShop = (TextView) finder.castView(view, R.id.tv_from_shop, "field 'tvFromShop'");
    view = finder.findRequiredView(source, R.id.et_tixian_num, "field 'etTixianNum'");
    target.etTixianNum = (EditText) finder.castView(view, R.id.et_tixian_num, "field 'etTixianNum'");
    // This description names both the field and the `onClick` method, because this view feeds both
    // the field and a click binding.
    view = finder.findRequiredView(source, R.id.tv_cash_all, "field 'tvCashAll' and method 'onClick'");
    target.tvCashAll = (TextView) finder.castView(view, R.id.tv_cash_all, "field 'tvCashAll'");
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling `target.onClick`,
    // which branches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_can_cash_yue, "field 'tvCanCashYue'");
    target.tvCanCashYue = (TextView) finder.castView(view, R.id.tv_can_cash_yue, "field 'tvCanCashYue'");
    view = finder.findRequiredView(source, R.id.tv_shouxu_money, "field 'tvShouxuMoney'");
    target.tvShouxuMoney = (TextView) finder.castView(view, R.id.tv_shouxu_money, "field 'tvShouxuMoney'");
    view = finder.findRequiredView(source, R.id.et_pay_pwd, "field 'etPayPwd'");
    target.etPayPwd = (EditText) finder.castView(view, R.id.et_pay_pwd, "field 'etPayPwd'");
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onClick'");
    target.tvButton = (TextView) finder.castView(view, R.id.tv_button, "field 'tvButton'");
    // Shares the same `onClick` as the "all" button; the fragment tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_card_number, "field 'tvCardNumber'");
    target.tvCardNumber = (TextView) finder.castView(view, R.id.tv_card_number, "field 'tvCardNumber'");
    view = finder.findRequiredView(source, R.id.tv_card_ownner, "field 'tvCardOwnner'");
    target.tvCardOwnner = (TextView) finder.castView(view, R.id.tv_card_ownner, "field 'tvCardOwnner'");
  }

  @Override
  public void unbind(T target) {
    // Runs when the fragment's view is destroyed, so the fragment keeps no references to the views
    // it no longer shows.
    target.tvAccountAll = null;
    target.tvFromPerson = null;
    target.tvFromShop = null;
    target.etTixianNum = null;
    target.tvCashAll = null;
    target.tvCanCashYue = null;
    target.tvShouxuMoney = null;
    target.etPayPwd = null;
    target.tvButton = null;
    target.tvCardNumber = null;
    target.tvCardOwnner = null;
  }
}
