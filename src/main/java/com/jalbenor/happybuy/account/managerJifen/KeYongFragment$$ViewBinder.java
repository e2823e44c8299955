/*
 * Connects KeYongFragment's view fields and its click handler to the views of a given source. bind
 * looks up seven views by id, stores them on the target and wires three of them to target.onClick,
 * and unbind clears those fields again. Until unbind runs, the target keeps the bound views
 * referenced.
 */
package com.jalbenor.happybuy.account.managerJifen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class KeYongFragment$$ViewBinder<T extends KeYongFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_keyong_jifen, "field 'tvKeyongJifen'");
        target.tvKeyongJifen = finder.castView(view, R.id.tv_keyong_jifen, "field 'tvKeyongJifen'");
        view = finder.findRequiredView(source, R.id.rl_duichong, "field 'rlDuichong' and method 'onClick'");
        target.rlDuichong = finder.castView(view, R.id.rl_duichong, "field 'rlDuichong'");
        // The debouncing listener drops rapid repeat clicks; all three clickable views share
        // target.onClick, which tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_chushou, "field 'rlChushou' and method 'onClick'");
        target.rlChushou = finder.castView(view, R.id.rl_chushou, "field 'rlChushou'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_keyong, "field 'llKeyong' and method 'onClick'");
        target.llKeyong = finder.castView(view, R.id.ll_keyong, "field 'llKeyong'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_can_use, "field 'tvCanUse'");
        target.tvCanUse = finder.castView(view, R.id.tv_can_use, "field 'tvCanUse'");
        view = finder.findRequiredView(source, R.id.tv_xiao_fei, "field 'tvXiaoFei'");
        target.tvXiaoFei = finder.castView(view, R.id.tv_xiao_fei, "field 'tvXiaoFei'");
        view = finder.findRequiredView(source, R.id.tv_yogjin, "field 'tvYogjin'");
        target.tvYogjin = finder.castView(view, R.id.tv_yogjin, "field 'tvYogjin'");
    }

    @Override
    public void unbind(T target) {
        target.tvKeyongJifen = null;
        target.rlDuichong = null;
        target.rlChushou = null;
        target.llKeyong = null;
        target.tvCanUse = null;
        target.tvXiaoFei = null;
        target.tvYogjin = null;
    }
}
