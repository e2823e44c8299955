/*
 * Shows the signed-in member's profile screen: the masked phone number and cached avatar from
 * shared preferences, plus bank-card and real-name status fetched from the server. Its rows open
 * AccountGradeOneActivity with a label and an id. The bank request runs once in onCreate, while
 * the real-name request runs on every onResume and stores its result in status, which the
 * real-name and bank rows read when tapped. Tapping the avatar opens a camera/gallery dialog; the
 * chosen image returns through onActivityResult, is shown in imgHead and uploaded by postHead.
 * Logout clears stored session keys, broadcasts exitApp and reopens the login screen.
 */
package com.jalbenor.happybuy.account.myselfcentre;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.login.UserEnterActivity;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.OnDyClickListener;
import com.galdetra.applib.util.PhoneCameraUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.StringSubUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.util.glide.GlideCircleImageView;
import com.galdetra.applib.widget.WinCameraDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人中心
 */

public class SelfCentreActivity extends Activity implements View.OnClickListener{

    @Bind(R.id.view_head)
    View viewHead;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.rl_head_pic)
    RelativeLayout rlHeadPic;
    @Bind(R.id.tv_real_phone)
    TextView tvRealPhone;
    @Bind(R.id.rl_phone)
    RelativeLayout rlPhone;
    @Bind(R.id.tv_real_name)
    TextView tvRealName;
    @Bind(R.id.rl_real_name)
    RelativeLayout rlRealName;
    @Bind(R.id.tv_bank_bond)
    TextView tvBankBond;
    @Bind(R.id.rl_bank)
    RelativeLayout rlBank;
    @Bind(R.id.tv_real_address)
    TextView tvRealAddress;
    @Bind(R.id.rl_address)
    RelativeLayout rlAddress;
    @Bind(R.id.tv_er_code)
    TextView tvErCode;
    @Bind(R.id.rl_code)
    RelativeLayout rlCode;
    @Bind(R.id.tv_login_pwd)
    TextView tvLoginPwd;
    @Bind(R.id.rl_login)
    RelativeLayout rlLogin;
    @Bind(R.id.tv_pay_phone)
    TextView tvPayPhone;
    @Bind(R.id.rl_pay)
    RelativeLayout rlPay;
    @Bind(R.id.tv_button)
    TextView tvButton;
    @Bind(R.id.img_head)
    ImageView imgHead;
    /**
     * Set only from the Bank/index response: the length of its info array, or 0 when the response
     * code is not "1".
     */
    private int size;//银行卡数量
    /**
     * Created lazily by winSelectPic or onActivityResult, whichever runs first, so a result
     * delivered to a recreated instance still has a helper.
     */
    private PhoneCameraUtil cameraUtil;//相机工具
    /**
     * Built once and then reused; its listener is attached only when it is created, so later
     * show() calls keep the same handler.
     */
    private WinCameraDialog alertPic;//选择图片的dialog

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_centre);
        // Binding has to follow setContentView, since the lookups search the inflated layout, and
        // it must precede every use of the view fields below.
        ButterKnife.bind(this);
        // Bank status is fetched only here, so it does not refresh when the user returns from the
        // bank screen, unlike the real-name status fetched in onResume.
        initBanks();
        tvTitle.setText("个人信息");
        // The stored phone value is passed through StringSubUtil.changStrPass before display
        // rather than shown as saved.
        tvRealPhone.setText(StringSubUtil.changStrPass(SharePreferenceUtil.getInstance(
                SelfCentreActivity.this).getString("phone")));
        String path=SharePreferenceUtil.getInstance(SelfCentreActivity.this).getString("path");
        // With no stored avatar URL, the layout's default image stays. When a stored URL fails to
        // load, Glide shows toux_small instead.
        if (!TextUtils.isEmpty(path)){
            Glide.with(this)
                    .load(path)
                    .error(R.mipmap.toux_small)
                    .bitmapTransform(new GlideCircleImageView(this))
                    .into(imgHead);
        }
    }

    /**
     * All ten listed ids are routed here by the binder. rl_phone has no case below, so tapping it
     * does nothing.
     */
    @OnClick({R.id.tv_back, R.id.tv_button, R.id.rl_head_pic, R.id.rl_phone, R.id.rl_real_name,
            R.id.rl_bank, R.id.rl_address, R.id.rl_code, R.id.rl_login, R.id.rl_pay})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_button://退出登录
                goOut();
                break;
            case R.id.rl_head_pic://头像
                winSelectPic();
                break;
            case R.id.rl_real_name://实名认证
                // status is filled asynchronously by getRealName, so until the first response it
                // is null, no branch matches and the tap is ignored. For a known status such as
                // "2", that same string is passed on as the id extra.
                if (TextUtils.equals("0",status)){
                    JumpActivity("0");
                }else if (TextUtils.equals("1",status)){
                    JumpActivity("1");
                }else if (TextUtils.equals("2",status)){
                    JumpActivity("2");
                }else if (TextUtils.equals("3",status)){
                        JumpActivity("3");
                }
                break;
            case R.id.rl_bank://银行卡
                // The bank screen opens only when status is not "0", "1" or "2". Because
                // TextUtils.equals with a null status is false, a tap before getRealName has
                // answered also falls through to the else branch.
                if (TextUtils.equals("0", status)) {
                    ToastUtils.showToast(SelfCentreActivity.this, "你尚未进行实名认证，没有相关信息");
                } else if (TextUtils.equals("1", status)) {
                    ToastUtils.showToast(SelfCentreActivity.this, "个人信息审核中，请等待");
                } else if (TextUtils.equals("2", status)) {
                    ToastUtils.showToast(SelfCentreActivity.this, "个人信息审核被拒绝，请重新提交");
                } else {
                    Intent intent = new Intent(SelfCentreActivity.this, AccountGradeOneActivity.class);
                    intent.putExtra("name", "银行卡");
                    // Every row except real-name passes the fixed id "0"; only the real-name row
                    // varies its id by status.
                    intent.putExtra("id", "0");
                    startActivity(intent);
                }
                break;
            case R.id.rl_address://收货地址
                Intent intent = new Intent(SelfCentreActivity.this, AccountGradeOneActivity.class);
                intent.putExtra("name", "收货地址");
                intent.putExtra("id", "0");
                startActivity(intent);
                break;
            case R.id.rl_code://我的二维码
                Intent intent3 = new Intent(SelfCentreActivity.this, AccountGradeOneActivity.class);
                intent3.putExtra("name", "我的二维码");
                intent3.putExtra("id", "0");
                startActivity(intent3);
                break;
            case R.id.rl_login://修改登录密码
                Intent intent4 = new Intent(SelfCentreActivity.this, AccountGradeOneActivity.class);
                intent4.putExtra("name", "修改登录密码");
                intent4.putExtra("id", "0");
                startActivity(intent4);
                break;
            case R.id.rl_pay://修改支付密码
                Intent intent5 = new Intent(SelfCentreActivity.this, AccountGradeOneActivity.class);
                intent5.putExtra("name", "修改支付密码");
                intent5.putExtra("id", "0");
                startActivity(intent5);
                break;
        }
    }

    /**
     * 退出账户的方法
     */
    private void goOut() {
        // Session keys are overwritten with null one by one before anything else runs, so the
        // broadcast and the login screen started below come after the stored member id is gone.
        SharePreferenceUtil.getInstance(SelfCentreActivity.this).saveToSP("uId", null);    //个人id
        SharePreferenceUtil.getInstance(SelfCentreActivity.this).saveToSP("account", null);
        SharePreferenceUtil.getInstance(SelfCentreActivity.this).saveToSP("login", null);   //登录密码
        SharePreferenceUtil.getInstance(SelfCentreActivity.this).saveToSP("pay", null); //支付密码
        SharePreferenceUtil.getInstance(SelfCentreActivity.this).saveToSP("invite", null); //邀请码
        SharePreferenceUtil.getInstance(SelfCentreActivity.this).saveToSP("phone", null);
        SharePreferenceUtil.getInstance(SelfCentreActivity.this).saveToSP("name", null);
        SharePreferenceUtil.getInstance(SelfCentreActivity.this).saveToSP("keyong", null);
        SharePreferenceUtil.getInstance(SelfCentreActivity.this).saveToSP("all", null);
        SharePreferenceUtil.getInstance(SelfCentreActivity.this).saveToSP("shopping", null);
        SharePreferenceUtil.getInstance(SelfCentreActivity.this).saveToSP("chexiao", null);
        // The exitApp broadcast carries goWhere 2 and goes through LocalBroadcastManager, so only
        // receivers registered inside this app's process get it.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(SelfCentreActivity.this);
        Intent intent = new Intent();
        intent.setAction("exitApp");
        intent.putExtra("goWhere", 2);
        lbm.sendBroadcast(intent);
        Intent intentL = new Intent(SelfCentreActivity.this, UserEnterActivity.class);
        intentL.putExtra("tab", "relogin");
        startActivity(intentL);
        // Finishing after startActivity removes this screen from the back stack, so pressing back
        // on the login screen does not return here.
        finish();
    }
    /**
     * Opens the real-name screen, carrying the caller's status string as the id extra instead of
     * the fixed "0" the other rows use.
     */
    private void JumpActivity(String ss){
        Intent intent1 = new Intent(SelfCentreActivity.this, AccountGradeOneActivity.class);
        intent1.putExtra("name", "实名认证");
        intent1.putExtra("id", ss);
        startActivity(intent1);
    }

    /**
     * 弹出选择图片的dialog
     */
    private void winSelectPic() {
        // Both helpers are created on first use and kept in fields, so repeated taps on the avatar
        // reuse one dialog and one camera helper.
        if (cameraUtil == null) {
            cameraUtil = new PhoneCameraUtil(this, this);
        }
        if (alertPic == null) {
            alertPic = new WinCameraDialog(this);
            alertPic.setOnOperateListener(new OnDyClickListener() {
                @Override
                public void onClick(View view, int position) {
                    Log.i("sun","标志=="+position);
                    // Position 1 goes through the camera permission step and 2 opens the gallery;
                    // any other position is only logged.
                    if (position == 1) {//拍照
                        cameraUtil.getImageCameraPermission();
                    } else if (position == 2) {//从相册选择
                        cameraUtil.getImagePicture();
                    }
                }
            });
        }
        alertPic.show();
    }

    /**
     * 图片返回的地址
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recreated here as well, since this callback can run on an instance where winSelectPic
        // never ran.
        if (cameraUtil == null) {
            cameraUtil = new PhoneCameraUtil(this, this);
        }
        // Only RESULT_OK results are handled: request code 1 as a camera capture and 3 as a
        // gallery pick. Every other combination is ignored.
        if (resultCode == RESULT_OK && requestCode == 1) {//拍照
            try {
                // imageCaptureUri is a static field on PhoneCameraUtil. A URI returned in data
                // replaces it; otherwise the value already held there is used.
                if (data != null && data.getData() != null) {
                    PhoneCameraUtil.imageCaptureUri = data.getData();
                }
                Log.i("sun","结果=="+PhoneCameraUtil.imageCaptureUri);
                if (PhoneCameraUtil.imageCaptureUri != null) {
                    String imgFileUrl ;
                    // From API 24, every "download" in the URI path is replaced with the external
                    // storage path. For example, "/download/a.jpg" with storage at
                    // "/storage/emulated/0" becomes "/storage/emulated/0/a.jpg". Older versions
                    // use the path unchanged.
                    if (Build.VERSION.SDK_INT >= 24) {//适配7.0的系统来获取完整的路径
                        String ss= Environment.getExternalStorageDirectory().getPath();
                        imgFileUrl = PhoneCameraUtil.imageCaptureUri.getPath().replace("download",ss);
                    } else {
                        imgFileUrl = PhoneCameraUtil.imageCaptureUri.getPath();
                    }
                    Log.i("sun","结果=="+imgFileUrl);
                    // The emptiness check is on the URI's own path, not on imgFileUrl. Only
                    // whether getDeal returns null is used; Glide then reloads the image from
                    // imgFileUrl.
                    if (!TextUtils.isEmpty(PhoneCameraUtil.imageCaptureUri.getPath())) {
                        Bitmap photo = cameraUtil.getDeal(imgFileUrl);
                        // Cleared once used, so a later camera result with no data gets the
                        // "路径获取失败" toast instead of reusing this URI.
                        PhoneCameraUtil.imageCaptureUri = null;
                        if (photo != null) {
                            // The new avatar is shown before the upload starts, so it appears even
                            // when postHead's request fails; the stored "path" changes only on a
                            // successful upload.
                            Glide.with(this)
                                    .load(imgFileUrl)
                                    .bitmapTransform(new GlideCircleImageView(this))
                                    .into(imgHead);
                            Log.e("sun","url=img="+imgFileUrl+"//文件大小=="+new File(imgFileUrl).length());
                            postHead("0",new File(imgFileUrl));
                        } else {
                            ToastUtils.showToast(SelfCentreActivity.this, "图片路径错误");
                        }
                    } else {
                        ToastUtils.showToast(SelfCentreActivity.this, "图片路径获取失败");
                    }
                } else {
                    ToastUtils.showToast(SelfCentreActivity.this, "路径获取失败");
                }
            } catch (Exception e) {
                // Any exception while resolving, decoding or loading the path ends in this one
                // generic toast.
                Toast.makeText(SelfCentreActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == 3) {//相册
            // A gallery result without data is dropped silently, with no toast.
            if (data != null) {
                try {
                    PhoneCameraUtil.imageCaptureUri = data.getData();
                    // getPath turns the returned URI into a file path. An empty result shows the
                    // path-failure toast and leaves imageCaptureUri set.
                    String imgFileUrl = cameraUtil.getPath(PhoneCameraUtil.imageCaptureUri);
                    if (!TextUtils.isEmpty(imgFileUrl)) {
                        PhoneCameraUtil.imageCaptureUri = null;
                        Glide.with(this)
                                .load(imgFileUrl)
                                .bitmapTransform(new GlideCircleImageView(this))
                                .into(imgHead);
                        File file=new File(imgFileUrl);
                        postHead("0",file);
                    } else {
                        ToastUtils.showToast(SelfCentreActivity.this, "图片路径获取失败");
                    }
                } catch (Exception e) {
                    Toast.makeText(SelfCentreActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * 上传头像
     */
    private void postHead(String type, File file) {
        // Sends member_id and the image file. On code "1", the returned member_avatar is stored
        // under the "path" key the avatar is read from; otherwise the response text is shown as a toast.
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", SharePreferenceUtil.getInstance(SelfCentreActivity.this).getString("uId"));
        map.put("file", file);
        DyXUtilsUtil.getInstance(this).setLog(true).requestPost(ConstantUtil.host + "Index/d_headimg", map, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result0, String code) {
                try {
                    // On code "1", a body that is not JSON or lacks member_avatar throws, which
                    // ends in the generic network toast and leaves "path" unchanged.
                    if (TextUtils.equals("1",code)){
                        JSONObject jsonObject = new JSONObject(result0);
                        String path=jsonObject.getString("member_avatar");
                        SharePreferenceUtil.getInstance(SelfCentreActivity.this).saveToSP("path",path);
                        ToastUtils.showToast(SelfCentreActivity.this, "上传成功");
                    }else {
                        ToastUtils.showToast(SelfCentreActivity.this, result0);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(SelfCentreActivity.this, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int type, String strMsg) {
                // Load states 1 and 2 are ignored, while 3 and 4 both show the message passed with
                // the state.
                if (type == 1) {

                } else if (type == 2) {

                } else if (type == 4) {
                    com.galdetra.applib.util.ToastUtils.showToast(SelfCentreActivity.this, strMsg);
                } else if (type == 3) {
                    com.galdetra.applib.util.ToastUtils.showToast(SelfCentreActivity.this, strMsg);
                }
            }
        });
    }


    private String status;//0未认证，1认证中，2认证失败，3已认证

    /**
     * 判断是否有实名认证
     */
    private void getRealName() {
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", SharePreferenceUtil.getInstance(this).getString("uId"));
        // Uses GET, while the bank and avatar requests use POST; the member id read from "uId"
        // identifies the account.
        DyXUtilsUtil.getInstance(this).setLog(true).requestGet(ConstantUtil.host + "Bank/shiming", map, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result0, String code) {
                try {
                    if (TextUtils.equals("1",code)){
                        JSONObject jsonObject = new JSONObject(result0);
                        // A code "1" response whose statuss falls outside 0–3 is stored as-is but
                        // leaves the label unchanged. Any other code resets status to "0", so the
                        // bank row then shows the not-verified toast.
                        status = jsonObject.getString("statuss");
                        if (TextUtils.equals("0", status)) {
                            tvRealName.setText("未认证");
                        } else if (TextUtils.equals("1", status)) {
                            tvRealName.setText("认证中");
                        } else if (TextUtils.equals("2", status)) {
                            tvRealName.setText("认证失败");
                        } else if (TextUtils.equals("3", status)) {
                            tvRealName.setText("已认证");
                        }
                    }else {
                        tvRealName.setText("未认证");
                        status = "0";
                    }
                } catch (Exception e) {
                    // Parse errors are logged and toasted; status keeps its previous value, which
                    // is null on the very first call.
                    Log.i("sun", "个人信息异常==" + e);
                    ToastUtils.showToast(SelfCentreActivity.this, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int type, String strMsg) {
                if (type == 1) {

                } else if (type == 2) {

                } else if (type == 4) {
                    com.galdetra.applib.util.ToastUtils.showToast(SelfCentreActivity.this, strMsg);
                } else if (type == 3) {
                    com.galdetra.applib.util.ToastUtils.showToast(SelfCentreActivity.this, strMsg);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the label and status pick up a submission made
        // in the real-name screen.
        getRealName();
    }
    /**
     * 获取银行卡列表
     */
    private void initBanks() {
        Map<String, Object> mapp = new HashMap<>();
        mapp.put("member_id", SharePreferenceUtil.getInstance(this).getString("uId"));
        DyXUtilsUtil.getInstance(this).setLog(true).requestPost(ConstantUtil.host + "Bank/index", mapp, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result0, String code) {
                try {
                    if (TextUtils.equals("1",code)){
                        JSONObject jsonObject = new JSONObject(result0);
                        // getJSONArray throws when info is missing, and the empty catch below
                        // swallows that, leaving size and the label as they were.
                        JSONArray jsonArray = jsonObject.getJSONArray("info");
                        size = jsonArray.length();
                        if (size <= 0) {
                            tvBankBond.setText("未添加");
                        } else {
                            tvBankBond.setText("已添加");
                        }
                    }else {
                        // A non-"1" code is treated as having no cards, the same as an empty info
                        // array.
                        size = 0;
                        tvBankBond.setText("未添加");
                    }
                } catch (Exception e) { }
            }

            @Override
            public void onLoadState(int type, String strMsg) {
                // Same handling as the other requests: only states 3 and 4 surface strMsg as a
                // toast.
                if (type == 1) {

                } else if (type == 2) {

                } else if (type == 4) {
                    com.galdetra.applib.util.ToastUtils.showToast(SelfCentreActivity.this, strMsg);
                } else if (type == 3) {
                    com.galdetra.applib.util.ToastUtils.showToast(SelfCentreActivity.this, strMsg);
                }
            }
        });
    }
}
