/*
 * Wires a RankActivity to its content view. bind looks up seven views by id into the target's
 * fields and sends clicks on tvBack, tvRankMonth and tvRankAll to onClick. unbind clears all seven
 * fields.
 */
package com.jalbenor.happybuy.account.fenrun;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class RankActivity$$ViewBinder<T extends RankActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_head, "field 'viewHead'");
    // viewHead is declared as a plain View, so the found view is stored directly without castView.
    target.viewHead = view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // The three listeners share one onClick, which branches on view id. The debouncing base
    // suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View __p0) {
        target.onClick(__p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_head, "field 'llHead'");
    target.llHead = finder.castView(view, R.id.ll_head, "field 'llHead'");
    view = finder.findRequiredView(source, R.id.tv_rank_month, "field 'tvRankMonth' and method 'onClick'");
    target.tvRankMonth = finder.castView(view, R.id.tv_rank_month, "field 'tvRankMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View __p0) {
        target.onClick(__p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rank_all, "field 'tvRankAll' and method 'onClick'");
    target.tvRankAll = finder.castView(view, R.id.tv_rank_all, "field 'tvRankAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View __p0) {
        target.onClick(__p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vp_rank, "field 'vpRank'");
    target.vpRank = finder.castView(view, R.id.vp_rank, "field 'vpRank'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to every view bound above.
    target.viewHead = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.llHead = null;
    target.tvRankMonth = null;
    target.tvRankAll = null;
    target.vpRank = null;
  }
}
