/*
 * Connects ShopOrderDetialActivity's view fields to the views in its layout, and releases them
 * again. bind looks up each id through the Finder and casts the view to the field's type. Every
 * lookup is required, so a missing id raises an error that quotes the description string. Six of
 * the views also get a debouncing click listener that forwards to the target's onViewClicked.
 * unbind nulls the same fields, and bind must run before any of them is read.
 */
package com.jalbenor.happybuy.account.shopOrder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.view.MyGirdView;

/**
 * T is bounded by the activity type, so this binder can assign the activity's package-visible
 * fields directly.
 */
public class ShopOrderDetialActivity$$ViewBinder<T extends ShopOrderDetialActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup, so each listener is attached to the view found
		// just before it.
		View view;
		// viewHead is declared as a plain View, so it needs no castView step, unlike the fields
		// below.
		view = (View) finder.findRequiredView(source, R.id.view_head, "field 'viewHead'");
		target.viewHead = view;
		// The description names both the field and onViewClicked because this view is needed for
		// the click binding as well as the field.
		view = (View) finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
		target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
		// DebouncingOnClickListener passes to doClick only clicks that arrive outside
		// ButterKnife's debounce window, so a fast double tap runs onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// The clicked view is passed through unchanged, so onViewClicked can branch on its
				// id; all six listeners share that one method.
				target.onViewClicked(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = (View) finder.findRequiredView(source, R.id.tv_other, "field 'tvOther'");
		target.tvOther = finder.castView(view, R.id.tv_other, "field 'tvOther'");
		view = (View) finder.findRequiredView(source, R.id.ll_head, "field 'llHead'");
		target.llHead = finder.castView(view, R.id.ll_head, "field 'llHead'");
		view = (View) finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
		target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
		view = (View) finder.findRequiredView(source, R.id.tv_ownner_name, "field 'tvOwnnerName'");
		target.tvOwnnerName = finder.castView(view, R.id.tv_ownner_name, "field 'tvOwnnerName'");
		view = (View) finder.findRequiredView(source, R.id.tv_ownner_phone, "field 'tvOwnnerPhone'");
		target.tvOwnnerPhone = finder.castView(view, R.id.tv_ownner_phone, "field 'tvOwnnerPhone'");
		view = (View) finder.findRequiredView(source, R.id.tv_ownner_address, "field 'tvOwnnerAddress'");
		target.tvOwnnerAddress = finder.castView(view, R.id.tv_ownner_address, "field 'tvOwnnerAddress'");
		view = (View) finder.findRequiredView(source, R.id.tv_shangpin_num, "field 'tvShangpinNum'");
		target.tvShangpinNum = finder.castView(view, R.id.tv_shangpin_num, "field 'tvShangpinNum'");
		// mgv is cast to MyGirdView, the grid the activity gives its item adapter.
		view = (View) finder.findRequiredView(source, R.id.mgv, "field 'mgv'");
		target.mgv = finder.castView(view, R.id.mgv, "field 'mgv'");
		view = (View) finder.findRequiredView(source, R.id.tv_jifen, "field 'tvJifen'");
		target.tvJifen = finder.castView(view, R.id.tv_jifen, "field 'tvJifen'");
		view = (View) finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
		target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
		view = (View) finder.findRequiredView(source, R.id.tv_creat_time, "field 'tvCreatTime'");
		target.tvCreatTime = finder.castView(view, R.id.tv_creat_time, "field 'tvCreatTime'");
		view = (View) finder.findRequiredView(source, R.id.tv_pay_time, "field 'tvPayTime'");
		target.tvPayTime = finder.castView(view, R.id.tv_pay_time, "field 'tvPayTime'");
		view = (View) finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'");
		target.tvSendTime = finder.castView(view, R.id.tv_send_time, "field 'tvSendTime'");
		view = (View) finder.findRequiredView(source, R.id.tv_chengjiao_time, "field 'tvChengjiaoTime'");
		target.tvChengjiaoTime = finder.castView(view, R.id.tv_chengjiao_time, "field 'tvChengjiaoTime'");
		// From here on, each button gets both a field and its own listener instance, all routed to
		// the same target method.
		view = (View) finder.findRequiredView(source, R.id.tv_cancel_back, "field 'tvCancelBack' and method 'onViewClicked'");
		target.tvCancelBack = finder.castView(view, R.id.tv_cancel_back, "field 'tvCancelBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_allow_back, "field 'tvAllowBack' and method 'onViewClicked'");
		target.tvAllowBack = finder.castView(view, R.id.tv_allow_back, "field 'tvAllowBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_tuikuan, "field 'tvTuikuan' and method 'onViewClicked'");
		target.tvTuikuan = finder.castView(view, R.id.tv_tuikuan, "field 'tvTuikuan'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_now_send, "field 'tvNowSend' and method 'onViewClicked'");
		target.tvNowSend = finder.castView(view, R.id.tv_now_send, "field 'tvNowSend'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder' and method 'onViewClicked'");
		target.tvCancelOrder = finder.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	/**
	 * Only the fields are cleared here. The listeners set in bind stay on the views, each still
	 * holding the target captured when it was created.
	 */
	@Override
	public void unbind(T target) {
		target.viewHead = null;
		target.tvBack = null;
		target.tvTitle = null;
		target.tvOther = null;
		target.llHead = null;
		target.tvOrderStatus = null;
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
		target.tvCancelBack = null;
		target.tvAllowBack = null;
		target.tvTuikuan = null;
		target.tvNowSend = null;
		target.tvCancelOrder = null;
	}
}
