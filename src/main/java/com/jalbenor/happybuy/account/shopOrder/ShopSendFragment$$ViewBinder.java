/*
 * Wires ShopSendFragment's annotated fields to the views in an inflated layout, and clears them
 * again. bind looks up each view by id in the source, casts it to the field's type, stores it on
 * the target and attaches the tv_button click handler. unbind nulls the same six fields so the
 * fragment stops holding the views.
 */
package com.jalbenor.happybuy.account.shopOrder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class ShopSendFragment$$ViewBinder<T extends com.jalbenor.happybuy.account.shopOrder.ShopSendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, so every one of these ids must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.tv_shoujianren_name, "field 'tvShoujianrenName'");
    target.tvShoujianrenName = finder.castView(view, R.id.tv_shoujianren_name, "field 'tvShoujianrenName'");
    view = finder.findRequiredView(source, R.id.tv_shoujianren_phone, "field 'tvShoujianrenPhone'");
    target.tvShoujianrenPhone = finder.castView(view, R.id.tv_shoujianren_phone, "field 'tvShoujianrenPhone'");
    view = finder.findRequiredView(source, R.id.tv_shoujianren_address, "field 'tvShoujianrenAddress'");
    target.tvShoujianrenAddress = finder.castView(view, R.id.tv_shoujianren_address, "field 'tvShoujianrenAddress'");
    view = finder.findRequiredView(source, R.id.et_kuaidi_company, "field 'etKuaidiCompany'");
    target.etKuaidiCompany = finder.castView(view, R.id.et_kuaidi_company, "field 'etKuaidiCompany'");
    view = finder.findRequiredView(source, R.id.et_kuaidi_num, "field 'etKuaidiNum'");
    target.etKuaidiNum = finder.castView(view, R.id.et_kuaidi_num, "field 'etKuaidiNum'");
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
    // Clicks pass through a debouncing listener, which drops rapid repeat taps, and reach
    // onViewClicked with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvShoujianrenName = null;
    target.tvShoujianrenPhone = null;
    target.tvShoujianrenAddress = null;
    target.etKuaidiCompany = null;
    target.etKuaidiNum = null;
    target.tvButton = null;
  }
}
