/*
 * Classifies the active network into small integer codes and checks whether the matching network
 * is connected, optionally showing a short toast when no network is active. getAPNType reads
 * ConnectivityManager's active network and maps it to -1, WIFI, CMWAP, CMNET or ETHERNET. Both
 * isAvailable overloads call it, then query that specific network type again and report true only
 * when its state is CONNECTED. ShowMsg is the shared toast helper.
 */
package com.galdetra.applib.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

public class NetStateUtils {


    public static String getIpAddress() {
        return "192.168.2.10";
    }


    /**
     * Result codes returned by getAPNType and switched on in isAvailable, with -1 meaning no
     * classified network. ETHERNET equals ConnectivityManager.TYPE_ETHERNET (9), so it is also
     * passed directly as a network type.
     */
    private static final int CMWAP = 2;
    private static final int CMNET = 3;
    private static final int WIFI = 1;
    private static final int ETHERNET = 9;

    @SuppressLint({"DefaultLocale", "LongLogTag"})
    public static int getAPNType(Context context) {
        // Stays -1 when there is no active network or when its type matches none of the branches
        // below, for example any type other than mobile, wifi, 9 or -1.
        int netType = -1;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        Log.i("networkInfo.getExtraInfo()", "networkInfo.getExtraInfo() is " + networkInfo.getExtraInfo());
        System.err.println("=------------====" + nType);
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            Log.i("networkInfo.getExtraInfo()", "networkInfo.getExtraInfo() is "
                    + networkInfo.getExtraInfo());
            String extraInfo = networkInfo.getExtraInfo();
            // Mobile networks are split by their extra info: exactly "cmnet" in any letter case
            // gives CMNET, and anything else, including null, gives CMWAP.
            if (extraInfo != null && extraInfo.toLowerCase().equals("cmnet")) {
                netType = CMNET;
            } else {
                netType = CMWAP;
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = WIFI;
        } else if (nType == 9) {
            netType = ETHERNET;
        } else if (nType == -1) {
            String extraInfo = networkInfo.getExtraInfo();
            if (extraInfo != null && extraInfo.toLowerCase().equals("cmnet")) {
                netType = CMNET;
            } else {
                netType = CMWAP;
            }
        }
        return netType;
    }

    /**
     * 外网网络是否可用
     */
    public static boolean isAvailable(Context context) {
        // The active network is classified first, and each case then re-reads the state of that
        // network type. True therefore means the matching type reports CONNECTED, not merely that
        // a network is active.
        int netType = getAPNType(context);
        boolean accessable = false;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state;
        switch (netType) {
            case -1:
                ShowMsg(context, "对不起，当前没有有效的网络连接！");
                break;
            case WIFI:
                state = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                accessable = NetworkInfo.State.CONNECTED == state;
                break;
            case CMNET:
                // CMNET and CMWAP both check the mobile network; the split between them only
                // matters to callers of getAPNType.
                state = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                accessable = NetworkInfo.State.CONNECTED == state;
                break;
            case CMWAP:
                state = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                accessable = NetworkInfo.State.CONNECTED == state;
                break;
            case ETHERNET:
                state = connMgr.getNetworkInfo(ETHERNET).getState();
                accessable = NetworkInfo.State.CONNECTED == state;
                break;
        }
        return accessable;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static boolean isAvailable(Context context, boolean closeViewIf) {
        int netType = getAPNType(context);
        boolean accessable = false;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state;
        switch (netType) {
            case -1:
                if (closeViewIf) {
                    ShowMsg(context, "对不起，当前没有有效的网络连接！");
                }
                break;
            case WIFI:
                state = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                accessable = NetworkInfo.State.CONNECTED == state;
                break;
            case CMNET:
                state = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                accessable = NetworkInfo.State.CONNECTED == state;
                break;
            case CMWAP:
                state = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                accessable = NetworkInfo.State.CONNECTED == state;
                break;
            case ETHERNET:
                state = connMgr.getNetworkInfo(ETHERNET).getState();
                accessable = NetworkInfo.State.CONNECTED == state;
                break;
        }
        return accessable;
    }

    /**
     * Short toast on the given context, used here for the no-network message.
     */
    public static void ShowMsg(Context context, String mes) {
        Toast.makeText(context,mes, Toast.LENGTH_SHORT).show();
    }

}
