/*
 * Binds the fragment's recycler, select-all text, delete button and bottom bar from the inflated
 * layout. Clicks on the select-all text and the delete button both go to the fragment's
 * onViewClicked(View). findRequiredView fails when an id is absent, so the layout must contain all
 * four views. unbind clears the fields so that the fragment holds no views after its view is
 * destroyed.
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

public class ShangpinFragment$$ViewBinder<T extends ShangpinFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.i_recycler_fy, "field 'mRecycler'");
        target.mRecycler = (IRecyclerView) finder.castView(view, R.id.i_recycler_fy, "field 'mRecycler'");
        view = (View) finder.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
        target.tvSelectAll = (TextView) finder.castView(view, R.id.tv_select_all, "field 'tvSelectAll'");
        // DebouncingOnClickListener drops a second click that arrives before the first one has
        // been handled, so a quick double tap does not toggle twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_delete, "field 'btnDel' and method 'onViewClicked'");
        target.btnDel = (Button) finder.castView(view, R.id.btn_delete, "field 'btnDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
        target.layoutBottom = (LinearLayout) finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    }

    @Override
    public void unbind(T target) {
        // Runs from ButterKnife.unbind in onDestroyView, so code that reaches these fields later
        // must check for null, as resetSelectAll does.
        target.mRecycler = null;
        target.tvSelectAll = null;
        target.btnDel = null;
        target.layoutBottom = null;
    }
}
