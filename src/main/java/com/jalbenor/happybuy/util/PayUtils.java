/*
 * Starts a payment by asking the server at ConstantUtil.host plus url for order data, sending
 * params, and then hands the reply to the WeChat or Alipay SDK. The WeChat methods build a PayReq
 * from the JSON reply and send it through an IWXAPI created on first use. The Alipay methods run
 * PayTask.payV2 on a new thread and post its result map to mHandler, which shows a success or
 * failure toast on the thread that built this object. The POST and GET variants differ only in the
 * request method, and all four share the ctx, url and params given to the constructor.
 */
package com.jalbenor.happybuy.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONObject;

public class PayUtils {
    /**
     * Used for networking, toasts and the WeChat API; the Alipay path casts it to Activity, so it
     * must be one there.
     */
    public Context ctx;
    public String url, WX_APP_ID;
    /**
     * Stored by reference with no copy, so changes the caller makes to this map show up in the
     * next request.
     */
    public Map<String, Object> params;

    public PayUtils(Context ctx, String WX_APP_ID, String url, Map<String, Object> params) {
        this.ctx = ctx;
        this.url = url;
        this.params = params;
        this.WX_APP_ID = "YOUR_WX_APP_ID";//微信AppId
    }

    /**
     * Created on the first WeChat call and reused after that, so registerApp with WX_APP_ID runs
     * once per instance.
     */
    public IWXAPI api;


