/*
 * Looks up each view that a GoShareFragment needs in the given source by resource id, casts it
 * into the matching fragment field, and wires the back icon and the share button to the fragment's
 * onClick. unbind clears the same eight fields again.
 */
package com.jalbenor.happybuy.homeguide.pager.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class GoShareFragment$$ViewBinder<T extends com.jalbenor.happybuy.homeguide.pager.share.GoShareFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing, so every listed
    // view must exist in the layout; the cast then stores the view in the field.
    view = finder.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onClick'");
    target.icBack = finder.castView(view, R.id.ic_back, "field 'icBack'");
    // Clicks go through a debouncing listener and reach the fragment's onClick, which tells the
    // back icon and the share button apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_tuijianren, "field 'tvTuijianren'");
    target.tvTuijianren = finder.castView(view, R.id.tv_tuijianren, "field 'tvTuijianren'");
    view = finder.findRequiredView(source, R.id.tv_tuijiancode, "field 'tvTuijiancode'");
    target.tvTuijiancode = finder.castView(view, R.id.tv_tuijiancode, "field 'tvTuijiancode'");
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onClick'");
    target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.iv_tou, "field 'ivTou'");
    target.ivTou = finder.castView(view, R.id.iv_tou, "field 'ivTou'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the fragment's late network callbacks see that the view is gone and
    // return early.
    target.icBack = null;
    target.tvTitle = null;
    target.tvTuijianren = null;
    target.tvTuijiancode = null;
    target.textView = null;
    target.tvButton = null;
    target.ivPic = null;
    target.ivTou = null;
  }
}
