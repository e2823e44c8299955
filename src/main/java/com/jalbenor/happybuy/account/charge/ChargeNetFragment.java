/*
 * A screen for buying mobile data packages. The user picks one of three fixed packages in a grid,
 * enters or picks a phone number, chooses Alipay, WeChat or points, and taps the button.
 * checkCondition validates the input and fills the shared params map, which postCharge posts to
 * the buyFlow endpoint. The response then drives the chosen route: a direct confirmation for
 * points, a PayReq sent to WeChat, or an Alipay PayTask on a worker thread whose result comes back
 * through mHandler. The points route first shows a dialog that checks a trade password against a
 * stored MD5 value. The select field is shared by initPay, checkCondition and postCharge.
 */
package com.jalbenor.happybuy.account.charge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
 * The View.OnClickListener side of this class serves only the two buttons of the points dialog
 * built in initDialog; the bound views use onViewClicked.
 */
public class ChargeNetFragment extends DyBasePager implements View.OnClickListener {


    @Bind(R.id.et_phone_num)
    EditText etPhoneNum;
    @Bind(R.id.tv_ali_pay)
    TextView tvAliPay;
    @Bind(R.id.tv_wechat_pay)
    TextView tvWechatPay;
    @Bind(R.id.my_gridview)
    MyGirdView myGridview;
    @Bind(R.id.tv_jifen_pay)
    TextView tvJiFenPay;
    @Bind(R.id.tv_button)
    TextView tvButton;
    @Bind(R.id.tv_select)
    TextView tvSelect;

    /**
     * Payment route: 0 Alipay, 1 WeChat, 2 points. It starts at 0 to match the "alipay" paytype
     * seeded into params.
     */
    private int select = 0;
    private Drawable no;
    private Drawable ok, ali, wechart, jifen;
    private List<AllModel> list;
    /**
     * Copied from the tapped grid item (name, time and id) and null until the first tap;
     * checkCondition treats any of them being empty as "no package chosen".
     */
    private String money, needJifen;
    private String needMoney;
    /**
     * Request body shared across the screen: seeded in onCreateViewContent, "meal" written by the
     * grid click, and "phone", "paytype" and "money" rewritten by checkCondition right before
     * every post.
     */
    private HashMap<String, Object> params = new HashMap<>();
    private MyAdapter adapter;
    private Dialog payDialog;
    private View payView;
    private TextView tvPayJIfen, tvCancel, tvPay;
    private EditText etPwd;
    private String phoneNum;
    private PayUtils payUtils;


    /**
     * Created lazily on the first WeChat payment in postCharge and reused afterwards.
     */
    public IWXAPI api;
    private String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";

    @Override
    protected int onCreateViewId() {
        // Builds the points dialog before the layout id is returned, so payDialog and tvPayJIfen
        // already exist by the time any click reaches onViewClicked.
        initDialog();
        return R.layout.fragment_charge_net;
    }

