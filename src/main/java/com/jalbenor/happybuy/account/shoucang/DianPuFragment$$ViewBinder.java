/*
 * Wires DianPuFragment's layout into its fields: bind looks up each required view by id in the
 * source, casts it to the field's type and assigns it. The select-all text and the delete button
 * both get click handlers that call the target's onViewClicked, which tells them apart by view id.
 * unbind nulls the same four fields so the fragment keeps no views after its view is destroyed.
 */
package com.jalbenor.happybuy.account.shoucang;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;

public class DianPuFragment$$ViewBinder<T extends DianPuFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is not in the layout, so
        // every id used here must exist in the inflated view.
        view = finder.findRequiredView(source, R.id.i_recycler_fy, "field 'mRecycler'");
        target.mRecycler = finder.<IRecyclerView>castView(view, R.id.i_recycler_fy, "field 'mRecycler'");
        view = finder.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
        target.tvSelectAll = finder.<TextView>castView(view, R.id.tv_select_all, "field 'tvSelectAll'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDel' and method 'onViewClicked'");
        target.btnDel = finder.<Button>castView(view, R.id.btn_delete, "field 'btnDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
        target.layoutBottom = finder.<LinearLayout>castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    }

    @Override public void unbind(T target) {
        target.mRecycler = null;
        target.tvSelectAll = null;
        target.btnDel = null;
        target.layoutBottom = null;
    }
}
