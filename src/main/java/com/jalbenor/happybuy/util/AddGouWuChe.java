/*
 * Sends shopping-cart and order requests for the signed-in member and shows each server reply as a
 * toast. Every method reads the member id saved under "uId" in shared preferences, adds the goods
 * fields to a parameter map and hands it to the shared request helper with logging on. Each reply
 * goes through an anonymous listener that behaves the same way in all three methods. Flag "1"
 * means the body is JSON whose "message" is shown, any other flag shows the raw body, and load
 * states 3 and 4 show their message.
 */
package com.jalbenor.happybuy.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddGouWuChe {

    /**
     * Posts to Goods/doaddcar without a spec value; goods_id and goods_num are sent as given, so
     * an empty count reaches the server unchanged.
     */
    public static void addChe(final Context context, String goods_id, String goods_num) {
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", SharePreferenceUtil.getInstance(context).getString("uId"));
        map.put("goods_id", goods_id);
        map.put("goods_num", goods_num);
        DyXUtilsUtil.getInstance(context).setLog(true).requestPost(ConstantUtil.host + "Goods/doaddcar", map, new DyXUtilsListener() {
            @Override
            public void onSuccess(String msg, String flag) {
                try {
                    // TextUtils.equals accepts null, so a null flag takes the else branch and
                    // shows msg as it is.
                    if (TextUtils.equals("1", flag)) {
                        // A body that isn't JSON, or that has no "message" key, throws here and
                        // ends in the catch below.
                        JSONObject object = new JSONObject(msg);
                        ToastUtils.showToast(context, object.getString("message"));
                    } else {
                        ToastUtils.showToast(context, msg);
                    }
                } catch (Exception e) {
                    // Any exception in this handler is logged and replaced by one fixed toast, so
                    // it never propagates out of the callback.
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(context, "网络故障101");
                }

            }

            @Override
            public void onLoadState(int state, String msg) {
                // Only states 3 and 4 reach the user; every other load state passes silently.
                if (state == 4 || state == 3) {
                    ToastUtils.showToast(context, msg);

                }
            }
        });
    }


    /**
     * Works like addChe but posts to Goods/addcar and also sends sp_val_id as given.
     */
    public static void addCheShu(final Context con, String goods_id, String goods_num, String sp_val_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", SharePreferenceUtil.getInstance(con).getString("uId"));
        map.put("goods_id", goods_id);
        map.put("goods_num", goods_num);
        map.put("sp_val_id", sp_val_id);
        DyXUtilsUtil.getInstance(con).setLog(true).requestPost(ConstantUtil.host + "Goods/addcar", map, new DyXUtilsListener() {
            @Override
            public void onSuccess(String msg, String flag) {
                try {
                    if (TextUtils.equals("1", flag)) {
                        JSONObject object = new JSONObject(msg);
                        ToastUtils.showToast(con, object.getString("message"));
                    } else {
                        ToastUtils.showToast(con, msg);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(con, "网络故障101");
                }

            }

            @Override
            public void onLoadState(int state, String msg) {
                if (state == 4 || state == 3) {
                    ToastUtils.showToast(con, msg);

                }
            }
        });
    }

    /**
     * Unlike the two cart methods, this one sends the map to Order/submit with a GET request; the
     * reply is handled the same way as in addChe.
     */
    public static void postOrder(final Context contextOrder, String goods_id, String goods_num) {
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", SharePreferenceUtil.getInstance(contextOrder).getString("uId"));
        map.put("goods_id", goods_id);
        map.put("goods_num", goods_num);
        DyXUtilsUtil.getInstance(contextOrder).setLog(true).requestGet(ConstantUtil.host + "Order/submit", map, new DyXUtilsListener() {
            @Override
            public void onSuccess(String msg, String flag) {
                try {
                    if (TextUtils.equals("1", flag)) {
                        JSONObject object = new JSONObject(msg);
                        ToastUtils.showToast(contextOrder, object.getString("message"));
                    } else {
                        ToastUtils.showToast(contextOrder, msg);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(contextOrder, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String msg) {
                if (state == 4 || state == 3) {
                    ToastUtils.showToast(contextOrder, msg);
                }
            }
        });
    }


}
