/*
 * Binds the six views of a ChargeFragment's inflated layout to its fields and clears them on
 * unbind. bind uses the given root view as its source, resolves each id with findRequiredView and
 * casts it to the field's type. Clicks on the Alipay text, the WeChat text and the submit text all
 * go to the same target.onViewClicked, which receives the clicked view. unbind nulls all six
 * fields; the fragment triggers it from onDestroyView.
 */
package com.jalbenor.happybuy.account.charge;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.view.MyGirdView;

public class ChargeFragment$$ViewBinder<T extends ChargeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_account_jifen, "field 'tvAccountJifen'");
    target.tvAccountJifen = finder.castView(view, R.id.tv_account_jifen, "field 'tvAccountJifen'");
    view = finder.findRequiredView(source, R.id.my_gridview, "field 'myGridview'");
    target.myGridview = finder.castView(view, R.id.my_gridview, "field 'myGridview'");
    view = finder.findRequiredView(source, R.id.tv_ali_pay, "field 'tvAliPay' and method 'onViewClicked'");
    target.tvAliPay = finder.castView(view, R.id.tv_ali_pay, "field 'tvAliPay'");
    // Each of the three listeners passes p0 through unchanged, so onViewClicked has to tell the
    // buttons apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wechat_pay, "field 'tvWechatPay' and method 'onViewClicked'");
    target.tvWechatPay = finder.castView(view, R.id.tv_wechat_pay, "field 'tvWechatPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The amount field gets no listener here; the fragment attaches its own text watcher after
    // binding.
    view = finder.findRequiredView(source, R.id.et_input_money, "field 'etInputMoney'");
    target.etInputMoney = finder.castView(view, R.id.et_input_money, "field 'etInputMoney'");
  }

  @Override
  public void unbind(T target) {
    target.tvAccountJifen = null;
    target.myGridview = null;
    target.tvAliPay = null;
    target.tvWechatPay = null;
    target.tvButton = null;
    target.etInputMoney = null;
  }
}
