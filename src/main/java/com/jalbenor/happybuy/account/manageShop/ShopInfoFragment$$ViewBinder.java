/*
 * Binds the eight view fields of ShopInfoFragment by resource id and clears them again. bind and
 * unbind touch the same fields, so a field added to one must be added to the other.
 */
package com.jalbenor.happybuy.account.manageShop;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbenor.happybuy.R;

public class ShopInfoFragment$$ViewBinder<T extends ShopInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * For each id, findRequiredView fails with the given field description if the view is absent
   * from source, and castView fails if the view is not of the field's type. Assignment is direct,
   * so the target fields cannot be private.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_shop_logo, "field 'ivShopLogo'");
    target.ivShopLogo = (ImageView) finder.castView(view, R.id.iv_shop_logo, "field 'ivShopLogo'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = (TextView) finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.tv_shop_grade, "field 'tvShopGrade'");
    target.tvShopGrade = (TextView) finder.castView(view, R.id.tv_shop_grade, "field 'tvShopGrade'");
    view = finder.findRequiredView(source, R.id.tv_shop_type, "field 'tvShopType'");
    target.tvShopType = (TextView) finder.castView(view, R.id.tv_shop_type, "field 'tvShopType'");
    view = finder.findRequiredView(source, R.id.tv_shop_address, "field 'tvShopAddress'");
    target.tvShopAddress = (TextView) finder.castView(view, R.id.tv_shop_address, "field 'tvShopAddress'");
    view = finder.findRequiredView(source, R.id.sw_yingye, "field 'swYingye'");
    target.swYingye = (Switch) finder.castView(view, R.id.sw_yingye, "field 'swYingye'");
    view = finder.findRequiredView(source, R.id.tv_owner_name, "field 'tvOwnerName'");
    target.tvOwnerName = (TextView) finder.castView(view, R.id.tv_owner_name, "field 'tvOwnerName'");
    view = finder.findRequiredView(source, R.id.tv_owner_phone, "field 'tvOwnerPhone'");
    target.tvOwnerPhone = (TextView) finder.castView(view, R.id.tv_owner_phone, "field 'tvOwnerPhone'");
  }

  /**
   * Nulls every bound field so the fragment holds no views after its view is destroyed;
   * ShopInfoFragment reaches this through ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.ivShopLogo = null;
    target.tvShopName = null;
    target.tvShopGrade = null;
    target.tvShopType = null;
    target.tvShopAddress = null;
    target.swYingye = null;
    target.tvOwnerName = null;
    target.tvOwnerPhone = null;
  }
}
