/*
 * Connects MyShouCangActivity's header, tab strip, pager and buttons to its fields: bind finds
 * each required view by id, casts it and stores it on the target. The back button and the
 * right-hand header button get click handlers that forward to onViewClicked. unbind clears all
 * seven fields set here. The tab bar is cast to XTabLayout, so the layout must declare that type
 * for the cast to succeed.
 */
package com.jalbenor.happybuy.account.shoucang;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.androidkun.xtablayout.XTabLayout;
import com.jalbenor.happybuy.R;

public class MyShouCangActivity$$ViewBinder<T extends MyShouCangActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_head, "field 'viewHead'");
        // viewHead is kept as a plain View, so no cast is needed.
        target.viewHead = view;
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = finder.<TextView>castView(view, R.id.tv_back, "field 'tvBack'");
        // Both click handlers suppress rapid repeat taps and call the same method, which branches
        // on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.ll_head, "field 'llHead'");
        target.llHead = finder.<LinearLayout>castView(view, R.id.ll_head, "field 'llHead'");
        view = finder.findRequiredView(source, R.id.xtab, "field 'xtab'");
        target.xtab = finder.<XTabLayout>castView(view, R.id.xtab, "field 'xtab'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.<ViewPager>castView(view, R.id.view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.tv_other, "field 'tvOther' and method 'onViewClicked'");
        target.tvOther = finder.<TextView>castView(view, R.id.tv_other, "field 'tvOther'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.viewHead = null;
        target.tvBack = null;
        target.tvTitle = null;
        target.llHead = null;
        target.xtab = null;
        target.viewPager = null;
        target.tvOther = null;
    }
}
