/*
 * Shows a daily earnings figure and three payment-channel lists in a swipeable pager, with buttons
 * that open payment, account-upgrade and card-application screens. After inflation the views are
 * bound, the pager gets three list fragments and the card-application popup is built.
 * fromNetGetData reads the stored member id and posts it to the Jinfu/index endpoint. A successful
 * reply is split into one bean list per channel, each list is pushed into its pager page, and the
 * earnings text is set. Tab headers, swipes and indicator views stay in step through onClick and
 * initStatus, using page indices 0, 1 and 2.
 */
package com.jalbenor.happybuy.jinfu;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.adapter.VPAdapter;
import com.jalbenor.happybuy.jinfu.bean.JinFuBean;
import com.jalbenor.happybuy.jinfu.pager.JinFuListFragment;
import com.jalbenor.happybuy.login.UserEnterActivity;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.view.MyPop;
import com.jalbenor.happybuy.xinyongka.ApplayCardActivity;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.ToastUtils;

import dy.android.base.DyBasePager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JinFuMainFragment extends DyBasePager {

    /**
     * Member id read from shared preferences key "uId" on every fromNetGetData call, so an id
     * stored after the login redirect is used on the next call; an empty value stops the request.
     */
    private String dataUid;

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_jin_fu_main;
    }

    @Override
    protected void onCreateViewContent(View view) {
        // Binding must come first because initAdapter uses vpPayStyle, which is null until this
        // call.
        ButterKnife.bind(this, view);
        initAdapter();
        initPop();
    }

    @Override
    protected void fromNetGetData() {
        dataUid = SharePreferenceUtil.getInstance(getActivity()).getString("uId");
        initDataNet();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the base class has handled view destruction; they
        // stay null until the next bind.
        ButterKnife.unbind(this);
    }

    @Bind(R.id.tv_title)// 界面标题栏
            TextView tvTitle;

    /**
     * Shows the day_shouyi value from the server; its tag also records that the login screen was
     * already opened from this view.
     */
    @Bind(R.id.tv_shou_all)
    TextView tvShouAll;

    // 收益统计
    @Bind(R.id.ll_into)
    LinearLayout llInto;
    //隐藏显示按钮
    @Bind(R.id.tv_yincang)
    TextView tvYincang;
    // 当面付按钮
    @Bind(R.id.tv_pay_dangmian)
    TextView tvPayDangmian;
    //银行卡按钮
    @Bind(R.id.tv_card)
    TextView tvCard;
    // 扫码付按钮
    @Bind(R.id.tv_pay_saoma)
    TextView tvPaySaoma;
    // 银联下的虚拟显示部分
    @Bind(R.id.yinlian)
    View yinlian;
    // 银联标题部分
    @Bind(R.id.ll_car)
    LinearLayout llCar;
    // 支付宝下的虚拟显示部分
    @Bind(R.id.ali)
    View ali;
    // 支付宝标题
    @Bind(R.id.ll_ali)
    LinearLayout llAli;
    //微信下的虚拟显示部分
    @Bind(R.id.wechart)
    View wechart;
    // 微信标题
    @Bind(R.id.ll_pay_wechart)
    LinearLayout llPayWechart;
    // 信用卡申请说明和按钮
    @Bind(R.id.tv_button)
    TextView tvButton;
    // 申请按钮
    @Bind(R.id.tv_applay)
    TextView tvApplay;
    // 支付方式页面
    @Bind(R.id.vp_pay_style)
    ViewPager vpPayStyle;


    // ViewPager  适配器的数据源
    private List<Fragment> list = new ArrayList<>();
    // viewpager适配器
    private VPAdapter adapter;
    // ViewPager装入的第一个Fragment
    private JinFuListFragment fmFace;
    // ViewPager装入的第二个Fragment
    private JinFuListFragment fmAli;
    // ViewPager装入的第三个Fragment
    private JinFuListFragment fmWec;
    //隐藏显示状态标志
    private boolean isChecked = false;

    // 信用卡申请的popupWindow
    private MyPop popupWindow;
    /**
     * Text view of the popup content, filled in and made clickable in initPop.
     */
    private TextView tvContent;

    /**
     * The order in which pages are added fixes the indices used everywhere else: 0 is fmFace
     * (filled from "yinlian"), 1 is fmAli (from "zhifubao") and 2 is fmWec (from "weixin").
     */
    private void initAdapter() {

        //创建三个标签里面的内容的Fragment
        fmFace = new JinFuListFragment();
        fmAli = new JinFuListFragment();
        fmWec = new JinFuListFragment();

        //把创建的Fragment添加到数据源中
        list.clear();
        // The clear just above keeps the list at exactly three entries if this runs again on the
        // same fragment instance, since the list field outlives the view.
        list.add(fmFace);
        list.add(fmAli);
        list.add(fmWec);

        //创建适配器
        adapter = new VPAdapter(getChildFragmentManager(), list, getActivity());

        //指定只预加载三个Fragment 这样一来所有的Fragment都会被预加载
        vpPayStyle.setOffscreenPageLimit(3);

        //设置适配器
        vpPayStyle.setAdapter(adapter);

        // With three pages and an offscreen limit of 3, no page is detached while swiping. Only
        // onPageSelected acts, so indicators follow both swipes and the header taps that call
        // setCurrentItem. initStatus is not called at start, so the first indicator state comes
        // from the layout.
        vpPayStyle.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                initStatus(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Without a member id no request is sent; the login screen is opened instead, at most once per
     * tvShouAll view, because the tag set below stays non-null. Example: two calls with an empty
     * id open the login screen on the first call only.
     */
    private void initDataNet() {
        if(TextUtils.isEmpty(dataUid)){
            if (tvShouAll != null && tvShouAll.getTag() == null) {
                startActivity(new Intent(getActivity(), UserEnterActivity.class));
                tvShouAll.setTag(1);
            }
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("member_id",dataUid);
        // Posts member_id to host plus "Jinfu/index" with request logging turned off; results and
        // load states come back through this listener.
        DyXUtilsUtil.getInstance(getActivity()).setLog(false).requestPost(ConstantUtil.host + "Jinfu/index", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    // Data is parsed only when rtnMsg is "1"; any other value leaves the pages and
                    // the earnings text unchanged.
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject objR = new JSONObject(result);
                        // Each channel is parsed in its own try block. A missing array, or an item
                        // lacking any field read with getString, skips only that channel, and its
                        // page keeps its previous data. feilv uses optString, so a missing rate
                        // becomes an empty string instead of failing the item.
                        try {
                            List<JinFuBean> listBean = new ArrayList<>();
                            JSONArray ary = objR.getJSONArray("yinlian");
                            for (int i = 0; i < ary.length(); i++) {
                                JSONObject iObj = ary.getJSONObject(i);
                                JinFuBean iBean = new JinFuBean();
                                iBean.setTag("yin");
                                iBean.setId(iObj.getString("id"));
                                iBean.setCard_name(iObj.getString("card_name"));
                                iBean.setCard_edu(iObj.getString("card_edu"));
                                iBean.setCard_tishi(iObj.getString("card_tishi"));
                                iBean.setPayment_jiesuan(iObj.getString("payment_jiesuan"));
                                iBean.setCard_code(iObj.getString("card_code"));
                                iBean.setCard_biaoshi(iObj.getString("card_biaoshi"));
                                iBean.setFeilv( iObj.optString("feilv"));
                                listBean.add(iBean);
                            }
                            // Skips the hand-off if the page fragment has not been created by
                            // initAdapter.
                            if (fmFace != null) {
                                fmFace.setJinFuData(listBean);
                            }
                        } catch (Exception e) {
                        }

                        try {
                            List<JinFuBean> listBean = new ArrayList<>();
                            // "weixin" feeds the third page (fmWec), while "zhifubao" below feeds
                            // the second, so parsing order does not follow page order.
                            JSONArray ary = objR.getJSONArray("weixin");
                            for (int i = 0; i < ary.length(); i++) {
                                JSONObject iObj = ary.getJSONObject(i);
                                JinFuBean iBean = new JinFuBean();
                                iBean.setTag("we");
                                iBean.setId(iObj.getString("id"));
                                iBean.setCard_name(iObj.getString("card_name"));
                                iBean.setCard_edu(iObj.getString("card_edu"));
                                iBean.setCard_tishi(iObj.getString("card_tishi"));
                                iBean.setPayment_jiesuan(iObj.getString("payment_jiesuan"));
                                iBean.setCard_code(iObj.getString("card_code"));
                                iBean.setCard_biaoshi(iObj.getString("card_biaoshi"));
                                iBean.setFeilv( iObj.optString("feilv"));
                                listBean.add(iBean);
                            }
                            if (fmWec != null) {
                                fmWec.setJinFuData(listBean);
                            }
                        } catch (Exception e) {
                        }

                        try {
                            List<JinFuBean> listBean = new ArrayList<>();
                            JSONArray ary = objR.getJSONArray("zhifubao");
                            for (int i = 0; i < ary.length(); i++) {
                                JSONObject iObj = ary.getJSONObject(i);
                                JinFuBean iBean = new JinFuBean();
                                iBean.setTag("ali");
                                iBean.setId(iObj.getString("id"));
                                iBean.setCard_name(iObj.getString("card_name"));
                                iBean.setCard_edu(iObj.getString("card_edu"));
                                iBean.setCard_tishi(iObj.getString("card_tishi"));
                                iBean.setPayment_jiesuan(iObj.getString("payment_jiesuan"));
                                iBean.setCard_code(iObj.getString("card_code"));
                                iBean.setCard_biaoshi(iObj.getString("card_biaoshi"));
                                iBean.setFeilv( iObj.optString("feilv"));
                                listBean.add(iBean);
                            }
                            if (fmAli != null) {
                                fmAli.setJinFuData(listBean);
                            }
                        } catch (Exception e) {
                        }

                        // This line sits only inside the outer try, after the three channel
                        // blocks, so a missing day_shouyi key is caught and logged below without
                        // undoing the pages already updated.
                        tvShouAll.setText(objR.getString("day_shouyi"));

                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // The loading indicator is hidden on every state change and shown again only for
                // state 1. States 3 and 4 also show strError as a toast; any other state just
                // leaves it hidden.
                showViewLoading(false);
                if (state == 1) { // 开始加载数据
                    showViewLoading(true);
                } else if (state == 4     // 异常
                        || state == 3) { // 异常
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    // 根据viewpager变化设置标题项显示状态
    private void initStatus(int i) {
        // All three indicators are reset first, so exactly one is visible afterwards for index 0,
        // 1 or 2, and any other index leaves all three hidden. INVISIBLE keeps their layout space.
        yinlian.setVisibility(View.INVISIBLE);
        ali.setVisibility(View.INVISIBLE);
        wechart.setVisibility(View.INVISIBLE);
        switch (i) {
            case 0:
                yinlian.setVisibility(View.VISIBLE);
                break;
            case 1:
                ali.setVisibility(View.VISIBLE);
                break;
            case 2:
                wechart.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick({R.id.tv_applay, R.id.ll_pay_wechart, R.id.ll_ali, R.id.ll_car, R.id.tv_pay_saoma, R.id.tv_card, R.id.tv_pay_dangmian, R.id.tv_yincang, R.id.ll_into})
    public void onClick(View view) {
        // Dispatches by view id; the three header cases select pages 0, 1 and 2, matching the
        // order the fragments were added in initAdapter.
        switch (view.getId()) {
            // 银行卡账户升级
            case R.id.tv_card:
                Intent card = new Intent(getActivity(), AccountGradeOneActivity.class);
                card.putExtra("name", "银行卡");
                startActivity(card);
                break;
            case R.id.tv_yincang:// 隐藏显示支付方式页面
                // isChecked starts false, so the first tap sets it true, shows the pager and
                // removes the apply button from layout with GONE. The second tap hides the pager
                // with INVISIBLE, which keeps its space, and shows the apply button again.
                isChecked = !isChecked;
                if (isChecked) {
                    tvYincang.setText("隐藏");
                    vpPayStyle.setVisibility(View.VISIBLE);
                    tvApplay.setVisibility(View.GONE);
                } else {
                    tvYincang.setText("显示");
                    vpPayStyle.setVisibility(View.INVISIBLE);
                    tvApplay.setVisibility(View.VISIBLE);
                }
                break;
            // 当面付
            case R.id.tv_pay_dangmian:
                // Face-to-face and scan payment open the same activity and differ only in the
                // "tab" string; "id" is 0 for both.
                Intent dangmian = new Intent(getActivity(), JinFuPayActivity.class);
                dangmian.putExtra("tab", "交易金额");
                dangmian.putExtra("id", 0);
                startActivity(dangmian);
                break;
            // 扫码付
            case R.id.tv_pay_saoma:
                Intent saoma = new Intent(getActivity(), JinFuPayActivity.class);
                saoma.putExtra("tab", "扫码付");
                saoma.putExtra("id", 0);
                startActivity(saoma);
                break;
            // 银联页面选中
            case R.id.ll_car:
                vpPayStyle.setCurrentItem(0);
                break;
            // 支付宝页面选中
            case R.id.ll_ali:
                vpPayStyle.setCurrentItem(1);
                break;
            // 微信页面选中
            case R.id.ll_pay_wechart:
                vpPayStyle.setCurrentItem(2);
                break;
            case R.id.tv_applay://弹出申请说明和按钮
                // Shows the popup built in initPop below tvApplay, shifted 50 pixels further down
                // and with no horizontal offset.
                popupWindow.showAsDropDown(tvApplay, 0, 50);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the base class's view unchanged.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    // 信用卡申请说明弹窗
    private void initPop() {
        // The view is inflated without a parent, so layout params on the XML root are dropped; the
        // popup's size comes from the setWidth and setHeight calls below.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_grade, null);
        tvContent = (TextView) contentView.findViewById(R.id.tv_grade);
        tvContent.setText("点击办理申请信用卡");
        tvContent.setBackgroundResource(R.drawable.blue_white_selector);
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the card-application screen also dismisses the popup, so it is not left
                // showing on return.
                Intent applay = new Intent(getActivity(), ApplayCardActivity.class);
                startActivity(applay);
                popupWindow.dismiss();
            }
        });
        popupWindow = new MyPop(mContext);
        popupWindow.setContentView(contentView);
        // Width is a fixed 500 pixels whatever the screen density, and height wraps the single
        // text view.
        popupWindow.setWidth(500);
        popupWindow.setFocusable(true);
        // A transparent background adds no visible fill behind the content view.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Elevation is set only on Lollipop (API 21) and later, since earlier levels lack the
        // method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(10);
        }
    }
}
