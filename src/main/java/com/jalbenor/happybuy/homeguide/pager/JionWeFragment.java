/*
 * Drives a membership-upgrade page. It reads the saved user id, asks the server for the user's
 * upgrade status and the list of grades, and switches between a status panel, an application form
 * (info_lay) and a payment-voucher panel (pay_lay). On the form the user picks a grade, which
 * triggers a fee lookup that also fills in the contact member, then picks a fee and submits. On
 * the voucher panel a photo is taken or picked and uploaded at once; submitting first fetches the
 * upgrade record id, then sends the uploaded image name with it. View tags carry the chosen ids
 * and markers between these steps, while a handler and a three-second countdown time the automatic
 * panel switches.
 */
package com.jalbenor.happybuy.homeguide.pager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.homeguide.GoodsDetailActivity;
import com.jalbenor.happybuy.homeguide.model.JoinTypeBean;
import com.jalbenor.happybuy.login.UserEnterActivity;
import com.jalbenor.happybuy.util.ConstantImg;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.OnAdapterListener;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.OnDyClickListener;
import com.galdetra.applib.util.PhoneCameraUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;
import com.galdetra.applib.widget.WinCameraDialog;

import dy.android.base.DyBasePager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JionWeFragment extends DyBasePager {
    /**
     * The view fields are filled on ButterKnife.bind in onCreateViewContent and nulled in
     * onDestroyView. Several also carry state in their tags: txt_type holds the grade id,
     * txt_money the fee id and edtInvite the contact member id. info_lay holds 1 when the form
     * path of the submit button applies, and state_txt holds the status-fetch marker.
     */
    @Bind(R.id.txt_type)
    TextView txt_type;//选择的等级
    @Bind(R.id.edt_tell)
    EditText edtInvite;//邀请人
    @Bind(R.id.txt_money)
    TextView txt_money;//升级费用
    @Bind(R.id.txt_user)
    TextView txt_user;//当前会员等级
    @Bind(R.id.state_Lay)
    LinearLayout state_Lay;//状态
    @Bind(R.id.state_img)
    ImageView state_img;//状态
    @Bind(R.id.state_txt)
    TextView state_txt;
    @Bind(R.id.state_time)
    TextView state_time;
    @Bind(R.id.info_lay)
    LinearLayout info_lay;
    @Bind(R.id.pay_lay)
    LinearLayout pay_lay;
    @Bind(R.id.pay_txt_state)
    TextView pay_txt_state;
    @Bind(R.id.pay_desc)
    TextView pay_desc;
    @Bind(R.id.img_add)
    ImageView img_add;
    @Bind(R.id.tv_xieyi)
    TextView tvXieyi;
    @Bind(R.id.tv_button)
    TextView tvButton;//提交审核
    /**
     * Local file path of the chosen payment voucher image. Null or empty means no image has been
     * chosen, and it is cleared together with imgUploadFile.
     */
    private String imgFileUrl1;

    private DyTitleText title;

/**
 * Member id from shared preferences, set in fromNetGetData. Every request method checks it first
 * and, when it is empty, either returns or opens the login screen.
 */
private String dataUid;//用户id
   /**
    * Only the value 2 makes a click on the status image or text open the real-name verification
    * screen; initDataNet sets it from each status answer.
    */
   private int flag=0;//区分状态 1 已提交审核  2 需要进行资料认证
    /**
     * Grade picker popup, created on first use in initDialog and reused afterwards.
     */
    private WinJoinType winJoinType;
    private String selectGrade;//选择的等级名称
    /**
     * Each case makes exactly one of the three panels visible and hides the other two. The try
     * block keeps a message that arrives after the views were unbound, when the fields are null,
     * from crashing the app. The handler runs on the thread that created the fragment, and
     * initDataNet posts to it either at once or with a three-second delay.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 101://显示状态
                        state_Lay.setVisibility(View.VISIBLE);
                        pay_lay.setVisibility(View.GONE);
                        info_lay.setVisibility(View.GONE);
                        break;
                    case 102://显示支付凭证
                        state_Lay.setVisibility(View.GONE);
                        pay_lay.setVisibility(View.VISIBLE);
                        info_lay.setVisibility(View.GONE);
                        break;
                    case 103://显示填写信息
                        state_Lay.setVisibility(View.GONE);
                        pay_lay.setVisibility(View.GONE);
                        info_lay.setVisibility(View.VISIBLE);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Counts down three seconds in one-second ticks next to the status, matching the 3000 ms delay
     * of the panel switch in initDataNet. onTick shows whole seconds left, so 2400 ms left shows 2
     * followed by the seconds unit, and onFinish clears the text.
     */
    CountDownTimer mTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            state_time.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            state_time.setEnabled(true);
            state_time.setText("");
        }
    };
    /**
     * Fee picker popup, created on first use in initDialogMoney and reused afterwards.
     */
    private WinJoinType winJoinMoney;

    /**
     * Builds the title bar with a back icon. A back click is not handled here; it is reported to
     * pageClickListener as operation 0 and ignored when no listener is set.
     */
    @Override
    protected View titleBarSet() {
        title = new DyTitleText(mContext);
        title.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        title.setTxtTitleName("我要加入");
        title.setShowIcon(true, false, false);
        title.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        title.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "我要加入");
                    }
                }
            }
        });
        return title;
    }

    /**
     * Title text passed in the "tab" argument; it is read in onCreateViewId and applied to the
     * title bar in fromNetGetData.
     */
    private String Texttitle;

    @Override
    protected int onCreateViewId() {
        // The argument is read before the layout id is returned; without arguments Texttitle stays
        // null.
        if (getArguments() != null) {
            Texttitle = getArguments().getString("tab");
        }
        return R.layout.activity_join_we;
    }

    @Override
    protected void onCreateViewContent(View view) {
        // Binding must happen here, before any view field is used; fromNetGetData, the handler and
        // the click handler all rely on it.
        ButterKnife.bind(this, view);

    }

    /**
     * Loads the page data. Without a saved user id it opens the login screen and finishes the host
     * activity. Otherwise it fetches the status when needed and, if no grades are loaded yet, the
     * grade list.
     */
    @Override
    protected void fromNetGetData() {
        title.setTxtTitleName(Texttitle);
        dataUid=  SharePreferenceUtil.getInstance(getActivity()).getString("uId");
        if(TextUtils.isEmpty(dataUid)){
            startActivity(new Intent(mContext,UserEnterActivity.class));
            getActivity().finish();
            return;
        }
        // The whole loading block runs only while state_time carries no tag.
        if (state_time.getTag() == null) {
            if(TextUtils.isEmpty(dataUid)){
                state_time.setTag(1);
            }
            // state_txt's tag decides whether the status is fetched. Null means no status answer
            // has arrived yet. "2" means the last answer asked for data verification (rtnMsg "0"
            // or status 22), so the status is asked again on each call, for example after
            // returning from the verification screen. The tag 1 skips the fetch.
            if (state_txt.getTag()==null){
                initDataNet();
            }else {
                if (state_txt.getTag()!=null&&TextUtils.equals(state_txt.getTag().toString(),"2")){
                    initDataNet();
                }
            }

            // listType is filled only by initDataNetUp, so an empty list here means the grades
            // have not been loaded yet or the last answer had none.
            if (listType.isEmpty()){
                initDataNetUp();
            }
        }

    }

    /**
     * Cancels the countdown so its ticks cannot write to state_time after unbinding sets it to
     * null; unbinding then clears all the bound view fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mTimer != null) {
            mTimer.cancel();
        }
        ButterKnife.unbind(this);
    }

    /**
     * Handles the seven clickable views that the binder wires up; each case checks the state it
     * needs before acting.
     */
    @OnClick({R.id.state_img, R.id.state_txt, R.id.tv_button, R.id.img_add, R.id.txt_type, R.id.txt_money, R.id.tv_xieyi})
    public void onClick(View view) {
        switch (view.getId()) {
            // state_txt has no break and falls through to the state_img case, so both views react
            // the same way.
            case R.id.state_txt:

            case R.id.state_img:
                // Opens the verification screen with the name extra and id "0" only when flag is
                // 2; for any other flag the click does nothing.
                if (flag == 2) {//需要进行资料认证
                    Intent intent = new Intent(getActivity(), AccountGradeOneActivity.class);
                    intent.putExtra("name", "实名认证");
                    intent.putExtra("id", "0");
                    startActivity(intent);
                }
                break;
            case R.id.img_add:
                // The voucher image uses slot 1, which openCamera keeps in imageWhere.
                openCamera(1);
                break;
            case R.id.txt_type:
                // The grades can be offered only after initDataNetUp has filled listType; until
                // then the user gets a notice instead of the picker.
                if (listType != null && listType.size() > 0) {
                    initDialog();
                } else {
                    ToastUtils.showToast(mContext, "暂无上级信息");
                }
                break;
            case R.id.txt_money:
                // listMoney is cleared on each grade choice and refilled by the fee lookup, so it
                // is empty until a grade has been picked and its fees have arrived.
                if (listMoney.isEmpty()) {
                    ToastUtils.showToast(mContext, "请选择等级");
                } else {
                    initDialogMoney();
                }

                break;
            case R.id.tv_xieyi:
                Intent xieyi = new Intent(getActivity(), GoodsDetailActivity.class);
                xieyi.putExtra("tab", "升级协议");
                getActivity().startActivity(xieyi);
                break;
            case R.id.tv_button:
                // An info_lay tag of 1 (set by initDataNet for statuses 3, 6 and 10) selects the
                // form submit; its toString is "1". Any other tag, including none, selects the
                // voucher submit.
                if (info_lay != null) {
                    if (info_lay.getTag() != null && TextUtils.equals("1", info_lay.getTag().toString())) {
                        // All three ids must be present: edtInvite's tag comes from the fee
                        // lookup, txt_type's from the grade picker and txt_money's from the fee
                        // picker. initDataNetSave1 sends them and calls toString on edtInvite's
                        // tag, which this check keeps non-null.
                        if (edtInvite.getTag() != null && !TextUtils.isEmpty(edtInvite.getTag().toString())) {
                            if (txt_type.getTag() != null && !TextUtils.isEmpty(txt_type.getTag().toString())) {
                                if (txt_money.getTag() != null && !TextUtils.isEmpty(txt_money.getTag().toString())) {
                                    initDataNetSave1(); //启动联网
                                } else {
                                    ToastUtils.showToast(mContext, "请选择升级费用！");
                                }
                            } else {
                                ToastUtils.showToast(mContext, "请选择级别！");
                            }
                        } else {
                            ToastUtils.showToast(mContext, "请选择级别！");
                        }
                    } else {
                        // The voucher path needs both a local image and the server name from its
                        // upload. imgUploadFile stays empty from the moment an image is chosen
                        // until the upload answers, so a submit in that window is refused with a
                        // retry message.
                        if(TextUtils.isEmpty(imgFileUrl1)) {
                            ToastUtils.showToast(mContext, "请选择支付凭证！");
                            return;
                        }
                        if(TextUtils.isEmpty(imgUploadFile)){
                            ToastUtils.showToast(mContext, "当前图片上传失败，请重新选择");
                            return;
                        }
                        initDataNetSave2();
                    }
                }


                break;
        }
    }

    private WinCameraDialog alertPic;
    private int imageWhere; // 图片位置标识
    private PhoneCameraUtil cameraUtil;


    /**
     * Creates the camera helper and the choice dialog on first use, then shows the dialog. The
     * dialog's listener is attached only when the dialog is created, so it keeps acting on this
     * fragment's fields on later calls.
     */
    private void openCamera(int one) {
        imageWhere = one;
        if (cameraUtil == null) {
            cameraUtil = new PhoneCameraUtil(mContext, getActivity());
        }
        if (alertPic == null) {
            alertPic = new WinCameraDialog(mContext);
            alertPic.setOnOperateListener(new OnDyClickListener() {
                @Override
                public void onClick(View v, int operate) {
                    // The camera and gallery choices return through onRequestPermissionsResult and
                    // onActivityResult. The clearing branch resets both the local path and the
                    // uploaded name, so the voucher submit refuses until a new image is chosen.
                    if (operate == 1) { // 拍照
                        cameraUtil.getImageCameraPermission();

                    } else if (operate == 2) {//相册
                        cameraUtil.getImagePicture();

                    } else if (operate == 3) {//取消

                    } else {//清除已选图片

                        imgFileUrl1 = null;
                        imgUploadFile="";
                        img_add.setImageResource(R.mipmap.shangc_big);

                    }
                }
            });
        }
        alertPic.show();

    }
    private String imgUploadFile;//接口返回的图片名称


    /**
     * 提交升级申请
     */
    private void initDataNetSave1() {
        // Posts the application using the ids stored in the view tags. The submit button has
        // already checked all three tags before calling this.
        if(TextUtils.isEmpty(dataUid)){
            startActivity(new Intent(mContext,UserEnterActivity.class));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", dataUid);//用户id
        params.put("jibie", txt_type.getTag());//升级等级id
        // t_name is whatever text is currently in the edit box, while t_id is the id from the fee
        // lookup, so an edited name is sent together with the looked-up id.
        params.put("t_name", edtInvite.getText().toString());//接点人用户名

        params.put("t_id", edtInvite.getTag().toString());//接点人id
        params.put("gard_money_id", txt_money.getTag());//升级等级费用
        DyXUtilsUtil.getInstance(mContext).setLog(false).requestPost(ConstantUtil.host + "MemberManager/upgrade_add", params,
                new DyXUtilsListener() {

                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {

                            // On success the status panel becomes visible with the server's
                            // message; info_lay is not hidden here and no handler message is
                            // posted. An error answer shows the raw result text.
                            if (TextUtils.equals("1", rtnMsg)) {
                                state_Lay.setVisibility(View.VISIBLE);
                                state_img.setImageResource(R.mipmap.shenhe_jr);
                                JSONObject objR = new JSONObject(result);
                                state_txt.setText(objR.getString("message"));

                            } else {
                                ToastUtils.showToast(mContext, result);
                            }

                        } catch (Exception e) {
                            ToastUtils.showToast(mContext, "网络故障101");
                        }
                    }

                    // The loading view is hidden for every state and shown again only for state 1,
                    // while states 3 and 4 show the error text. Every request listener in this
                    // class follows the same pattern.
                    @Override
                    public void onLoadState(int state, String strError) {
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
     * 获取升级记录id后提交支付凭证
     */
    private void initDataNetSave2() {
        // First step of submitting the voucher. A GET to serverupimg returns the upgrade record
        // id, which the overload then posts with imgUploadFile to the same path.
        if(TextUtils.isEmpty(dataUid)){return;}
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", dataUid);//用户id
        DyXUtilsUtil.getInstance(mContext).setLog(false).requestGet(ConstantUtil.host + "MemberManager/serverupimg", params,
                new DyXUtilsListener() {

                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {

                            if (TextUtils.equals("1", rtnMsg)) {

                                JSONObject objR = new JSONObject(result);

                                // The overload is called only from here, so its up_id is always
                                // the one this answer just returned.
                                initDataNetSave2(objR.getString("up_id"));
                            } else {
                                ToastUtils.showToast(mContext, result);
                            }

                        } catch (Exception e) {
                            ToastUtils.showToast(mContext, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String strError) {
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
     * 图片上传
     */
    private void initDataNetSaveImg(String imgUrlPath) {
        // Uploads the file at imgUrlPath as "image". The server's message field becomes
        // imgUploadFile, which the voucher submit later sends as paymoney_img.
        if(TextUtils.isEmpty(dataUid)){return;}
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", dataUid);//用户id
        params.put("image", new File(imgUrlPath));//图片文件
        DyXUtilsUtil.getInstance(mContext).setLog(false).requestPost(ConstantUtil.host + "Index/more_pic", params,
                new DyXUtilsListener() {

                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {

                            if (TextUtils.equals("1", rtnMsg)) {
                               JSONObject object=new JSONObject(result);
                                imgUploadFile= object.getString("message");
                                // An empty name leaves imgUploadFile empty, so the submit button
                                // keeps refusing the voucher until another image is chosen and
                                // uploaded.
                                if(TextUtils.isEmpty(imgUploadFile)){
                                    ToastUtils.showToast(mContext, "当前图片上传失败，请重新上传");
                                }

                            } else {

                                // An error answer leaves imgUploadFile as the empty string set in
                                // onActivityResult, which blocks submitting.
                                ToastUtils.showToast(mContext, result);
                            }

                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(mContext, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String strError) {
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
     * 提交支付凭证
     */
    private void initDataNetSave2(String up_id) {
        // Posts the uploaded image name together with up_id. On success the status panel shows the
        // server message and a toast confirms that the voucher is under review.
        if(TextUtils.isEmpty(dataUid)){
            startActivity(new Intent(mContext,UserEnterActivity.class));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", dataUid);//用户id
        params.put("paymoney_img", imgUploadFile);//图片存放名称
        params.put("up_id", up_id);//升级记录id
        DyXUtilsUtil.getInstance(mContext).setLog(false).requestPost(ConstantUtil.host + "MemberManager/serverupimg", params,
                new DyXUtilsListener() {

                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {

                            if (TextUtils.equals("1", rtnMsg)) {

                                state_Lay.setVisibility(View.VISIBLE);
                                state_img.setImageResource(R.mipmap.shenhe_jr);
                                JSONObject objR = new JSONObject(result);
                                state_txt.setText(objR.getString("message"));
                                ToastUtils.showToast(mContext, "凭证提交成功，审核中！");
                            } else {
                                ToastUtils.showToast(mContext, result);
                            }

                        } catch (Exception e) {
                            ToastUtils.showToast(mContext, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String strError) {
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
     * Fetches the upgrade status and maps it onto flag, the status panel, the panel switches and
     * the tags that fromNetGetData and the submit button read.
     */
    private void initDataNet() {
        if(TextUtils.isEmpty(dataUid)){
            //去登陆界面
            startActivity(new Intent(mContext, UserEnterActivity.class));

            return;

        }
        Map<String, Object> params = new HashMap<>();
        //获取升级状态
        params.put("member_id", dataUid);//用户id
        DyXUtilsUtil.getInstance(mContext).setLog(false).requestPost(ConstantUtil.host + "MemberManager/index", params,
                new DyXUtilsListener() {

                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            //审核状态 1: 审核中 2,审核通过 3,审核驳回 4,支付凭证审核中
                            //5,支付验证失败 6.支付验证审核通过
                            state_txt.setTag(1);
                            // state_txt's tag was set to 1 just before, marking that a status
                            // answer arrived. rtnMsg "0" instead sets tag 2 and flag 2 and returns
                            // before any parsing, so fromNetGetData asks again on its next call.
                            if (TextUtils.equals("0", rtnMsg)) {
                                flag = 2;
                                state_Lay.setVisibility(View.VISIBLE);
                                state_img.setImageResource(R.mipmap.shenhe_jr);
                                state_txt.setText("点我进行“资料认证”");
                                state_txt.setTag(2);
                                return;

                            }
                            JSONObject objR = new JSONObject(result);

                            // optInt yields 0 when status is missing or not a number, and 0
                            // matches no branch, so only the message text below changes.
                            int state = objR.optInt("status");
                            if (state == 1) {//审核中
                                flag = 1;
                                state_Lay.setVisibility(View.VISIBLE);
                                state_img.setImageResource(R.mipmap.shenhe_jr);
                                state_txt.setText("申请提交成功！");
                            } else if (state == 10) {//填写资料

                                flag = 1;
                                state_Lay.setVisibility(View.GONE);
                                pay_lay.setVisibility(View.GONE);
                                info_lay.setVisibility(View.VISIBLE);
                                // Tag 1 on info_lay routes the submit button to the form submit.
                                info_lay.setTag(1);
                                state_txt.setText(result);
                            } else if (state == 2) {

                                flag = 1;
                                state_Lay.setVisibility(View.VISIBLE);
                                state_img.setImageResource(R.mipmap.shenhe_jr);
                                state_txt.setText("审核通过！");//审核通过
                                // Status 2 shows the status panel in this call; the posted message
                                // then hides it and shows the voucher panel on a later pass of the
                                // handler's looper.
                                handler.sendEmptyMessage(102);
                            } else if (state == 3) {//审核驳回
                                flag = 1;
                                state_Lay.setVisibility(View.VISIBLE);
                                state_img.setImageResource(R.mipmap.shenhe_shib);
                                state_txt.setText("审核驳回！");
                                info_lay.setTag(1);//资料可以进行修改
                                // Cancelling before starting restarts the countdown from three
                                // seconds if it was already running. The 3000 ms delayed message
                                // then arrives as the countdown ends.
                                mTimer.cancel();
                                mTimer.start();
                                handler.sendEmptyMessageDelayed(103, 3000);//三秒后进入填写资料页面
                            } else if (state == 4) {//支付审核中
                                flag = 1;

                                state_Lay.setVisibility(View.VISIBLE);
                                state_img.setImageResource(R.mipmap.shenhe_jr);
                                state_txt.setText("支付凭证审核中！");
                            } else if (state == 5) {//支付证验失败
                                flag = 1;
                                state_Lay.setVisibility(View.VISIBLE);
                                state_img.setImageResource(R.mipmap.shenhe_shib);
                                state_txt.setText("支付验证失败！");//失败驳回
                                mTimer.cancel();
                                mTimer.start();
                                handler.sendEmptyMessageDelayed(102, 3000);//三秒后进入支付凭证页面
                                // The message field is the rejection reason shown on the voucher
                                // panel; it is also written to state_txt below.
                                pay_txt_state.setText(objR.getString("message"));//驳回原因

                            } else if (state == 6) {//支付验证通过
                                flag = 1;
                                state_Lay.setVisibility(View.VISIBLE);
                                state_img.setImageResource(R.mipmap.shenhe_jr);
                                info_lay.setTag(1);//资料可以进行修改
                                // Status 6 sets no status text of its own and switches straight to
                                // the form, with info_lay tagged for the form submit.
                                handler.sendEmptyMessage(103);
                            } else if (state == 21) {//资料提交审核中
                                flag = 1;
                                state_Lay.setVisibility(View.VISIBLE);
                                state_img.setImageResource(R.mipmap.shenhe_jr);
                                state_txt.setText("资料认证审核中！");
                            } else if (state == 22) {//资料提交审核驳回
                                // flag 2 together with tag 2 makes the status view open
                                // verification on click and makes fromNetGetData fetch the status
                                // again.
                                flag = 2;
                                state_Lay.setVisibility(View.VISIBLE);
                                state_img.setImageResource(R.mipmap.shenhe_jr);
                                state_txt.setText("资料认证审核未通过，请重新提交");
                                state_txt.setTag(2);
                            }

                            // This runs for every status, so the server's message replaces the
                            // text set in the branch above. A missing message field makes
                            // getString throw; the catch then shows the network error toast after
                            // the branch's panel changes have already been applied.
                            state_txt.setText(objR.getString("message"));


                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(mContext, "网络故障101");
                        }


                    }

                    @Override
                    public void onLoadState(int state, String strError) {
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
     * listType holds the grades from initDataNetUp(). listMoney holds the fee options for the
     * chosen grade, each in a JoinTypeBean whose gard id is the fee id and whose gard name is the
     * price text.
     */
    private List<JoinTypeBean> listType = new ArrayList<>();
    private List<JoinTypeBean> listMoney = new ArrayList<>();

    /**
     * Loads the grade list, the current member grade and the payment description; logging is
     * switched on for this request only.
     */
    private void initDataNetUp() {
        if(TextUtils.isEmpty(dataUid)){return;}
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", dataUid);//用户id

        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "MemberManager/upgrade", params,
                new DyXUtilsListener() {

                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject objR = new JSONObject(result);

                                JSONArray ary = objR.getJSONArray("gardlist");
                                // Clearing before filling keeps a repeated fetch from duplicating
                                // grades. A missing key in any item throws, which leaves the items
                                // read so far in the list and shows the error toast.
                                listType.clear();
                                for (int i = 0; i < ary.length(); i++) {
                                    JSONObject iObj = ary.getJSONObject(i);
                                    JoinTypeBean bean = new JoinTypeBean();

                                    bean.setGard_id(iObj.getString("gard_id"));
                                    bean.setGard_name(iObj.getString("gard_name"));
                                    bean.setGard_price(iObj.getString("gard_price"));
                                    bean.setGard_credit_rate(iObj.getString("gard_credit_rate"));
                                    bean.setGard_code(iObj.getString("gard_code"));
                                    bean.setGard_open(iObj.getString("gard_open"));
                                    listType.add(bean);

                                }
                                String currentGard=objR.getString("gard_name");
                                // An empty grade name or the text "null" shows the default
                                // registered-member label instead.
                                if (TextUtils.isEmpty(currentGard)||TextUtils.equals("null",currentGard)){
                                    currentGard="注册会员";
                                }
                                txt_user.setText((currentGard));//当前会员

                                String currentDesc=objR.getString("daili_infos");
                               pay_desc.setText(currentDesc);//支付描述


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
     * Fetches the fee options for grade id, and also the contact member's id and name, which are
     * written into edtInvite. An error answer or a parsing error is shown to the user, and
     * listMoney can then stay empty.
     */
    private void initDataNetUp(String id) {
        if(TextUtils.isEmpty(dataUid)){
            startActivity(new Intent(mContext, UserEnterActivity.class));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", dataUid);//用户id
        params.put("id", id);
        DyXUtilsUtil.getInstance(mContext).setLog(false).requestPost(ConstantUtil.host + "MemberManager/getgard_money", params,
                new DyXUtilsListener() {

                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            if (!TextUtils.equals("1", rtnMsg)) {
                                ToastUtils.showToast(mContext, result);
                                return;
                            }
                            JSONObject objR = new JSONObject(result);
                            JSONArray ary = objR.getJSONArray("money");
                            listMoney.clear();
                            for (int i = 0; i < ary.length(); i++) {
                                JSONObject iObj = ary.getJSONObject(i);
                                JoinTypeBean bean = new JoinTypeBean();

                                // The bean's id and name fields hold the fee id and the price
                                // text, which initDialogMoney copies into txt_money's tag and
                                // text.
                                bean.setGard_id(iObj.getString("id"));
                                bean.setGard_name(iObj.getString("gard_price"));

                                listMoney.add(bean);

                            }
                            // This tag is the contact id that the form submit requires to be
                            // non-empty and sends as t_id.
                            edtInvite.setTag(objR.getString("rec_member_id"));//推荐人id
                            edtInvite.setText((objR.getString("rec_member_name")));//推荐人用户名

                            TextUtils.equals("1", rtnMsg);

                        } catch (Exception e) {
                            ToastUtils.showToast(mContext, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String strError) {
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
     * Request codes 10 and 11 retry the camera when the first result is granted, 2 retries the
     * gallery, and 12 needs two grants. Unknown codes go to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10:
            case 11:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//选择了“始终允许”
                    cameraUtil.getImageCameraPermission();
                } else {
                    ToastUtils.showToast(mContext, "很遗憾你把相机权限禁用了。");
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//选择了“始终允许”
                    cameraUtil.getImagePicture();
                } else {
                    ToastUtils.showToast(mContext, "很遗憾你把相册权限禁用了。");
                }
                break;
            case 12:
                boolean permissionsIsAgree = false;
                // The length check for index 1 also guarantees that index 0 exists for the second
                // test, so a result with fewer than two entries counts as denied.
                if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {//选择了“始终允许”
                    permissionsIsAgree = true;
                }
                if (permissionsIsAgree && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraUtil.getImageCameraPermission();
                } else {
                    ToastUtils.showToast(mContext, "很遗憾你把相机权限禁用了。");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;

        }
    }

    /**
     * Request code 1 handles the camera result and 3 the gallery result; cancelled results and
     * other codes get nothing here beyond the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            //拍照
            try {
                // A URI in the returned intent replaces the shared static
                // PhoneCameraUtil.imageCaptureUri; otherwise the URI already held there is used.
                if (data != null && data.getData() != null) {
                    PhoneCameraUtil.imageCaptureUri = data.getData();
                }

                if (PhoneCameraUtil.imageCaptureUri != null) {
                    String fileUrl;
                    // From API level 24 on, every occurrence of "download" in the URI path is
                    // replaced by the external storage path to obtain a file path.
                    if (Build.VERSION.SDK_INT >= 24) {//android 7.0 转换 路径
                        String ss = Environment.getExternalStorageDirectory().getPath();//获取SD卡的路径
                        fileUrl = PhoneCameraUtil.imageCaptureUri.getPath().replace("download", ss);
                    } else {
                        fileUrl = PhoneCameraUtil.imageCaptureUri.getPath();//获取当前图片路径
                    }

                    // For an accepted path the static URI is cleared so a later result without
                    // data cannot reuse it. imgUploadFile is reset so submitting waits for the new
                    // upload, and then the preview and the upload start.
                    if (cameraUtil.isPicturePath(fileUrl)) {
                        PhoneCameraUtil.imageCaptureUri = null;
                        imgFileUrl1=fileUrl;
                        imgUploadFile="";
                        ConstantImg.imgLoad(mContext,img_add,fileUrl,R.mipmap.shangc_big);
                        initDataNetSaveImg(imgFileUrl1);
                        return;
                    }
                    // Reached when the path check fails; a null URI skips both the check and this
                    // message.
                    ToastUtils.showToast(mContext, "图片路径获取失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            //相册
            if (data != null) {
                try {
                    PhoneCameraUtil.imageCaptureUri = data.getData();
                    // The gallery URI is turned into a file path through cameraUtil.getPath; a
                    // path that fails isPicturePath is reported as the wrong image format.
                    String fileUrl = cameraUtil.getPath(PhoneCameraUtil.imageCaptureUri);
                    if (cameraUtil.isPicturePath(fileUrl)) {
                        PhoneCameraUtil.imageCaptureUri = null;
                        imgFileUrl1=fileUrl;
                        imgUploadFile="";
                        ConstantImg.imgLoad(mContext,img_add,fileUrl,R.mipmap.shangc_big);
                        initDataNetSaveImg(imgFileUrl1);
                    } else {
                        ToastUtils.showToast(mContext, "请选择png或者jpg格式图片");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Shows the fee popup anchored to txt_type. The list is passed on every call because
     * listMoney's contents change with each grade choice.
     */
    private void initDialogMoney() {
        if (winJoinMoney == null) {
            winJoinMoney = new WinJoinType(mContext, getActivity());
            winJoinMoney.setAdapterListener(new OnAdapterListener() {
                @Override
                public void click(View v, int position, String data) {
                    try {
                        // The position indexes listMoney as it is at click time; an out-of-range
                        // position throws and is only logged.
                        txt_money.setText((listMoney.get(position).getGard_name()));//费用
                        txt_money.setTag(listMoney.get(position).getGard_id());//费用id
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
        winJoinMoney.setListData(listMoney);
        winJoinMoney.show(txt_type);
    }


    /**
     * Shows the grade popup anchored to txt_type; it is created once, with a listener that reads
     * listType at click time.
     */
    private void initDialog() {

        if (winJoinType == null) {
            winJoinType = new WinJoinType(mContext, getActivity());

            winJoinType.setAdapterListener(new OnAdapterListener() {
                @Override
                public void click(View v, int position, String data) {
                    try {
                        selectGrade = (listType.get(position).getGard_name());//会员名称
                        txt_type.setText(selectGrade);//会员名称
                        txt_type.setTag(listType.get(position).getGard_id());//会员id
                        // Choosing a grade clears the fee text, tag and list before the new fee
                        // lookup. This keeps a fee of the previously chosen grade from being
                        // submitted, and the fee picker reports no choice until the lookup
                        // answers.
                        txt_money.setText("");
                        txt_money.setTag(null);
                        listMoney.clear();
                        initDataNetUp(listType.get(position).getGard_id());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        winJoinType.setListData(listType);
        winJoinType.show(txt_type);

    }


    /**
     * List adapter over listMoney that shows each option's price text; getItem and getItemId give
     * no per-item data.
     */
    class MoneyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return listMoney != null ? listMoney.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Each row is inflated once and then reused: its holder is stored in the row's tag and
            // read back when convertView is recycled.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_grade, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            String text = listMoney.get(position).getGard_name();
            vh.tvGrade.setText(text);
            return convertView;
        }


        /**
         * Holds the row's text view, which ButterKnife binds in the constructor.
         */
        class ViewHolder {
            @Bind(R.id.tv_grade)
            TextView tvGrade;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
