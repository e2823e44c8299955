/*
 * Hosts the app's bottom-tab screen: a locked ViewPager whose pages are added only when their tabs
 * are first opened, behind a login check and a verification status fetched from the server.
 * onCreate starts a repeating account-state check, registers two receivers and fetches version
 * info, showing an update dialog when the server's version code is higher. Tapping update
 * downloads the package and feeds progress through the handler, and the package is installed only
 * after its signer is checked. The "exitApp" local broadcast and logOut let other code switch
 * pages, finish this activity or force a return to login. Fields such as realname, merchantMode
 * and progress are written by network or download callbacks and read by click handlers.
 */
package com.jalbenor.happybuy;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbenor.happybuy.jinfu.JinFuMainFragment;
import com.jalbenor.happybuy.login.UserBean;
import com.jalbenor.happybuy.login.UserEnterActivity;
import com.jalbenor.happybuy.main.MainFragment;
import com.jalbenor.happybuy.main.MerchantFragment;
import com.jalbenor.happybuy.main.MineFragment;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.jalbenor.happybuy.util.DownloadUtil;
import com.jalbenor.happybuy.util.GetAccountInfo;
import com.jalbenor.happybuy.util.HintsInfosUtil;
import com.jalbenor.happybuy.util.ResetTabUtil;
import com.galdetra.applib.util.ToastUtils;
import com.jalbenor.happybuy.view.ArrowDownloadButton;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.view.TextIconPointView;
import com.galdetra.applib.view.ViewPageLock;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.bugly.beta.Beta;

