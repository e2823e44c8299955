/* Stand-in for Beta, the upgrade module of Tencent Bugly, an online upgrade service that can't be
 * had here (nothing may leave this machine). It keeps the settings the app gives it, and
 * checkUpgrade finds no upgrade, so no upgrade dialog is ever shown. */
package com.tencent.bugly.beta;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Beta {

    public static boolean autoInit = true;
    public static boolean autoCheckUpgrade = true;
    /** Milliseconds after start before the upgrade module begins. */
    public static long initDelay;
    public static int largeIconId;
    public static int smallIconId;
    public static int defaultBannerId;
    public static File storageDir;
    public static boolean showInterruptedStrategy = true;
    /** Activities over which an upgrade dialog may be shown. */
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();
    public static int upgradeDialogLayoutId;

    private Beta() {
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        // there is no upgrade server here: no upgrade is found
    }
}
