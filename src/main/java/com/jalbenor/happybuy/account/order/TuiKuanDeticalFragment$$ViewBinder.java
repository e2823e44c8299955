/*
 * Butter Knife view binder for TuiKuanDeticalFragment: bind resolves the refund detail screen's
 * eleven views by id in the source, casts each to its field type and assigns it to the fragment.
 * The two action texts, reapply and enter order number, each receive a debounced click listener
 * that calls the fragment's onClick with the clicked view, where a switch on the id tells them
 * apart. unbind nulls all eleven fields, and the fragment reaches it from onDestroyView. Any id
 * missing from the layout makes bind fail at once rather than leaving a null field.
 */
package com.jalbenor.happybuy.account.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class TuiKuanDeticalFragment$$ViewBinder<T extends TuiKuanDeticalFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder and target are final so the anonymous listeners below can capture the target and
   * call its onClick.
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
    view = finder.findRequiredView(source, R.id.tv_tuikuan_num, "field 'tvTuikuanNum'");
    target.tvTuikuanNum = finder.castView(view, R.id.tv_tuikuan_num, "field 'tvTuikuanNum'");
    view = finder.findRequiredView(source, R.id.tv_tuikuan_jifen, "field 'tvTuikuanJifen'");
    target.tvTuikuanJifen = finder.castView(view, R.id.tv_tuikuan_jifen, "field 'tvTuikuanJifen'");
    view = finder.findRequiredView(source, R.id.tv_shuoming, "field 'tvShuoming'");
    target.tvShuoming = finder.castView(view, R.id.tv_shuoming, "field 'tvShuoming'");
    // The field and the click listener share one lookup: the view is cast into tvReShenqing, then
    // the same reference gets the listener.
    view = finder.findRequiredView(source, R.id.tv_re_shenqing, "field 'tvReShenqing' and method 'onClick'");
    target.tvReShenqing = finder.castView(view, R.id.tv_re_shenqing, "field 'tvReShenqing'");
    // Debouncing drops a repeated click arriving before the previous one has finished its frame,
    // so one fast double tap forwards only one request to the page listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the reapply text; both listeners call the same onClick, so adding a third
    // clickable view also needs a new case there.
    view = finder.findRequiredView(source, R.id.tv_writer_order_num, "field 'tvWriterOrderNum' and method 'onClick'");
    target.tvWriterOrderNum = finder.castView(view, R.id.tv_writer_order_num, "field 'tvWriterOrderNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Every field assigned in bind is cleared here, so a field added to bind needs a matching line
   * here as well.
   */
  @Override public void unbind(T target) {
    target.ivPic = null;
    target.tvName = null;
    target.tvLeixing = null;
    target.tvShuliang = null;
    target.llXinghao = null;
    target.tvJifen = null;
    target.tvTuikuanNum = null;
    target.tvTuikuanJifen = null;
    target.tvShuoming = null;
    target.tvReShenqing = null;
    target.tvWriterOrderNum = null;
  }
}
