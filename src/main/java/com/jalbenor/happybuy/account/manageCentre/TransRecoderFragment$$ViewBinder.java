/*
 * Binds the vp_trans_recoder view in a TransRecoderFragment's layout to its vpTransRecoder field
 * as a ViewPageLock, and clears the field again on unbind.
 */
package com.jalbenor.happybuy.account.manageCentre;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;
import com.galdetra.applib.view.ViewPageLock;

public class TransRecoderFragment$$ViewBinder<T extends TransRecoderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the given field, when the layout has no view with this id.
    view = (View) finder.findRequiredView(source, R.id.vp_trans_recoder, "field 'vpTransRecoder'");
    target.vpTransRecoder = (ViewPageLock) finder.castView(view, R.id.vp_trans_recoder, "field 'vpTransRecoder'");
  }

  @Override
  public void unbind(T target) {
    target.vpTransRecoder = null;
  }
}
