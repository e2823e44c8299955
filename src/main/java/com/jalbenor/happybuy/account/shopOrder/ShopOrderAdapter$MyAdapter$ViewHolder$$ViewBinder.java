/*
 * Fills the eight view fields of the order adapter's nested line-item holder from an inflated row,
 * and clears them again. ButterKnife runs bind when the holder's constructor calls
 * ButterKnife.bind. Each field is then set before getView writes to it, and unbind nulls exactly
 * the same fields.
 */
package com.jalbenor.happybuy.account.shopOrder;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

public class ShopOrderAdapter$MyAdapter$ViewHolder$$ViewBinder<T extends ShopOrderAdapter.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>{

    /**
     * For each field, the view is looked up by resource id and then cast to the field's declared
     * type. findRequiredView throws instead of returning null when the id is absent, and the
     * quoted field name goes into that error message, so a layout missing any of these ids fails
     * at bind time rather than later in getView.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
        target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_leixing, "field 'tvLeixing'");
        target.tvLeixing = finder.castView(view, R.id.tv_leixing, "field 'tvLeixing'");
        view = finder.findRequiredView(source, R.id.tv_shuliang, "field 'tvShuliang'");
        target.tvShuliang = finder.castView(view, R.id.tv_shuliang, "field 'tvShuliang'");
        view = finder.findRequiredView(source, R.id.ll_xinghao, "field 'llXinghao'");
        target.llXinghao = finder.castView(view, R.id.ll_xinghao, "field 'llXinghao'");
        view = finder.findRequiredView(source, R.id.tv_jifen, "field 'tvJifen'");
        target.tvJifen = finder.castView(view, R.id.tv_jifen, "field 'tvJifen'");
        view = finder.findRequiredView(source, R.id.tv_back_money, "field 'tvBackMoney'");
        target.tvBackMoney = finder.castView(view, R.id.tv_back_money, "field 'tvBackMoney'");
        view = finder.findRequiredView(source, R.id.rl_order_item, "field 'rlOrderItem'");
        target.rlOrderItem = finder.castView(view, R.id.rl_order_item, "field 'rlOrderItem'");
    }

    /**
     * Clears the same eight fields that bind set, so the holder stops referring to the row's views
     * once it is released.
     */
    @Override public void unbind(T target) {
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