    @Override
    protected void onCreateViewContent(View view) {
        // Must run before anything below touches etPhoneNum or myGridview.
        ButterKnife.bind(this, view);
        // Opens the contact picker; it answers in onActivityResult with request and result code 10.
        view.findViewById(R.id.tv_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent contact = new Intent(getActivity(), AccounGradeThreeActivity.class);
                contact.putExtra("name", "联系人");
                getActivity().startActivityForResult(contact, 10);
            }
        });
        // At this point no package is chosen, so phone, meal and money hold null until
        // checkCondition and the grid click fill them.
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("phone", null);
        params.put("paytype", "alipay");
        params.put("meal", null);
        params.put("money", needMoney);
        // no and ok are the trailing selection markers; ali, wechart and jifen are the leading
        // icons of the three payment rows.
        no = getResources().getDrawable(R.mipmap.xzw_cz);
        ok = getResources().getDrawable(R.mipmap.xzh_cz);
        ali = getResources().getDrawable(R.mipmap.zhfb_cz);
        wechart = getResources().getDrawable(R.mipmap.wxzf_cz);
        jifen = getResources().getDrawable(R.mipmap.jifenzf);
        // setCompoundDrawables draws nothing for a drawable without bounds, so each one gets its
        // minimum size here.
        no.setBounds(0, 0, no.getMinimumWidth(), no.getMinimumHeight());
        ok.setBounds(0, 0, ok.getMinimumWidth(), ok.getMinimumHeight());
        ali.setBounds(0, 0, ali.getMinimumWidth(), ali.getMinimumHeight());
        wechart.setBounds(0, 0, wechart.getMinimumWidth(), wechart.getMinimumHeight());
        jifen.setBounds(0, 0, ali.getMinimumWidth(), ali.getMinimumHeight());
        // Prefills the number stored under "phone"; the user can still edit it or pick a contact.
        etPhoneNum.setText(SharePreferenceUtil.getInstance(mContext).getString("phone"));
        // The list must exist before initAdapter fills it and hands it to the grid.
        list = new ArrayList<>();
        initAdapter();
        // Marks Alipay as chosen on first display, matching select's initial value.
        initPay(select);

    }

    @Override
    protected void fromNetGetData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; they stay null until the view is created again.
        ButterKnife.unbind(this);
    }

    private void initAdapter() {
        // Three fixed packages. getView shows a model's id as the cash price in yuan and its time
        // as the points cost, and the click listener sends its status as "meal".
        list.add(new AllModel("100M", "10", "11", false, "100"));
        list.add(new AllModel("500M", "30", "33", false, "500"));
        list.add(new AllModel("1G", "50", "55", false, "1024"));
        adapter = new MyAdapter();
        myGridview.setAdapter(adapter);
        myGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Keeps the selection single: only the tapped index gets select=true and every
                // other item is cleared. Tapping the same item again leaves it selected.
                for (int k = 0; k < list.size(); k++) {
                    AllModel model = list.get(k);
                    if (k == i) {
                        money = model.name;
                        needJifen = model.time;
                        needMoney = model.id;
                        model.select = true;
                        // This is the only place "meal" is set, so it stays null until a package
                        // is tapped.
                        params.put("meal", model.status);
                    } else {
                        model.select = false;
                    }
                }
                // Redraws all cells so the old highlight disappears and the new one appears.
                adapter.notifyDataSetChanged();
            }
        });
    }


    @OnClick({R.id.tv_button, R.id.tv_ali_pay, R.id.tv_wechat_pay, R.id.tv_select, R.id.tv_jifen_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_button:
                // The points route needs the trade password first, so it only opens the dialog,
                // whose tv_pay handler posts. The other two routes post at once. In every case
                // checkCondition has already written params.
                if (checkCondition()) {
                    if (select == 2) {
                        // Shows the points cost of the chosen package in the dialog.
                        tvPayJIfen.setText(needJifen);
                        payDialog.show();
                    } else {
                        postCharge(params);
                    }
                }
                break;
            case R.id.tv_ali_pay:
                // Choosing a route only updates select and the icons; paytype and money in params
                // are written later, when checkCondition runs on submit.
                select = 0;
                initPay(select);
                break;
            case R.id.tv_wechat_pay:
                select = 1;
                initPay(select);
                break;
            case R.id.tv_select:
                // Opens the data recharge record screen without charging.
                jumpActivity();
                break;
            case R.id.tv_jifen_pay:
                select = 2;
                initPay(select);
                break;
            default:
                break;
        }
    }


    /**
     * Checks in order (package, then non-empty phone, then phone format) and shows a toast for the
     * first failure. It returns true only after writing phone, paytype and money. For example,
     * with select=2 paytype becomes "predeposit" and money takes the points cost (needJifen)
     * instead of the cash price.
     */
    private boolean checkCondition() {
        boolean valid = false;
        phoneNum = etPhoneNum.getText().toString();
        // All three values come from the same tap, so any one being empty means no package has
        // been chosen.
        if (TextUtils.isEmpty(money) || TextUtils.isEmpty(needJifen) || TextUtils.isEmpty(needMoney)) {
            ToastUtils.showToast(mContext, "请选择充值金额");
        } else if (TextUtils.isEmpty(phoneNum) || TextUtils.equals("----", phoneNum)) {
            ToastUtils.showToast(mContext, "请输入充值手机号码");
        } else if (!StringCheckUtil.isMobileNO(phoneNum)) {
            ToastUtils.showToast(mContext, "手机号码格式不正确");
        } else {
            params.put("phone", phoneNum);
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
            valid = true;
        }
        return valid;
    }

    // 刷新支付方式的选中图标
    private void initPay(int i) {

        tvAliPay.setCompoundDrawables(ali, null, no, null);
        tvWechatPay.setCompoundDrawables(wechart, null, no, null);
        tvJiFenPay.setCompoundDrawables(jifen, null, no, null);
        switch (i) {
            case 0:
                tvAliPay.setCompoundDrawables(ali, null, ok, null);
                break;
            case 1:
                tvWechatPay.setCompoundDrawables(wechart, null, ok, null);
                break;
            case 2:
                tvJiFenPay.setCompoundDrawables(jifen, null, ok, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches the contact launch above, and result code 10 is the one checked
        // for a returned contact. The contact arrives as a HashMap under "person" inside the
        // "bundle" extra, and only its "phone" entry is used.
        if (requestCode == 10 && resultCode == 10) {
            HashMap<String, String> hm = (HashMap<String, String>) data.getBundleExtra("bundle").getSerializable("person");
            etPhoneNum.setText(hm.get("phone"));
        }

    }

    //流量充值
    private void postCharge(HashMap<String, Object> params) {
        showViewLoading(true);
        // Captured when the request starts, so the reply is handled by the route that was
        // validated even if the user taps another payment option while the request is in flight.
        final int paySelect = select;
        DyXUtilsUtil.getInstance(getActivity()).setLog(true).requestPost(ConstantUtil.host + "Liuliangchongzhi/buyFlow", params, new DyXUtilsListener() {

            @Override
            public void onSuccess(String response, String rtnMsg) {
                try {
                    // An rtnMsg of "1" marks success; any other value shows the raw response and
                    // still opens the record screen.
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject obj = new JSONObject(response);
                        if (paySelect == 2) {
                            // With points, the server completes the charge itself, so the code
                            // only refreshes account info, shows the server's message and opens
                            // the record screen.
                            new GetAccountInfo(mContext, "refreshAccountInfo", "bb");
                            ToastUtils.showToast(mContext, obj.getString("message"));
                            jumpActivity();
                        } else if (paySelect == 1) {
                            HapApplication.chongzhibiaoji = 1;
                            // Created and registered once, then reused for later WeChat payments.
                            if (api == null) {
                                // 通过WXAPIFactory工厂，获取IWXAPI的实例
                                api = WXAPIFactory.createWXAPI(mContext, WX_APP_ID, true);
                                // 将该app注册到微信
                                api.registerApp(WX_APP_ID);
                            }
                            PayReq request = new PayReq();
                            // Each field is read from the response with getString, so a missing
                            // key throws JSONException, which the catch below turns into a generic
                            // toast.
                            request.appId = obj.getString("appid");
                            request.nonceStr = obj.getString("noncestr");
                            request.packageValue = obj.getString("package");
                            request.partnerId = obj.getString("partnerid");
                            request.prepayId = obj.getString("prepayid");
                            request.timeStamp = obj.getString("timestamp");
                            request.sign = obj.getString("sign");

                            api.sendReq(request);
                        } else if (paySelect == 0) {
                            // For Alipay, the order string handed to payV2 is the response's
                            // "message" field.
                            final String orderInfo = obj.getString("message");   // 订单信息
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // payV2 blocks until the payment finishes, so it runs on its
                                    // own thread, and its result map is passed back to the UI
                                    // through mHandler. The cast requires mContext to be an
                                    // Activity.
                                    PayTask alipay = new PayTask((Activity) mContext);
                                    //调用支付接口
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Log.i("msp", result.toString());

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    } else {
                        ToastUtils.showToast(mContext, response);
                        jumpActivity();
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // The indicator is always hidden first. State 1 shows it again, states 3 and 4
                // show strError, and any other state just leaves it hidden.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }

            }
        });
    }

    /**
     * Tags the message that carries the Alipay result from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the result map from payV2, wrapped so its status can be read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        new GetAccountInfo(mContext, "refreshAccountInfo", null);
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        jumpActivity();
                    } else {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    private void initDialog() {
        // Inflated without a parent because the view becomes the dialog's content.
        payView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pay_jifen, null);
        tvPayJIfen = (TextView) payView.findViewById(R.id.tv_need_pay);
        tvCancel = (TextView) payView.findViewById(R.id.tv_cancel);
        tvPay = (TextView) payView.findViewById(R.id.tv_pay);
        etPwd = (EditText) payView.findViewById(R.id.et_pwd);
        tvPay.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        payDialog = new Dialog(getActivity(), R.style.setpicture_dailog_style);
        payDialog.setContentView(payView);
        // Touching outside the dialog does not dismiss it, so it closes through tv_cancel or after
        // a successful pay.
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Clears the typed password so it does not reappear the next time the dialog
                // opens.
                etPwd.setText("");
                payDialog.dismiss();
                break;
            case R.id.tv_pay:
                String pp = etPwd.getText().toString();
                if (TextUtils.isEmpty(pp)) {
                    com.galdetra.applib.util.ToastUtils.showToast(mContext, "请输入交易密码");
                } else if (!TextUtils.equals(SharePreferenceUtil.getInstance(mContext).getString("pay"),
                        MD5Util.Md5(pp))) {
                    com.galdetra.applib.util.ToastUtils.showToast(mContext, "交易密码不正确，请重新输入");
                } else {
                    // Posts, then clears the password and closes the dialog while the request
                    // runs.
                    postCharge(params);
                    etPwd.setText("");
                    payDialog.dismiss();
                }
                break;
        }
    }

    private void jumpActivity() {
        Activity activity = getActivity();
        // The network and payment callbacks can arrive after the fragment has detached, when
        // getActivity() returns null; in that case nothing is opened.
        if (activity == null) {
            return;
        }
        Intent recoder = new Intent(activity, AccountGradeTwoActivity.class);
        recoder.putExtra("name", "流量记录");
        // Opens the record screen titled with the data record label and the "id" extra "1".
        recoder.putExtra("id", "1");
        activity.startActivity(recoder);
    }

    /**
     * Draws each package from the outer list and takes its highlight from model.select, which the
     * grid click listener maintains.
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
            ViewHolder vh;
            // Recycles the convert view and keeps its ViewHolder in the tag, so views are bound
            // only once per cell.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_charge_money, null);
                vh = new ViewHolder(view);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            AllModel model = list.get(i);
            vh.tvPrice.setText(model.name);
            vh.tvNeedMoney.setText("售价：" + model.id + "元");
            vh.tvNeedJifen.setText("积分：" + model.time);
            // Set on every call because a recycled cell may come back with a different visibility.
            vh.tvNeedJifen.setVisibility(View.VISIBLE);
            // Both branches set the background and all three colors, so a recycled cell never
            // keeps the previous item's highlight.
            if (model.select) {
                vh.llItem.setBackgroundResource(R.drawable.circle_red_stroke_white_solid);
                vh.tvNeedMoney.setTextColor(getResources().getColor(R.color.little_red));
                vh.tvPrice.setTextColor(getResources().getColor(R.color.little_red));
                vh.tvNeedJifen.setTextColor(getResources().getColor(R.color.little_red));
            } else {
                vh.llItem.setBackgroundResource(R.drawable.circle_gray_stroke);
                vh.tvNeedMoney.setTextColor(getResources().getColor(R.color.text_gray));
                vh.tvPrice.setTextColor(getResources().getColor(R.color.text_black54));
                vh.tvNeedJifen.setTextColor(getResources().getColor(R.color.text_gray));
            }
            return view;
        }

        /**
         * Its fields are filled by the matching ViewBinder when the constructor calls
         * ButterKnife.bind.
         */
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

}
