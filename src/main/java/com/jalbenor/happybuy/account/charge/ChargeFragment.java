/*
 * Lets the user pick or type a recharge amount, choose Alipay or WeChat, and start payment through
 * PayUtils. onCreateViewContent binds the views, adds a text watcher, registers a receiver for
 * "refreshAccountInfo", prepares the radio icons, fills six fixed amounts into the grid and marks
 * Alipay as chosen. Both fromNetGetData and the receiver show the "allCan" balance read from
 * SharePreferenceUtil. The amount lives in money and inType: a grid tap sets money and makes
 * inType true, typing makes inType false, and checkCondition reads the text field only in the
 * second case.
 */
package com.jalbenor.happybuy.account.charge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.PayUtils;
import com.galdetra.applib.util.ToastUtils;
import com.jalbenor.happybuy.view.MyGirdView;
import com.galdetra.applib.util.MathDoubleUtil;
import com.galdetra.applib.util.SharePreferenceUtil;

import dy.android.base.DyBasePager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChargeFragment extends DyBasePager {

    @Bind(R.id.tv_account_jifen)
    TextView tvAccountJifen;
    @Bind(R.id.my_gridview)
    MyGirdView myGridview;
    @Bind(R.id.tv_ali_pay)
    TextView tvAliPay;
    @Bind(R.id.tv_wechat_pay)
    TextView tvWechatPay;
    @Bind(R.id.tv_button)
    TextView tvButton;
    @Bind(R.id.et_input_money)
    EditText etInputMoney;
    /**
     * Grid items; an item's select flag marks the highlighted cell, a tap leaves only the tapped
     * item selected, and typing clears them all.
     */
    private List<AllModel> list;
    private MyAdapter adapter;
    private int select = 0;//0支付宝 1微信
    private PayUtils payUtils;
    private Drawable no;
    private Drawable ok;
    private Drawable ali;
    private Drawable wechart;
    /**
     * Amount sent to the server as a string; it comes from a tapped cell's name, or is copied from
     * the text field in checkCondition when inType is false.
     */
    private String money;
    private boolean inType = false;//false来自输入  true来自点击
    private MyBroadCast myBroadCast;

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_charge;
    }

    @Override
    protected void onCreateViewContent(View view) {
        ButterKnife.bind(this, view);
        etInputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit makes inType false, including the setText("") in onItemClick; that
                // handler sets inType back to true afterwards.
                inType = false;

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears every highlight, so a typed amount never shows next to a selected cell.
                for (int k = 0; k < list.size(); k++) {
                    list.get(k).select = false;
                }
                adapter.notifyDataSetChanged();
            }
        });
        // The receiver is created before register(), so the instance that is registered is the
        // same one onDestroyView unregisters.
        myBroadCast = new MyBroadCast();
        register();
        no = getResources().getDrawable(R.mipmap.xzw_cz);
        ok = getResources().getDrawable(R.mipmap.xzh_cz);
        ali = getResources().getDrawable(R.mipmap.zhfb_cz);
        wechart = getResources().getDrawable(R.mipmap.wxzf_cz);
        // setCompoundDrawables draws nothing for a drawable without bounds, so each icon gets its
        // minimum size here, before initPay uses it.
        no.setBounds(0, 0, no.getMinimumWidth(), no.getMinimumHeight());
        ok.setBounds(0, 0, ok.getMinimumWidth(), ok.getMinimumHeight());
        ali.setBounds(0, 0, ali.getMinimumWidth(), ali.getMinimumHeight());
        wechart.setBounds(0, 0, wechart.getMinimumWidth(), wechart.getMinimumHeight());
        // The list must exist before initAdapter fills it and before the adapter reports its size.
        list = new ArrayList<>();
        initAdapter();
        // select starts at 0, so Alipay shows as checked on first display.
        initPay(select);
    }

    @Override
    protected void fromNetGetData() {

        try {
            // Any exception from reading or formatting the stored balance is logged, and the text
            // is left unchanged.
            tvAccountJifen.setText(MathDoubleUtil.formatString(SharePreferenceUtil.getInstance(mContext).getString("allCan")));
        } catch (Exception e) {
            Log.i("sun", "异常==" + e);
        }
    }

    private void initAdapter() {
        // Six fixed, unselected amounts. getView shows name as the face value and id in the price
        // label, and a tap copies name into money.
        list.add(new AllModel("100", "100", null, false, null));
        list.add(new AllModel("200", "200", null, false, null));
        list.add(new AllModel("500", "500", null, false, null));
        list.add(new AllModel("1000", "1000", null, false, null));
        list.add(new AllModel("5000", "5000", null, false, null));
        list.add(new AllModel("10000", "10000", null, false, null));
        adapter = new MyAdapter();
        myGridview.setAdapter(adapter);
        myGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // This must come first: the watcher it fires clears every selection, and the loop
                // then marks the tapped cell. Example: tapping the 500 cell (i = 2) leaves money
                // "500", only item 2 selected and inType true.
                etInputMoney.setText("");
                for (int k = 0; k < list.size(); k++) {
                    AllModel item = list.get(k);
                    if (k == i) {
                        money = item.name;
                        item.select = true;
                    } else {
                        item.select = false;
                    }
                }
                inType = true;
                Log.i("sun", "点击金额==" + money + "==类型==" + inType);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the receiver touches bound views, so it must not outlive them
        getActivity().unregisterReceiver(myBroadCast);
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_button, R.id.tv_ali_pay, R.id.tv_wechat_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_button:
                // select is only ever set to 0 or 1 by the two method buttons, so one of the
                // branches below always runs when the check passes.
                if (checkCondition()) {
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
                    params.put("member_name", SharePreferenceUtil.getInstance(mContext).getString("account"));
                    params.put("money", money);
                    if (select == 0) {
                        params.put("paytype", "Alipay");
                        // A new PayUtils is built on each submit, with the "Recharge/dorecharge"
                        // path and the member id, name, amount and pay type.
                        payUtils = new PayUtils(getActivity(), null, "Recharge/dorecharge", params);
                        payUtils.payForAli();
                    } else if (select == 1) {
                        params.put("paytype", "weixin");
                        payUtils = new PayUtils(getActivity(), null, "Recharge/dorecharge", params);
                        payUtils.payForWx();
                    }
                }
                break;
            case R.id.tv_ali_pay:
                // Tapping a method updates select, then redraws both check icons to match.
                select = 0;
                initPay(select);
                break;
            case R.id.tv_wechat_pay:
                select = 1;
                initPay(select);
                break;
        }

    }

    private boolean checkCondition() {
        boolean commit = false;
        String mm = etInputMoney.getText().toString();
        Log.i("sun", "金额==" + money + "==类型==" + inType + "==jjjj==" + mm);
        // After typing, the field text becomes the amount; after a tap, money keeps the tapped
        // value even though the field was cleared.
        if (inType == false) {
            money = mm;
        }
        Log.i("sun", "金额==" + money + "==类型==" + inType + "==jjjj==" + mm);
        if (TextUtils.isEmpty(money)) {
            ToastUtils.showToast(mContext, "请选择或输入充值金额");
        } else if (Integer.parseInt(money) < 100) {
            ToastUtils.showToast(mContext, "每次充值金额不得低于100元");
        } else {
            commit = true;
        }
        return commit;
    }

    /**
     * 支付方式
     *
     * @param i 0支付宝 1微信
     */
    private void initPay(int i) {
        // Both methods are reset to the unchecked icon first, then the chosen one gets the check;
        // any other i leaves both unchecked.
        tvAliPay.setCompoundDrawables(ali, null, no, null);
        tvWechatPay.setCompoundDrawables(wechart, null, no, null);
        switch (i) {
            case 0:
                tvAliPay.setCompoundDrawables(ali, null, ok, null);
                break;
            case 1:
                tvWechatPay.setCompoundDrawables(wechart, null, ok, null);
                break;
        }
    }

    public class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            // The click listener reads list by position directly, so nothing here depends on
            // getItem or getItemId.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new cell inflates item_charge_money and keeps its holder in the tag; a recycled
            // cell reuses that holder.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_charge_money, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            AllModel am = list.get(i);
            holder.tvPrice.setText(am.name);
            holder.tvNeedMoney.setText("售价：" + am.id + "元");
            // Both branches set the background and both text colors, so a recycled cell never
            // keeps the highlight of the item it showed before.
            if (am.select) {
                holder.llItem.setBackgroundResource(R.drawable.circle_red_stroke_white_solid);
                holder.tvNeedMoney.setTextColor(getResources().getColor(R.color.little_red));
                holder.tvPrice.setTextColor(getResources().getColor(R.color.little_red));
            } else {
                holder.llItem.setBackgroundResource(R.drawable.circle_gray_stroke);
                holder.tvNeedMoney.setTextColor(getResources().getColor(R.color.text_gray));
                holder.tvPrice.setTextColor(getResources().getColor(R.color.text_black54));
            }
            return view;
        }

        class ViewHolder {
            @Bind(R.id.tv_price)
            TextView tvPrice;
            @Bind(R.id.tv_need_money)
            TextView tvNeedMoney;
            @Bind(R.id.ll_item)
            LinearLayout llItem;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 注册广播
     */
    private void register() {
        IntentFilter intentFilter = new IntentFilter();
        // Only "refreshAccountInfo" broadcasts reach MyBroadCast; it stays registered on the
        // activity until onDestroyView.
        intentFilter.addAction("refreshAccountInfo");
        getActivity().registerReceiver(myBroadCast, intentFilter);

    }

    public class MyBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the stored balance in the same way as fromNetGetData whenever a
            // refreshAccountInfo broadcast arrives.
            tvAccountJifen.setText(MathDoubleUtil.formatString(SharePreferenceUtil.getInstance(mContext).getString("allCan")));
        }
    }
}
