/*
 * Wires BackAddFragment to its layout. bind looks up each of eight views by id in source, casts it
 * to the field's type and stores it on the target, and attaches click forwarding to three of them.
 * unbind undoes only the field part by setting all eight fields to null, so the listeners stay on
 * the views. bind must run before the fragment touches any of these fields, and unbind only after
 * it stops using them.
 */
package com.jalbenor.happybuy.jinfu.pager;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class BackAddFragment$$ViewBinder<T extends BackAddFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from source, so
    // every one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.txt_desc1, "field 'txtDesc1'");
    target.txtDesc1 = finder.castView(view, R.id.txt_desc1, "field 'txtDesc1'");
    view = finder.findRequiredView(source, R.id.et_real_name, "field 'etRealName'");
    target.etRealName = finder.castView(view, R.id.et_real_name, "field 'etRealName'");
    view = finder.findRequiredView(source, R.id.et_person_id, "field 'etPersonId'");
    target.etPersonId = finder.castView(view, R.id.et_person_id, "field 'etPersonId'");
    // The description names both the field and the method because this view also gets a click
    // listener below.
    view = finder.findRequiredView(source, R.id.et_bank_name, "field 'etBankName' and method 'onClick'");
    target.etBankName = finder.castView(view, R.id.et_bank_name, "field 'etBankName'");
    // Clicks on the bank name, tvSaomiao and tvBond all go to the single target.onClick, which
    // tells them apart by view id. The debouncing listener drops a repeat click that arrives
    // before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_card_nun, "field 'etCardNun'");
    target.etCardNun = finder.castView(view, R.id.et_card_nun, "field 'etCardNun'");
    view = finder.findRequiredView(source, R.id.tv_saomiao, "field 'tvSaomiao' and method 'onClick'");
    target.tvSaomiao = finder.castView(view, R.id.tv_saomiao, "field 'tvSaomiao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_yuliu_phone, "field 'etYuliuPhone'");
    target.etYuliuPhone = finder.castView(view, R.id.et_yuliu_phone, "field 'etYuliuPhone'");
    view = finder.findRequiredView(source, R.id.tv_bond, "field 'tvBond' and method 'onClick'");
    target.tvBond = finder.castView(view, R.id.tv_bond, "field 'tvBond'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Clearing the fields lets the fragment drop its references to the destroyed view tree.
    target.txtDesc1 = null;
    target.etRealName = null;
    target.etPersonId = null;
    target.etBankName = null;
    target.etCardNun = null;
    target.tvSaomiao = null;
    target.etYuliuPhone = null;
    target.tvBond = null;
  }
}
