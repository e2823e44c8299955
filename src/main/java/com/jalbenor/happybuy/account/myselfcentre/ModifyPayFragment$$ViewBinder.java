/*
 * Connects ModifyPayFragment's annotated fields to the views of its inflated layout and sends the
 * taps of its two buttons to its click handler. bind looks up each id as a required view and casts
 * it into the matching field. For the code button and the submit button it also attaches a
 * debouncing listener that forwards to onViewClicked. unbind sets all six fields back to null.
 */
package com.jalbenor.happybuy.account.myselfcentre;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class ModifyPayFragment$$ViewBinder<T extends ModifyPayFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused as a scratch slot for each looked-up view, so it must still hold the button when
        // the click listener is attached right after the cast.
        View view;
        view = finder.findRequiredView(source, R.id.et_ownner_phone, "field 'etOwnnerPhone'");
        target.etOwnnerPhone = finder.castView(view, R.id.et_ownner_phone, "field 'etOwnnerPhone'");
        view = finder.findRequiredView(source, R.id.et_yanzheng_code, "field 'etYanzhengCode'");
        target.etYanzhengCode = finder.castView(view, R.id.et_yanzheng_code, "field 'etYanzhengCode'");
        view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
        // DebouncingOnClickListener ignores a click that arrives before the main thread has
        // re-enabled clicks after the previous one, so a rapid double tap reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
        target.etNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
        view = finder.findRequiredView(source, R.id.et_new_pwd_2, "field 'etNewPwd2'");
        target.etNewPwd2 = finder.castView(view, R.id.et_new_pwd_2, "field 'etNewPwd2'");
        view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
        target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the detached views be released; the fields stay null until the
        // next bind.
        target.etOwnnerPhone = null;
        target.etYanzhengCode = null;
        target.tvGetCode = null;
        target.etNewPwd = null;
        target.etNewPwd2 = null;
        target.tvButton = null;

    }
}
