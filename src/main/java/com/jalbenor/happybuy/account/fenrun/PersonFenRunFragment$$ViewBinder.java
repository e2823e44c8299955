/*
 * Wires a PersonFenRunFragment to its inflated layout. bind looks up eight views by id and stores
 * each in the matching target field. It also sends clicks on the start field, the end field and
 * the no-data text to target.onClick. unbind clears the same eight fields, so the fragment keeps
 * no views once its own view is gone.
 */
package com.jalbenor.happybuy.account.fenrun;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;

public class PersonFenRunFragment$$ViewBinder<T extends PersonFenRunFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails instead of returning null when
    // an id is absent, so a layout missing any of these ids cannot bind.
    View view;
    view = finder.findRequiredView(source, R.id.et_start, "field 'etStart' and method 'onClick'");
    target.etStart = finder.castView(view, R.id.et_start, "field 'etStart'");
    // Every listener here delegates to the same onClick, which tells the source apart by view id.
    // The debouncing base suppresses rapid repeat clicks on these views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View __p0) {
        target.onClick(__p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_end, "field 'etEnd' and method 'onClick'");
    target.etEnd = finder.castView(view, R.id.et_end, "field 'etEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View __p0) {
        target.onClick(__p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_shouyi, "field 'tvAllShouyi'");
    target.tvAllShouyi = finder.castView(view, R.id.tv_all_shouyi, "field 'tvAllShouyi'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.i_recycler_fy, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.i_recycler_fy, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData' and method 'onClick'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View __p0) {
        target.onClick(__p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_all, "field 'llAll'");
    target.llAll = finder.castView(view, R.id.ll_all, "field 'llAll'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
  }

  @Override
  public void unbind(T target) {
    // Nulling these fields lets the fragment's network callback see, through its mRecycler null
    // check, that the view has been destroyed.
    target.etStart = null;
    target.etEnd = null;
    target.tvAllShouyi = null;
    target.textView2 = null;
    target.mRecycler = null;
    target.tvNoData = null;
    target.llAll = null;
    target.llNoData = null;
  }
}
