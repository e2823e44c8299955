/*
 * Binds eight views of ZhiFuBAoShouKuan2Activity by resource id. It attaches a separate debounced
 * listener to each of the three clickable ones: back, share code and save picture. All three
 * listeners forward the clicked view to the target's single onClick(View), which tells them apart
 * by id. unbind nulls the same eight fields, and the listeners stay on their views.
 */
package com.jalbenor.happybuy.jinfu.pager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class ZhiFuBAoShouKuan2Activity$$ViewBinder<T extends com.jalbenor.happybuy.jinfu.pager.ZhiFuBAoShouKuan2Activity>
        implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the handler, so a missing back view reports
        // both uses.
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
        target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing the clicked view p0 lets the shared handler switch on its id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.iv_shoukuan_code, "field 'ivShoukuanCode'");
        // castView checks the found view against the field's ImageView type and uses the
        // description if the types do not match.
        target.ivShoukuanCode = finder.castView(view, R.id.iv_shoukuan_code, "field 'ivShoukuanCode'");
        view = finder.findRequiredView(source, R.id.tv_shangjia, "field 'tvShangjia'");
        target.tvShangjia = finder.castView(view, R.id.tv_shangjia, "field 'tvShangjia'");
        view = finder.findRequiredView(source, R.id.tv_share_code, "field 'tvShareCode' and method 'onClick'");
        target.tvShareCode = finder.castView(view, R.id.tv_share_code, "field 'tvShareCode'");
        // The share button gets its own listener instance, which calls the same handler as the
        // back button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_save_pic, "field 'tvSavePic' and method 'onClick'");
        target.tvSavePic = finder.castView(view, R.id.tv_save_pic, "field 'tvSavePic'");
        // The save-picture listener is likewise separate, and still ends in the one onClick(View).
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_tishi, "field 'tvTishi'");
        target.tvTishi = finder.castView(view, R.id.tv_tishi, "field 'tvTishi'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field drops the activity's references to its views after unbinding.
        target.tvBack = null;
        target.tvName = null;
        target.ivShoukuanCode = null;
        target.tvShangjia = null;
        target.tvShareCode = null;
        target.tvSavePic = null;
        target.tvTishi = null;
        target.tvMoney = null;
    }

}
