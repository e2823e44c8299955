/*
 * Formats numeric strings with comma thousands separators and masks strings such as phone numbers
 * with asterisks. Both methods return an empty string for null or empty input.
 */
package com.galdetra.applib.util;

import android.text.TextUtils;

public class StringSubUtil {
    /**
     * 截取字符串
     *
     * @param str
     * @return
     */
    public static String subString(String str) {
        String result = "";
        if (TextUtils.isEmpty(str)) {
            result = "";
        } else {
            int indexPo = str.indexOf(".");
            if (indexPo == -1) {
                StringBuffer sb = new StringBuffer(str);
                // Inserts from the right so that earlier indices stay valid, and the bound stops
                // before the first digit or just after a minus sign. For "-123456" the only insert
                // is at index 4, giving "-123,456".
                for (int i = str.length() - 3; i > (str.startsWith("-") ? 1 : 0); i = i - 3) {
                    sb.insert(i, ",");
                }
                result = sb.toString();
            } else {
                // Only the integer part gets commas, and the dot and decimals are appended
                // unchanged: "1234567.89" becomes "1,234,567.89".
                String sResult = str.substring(0, indexPo);
                StringBuffer sb = new StringBuffer(sResult);
                for (int i = sResult.length() - 3; i > (sResult.startsWith("-") ? 1 : 0); i = i - 3) {
                    sb.insert(i, ",");
                }
                result = sb.toString() + str.substring(indexPo, str.length());
            }
        }
        return result;
    }

    /**
     * 手机号等截取字符串加密
     *
     * @param str
     * @return
     */
    public static String changStrPass(String str) {
        String result = "";
        if (TextUtils.isEmpty(str)) {
            result = "";
        } else if (str.length() == 11) {
            result = str.substring(0, 3) + "****" + str.substring(7, 11);
        } else if (str.length() > 11) {
            int length = str.length();
            result = str.substring(0, 2) + "***" + str.substring(length - 3, length);
        } else if (str.length() > 2) {
            int length = str.length();
            result = str.substring(0, 1) + "*" + str.substring(length - 1, length);
        } else {
            result = str.substring(0, 1) + "*";
        }
        return result;
    }
}
