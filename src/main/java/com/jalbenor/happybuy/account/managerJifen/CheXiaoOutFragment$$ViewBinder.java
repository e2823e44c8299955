/*
 * Wires CheXiaoOutFragment's three annotated views from the inflated layout: bind looks up each id
 * as a required view, casts it into the matching field and hooks the button to onViewClicked, and
 * unbind clears those fields again. bind must run before the fragment reads any of the fields.
 */
package com.jalbenor.happybuy.account.managerJifen;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class CheXiaoOutFragment$$ViewBinder<T extends CheXiaoOutFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_chexiao_num, "field 'etChexiaoNum'");
    target.etChexiaoNum = finder.castView(view, R.id.et_chexiao_num, "field 'etChexiaoNum'");
    view = finder.findRequiredView(source, R.id.tv_can_chexiao_jifen, "field 'tvCanChexiaoJifen'");
    target.tvCanChexiaoJifen = finder.castView(view, R.id.tv_can_chexiao_jifen, "field 'tvCanChexiaoJifen'");
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etChexiaoNum = null;
    target.tvCanChexiaoJifen = null;
    target.tvButton = null;
  }
}
