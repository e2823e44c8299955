/*
 * Copies four TextView references from an inflated about layout into an AboutFragment, and clears
 * them again. bind looks up each id in source through the finder and casts it into the matching
 * field. unbind nulls the same four fields.
 */
package com.jalbenor.happybuy.account.set;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

public class AboutFragment$$ViewBinder<T extends AboutFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source.
    view = finder.findRequiredView(source, R.id.tv_version_code, "field 'tvVersionCode'");
    target.tvVersionCode = finder.castView(view, R.id.tv_version_code, "field 'tvVersionCode'");
    view = finder.findRequiredView(source, R.id.tv_wechart, "field 'tvWechart'");
    target.tvWechart = finder.castView(view, R.id.tv_wechart, "field 'tvWechart'");
    view = finder.findRequiredView(source, R.id.tv_net, "field 'tvNet'");
    target.tvNet = finder.castView(view, R.id.tv_net, "field 'tvNet'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
  }

  @Override
  public void unbind(T target) {
    target.tvVersionCode = null;
    target.tvWechart = null;
    target.tvNet = null;
    target.tvEmail = null;
  }
}
