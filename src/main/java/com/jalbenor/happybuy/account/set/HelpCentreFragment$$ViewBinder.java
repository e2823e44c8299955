/*
 * Binds the help layout's ExpandableListView into HelpCentreFragment's elvHelp field, failing with
 * the quoted description if the id is absent, and nulls the field on unbind.
 */
package com.jalbenor.happybuy.account.set;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

public class HelpCentreFragment$$ViewBinder<T extends HelpCentreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.elv_help, "field 'elvHelp'");
    target.elvHelp = finder.castView(view, R.id.elv_help, "field 'elvHelp'");
  }

  @Override
  public void unbind(T target) {
    target.elvHelp = null;
  }
}
