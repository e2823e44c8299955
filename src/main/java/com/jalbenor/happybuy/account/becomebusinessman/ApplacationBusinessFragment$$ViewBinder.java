/*
 * Copies the fragment's layout views into its package-private fields, and later clears them. bind
 * looks up each view by resource id through the ButterKnife Finder and casts it to the field's
 * type. It attaches a click listener to tv_recommit and to no other view. unbind nulls the same
 * fields. The generated class lives in the fragment's package because it writes those fields
 * directly.
 */
package com.jalbenor.happybuy.account.becomebusinessman;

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
 * The type bound lets this binder serve ApplacationBusinessFragment and any subclass, since it
 * touches only fields declared on that class.
 */
public class ApplacationBusinessFragment$$ViewBinder<T extends ApplacationBusinessFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each findRequiredView call must stay paired with the
    // castView and listener code that follow it, because those act on whatever view the local
    // holds at that moment.
    View view;
    // findRequiredView fails when the id is absent from the inflated layout. The quoted text names
    // the field in that error, so a missing view is reported by its field name.
    view = finder.findRequiredView(source, R.id.fl_shehe_ing, "field 'flSheheIng'");
    target.flSheheIng = finder.castView(view, R.id.fl_shehe_ing, "field 'flSheheIng'");
    // The description mentions both the field and the onClick method because this one view feeds
    // the field and carries the click handler.
    view = finder.findRequiredView(source, R.id.tv_recommit, "field 'tvRecommit' and method 'onClick'");
    target.tvRecommit = finder.castView(view, R.id.tv_recommit, "field 'tvRecommit'");
    // The listener must be set here, before the local is reassigned for the next lookup. Moving it
    // later would attach it to a different view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener drops rapid repeat taps, so a fast double tap runs the handler
      // only once.
      @Override
      public void doClick(View view) {
        // This calls the fragment's no-argument onClick, which decides where to navigate from the
        // fragment's key field.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_shengqing_no, "field 'llShengqingNo'");
    target.llShengqingNo = finder.castView(view, R.id.ll_shengqing_no, "field 'llShengqingNo'");
    view = finder.findRequiredView(source, R.id.et_shangjia_shuxing, "field 'etShangjiaShuxing'");
    target.etShangjiaShuxing = finder.castView(view, R.id.et_shangjia_shuxing, "field 'etShangjiaShuxing'");
    view = finder.findRequiredView(source, R.id.rl_shuxing, "field 'rlShuxing'");
    target.rlShuxing = finder.castView(view, R.id.rl_shuxing, "field 'rlShuxing'");
    view = finder.findRequiredView(source, R.id.et_shangjia_name, "field 'etShangjiaName'");
    target.etShangjiaName = finder.castView(view, R.id.et_shangjia_name, "field 'etShangjiaName'");
    view = finder.findRequiredView(source, R.id.et_zhizhao, "field 'etZhizhao'");
    target.etZhizhao = finder.castView(view, R.id.et_zhizhao, "field 'etZhizhao'");
    view = finder.findRequiredView(source, R.id.et_shangjia_hangye, "field 'etShangjiaHangye'");
    target.etShangjiaHangye = finder.castView(view, R.id.et_shangjia_hangye, "field 'etShangjiaHangye'");
    view = finder.findRequiredView(source, R.id.et_shangjia_city, "field 'etShangjiaCity'");
    target.etShangjiaCity = finder.castView(view, R.id.et_shangjia_city, "field 'etShangjiaCity'");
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
    view = finder.findRequiredView(source, R.id.iv_updata_zhizhao, "field 'ivUpdataZhizhao'");
    target.ivUpdataZhizhao = finder.castView(view, R.id.iv_updata_zhizhao, "field 'ivUpdataZhizhao'");
    view = finder.findRequiredView(source, R.id.iv_updata_one, "field 'ivUpdataOne'");
    target.ivUpdataOne = finder.castView(view, R.id.iv_updata_one, "field 'ivUpdataOne'");
    view = finder.findRequiredView(source, R.id.iv_updata_two, "field 'ivUpdataTwo'");
    target.ivUpdataTwo = finder.castView(view, R.id.iv_updata_two, "field 'ivUpdataTwo'");
    view = finder.findRequiredView(source, R.id.iv_updata_three, "field 'ivUpdataThree'");
    target.ivUpdataThree = finder.castView(view, R.id.iv_updata_three, "field 'ivUpdataThree'");
    // This field is typed as a ScrollView. If the layout's view at this id is of another type,
    // castView fails with an error carrying this description instead of assigning.
    view = finder.findRequiredView(source, R.id.sc_shenhe_ok, "field 'scShenheOk'");
    target.scShenheOk = finder.castView(view, R.id.sc_shenhe_ok, "field 'scShenheOk'");
    view = finder.findRequiredView(source, R.id.et_shangjia_phone, "field 'etShangjiaPhone'");
    target.etShangjiaPhone = finder.castView(view, R.id.et_shangjia_phone, "field 'etShangjiaPhone'");
    view = finder.findRequiredView(source, R.id.et_zhizhao_address, "field 'etZhizhaoAddress'");
    target.etZhizhaoAddress = finder.castView(view, R.id.et_zhizhao_address, "field 'etZhizhaoAddress'");
    view = finder.findRequiredView(source, R.id.et_zhizhao_start, "field 'etZhizhaoStart'");
    target.etZhizhaoStart = finder.castView(view, R.id.et_zhizhao_start, "field 'etZhizhaoStart'");
    view = finder.findRequiredView(source, R.id.et_zhizhao_end, "field 'etZhizhaoEnd'");
    target.etZhizhaoEnd = finder.castView(view, R.id.et_zhizhao_end, "field 'etZhizhaoEnd'");
    view = finder.findRequiredView(source, R.id.et_zhizhao_fanwei, "field 'etZhizhaoFanwei'");
    target.etZhizhaoFanwei = finder.castView(view, R.id.et_zhizhao_fanwei, "field 'etZhizhaoFanwei'");
    view = finder.findRequiredView(source, R.id.rl_hangye, "field 'rlHangye'");
    target.rlHangye = finder.castView(view, R.id.rl_hangye, "field 'rlHangye'");
    view = finder.findRequiredView(source, R.id.et_ziying, "field 'etZiying'");
    target.etZiying = finder.castView(view, R.id.et_ziying, "field 'etZiying'");
    view = finder.findRequiredView(source, R.id.rl_ziying, "field 'rlZiying'");
    target.rlZiying = finder.castView(view, R.id.rl_ziying, "field 'rlZiying'");
    view = finder.findRequiredView(source, R.id.rl_select_city, "field 'rlSelectCity'");
    target.rlSelectCity = finder.castView(view, R.id.rl_select_city, "field 'rlSelectCity'");
    view = finder.findRequiredView(source, R.id.et_shangjia_shi, "field 'etShangjiaShi'");
    target.etShangjiaShi = finder.castView(view, R.id.et_shangjia_shi, "field 'etShangjiaShi'");
    view = finder.findRequiredView(source, R.id.rl_address_shi, "field 'rlAddressShi'");
    target.rlAddressShi = finder.castView(view, R.id.rl_address_shi, "field 'rlAddressShi'");
    view = finder.findRequiredView(source, R.id.et_shangjia_qu, "field 'etShangjiaQu'");
    target.etShangjiaQu = finder.castView(view, R.id.et_shangjia_qu, "field 'etShangjiaQu'");
    view = finder.findRequiredView(source, R.id.rl_address_qu, "field 'rlAddressQu'");
    target.rlAddressQu = finder.castView(view, R.id.rl_address_qu, "field 'rlAddressQu'");
    // tvButton is bound as the last field. It receives no listener here, so any click handling for
    // it would have to come from elsewhere.
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton'");
    target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
  }

  /**
   * Called from ButterKnife.unbind in the fragment's onDestroyView. No listener is removed; the
   * views just lose their references from the fragment.
   */
  @Override
  public void unbind(T target) {
    // Nulling releases the old view tree while the fragment object lives on. The fragment's
    // network callback relies on this, treating a null etShangjiaName as a sign the view is gone.
    target.flSheheIng = null;
    target.tvRecommit = null;
    target.llShengqingNo = null;
    target.etShangjiaShuxing = null;
    target.rlShuxing = null;
    target.etShangjiaName = null;
    target.etZhizhao = null;
    target.etShangjiaHangye = null;
    target.etShangjiaCity = null;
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
    target.scShenheOk = null;
    target.etShangjiaPhone = null;
    target.etZhizhaoAddress = null;
    target.etZhizhaoStart = null;
    target.etZhizhaoEnd = null;
    target.etZhizhaoFanwei = null;
    target.rlHangye = null;
    target.etZiying = null;
    target.rlZiying = null;
    target.rlSelectCity = null;
    target.etShangjiaShi = null;
    target.rlAddressShi = null;
    target.etShangjiaQu = null;
    target.rlAddressQu = null;
    // This list must mirror the fields assigned in bind. A field added there but not cleared here
    // would keep a destroyed view reachable.
    target.tvButton = null;
  }
}
