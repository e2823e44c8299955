/*
 * Binds the balance page's views to the fields of AccountYueFragment and sends taps on the
 * withdraw button and the total-earnings row to its onViewClicked method. bind must run before
 * those fields are read, and unbind clears them again.
 */
package com.jalbenor.happybuy.account.yue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class AccountYueFragment$$ViewBinder<T extends AccountYueFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so if a layout lacks one of these ids, binding fails and
   * the quoted field description appears in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_can_cash, "field 'tvCanCash'");
    target.tvCanCash = finder.castView(view, R.id.tv_can_cash, "field 'tvCanCash'");
    view = finder.findRequiredView(source, R.id.ll_rank, "field 'llRank'");
    target.llRank = finder.castView(view, R.id.ll_rank, "field 'llRank'");
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
    // The debouncing listener drops a repeat tap that arrives before the first one is handled, so
    // one tap triggers one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_fenrun, "field 'tvAllFenrun'");
    target.tvAllFenrun = finder.castView(view, R.id.tv_all_fenrun, "field 'tvAllFenrun'");
    view = finder.findRequiredView(source, R.id.ll_all, "field 'llAll' and method 'onViewClicked'");
    target.llAll = finder.castView(view, R.id.ll_all, "field 'llAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulling the fields is what lets AccountYueFragment's receiver tell that the views are gone.
   */
  @Override public void unbind(T target) {
    target.tvCanCash = null;
    target.llRank = null;
    target.tvButton = null;
    target.tvAllFenrun = null;
    target.llAll = null;
  }
}
