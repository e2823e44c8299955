/*
 * Connects ShangHuXieYiFragment's WebView and two text views to the inflated layout, and sends
 * clicks on the read-agreement and next views to its onClick. Each lookup throws if its id is
 * missing from source.
 */
package com.jalbenor.happybuy.account.becomebusinessman;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class ShangHuXieYiFragment$$ViewBinder<T extends ShangHuXieYiFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_xieyi_content, "field 'webXieyiContent'");
    target.webXieyiContent = finder.castView(view, R.id.web_xieyi_content, "field 'webXieyiContent'");
    view = finder.findRequiredView(source, R.id.tv_read_xieyi, "field 'tvReadXieyi' and method 'onClick'");
    target.tvReadXieyi = finder.castView(view, R.id.tv_read_xieyi, "field 'tvReadXieyi'");
    // Both listeners call the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After this the fragment's three view fields are null. setWebData tolerates that by checking
   * its WebView for null.
   */
  @Override public void unbind(T target) {
    target.webXieyiContent = null;
    target.tvReadXieyi = null;
    target.tvNext = null;
  }
}
