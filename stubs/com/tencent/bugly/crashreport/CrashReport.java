/* Stand-in for CrashReport of Tencent Bugly, an online crash-report service that can't be had here:
 * the served SDK would upload to Bugly's servers, and nothing may leave this machine. Crashes keep
 * the platform's default handling. */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        // nothing is collected or sent
    }
}
