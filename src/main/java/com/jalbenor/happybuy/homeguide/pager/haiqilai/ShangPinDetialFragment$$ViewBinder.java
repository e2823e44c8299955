/*
 * Connects ShangPinDetialFragment's annotated view fields to the views in its layout, and clears
 * them again. ButterKnife.bind(this, view) in the fragment reaches bind, which finds each view by
 * resource id in the given source and stores it in the matching field of the target.
 * ButterKnife.unbind(this) in onDestroyView reaches unbind, which sets the same eighteen fields
 * back to null. A field added to or removed from the fragment has to be handled in both methods so
 * the two lists stay in step.
 */
package com.jalbenor.happybuy.homeguide.pager.haiqilai;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

public class ShangPinDetialFragment$$ViewBinder<T extends com.jalbenor.happybuy.homeguide.pager.haiqilai.ShangPinDetialFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView looks the id up in source and throws if no such
   * view is there, and castView converts the result to the field's declared type and throws on a
   * type mismatch. The quoted text names the field in either error. Fields are filled in
   * declaration order, so a failure part way through leaves the earlier fields set and the later
   * ones null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_banner, "field 'llBanner'");
    target.llBanner = finder.castView(view, R.id.ll_banner, "field 'llBanner'");
    view = finder.findRequiredView(source, R.id.tv_old_price, "field 'tvOldPrice'");
    target.tvOldPrice = finder.castView(view, R.id.tv_old_price, "field 'tvOldPrice'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime'");
    target.llTime = finder.castView(view, R.id.ll_time, "field 'llTime'");
    view = finder.findRequiredView(source, R.id.tv_chima, "field 'tvChima'");
    target.tvChima = finder.castView(view, R.id.tv_chima, "field 'tvChima'");
    view = finder.findRequiredView(source, R.id.web_detial, "field 'webDetial'");
    target.webDetial = finder.castView(view, R.id.web_detial, "field 'webDetial'");
    view = finder.findRequiredView(source, R.id.tv_just_by, "field 'tvJustBy'");
    target.tvJustBy = finder.castView(view, R.id.tv_just_by, "field 'tvJustBy'");
    // statusBarHeight is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.status_bar_height, "field 'statusBarHeight'");
    target.statusBarHeight = view;
    view = finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.iv_background, "field 'ivBackground'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.rl_guanbi, "field 'rlGuanbi'");
    target.rlGuanbi = finder.castView(view, R.id.rl_guanbi, "field 'rlGuanbi'");
    view = finder.findRequiredView(source, R.id.iv_cart_background, "field 'ivCartBackground'");
    target.ivCartBackground = finder.castView(view, R.id.iv_cart_background, "field 'ivCartBackground'");
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart'");
    target.ivCart = finder.castView(view, R.id.iv_cart, "field 'ivCart'");
    view = finder.findRequiredView(source, R.id.rl_gouwuche, "field 'rlGouwuche'");
    target.rlGouwuche = finder.castView(view, R.id.rl_gouwuche, "field 'rlGouwuche'");
    view = finder.findRequiredView(source, R.id.iv_sms_backgroud, "field 'ivSmsBackgroud'");
    target.ivSmsBackgroud = finder.castView(view, R.id.iv_sms_backgroud, "field 'ivSmsBackgroud'");
    view = finder.findRequiredView(source, R.id.xiaoxi, "field 'xiaoxi'");
    target.xiaoxi = finder.castView(view, R.id.xiaoxi, "field 'xiaoxi'");
    view = finder.findRequiredView(source, R.id.rl_sms, "field 'rlSms'");
    target.rlSms = finder.castView(view, R.id.rl_sms, "field 'rlSms'");
    view = finder.findRequiredView(source, R.id.account_title, "field 'accountTitle'");
    target.accountTitle = finder.castView(view, R.id.account_title, "field 'accountTitle'");
  }

  /**
   * Clearing every field drops the fragment's references to the destroyed view tree, so no stale
   * views are held or touched after onDestroyView.
   */
  @Override public void unbind(T target) {
    target.llBanner = null;
    target.tvOldPrice = null;
    target.tvType = null;
    target.llTime = null;
    target.tvChima = null;
    target.webDetial = null;
    target.tvJustBy = null;
    target.statusBarHeight = null;
    target.ivBackground = null;
    target.ivBack = null;
    target.rlGuanbi = null;
    target.ivCartBackground = null;
    target.ivCart = null;
    target.rlGouwuche = null;
    target.ivSmsBackgroud = null;
    target.xiaoxi = null;
    target.rlSms = null;
    target.accountTitle = null;
  }
}
