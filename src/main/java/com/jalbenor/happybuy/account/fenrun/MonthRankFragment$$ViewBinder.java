/*
 * Binds and releases the recycler field of a MonthRankFragment: bind finds the required view by id
 * in the given source and casts it into mRecycler, and unbind clears it.
 */
package com.jalbenor.happybuy.account.fenrun;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;

public class MonthRankFragment$$ViewBinder<T extends MonthRankFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.i_recycler_fy, "field 'mRecycler'");
    target.mRecycler = (IRecyclerView) finder.castView(view, R.id.i_recycler_fy, "field 'mRecycler'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field lets the fragment check mRecycler for null once its view is gone.
    target.mRecycler = null;
  }
}
