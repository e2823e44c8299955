/*
 * Wires a cart fragment's views and click handling from its layout. bind looks up four required
 * views by id and stores them in the target's fields. The select-all view and the delete view each
 * get a debounced click listener that forwards to the target's onClick, which switches on the view
 * id. unbind nulls the same four fields so the fragment holds no views after teardown.
 */
package com.jalbenor.happybuy.gouwuche.pager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class MarkerCartFragment$$ViewBinder<T extends com.jalbenor.happybuy.gouwuche.pager.MarkerCartFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the layout, using the quoted text to
        // name the field in the error.
        view = finder.findRequiredView(source, R.id.base_recycler, "field 'mRecycler'");
        target.mRecycler = finder.castView(view, R.id.base_recycler, "field 'mRecycler'");
        view = finder.findRequiredView(source, R.id.tv_all_select, "field 'tvAllSelect' and method 'onClick'");
        target.tvAllSelect = finder.castView(view, R.id.tv_all_select, "field 'tvAllSelect'");
        // The debounced listener drops rapid repeat taps before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The delete view with id tv_delete is stored in the field named tvBuy.
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvBuy' and method 'onClick'");
        target.tvBuy = finder.castView(view, R.id.tv_delete, "field 'tvBuy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
        target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    }

    @Override
    public void unbind(T target) {
        target.mRecycler = null;
        target.tvAllSelect = null;
        target.tvBuy = null;
        target.layoutBottom = null;
    }
}
