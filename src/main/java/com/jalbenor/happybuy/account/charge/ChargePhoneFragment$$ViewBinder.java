/*
 * Connects ChargePhoneFragment to its inflated layout. bind looks up seven required views by id
 * and casts each into the matching fragment field. Five of those views also get a click listener
 * that passes the clicked view to onViewClicked, which tells them apart by id. unbind clears the
 * same seven fields, so the fragment keeps no views once its layout is gone.
 */
package com.jalbenor.happybuy.account.charge;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.view.MyGirdView;

public class ChargePhoneFragment$$ViewBinder<T extends ChargePhoneFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description when the id is not in source, so
   * every id here must exist in the layout. The description text is used only in that error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'etPhoneNum'");
    target.etPhoneNum = finder.castView(view, R.id.et_phone_num, "field 'etPhoneNum'");
    view = finder.findRequiredView(source, R.id.my_gridview, "field 'myGridview'");
    target.myGridview = finder.castView(view, R.id.my_gridview, "field 'myGridview'");
    view = finder.findRequiredView(source, R.id.tv_ali_pay, "field 'tvAliPay' and method 'onViewClicked'");
    target.tvAliPay = finder.castView(view, R.id.tv_ali_pay, "field 'tvAliPay'");
    // DebouncingOnClickListener ignores further clicks on bound views until the main thread has
    // handled the current one. A fast double tap on a payment row or the charge button therefore
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wechat_pay, "field 'tvWechatPay' and method 'onViewClicked'");
    target.tvWechatPay = finder.castView(view, R.id.tv_wechat_pay, "field 'tvWechatPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jifen_pay, "field 'tvJiFenPay' and method 'onViewClicked'");
    target.tvJiFenPay = finder.castView(view, R.id.tv_jifen_pay, "field 'tvJiFenPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
    target.tvSelect = finder.castView(view, R.id.tv_select, "field 'tvSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must clear every field that bind sets; a field left out here would keep its view referenced
   * after the layout is destroyed.
   */
  @Override public void unbind(T target) {
    target.etPhoneNum = null;
    target.myGridview = null;
    target.tvAliPay = null;
    target.tvWechatPay = null;
    target.tvJiFenPay = null;
    target.tvButton = null;
    target.tvSelect = null;
  }
}
