/*
 * ButterKnife binder for the popup row holder: bind looks up the tv_grade view in source, casts it
 * to TextView and stores it in tvGrade, and unbind sets that field back to null.
 */
package com.jalbenor.happybuy.account.transrecoder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

public class TransRecoderFragment$MyAdapter$ViewHolder$$ViewBinder<T extends TransRecoderFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = (TextView) finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
  }

  @Override
  public void unbind(T target) {
    target.tvGrade = null;
  }
}
