/*
 * Fills the list row holder's eight view fields from one row view: bind finds each id in source
 * with the finder, casts it to the field's type and assigns it, and unbind nulls the same fields.
 * The holder's constructor triggers this binding once per inflated row, so every id here must
 * exist in the row layout or findRequiredView fails.
 */
package com.jalbenor.happybuy.account.shopOrder;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

public class ShopTuiDetialActivity$MyAdapter$ViewHolder$$ViewBinder<T extends ShopTuiDetialActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_leixing, "field 'tvLeixing'");
    target.tvLeixing = finder.castView(view, R.id.tv_leixing, "field 'tvLeixing'");
    view = finder.findRequiredView(source, R.id.tv_shuliang, "field 'tvShuliang'");
    target.tvShuliang = finder.castView(view, R.id.tv_shuliang, "field 'tvShuliang'");
    view = finder.findRequiredView(source, R.id.ll_xinghao, "field 'llXinghao'");
    target.llXinghao = finder.castView(view, R.id.ll_xinghao, "field 'llXinghao'");
    view = finder.findRequiredView(source, R.id.tv_jifen, "field 'tvJifen'");
    target.tvJifen = finder.castView(view, R.id.tv_jifen, "field 'tvJifen'");
    view = finder.findRequiredView(source, R.id.tv_back_money, "field 'tvBackMoney'");
    target.tvBackMoney = finder.castView(view, R.id.tv_back_money, "field 'tvBackMoney'");
    view = finder.findRequiredView(source, R.id.rl_order_item, "field 'rlOrderItem'");
    target.rlOrderItem = finder.castView(view, R.id.rl_order_item, "field 'rlOrderItem'");
  }

  /**
   * Clears the same eight fields that bind assigned, leaving the holder with no references to the
   * row's child views.
   */
  @Override public void unbind(T target) {
    target.ivPic = null;
    target.tvName = null;
    target.tvLeixing = null;
    target.tvShuliang = null;
    target.llXinghao = null;
    target.tvJifen = null;
    target.tvBackMoney = null;
    target.rlOrderItem = null;
  }
}
