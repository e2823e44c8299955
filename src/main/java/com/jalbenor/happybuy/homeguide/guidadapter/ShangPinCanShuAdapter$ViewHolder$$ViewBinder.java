/*
 * Binds the fields of ShangPinCanShuAdapter.ViewHolder to views. bind uses the ButterKnife Finder
 * to look up the required tv_canshu_name and tv_content views in source and casts them into
 * tvCanshuName and tvContent; each quoted field name describes the view if it is missing or of the
 * wrong type. unbind sets both fields back to null.
 */
package com.jalbenor.happybuy.homeguide.guidadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

public class ShangPinCanShuAdapter$ViewHolder$$ViewBinder<T extends ShangPinCanShuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_canshu_name, "field 'tvCanshuName'");
    target.tvCanshuName = finder.castView(view, R.id.tv_canshu_name, "field 'tvCanshuName'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.tvCanshuName = null;
    target.tvContent = null;
  }
}
