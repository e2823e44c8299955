/*
 * Wires the fragment's five bound fields to views in its layout. bind looks up each id as a
 * required view and casts it to the field's type; unbind clears the same fields. ButterKnife.bind
 * in onCreateViewContent runs bind, and ButterKnife.unbind in onDestroyView runs unbind, so the
 * fields are non-null only between those two calls.
 */
package com.jalbenor.happybuy.account.fenxiao;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;

public class FenXiaoFragment$$ViewBinder<T extends com.jalbenor.happybuy.account.fenxiao.FenXiaoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the view passed as source, so every id
    // here must exist in that layout.
    view = (View) finder.findRequiredView(source, R.id.sb_san, "field 'sbSan'");
    target.sbSan = (SeekBar) finder.castView(view, R.id.sb_san, "field 'sbSan'");
    view = (View) finder.findRequiredView(source, R.id.tv_renshu, "field 'tvRenshu'");
    target.tvRenshu = (TextView) finder.castView(view, R.id.tv_renshu, "field 'tvRenshu'");
    view = (View) finder.findRequiredView(source, R.id.tv_tuijian_num, "field 'tvTuijianNum'");
    target.tvTuijianNum = (TextView) finder.castView(view, R.id.tv_tuijian_num, "field 'tvTuijianNum'");
    view = (View) finder.findRequiredView(source, R.id.tv_zhuan_jifen, "field 'tvZhuanJifen'");
    target.tvZhuanJifen = (TextView) finder.castView(view, R.id.tv_zhuan_jifen, "field 'tvZhuanJifen'");
    view = (View) finder.findRequiredView(source, R.id.base_recycler, "field 'mRecycler'");
    target.mRecycler = (IRecyclerView) finder.castView(view, R.id.base_recycler, "field 'mRecycler'");
  }

  @Override
  public void unbind(T target) {
    target.sbSan = null;
    target.tvRenshu = null;
    target.tvTuijianNum = null;
    target.tvZhuanJifen = null;
    target.mRecycler = null;
  }
}
