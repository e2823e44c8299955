/*
 * Butter Knife view binder for TuiHuoOneFragment: bind looks up each of the fragment's nine
 * annotated views in the source by resource id, casts it to the field's declared type and stores
 * it on the target. Three of those views (the two stepper buttons and the submit text) also get a
 * debounced click listener that routes to the fragment's single onClick, which then switches on
 * the view id. unbind clears the same nine fields, and it is reached through ButterKnife.unbind in
 * the fragment's onDestroyView.
 */
package com.jalbenor.happybuy.account.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.view.MyGirdView;

public class TuiHuoOneFragment$$ViewBinder<T extends TuiHuoOneFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails immediately when an id is absent from the inflated layout, so a layout
   * without any of these ids cannot be bound; the description string only names the field in that
   * error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mgv, "field 'mgv'");
    target.mgv = finder.castView(view, R.id.mgv, "field 'mgv'");
    // rl_jian is both a bound field and a click source, so the same view reference is first cast
    // into rlJian and then given a listener before the variable is reused.
    view = finder.findRequiredView(source, R.id.rl_jian, "field 'rlJian' and method 'onClick'");
    target.rlJian = finder.castView(view, R.id.rl_jian, "field 'rlJian'");
    // DebouncingOnClickListener ignores a second click that arrives before the first one's
    // processing frame has passed, so a fast double tap on the minus button lowers the count only
    // once.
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
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.ll_cccc, "field 'llCccc'");
    target.llCccc = finder.castView(view, R.id.ll_cccc, "field 'llCccc'");
  }

  /**
   * Nulling every bound field lets the fragment outlive its view hierarchy without holding on to
   * the old views; fields must be added here whenever a new binding is added to bind.
   */
  @Override public void unbind(T target) {
    target.mgv = null;
    target.rlJian = null;
    target.tvNum = null;
    target.rlJia = null;
    target.etJifen = null;
    target.etShuoming = null;
    target.tvButton = null;
    target.tvStatus = null;
    target.llCccc = null;
  }
}
