/*
 * Application object that keeps a static reference to itself and static fields for user status, a
 * recharge flag and the logged-in user, and starts the app's libraries when the process starts.
 * onCreate stores the instance, initialises xUtils and the Baidu map SDK, sets the Bugly Beta
 * upgrade options in initBuglySet and then initialises Bugly crash reporting, so the upgrade
 * options are in place before Bugly starts.
 */
package com.jalbenor.happybuy;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.jalbenor.happybuy.login.UserBean;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.xutils.x;

public class HapApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    static HapApplication instance ;
    //调用信息
    public static String userStatus;
    //充值标记
    public static int chongzhibiaoji = 0;
    //登陆信息
    public static UserBean userBean;

    public static HapApplication getInstance() {
        return instance;
    }

    public HapApplication() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        getCacheDir();
        SDKInitializer.initialize(getApplicationContext());
        initBuglySet();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

    //bugly设置
    public void initBuglySet(){
        Beta.autoInit = true;
        Beta.autoCheckUpgrade = true;
        // Delays the automatic upgrade check by 1000 ms after Bugly starts.
        Beta.initDelay = 1000;
        Beta.largeIconId = R.mipmap.ic_launcher;
        Beta.smallIconId = R.mipmap.ic_launcher;
        Beta.defaultBannerId = R.mipmap.ic_launcher;
        // Downloaded upgrade packages go to the public Downloads directory.
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Beta.showInterruptedStrategy = false;
        // Limits the upgrade dialog to MainActivity.
        Beta.canShowUpgradeActs.add(MainActivity.class);
        Beta.upgradeDialogLayoutId = R.layout.upgrade_dialog;
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline and trims it; the file pads the name with NUL
     * characters, which trim removes because they are below a space. Any error is printed and null
     * returned, and the reader is closed in finally on both paths.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

}
