/*
 * Connects the refund fragment to its inflated layout. bind looks up seven required views by id,
 * casts each into the matching fragment field, and attaches click listeners to three of them.
 * Those three listeners all forward to the same target.onClick, which tells the views apart by id.
 * unbind clears every field that bind set.
 */
package com.jalbenor.happybuy.account.order;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.view.MyGirdView;

public class RefundMoneyFragment$$ViewBinder<T extends RefundMoneyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings are used only in the error raised when a required view is absent from
   * source. A layout that lacks any of these ids fails here instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mgv, "field 'mgv'");
    target.mgv = finder.castView(view, R.id.mgv, "field 'mgv'");
    // The listener must go on view before the next findRequiredView overwrites it. Reordering
    // these lines would attach the handler to the wrong view.
    view = finder.findRequiredView(source, R.id.rl_jian, "field 'rlJian' and method 'onClick'");
    target.rlJian = finder.castView(view, R.id.rl_jian, "field 'rlJian'");
    // DebouncingOnClickListener drops taps that arrive before the previous click has been handled.
    // A fast double tap on a counter button therefore changes the number only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.rl_jia, "field 'rlJia' and method 'onClick'");
    target.rlJia = finder.castView(view, R.id.rl_jia, "field 'rlJia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_jifen, "field 'etJifen'");
    target.etJifen = finder.castView(view, R.id.et_jifen, "field 'etJifen'");
    view = finder.findRequiredView(source, R.id.et_shuoming, "field 'etShuoming'");
    target.etShuoming = finder.castView(view, R.id.et_shuoming, "field 'etShuoming'");
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onClick'");
    target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind nulls the fields but leaves the click listeners on the views themselves. The fragment
   * calls it from onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mgv = null;
    target.rlJian = null;
    target.tvNum = null;
    target.rlJia = null;
    target.etJifen = null;
    target.etShuoming = null;
    target.tvButton = null;
  }
}
