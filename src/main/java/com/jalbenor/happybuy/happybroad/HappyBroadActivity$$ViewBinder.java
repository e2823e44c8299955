/*
 * Finds the five views of the article list screen and stores them in the activity's fields. head
 * is kept as a plain View with no cast. Clicks on the back text and the message icon are debounced
 * and passed to the activity's onClick. unbind clears the same five fields.
 */
package com.jalbenor.happybuy.happybroad;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;

public class HappyBroadActivity$$ViewBinder<T extends HappyBroadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sms, "field 'ivSms' and method 'onClick'");
    target.ivSms = finder.castView(view, R.id.iv_sms, "field 'ivSms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The recycler and the header frame are required but have no click handlers. A missing id
    // makes bind fail.
    view = finder.findRequiredView(source, R.id.i_recycler, "field 'iRecycler'");
    target.iRecycler = finder.castView(view, R.id.i_recycler, "field 'iRecycler'");
    view = finder.findRequiredView(source, R.id.fl_head, "field 'flHead'");
    target.flHead = finder.castView(view, R.id.fl_head, "field 'flHead'");
  }

  @Override public void unbind(T target) {
    target.head = null;
    target.tvBack = null;
    target.ivSms = null;
    target.iRecycler = null;
    target.flHead = null;
  }
}
