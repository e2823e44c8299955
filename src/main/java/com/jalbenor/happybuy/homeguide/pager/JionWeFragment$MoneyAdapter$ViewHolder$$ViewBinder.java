/*
 * Binds the single grade text view of a MoneyAdapter row holder by id when the row is inflated,
 * and clears that field again in unbind.
 */
package com.jalbenor.happybuy.homeguide.pager;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

public class JionWeFragment$MoneyAdapter$ViewHolder$$ViewBinder<T extends JionWeFragment.MoneyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
  }

  @Override public void unbind(T target) {
    target.tvGrade = null;
  }
}
