/*
 * Wires QrCodeWecFragment's seven view fields to the views of an inflated layout, and later clears
 * them. bind looks up each id through the ButterKnife finder with a required lookup, casts the
 * view to the field's type and stores it. The share and save-picture views also get click
 * listeners that forward to the fragment's onClick. unbind nulls every field, and the fragment's
 * network callback checks tvName for null to detect this.
 */
package com.jalbenor.happybuy.jinfu.pager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class QrCodeWecFragment$$ViewBinder<T extends com.jalbenor.happybuy.jinfu.pager.QrCodeWecFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_shoukuan_code, "field 'ivShoukuanCode'");
    target.ivShoukuanCode = finder.castView(view, R.id.iv_shoukuan_code, "field 'ivShoukuanCode'");
    view = finder.findRequiredView(source, R.id.tv_shangjia, "field 'tvShangjia'");
    target.tvShangjia = finder.castView(view, R.id.tv_shangjia, "field 'tvShangjia'");
    view = finder.findRequiredView(source, R.id.tv_share_code, "field 'tvShareCode' and method 'onClick'");
    target.tvShareCode = finder.castView(view, R.id.tv_share_code, "field 'tvShareCode'");
    // DebouncingOnClickListener filters out repeat taps that arrive in quick succession, so a
    // burst of taps reaches the fragment's onClick as one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save_pic, "field 'tvSavePic' and method 'onClick'");
    target.tvSavePic = finder.castView(view, R.id.tv_save_pic, "field 'tvSavePic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tishi, "field 'tvTishi'");
    target.tvTishi = finder.castView(view, R.id.tv_tishi, "field 'tvTishi'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
  }

  @Override
  public void unbind(T target) {
    // ButterKnife.unbind in the fragment's onDestroyView calls this; after it, every bound field
    // reads null.
    target.tvName = null;
    target.ivShoukuanCode = null;
    target.tvShangjia = null;
    target.tvShareCode = null;
    target.tvSavePic = null;
    target.tvTishi = null;
    target.tvMoney = null;
  }
}
