/*
 * Connects the fragment's form fields to the views of its inflated layout, and sends taps on the
 * clickable views to the fragment's single click handler. bind looks up each view id in source
 * through the finder, casts the view to the field's declared type and stores it on target. For the
 * eleven clickable rows, picture views and submit button, it also installs a listener that calls
 * target.onClick with the tapped view. unbind clears the same thirty-four fields. The fragment
 * calls ButterKnife.bind in onCreateViewContent and ButterKnife.unbind in onDestroyView, so the
 * fields can only be used between those two calls.
 */
package com.jalbenor.happybuy.account.becomebusinessman;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

/**
 * The type bound T lets this binder fill the fragment or a subclass of it. Every field it writes
 * is package-private on UpDateZiLiaoFragment, so the binder has to live in the same package to
 * assign them.
 */
public class UpDateZiLiaoFragment$$ViewBinder<T extends UpDateZiLiaoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view given to ButterKnife.bind, and finder resolves ids against it. Each
   * step reads one id and writes one field, so the steps do not depend on each other. The order
   * here only decides which missing id is reported first.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. Each listener is attached right after its own lookup and
    // before view is reassigned, so it lands on the widget that belongs to it.
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id. If a layout
    // edit drops any of these ids, binding stops at the first missing one instead of leaving a
    // null field for later code to trip over.
    view = finder.findRequiredView(source, R.id.et_shangjia_shuxing, "field 'etShangjiaShuxing'");
    // castView checks the found view against the field type (an EditText here). A widget of a
    // different class under the same id fails at this point with a message naming the field.
    target.etShangjiaShuxing = finder.castView(view, R.id.et_shangjia_shuxing, "field 'etShangjiaShuxing'");
    // Ids whose description mentions method 'onClick' are exactly the ones listed in the
    // fragment's @OnClick annotation. Both places must change together when a tappable view is
    // added or removed, or taps on it will go nowhere.
    view = finder.findRequiredView(source, R.id.rl_shuxing, "field 'rlShuxing' and method 'onClick'");
    target.rlShuxing = finder.castView(view, R.id.rl_shuxing, "field 'rlShuxing'");
    // DebouncingOnClickListener passes taps to doClick and holds back a rapid repeat tap. This
    // keeps one tap from opening the same sheet, popup or picture chooser twice.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            // Every listener in this method calls the same target.onClick with the tapped view.
            // The fragment's switch on p0.getId() then decides what happens.
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.et_shangjia_name, "field 'etShangjiaName'");
    target.etShangjiaName = finder.castView(view, R.id.et_shangjia_name, "field 'etShangjiaName'");
    view = finder.findRequiredView(source, R.id.et_zhizhao, "field 'etZhizhao'");
    target.etZhizhao = finder.castView(view, R.id.et_zhizhao, "field 'etZhizhao'");
    view = finder.findRequiredView(source, R.id.et_shangjia_hangye, "field 'etShangjiaHangye'");
    target.etShangjiaHangye = finder.castView(view, R.id.et_shangjia_hangye, "field 'etShangjiaHangye'");
    view = finder.findRequiredView(source, R.id.rl_hangye, "field 'rlHangye' and method 'onClick'");
    target.rlHangye = finder.castView(view, R.id.rl_hangye, "field 'rlHangye'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.et_shangjia_city, "field 'etShangjiaCity'");
    target.etShangjiaCity = finder.castView(view, R.id.et_shangjia_city, "field 'etShangjiaCity'");
    // This row opens the province popup. The city and district rows bound further down only open
    // their popups once the province or city text field is non-empty.
    view = finder.findRequiredView(source, R.id.rl_select_city, "field 'rlSelectCity' and method 'onClick'");
    target.rlSelectCity = finder.castView(view, R.id.rl_select_city, "field 'rlSelectCity'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.et_shangjia_address, "field 'etShangjiaAddress'");
    target.etShangjiaAddress = finder.castView(view, R.id.et_shangjia_address, "field 'etShangjiaAddress'");
    view = finder.findRequiredView(source, R.id.et_lianxiren_name, "field 'etLianxirenName'");
    target.etLianxirenName = finder.castView(view, R.id.et_lianxiren_name, "field 'etLianxirenName'");
    view = finder.findRequiredView(source, R.id.et_lianxiren_phone, "field 'etLianxirenPhone'");
    target.etLianxirenPhone = finder.castView(view, R.id.et_lianxiren_phone, "field 'etLianxirenPhone'");
    view = finder.findRequiredView(source, R.id.et_lianxiren_email, "field 'etLianxirenEmail'");
    target.etLianxirenEmail = finder.castView(view, R.id.et_lianxiren_email, "field 'etLianxirenEmail'");
    view = finder.findRequiredView(source, R.id.et_lianxiren_qq, "field 'etLianxirenQq'");
    target.etLianxirenQq = finder.castView(view, R.id.et_lianxiren_qq, "field 'etLianxirenQq'");
    view = finder.findRequiredView(source, R.id.et_kefu_tele, "field 'etKefuTele'");
    target.etKefuTele = finder.castView(view, R.id.et_kefu_tele, "field 'etKefuTele'");
    view = finder.findRequiredView(source, R.id.et_tui_name, "field 'etTuiName'");
    target.etTuiName = finder.castView(view, R.id.et_tui_name, "field 'etTuiName'");
    view = finder.findRequiredView(source, R.id.et_tui_phone, "field 'etTuiPhone'");
    target.etTuiPhone = finder.castView(view, R.id.et_tui_phone, "field 'etTuiPhone'");
    view = finder.findRequiredView(source, R.id.et_tui_address, "field 'etTuiAddress'");
    target.etTuiAddress = finder.castView(view, R.id.et_tui_address, "field 'etTuiAddress'");
    view = finder.findRequiredView(source, R.id.et_shangjia_jianjie, "field 'etShangjiaJianjie'");
    target.etShangjiaJianjie = finder.castView(view, R.id.et_shangjia_jianjie, "field 'etShangjiaJianjie'");
    // The four picture views are tappable. A tap leads the fragment to record which one was chosen
    // in its flag field and then open the picture chooser dialog.
    view = finder.findRequiredView(source, R.id.iv_updata_zhizhao, "field 'ivUpdataZhizhao' and method 'onClick'");
    target.ivUpdataZhizhao = finder.castView(view, R.id.iv_updata_zhizhao, "field 'ivUpdataZhizhao'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.iv_updata_one, "field 'ivUpdataOne' and method 'onClick'");
    target.ivUpdataOne = finder.castView(view, R.id.iv_updata_one, "field 'ivUpdataOne'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.iv_updata_two, "field 'ivUpdataTwo' and method 'onClick'");
    target.ivUpdataTwo = finder.castView(view, R.id.iv_updata_two, "field 'ivUpdataTwo'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.iv_updata_three, "field 'ivUpdataThree' and method 'onClick'");
    target.ivUpdataThree = finder.castView(view, R.id.iv_updata_three, "field 'ivUpdataThree'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    // tv_button is the submit control. Its tap runs the fragment's validation and then one of its
    // upload requests, depending on reUpData.
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onClick'");
    target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.et_shangjia_shi, "field 'etShangjiaShi'");
    target.etShangjiaShi = finder.castView(view, R.id.et_shangjia_shi, "field 'etShangjiaShi'");
    view = finder.findRequiredView(source, R.id.rl_address_shi, "field 'rlAddressShi' and method 'onClick'");
    target.rlAddressShi = finder.castView(view, R.id.rl_address_shi, "field 'rlAddressShi'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.et_shangjia_phone, "field 'etShangjiaPhone'");
    target.etShangjiaPhone = finder.castView(view, R.id.et_shangjia_phone, "field 'etShangjiaPhone'");
    view = finder.findRequiredView(source, R.id.et_shangjia_qu, "field 'etShangjiaQu'");
    target.etShangjiaQu = finder.castView(view, R.id.et_shangjia_qu, "field 'etShangjiaQu'");
    view = finder.findRequiredView(source, R.id.rl_address_qu, "field 'rlAddressQu' and method 'onClick'");
    target.rlAddressQu = finder.castView(view, R.id.rl_address_qu, "field 'rlAddressQu'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.et_ziying, "field 'etZiying'");
    target.etZiying = finder.castView(view, R.id.et_ziying, "field 'etZiying'");
    view = finder.findRequiredView(source, R.id.rl_ziying, "field 'rlZiying' and method 'onClick'");
    target.rlZiying = finder.castView(view, R.id.rl_ziying, "field 'rlZiying'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.et_zhizhao_address, "field 'etZhizhaoAddress'");
    target.etZhizhaoAddress = finder.castView(view, R.id.et_zhizhao_address, "field 'etZhizhaoAddress'");
    view = finder.findRequiredView(source, R.id.et_zhizhao_start, "field 'etZhizhaoStart'");
    target.etZhizhaoStart = finder.castView(view, R.id.et_zhizhao_start, "field 'etZhizhaoStart'");
    view = finder.findRequiredView(source, R.id.et_zhizhao_end, "field 'etZhizhaoEnd'");
    target.etZhizhaoEnd = finder.castView(view, R.id.et_zhizhao_end, "field 'etZhizhaoEnd'");
    view = finder.findRequiredView(source, R.id.et_zhizhao_fanwei, "field 'etZhizhaoFanwei'");
    target.etZhizhaoFanwei = finder.castView(view, R.id.et_zhizhao_fanwei, "field 'etZhizhaoFanwei'");
  }

  /**
   * Sets every field written by bind back to null, so the fragment keeps no references to views
   * after its view is destroyed. Click listeners stay on the views and are not removed here.
   */
  @Override public void unbind(T target) {
    target.etShangjiaShuxing = null;
    target.rlShuxing = null;
    target.etShangjiaName = null;
    target.etZhizhao = null;
    target.etShangjiaHangye = null;
    target.rlHangye = null;
    target.etShangjiaCity = null;
    target.rlSelectCity = null;
    target.etShangjiaAddress = null;
    target.etLianxirenName = null;
    target.etLianxirenPhone = null;
    target.etLianxirenEmail = null;
    target.etLianxirenQq = null;
    target.etKefuTele = null;
    target.etTuiName = null;
    target.etTuiPhone = null;
    target.etTuiAddress = null;
    target.etShangjiaJianjie = null;
    target.ivUpdataZhizhao = null;
    target.ivUpdataOne = null;
    target.ivUpdataTwo = null;
    target.ivUpdataThree = null;
    target.tvButton = null;
    target.etShangjiaShi = null;
    target.rlAddressShi = null;
    target.etShangjiaPhone = null;
    target.etShangjiaQu = null;
    target.rlAddressQu = null;
    target.etZiying = null;
    target.rlZiying = null;
    target.etZhizhaoAddress = null;
    target.etZhizhaoStart = null;
    target.etZhizhaoEnd = null;
    target.etZhizhaoFanwei = null;
  }
}
