/*
 * Connects the confirm-order screen's views to the fields of a ConfirmOrderFragment and routes
 * their clicks to its onClick. bind looks up each view by id in the source, casts it to the
 * field's type and stores it on the target. Five of the views also get a click listener that
 * forwards to target.onClick, which tells them apart by view id. unbind nulls every field that
 * bind set, so the fragment stops holding views once its layout is gone.
 */
package com.jalbenor.happybuy.gouwuche.pager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.view.MyGirdView;

public class ConfirmOrderFragment$$ViewBinder<T extends ConfirmOrderFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the layout. The quoted text names the
        // field and method in that error, so a missing view fails at bind time rather than as a
        // later NullPointerException.
        view = finder.findRequiredView(source, R.id.tv_find_address, "field 'tvFindAddress' and method 'onClick'");
        target.tvFindAddress = finder.castView(view, R.id.tv_find_address, "field 'tvFindAddress'");
        // DebouncingOnClickListener drops a repeat click that arrives right after an accepted one,
        // then passes the view to doClick. The fragment's single onClick switch therefore sees the
        // real view and branches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");

        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");

        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");

        // The saved-address row takes clicks just as the no-address prompt does. Both open address
        // selection in the fragment.
        view = finder.findRequiredView(source, R.id.ll_already, "field 'llAlready' and method 'onClick'");
        target.llAlready = finder.castView(view, R.id.ll_already, "field 'llAlready'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_by_num, "field 'tvByNum'");
        target.tvByNum = finder.castView(view, R.id.tv_by_num, "field 'tvByNum'");

        // castView returns the layout's view as the field's declared type, MyGirdView here. A
        // layout entry of another class fails the cast during bind.
        view = finder.findRequiredView(source, R.id.mgv, "field 'mgv'");
        target.mgv = finder.castView(view, R.id.mgv, "field 'mgv'");

        view = finder.findRequiredView(source, R.id.tv_all_jifen, "field 'tvAllJifen'");
        target.tvAllJifen = finder.castView(view, R.id.tv_all_jifen, "field 'tvAllJifen'");

        view = finder.findRequiredView(source, R.id.tv_moren, "field 'tvMoren' and method 'onClick'");
        target.tvMoren = finder.castView(view, R.id.tv_moren, "field 'tvMoren'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_online, "field 'tvOnline' and method 'onClick'");
        target.tvOnline = finder.castView(view, R.id.tv_online, "field 'tvOnline'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_account_jifen, "field 'tvAccountJifen'");
        target.tvAccountJifen = finder.castView(view, R.id.tv_account_jifen, "field 'tvAccountJifen'");

        // The buy button feeds the same onClick switch. That switch checks the purchase limit and
        // balance before anything is submitted.
        view = finder.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
        target.tvBuy = finder.castView(view, R.id.tv_buy, "field 'tvBuy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_huokuan_money, "field 'tvHuokuanMoney'");
        target.tvHuokuanMoney = finder.castView(view, R.id.tv_huokuan_money, "field 'tvHuokuanMoney'");
    }

    @Override
    public void unbind(T target) {
        target.tvFindAddress = null;
        target.tvUserName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.llAlready = null;
        target.tvByNum = null;
        target.mgv = null;
        target.tvAllJifen = null;
        target.tvMoren = null;
        target.tvOnline = null;
        target.tvAccountJifen = null;
        target.tvBuy = null;
        target.tvHuokuanMoney = null;
    }
}
