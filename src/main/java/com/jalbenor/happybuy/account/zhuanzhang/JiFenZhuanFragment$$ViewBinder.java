/*
 * Looks up the eight views of the points transfer form in the source view by id, casts each one
 * and stores it in the matching field of the fragment. The get-code and submit views also get a
 * debouncing click listener that forwards to the fragment's onClick. unbind clears those same
 * eight fields so the fragment stops holding the views once its layout is gone.
 */
package com.jalbenor.happybuy.account.zhuanzhang;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class JiFenZhuanFragment$$ViewBinder<T extends JiFenZhuanFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The same local is reused for every lookup. findRequiredView fails with the given
        // description when an id is absent, so each of these ids must exist in the layout.
        View view;
        view = finder.findRequiredView(source, R.id.et_shou_account, "field 'etShouAccount'");
        target.etShouAccount = finder.castView(view, R.id.et_shou_account, "field 'etShouAccount'");
        view = finder.findRequiredView(source, R.id.et_shou_phone, "field 'etShouPhone'");
        target.etShouPhone = finder.castView(view, R.id.et_shou_phone, "field 'etShouPhone'");
        view = finder.findRequiredView(source, R.id.et_shou_jifen, "field 'etShouJifen'");
        target.etShouJifen = finder.castView(view, R.id.et_shou_jifen, "field 'etShouJifen'");
        view = finder.findRequiredView(source, R.id.et_yanzheng_code, "field 'etYanzhengCode'");
        target.etYanzhengCode = finder.castView(view, R.id.et_yanzheng_code, "field 'etYanzhengCode'");
        view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
        target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
        // The debouncing listener drops rapid repeated taps, so a quick double tap on the code
        // button does not start two SMS requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_phone_code, "field 'etPhoneCode'");
        target.etPhoneCode = finder.castView(view, R.id.et_phone_code, "field 'etPhoneCode'");
        view = finder.findRequiredView(source, R.id.et_pay_pwd, "field 'etPayPwd'");
        target.etPayPwd = finder.castView(view, R.id.et_pay_pwd, "field 'etPayPwd'");
        // Both listeners call the same onClick, which tells the two views apart by their id.
        view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onClick'");
        target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to the views.
        target.etShouAccount = null;
        target.etShouPhone = null;
        target.etShouJifen = null;
        target.etYanzhengCode = null;
        target.tvGetCode = null;
        target.etPhoneCode = null;
        target.etPayPwd = null;
        target.tvButton = null;
    }
}
