/*
 * Connects ShopFenRunFragment's annotated fields to the views in its inflated layout and wires the
 * click handling for the two date inputs. bind looks up each id in source, casts the view to the
 * field's type, and assigns it to target. unbind clears those same fields. ShopFenRunFragment
 * calls these two through ButterKnife.bind in onCreateView and ButterKnife.unbind in
 * onDestroyView, so the fields are only non-null between those two calls.
 */
package com.jalbenor.happybuy.account.fenrun;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;

public class ShopFenRunFragment$$ViewBinder<T extends ShopFenRunFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent. et_start and et_end
    // are the only views that get a listener, and each DebouncingOnClickListener forwards to the
    // same target.onClick, which then switches on the view id.
    view = finder.findRequiredView(source, R.id.et_start, "field 'etStart' and method 'onClick'");
    target.etStart = finder.castView(view, R.id.et_start, "field 'etStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_end, "field 'etEnd' and method 'onClick'");
    target.etEnd = finder.castView(view, R.id.et_end, "field 'etEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_shouyi, "field 'tvAllShouyi'");
    target.tvAllShouyi = finder.castView(view, R.id.tv_all_shouyi, "field 'tvAllShouyi'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.i_recycler_fy, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.i_recycler_fy, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
    view = finder.findRequiredView(source, R.id.ll_all, "field 'llAll'");
    target.llAll = finder.castView(view, R.id.ll_all, "field 'llAll'");
  }

  /**
   * The list here matches the fields set in bind. ShopFenRunFragment.finishLoading relies on
   * mRecycler being null after this runs, so it can tell that the view is gone.
   */
  @Override public void unbind(T target) {
    target.etStart = null;
    target.etEnd = null;
    target.tvAllShouyi = null;
    target.textView2 = null;
    target.mRecycler = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.llAll = null;
  }
}
