/*
 * Fills the row holder's tvGrade from an item_grade row view and clears it again in unbind; the
 * holder's constructor calls ButterKnife.bind, which runs this binder.
 */
package com.jalbenor.happybuy.account.myselfcentre;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

public class AddAddressFragment$MyAdapter$ViewHolder$$ViewBinder<T extends com.jalbenor.happybuy.account.myselfcentre.AddAddressFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
  }

  @Override
  public void unbind(T target) {
    target.tvGrade = null;
  }
}
