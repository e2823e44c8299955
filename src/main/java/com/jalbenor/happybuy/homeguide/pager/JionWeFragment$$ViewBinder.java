/*
 * Connects a JionWeFragment to its inflated layout. bind looks up each of fifteen views by
 * resource id, casts it to the field's type and assigns it. Seven of those views also get a click
 * listener that forwards to the fragment's single onClick. unbind sets the same fields back to
 * null, so bind must run before the fragment uses any of these views, and the fields must not be
 * used after unbind. The quoted description strings only label the field or method in
 * ButterKnife's error messages.
 */
package com.jalbenor.happybuy.homeguide.pager;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class JionWeFragment$$ViewBinder<T extends JionWeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails for a missing id instead of handing back null. A layout
   * without one of these ids therefore breaks binding at that view, rather than later when the
   * field is first used.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // txt_type both fills a field and receives clicks. The debouncing listener ignores repeated
    // clicks that arrive before it re-enables itself on the main thread.
    view = finder.findRequiredView(source, R.id.txt_type, "field 'txt_type' and method 'onClick'");
    target.txt_type = finder.castView(view, R.id.txt_type, "field 'txt_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name edtInvite differs from its id edt_tell, so renaming either side means
    // updating this lookup and the @Bind annotation together.
    view = finder.findRequiredView(source, R.id.edt_tell, "field 'edtInvite'");
    target.edtInvite = finder.castView(view, R.id.edt_tell, "field 'edtInvite'");
    view = finder.findRequiredView(source, R.id.txt_money, "field 'txt_money' and method 'onClick'");
    target.txt_money = finder.castView(view, R.id.txt_money, "field 'txt_money'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without a listener (edtInvite, txt_user, state_Lay, state_time, info_lay,
    // pay_lay, pay_txt_state and pay_desc) only fill their field.
    view = finder.findRequiredView(source, R.id.txt_user, "field 'txt_user'");
    target.txt_user = finder.castView(view, R.id.txt_user, "field 'txt_user'");
    view = finder.findRequiredView(source, R.id.state_Lay, "field 'state_Lay'");
    target.state_Lay = finder.castView(view, R.id.state_Lay, "field 'state_Lay'");
    // state_img and state_txt both forward to onClick, where they share one case, so a click on
    // either opens the same verification step.
    view = finder.findRequiredView(source, R.id.state_img, "field 'state_img' and method 'onClick'");
    target.state_img = finder.castView(view, R.id.state_img, "field 'state_img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.state_txt, "field 'state_txt' and method 'onClick'");
    target.state_txt = finder.castView(view, R.id.state_txt, "field 'state_txt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.state_time, "field 'state_time'");
    target.state_time = finder.castView(view, R.id.state_time, "field 'state_time'");
    view = finder.findRequiredView(source, R.id.info_lay, "field 'info_lay'");
    target.info_lay = finder.castView(view, R.id.info_lay, "field 'info_lay'");
    view = finder.findRequiredView(source, R.id.pay_lay, "field 'pay_lay'");
    target.pay_lay = finder.castView(view, R.id.pay_lay, "field 'pay_lay'");
    view = finder.findRequiredView(source, R.id.pay_txt_state, "field 'pay_txt_state'");
    target.pay_txt_state = finder.castView(view, R.id.pay_txt_state, "field 'pay_txt_state'");
    view = finder.findRequiredView(source, R.id.pay_desc, "field 'pay_desc'");
    target.pay_desc = finder.castView(view, R.id.pay_desc, "field 'pay_desc'");
    view = finder.findRequiredView(source, R.id.img_add, "field 'img_add' and method 'onClick'");
    target.img_add = finder.castView(view, R.id.img_add, "field 'img_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onClick'");
    target.tvXieyi = finder.castView(view, R.id.tv_xieyi, "field 'tvXieyi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onClick'");
    target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fifteen fields that bind assigned, so the fragment no longer holds the old
   * views once its view is destroyed. The click listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.txt_type = null;
    target.edtInvite = null;
    target.txt_money = null;
    target.txt_user = null;
    target.state_Lay = null;
    target.state_img = null;
    target.state_txt = null;
    target.state_time = null;
    target.info_lay = null;
    target.pay_lay = null;
    target.pay_txt_state = null;
    target.pay_desc = null;
    target.img_add = null;
    target.tvXieyi = null;
    target.tvButton = null;
  }
}
