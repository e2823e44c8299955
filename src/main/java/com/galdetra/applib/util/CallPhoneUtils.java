/*
 * Opens the system dialer prefilled with a number. One path first checks the number against a
 * mobile-number pattern and shows a long toast instead when the check fails; the other passes any
 * string straight through.
 */
package com.galdetra.applib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

public class CallPhoneUtils {
    public void call(Context mContext, String number) {
        if (number == null || "".equals(number) || !isMobileNO(number)) {
            Toast.makeText(mContext, "号码有误,请稍后!", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + number));
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
            // application context; ACTION_DIAL only fills in the dialer and does not place the
            // call.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * 拨打电话
     *
     * @param mContext
     * @param tellNumber
     */
    public void callTell(Context mContext, String tellNumber) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + tellNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private boolean isMobileNO(String mobiles) {
        // "[1]"代表第1位为数字1,"[34578]"代表第二位可以为3,4,5,7,8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        String telRegex = "[1][34578]\\d{9}";
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        } else {
            // matches() tests the whole string, so 13812345678 passes while 12812345678 or any
            // 12-digit string fails.
            return mobiles.matches(telRegex);
        }
    }
}