import dy.android.base.DyBaseActivity;
import dy.android.base.DyPagerClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends DyBaseActivity implements View.OnClickListener {
    private ViewPageLock mViewPager;
    private TextIconPointView mTab0, mTab1, mTab2, mTab3;
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> listPager;
    private List<String> listPName;
    private MainFragment pageMain;
    private MerchantFragment pageMerchant;
    private MineFragment pageMine;
    private String TAG = "";
    private String dataUid;
    private int flag;
    private TextView tvNo, tvOk, tvTt, tvClose, tvOldVersion, tvNewVersion, tvNewInfo;
    private LinearLayout llNo, llUpdate;
    /**
     * oldCode comes from this app's PackageInfo in onCreate and newCode from the server; the
     * update dialog appears only when newCode is larger.
     */
    private int oldCode, newCode;
    private String oldVersion, newVersion, downPath, info, isQiang;
    private ArrowDownloadButton adbButton;
    private View dialogView;
    private Dialog upDialog;
    /**
     * Last download percentage, written by the download listener and read on the UI thread when
     * message 88 arrives.
     */
    private int progress = 0;
    /**
     * Verification status from getRealName. "1" and "2" block the money and merchant tabs with a
     * toast and "3" opens them. Anything else gives the go-to-Mine hint: null before the reply
     * arrives, or "0" when the reply fails.
     */
    private String realname;
    /**
     * Set to 2 when the merchant tab is opened by a logged-in user and reset to 1 by a "shuaxin"
     * broadcast; while it is 2, tapping the money or mine tab constructs a GetAccountInfo.
     */
    private int merchantMode = 1;
    /**
     * 1 lets the dialog's tv_no button dismiss the update dialog; 2, set when the server marks the
     * update with type "1", leaves the dialog open on that button.
     */
    private int updateMode = 1;
    private int userState = 1;
    private BroadcastReceiver broadcastReceiver, myBroad;
    private JinFuMainFragment jinFuMainFragment;
    /**
     * Bound to the thread that creates the activity, so progress reported from the download thread
     * is applied to the button here; message 88 is the only one acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 88:
                    // At 100 or more the value is clamped, the button reset and the dialog closed
                    // before installing the saved file; progress 100 installs, while 57 just
                    // advances the arrow animation to 57.
                    if (progress >= 100) {
                        progress = 100;
                        adbButton.reset();
                        upDialog.dismiss();
                        update(MainActivity.this, "haipeigou");
                    } else {
                        adbButton.startAnimating();
                        adbButton.setProgress(progress);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The first check runs on this new thread; postDelayed then queues the same runnable on
        // handler, so each repeat runs on handler's thread every 120000 ms (2*60*1000) until
        // onDestroy clears the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkUserState();
                handler.postDelayed(this, 2*60*1000);
            }
        }).start();


        whereId = 1;
        register();

        try {
            // If this lookup throws, oldCode stays 0, so any positive version code from the server
            // counts as newer.
            PackageInfo p = getPackageManager().getPackageInfo(getPackageName(), 0);
            oldCode = p.versionCode;
            oldVersion = p.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestPermission();
        // The dialog must exist before getUpDataInfo, whose response writes into its views and
        // calls show(); it inflates its own layout, so it does not need setContentView first.
        initDialog();
        getUpDataInfo();
        Beta.checkUpgrade(false, true);
        setContentView(R.layout.activity_main);
        mViewPager = (ViewPageLock) findViewById(R.id.view_pager);
        // The tab views come from activity_main, so this must follow setContentView; it also
        // highlights the index tab as the starting state.
        initTabIndicator();
        if (listPager == null) {
            listPager = new ArrayList<>();
            listPName = new ArrayList<>();
        }
        // The home page is entry 0, named "index"; other pages are appended later by
        // dyPagesAddChild in the order they are first opened.
        listPager.add(getFmPageMain());
        listPName.add("index");
        // The adapter reads the shared listPager directly, so appending to that list and calling
        // notifyDataSetChanged is how new pages appear.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return listPager.size();
            }

            @Override
            public Fragment getItem(int position) {
                return listPager.get(position);
            }
        };
        mViewPager.setAdapter(mAdapter);
        // 防止滑动
        mViewPager.setLocked(true);
        mViewPager.setOffscreenPageLimit(4);
        // Positions are mapped to fixed names here (1 money, 2 merchant, 3 mine, otherwise index)
        // only to choose the tab highlight.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                String name = "index";
                if (position == 1) {
                    name = "money";
                } else if (position == 2) {
                    name = "merchant";
                } else if (position == 3) {
                    name = "mine";
                }
                resetOtherTabs(position, name);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Registered after the adapter is set because its handler calls dyPagesAddChild and
        // setCurrentItem, which need mAdapter and mViewPager in place.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (TextUtils.equals(intent.getAction(), "exitApp")) {
                    int goWhere = intent.getIntExtra("goWhere", 0);
                    // goWhere 1001 reopens and highlights the home page, 2 only moves the pager to
                    // entry 0, and 1 finishes the activity; other values, including the default 0,
                    // do nothing. logOut sends 2.
                    if (goWhere == 1001) {
                        // 跳转到首页
                        dyPagesAddChild(getFmPageMain(), "index");
                    } else if (goWhere == 2) {
                        mViewPager.setCurrentItem(0, false);
                    } else if (goWhere == 1) {
                        finish();
                    }
                }
            }
        };
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("exitApp"));
    }

    /**
     * Uses the global registerReceiver, unlike the "exitApp" receiver, so onDestroy must remove it
     * with unregisterReceiver.
     */
    private void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("shuaxin");
        myBroad = new MyBroad();
        registerReceiver(myBroad, filter);
    }

    public class MyBroad extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "shuaxin")) {
                merchantMode = 1;
            }
        }
    }

    /**
     * Builds the update dialog once and routes tv_close, tv_no and tv_ok to onClick; touches
     * outside the dialog never close it.
     */
    private void initDialog() {
        dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_download, null);
        tvTt = dialogView.findViewById(R.id.tv_tt);
        tvClose = dialogView.findViewById(R.id.tv_close);
        llNo = dialogView.findViewById(R.id.ll_no);
        tvOldVersion = dialogView.findViewById(R.id.tv_old_version);
        tvNewVersion = dialogView.findViewById(R.id.tv_new_version);
        tvNewInfo = dialogView.findViewById(R.id.tv_new_info);
        tvNo = dialogView.findViewById(R.id.tv_no);
        llUpdate = dialogView.findViewById(R.id.ll_update);
        tvOk = dialogView.findViewById(R.id.tv_ok);
        adbButton = dialogView.findViewById(R.id.adb_button);
        tvClose.setOnClickListener(this);
        tvNo.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        upDialog = new Dialog(mContext, R.style.setpicture_dailog_style);
        upDialog.setContentView(dialogView);
        upDialog.setCanceledOnTouchOutside(false);
        upDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so a login made on another screen is picked up; an empty uId or
        // the literal string "null" skips both requests.
        dataUid = SharePreferenceUtil.getInstance(mContext).getString("uId");
        Log.i("sun", "用户ID==" + dataUid);
        if (!TextUtils.isEmpty(dataUid) && !TextUtils.equals("null", dataUid)) {
            getRealName();
            getStatus(dataUid);
        }
    }

    private void initDataAccountState() {
        if (HapApplication.userBean != null) {
            final String dataUid = "";
            if (!TextUtils.isEmpty(dataUid)) {
                Map<String, Object> params = new HashMap<>();
                params.put("uid", dataUid);
                DyXUtilsUtil.getInstance(mContext).setLog(true).requestGet(ConstantUtil.host, params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject obj = new JSONObject(result);
                                if (HapApplication.userBean == null) {
                                    HapApplication.userBean = new UserBean();
                                }
                                String headImg = obj.optString("get_avatar");

                                String filePath = HapApplication.getInstance().getCacheDir() + "";

                                SharePreferenceUtil.getInstance(mContext).saveToSP("uIntegral", obj.optString("integral"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadState(int state, String strError) {

                    }
                });
            }
        }
    }

    /**
     * Fragment + viewPager动态添加Fragment页面
     */
    protected void dyPagesAddChild(Fragment pager, String name) {
        // Adds the page only if no entry has the same name and then shows it; a repeated name just
        // switches to the existing entry.
        if (listPager == null) {
            listPager = new ArrayList<>();
            listPName = new ArrayList<>();
        }
        int position = -1;
        // With no break the last match wins; since a name is only added when absent, there is at
        // most one match.
        for (int i = 0; i < listPName.size(); i++) {
            if (TextUtils.equals(name, listPName.get(i))) {
                position = i;
            }
        }
        if (position == -1) {
            listPager.add(pager);
            listPName.add(name);
            mAdapter.notifyDataSetChanged();
            // Raising the offscreen limit to the page count keeps every added fragment alive, so
            // switching tabs does not recreate them.
            mViewPager.setOffscreenPageLimit(listPager.size());
            // The new page is the last entry: with ["index"] present, adding "money" gives size 2
            // and position 1.
            position = listPName.size();
            if (position > 0) {
                position = position - 1;
            }
            mViewPager.setCurrentItem(position, false);
        } else {
            mViewPager.setCurrentItem(position, false);
        }
        // The highlight is chosen by name, not position, so it matches whatever slot the page
        // landed in.
        resetOtherTabs(position, name);
    }

    @Override
    public void onBackPressed() {
        // Back is handed to HintsInfosUtil.exitApp instead of the default finish.
        HintsInfosUtil.exitApp(this);
    }

    private void initTabIndicator() {
        mTab0 = (TextIconPointView) findViewById(R.id.tab_indicator0);
        mTab1 = (TextIconPointView) findViewById(R.id.tab_indicator1);
        mTab2 = (TextIconPointView) findViewById(R.id.tab_indicator2);
        mTab3 = (TextIconPointView) findViewById(R.id.tab_indicator3);
        mTab0.setOnClickListener(this);
        mTab1.setOnClickListener(this);
        mTab2.setOnClickListener(this);
        mTab3.setOnClickListener(this);
        resetOtherTabs(0, "index");
    }

    /**
     * Returns one cached home page so every caller adds the same instance and dyPagesAddChild
     * finds it by name; its click listener ignores every instruction.
     */
    public MainFragment getFmPageMain() {
        if (pageMain == null) {
            pageMain = new MainFragment();
            pageMain.setPageClickListener(new DyPagerClickListener() {
                @Override
                public void operate(int instruct, String str0) {
                }
            });
        }
        return pageMain;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_indicator0:
                dyPagesAddChild(getFmPageMain(), "index");
                resetOtherTabs(0, "index");
                break;
            // The money tab needs a stored uId and realname "3"; with realname "1" it toasts the
            // under-review message and returns before the pager changes.
            case R.id.tab_indicator1:
                Log.i("sun", "状态==" + realname);
                flag = 1;
                if (merchantMode == 2) {
                    new GetAccountInfo(mContext, "shuaxin", "bb");
                }
                try {
                    if (CheckLogin()) {
                        if (merchantMode == 2) {
                            new GetAccountInfo(mContext, "shuaxin", "bb");
                        }
                        // The fragment is created before the status checks, so it is kept for
                        // later taps even when this tap is blocked.
                        if (jinFuMainFragment == null) {
                            jinFuMainFragment = new JinFuMainFragment();
                        }
                        if (TextUtils.equals("1", realname)) {
                            ToastUtils.showToast(MainActivity.this, "资料认证审核中");
                            return;
                        }
                        if (TextUtils.equals("2", realname)) {
                            ToastUtils.showToast(MainActivity.this, "资料认证审核未通过");
                            return;
                        }
                        if (TextUtils.equals("3", realname)) {
                            dyPagesAddChild(jinFuMainFragment, "money");
                            resetOtherTabs(1, "money");
                        } else {
                            ToastUtils.showToast(MainActivity.this, "请到“我的”界面进行“资料认证”");
                        }

                    } else {
                        jumpLoginPage();
                    }
                } catch (
                        Exception e)

                {
                    e.printStackTrace();
                }
                break;
            case R.id.tab_indicator2:
                flag = 2;
                Log.i("sun", "状态==" + realname);
                try {
                    if (CheckLogin()) {
                        // merchantMode becomes 2 as soon as the user is logged in, even if the
                        // page is then blocked by the status checks.
                        merchantMode = 2;
                        if (pageMerchant == null) {
                            pageMerchant = new MerchantFragment();
                        }
                        if (TextUtils.equals("1", realname)) {
                            ToastUtils.showToast(MainActivity.this, "资料认证审核中");
                            return;
                        }
                        if (TextUtils.equals("2", realname)) {
                            ToastUtils.showToast(MainActivity.this, "资料认证审核未通过");
                            return;
                        }
                        if (TextUtils.equals("3", realname)) {
                            dyPagesAddChild(pageMerchant, "merchant");
                            resetOtherTabs(2, "merchant");
                        } else {
                            ToastUtils.showToast(MainActivity.this, "请到“我的”界面进行“资料认证”");
                        }
                    } else {
                        jumpLoginPage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.tab_indicator3:
                try {
                    if (CheckLogin()) {
                        if (merchantMode == 2) {
                            new GetAccountInfo(mContext, "shuaxin", "bb");
                        }
                        if (pageMine == null) {
                            pageMine = new MineFragment();
                        }
                        dyPagesAddChild(pageMine, "mine");
                        resetOtherTabs(3, "mine");
                    } else {
                        // Unlike the other tabs, the login page is opened for a result with
                        // request 2133, and onActivityResult opens the mine page when it returns
                        // 1021.
                        Intent intent = new Intent();
                        intent.setClass(mContext, UserEnterActivity.class);
                        intent.putExtra("page", "login");
                        startActivityForResult(intent, 2133);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    e.printStackTrace();
                }
                break;
            // Closing resets the progress value and hides the dialog whatever updateMode is.
            case R.id.tv_close:
                progress = 0;

                upDialog.dismiss();
                break;
            case R.id.tv_no:
                // Only an optional update may be dismissed here; with updateMode 2 this button
                // does nothing.
                if (updateMode == 1) {
                    progress = 0;

                    upDialog.dismiss();
                }

                break;
            case R.id.tv_ok:
                // downPath is set only by a successful version response; the download then drives
                // the button through message 88 and starts the install at 100.
                dowm(downPath);
                Log.d("feng", "onClick: " + downPath);
                break;
            default:
                break;
        }
    }

    private void dowm(String url) {
        Log.i("sun", "url==" + url);
        // Success and failure switch to the UI thread only to show a toast; progress goes through
        // handler instead, and reaching 100 there triggers update.
        DownloadUtil.get().download(url, "haipeigou", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "下载完成");
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {
                // Stored in the field before sending, because message 88 carries no data and the
                // handler reads the field.
                MainActivity.this.progress = progress;
                handler.sendEmptyMessage(88);
            }

            @Override
            public void onDownloadFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "下载失败");
                    }
                });
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        Log.i("sun", "保存");

        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers are removed and handler is cleared, which also stops the repeating
        // user-state check and any pending progress messages; the shared userBean is cleared last.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(broadcastReceiver);
        unregisterReceiver(myBroad);
        handler.removeCallbacksAndMessages(null);
        Log.i("sun", "应用关闭");
        mViewPager.removeAllViews();
        HapApplication.userBean = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2133 is the request code used when the mine tab launches login, and 1021 is the result
        // that opens the mine page.
        if (requestCode == 2133 && resultCode == 1021) {
            if (pageMine == null)
                pageMine = new MineFragment();
            dyPagesAddChild(pageMine, "mine");
            resetOtherTabs(3, "mine");
        } else if (resultCode == RESULT_OK) {
        }
    }

    /**
     * Only name picks the tab style ResetTabUtil applies; an unknown name leaves the tabs as they
     * are.
     */
    private void resetOtherTabs(int pi, String name) {

        if (TextUtils.equals("index", name)) {
            ResetTabUtil.isIndex(mTab0, mTab1, mTab2, mTab3);
        } else if (TextUtils.equals("mine", name)) {
            ResetTabUtil.isMine(mTab0, mTab1, mTab2, mTab3);
        } else if (TextUtils.equals("merchant", name)) {
            ResetTabUtil.isMer(mTab0, mTab1, mTab2, mTab3);
        } else if (TextUtils.equals("money", name)) {
            ResetTabUtil.isMoney(mTab0, mTab1, mTab2, mTab3);
        }

    }

    private int REQUEST_CODE = 1;
    /**
     * This field hides the inherited RESULT_OK constant, so onActivityResult compares against 161.
     */
    private int RESULT_OK = 161;

    /**
     * Asks for storage, camera and contacts permissions at once; the observable is subscribed with
     * no observer, so grants and denials are not acted on here.
     */
    private void requestPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS).subscribe();
    }


    /**
     * Queries Bank/shiming for the stored uId and updates realname, which the money and merchant
     * tabs read on each tap; the reply may arrive after the user has already tapped.
     */
    private void getRealName() {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(this).getString("uId"));
        DyXUtilsUtil.getInstance(this).setLog(true).requestGet(ConstantUtil.host + "Bank/shiming", params, new DyXUtilsListener() {

            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        realname = object.getString("statuss");
                    } else {
                        // Any reply whose rtnMsg is not "1" sets "0", which matches no status and
                        // so gives the go-to-Mine hint.
                        realname = "0";
                    }
                } catch (Exception e) {
                    // On a parse error realname keeps its previous value and only a network-fault
                    // toast is shown.
                    Log.i("sun", "个人信息异常==" + e);
                    com.galdetra.applib.util.ToastUtils.showToast(MainActivity.this, "网络故障");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // States 3 and 4 toast the error text and states 1 and 2 are ignored; the other
                // requests in this class handle load states the same way.
                switch (state) {
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                    case 4:
                        ToastUtils.showToast(MainActivity.this, strError);
                        break;
                }
            }
        });
    }

    /**
     * Posts to the edition endpoint with no parameters and fills the version fields; it writes to
     * the dialog's views, so it must run after initDialog.
     */
    private void getUpDataInfo() {
        Map<String, Object> params = new HashMap<>();
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.base + "/index.php?m=Api&c=User&a=edition", params, new DyXUtilsListener() {

            @Override
            public void onSuccess(final String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        JSONObject object1 = object.getJSONObject("content");
                        newCode = object1.getInt("versioncode");
                        newVersion = object1.getString("versionname");
                        downPath = object1.getString("downdress");
                        info = object1.getString("remark");
                        isQiang = object1.getString("type");
                        // Server type "1" marks a forced update: back cannot cancel the dialog,
                        // and updateMode 2 stops tv_no from closing it.
                        if (TextUtils.equals(isQiang, "1")) {
                            upDialog.setCancelable(false);
                            updateMode = 2;
                        } else {
                            updateMode = 1;
                        }

                        // Shown only when the server's code is higher: installed 5 against server
                        // 6 shows the dialog, while 5 against 5 does nothing.
                        if (newCode > oldCode) {
                            llNo.setVisibility(View.GONE);
                            llUpdate.setVisibility(View.VISIBLE);
                            tvOldVersion.setText("当前版本：" + oldVersion);
                            tvNewVersion.setText("新版本：" + newVersion);
                            tvNewInfo.setText("更新信息：" + info);
                            upDialog.show();
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                com.galdetra.applib.util.ToastUtils.showToast(mContext, result);
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.i("sun", "更新异常==" + e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            com.galdetra.applib.util.ToastUtils.showToast(mContext, "网络故障101");
                        }
                    });
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                switch (state) {
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                    case 4:
                        ToastUtils.showToast(mContext, strError);
                        break;
                }
            }
        });
    }

    /**
     * 安装apk
     */
    public void update(Context ctx, String name) {

        Log.i("sun", "安装==1");
        // Reads the file last written by DownloadUtil; nothing is launched unless its signer
        // matches this app.
        File file = DownloadUtil.file;
        if (!isSameSigner(ctx, file)) {
            ToastUtils.showToast(ctx, "下载失败");
            return;
        }
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(ctx, "com.jalbenor.haipeibuy.fileprovider", file);
        } else {
            apkUri = Uri.fromFile(file);
        }

        Log.i("sun", "安装==2==路径==" + file.getPath());

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Log.i("sun", "安装==4");
        // NEW_TASK lets the installer start from any Context, and the read grant lets it open the
        // content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Log.i("sun", "安装==5");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Log.i("sun", "安装==6==uri==" + apkUri);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        Log.i("sun", "安装==7");
        ctx.startActivity(intent);
        Log.i("sun", "安装==8");

    }

    /**
     * Returns true only when the archive parses, both sides have signatures, the package names
     * match and the signature sets are equal; a missing file or any exception gives false.
     */
    private boolean isSameSigner(Context ctx, File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            if (!TextUtils.equals(archive.packageName, installed.packageName)) {
                return false;
            }
            // Sets make the comparison ignore order and duplicates, and Signature.equals compares
            // the raw signature bytes.
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Stores the "step" value from Shop/shenhe in HapApplication.userStatus; a reply whose rtnMsg
     * is not "1" shows the raw result as a toast.
     */
    private void getStatus(String useId) {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", useId);
        DyXUtilsUtil.getInstance(this).setLog(true).requestPost(ConstantUtil.host + "Shop/shenhe", params, new DyXUtilsListener() {

            @Override
            public void onSuccess(String result, String rtnMsg) {
                try {
                    if (TextUtils.equals("1", rtnMsg)) {
                        JSONObject object = new JSONObject(result);
                        HapApplication.userStatus = object.getString("step");
                    } else {
                        ToastUtils.showToast(MainActivity.this, result);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(MainActivity.this, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                switch (state) {
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                    case 4:
                        ToastUtils.showToast(MainActivity.this, strError);
                        break;
                }
            }
        });
    }

    /**
     * Runs first on a background thread and then every two minutes, building a new DyXUtilsUtil
     * each time with logging off.
     */
    public void checkUserState() {
        dataUid = SharePreferenceUtil.getInstance(mContext).getString("uId");
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", dataUid);
        new DyXUtilsUtil(mContext).setLog(false).requestPost(
                ConstantUtil.host + "Index/member_info", params,
                new DyXUtilsListener() {

                    @Override
                    public void onSuccess(String result, String rtnMsg) {
                        try {
                            // Unlike the other requests, rtnMsg is not checked here; any
                            // member_state other than 1 logs the user out, and a parse error is
                            // ignored, leaving userState unchanged.
                            JSONObject object = new JSONObject(result);
                            userState = object.getInt("member_state");
                            if (userState != 1) {
                                logOut();
                                com.galdetra.applib.util.ToastUtils.showToast(mContext, "您的账户已被冻结，请联系客服！");
                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        switch (state) {
                            case 1:
                                break;
                            case 2:
                                break;
                            case 3:
                            case 4:
                                com.galdetra.applib.util.ToastUtils.showToast(mContext, strError);
                                break;
                        }
                    }
                });
    }

    /**
     * Clears the stored account keys by saving null, sends "exitApp" with goWhere 2 so this
     * activity returns to page 0, and opens UserEnterActivity with tab "relogin".
     */
    private void logOut() {
        SharePreferenceUtil.getInstance(this).saveToSP("uId", null);
        SharePreferenceUtil.getInstance(this).saveToSP("account", null);
        SharePreferenceUtil.getInstance(this).saveToSP("login", null);
        SharePreferenceUtil.getInstance(this).saveToSP("pay", null);
        SharePreferenceUtil.getInstance(this).saveToSP("invite", null);
        SharePreferenceUtil.getInstance(this).saveToSP("phone", null);
        SharePreferenceUtil.getInstance(this).saveToSP("name", null);
        SharePreferenceUtil.getInstance(this).saveToSP("keyong", null);
        SharePreferenceUtil.getInstance(this).saveToSP("all", null);
        SharePreferenceUtil.getInstance(this).saveToSP("shopping", null);
        SharePreferenceUtil.getInstance(this).saveToSP("chexiao", null);
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent();
        intent.setAction("exitApp");

        intent.putExtra("goWhere", 2);
        lbm.sendBroadcast(intent);
        Intent relogin = new Intent(this, UserEnterActivity.class);
        relogin.putExtra("tab", "relogin");
        startActivity(relogin);
    }


    /**
     * 跳转到登录页面
     */
    private void jumpLoginPage() {
        // Opens login without a request code, so the pager does not change when login finishes.
        Intent intent = new Intent();
        intent.setClass(mContext, UserEnterActivity.class);
        intent.putExtra("page", "login");
        startActivity(intent);
    }

    /**
     * 判断是否登录
     */
    private boolean CheckLogin() {
        // A user counts as logged in whenever uId is non-empty; when it is empty, a toast asks the
        // user to log in and false is returned.
        String uid = SharePreferenceUtil.getInstance(mContext).getString("uId");
        boolean isLogin = false;
        if (TextUtils.isEmpty(uid)) {
            isLogin = false;
            com.galdetra.applib.util.ToastUtils.showToast(mContext, "请先进行登录操作");
        } else {
            isLogin = true;
        }
        return isLogin;
    }
}
