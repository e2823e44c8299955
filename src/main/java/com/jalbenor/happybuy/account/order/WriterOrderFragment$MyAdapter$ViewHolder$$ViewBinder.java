/*
 * Binds the single text view of a courier-name row in the picker dialog to its holder's tvGrade
 * field and nulls it on unbind; bind throws if the row lacks that id or the view is not a
 * TextView.
 */
package com.jalbenor.happybuy.account.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

public class WriterOrderFragment$MyAdapter$ViewHolder$$ViewBinder<T extends WriterOrderFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
        target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    }

    @Override
    public void unbind(T target) {
        target.tvGrade = null;
    }
}
