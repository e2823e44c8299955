/*
 * Screen where the user picks a payment-proof image, enters an amount and a description, and
 * submits them. Tapping the image opens a dialog that starts either the camera or the gallery
 * through PhoneCameraUtil. onActivityResult turns that result into a file path, previews it in
 * ivAdd and uploads it with postPic. The server's reply to the upload is stored in pathPic, and
 * postPingZheng later sends pathPic with the typed amount and description. Submitting only goes
 * ahead once pathPic, the amount and the description are all non-empty.
 */
package com.jalbenor.happybuy.account.becomebusinessman;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.OnDyClickListener;
import com.galdetra.applib.util.PhoneCameraUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.widget.WinCameraDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayZhengShuActivity extends Activity implements View.OnClickListener {


    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.ll_tongguo)
    LinearLayout llTongguo;
    @Bind(R.id.view_head)
    View viewHead;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_other)
    TextView tvOther;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.et_money)
    EditText etMoney;
    @Bind(R.id.et_info)
    EditText etInfo;
    @Bind(R.id.tv_button)
    TextView tvButton;
    /**
     * Holds the value the server returned for the image upload (its 'message' field), not the
     * local file path. It is null before any upload and while one is in flight.
     */
    private String pathPic;
    // 相机选择的窗口
    private WinCameraDialog alertPic;
    /**
     * Created lazily in both winSelectPic and onActivityResult, so a result that arrives while it
     * is still null still finds a helper.
     */
    private PhoneCameraUtil cameraUtil;
    /**
     * Copied from the two EditTexts on each submit tap and read by postPingZheng.
     */
    private String money,info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_zheng_shu);
        ButterKnife.bind(this);
        tvTitle.setText("上传支付凭证");
    }

    @OnClick({R.id.tv_back, R.id.tv_button, R.id.iv_add})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_button:
                // Inputs are read fresh on every tap. The checks run in order, so only the first
                // missing item is reported; with no image and no amount, only the image prompt
                // shows.
                money=etMoney.getText().toString();
                info=etInfo.getText().toString();
                // pathPic is only filled by the upload reply. Tapping submit before that reply
                // arrives shows the image prompt even though a preview is visible.
                if (TextUtils.isEmpty(pathPic)) {
                    ToastUtils.showToast(this, "请确认是否上传支付凭证");
                } else if (TextUtils.isEmpty(money)) {
                    ToastUtils.showToast(this, "请输入支付金额");
                } else if (TextUtils.isEmpty(info)) {
                    ToastUtils.showToast(this, "请输入支付凭证说明");
                } else {
                    postPingZheng();
                }
                break;
            case R.id.iv_add:
                winSelectPic();
                break;
        }
    }


    /**
     * 拍照或相册
     */
    private void winSelectPic() {
        // The util and the dialog are each built once and reused, so the listener below is
        // attached only on the first call.
        if (cameraUtil == null) {
            cameraUtil = new PhoneCameraUtil(this, this);
        }
        if (alertPic == null) {
            alertPic = new WinCameraDialog(this);
            alertPic.setOnOperateListener(new OnDyClickListener() {
                @Override
                public void onClick(View v, int operate) {
                    // Operate 1 goes through the camera-permission request and 2 starts picture
                    // selection; any other value is ignored.
                    if (operate == 1) {//拍照
                        cameraUtil.getImageCameraPermission();
                    } else if (operate == 2) {//相册
                        cameraUtil.getImagePicture();
                    }
                }
            });
        }
        alertPic.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (cameraUtil == null) {
            cameraUtil = new PhoneCameraUtil(this, this);
        }

        //相机
        if (resultCode == RESULT_OK && requestCode == 1) {
            try {
                if (data != null && data.getData() != null) {
                    PhoneCameraUtil.imageCaptureUri = data.getData();

                }
                Log.i("sun", "结果==" + PhoneCameraUtil.imageCaptureUri);
                if (PhoneCameraUtil.imageCaptureUri != null) {
                    String selectedImagePath;

                    // On API 24 and above, every 'download' in the URI path is replaced with the
                    // external storage root. For example, '/download/a.jpg' with root
                    // '/storage/emulated/0' becomes '/storage/emulated/0/a.jpg'. Below 24 the path
                    // is used unchanged.
                    if (Build.VERSION.SDK_INT >= 24) {
                        String ss = Environment.getExternalStorageDirectory().getPath();
                        selectedImagePath = PhoneCameraUtil.imageCaptureUri.getPath().replace("download", ss);
                    } else {
                        selectedImagePath = PhoneCameraUtil.imageCaptureUri.getPath();
                    }
                    Log.i("sun", "结果==" + selectedImagePath);
                    if (!TextUtils.isEmpty(PhoneCameraUtil.imageCaptureUri.getPath())) {
                        // The bitmap from getDeal only decides between preview-and-upload and the
                        // error toast. Glide loads the preview from the path itself.
                        Bitmap photo = cameraUtil.getDeal(selectedImagePath);
                        // Clearing the static URI means a later result with no intent data takes
                        // the path-failure branch instead of reusing this image.
                        PhoneCameraUtil.imageCaptureUri = null;
                        if (photo != null) {
                            Glide.with(this).load(selectedImagePath).into(ivAdd);
                            Log.e("imgUrl", "url=img=" + selectedImagePath);
                            File f = new File(selectedImagePath);
                            // The upload starts right after the preview is set. pathPic is cleared
                            // when it starts and set again when the server replies.
                            postPic(f);

                        } else {
                            com.galdetra.applib.util.ToastUtils.showToast(this, "图片路径错误");
                        }
                    } else {
                        com.galdetra.applib.util.ToastUtils.showToast(this, "图片路径获取失败");
                    }
                } else {
                    com.galdetra.applib.util.ToastUtils.showToast(this, "路径获取失败");
                }
            } catch (Exception e) {
                Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == 3) {
            if (data != null) {
                try {
                    PhoneCameraUtil.imageCaptureUri = data.getData();
                    String selectedImagePath = cameraUtil.getPath(PhoneCameraUtil.imageCaptureUri);//获取图片的绝对路径
                    if (!TextUtils.isEmpty(selectedImagePath)) {
                        File f = new File(selectedImagePath);
                        PhoneCameraUtil.imageCaptureUri = null;
                        Glide.with(this).load(selectedImagePath).into(ivAdd);
                        Log.e("imgUrl", "url=img=" + selectedImagePath);
                        postPic(f);
                    } else {
                        com.galdetra.applib.util.ToastUtils.showToast(this, "图片路径获取失败");
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uploads the file under 'image' with the stored user id. pathPic is nulled first, so an
     * upload that fails or is still pending leaves nothing to submit.
     */
    private void postPic(File path) {
        pathPic = null;
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(this).getString("uId"));
        params.put("image", path);
        DyXUtilsUtil.getInstance(this).setLog(true).requestPost(ConstantUtil.host + "Index/more_pic", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    // An rtnMsg of '1' counts as success and result is parsed as JSON. Any other
                    // rtnMsg shows the raw result as a toast and leaves pathPic null.
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject bObj = new JSONObject(result);
                        pathPic = bObj.getString("message");
                        Log.i("sun", "多图片上传==" + result);
                    } else {
                        ToastUtils.showToast(PayZhengShuActivity.this, result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(PayZhengShuActivity.this, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int action, String strError) {
                // Only load states 3 and 4 are reported, with strError as the toast; other states
                // are ignored.
                if (action == 4 || action == 3) {
                    com.galdetra.applib.util.ToastUtils.showToast(PayZhengShuActivity.this, strError);
                }
            }
        });
    }

    /**
     * 上传支付凭证
     */
    private void postPingZheng() {
        // Sends pathPic, the description and the amount as strings exactly as typed; the amount is
        // not parsed or checked here.
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(this).getString("uId"));
        params.put("paying_money_certificate", pathPic);
        params.put("paying_money_certificate_explain",info);
        params.put("paying_amount",money);
        DyXUtilsUtil.getInstance(this).setLog(true).requestPost(ConstantUtil.host + "Shop/step3", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    // On success the server's message is shown and the activity finishes. On any
                    // other rtnMsg the screen stays open so the user can submit again.
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject bObj = new JSONObject(result);
                        ToastUtils.showToast(PayZhengShuActivity.this, bObj.getString("message"));
                        finish();
                    } else {
                        ToastUtils.showToast(PayZhengShuActivity.this, result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(PayZhengShuActivity.this, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int action, String strError) {
                if (action == 4 || action == 3) {
                    com.galdetra.applib.util.ToastUtils.showToast(PayZhengShuActivity.this, strError);
                }
            }
        });
    }
}
