/*
 * Looks up each view that ShouYiDeticalActivity uses by resource id in the source, casts it to the
 * field's type and stores it in the target's package-visible fields. The back button's click is
 * routed to the target's onClick. unbind clears the same six fields. The quoted description
 * strings are what ButterKnife puts in its error when an id is missing or a cast fails.
 */
package com.jalbenor.happybuy.jinfu.pager;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.androidkun.xtablayout.XTabLayout;
import com.jalbenor.happybuy.R;

public class ShouYiDeticalActivity$$ViewBinder<T extends com.jalbenor.happybuy.jinfu.pager.ShouYiDeticalActivity>
        implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // viewHead is declared as a plain View, so it is assigned without a castView check.
        view = finder.findRequiredView(source, R.id.view_head, "field 'viewHead'");
        target.viewHead = view;
        // A single lookup feeds both the field and the click listener, so the description names
        // both.
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
        target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
        // The debouncing listener drops rapid repeat clicks before doClick calls through to the
        // target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_other, "field 'tvOther'");
        target.tvOther = finder.castView(view, R.id.tv_other, "field 'tvOther'");
        view = finder.findRequiredView(source, R.id.xtab, "field 'xtab'");
        target.xtab = finder.castView(view, R.id.xtab, "field 'xtab'");
        view = finder.findRequiredView(source, R.id.vp_detical, "field 'vpDetical'");
        target.vpDetical = finder.castView(view, R.id.vp_detical, "field 'vpDetical'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields releases the activity's references to the views; the listener set in
        // bind stays on the view.
        target.viewHead = null;
        target.tvBack = null;
        target.tvTitle = null;
        target.tvOther = null;
        target.xtab = null;
        target.vpDetical = null;
    }

}
