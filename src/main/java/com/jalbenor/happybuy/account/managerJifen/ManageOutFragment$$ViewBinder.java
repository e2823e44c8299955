/*
 * Binds ManageOutFragment's amount text, its clickable row and its recycler view by id from the
 * given source. Debounced taps on the row go to onViewClicked, and unbind clears the three fields.
 */
package com.jalbenor.happybuy.account.managerJifen;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class ManageOutFragment$$ViewBinder<T extends ManageOutFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_daishou_jifen, "field 'tvDaishouJifen'");
    target.tvDaishouJifen = finder.castView(view, R.id.tv_daishou_jifen, "field 'tvDaishouJifen'");
    // This id backs both a field and a click method. The listener is set on the same found view
    // before the next lookup overwrites view.
    view = finder.findRequiredView(source, R.id.rl_chexiao, "field 'rlChexiao' and method 'onViewClicked'");
    target.rlChexiao = finder.castView(view, R.id.rl_chexiao, "field 'rlChexiao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.base_recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.base_recycler, "field 'mRecycler'");
  }

  @Override public void unbind(T target) {
    target.tvDaishouJifen = null;
    target.rlChexiao = null;
    target.mRecycler = null;
  }
}
