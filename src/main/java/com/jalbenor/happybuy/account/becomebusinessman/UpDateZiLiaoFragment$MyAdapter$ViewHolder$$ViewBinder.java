/*
 * Binds the single text view of one list row to its holder's tvGrade field and clears it again on
 * unbind; MyAdapter's ViewHolder triggers this from its constructor.
 */
package com.jalbenor.happybuy.account.becomebusinessman;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

public class UpDateZiLiaoFragment$MyAdapter$ViewHolder$$ViewBinder<T extends UpDateZiLiaoFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
  }

  @Override public void unbind(T target) {
    target.tvGrade = null;
  }
}
