/*
 * Fills and clears the view fields of the goods-cell holder used inside the order adapter's nested
 * grid. ButterKnife finds this binder by the holder's class name when the holder's constructor
 * calls ButterKnife.bind. bind then looks up each of the eight views by id in the inflated cell
 * and casts it into the matching holder field. unbind sets those same eight fields back to null.
 */
package com.jalbenor.happybuy.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

public class AccountOrderAdapter$MyAdapter$ViewHolder$$ViewBinder<T extends AccountOrderAdapter.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with an error that names the quoted field when the id is absent
        // from the cell layout, so every id here must exist in item_order_content. castView then
        // converts the view to the type declared on the holder field.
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

    @Override
    public void unbind(T target) {
        // Releases exactly the view references that bind set; no other holder state is touched.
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
