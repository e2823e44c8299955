/*
 * Fetches the member's profile from Index/member_info and caches each field in shared preferences,
 * then can send a broadcast and close the calling activity. The constructor reads the stored "uId"
 * and starts the request at once; all the work happens in the async listener. On flag "1" each
 * field is read from the reply and saved under its own preference key. send runs only after every
 * key is saved, so receivers of the broadcast see the fresh values. Any other flag does nothing
 * visible.
 */
package com.jalbenor.happybuy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.SharePreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetAccountInfo {

    /**
     * Starts the request when the object is built; tt becomes the broadcast action and ss the
     * finish switch, because initAccount receives them as ss and qq.
     */
    public GetAccountInfo(final Context mContext, String tt, String ss) {
        initAccount(SharePreferenceUtil.getInstance(mContext).getString("uId"), mContext, tt, ss);
    }

    private void initAccount(String uid, final Context mContext, final String ss, final String qq) {
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", uid);
        DyXUtilsUtil du = new DyXUtilsUtil(mContext);
        du.setLog(true).requestPost(ConstantUtil.host + "Index/member_info", map, new DyXUtilsListener() {

            @Override
            public void onSuccess(String msg, String flag) {
                try {
                    // With any flag other than "1", nothing is saved, no broadcast is sent and the
                    // activity stays open.
                    if (TextUtils.equals("1", flag)) {
                        JSONObject object = new JSONObject(msg);
                        // The member id from the reply overwrites the stored one that was sent.
                        String member_id = object.getString("member_id");//用户id
                        SharePreferenceUtil.getInstance(mContext).saveToSP("uId", member_id);

                        String member_name = object.getString("member_name");//账号
                        // org.json's getString returns the text "null" for a JSON null, so both an
                        // empty value and that text are replaced with a placeholder before saving.
                        if (TextUtils.isEmpty(member_name) || TextUtils.equals("null", member_name)) {
                            member_name = "----";
                        }
                        SharePreferenceUtil.getInstance(mContext).saveToSP("account", member_name);

                        String member_passwd = object.getString("member_passwd");//登录密码
                        if (TextUtils.isEmpty(member_passwd) || TextUtils.equals("null", member_passwd)) {
                            member_passwd = "----";
                        }
                        SharePreferenceUtil.getInstance(mContext).saveToSP("login", member_passwd);

                        String member_paypass = object.getString("member_paypass");//支付密码
                        if (TextUtils.isEmpty(member_paypass) || TextUtils.equals("null", member_paypass)) {
                            member_paypass = "----";
                        }
                        SharePreferenceUtil.getInstance(mContext).saveToSP("pay", member_paypass);

                        // invite_id, member_avatar and is_store are saved with no placeholder, so
                        // an empty or "null" value is stored as it is.
                        String invite_id = object.getString("invite_id");//获取邀请码
                        SharePreferenceUtil.getInstance(mContext).saveToSP("invite", invite_id);

                        String member_mobile = object.getString("member_mobile");//电话号码
                        if (TextUtils.isEmpty(member_mobile) || TextUtils.equals("null", member_mobile)) {
                            member_mobile = "----";
                        }
                        SharePreferenceUtil.getInstance(mContext).saveToSP("phone", member_mobile);

                        // When empty or "null", amount fields default to "0.00", text fields to
                        // "----" and member_level to "0".
                        String buycarjifen = object.getString("buycarjifen");//累计推荐人数
                        if (TextUtils.isEmpty(buycarjifen) || TextUtils.equals("null", buycarjifen)) {
                            buycarjifen = "0.00";
                        }
                        SharePreferenceUtil.getInstance(mContext).saveToSP("tuijian", buycarjifen);

                        String member_truename = object.getString("member_truename");//获取真实姓名
                        if (TextUtils.isEmpty(member_truename) || TextUtils.equals("null", member_truename)) {
                            member_truename = "----";
                        }
                        SharePreferenceUtil.getInstance(mContext).saveToSP("name", member_truename);

                        String available_money = object.getString("available_money");//可提现总金额
                        if (TextUtils.isEmpty(available_money) || TextUtils.equals("null", available_money)) {
                            available_money = "0.00";
                        }
                        SharePreferenceUtil.getInstance(mContext).saveToSP("keyong", available_money);

                        String sum_jifen = object.getString("sum_jifen");//累计分润
                        if (TextUtils.isEmpty(sum_jifen) || TextUtils.equals("null", sum_jifen)) {
                            sum_jifen = "0.00";
                        }
                        SharePreferenceUtil.getInstance(mContext).saveToSP("all", sum_jifen);

                        String shopping_jifen = object.getString("shopping_jifen");//消费积分
                        if (TextUtils.isEmpty(shopping_jifen) || TextUtils.equals("null", shopping_jifen)) {
                            shopping_jifen = "0.00";
                        }
                        SharePreferenceUtil.getInstance(mContext).saveToSP("shopping", shopping_jifen);

                        String member_sell_points = object.getString("member_sell_points");//积分
                        if (TextUtils.isEmpty(member_sell_points) || TextUtils.equals("null", member_sell_points)) {
                            member_sell_points = "0.00";
                        }
                        SharePreferenceUtil.getInstance(mContext).saveToSP("chexiao", member_sell_points);

                        String sum_available_money = object.getString("sum_available_money");//累计可提现总金额
                        if (TextUtils.isEmpty(sum_available_money) || TextUtils.equals("null", sum_available_money)) {
                            sum_available_money = "0.00";
                        }
                        SharePreferenceUtil.getInstance(mContext).saveToSP("allCan", sum_available_money);

                        String member_level = object.getString("member_level");//会员等级
                        if (TextUtils.isEmpty(member_level) || TextUtils.equals("null", member_level)) {
                            member_level = "0";
                        }
                        SharePreferenceUtil.getInstance(mContext).saveToSP("grade", member_level);

                        String member_avatar = object.getString("member_avatar");//头像
                        SharePreferenceUtil.getInstance(mContext).saveToSP("path", member_avatar);

                        // getInt throws if the value isn't numeric; this level is stored as an
                        // int, unlike the string fields.
                        int member_gard_id = object.getInt("member_gard_id");//会员等级
                        SharePreferenceUtil.getInstance(mContext).saveToSP("level", member_gard_id);

                        String rtnFlag = object.getString("is_store");//是否是商家
                        SharePreferenceUtil.getInstance(mContext).saveToSP("shangjia", rtnFlag);

                        // Read from member_store_collection but saved under "huokuan", with the
                        // amount default.
                        String promoter_num = object.getString("member_store_collection");//累计货款数量
                        if (TextUtils.isEmpty(promoter_num) || TextUtils.equals("null", promoter_num)) {
                            promoter_num = "0.00";
                        }
                        SharePreferenceUtil.getInstance(mContext).saveToSP("huokuan", promoter_num);


                        // The cast needs an Activity; any other Context throws ClassCastException
                        // here, after all fields are already saved, and the catch turns it into
                        // the fallback toast.
                        send((Activity) mContext, ss, qq);
                    }

                } catch (Exception e) {
                    // A missing key makes getString throw part way through, so keys saved before
                    // it hold new values while the rest keep their old ones.
                    Log.i("sun", "登录异常==" + e);
                    com.galdetra.applib.util.ToastUtils.showToast(mContext, "网络故障101");
                }

            }

            @Override
            public void onLoadState(int state, String msg) {
                // As with the cart calls, only load states 3 and 4 show a toast.
                if (state == 4 || state == 3) {
                    com.galdetra.applib.util.ToastUtils.showToast(mContext, msg);

                }
            }
        });


    }

    /**
     * A non-empty ss is sent as a broadcast action, and an empty or null qq finishes the activity,
     * so any text in qq keeps it open. For example, send(a, "refresh", null) broadcasts "refresh"
     * and then finishes a.
     */
    private void send(Activity mContext, String ss, String qq) {
        if (!TextUtils.isEmpty(ss)) {
            Intent intentz = new Intent();
            intentz.setAction(ss);
            mContext.sendBroadcast(intentz);
        }
        if (TextUtils.isEmpty(qq)) {
            mContext.finish();
        }
    }

}
