/*
 * Connects the refund detail activity's annotated fields to views in its layout and routes three
 * views' clicks to its handler. bind looks up each id in source through the finder, casts the view
 * to the field's type and stores it on target; viewHead is stored without a cast because its field
 * is a plain View. The tv_back, tv_jujue and tv_allow_tui views also get a debouncing listener
 * that passes the clicked view to onViewClicked, which then switches on its id. unbind clears
 * every field bind set.
 */
package com.jalbenor.happybuy.account.shopOrder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class ShopTuiDetialActivity$$ViewBinder<T extends ShopTuiDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from source, so the
   * layout must contain every id listed here; the description names the field and, where there is
   * one, the click method.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_head, "field 'viewHead'");
    target.viewHead = view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // DebouncingOnClickListener ignores further clicks until its re-enable has been posted back to
    // the main thread, so a fast double tap calls onViewClicked once; tv_jujue and tv_allow_tui
    // below use the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_other, "field 'tvOther'");
    target.tvOther = finder.castView(view, R.id.tv_other, "field 'tvOther'");
    view = finder.findRequiredView(source, R.id.ll_head, "field 'llHead'");
    target.llHead = finder.castView(view, R.id.ll_head, "field 'llHead'");
    view = finder.findRequiredView(source, R.id.mgv_tuikuan, "field 'mgvTuikuan'");
    target.mgvTuikuan = finder.castView(view, R.id.mgv_tuikuan, "field 'mgvTuikuan'");
    view = finder.findRequiredView(source, R.id.tv_shoujianren_name, "field 'tvShoujianrenName'");
    target.tvShoujianrenName = finder.castView(view, R.id.tv_shoujianren_name, "field 'tvShoujianrenName'");
    view = finder.findRequiredView(source, R.id.tv_shoujianren_phone, "field 'tvShoujianrenPhone'");
    target.tvShoujianrenPhone = finder.castView(view, R.id.tv_shoujianren_phone, "field 'tvShoujianrenPhone'");
    view = finder.findRequiredView(source, R.id.tv_shoujianren_address, "field 'tvShoujianrenAddress'");
    target.tvShoujianrenAddress = finder.castView(view, R.id.tv_shoujianren_address, "field 'tvShoujianrenAddress'");
    view = finder.findRequiredView(source, R.id.tv_kuaidi_name, "field 'tvKuaidiName'");
    target.tvKuaidiName = finder.castView(view, R.id.tv_kuaidi_name, "field 'tvKuaidiName'");
    view = finder.findRequiredView(source, R.id.tv_kuaidi_danhao, "field 'tvKuaidiDanhao'");
    target.tvKuaidiDanhao = finder.castView(view, R.id.tv_kuaidi_danhao, "field 'tvKuaidiDanhao'");
    view = finder.findRequiredView(source, R.id.tv_tuikuan_num, "field 'tvTuikuanNum'");
    target.tvTuikuanNum = finder.castView(view, R.id.tv_tuikuan_num, "field 'tvTuikuanNum'");
    view = finder.findRequiredView(source, R.id.tv_tuikuan_jifen, "field 'tvTuikuanJifen'");
    target.tvTuikuanJifen = finder.castView(view, R.id.tv_tuikuan_jifen, "field 'tvTuikuanJifen'");
    view = finder.findRequiredView(source, R.id.tv_shuoming, "field 'tvShuoming'");
    target.tvShuoming = finder.castView(view, R.id.tv_shuoming, "field 'tvShuoming'");
    view = finder.findRequiredView(source, R.id.tv_jujue, "field 'tvJujue' and method 'onViewClicked'");
    target.tvJujue = finder.castView(view, R.id.tv_jujue, "field 'tvJujue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_allow_tui, "field 'tvAllowTui' and method 'onViewClicked'");
    target.tvAllowTui = finder.castView(view, R.id.tv_allow_tui, "field 'tvAllowTui'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
  }

  /**
   * Sets every field bound above back to null, the three clickable ones included, so any later
   * access through target sees null rather than a view.
   */
  @Override public void unbind(T target) {
    target.viewHead = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.tvOther = null;
    target.llHead = null;
    target.mgvTuikuan = null;
    target.tvShoujianrenName = null;
    target.tvShoujianrenPhone = null;
    target.tvShoujianrenAddress = null;
    target.tvKuaidiName = null;
    target.tvKuaidiDanhao = null;
    target.tvTuikuanNum = null;
    target.tvTuikuanJifen = null;
    target.tvShuoming = null;
    target.tvJujue = null;
    target.tvAllowTui = null;
    target.tvStatus = null;
  }
}
