/*
 * Shows one of three panels on the merchant-application screen, chosen by a status string that
 * must be supplied through setFlag before the view is created. onCreateViewContent binds the
 * views, then, only when the flag is non-empty, runs initView and getPostData. initView sets panel
 * visibility and the numeric key; the key later decides where a tap on tv_recommit navigates.
 * getPostData sends a GET to Shop/step4 with the stored member id and copies the returned store
 * fields into the form's EditTexts. The request runs for any non-empty flag, including "3", whose
 * panel hides the form.
 */
package com.jalbenor.happybuy.account.becomebusinessman;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccounGradeThreeActivity;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 申请成为商家的状态 3审核中，4重新提交，5，开始预存证书，6，审核通过/步骤填写
 */

public class ApplacationBusinessFragment extends DyBasePager {

    /**
     * Every field in this block is assigned by the generated ViewBinder during ButterKnife.bind
     * and set back to null in onDestroyView. They stay package-private so that binder can write
     * them.
     */
    @Bind(R.id.fl_shehe_ing)
    LinearLayout flSheheIng;
    @Bind(R.id.tv_recommit)
    TextView tvRecommit;
    @Bind(R.id.ll_shengqing_no)
    LinearLayout llShengqingNo;
    @Bind(R.id.et_shangjia_shuxing)
    EditText etShangjiaShuxing;
    @Bind(R.id.rl_shuxing)
    RelativeLayout rlShuxing;
    @Bind(R.id.et_shangjia_name)
    EditText etShangjiaName;
    @Bind(R.id.et_zhizhao)
    EditText etZhizhao;
    @Bind(R.id.et_shangjia_hangye)
    EditText etShangjiaHangye;
    @Bind(R.id.et_shangjia_city)
    EditText etShangjiaCity;
    @Bind(R.id.et_shangjia_address)
    EditText etShangjiaAddress;
    @Bind(R.id.et_lianxiren_name)
    EditText etLianxirenName;
    @Bind(R.id.et_lianxiren_phone)
    EditText etLianxirenPhone;
    @Bind(R.id.et_lianxiren_email)
    EditText etLianxirenEmail;
    @Bind(R.id.et_lianxiren_qq)
    EditText etLianxirenQq;
    @Bind(R.id.et_kefu_tele)
    EditText etKefuTele;
    @Bind(R.id.et_tui_name)
    EditText etTuiName;
    @Bind(R.id.et_tui_phone)
    EditText etTuiPhone;
    @Bind(R.id.et_tui_address)
    EditText etTuiAddress;
    @Bind(R.id.et_shangjia_jianjie)
    EditText etShangjiaJianjie;
    @Bind(R.id.iv_updata_zhizhao)
    ImageView ivUpdataZhizhao;
    @Bind(R.id.iv_updata_one)
    ImageView ivUpdataOne;
    @Bind(R.id.iv_updata_two)
    ImageView ivUpdataTwo;
    @Bind(R.id.iv_updata_three)
    ImageView ivUpdataThree;
    @Bind(R.id.sc_shenhe_ok)
    ScrollView scShenheOk;
    @Bind(R.id.et_shangjia_phone)
    EditText etShangjiaPhone;
    @Bind(R.id.et_zhizhao_address)
    EditText etZhizhaoAddress;
    @Bind(R.id.et_zhizhao_start)
    EditText etZhizhaoStart;
    @Bind(R.id.et_zhizhao_end)
    EditText etZhizhaoEnd;
    @Bind(R.id.et_zhizhao_fanwei)
    EditText etZhizhaoFanwei;
    @Bind(R.id.rl_hangye)
    RelativeLayout rlHangye;
    @Bind(R.id.et_ziying)
    EditText etZiying;
    @Bind(R.id.rl_ziying)
    RelativeLayout rlZiying;
    @Bind(R.id.rl_select_city)
    RelativeLayout rlSelectCity;
    @Bind(R.id.et_shangjia_shi)
    EditText etShangjiaShi;
    @Bind(R.id.rl_address_shi)
    RelativeLayout rlAddressShi;
    @Bind(R.id.et_shangjia_qu)
    EditText etShangjiaQu;
    @Bind(R.id.rl_address_qu)
    RelativeLayout rlAddressQu;
    @Bind(R.id.tv_button)
    TextView tvButton;
    /**
     * Status string read once in onCreateViewContent. Only "3" through "6" change anything in
     * initView; any other non-empty value leaves the panels as the layout declares them.
     */
    private String flag;
    /**
     * Defaults to 0 and becomes 4, 5 or 6 in initView. Flag "3" leaves it at 0, so a tap on
     * tv_recommit then does nothing.
     */
    private int key;
    /**
     * Has an effect only if called before the view is created; a later call changes neither the
     * panels nor the request.
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("申请成为商家");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        // Only the back button is handled. It reports operate(0, title) to pageClickListener, and
        // when no listener is set the tap does nothing.
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "申请成为商家");
                    }
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_applacation_business;
    }

    @Override
    protected void onCreateViewContent(View view) {
        // Binding must come before initView and getPostData, since both use the bound fields and
        // would dereference null otherwise.
        ButterKnife.bind(this, view);
        // The emptiness check also protects the switch in initView, which would throw on a null
        // string.
        if (!TextUtils.isEmpty(flag)) {
            initView();
            getPostData();
        }
    }

    /**
     * Left empty because loading starts from onCreateViewContent and depends on the flag.
     */
    @Override
    protected void fromNetGetData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this every bound field is null. The callback in getPostData checks this before
        // touching views.
        ButterKnife.unbind(this);
    }

    private void initView() {
        // "4" and "5" show the same panel and differ only in key. "6" is the only case that
        // reveals the scrollable form that getPostData fills.
        switch (flag) {
            case "3":
                flSheheIng.setVisibility(View.VISIBLE);
                llShengqingNo.setVisibility(View.GONE);
                scShenheOk.setVisibility(View.GONE);
                break;
            case "4":
                key = 4;
                flSheheIng.setVisibility(View.GONE);
                llShengqingNo.setVisibility(View.VISIBLE);
                scShenheOk.setVisibility(View.GONE);
                break;
            case "5":
                key = 5;
                flSheheIng.setVisibility(View.GONE);
                llShengqingNo.setVisibility(View.VISIBLE);
                scShenheOk.setVisibility(View.GONE);
                break;
            case "6":
                key = 6;
                flSheheIng.setVisibility(View.GONE);
                llShengqingNo.setVisibility(View.GONE);
                scShenheOk.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * With key 4 it opens AccounGradeThreeActivity with id "4"; with key 5 it opens
     * PayZhengShuActivity with id "5". Key 0 or 6 falls through with no action.
     */
    @OnClick(R.id.tv_recommit)
    public void onClick() {
        if (key == 4) {
            Intent shenqing = new Intent(getActivity(), AccounGradeThreeActivity.class);
            shenqing.putExtra("name", "上传资料");
            shenqing.putExtra("id", "4");
            getActivity().startActivity(shenqing);
            // Finishing the host right after starting the next screen removes this screen from the
            // back stack. The same holds in the key 5 branch.
            getActivity().finish();
        } else if (key == 5) {
            Intent shenqing = new Intent(getActivity(), PayZhengShuActivity.class);
            shenqing.putExtra("name", "申请成为商家");
            shenqing.putExtra("id", "5");
            getActivity().startActivity(shenqing);
            getActivity().finish();
        }
    }

    private void getPostData() {
        Map<String, Object> params = new HashMap<>();
        // The member id is read from shared preferences under "uId", so a user id must have been
        // saved there beforehand.
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        DyXUtilsUtil.getInstance(mContext).
                setLog(true).
                requestGet(ConstantUtil.host + "Shop/step4", params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        // The bound views are null once onDestroyView has unbound them.
                        if (etShangjiaName == null) {
                            return;
                        }
                        try {
                            // A rtnMsg of "1" is treated as success. Any other value shows the raw
                            // response body as a toast.
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject ob = new JSONObject(result);
                                // Each getJSONObject, getJSONArray or getString call throws if its
                                // key is missing. The catch below then stops the filling partway,
                                // and fields already set keep their new text.
                                JSONObject bean = ob.getJSONObject("store_join_info");
                                etShangjiaName.setText(bean.getString("company_name"));
                                etShangjiaPhone.setText(bean.getString("company_phone"));
                                JSONArray js = bean.getJSONArray("company_address");
                                String dd="";
                                // Names are joined with no separator. For example,
                                // [{"name":"A"},{"name":"B"}] gives "AB", and an empty array gives
                                // an empty string.
                                for (int k=0;k<js.length();k++){
                                    JSONObject hh = js.getJSONObject(k);
                                    dd+=hh.getString("name");
                                }
                                etShangjiaCity.setText(dd);
                                etShangjiaAddress.setText(bean.getString("company_address_detail"));
                                etZhizhao.setText(bean.getString("business_licence_number"));
                                etZhizhaoStart.setText(bean.getString("business_licence_start"));
                                etZhizhaoAddress.setText(bean.getString("business_licence_address"));
                                etZhizhaoEnd.setText(bean.getString("business_licence_end"));
                                etZhizhaoFanwei.setText(bean.getString("business_sphere"));
                                etLianxirenName.setText(bean.getString("contacts_name"));
                                etLianxirenPhone.setText(bean.getString("contacts_phone"));
                                etLianxirenEmail.setText(bean.getString("contacts_email"));
                                etLianxirenQq.setText(bean.getString("contacts_qq"));
                                etKefuTele.setText(bean.getString("customer_service_photo"));
                                etTuiName.setText(bean.getString("sales_return_name"));
                                etTuiPhone.setText(bean.getString("sales_return_photo"));
                                etTuiAddress.setText(bean.getString("sales_return_address"));
                                // sc_id is shown as received, with no lookup to a display name.
                                etShangjiaHangye.setText(bean.getString("sc_id"));
                                String zz = bean.getString("is_ziying");
                                // Only "1" and "2" are mapped; any other value leaves etZiying's
                                // text unchanged. company_type below follows the same rule for
                                // etShangjiaShuxing.
                                if (TextUtils.equals("1", zz)) {
                                    etZiying.setText("自营");
                                } else if (TextUtils.equals("2", zz)) {
                                    etZiying.setText("非自营");
                                }
                                String type = bean.getString("company_type");
                                if (TextUtils.equals("1", type)) {
                                    etShangjiaShuxing.setText("线上商家");
                                } else if (TextUtils.equals("2", type)) {
                                    etShangjiaShuxing.setText("线下商家");
                                }
                            } else {
                                ToastUtils.showToast(mContext, result);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(mContext, "网络故障101");
                        }

                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        // The loading view is always hidden first and shown again only for state
                        // 1. States 3 and 4 toast the error text, and any other state just leaves
                        // loading hidden.
                        showViewLoading(false);
                        if (state == 1) {
                            showViewLoading(true);
                        } else if (state == 4 || state == 3) {
                            ToastUtils.showToast(mContext, strError);
                        }
                    }
                });
    }
}
