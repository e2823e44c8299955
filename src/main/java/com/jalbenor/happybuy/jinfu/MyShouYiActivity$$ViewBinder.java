/*
 * Connects the views of MyShouYiActivity's layout to its fields and sends their clicks back to it.
 * bind looks up each id in source through the finder, casts the view to the field's type and
 * stores it on target. For the five ids whose message also names 'onClick' (tv_back, tv_other,
 * ll_rank, tv_button and tv_shoukuan), it attaches a DebouncingOnClickListener that forwards to
 * target.onClick, where a switch on the view id picks the action. unbind clears the same twelve
 * fields. bind must run after the layout is set, because every lookup is required.
 */
package com.jalbenor.happybuy.jinfu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class MyShouYiActivity$$ViewBinder<T extends MyShouYiActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The third argument only feeds the error thrown when the id is missing from source, so it
        // names both the field and the click method bound to this view.
        view = (View) finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
        // castView checks the view's type, so a layout that uses a different widget for this id
        // fails here at bind time rather than at first use.
        target.tvBack = (TextView) finder.castView(view, R.id.tv_back, "field 'tvBack'");
        // The debouncing listener briefly ignores repeated clicks across debounced views, so a
        // quick double tap calls onClick once instead of starting two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_title is only bound, with no listener, matching its message, which names the field
        // alone.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_other, "field 'tvOther' and method 'onClick'");
        target.tvOther = (TextView) finder.castView(view, R.id.tv_other, "field 'tvOther'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_fenrun_yesterday, "field 'tvFenrunYesterday'");
        target.tvFenrunYesterday = (TextView) finder.castView(view, R.id.tv_fenrun_yesterday, "field 'tvFenrunYesterday'");
        view = (View) finder.findRequiredView(source, R.id.tv_fenrun_today, "field 'tvFenrunToday'");
        target.tvFenrunToday = (TextView) finder.castView(view, R.id.tv_fenrun_today, "field 'tvFenrunToday'");
        view = (View) finder.findRequiredView(source, R.id.tv_can_cash, "field 'tvCanCash'");
        target.tvCanCash = (TextView) finder.castView(view, R.id.tv_can_cash, "field 'tvCanCash'");
        // ll_rank is cast to LinearLayout rather than TextView, so the whole row, not one label,
        // takes the click.
        view = (View) finder.findRequiredView(source, R.id.ll_rank, "field 'llRank' and method 'onClick'");
        target.llRank = (LinearLayout) finder.castView(view, R.id.ll_rank, "field 'llRank'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_person_fenrun, "field 'tvPersonFenrun'");
        target.tvPersonFenrun = (TextView) finder.castView(view, R.id.tv_person_fenrun, "field 'tvPersonFenrun'");
        view = (View) finder.findRequiredView(source, R.id.tv_shop_fenrun, "field 'tvShopFenrun'");
        target.tvShopFenrun = (TextView) finder.castView(view, R.id.tv_shop_fenrun, "field 'tvShopFenrun'");
        view = (View) finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onClick'");
        target.tvButton = (TextView) finder.castView(view, R.id.tv_button, "field 'tvButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_all_fenrun, "field 'tvAllFenrun'");
        target.tvAllFenrun = (TextView) finder.castView(view, R.id.tv_all_fenrun, "field 'tvAllFenrun'");
        view = (View) finder.findRequiredView(source, R.id.tv_shoukuan, "field 'tvShoukuan' and method 'onClick'");
        target.tvShoukuan = (TextView) finder.castView(view, R.id.tv_shoukuan, "field 'tvShoukuan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls every field set in bind so the activity holds no views after teardown; this list must
     * stay in step with bind when a view is added or removed.
     */
    @Override
    public void unbind(T target) {
        target.tvBack = null;
        target.tvTitle = null;
        target.tvOther = null;
        target.tvFenrunYesterday = null;
        target.tvFenrunToday = null;
        target.tvCanCash = null;
        target.llRank = null;
        target.tvPersonFenrun = null;
        target.tvShopFenrun = null;
        target.tvButton = null;
        target.tvAllFenrun = null;
        target.tvShoukuan = null;
    }
}
