/*
 * Binds the four views of one package cell in the recharge grid into a ViewHolder: two price
 * labels, the points label and the outer layout whose background shows selection. It registers no
 * listeners, and unbind clears the same four fields.
 */
package com.jalbenor.happybuy.account.charge;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

public class ChargeNetFragment$MyAdapter$ViewHolder$$ViewBinder<T extends ChargeNetFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if item_charge_money lacks the id, so a layout mismatch fails when the
    // first cell is inflated.
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_need_money, "field 'tvNeedMoney'");
    target.tvNeedMoney = finder.castView(view, R.id.tv_need_money, "field 'tvNeedMoney'");
    view = finder.findRequiredView(source, R.id.tv_need_jifen, "field 'tvNeedJifen'");
    target.tvNeedJifen = finder.castView(view, R.id.tv_need_jifen, "field 'tvNeedJifen'");
    view = finder.findRequiredView(source, R.id.ll_item, "field 'llItem'");
    target.llItem = finder.castView(view, R.id.ll_item, "field 'llItem'");
  }

  @Override
  public void unbind(T target) {
    target.tvPrice = null;
    target.tvNeedMoney = null;
    target.tvNeedJifen = null;
    target.llItem = null;
  }
}
