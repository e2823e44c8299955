/*
 * Binds the eleven annotated view fields of TiXianFragment to views looked up in the source by
 * resource id, and sends clicks on two of them (the fill-all text and the submit button) to the
 * fragment's single onClick method. bind fills every field, and unbind sets the same fields back
 * to null, so the fields can be read only between those two calls.
 */
package com.jalbenor.happybuy.account.fenrun;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class TiXianFragment$$ViewBinder<T extends TiXianFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so a layout missing any of these ids fails here. The
     * quoted description names the field, and the method where one exists, for that failure
     * message; castView then casts to the declared field type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each setOnClickListener below must come before
        // view is reassigned to the next id.
        View view;
        view = finder.findRequiredView(source, R.id.tv_account_all, "field 'tvAccountAll'");
        target.tvAccountAll = finder.castView(view, R.id.tv_account_all, "field 'tvAccountAll'");
        view = finder.findRequiredView(source, R.id.tv_from_person, "field 'tvFromPerson'");
        target.tvFromPerson = finder.castView(view, R.id.tv_from_person, "field 'tvFromPerson'");
        view = finder.findRequiredView(source, R.id.tv_from_shop, "field 'tvFromShop'");
        target.tvFromShop = finder.castView(view, R.id.tv_from_shop, "field 'tvFromShop'");
        view = finder.findRequiredView(source, R.id.et_tixian_num, "field 'etTixianNum'");
        target.etTixianNum = finder.castView(view, R.id.et_tixian_num, "field 'etTixianNum'");
        // This view is both a field and a click source, which is why its description names the
        // method as well.
        view = finder.findRequiredView(source, R.id.tv_cash_all, "field 'tvCashAll' and method 'onClick'");
        target.tvCashAll = finder.castView(view, R.id.tv_cash_all, "field 'tvCashAll'");
        // The debouncing listener collapses rapid repeated taps, then forwards the tapped view to
        // onClick, which tells the two buttons apart by getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_can_cash_yue, "field 'tvCanCashYue'");
        target.tvCanCashYue = finder.castView(view, R.id.tv_can_cash_yue, "field 'tvCanCashYue'");
        view = finder.findRequiredView(source, R.id.tv_shouxu_money, "field 'tvShouxuMoney'");
        target.tvShouxuMoney = finder.castView(view, R.id.tv_shouxu_money, "field 'tvShouxuMoney'");
        view = finder.findRequiredView(source, R.id.et_pay_pwd, "field 'etPayPwd'");
        target.etPayPwd = finder.castView(view, R.id.et_pay_pwd, "field 'etPayPwd'");
        // The submit button shares the same onClick, so both listeners must be kept for the switch
        // in onClick to see either id.
        view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onClick'");
        target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_card_number, "field 'tvCardNumber'");
        target.tvCardNumber = finder.castView(view, R.id.tv_card_number, "field 'tvCardNumber'");
        view = finder.findRequiredView(source, R.id.tv_card_ownner, "field 'tvCardOwnner'");
        target.tvCardOwnner = finder.castView(view, R.id.tv_card_ownner, "field 'tvCardOwnner'");
    }

    /**
     * Clears every reference that bind assigned. TiXianFragment.onDestroyView reaches this through
     * ButterKnife.unbind, so the fragment keeps no destroyed views and the fields are null until
     * bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.tvAccountAll = null;
        target.tvFromPerson = null;
        target.tvFromShop = null;
        target.etTixianNum = null;
        target.tvCashAll = null;
        target.tvCanCashYue = null;
        target.tvShouxuMoney = null;
        target.etPayPwd = null;
        target.tvButton = null;
        target.tvCardNumber = null;
        target.tvCardOwnner = null;
    }
}
