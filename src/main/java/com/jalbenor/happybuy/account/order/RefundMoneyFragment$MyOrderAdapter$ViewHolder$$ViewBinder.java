/*
 * Fills one grid row's holder from its inflated item view. bind finds eight required child views
 * by id and casts each into the holder field of the same name. unbind nulls the same eight fields.
 * No click listeners are wired, so a row reacts to nothing on its own.
 */
package com.jalbenor.happybuy.account.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

public class RefundMoneyFragment$MyOrderAdapter$ViewHolder$$ViewBinder<T extends RefundMoneyFragment.MyOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife.bind(this, view) in the holder's constructor calls this method with the row view
   * as source. If the row layout lacks any listed id, binding fails when the first row is
   * inflated.
   */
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
   * Nothing in the shown code calls unbind for a holder. Its fields live as long as the row view's
   * tag holds the holder.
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
