/*
 * Wires each view field of the withdrawal and transfer screen to its layout view, and routes
 * clicks on the back, fill-all and submit views to the screen's single click handler. bind looks
 * up each id through the finder, which raises an error when a required view is absent. It then
 * casts the view into the target's field, and for three of the views it installs a debouncing
 * listener. unbind clears the same seventeen fields so the screen no longer holds the views. bind
 * must run after the layout is set and before any field is read.
 */
package com.jalbenor.happybuy.account.manageCentre;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class TiXianTWoActivity$$ViewBinder<T extends TiXianTWoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up views in source, which may be an activity or a view depending on the finder, and
   * stores them on target. The description strings only appear in the error raised when a lookup
   * fails.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewHead stays a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, R.id.view_head, "field 'viewHead'");
    target.viewHead = view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // The listener goes on the looked-up view itself, so the back, fill-all and submit views all
    // call the same onViewClicked, which tells them apart by id. The debouncing base class drops
    // clicks that follow too closely on one still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_other, "field 'tvOther'");
    target.tvOther = finder.castView(view, R.id.tv_other, "field 'tvOther'");
    view = finder.findRequiredView(source, R.id.ll_head, "field 'llHead'");
    target.llHead = finder.castView(view, R.id.ll_head, "field 'llHead'");
    view = finder.findRequiredView(source, R.id.et_dui_num, "field 'etDuiNum'");
    target.etDuiNum = finder.castView(view, R.id.et_dui_num, "field 'etDuiNum'");
    view = finder.findRequiredView(source, R.id.tv_dui_all, "field 'tvDuiAll' and method 'onViewClicked'");
    target.tvDuiAll = finder.castView(view, R.id.tv_dui_all, "field 'tvDuiAll'");
    // Same shared handler as for tvBack; only the id of p0 differs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_can_dui_jifen, "field 'tvCanDuiJifen'");
    target.tvCanDuiJifen = finder.castView(view, R.id.tv_can_dui_jifen, "field 'tvCanDuiJifen'");
    view = finder.findRequiredView(source, R.id.tv_shouxu_money, "field 'tvShouxuMoney'");
    target.tvShouxuMoney = finder.castView(view, R.id.tv_shouxu_money, "field 'tvShouxuMoney'");
    view = finder.findRequiredView(source, R.id.et_pay_pwd, "field 'etPayPwd'");
    target.etPayPwd = finder.castView(view, R.id.et_pay_pwd, "field 'etPayPwd'");
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_shouxufei, "field 'llShouxufei'");
    target.llShouxufei = finder.castView(view, R.id.ll_shouxufei, "field 'llShouxufei'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_type_tixian, "field 'tvTypeTixian'");
    target.tvTypeTixian = finder.castView(view, R.id.tv_type_tixian, "field 'tvTypeTixian'");
    view = finder.findRequiredView(source, R.id.tv_shouxu, "field 'tvShouxu'");
    target.tvShouxu = finder.castView(view, R.id.tv_shouxu, "field 'tvShouxu'");
    view = finder.findRequiredView(source, R.id.tv_card_number, "field 'tvCardNumber'");
    target.tvCardNumber = finder.castView(view, R.id.tv_card_number, "field 'tvCardNumber'");
    view = finder.findRequiredView(source, R.id.tv_card_ownner, "field 'tvCardOwnner'");
    target.tvCardOwnner = finder.castView(view, R.id.tv_card_ownner, "field 'tvCardOwnner'");
  }

  /**
   * Nulls every field bound above, in the same order, so the views can be released with the
   * screen. No click listeners are removed here.
   */
  @Override
  public void unbind(T target) {
    target.viewHead = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.tvOther = null;
    target.llHead = null;
    target.etDuiNum = null;
    target.tvDuiAll = null;
    target.tvCanDuiJifen = null;
    target.tvShouxuMoney = null;
    target.etPayPwd = null;
    target.tvButton = null;
    target.llShouxufei = null;
    target.tvType = null;
    target.tvTypeTixian = null;
    target.tvShouxu = null;
    target.tvCardNumber = null;
    target.tvCardOwnner = null;
  }
}
