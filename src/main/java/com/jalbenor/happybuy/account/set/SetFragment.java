/*
 * Runs a settings page with a title bar, a support phone row, opening hours and a version check.
 * Two POST requests fill it: one supplies the phone number and opening hours, and the other
 * supplies the latest version code, name, notes and download address. Tapping the version row
 * compares the server code with the installed one and shows a prebuilt dialog with either an
 * update panel or a no-update panel. Confirming the update starts a download whose progress is
 * kept in field i. Each progress callback queues message 88 on handler, which animates the
 * dialog's button until progress reaches 100 and then launches the system installer on the
 * downloaded file.
 */
package com.jalbenor.happybuy.account.set;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.DownloadUtil;
import com.galdetra.applib.util.ToastUtils;
import com.jalbenor.happybuy.view.ArrowDownloadButton;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The dialog's buttons are found by hand in initDialog rather than bound, so this class listens
 * for their clicks through onClick.
 */
public class SetFragment extends DyBasePager implements View.OnClickListener {


    /**
     * These fields are assigned by the generated binder and set back to null on unbind. They are
     * usable only between onCreateViewContent and onDestroyView.
     */
    @Bind(R.id.tv_about)
    TextView tvAbout;
    @Bind(R.id.tv_help_centre)
    TextView tvHelpCentre;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.tv_clear)
    TextView tvClear;
    @Bind(R.id.tv_kefu)
    TextView tvKefu;
    @Bind(R.id.tv_open_time)
    TextView tvOpenTime;
    @Bind(R.id.rl_kefu)
    RelativeLayout rlKefu;

    /**
     * The update dialog and its child views are created once in initDialog from the
     * dialog_download layout and reused on every tap.
     */
    private Dialog upDialog;
    private View dialogView;
    private TextView tvTt;
    private TextView tvClose;
    private LinearLayout llNo;
    private TextView tvOldVersion;
    private TextView tvNewVersion;
    private TextView tvNewInfo;
    private TextView tvNo;
    private LinearLayout llUpdate;
    private TextView tvOk;
    private ArrowDownloadButton adbButton;

    /**
     * newCode stays 0 until getUpDataInfo succeeds, so tapping the version row before then shows
     * the no-update panel whenever the installed versionCode is 0 or more.
     */
    private String newVersion;
    private int newCode;
    private String oldVersion;
    private int oldCode;
    private String downPath;
    private String info;
    /**
     * When the server sends "1" here, getUpDataInfo makes the dialog non-cancelable.
     */
    private String isQiang;
    public String shuzi;
    private String openTime;
    /**
     * Holds the latest download progress: the download callback writes it, handler reads it, and
     * closing the dialog resets it to 0.
     */
    private int i = 0;


    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title,true);//设置背景色
        titleText.setTxtTitleName("设置");//标题名称
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // Only the back icon reacts, and nothing happens when no pageClickListener is set.
                if (btv.getId() == R.id.title_bar_back)
                    if (pageClickListener != null) pageClickListener.operate(0, "设置");
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        // The dialog is built while the layout id is requested, so it is ready before the click
        // handlers and the version callback use upDialog.
        initDialog();
        return R.layout.fragment_set;
    }

    @Override
    protected void onCreateViewContent(View view) {
        // Binding has to come before any use of the bound fields below.
        ButterKnife.bind(this, view);
        // If the lookup throws, oldCode stays 0 and oldVersion stays null, so any positive server
        // code then counts as newer.
        try {
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
            oldCode = pkgInfo.versionCode;
            oldVersion = pkgInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void fromNetGetData() {
        // The two requests run independently, and the order of their callbacks is not fixed by
        // this code.
        initData();
        getUpDataInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Routes taps by view id. About and help report a label to pageClickListener, the version row
     * opens the dialog and the phone row opens the dialer.
     */
    @OnClick({R.id.tv_about, R.id.tv_help_centre, R.id.tv_version, R.id.tv_clear, R.id.rl_kefu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_about:
                if (pageClickListener != null) pageClickListener.operate(0, "跳关于");
                break;
            case R.id.tv_help_centre:
                if (pageClickListener != null) pageClickListener.operate(0, "跳帮助中心");
                break;
            case R.id.tv_version:
                // For example, a server code of 12 against an installed 11 shows the update panel
                // with both version names. Equal codes show the no-update panel.
                if (newCode > oldCode) {
                    llNo.setVisibility(View.GONE);
                    llUpdate.setVisibility(View.VISIBLE);
                    tvOldVersion.setText("当前版本：" + oldVersion);
                    tvNewVersion.setText("新版本：" + newVersion);
                    tvNewInfo.setText("更新信息：" + info);
                } else {
                    llUpdate.setVisibility(View.GONE);
                    llNo.setVisibility(View.VISIBLE);
                }
                upDialog.show();
                break;
            case R.id.rl_kefu:
                // The number comes from tvKefu's current text, which initData fills only after its
                // request succeeds.
                shuzi = tvKefu.getText().toString().trim();
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + shuzi);
                intent.setData(data);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles clicks on the dialog's own buttons, which initDialog wires to this fragment.
        switch (v.getId()) {
            case R.id.tv_close:
                // Resets the stored progress so the next download starts the button from 0.
                i = 0;
                upDialog.dismiss();
                break;
            case R.id.tv_no:
                i = 0;
                upDialog.dismiss();
                break;
            case R.id.tv_ok:
                // downPath is set only by getUpDataInfo's success callback.
                dowm(downPath);
                break;
        }
    }

    /**
     * Downloads url under the name "haipeigou" through DownloadUtil. Progress is not drawn from
     * the callback directly: it is stored in i and read 300 ms later when handler processes
     * message 88, so the button shows whatever value i holds at that moment.
     */
    private void dowm(String url) {
        Log.i("sun", "url==" + url);
        DownloadUtil.get().download(url, "haipeigou", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                ToastUtils.showToast(mContext, "下载完成");
            }

            @Override
            public void onDownloading(int progress) {
                i = progress;
                handler.sendEmptyMessageDelayed(88, 300);
            }

            @Override
            public void onDownloadFailed() {
                ToastUtils.showToast(mContext, "下载失败");
            }
        });
    }

    private void initDialog() {
        // Inflating with no parent is needed because the view is later given to the Dialog as its
        // content.
        dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_download, null);
        tvTt = (TextView) dialogView.findViewById(R.id.tv_tt);
        tvClose = (TextView) dialogView.findViewById(R.id.tv_close);
        llNo = (LinearLayout) dialogView.findViewById(R.id.ll_no);
        tvOldVersion = (TextView) dialogView.findViewById(R.id.tv_old_version);
        tvNewVersion = (TextView) dialogView.findViewById(R.id.tv_new_version);
        tvNewInfo = (TextView) dialogView.findViewById(R.id.tv_new_info);
        tvNo = (TextView) dialogView.findViewById(R.id.tv_no);
        llUpdate = (LinearLayout) dialogView.findViewById(R.id.ll_update);
        tvOk = (TextView) dialogView.findViewById(R.id.tv_ok);
        adbButton = (ArrowDownloadButton) dialogView.findViewById(R.id.adb_button);

        tvClose.setOnClickListener(this);
        tvNo.setOnClickListener(this);
        tvOk.setOnClickListener(this);

        upDialog = new Dialog(mContext, R.style.setpicture_dailog_style);
        upDialog.setContentView(dialogView);
        // Tapping outside does not close the dialog. The back key still can, unless getUpDataInfo
        // disabled cancelling.
        upDialog.setCanceledOnTouchOutside(false);
        Window window = upDialog.getWindow();
        window.setWindowAnimations(R.style.BottomDialog_Animation);
    }

    /**
     * On message 88, progress below 100 is drawn on the button. At 100 or more, progress is
     * clamped, the queue is cleared, the button is reset, the dialog is closed and the installer
     * is launched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 88:
                    if (i >= 100) {
                        i = 100;
                        // Dropping every pending message stops the queued 88 messages from earlier
                        // progress callbacks from repeating this branch.
                        handler.removeCallbacksAndMessages(null);
                        adbButton.reset();
                        upDialog.dismiss();
                        update(getActivity(), "haipeigou");
                    } else {
                        adbButton.startAnimating();
                        adbButton.setProgress(i);
                    }
                    break;
            }
        }
    };


    /**
     * Posts the member_id saved under "uId" to Setting/setInfo. When rtnMsg is "1", the result is
     * parsed as JSON for tel and open_time; otherwise the result text itself is shown as a toast.
     */
    private void initData() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Setting/setInfo", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        openTime = object.getString("open_time");
                        tvKefu.setText(object.getString("tel"));
                        tvOpenTime.setText(openTime);
                    } else {
                        com.galdetra.applib.util.ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    com.galdetra.applib.util.ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // The loading view is hidden first, shown again only for state 1, and states 3 and
                // 4 show strError.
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
     * Posts with no parameters to the edition endpoint and reads the nested "content" object. The
     * version code, name, download address and remark are kept for the version dialog.
     */
    private void getUpDataInfo() {
        Map<String, Object> params = new HashMap<>();
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.base + "/index.php?m=Api&c=User&a=edition", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        JSONObject o = object.getJSONObject("content");
                        newCode = o.getInt("versioncode");
                        Log.d("feng", "onSuccess: "+newCode);
                        newVersion = o.getString("versionname");
                        downPath = o.getString("downdress");
                        info = o.getString("remark");
                        isQiang = o.getString("type");
                        // With type "1", the back key can no longer dismiss the dialog, leaving
                        // only tv_close, tv_no or a finished download to close it.
                        if (TextUtils.equals(isQiang, "1")) {
                            upDialog.setCancelable(false);
                        }
                    } else {
                        com.galdetra.applib.util.ToastUtils.showToast(mContext, result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "更新异常==" + e);
                    com.galdetra.applib.util.ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // Unlike initData, state 1 does not show the loading view again here.
                showViewLoading(false);
                if (state == 1) {
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    /**
     * Starts the system installer on DownloadUtil.file. ctx is used both to build the FileProvider
     * URI and to start the activity.
     */
    public void update(Context ctx, String name) {
        Log.i("sun", "安装==1");
        File apkFile = DownloadUtil.file;
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(ctx, "com.jalbenor.haipeibuy.fileprovider", apkFile);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        Log.i("sun", "安装==2==路径==" + apkFile.getPath());
        //建立一个隐式的Intent用来打开系统的安装Activity
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Log.i("sun", "安装==4");
        //在新的Activity栈中打开
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Log.i("sun", "安装==5");
        //FLAG_GRANT_READ_URI_PERMISSION意思是临时授予读取URI权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Log.i("sun", "安装==6==uri==" + uri);
        //给intent设置数据和类型
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        Log.i("sun", "安装==7");
        ctx.startActivity(intent);
        Log.i("sun", "安装==8");

    }

}
