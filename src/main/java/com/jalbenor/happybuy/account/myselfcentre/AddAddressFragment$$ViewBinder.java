/*
 * Connects AddAddressFragment to its layout: bind looks up each required view by resource id in
 * source, casts it into the matching fragment field, and routes clicks on the three area rows and
 * the submit button to onViewClicked. unbind sets those same eleven fields back to null.
 */
package com.jalbenor.happybuy.account.myselfcentre;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

public class AddAddressFragment$$ViewBinder<T extends com.jalbenor.happybuy.account.myselfcentre.AddAddressFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the given description when the id is missing
    // from source, so every one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_address_sheng, "field 'etAddressSheng'");
    target.etAddressSheng = finder.castView(view, R.id.et_address_sheng, "field 'etAddressSheng'");
    // The same view is stored in rlSheng and also gets a click listener; all four clickable views
    // share onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.rl_sheng, "field 'rlSheng' and method 'onViewClicked'");
    target.rlSheng = finder.castView(view, R.id.rl_sheng, "field 'rlSheng'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been dispatched, which helps keep a rapid double tap from firing twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.et_address_shi, "field 'etAddressShi'");
    target.etAddressShi = finder.castView(view, R.id.et_address_shi, "field 'etAddressShi'");
    view = finder.findRequiredView(source, R.id.rl_shi, "field 'rlShi' and method 'onViewClicked'");
    target.rlShi = finder.castView(view, R.id.rl_shi, "field 'rlShi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.et_address_qu, "field 'etAddressQu'");
    target.etAddressQu = finder.castView(view, R.id.et_address_qu, "field 'etAddressQu'");
    view = finder.findRequiredView(source, R.id.rl_qu, "field 'rlQu' and method 'onViewClicked'");
    target.rlQu = finder.castView(view, R.id.rl_qu, "field 'rlQu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.et_detical_address, "field 'etDeticalAddress'");
    target.etDeticalAddress = finder.castView(view, R.id.et_detical_address, "field 'etDeticalAddress'");
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    // cbMoren gets no click binding here; the fragment adds its own change listener after binding.
    view = finder.findRequiredView(source, R.id.cb_moren, "field 'cbMoren'");
    target.cbMoren = finder.castView(view, R.id.cb_moren, "field 'cbMoren'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.etName = null;
    target.etPhone = null;
    target.etAddressSheng = null;
    target.rlSheng = null;
    target.etAddressShi = null;
    target.rlShi = null;
    target.etAddressQu = null;
    target.rlQu = null;
    target.etDeticalAddress = null;
    target.tvButton = null;
    target.cbMoren = null;
  }
}
