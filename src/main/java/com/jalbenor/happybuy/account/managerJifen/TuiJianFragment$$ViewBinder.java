/*
 * Looks up the three required views in the fragment's layout, casts them into the fragment's
 * fields, and forwards taps on the duichong text view to the fragment's onClick through a
 * debouncing listener. unbind clears those same fields.
 */
package com.jalbenor.happybuy.account.managerJifen;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;

public class TuiJianFragment$$ViewBinder<T extends com.jalbenor.happybuy.account.managerJifen.TuiJianFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_account_jifen, "field 'tvAccountJifen'");
    target.tvAccountJifen = finder.castView(view, R.id.tv_account_jifen, "field 'tvAccountJifen'");
    view = finder.findRequiredView(source, R.id.tv_duichong, "field 'tvDuichong' and method 'onClick'");
    target.tvDuichong = finder.castView(view, R.id.tv_duichong, "field 'tvDuichong'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.base_recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.base_recycler, "field 'mRecycler'");
  }

  @Override
  public void unbind(T target) {
    // After this the fields are null, so later callbacks that touch them must check first.
    target.tvAccountJifen = null;
    target.tvDuichong = null;
    target.mRecycler = null;
  }
}
