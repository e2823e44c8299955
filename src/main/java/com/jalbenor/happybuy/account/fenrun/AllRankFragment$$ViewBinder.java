/*
 * Binds AllRankFragment's mRecycler to the i_recycler_fy view and clears the field again on
 * unbind. findRequiredView fails if the layout lacks that view.
 */
package com.jalbenor.happybuy.account.fenrun;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

public class AllRankFragment$$ViewBinder<T extends AllRankFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.i_recycler_fy, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.i_recycler_fy, "field 'mRecycler'");
  }

  @Override public void unbind(T target) {
    target.mRecycler = null;
  }
}
