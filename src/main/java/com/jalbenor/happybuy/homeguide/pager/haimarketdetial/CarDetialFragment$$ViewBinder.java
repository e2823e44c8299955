/*
 * Wires the car-detail fragment's layout views into its fields and its click handler. bind looks
 * up each of the fifteen views by resource id, casts it to the field's declared type and stores it
 * on the target. Six of those views also get a debouncing listener that forwards to
 * target.onClick: rl_guanbi, rl_gouwuche, rl_sms1, tv_kefu, tv_shoucang and tv_just_by. unbind
 * clears the same fifteen fields. The fragment runs the pair through ButterKnife.bind in
 * onCreateViewContent and ButterKnife.unbind in onDestroyView.
 */
package com.jalbenor.happybuy.homeguide.pager.haimarketdetial;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;

public class CarDetialFragment$$ViewBinder<T extends CarDetialFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the view the fragment passes to ButterKnife.bind. findRequiredView throws if an id
     * is absent, so every id looked up here must exist in that view's hierarchy. The description
     * string names the field in that error.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.i_recycler, "field 'iRecycler'");
        // castView checks the found view against the field's type and reports the same description
        // on a mismatch.
        target.iRecycler = (IRecyclerView) finder.castView(view, R.id.i_recycler, "field 'iRecycler'");
        view = finder.findRequiredView(source, R.id.status_bar_height, "field 'statusBarHeight'");
        // statusBarHeight is kept as a plain View, so it needs no cast.
        target.statusBarHeight = view;
        view = finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'");
        target.ivBackground = (ImageView) finder.castView(view, R.id.iv_background, "field 'ivBackground'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.rl_guanbi, "field 'rlGuanbi' and method 'onClick'");
        target.rlGuanbi = (RelativeLayout) finder.castView(view, R.id.rl_guanbi, "field 'rlGuanbi'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap does not, for example, start the cart activity twice. All six
        // listeners call the same onClick, which tells the sources apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_cart_background, "field 'ivCartBackground'");
        target.ivCartBackground = (ImageView) finder.castView(view, R.id.iv_cart_background, "field 'ivCartBackground'");
        view = finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart'");
        target.ivCart = (ImageView) finder.castView(view, R.id.iv_cart, "field 'ivCart'");
        view = finder.findRequiredView(source, R.id.rl_gouwuche, "field 'rlGouwuche' and method 'onClick'");
        target.rlGouwuche = (RelativeLayout) finder.castView(view, R.id.rl_gouwuche, "field 'rlGouwuche'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_sms_backgroud, "field 'ivSmsBackgroud'");
        target.ivSmsBackgroud = (ImageView) finder.castView(view, R.id.iv_sms_backgroud, "field 'ivSmsBackgroud'");
        view = finder.findRequiredView(source, R.id.xiaoxi, "field 'xiaoxi'");
        target.xiaoxi = (ImageView) finder.castView(view, R.id.xiaoxi, "field 'xiaoxi'");
        view = finder.findRequiredView(source, R.id.rl_sms1, "field 'rlSms1' and method 'onClick'");
        target.rlSms1 = (RelativeLayout) finder.castView(view, R.id.rl_sms1, "field 'rlSms1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.account_title, "field 'accountTitle'");
        target.accountTitle = (LinearLayout) finder.castView(view, R.id.account_title, "field 'accountTitle'");
        view = finder.findRequiredView(source, R.id.tv_kefu, "field 'tvKefu' and method 'onClick'");
        target.tvKefu = (TextView) finder.castView(view, R.id.tv_kefu, "field 'tvKefu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_shoucang, "field 'tvShoucang' and method 'onClick'");
        target.tvShoucang = (TextView) finder.castView(view, R.id.tv_shoucang, "field 'tvShoucang'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_just_by, "field 'tvJustBy' and method 'onClick'");
        target.tvJustBy = (TextView) finder.castView(view, R.id.tv_just_by, "field 'tvJustBy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls every bound field so the fragment keeps no references to the destroyed view hierarchy.
     * A new bind is needed before any of these fields is used again.
     */
    @Override public void unbind(T target) {
        target.iRecycler = null;
        target.statusBarHeight = null;
        target.ivBackground = null;
        target.ivBack = null;
        target.rlGuanbi = null;
        target.ivCartBackground = null;
        target.ivCart = null;
        target.rlGouwuche = null;
        target.ivSmsBackgroud = null;
        target.xiaoxi = null;
        target.rlSms1 = null;
        target.accountTitle = null;
        target.tvKefu = null;
        target.tvShoucang = null;
        target.tvJustBy = null;
    }
}
