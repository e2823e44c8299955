/*
 * Binds MyLeaderFragment's three view fields. bind looks up each view by its id in source and
 * casts it into the matching field, and unbind sets the fields back to null. findRequiredView
 * fails at bind time if the layout lacks any of these ids.
 */
package com.jalbenor.happybuy.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

public class MyLeaderFragment$$ViewBinder<T extends MyLeaderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_tuijian, "field 'tvTuijian'");
    target.tvTuijian = finder.castView(view, R.id.tv_tuijian, "field 'tvTuijian'");
    view = finder.findRequiredView(source, R.id.tv_lianxi_phone, "field 'tvLianxiPhone'");
    target.tvLianxiPhone = finder.castView(view, R.id.tv_lianxi_phone, "field 'tvLianxiPhone'");
  }

  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvTuijian = null;
    target.tvLianxiPhone = null;
  }
}
