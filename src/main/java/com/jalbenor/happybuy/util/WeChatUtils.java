/*
 * Wraps the WeChat open SDK for one activity. The constructor creates an IWXAPI and registers the
 * app id. shareHtml builds a webpage message with a title, a description and an optional
 * thumbnail, and sends it to the chosen scene. A send that is refused only shows a toast.
 */
package com.jalbenor.happybuy.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galdetra.applib.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web link to WeChat; the result comes back to wxapi.WXEntryActivity.
 */
public class WeChatUtils {
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private Activity mActivity;
    private IWXAPI api;

    public WeChatUtils(Activity activity) {
        mActivity = activity;
        api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }

    /**
     * @param thumbResId image shown beside the link, scaled to 120 px
     * @param scene SendMessageToWX.Req.WXSceneSession (0, a chat) or WXSceneTimeline (1, moments)
     */
    public void shareHtml(String title, String desc, String url, int thumbResId, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        // A resource that cannot be decoded leaves the message without a thumbnail instead of
        // failing the share.
        Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), thumbResId);
        if (bmp != null) {
            // Scaled to a fixed 120 by 120, so a non-square image is stretched.
            Bitmap thumb = Bitmap.createScaledBitmap(bmp, 120, 120, true);
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes each transaction id distinct, so a reply can be matched to its
        // request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        // sendReq returns false when the request cannot be handed over to WeChat.
        if (!api.sendReq(req)) {
            ToastUtils.showToast(mActivity, "分享失败，请确认已安装微信");
        }
    }
}
