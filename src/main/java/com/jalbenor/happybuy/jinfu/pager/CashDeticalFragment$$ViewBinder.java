/*
 * Looks up the required view `i_recycler_fy` in the source, casts it to `IRecyclerView` and stores
 * it in the target's `mRecycler`; `unbind` sets that field back to null.
 */
package com.jalbenor.happybuy.jinfu.pager;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;

public class CashDeticalFragment$$ViewBinder<T extends com.jalbenor.happybuy.jinfu.pager.CashDeticalFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.i_recycler_fy, "field 'mRecycler'");
    target.mRecycler = (IRecyclerView) finder.castView(view, R.id.i_recycler_fy, "field 'mRecycler'");
  }

  @Override
  public void unbind(T target) {
    target.mRecycler = null;
  }
}
