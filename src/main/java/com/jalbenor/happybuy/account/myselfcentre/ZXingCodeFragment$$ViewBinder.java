/*
 * Looks up the fragment's three views by id in the inflated layout and stores them in its fields;
 * unbind sets those fields back to null. bind has to run before the fragment touches the views.
 */
package com.jalbenor.happybuy.account.myselfcentre;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

public class ZXingCodeFragment$$ViewBinder<T extends ZXingCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error ButterKnife raises when the id is missing from
    // the layout or the cast fails.
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tvHead'");
    target.tvHead = finder.castView(view, R.id.tv_head, "field 'tvHead'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'ivCode'");
    target.ivCode = finder.castView(view, R.id.iv_code, "field 'ivCode'");
  }

  @Override public void unbind(T target) {
    target.tvHead = null;
    target.tvPhone = null;
    target.ivCode = null;
  }
}
