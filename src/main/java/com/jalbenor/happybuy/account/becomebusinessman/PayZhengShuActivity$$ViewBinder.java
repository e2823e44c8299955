/*
 * Connects PayZhengShuActivity's view fields to its inflated layout and routes three views' clicks
 * to its onClick. bind looks up each id in source, casts the view to the field's declared type and
 * stores it on target. The add-image, back and submit views also get a click listener. unbind
 * nulls the same ten fields, so the activity must not touch them afterwards.
 */
package com.jalbenor.happybuy.account.becomebusinessman;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class PayZhengShuActivity$$ViewBinder<T extends PayZhengShuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the message names the field and
    // method. A layout missing any of these ids therefore fails here at bind time rather than
    // later with a null field.
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    // Each of the three listeners forwards to the same target.onClick, which tells them apart by
    // view id. The debouncing base class filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tongguo, "field 'llTongguo'");
    target.llTongguo = finder.castView(view, R.id.ll_tongguo, "field 'llTongguo'");
    view = finder.findRequiredView(source, R.id.view_head, "field 'viewHead'");
    // No cast is needed because viewHead is declared as a plain View.
    target.viewHead = view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_other, "field 'tvOther'");
    target.tvOther = finder.castView(view, R.id.tv_other, "field 'tvOther'");
    view = finder.findRequiredView(source, R.id.ll_head, "field 'llHead'");
    target.llHead = finder.castView(view, R.id.ll_head, "field 'llHead'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.et_info, "field 'etInfo'");
    target.etInfo = finder.castView(view, R.id.et_info, "field 'etInfo'");
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onClick'");
    target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivAdd = null;
    target.llTongguo = null;
    target.viewHead = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.tvOther = null;
    target.llHead = null;
    target.etMoney = null;
    target.etInfo = null;
    target.tvButton = null;
  }
}
