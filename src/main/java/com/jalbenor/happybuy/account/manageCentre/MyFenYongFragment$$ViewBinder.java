/*
 * Fills MyFenYongFragment's three view fields from its layout by id, including the IRecyclerView
 * that initAdapter configures, and clears them again in unbind; no click listeners are attached.
 */
package com.jalbenor.happybuy.account.manageCentre;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

public class MyFenYongFragment$$ViewBinder<T extends com.jalbenor.happybuy.account.manageCentre.MyFenYongFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_all_fenyong, "field 'tvAllFenyong'");
    target.tvAllFenyong = finder.castView(view, R.id.tv_all_fenyong, "field 'tvAllFenyong'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.i_recycler_fy, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.i_recycler_fy, "field 'mRecycler'");
  }

  @Override
  public void unbind(T target) {
    // Nulling mRecycler here is what the delayed refresh callback in MyFenYongFragment checks for.
    target.tvAllFenyong = null;
    target.textView2 = null;
    target.mRecycler = null;
  }
}
