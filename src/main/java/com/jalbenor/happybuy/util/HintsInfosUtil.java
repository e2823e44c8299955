package com.jalbenor.happybuy.util;

import android.app.Activity;

import com.galdetra.applib.util.ToastUtils;

/**
 * Back handling of the main screen.
 */
public class HintsInfosUtil {
    private static long lastBackTime;

    /**
     * The first back press only warns; a second one within 2 s closes the activity.
     */
    public static void exitApp(Activity activity) {
        long now = System.currentTimeMillis();
        if (now - lastBackTime > 2000) {
            lastBackTime = now;
            ToastUtils.showToast(activity, "再按一次退出程序");
        } else {
            lastBackTime = 0;
            activity.finish();
        }
    }
}
