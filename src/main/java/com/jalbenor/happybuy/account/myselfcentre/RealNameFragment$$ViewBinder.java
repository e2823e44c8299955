/*
 * Connects RealNameFragment's views to its fields and click handling through ButterKnife. bind
 * looks up each of thirty views by id in the source view and casts each one into the matching
 * field of the target. Nine of those views also get a debouncing click listener that forwards to
 * target.onClick. unbind sets the same thirty fields back to null. RealNameFragment calls
 * ButterKnife.bind in onCreateViewContent and ButterKnife.unbind in onDestroyView, and those calls
 * reach these two methods, so the fields are usable only between them.
 */
package com.jalbenor.happybuy.account.myselfcentre;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbenor.happybuy.R;

/**
 * The type parameter lets this binder fill RealNameFragment or a subclass of it. The fields it
 * writes are package-private in RealNameFragment, so this class has to stay in the same package.
 */
public class RealNameFragment$$ViewBinder<T extends com.jalbenor.happybuy.account.myselfcentre.RealNameFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, and each pair of statements finds a view and then
    // assigns it.
    View view;
    // findRequiredView throws when the id is absent from source, so every one of these views must
    // exist in the layout. The quoted text only names the field in that error.
    view = finder.findRequiredView(source, R.id.ll_shenghe_ing, "field 'llShengheIng'");
    // castView casts the view to the field's declared type, here LinearLayout, and uses the same
    // description when the view has a different type.
    target.llShengheIng = finder.castView(view, R.id.ll_shenghe_ing, "field 'llShengheIng'");
    // For views bound to both a field and onClick, the field is assigned first and then the same
    // view object gets its listener.
    view = finder.findRequiredView(source, R.id.tv_re_post, "field 'tvRePost' and method 'onClick'");
    target.tvRePost = finder.castView(view, R.id.tv_re_post, "field 'tvRePost'");
    // DebouncingOnClickListener drops a second click that arrives before its posted re-enable step
    // has run, so a fast double tap reaches onClick once. doClick passes the clicked view, and
    // onClick switches on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_shenghe_no, "field 'llShengheNo'");
    target.llShengheNo = finder.castView(view, R.id.ll_shenghe_no, "field 'llShengheNo'");
    view = finder.findRequiredView(source, R.id.et_real_name, "field 'etRealName'");
    target.etRealName = finder.castView(view, R.id.et_real_name, "field 'etRealName'");
    view = finder.findRequiredView(source, R.id.et_real_qq, "field 'etRealQq'");
    target.etRealQq = finder.castView(view, R.id.et_real_qq, "field 'etRealQq'");
    view = finder.findRequiredView(source, R.id.et_zhengjian_type, "field 'etZhengjianType'");
    target.etZhengjianType = finder.castView(view, R.id.et_zhengjian_type, "field 'etZhengjianType'");
    // Here only the rl_ id is wired to onClick, not the et_ field that goes with it. The choice
    // dialogs are therefore opened from the row containers.
    view = finder.findRequiredView(source, R.id.rl_zhengjian_type, "field 'rlZhengjianType' and method 'onClick'");
    target.rlZhengjianType = finder.castView(view, R.id.rl_zhengjian_type, "field 'rlZhengjianType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_zhengjian_num, "field 'etZhengjianNum'");
    target.etZhengjianNum = finder.castView(view, R.id.et_zhengjian_num, "field 'etZhengjianNum'");
    view = finder.findRequiredView(source, R.id.et_select_bank, "field 'etSelectBank'");
    target.etSelectBank = finder.castView(view, R.id.et_select_bank, "field 'etSelectBank'");
    view = finder.findRequiredView(source, R.id.rl_select_bank, "field 'rlSelectBank' and method 'onClick'");
    target.rlSelectBank = finder.castView(view, R.id.rl_select_bank, "field 'rlSelectBank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_bank_sheng, "field 'etBankSheng'");
    target.etBankSheng = finder.castView(view, R.id.et_bank_sheng, "field 'etBankSheng'");
    view = finder.findRequiredView(source, R.id.et_bank_shi, "field 'etBankShi'");
    target.etBankShi = finder.castView(view, R.id.et_bank_shi, "field 'etBankShi'");
    view = finder.findRequiredView(source, R.id.et_bank_qu, "field 'etBankQu'");
    target.etBankQu = finder.castView(view, R.id.et_bank_qu, "field 'etBankQu'");
    view = finder.findRequiredView(source, R.id.et_bank_address, "field 'etBankAddress'");
    target.etBankAddress = finder.castView(view, R.id.et_bank_address, "field 'etBankAddress'");
    view = finder.findRequiredView(source, R.id.et_ownner_name, "field 'etOwnnerName'");
    target.etOwnnerName = finder.castView(view, R.id.et_ownner_name, "field 'etOwnnerName'");
    view = finder.findRequiredView(source, R.id.et_bank_number, "field 'etBankNumber'");
    target.etBankNumber = finder.castView(view, R.id.et_bank_number, "field 'etBankNumber'");
    // Each of the four picture slots is bound as a pair. The iv_ view shows the picture and the
    // ll_ container carries the click that starts picking one.
    view = finder.findRequiredView(source, R.id.iv_person_card_zheng, "field 'ivPersonCardZheng'");
    target.ivPersonCardZheng = finder.castView(view, R.id.iv_person_card_zheng, "field 'ivPersonCardZheng'");
    view = finder.findRequiredView(source, R.id.ll_person_card_zheng, "field 'llPersonCardZheng' and method 'onClick'");
    target.llPersonCardZheng = finder.castView(view, R.id.ll_person_card_zheng, "field 'llPersonCardZheng'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_person_card_fan, "field 'ivPersonCardFan'");
    target.ivPersonCardFan = finder.castView(view, R.id.iv_person_card_fan, "field 'ivPersonCardFan'");
    view = finder.findRequiredView(source, R.id.ll_person_card_fan, "field 'llPersonCardFan' and method 'onClick'");
    target.llPersonCardFan = finder.castView(view, R.id.ll_person_card_fan, "field 'llPersonCardFan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_hand_held_card, "field 'ivHandHeldCard'");
    target.ivHandHeldCard = finder.castView(view, R.id.iv_hand_held_card, "field 'ivHandHeldCard'");
    view = finder.findRequiredView(source, R.id.ll_hand_held_card, "field 'llHandHeldCard' and method 'onClick'");
    target.llHandHeldCard = finder.castView(view, R.id.ll_hand_held_card, "field 'llHandHeldCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bank_card_zheng, "field 'ivBankCardZheng'");
    target.ivBankCardZheng = finder.castView(view, R.id.iv_bank_card_zheng, "field 'ivBankCardZheng'");
    view = finder.findRequiredView(source, R.id.ll_bank_card_zheng, "field 'llBankCardZheng' and method 'onClick'");
    target.llBankCardZheng = finder.castView(view, R.id.ll_bank_card_zheng, "field 'llBankCardZheng'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_button is the view whose click onClick sends through checkCondition and then
    // postRealName.
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onClick'");
    target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sc_ziliao is the container that RealNameFragment shows or hides as a whole, depending on
    // status.
    view = finder.findRequiredView(source, R.id.sc_ziliao, "field 'scZiliao'");
    target.scZiliao = finder.castView(view, R.id.sc_ziliao, "field 'scZiliao'");
    view = finder.findRequiredView(source, R.id.et_zhengjian_address, "field 'etZhengjianAddress'");
    target.etZhengjianAddress = finder.castView(view, R.id.et_zhengjian_address, "field 'etZhengjianAddress'");
    view = finder.findRequiredView(source, R.id.et_bank_phone, "field 'etBankPhone'");
    target.etBankPhone = finder.castView(view, R.id.et_bank_phone, "field 'etBankPhone'");
    view = finder.findRequiredView(source, R.id.et_join, "field 'etJoin'");
    target.etJoin = finder.castView(view, R.id.et_join, "field 'etJoin'");
    view = finder.findRequiredView(source, R.id.rl_join, "field 'rlJoin' and method 'onClick'");
    target.rlJoin = finder.castView(view, R.id.rl_join, "field 'rlJoin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind nulls the same thirty fields that bind set. Any use of these fields after unbind sees
   * null. The click listeners set in bind are not touched here.
   */
  @Override
  public void unbind(T target) {
    target.llShengheIng = null;
    target.tvRePost = null;
    target.llShengheNo = null;
    target.etRealName = null;
    target.etRealQq = null;
    target.etZhengjianType = null;
    target.rlZhengjianType = null;
    target.etZhengjianNum = null;
    target.etSelectBank = null;
    target.rlSelectBank = null;
    target.etBankSheng = null;
    target.etBankShi = null;
    target.etBankQu = null;
    target.etBankAddress = null;
    target.etOwnnerName = null;
    target.etBankNumber = null;
    target.ivPersonCardZheng = null;
    target.llPersonCardZheng = null;
    target.ivPersonCardFan = null;
    target.llPersonCardFan = null;
    target.ivHandHeldCard = null;
    target.llHandHeldCard = null;
    target.ivBankCardZheng = null;
    target.llBankCardZheng = null;
    target.tvButton = null;
    target.scZiliao = null;
    target.etZhengjianAddress = null;
    target.etBankPhone = null;
    target.etJoin = null;
    target.rlJoin = null;
  }
}
