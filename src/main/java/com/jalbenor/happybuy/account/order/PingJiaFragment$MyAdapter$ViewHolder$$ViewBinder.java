/*
 * Fills the seven widget fields of one grid-row holder by looking each one up by resource id in
 * the row view and casting it. Every lookup is required, so a row layout that lacks any of these
 * ids makes bind fail instead of leaving a null field. unbind clears the same seven fields in the
 * same order.
 */
package com.jalbenor.happybuy.account.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

public class PingJiaFragment$MyAdapter$ViewHolder$$ViewBinder<T extends PingJiaFragment.MyAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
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
    // The fragment's text watcher reads this EditText's tag on every edit, so it must be bound
    // before any watcher is attached.
    view = finder.findRequiredView(source, R.id.et_pingjia, "field 'etPingjia'");
    target.etPingjia = finder.castView(view, R.id.et_pingjia, "field 'etPingjia'");
  }

  /**
   * Nulling the fields releases the row views; a holder must be bound again before getView uses
   * it.
   */
  @Override public void unbind(T target) {
    target.ivPic = null;
    target.tvName = null;
    target.tvLeixing = null;
    target.tvShuliang = null;
    target.llXinghao = null;
    target.tvJifen = null;
    target.etPingjia = null;
  }
}
