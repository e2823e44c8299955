/*
 * Connects the seven views of one order-row layout to a ConfirmOrderFragment.MyAdapter.ViewHolder.
 * bind finds each required id in the source and stores the cast view on the holder; unbind clears
 * the same fields. No click listeners are set here, because the adapter attaches the plus and
 * minus handlers itself on each getView.
 */
package com.jalbenor.happybuy.gouwuche.pager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

public class ConfirmOrderFragment$MyAdapter$ViewHolder$$ViewBinder<T extends ConfirmOrderFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
        target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");

        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");

        view = finder.findRequiredView(source, R.id.ll_xinghao, "field 'llXinghao'");
        target.llXinghao = finder.castView(view, R.id.ll_xinghao, "field 'llXinghao'");

        view = finder.findRequiredView(source, R.id.tv_jifen, "field 'tvJifen'");
        target.tvJifen = finder.castView(view, R.id.tv_jifen, "field 'tvJifen'");

        view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
        target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");

        view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
        target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");

        view = finder.findRequiredView(source, R.id.iv_jian, "field 'ivJian'");
        target.ivJian = finder.castView(view, R.id.iv_jian, "field 'ivJian'");
    }

    @Override
    public void unbind(T target) {
        target.ivPic = null;
        target.tvName = null;
        target.llXinghao = null;
        target.tvJifen = null;
        target.ivAdd = null;
        target.tvNum = null;
        target.ivJian = null;
    }
}
