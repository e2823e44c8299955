/*
 * Connects the fields of MarketCartAdapter.MyAdapter.ViewHolder to the views of its row through
 * ButterKnife's ViewBinder interface, which ButterKnife.bind in that holder's constructor uses.
 * bind looks up each id in source with findRequiredView, casts the result to the field's type and
 * stores it. unbind sets the same seven fields back to null.
 */
package com.jalbenor.happybuy.gouwuche.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

public class MarketCartAdapter$MyAdapter$ViewHolder$$ViewBinder<T extends MarketCartAdapter.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The quoted field text only labels ButterKnife's error when an id is missing from the row
        // or the view has the wrong type.
        View view = (View) finder.findRequiredView(source, R.id.iv_select_2, "field 'ivSelect2'");
        target.ivSelect2 = (ImageView) finder.castView(view, R.id.iv_select_2, "field 'ivSelect2'");
        view = (View) finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
        target.ivPic = (ImageView) finder.castView(view, R.id.iv_pic, "field 'ivPic'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.tv_leixing, "field 'tvLeixing'");
        target.tvLeixing = (TextView) finder.castView(view, R.id.tv_leixing, "field 'tvLeixing'");
        view = (View) finder.findRequiredView(source, R.id.tv_shuliang, "field 'tvShuliang'");
        target.tvShuliang = (TextView) finder.castView(view, R.id.tv_shuliang, "field 'tvShuliang'");
        view = (View) finder.findRequiredView(source, R.id.ll_xinghao, "field 'llXinghao'");
        target.llXinghao = (LinearLayout) finder.castView(view, R.id.ll_xinghao, "field 'llXinghao'");
        view = (View) finder.findRequiredView(source, R.id.rl_order_item, "field 'rlOrderItem'");
        target.rlOrderItem = (RelativeLayout) finder.castView(view, R.id.rl_order_item, "field 'rlOrderItem'");
    }

    @Override
    public void unbind(T target) {
        // Clearing mirrors bind field for field, so any field added to bind must also be cleared
        // here.
        target.ivSelect2 = null;
        target.ivPic = null;
        target.tvName = null;
        target.tvLeixing = null;
        target.tvShuliang = null;
        target.llXinghao = null;
        target.rlOrderItem = null;
    }
}
