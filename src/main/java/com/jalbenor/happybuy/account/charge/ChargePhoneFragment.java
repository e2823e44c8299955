/*
 * Lets the user top up a mobile number by picking one of three preset amounts in a grid, choosing
 * one of three payment methods and pressing the charge button. checkCondition checks the choice
 * and the phone number and fills the shared params map, which postCharge sends to the recharge
 * endpoint. Depending on the method, the response starts an Alipay PayTask on a worker thread,
 * sends a WeChat PayReq, or, for points, completes at once. Points payment first needs the
 * password dialog built in initDialog and handled in onClick. The int select links the row icons,
 * the params written and the response branch, and Alipay and points successes end on the recharge
 * history screen.
 */
package com.jalbenor.happybuy.account.charge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.jalbenor.happybuy.HapApplication;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccounGradeThreeActivity;
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.GetAccountInfo;
import com.jalbenor.happybuy.util.PayResult;
import com.jalbenor.happybuy.util.PayUtils;
import com.jalbenor.happybuy.view.MyGirdView;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.MD5Util;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.StringCheckUtil;
import com.galdetra.applib.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import dy.android.base.DyBasePager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * description : 手机充值
 */
public class ChargePhoneFragment extends DyBasePager implements View.OnClickListener {
    @Bind(R.id.et_phone_num)
    EditText etPhoneNum;
    @Bind(R.id.my_gridview)
    MyGirdView myGridview;
    @Bind(R.id.tv_ali_pay)
    TextView tvAliPay;
    @Bind(R.id.tv_wechat_pay)
    TextView tvWechatPay;
    @Bind(R.id.tv_jifen_pay)
    TextView tvJiFenPay;
    @Bind(R.id.tv_button)
    TextView tvButton;
    @Bind(R.id.tv_select)
    TextView tvSelect;

    /**
     * Backing data for the grid. The adapter shows each AllModel's name as the face value, id as
     * the sale price and time as the points cost, and its select flag marks the one highlighted
     * cell.
     */
    private List<AllModel> list;
    private MyAdapter adapter;
    /**
     * money, needMoney and needJifen stay null until a grid cell is tapped, and checkCondition
     * refuses to charge while any of them is empty.
     */
    private String money;
    private String needMoney;
    private String needJifen;
    /**
     * Payment method: 0 Alipay, 1 WeChat, 2 points. checkCondition maps these to the paytype
     * values alipay, weixin and predeposit.
     */
    private int select = 0;
    /**
     * Request body built up across the screen: the member fields once in onCreateViewContent,
     * price on each grid tap, and phone, paytype and money in checkCondition just before sending.
     */
    private HashMap<String, Object> params = new HashMap<>();

    /**
     * Markers for unselected and selected payment rows, plus one left-hand icon for each method;
     * initPay combines them on the three rows.
     */
    private Drawable no;
    private Drawable ok;
    private Drawable wechart;
    private Drawable ali;
    private Drawable jifen;

