/*
 * Connects CanSelectActivity's annotated fields to the views of its inflated layout, then clears
 * them again. bind looks up each id in the source, casts the view to the field's type and stores
 * it, and wires the back text view's click to the activity's onViewClicked. unbind nulls the same
 * six fields so the activity stops holding the views.
 */
package com.jalbenor.happybuy.account.duichong;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;

public class CanSelectActivity$$ViewBinder<T extends CanSelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.view_head, "field 'viewHead'");
        target.viewHead = view;
        // The description names both the field and the click method, so the error for a missing
        // tv_back view points at both bindings.
        view = (View) finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = (TextView) finder.castView(view, R.id.tv_back, "field 'tvBack'");
        // The debouncing listener drops a second click that arrives right after the first, so a
        // double tap calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_other, "field 'tvOther'");
        target.tvOther = (TextView) finder.castView(view, R.id.tv_other, "field 'tvOther'");
        view = (View) finder.findRequiredView(source, R.id.ll_head, "field 'llHead'");
        target.llHead = (LinearLayout) finder.castView(view, R.id.ll_head, "field 'llHead'");
        view = (View) finder.findRequiredView(source, R.id.i_recycler, "field 'mRecycler'");
        target.mRecycler = (IRecyclerView) finder.castView(view, R.id.i_recycler, "field 'mRecycler'");
    }

    @Override
    public void unbind(T target) {
        target.viewHead = null;
        target.tvBack = null;
        target.tvTitle = null;
        target.tvOther = null;
        target.llHead = null;
        target.mRecycler = null;
    }
}
