/*
 * Attaches the eight view fields of one item row's ViewHolder to the views inside that row, and
 * releases them again. bind searches the row passed as source, casts each required view and stores
 * it on the holder. unbind sets the same eight fields to null. No listeners are attached, so these
 * row views are only written to.
 */
package com.jalbenor.happybuy.account.shopOrder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

/**
 * T is bounded by the holder class nested in MyAdapter inside the activity. The holder's
 * constructor triggers this bind with its freshly inflated row.
 */
public class ShopOrderDetialActivity$MyAdapter$ViewHolder$$ViewBinder<T extends ShopOrderDetialActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
		target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
		view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
		target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
		view = (View) finder.findRequiredView(source, R.id.tv_leixing, "field 'tvLeixing'");
		target.tvLeixing = finder.castView(view, R.id.tv_leixing, "field 'tvLeixing'");
		view = (View) finder.findRequiredView(source, R.id.tv_shuliang, "field 'tvShuliang'");
		target.tvShuliang = finder.castView(view, R.id.tv_shuliang, "field 'tvShuliang'");
		view = (View) finder.findRequiredView(source, R.id.ll_xinghao, "field 'llXinghao'");
		target.llXinghao = finder.castView(view, R.id.ll_xinghao, "field 'llXinghao'");
		// tv_jifen is searched only within the row, so this yields the row's own view, not the
		// activity's field bound to the same id.
		view = (View) finder.findRequiredView(source, R.id.tv_jifen, "field 'tvJifen'");
		target.tvJifen = finder.castView(view, R.id.tv_jifen, "field 'tvJifen'");
		view = (View) finder.findRequiredView(source, R.id.tv_back_money, "field 'tvBackMoney'");
		target.tvBackMoney = finder.castView(view, R.id.tv_back_money, "field 'tvBackMoney'");
		view = (View) finder.findRequiredView(source, R.id.rl_order_item, "field 'rlOrderItem'");
		target.rlOrderItem = finder.castView(view, R.id.rl_order_item, "field 'rlOrderItem'");
	}

	@Override
	public void unbind(T target) {
		// Clearing follows the same order as bind; a holder field added later must be cleared here
		// as well.
		target.ivPic = null;
		target.tvName = null;
		target.tvLeixing = null;
		target.tvShuliang = null;
		target.llXinghao = null;
		target.tvJifen = null;
		target.tvBackMoney = null;
		target.rlOrderItem = null;
	}
}
