/*
 * Binds the single tvGrade text view of a picker row to its ViewHolder by id lookup and cast, and
 * clears it again in unbind; the row layout must contain tv_grade.
 */
package com.jalbenor.happybuy.jinfu.pager;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

public class BackAddFragment$MyAdapter$ViewHolder$$ViewBinder<T extends BackAddFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
  }

  @Override public void unbind(T target) {
    target.tvGrade = null;
  }
}
