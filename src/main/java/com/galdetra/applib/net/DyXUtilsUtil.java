/*
 * Wraps xUtils HTTP calls. Each of request, requestPost and requestGet stores the caller's
 * listener in the shared reListener field, checks connectivity, turns the parameter map into
 * RequestParams through getParamX, reports load state 1, and passes the request to x.http() with
 * the one shared XUtilsListener callback. That callback parses the response JSON, maps its status
 * field to a state string of "0", "1" or "-1" for onSuccess, and reports load state 2, 3 or 4 as
 * the request ends, is cancelled or fails. Because reListener is a single field per instance, a
 * second request started before the first one ends sends the first one's callbacks to the newer
 * listener.
 */
package com.galdetra.applib.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galdetra.applib.util.NetStateUtils;

import dy.android.base.widget.DyLoadingDialog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/** xUtils 网络请求类 */

public class DyXUtilsUtil {
    private static DyXUtilsUtil dyXUtilsUtil;
    private DyXUtilsListener reListener;
    private DyLoadingDialog loadingDialog;
    private Context mContext;
    /**
     * When true, responses, errors and cancels are logged under the XUtils tag. setLog returns
     * this so it can be chained after getInstance.
     */
    private boolean isLog=true;
    /**
     * Builds a new instance on every call and overwrites the static field with it, so each caller
     * gets its own listener slot and loading dialog.
     */
    public static DyXUtilsUtil getInstance(Context context) {
        dyXUtilsUtil = new DyXUtilsUtil(context);
        return dyXUtilsUtil;
    }

