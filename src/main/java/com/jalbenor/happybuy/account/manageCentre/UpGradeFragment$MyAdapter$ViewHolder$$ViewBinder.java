/*
 * Finds the tv_grade text view inside one grade row and stores it in that row's ViewHolder. unbind
 * drops the reference again.
 */
package com.jalbenor.happybuy.account.manageCentre;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

public class UpGradeFragment$MyAdapter$ViewHolder$$ViewBinder<T extends UpGradeFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
  }

  @Override public void unbind(T target) {
    target.tvGrade = null;
  }
}
