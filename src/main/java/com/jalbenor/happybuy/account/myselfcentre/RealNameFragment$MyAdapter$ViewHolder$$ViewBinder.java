/*
 * Fills the tvGrade field of a MyAdapter row holder from R.id.tv_grade in the row view, throwing
 * if that view is missing. unbind sets the field back to null.
 */
package com.jalbenor.happybuy.account.myselfcentre;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

public class RealNameFragment$MyAdapter$ViewHolder$$ViewBinder<T extends com.jalbenor.happybuy.account.myselfcentre.RealNameFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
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