    /**
     * Sends a POST request; the reply must carry appid, noncestr, package, partnerid, prepayid,
     * timestamp and sign, because a missing field makes getString throw and the catch shows the
     * network-error toast instead of paying.
     */
    public void payForWx() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(ctx, WX_APP_ID, true);
            api.registerApp(WX_APP_ID);
        }
        DyXUtilsUtil.getInstance(ctx).setLog(false).requestPost(ConstantUtil.host + url, params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result0, String rtnMsg) {
                        try {
                            Log.i("sun", "出售==" + result0);
                            // On the WeChat path only an rtnMsg of "0" leads to payment; any other
                            // value shows result0 itself as a toast.
                            if (TextUtils.equals("0", rtnMsg)) {
                                JSONObject obj = new JSONObject(result0);
                                PayReq request = new PayReq();//调用微信支付
                                request.appId = obj.getString("appid");
                                request.nonceStr = obj.getString("noncestr");
                                request.packageValue = obj.getString("package");
                                request.partnerId = obj.getString("partnerid");
                                request.prepayId = obj.getString("prepayid");
                                request.timeStamp = obj.getString("timestamp");
                                request.sign = obj.getString("sign");
                                // Hands the request to the WeChat app; nothing in this class
                                // receives the payment outcome.
                                api.sendReq(request);
                            } else {
                                ToastUtils.showToast(ctx, result0);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            // A JSON parse failure or a missing key ends here, so the user sees
                            // one fixed error toast rather than the server text.
                            ToastUtils.showToast(ctx, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        // Only states 3 and 4 show strError; state 1 and every other value are
                        // ignored silently.
                        if (state != 1 && (state == 4 || state == 3)) {
                            ToastUtils.showToast(ctx, strError);
                        }
                    }
                }

        );
    }

    /**
     * Same flow as payForWx but sends params as a GET request, and it logs result0 and rtnMsg
     * before parsing.
     */
    public void payGetForWx() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(ctx, WX_APP_ID, true);
            api.registerApp(WX_APP_ID);
        }
        DyXUtilsUtil.getInstance(ctx).setLog(false).requestGet(ConstantUtil.host + url, params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result0, String rtnMsg) {
                        Log.i("sun", "result0 == " + result0 + "==rtnMsg==" + rtnMsg);
                        try {
                            Log.i("sun", "出售==" + result0);
                            if (TextUtils.equals("0", rtnMsg)) {
                                JSONObject obj = new JSONObject(result0);
                                PayReq request = new PayReq();//调用微信支付
                                request.appId = obj.getString("appid");
                                request.nonceStr = obj.getString("noncestr");
                                request.packageValue = obj.getString("package");
                                request.partnerId = obj.getString("partnerid");
                                request.prepayId = obj.getString("prepayid");
                                request.timeStamp = obj.getString("timestamp");
                                request.sign = obj.getString("sign");
                                api.sendReq(request);
                            } else {
                                Log.i("sun", "微信result0 == " + result0 + "==rtnMsg==" + rtnMsg);
                                ToastUtils.showToast(ctx, result0);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(ctx, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        if (state != 1 && (state == 4 || state == 3)) {
                            ToastUtils.showToast(ctx, strError);
                        }
                    }
                }

        );
    }

    /**
     * Sends a POST request for an Alipay order; unlike the WeChat path, rtnMsg "1" means proceed,
     * and the order string is read from the reply's "message" field.
     */
    public void payForAli() {
        DyXUtilsUtil.getInstance(ctx).setLog(false).requestPost(ConstantUtil.host + url, params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result0, String rtnMsg) {
                        try {
                            Log.i("sun", "出售==" + result0);
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject obj = new JSONObject(result0);
                                final String orderInfo = obj.getString("message");
                                /**
                                 *  支付宝调用支付SDK
                                 *  在新线程中调用
                                 */
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // ctx must be an Activity here, and this cast runs on the
                                        // worker thread, outside the try block around it.
                                        PayTask alipay = new PayTask((Activity) ctx);
                                        Map<String, String> result = alipay.payV2(orderInfo, true);
                                        Log.i("msp", result.toString());

                                        // The toasts cannot be shown from this worker thread, so
                                        // the result map is wrapped in a Message tagged
                                        // SDK_PAY_FLAG and passed to mHandler, which handles it on
                                        // its own thread.
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                // A new thread starts for each payment; nothing keeps or joins it.
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                ToastUtils.showToast(ctx, result0);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(ctx, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        if (state != 1 && (state == 4 || state == 3)) {
                            ToastUtils.showToast(ctx, strError);
                        }
                    }
                }

        );
    }

    /**
     * GET variant of payForAli, with the same rtnMsg "1" check and "message" field.
     */
    public void payGetForAli() {
        DyXUtilsUtil.getInstance(ctx).setLog(false).requestGet(ConstantUtil.host + url, params, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String result0, String rtnMsg) {
                        try {
                            Log.i("sun", "出售==" + result0);
                            if (TextUtils.equals("1", rtnMsg)) {
                                JSONObject obj = new JSONObject(result0);
                                final String orderInfo = obj.getString("message");
                                /**
                                 *  支付宝调用支付SDK
                                 *  在新线程中调用
                                 */
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask((Activity) ctx);
                                        Map<String, String> result = alipay.payV2(orderInfo, true);
                                        Log.i("msp", result.toString());

                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                ToastUtils.showToast(ctx, result0);
                            }
                        } catch (Exception e) {
                            Log.i("sun", "异常==" + e);
                            ToastUtils.showToast(ctx, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int state, String strError) {
                        if (state != 1 && (state == 4 || state == 3)) {
                            ToastUtils.showToast(ctx, strError);
                        }
                    }
                }

        );
    }


    /**
     * Tag that mHandler matches to recognise an Alipay result; any other what value falls to
     * default and is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;  // 支付宝标示

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs
     * PayUtils, so that thread must have one, and the result toasts run on it. The lint warning
     * for a non-static inner Handler is suppressed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Unchecked cast; msg.obj is the Map that payV2 returned on the worker thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Constructs GetAccountInfo with "refreshAccountInfo" and null and
                        // discards the instance.
                        new GetAccountInfo(ctx,"refreshAccountInfo",null);
                        Toast.makeText(ctx, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other status string, including a missing one, shows the failure
                        // toast.
                        Toast.makeText(ctx, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
