/*
 * Lazily creates one instance per process. Its only work is building an IWXAPI from the
 * application context and registering the app id; the api object is not kept.
 */
package com.jalbenor.happybuy.util;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Registers the app with WeChat once per process, so that share requests are accepted.
 */
public class WechatShareManager {
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static WechatShareManager instance;

    private WechatShareManager(Context context) {
        // Using the application context keeps the registration from holding on to the calling
        // activity.
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }

    public static WechatShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new WechatShareManager(context);
        }
        return instance;
    }
}
