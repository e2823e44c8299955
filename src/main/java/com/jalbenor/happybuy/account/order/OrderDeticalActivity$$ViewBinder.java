/*
 * Connects the fields and click handlers of an OrderDeticalActivity to the views found in
 * `source`. `bind` looks up each layout id through the ButterKnife `Finder`, casts the view to the
 * field's declared type and stores it on `target`. On six action views (back, delete, cancel, pay,
 * receive and review) it attaches a debounced listener that calls `onClick` and then
 * `onViewClicked`. On the return and refund views it attaches one that calls only `onViewClicked`.
 * `unbind` sets to null the same 28 fields that `bind` assigned.
 */
package com.jalbenor.happybuy.account.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

/**
 * The type bound lets this binder serve OrderDeticalActivity or any subclass of it, because it
 * only reaches fields and methods declared on that class.
 */
public class OrderDeticalActivity$$ViewBinder<T extends com.jalbenor.happybuy.account.order.OrderDeticalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * `findRequiredView` fails with an exception whose text contains the quoted description, so
   * every id below must exist in `source`. `target` is final so that the anonymous listeners can
   * capture it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only long enough to cast
    // it and, for some, to attach a listener.
    View view;
    // `viewHead` is declared as a plain View, so it is stored without going through `castView`.
    view = finder.findRequiredView(source, R.id.view_head, "field 'viewHead'");
    target.viewHead = view;
    // The description names the field and both methods, because this single view supplies the
    // field and also receives the click listener.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack', method 'onClick', and method 'onViewClicked'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // `DebouncingOnClickListener` ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap runs the handler pair once. `onClick` always runs before
    // `onViewClicked`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_other, "field 'tvOther'");
    target.tvOther = finder.castView(view, R.id.tv_other, "field 'tvOther'");
    view = finder.findRequiredView(source, R.id.ll_head, "field 'llHead'");
    target.llHead = finder.castView(view, R.id.ll_head, "field 'llHead'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tv_kuaidi_campony, "field 'tvKuaidiCampony'");
    target.tvKuaidiCampony = finder.castView(view, R.id.tv_kuaidi_campony, "field 'tvKuaidiCampony'");
    view = finder.findRequiredView(source, R.id.tv_yundan_num, "field 'tvYundanNum'");
    target.tvYundanNum = finder.castView(view, R.id.tv_yundan_num, "field 'tvYundanNum'");
    view = finder.findRequiredView(source, R.id.tv_ownner_name, "field 'tvOwnnerName'");
    target.tvOwnnerName = finder.castView(view, R.id.tv_ownner_name, "field 'tvOwnnerName'");
    view = finder.findRequiredView(source, R.id.tv_ownner_phone, "field 'tvOwnnerPhone'");
    target.tvOwnnerPhone = finder.castView(view, R.id.tv_ownner_phone, "field 'tvOwnnerPhone'");
    view = finder.findRequiredView(source, R.id.tv_ownner_address, "field 'tvOwnnerAddress'");
    target.tvOwnnerAddress = finder.castView(view, R.id.tv_ownner_address, "field 'tvOwnnerAddress'");
    view = finder.findRequiredView(source, R.id.tv_shangpin_num, "field 'tvShangpinNum'");
    target.tvShangpinNum = finder.castView(view, R.id.tv_shangpin_num, "field 'tvShangpinNum'");
    // `castView` infers its return type from the assignment, so the same call yields the
    // MyGirdView here and a TextView elsewhere.
    view = finder.findRequiredView(source, R.id.mgv, "field 'mgv'");
    target.mgv = finder.castView(view, R.id.mgv, "field 'mgv'");
    view = finder.findRequiredView(source, R.id.tv_jifen, "field 'tvJifen'");
    target.tvJifen = finder.castView(view, R.id.tv_jifen, "field 'tvJifen'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tv_creat_time, "field 'tvCreatTime'");
    target.tvCreatTime = finder.castView(view, R.id.tv_creat_time, "field 'tvCreatTime'");
    view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tvPayTime'");
    target.tvPayTime = finder.castView(view, R.id.tv_pay_time, "field 'tvPayTime'");
    view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'");
    target.tvSendTime = finder.castView(view, R.id.tv_send_time, "field 'tvSendTime'");
    view = finder.findRequiredView(source, R.id.tv_chengjiao_time, "field 'tvChengjiaoTime'");
    target.tvChengjiaoTime = finder.castView(view, R.id.tv_chengjiao_time, "field 'tvChengjiaoTime'");
    // The delete view gets the same two-handler listener as the back view.
    view = finder.findRequiredView(source, R.id.tv_delete_order, "field 'tvDeleteOrder', method 'onClick', and method 'onViewClicked'");
    target.tvDeleteOrder = finder.castView(view, R.id.tv_delete_order, "field 'tvDeleteOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onViewClicked(p0);
      }
    });
    // The completion label is only stored in its field; it gets no click listener.
    view = finder.findRequiredView(source, R.id.tv_order_wancehng, "field 'tvOrderWancehng'");
    target.tvOrderWancehng = finder.castView(view, R.id.tv_order_wancehng, "field 'tvOrderWancehng'");
    // Return and refund are bound only to `onViewClicked`, so a tap on them never reaches
    // `onClick`.
    view = finder.findRequiredView(source, R.id.tv_tuihuo, "field 'tvTuihuo' and method 'onViewClicked'");
    target.tvTuihuo = finder.castView(view, R.id.tv_tuihuo, "field 'tvTuihuo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tuikuan, "field 'tvTuikuan' and method 'onViewClicked'");
    target.tvTuikuan = finder.castView(view, R.id.tv_tuikuan, "field 'tvTuikuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cancel, pay, receive and review below each repeat the `onClick`-then-`onViewClicked` pair.
    view = finder.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder', method 'onClick', and method 'onViewClicked'");
    target.tvCancelOrder = finder.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_now_pay, "field 'tvNowPay', method 'onClick', and method 'onViewClicked'");
    target.tvNowPay = finder.castView(view, R.id.tv_now_pay, "field 'tvNowPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shouhuo, "field 'tvShouhuo', method 'onClick', and method 'onViewClicked'");
    target.tvShouhuo = finder.castView(view, R.id.tv_shouhuo, "field 'tvShouhuo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_now_pingjia, "field 'tvNowPingjia', method 'onClick', and method 'onViewClicked'");
    target.tvNowPingjia = finder.castView(view, R.id.tv_now_pingjia, "field 'tvNowPingjia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onViewClicked(p0);
      }
    });
    // The last lookup, the review-pending label, gets no listener.
    view = finder.findRequiredView(source, R.id.tv_shenhe_ing, "field 'tvShenheIng'");
    target.tvShenheIng = finder.castView(view, R.id.tv_shenhe_ing, "field 'tvShenheIng'");
  }

  /**
   * Only the fields are cleared here; the listeners that `bind` attached remain on the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.viewHead = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.tvOther = null;
    target.llHead = null;
    target.tvOrderStatus = null;
    target.tvKuaidiCampony = null;
    target.tvYundanNum = null;
    target.tvOwnnerName = null;
    target.tvOwnnerPhone = null;
    target.tvOwnnerAddress = null;
    target.tvShangpinNum = null;
    target.mgv = null;
    target.tvJifen = null;
    target.tvOrderNumber = null;
    target.tvCreatTime = null;
    target.tvPayTime = null;
    target.tvSendTime = null;
    target.tvChengjiaoTime = null;
    target.tvDeleteOrder = null;
    target.tvOrderWancehng = null;
    target.tvTuihuo = null;
    target.tvTuikuan = null;
    target.tvCancelOrder = null;
    target.tvNowPay = null;
    target.tvShouhuo = null;
    target.tvNowPingjia = null;
    target.tvShenheIng = null;
  }
}
