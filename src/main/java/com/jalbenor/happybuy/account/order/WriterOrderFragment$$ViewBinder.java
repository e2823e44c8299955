/*
 * Wires WriterOrderFragment's layout views into its fields and click handlers, then clears them
 * again. bind looks up each required view by id in source, casts it to the field's type and stores
 * it on target. The courier field and the submit button also get a listener that forwards to
 * target.onViewClicked, which tells the two apart by view id. unbind nulls the same eleven fields,
 * so it belongs after bind on the same target.
 */
package com.jalbenor.happybuy.account.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.view.MyGirdView;

public class WriterOrderFragment$$ViewBinder<T extends WriterOrderFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from source, with the quoted description
        // in the message, so a layout missing any of these views fails here rather than leaving a
        // null field.
        view = finder.findRequiredView(source, R.id.mgv, "field 'mgv'");
        // castView throws with the same kind of message if the found view is not of the field's
        // type, for example if mgv is not a MyGirdView.
        target.mgv = finder.castView(view, R.id.mgv, "field 'mgv'");
        view = finder.findRequiredView(source, R.id.tv_shoujianren_name, "field 'tvShoujianrenName'");
        target.tvShoujianrenName = finder.castView(view, R.id.tv_shoujianren_name, "field 'tvShoujianrenName'");
        view = finder.findRequiredView(source, R.id.tv_shoujianren_phone, "field 'tvShoujianrenPhone'");
        target.tvShoujianrenPhone = finder.castView(view, R.id.tv_shoujianren_phone, "field 'tvShoujianrenPhone'");
        view = finder.findRequiredView(source, R.id.tv_shoujianren_address, "field 'tvShoujianrenAddress'");
        target.tvShoujianrenAddress = finder.castView(view, R.id.tv_shoujianren_address, "field 'tvShoujianrenAddress'");
        view = finder.findRequiredView(source, R.id.et_select_kuaidi, "field 'etSelectKuaidi' and method 'onViewClicked'");
        target.etSelectKuaidi = finder.castView(view, R.id.et_select_kuaidi, "field 'etSelectKuaidi'");
        // DebouncingOnClickListener ignores further clicks until the main thread enables it again,
        // so a quick double tap does not open the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_kuaidi_num, "field 'etKuaidiNum'");
        target.etKuaidiNum = finder.castView(view, R.id.et_kuaidi_num, "field 'etKuaidiNum'");
        // Shares onViewClicked with the courier field; that method switches on the view id to
        // choose between opening the picker and submitting.
        view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
        target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_shuoming, "field 'etShuoming'");
        target.etShuoming = finder.castView(view, R.id.et_shuoming, "field 'etShuoming'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        view = finder.findRequiredView(source, R.id.ll_cccc, "field 'llCccc'");
        target.llCccc = finder.castView(view, R.id.ll_cccc, "field 'llCccc'");
        view = finder.findRequiredView(source, R.id.ll_shouhuoren, "field 'llShouhuoren'");
        target.llShouhuoren = finder.castView(view, R.id.ll_shouhuoren, "field 'llShouhuoren'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the target's references to the destroyed view hierarchy;
        // touching any of them afterwards throws a NullPointerException.
        target.mgv = null;
        target.tvShoujianrenName = null;
        target.tvShoujianrenPhone = null;
        target.tvShoujianrenAddress = null;
        target.etSelectKuaidi = null;
        target.etKuaidiNum = null;
        target.tvButton = null;
        target.etShuoming = null;
        target.tvStatus = null;
        target.llCccc = null;
        target.llShouhuoren = null;
    }
}