    private static final int SDK_PAY_FLAG = 1;
    private String phoneNum;
    /**
     * Created on the first WeChat payment and reused for later ones.
     */
    public IWXAPI api;
    private String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Receives the Alipay result map from the payment thread. The account refresh, toast and
     * navigation then run on the thread that created this handler rather than on the worker.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Builds GetAccountInfo with the refreshAccountInfo key after a success,
                        // as the points branch of postCharge also does.
                        new GetAccountInfo(mContext, "refreshAccountInfo", null);
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        jumpActivity();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };
    private Dialog payDialog;
    private View payView;
    private TextView tvCancel;
    private TextView tvPay;
    private TextView tvPayJIfen;
    private EditText etPwd;
    private PayUtils payUtils;

    @Override
    protected int onCreateViewId() {
        // The points dialog is built here, ahead of binding the page's views, so payDialog and
        // tvPayJIfen are set before onViewClicked uses them.
        initDialog();
        return R.layout.fragment_charge_phone;
    }

    @Override
    protected void onCreateViewContent(View view) {
        ButterKnife.bind(this, view);
        // Opens the contact picker; it answers in onActivityResult with request and result code 10.
        view.findViewById(R.id.tv_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent contact = new Intent(getActivity(), AccounGradeThreeActivity.class);
                contact.putExtra("name", "联系人");
                // Started through the host activity, so Android delivers the reply to that
                // activity first; this fragment's onActivityResult only sees it if the activity
                // passes it on.
                getActivity().startActivityForResult(contact, 10);
            }
        });
        // Member id and account name are read once from preferences. phone and price start as null
        // and are filled in later, and paytype starts as alipay to match the default select of 0.
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("member_name", SharePreferenceUtil.getInstance(mContext).getString("account"));
        params.put("phone", null);
        params.put("paytype", "alipay");
        params.put("price", null);
        params.put("money", needMoney);
        no = getResources().getDrawable(R.mipmap.xzw_cz);
        ok = getResources().getDrawable(R.mipmap.xzh_cz);
        ali = getResources().getDrawable(R.mipmap.zhfb_cz);
        wechart = getResources().getDrawable(R.mipmap.wxzf_cz);
        jifen = getResources().getDrawable(R.mipmap.jifenzf);
        // Drawables passed to setCompoundDrawables need explicit bounds, so each one is sized here
        // before initPay uses them.
        no.setBounds(0, 0, no.getMinimumWidth(), no.getMinimumHeight());
        ok.setBounds(0, 0, ok.getMinimumWidth(), ok.getMinimumHeight());
        ali.setBounds(0, 0, ali.getMinimumWidth(), ali.getMinimumHeight());
        wechart.setBounds(0, 0, wechart.getMinimumWidth(), wechart.getMinimumHeight());
        jifen.setBounds(0, 0, ali.getMinimumWidth(), ali.getMinimumHeight());
        // Prefills the number with the phone saved in preferences; the user can edit it or pick a
        // contact instead.
        etPhoneNum.setText(SharePreferenceUtil.getInstance(mContext).getString("phone"));
        list = new ArrayList<>();
        initAdapter();
        // Shows Alipay as the selected method on first display.
        initPay(select);
    }

    @Override
    protected void fromNetGetData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Adds three fixed amounts with none selected, so the user must tap a cell before
     * checkCondition will pass.
     */
    private void initAdapter() {
        list.add(new AllModel("50", "50", "60", false, null));
        list.add(new AllModel("100", "100", "110", false, null));
        list.add(new AllModel("200", "200", "220", false, null));
        adapter = new MyAdapter();
        myGridview.setAdapter(adapter);
        myGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Single selection: the tapped item is flagged and its values are copied into
                // money, needJifen, needMoney and the params price, while every other item is
                // cleared. The redraw then moves the red highlight. Tapping the same cell again
                // just writes the same values.
                for (int i = 0; i < list.size(); i++) {
                    AllModel allModel = list.get(i);
                    if (i == pos) {
                        money = allModel.name;
                        needJifen = allModel.time;
                        needMoney = allModel.id;
                        allModel.select = true;
                        params.put("price", allModel.name);
                    } else {
                        allModel.select = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reads the fragment's list directly, so a change to list only shows after
     * notifyDataSetChanged.
     */
    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // Recycles cells: a new view gets a ViewHolder stored in its tag, and a reused view
            // takes its holder back from the tag.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_charge_money, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            AllModel allModel = list.get(i);
            viewHolder.tvPrice.setText(allModel.name);
            viewHolder.tvNeedMoney.setText("售价：" + allModel.id + "元");
            viewHolder.tvNeedJifen.setText("积分：" + allModel.time);
            viewHolder.tvNeedJifen.setVisibility(View.VISIBLE);
            // Every bind sets both the background and the text colors, so a recycled cell never
            // keeps another cell's highlight.
            if (allModel.select) {
                viewHolder.llItem.setBackgroundResource(R.drawable.circle_red_stroke_white_solid);
                viewHolder.tvNeedMoney.setTextColor(getResources().getColor(R.color.little_red));
                viewHolder.tvPrice.setTextColor(getResources().getColor(R.color.little_red));
                viewHolder.tvNeedJifen.setTextColor(getResources().getColor(R.color.little_red));
            } else {
                viewHolder.llItem.setBackgroundResource(R.drawable.circle_gray_stroke);
                viewHolder.tvNeedMoney.setTextColor(getResources().getColor(R.color.text_gray));
                viewHolder.tvPrice.setTextColor(getResources().getColor(R.color.text_black54));
                viewHolder.tvNeedJifen.setTextColor(getResources().getColor(R.color.text_gray));
            }
            return view;
        }

        class ViewHolder {
            @Bind(R.id.tv_price)
            TextView tvPrice;
            @Bind(R.id.tv_need_money)
            TextView tvNeedMoney;
            @Bind(R.id.tv_need_jifen)
            TextView tvNeedJifen;
            @Bind(R.id.ll_item)
            LinearLayout llItem;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Reached through the generated ViewBinder, which also debounces these clicks.
     */
    @OnClick({R.id.tv_button, R.id.tv_ali_pay, R.id.tv_wechat_pay, R.id.tv_select, R.id.tv_jifen_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_button:
                // For points, the dialog shows the points cost and the request waits for the
                // password. Other methods post at once with the params checkCondition has just
                // filled.
                if (checkCondition()) {
                    if (select == 2) {
                        tvPayJIfen.setText(needJifen);
                        payDialog.show();
                    }else{
                        postCharge(params);
                    }
                }
                break;
            case R.id.tv_ali_pay:
                select = 0;
                initPay(select);
                break;
            case R.id.tv_wechat_pay:
                select = 1;
                initPay(select);
                break;
            case R.id.tv_select://跳转到充值记录
                jumpActivity();
                break;
            case R.id.tv_jifen_pay:
                select = 2;
                initPay(select);
                break;
        }
    }

    /**
     * Checks, in order, that an amount was chosen, that the phone field is neither empty nor ----,
     * and that it passes StringCheckUtil.isMobileNO; only the first failing check shows a toast.
     * On success it writes phone, paytype and money, where money is the sale price for Alipay or
     * WeChat and the points cost for points. For example, select 2 sends paytype predeposit with
     * money set to needJifen.
     */
    private boolean checkCondition() {
        boolean isPass = false;
        phoneNum = etPhoneNum.getText().toString();
        if (TextUtils.isEmpty(money) || TextUtils.isEmpty(needJifen) || TextUtils.isEmpty(needMoney)) {
            ToastUtils.showToast(mContext, "请选择充值金额");
        } else if (TextUtils.isEmpty(phoneNum) || TextUtils.equals("----", phoneNum)) {
            ToastUtils.showToast(mContext, "请输入充值手机号码");
        } else if (!StringCheckUtil.isMobileNO(phoneNum)) {
            ToastUtils.showToast(mContext, "手机号码格式不正确");
        } else {
            params.put("phone", phoneNum);
            isPass = true;
            if (select == 0) {
                params.put("paytype", "alipay");
                params.put("money", needMoney);
            } else if (select == 1) {
                params.put("paytype", "weixin");
                params.put("money", needMoney);
            } else if (select == 2) {
                params.put("paytype", "predeposit");
                params.put("money", needJifen);
            }
        }
        return isPass;
    }

    /**
     * Resets all three rows to the unselected marker, then gives only the chosen row the selected
     * one. For example, select 1 leaves Alipay and points showing no and gives WeChat ok. A value
     * outside 0 to 2 leaves every row unselected.
     */
    private void initPay(int select) {
        tvAliPay.setCompoundDrawables(ali, null, no, null);
        tvWechatPay.setCompoundDrawables(wechart, null, no, null);
        tvJiFenPay.setCompoundDrawables(jifen, null, no, null);
        switch (select) {
            case 0:
                tvAliPay.setCompoundDrawables(ali, null, ok, null);
                break;
            case 1:
                tvWechatPay.setCompoundDrawables(wechart, null, ok, null);
                break;
            case 2:
                tvJiFenPay.setCompoundDrawables(jifen, null, ok, null);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply with request code and result code both 10 is read. It must carry a bundle
        // extra holding a serializable map under person, whose phone entry replaces the number
        // field.
        if (requestCode == 10 && resultCode == 10) {
            Bundle bundle = data.getBundleExtra("bundle");
            HashMap<String, String> map = (HashMap<String, String>) bundle.getSerializable("person");
            etPhoneNum.setText(map.get("phone"));
        }
    }

    private void postCharge(HashMap<String, Object> post) {
        showViewLoading(true);
        // Captured now so the response follows the method chosen when the request was sent, even
        // if the user switches rows while waiting.
        final int paySelect = select;
        DyXUtilsUtil.getInstance(getActivity()).setLog(false).requestPost(ConstantUtil.host + "Huafeichongzhi/huafeirecharge", post, new DyXUtilsListener() {
            @Override
            public void onSuccess(String data, String code) {
                try {
                    // Code 1 means the server accepted the order; any other code shows data itself
                    // as the message. Any exception while parsing or reading the expected keys
                    // ends in the network error toast.
                    if (TextUtils.equals("1", code)) {
                        JSONObject jsonObject = new JSONObject(data);
                        // Points payment needs no third-party step, so the account info is
                        // refreshed and the server message shown before opening the history.
                        if (paySelect == 2) {
                            new GetAccountInfo(mContext, "refreshAccountInfo", null);
                            ToastUtils.showToast(mContext, jsonObject.getString("message"));
                            jumpActivity();
                        } else if (paySelect == 1) {//微信支付
                            HapApplication.chongzhibiaoji = 2;
                            if (null == api) {
                                api = WXAPIFactory.createWXAPI(mContext, WX_APP_ID, true);
                                api.registerApp(WX_APP_ID);
                            }
                            // Every field of the WeChat request comes from the server response
                            // under the listed keys; a missing key throws and falls into the
                            // catch.
                            PayReq req = new PayReq();
                            req.appId = jsonObject.getString("appid");
                            req.nonceStr = jsonObject.getString("noncestr");
                            req.packageValue = jsonObject.getString("package");
                            req.partnerId = jsonObject.getString("partnerid");
                            req.prepayId = jsonObject.getString("prepayid");
                            req.timeStamp = jsonObject.getString("timestamp");
                            req.sign = jsonObject.getString("sign");
                            api.sendReq(req);
                        } else if (paySelect == 0) {//支付宝支付
                            // For Alipay, the signed order string arrives in the message key.
                            final String orderInfo = jsonObject.getString("message");
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // payV2 blocks until the payment ends, so it runs on a new
                                    // thread. The cast requires mContext to be an Activity.
                                    PayTask alipay = new PayTask((Activity) mContext);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Log.i("msp", result.toString());
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    // The result map goes to mHandler as msg.obj, with what set to
                                    // SDK_PAY_FLAG, the only case the handler acts on.
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    } else {
                        //数据有误
                        ToastUtils.showToast(mContext, data);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int loadState, String error) {
                // Hides the loader on every state change, shows it again only for state 1, and
                // shows the error text for states 3 and 4.
                showViewLoading(false);
                if (loadState == 1) {
                    //开始
                    showViewLoading(true);
                } else if (loadState == 4 || loadState == 3) {
                    //错误
                    ToastUtils.showToast(mContext, error);
                }
            }
        });
    }

    private void initDialog() {// dialog有关
        payView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pay_jifen, null);
        tvPayJIfen = (TextView) payView.findViewById(R.id.tv_need_pay);
        tvCancel = (TextView) payView.findViewById(R.id.tv_cancel);
        tvPay = (TextView) payView.findViewById(R.id.tv_pay);
        etPwd = (EditText) payView.findViewById(R.id.et_pwd);
        tvPay.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // Touches outside do not close the dialog; the cancel button and a successful pay are the
        // ways this code closes it.
        payDialog = new Dialog(getActivity(), R.style.setpicture_dailog_style);
        payDialog.setContentView(payView);
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//底部弹出
    }

    @Override
    public void onClick(View view) {
        // Handles only the two dialog buttons; the page's buttons go to onViewClicked.
        switch (view.getId()) {
            case R.id.tv_cancel://取消
                etPwd.setText("");
                payDialog.dismiss();
                break;
            case R.id.tv_pay://去支付
                // The entered password is hashed with MD5Util and compared with the hash saved
                // under pay in preferences. Only a match posts the charge, using the params
                // checkCondition filled when the dialog was opened.
                String pwd = etPwd.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    com.galdetra.applib.util.ToastUtils.showToast(mContext, "请输入交易密码");
                } else if (!TextUtils.equals(SharePreferenceUtil.getInstance(mContext).getString("pay"), MD5Util.Md5(pwd))) {
                    com.galdetra.applib.util.ToastUtils.showToast(mContext, "交易密码不正确，请重新输入");
                } else {
                    postCharge(params);
                    // Clearing the field after both cancel and payment keeps the old password from
                    // showing when the dialog opens again.
                    etPwd.setText("");
                    payDialog.dismiss();
                }
                break;
        }
    }

    //跳转到充值记录
    private void jumpActivity() {
        // Returns early when the fragment is no longer attached, as can happen when a payment
        // result arrives after the user has left. Otherwise it opens AccountGradeTwoActivity with
        // fixed name and id extras.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AccountGradeTwoActivity.class);
        intent.putExtra("name", "话费记录");
        intent.putExtra("id", "1");
        activity.startActivity(intent);
    }

}
