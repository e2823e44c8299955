/*
 * Lets the signed-in member buy points from another member's account and then hand the resulting
 * order to a payment screen. When the view is created it fetches the selectable accounts and
 * preselects the first, and the account picker can replace that choice through an activity result.
 * Submitting checks the amount against the chosen account's balance, posts the purchase, stores
 * the returned order number and shows a confirm dialog whose OK button opens the payment screen.
 * transId, jifen and OrderNum carry state between these steps, and a broadcast receiver registered
 * on the host activity finishes that activity when the matching action arrives.
 */
package com.jalbenor.happybuy.account.duichong;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;
import com.galdetra.applib.util.StringCheckUtil;

import dy.android.base.DyBasePager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JiFenDuiChongFragment extends DyBasePager implements View.OnClickListener {
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_account_jifen)
    TextView tvAccountJifen;
    @Bind(R.id.et_by_num)
    EditText etByNum;
    @Bind(R.id.tv_button)
    TextView tvButton;
    @Bind(R.id.tv_select_account)
    TextView tvSelectAccount;
    /**
     * Amount typed by the user: checkCondition fills it and postTrans sends it.
     */
    private String jifen;
    private Dialog payDialog;
    private TextView tbOk;
    private TextView tvNo;
    private TextView tvContent;
    private View view;
    private List<AllModel> list=new ArrayList<>();
    private MyBroad myBroad;
    /**
     * Member id of the selling account. It is set from the first fetched account or from the
     * picker result, and stays null until one of those happens.
     */
    private String transId;
    /**
     * Order number returned by the purchase call, later passed to the payment screen by the
     * dialog's OK button.
     */
    private String OrderNum;

    @Override
    protected View titleBarSet() {
        // The receiver must exist before register() hands it to the activity. The base class
        // calls titleBarSet twice per view, so it is registered only while none is held.
        if(myBroad==null){
            myBroad=new MyBroad();
            register();
        }
        initDialog();
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("积分对冲");
        titleText.setTxtTitleEdtR(0,"积分订单");
        titleText.setShowIcon(true,true,false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // Both title actions go to the host through pageClickListener as tag strings; the
                // back arrow and the right-hand text are told apart by view id.
                if (btv.getId() == R.id.title_bar_back&&pageClickListener!=null) {
                    pageClickListener.operate(0,"积分对冲");
                }
                if (btv.getId() == R.id.title_bar_edt&&pageClickListener!=null) {
                    pageClickListener.operate(0,"跳积分订单");
                }

            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_ji_fen_dui_chong;
    }

    @Override
    protected void onCreateViewContent(View view) {
        // Fields must be bound before initNetData runs, because its callback writes into tvPhone
        // and tvAccountJifen.
        ButterKnife.bind(this, view);
        initNetData();

    }

    @Override
    protected void fromNetGetData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering once and then nulling myBroad lets the next titleBarSet register a fresh
        // receiver, and the getActivity check skips the call when the fragment is already
        // detached.
        if(myBroad!=null&&getActivity()!=null){
            getActivity().unregisterReceiver(myBroad);
            myBroad=null;
        }
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_button, R.id.tv_select_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_button:
                // Validation gates the purchase call, and it is also where the typed amount is
                // captured for postTrans.
                if(checkCondition()){
                    postTrans();
                }
                break;
            case R.id.tv_select_account:
                Intent select=new Intent(mContext,CanSelectActivity.class);
                // Request code 100 is matched in onActivityResult, which reads the chosen account
                // from the result extras.
                startActivityForResult(select,100);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_ok:
                // Opens the payment screen for the order number saved by postTrans. It is started
                // from the host activity with request code 200, the code whose branch in
                // onActivityResult finishes the activity.
                Intent intent4=new Intent(mContext, AccountGradeTwoActivity.class);
                intent4.putExtra("name", "对冲立即支付");
                intent4.putExtra("id", OrderNum);
                getActivity().startActivityForResult(intent4,200);
                payDialog.dismiss();
                break;
            case R.id.tv_ll_cancel:
                payDialog.dismiss();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only positive result codes are accepted, so Activity.RESULT_OK (-1) and RESULT_CANCELED
        // (0) both skip these branches. The picker returns the account name, its tradeable points
        // and its member id.
        if(requestCode==100&&resultCode> 0){
              String acc= data.getStringExtra("name");
              String num= data.getStringExtra("num");
              transId= data.getStringExtra("id");
              tvPhone.setText(acc);
              tvAccountJifen.setText(num);
        }
        if(requestCode==200&&resultCode> 0){

                 getActivity().finish();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches page 1 of the accounts the member may buy from and appends each one to list as id,
     * name and sellable points.
     */
    private void initNetData(){
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("p",1);
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestGet(ConstantUtil.host+"Points/getParents", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result);
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONArray js=new JSONObject(result).getJSONArray("info");
                        for (int i = 0; i <js.length(); i++) {
                            JSONObject js2=js.getJSONObject(i);
                            AllModel model=new AllModel();
                            model.id=js2.getString("member_id");
                            model.name=js2.getString("member_name");
                            model.price=js2.getString("member_sell_points");
                            list.add(model);
                        }
                        // The first account becomes the default selection. With no accounts,
                        // placeholder text is shown and transId stays unset, so checkCondition
                        // later asks the user to choose an account.
                        if(list.size()>0){
                            AllModel model=list.get(0);
                            tvPhone.setText(model.name);
                            tvAccountJifen.setText(model.price);
                            transId=model.id;
                        }else{
                            tvPhone.setText("**");
                            tvAccountJifen.setText("0");
                        }
                    } else {
                        // When rtnMsg is not "1", the raw result text is shown as the message.
                        ToastUtils.showToast(mContext,result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext,"网络故障101");
                }
            }
            @Override
            public void onLoadState(int state, String strError) {
                // The loading view is hidden on every state change and shown again only for state
                // 1; states 3 and 4 toast the error text.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext,strError);
                }
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: empty amount, missing balance or account,
     * non-numeric amount, then amount above balance. For example, with 30 available, an input of
     * 50 is refused and 30 passes, because only a strictly greater amount fails.
     */
    private boolean checkCondition() {
        boolean condition=false;
        jifen=etByNum.getText().toString();
        String canTrans=tvAccountJifen.getText().toString();
        if(TextUtils.isEmpty(jifen)){
            ToastUtils.showToast(mContext,"请输入交易积分");
        }else if(TextUtils.isEmpty(canTrans)||TextUtils.isEmpty(transId)){
            ToastUtils.showToast(mContext,"请选择交易账户");
        }else if(!StringCheckUtil.isNumber(jifen)){
            ToastUtils.showToast(mContext,"请输入交易积分");
        }else if(Float.parseFloat(jifen)>Float.parseFloat(canTrans)){
            ToastUtils.showToast(mContext,"输入的交易积分不能大于所选账户的可交易积分");
        }else{
            condition=true;
        }
        return condition;
    }

    /**
     * Posts a purchase of jifen points from the transId account. On success the returned pdc_sn
     * becomes OrderNum and the confirm dialog is shown; this is the only place OrderNum is set.
     */
    private void postTrans(){
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("sell_id",transId);
        params.put("pdc_amount",jifen);
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host+"Points/buy_sell_points", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    Log.i("sun", "订单==" + result);
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object=new JSONObject(result);
                        OrderNum=object.getString("pdc_sn");
                        payDialog.show();
                    } else {
                        ToastUtils.showToast(mContext,result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext,"网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // Same state handling as the account fetch.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext,strError);
                }
            }
        });
    }
    /**
     * Builds the confirm dialog. Both buttons use this fragment's onClick, which tells them apart
     * by id, and touches outside the dialog do not dismiss it.
     */
    private void initDialog() {
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay, null);

        tvContent= (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText("立即去支付");
        tvNo = (TextView) view.findViewById(R.id.tv_ll_cancel);
        tbOk = (TextView) view.findViewById(R.id.tv_ok);
        tvNo.setOnClickListener(this);
        tbOk.setOnClickListener(this);
        payDialog = new Dialog(mContext, R.style.setpicture_dailog_style);
        payDialog.setContentView(view);
        payDialog.setCanceledOnTouchOutside(false);
        // The view was inflated without a parent, so it only gains layout params once
        // setContentView adds it; reading them earlier would give null. The width is then fixed at
        // 600 pixels.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width =600;
        view.setLayoutParams(layoutParams);
        payDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }
    private void register(){
        // The receiver is registered on the host activity, and onDestroyView removes it again.
        IntentFilter filter=new IntentFilter();
        filter.addAction("jifenduichong");
        getActivity().registerReceiver(myBroad,filter);
    }
    /**
     * Finishes the host activity on any broadcast with the action registered above, without
     * reading the intent's contents.
     */
    public class MyBroad extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            getActivity().finish();
        }
    }
}