    public DyXUtilsUtil(Context context) {
        mContext=context;

    }
    public DyXUtilsUtil setLog(boolean isLog) {
        this.isLog=isLog;
        return this;
    }
    /**
     * 网络请求默认显示loading加载
     * @param flag true 显示   false 不显示
     */
    protected void showLoadingDialog(boolean flag) {
        if (flag) {
            // The dialog is created lazily from mContext in either branch, so dismiss can run even
            // if show was never called.
            if (loadingDialog == null)
                loadingDialog = new DyLoadingDialog(mContext);
            loadingDialog.show();
        } else {
            if (loadingDialog == null)
                loadingDialog = new DyLoadingDialog(mContext);
            loadingDialog.dismiss();
        }
    }
    /**
     * 网络请求回调
     */
    private Callback.CommonCallback<String> XUtilsListener=new Callback.CommonCallback<String>() {

        @Override
        public void onSuccess(String result) {
            if (isLog)
                Log.i("XUtils", "response://" + result);
            // State 2 is sent before parsing, and onFinished sends state 2 again with "end", so a
            // successful response gives the listener state 2 twice.
            if (reListener != null)
                reListener.onLoadState(2, "success");
            try {
                JSONObject objA = new JSONObject(result);
                // optInt yields 0 when status is missing or not numeric. For status 0, a non-empty
                // message replaces the whole body: {"status":0,"message":"ok"} gives
                // onSuccess("ok","0"), while {"status":0} gives the raw body with "0".
                if (objA.optInt("status") == 0) {
                    if (reListener != null) {
                        String ss=objA.optString("message");
                        if (TextUtils.isEmpty(ss)) {
                            reListener.onSuccess(result, "0");
                        }else{
                            reListener.onSuccess(ss, "0");

                        }
                    }
                } else if (objA.optInt("status") == 1) {
                    if (reListener != null)
                        reListener.onSuccess(result, "1");
                } else {
                    // Any other status, such as 2, is reported as "-1" together with the raw body.
                    if (reListener != null)
                        reListener.onSuccess(result, "-1");
                }
            } catch (Exception e) {
                // Reached when the body is not a JSON object. The listener gets state 4 instead of
                // onSuccess, after it has already received state 2.
                if (reListener != null)
                    reListener.onLoadState(4, "故障请求失败！");
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            if (isLog)
                Log.i("XUtils", "错误=://" + ex.toString());
            // Failures reach the listener only as state 4 with a fixed message; the Throwable
            // itself is only logged.
            if (reListener != null)
                reListener.onLoadState(4, "请求失败，网络连接故障！！");
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            if (isLog)
                Log.i("XUtils", "取消=://" + cex.getMessage());
            if (reListener != null)
                reListener.onLoadState(3, "cancel:");
        }

        @Override
        public void onFinished() {
            // xUtils calls this after success, error or cancel, so every request that reached
            // x.http() ends with state 2 "end".
            if (reListener != null) {
                reListener.onLoadState(2, "end");
            }
        }
    };
    /**
     * 访问网络的方法
     * @param url  网络地址
     * @param method   请求方式  GET POST
     * @param param   参数
     * @param listen 返回监听
     */
    public void request(String url,HttpMethod method,HashMap<String, Object> param,
                        DyXUtilsListener listen) {
        reListener=listen;
        // With no connection, the listener gets onSuccess with state "0" and the check-connection
        // text, not an error state, and no start state is sent.
        if (!NetStateUtils.isAvailable(mContext)) {
            reListener.onSuccess("请检查网络连接", "0");
        }else{
            // getParamX returns null only when building throws. For example, a null param map
            // fails on keySet, and the listener then gets state 4.
            RequestParams requestParams=getParamX(param);
            if (requestParams==null && reListener != null) {
                reListener.onLoadState(4, "请求参数错误！");
            }else{
                requestParams.setUri(url);
                if (reListener != null)
                    reListener.onLoadState(1, "start");
                // method selects the HTTP verb; every outcome goes to the shared XUtilsListener.
                x.http().request(method,requestParams, XUtilsListener);
            }
        }

    }
    /**
     * post请求网络
     * @param url  网络地址
     * @param params 参数
     * @param listener 请求成功监听
     */
    public void requestPost(String url,
                            Map<String, Object> params ,
                            DyXUtilsListener listener){
        reListener=listener;
        String paramPath="";
        if (params!=null) {
            Set<String> keys=params.keySet();
            Iterator<String> key=keys.iterator();
            while (key.hasNext()) {
                String key2 = key.next();
                // paramPath is used only for the log line: url u with {id=5} logs u/id/5. The
                // request itself sends the map through getParamX.
                paramPath+="/"+key2+"/"+params.get(key2);
            }
        }
        Log.i("sun", "URL===="+url+paramPath);
        if (!NetStateUtils.isAvailable(mContext)) {
            listener.onSuccess("请检查网络连接", "0");
        }else{
            // A null params map makes getParamX return null, so a POST without a map ends in state
            // 4.
            RequestParams requestParams=getParamX(params);
            if (requestParams==null && reListener != null) {
                reListener.onLoadState(4, "请求参数错误！");
            }else{

                requestParams.setUri(url);
                if (reListener != null)
                    reListener.onLoadState(1, "start");
                x.http().post(requestParams, XUtilsListener);
            }
        }
    }
    /**
     * get请求网络
     * @param url  网络地址
     * @param params 参数
     * @param listener 请求成功监听
     */
    public void requestGet(String url,
                            Map<String, Object> params ,
                            DyXUtilsListener listener){
        String paramPath="";
        if (params!=null) {
            Set<String> keys=params.keySet();
            Iterator<String> key=keys.iterator();
            while (key.hasNext()) {
                String key2 = key.next();
                paramPath+="/"+key2+"/"+params.get(key2);
            }
        }
        Log.i("sun", "URL===="+url+paramPath);
        reListener=listener;
        if (!NetStateUtils.isAvailable(mContext)) {
            listener.onSuccess("请检查网络连接", "0");
        } else {
            RequestParams requestParams = getParamX(params);
            if (requestParams == null && reListener != null) {
                reListener.onLoadState(4, "请求参数错误！");
            } else {
                requestParams.setUri(url);
                if (reListener != null)
                    reListener.onLoadState(1, "start");
                x.http().get(requestParams, XUtilsListener);
            }

        }
    }

    /**
     * 将Map转换成Json字符串
     */
    private String convertMap2JsonStr(HashMap<String, Object> map) {
        // Each entry is copied into a JSONObject. A put that throws is printed and skipped, so the
        // result keeps the other entries.
        JSONObject object = new JSONObject();
        Set<String> keys=map.keySet();
        Iterator<String> key=keys.iterator();
        while (key.hasNext()) {
            String key2 = key.next();
            try {
                object.put(key2, map.get(key2));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return object.toString();
    }


    /**
     * 将Map转换成请求参数
     * @param mapParam 参数
     * @return 请求参数，出错时为 null
     */
    private RequestParams getParamX(Map<String, Object> mapParam) {
        RequestParams param = null;
        try {
            param = new RequestParams();
            Set<String> keys = mapParam.keySet();
            Iterator<String> key = keys.iterator();
            while (key.hasNext()) {
                String key2 = key.next();
                // Values are added as plain Objects. Any exception in the loop drops the partly
                // filled params, and null is returned.
                param.addParameter(key2, mapParam.get(key2));
            }
        } catch (Exception e) {
            param = null;
        }
        return param;
    }

    /**
     * 请求状态监听
     * @return loadState: 1 start  2 success/end  3 cancel  4 error
     */
    public DyXUtilsListener getRequestResult() {
        return reListener;
    }

    /**
     * 设置 请求状态监听
     * @param reListener loadState: 1 start  2 success/end  3 cancel  4 error
     */
    public void setRequestResultListen(DyXUtilsListener reListener) {
        // Replaces the listener that the shared callback reads at callback time, so calling this
        // during a request redirects that request's remaining callbacks.
        this.reListener = reListener;
    }
}
