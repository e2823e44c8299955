/*
 * Binds the eight views that CancelOrderFragment marks with @Bind to their resource ids in the
 * fragment's layout. unbind nulls the same fields.
 */
package com.jalbenor.happybuy.account.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

public class CancelOrderFragment$$ViewBinder<T extends CancelOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel_id, "field 'tvCancelId'");
    target.tvCancelId = (TextView) finder.castView(view, R.id.tv_cancel_id, "field 'tvCancelId'");
    view = finder.findRequiredView(source, R.id.rb_one, "field 'rbOne'");
    target.rbOne = (RadioButton) finder.castView(view, R.id.rb_one, "field 'rbOne'");
    view = finder.findRequiredView(source, R.id.rb_two, "field 'rbTwo'");
    target.rbTwo = (RadioButton) finder.castView(view, R.id.rb_two, "field 'rbTwo'");
    view = finder.findRequiredView(source, R.id.rb_other, "field 'rbOther'");
    target.rbOther = (RadioButton) finder.castView(view, R.id.rb_other, "field 'rbOther'");
    view = finder.findRequiredView(source, R.id.rg_yuanyin, "field 'rgYuanyin'");
    target.rgYuanyin = (RadioGroup) finder.castView(view, R.id.rg_yuanyin, "field 'rgYuanyin'");
    view = finder.findRequiredView(source, R.id.et_yuanyin, "field 'etYuanyin'");
    target.etYuanyin = (EditText) finder.castView(view, R.id.et_yuanyin, "field 'etYuanyin'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.ll_other, "field 'llOther'");
    target.llOther = (LinearLayout) finder.castView(view, R.id.ll_other, "field 'llOther'");
  }

  @Override
  public void unbind(T target) {
    target.tvCancelId = null;
    target.rbOne = null;
    target.rbTwo = null;
    target.rbOther = null;
    target.rgYuanyin = null;
    target.etYuanyin = null;
    target.tvCancel = null;
    target.llOther = null;
  }
}
