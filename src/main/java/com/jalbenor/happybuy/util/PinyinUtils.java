/*
 * Maps a string to a sort key taken from its first character. An ASCII letter is uppercased, "1"
 * gives 热门, and anything else, including empty, null or a Chinese first character, gives 定位.
 */
package com.jalbenor.happybuy.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {
    /**
     * 获取拼音首字母
     */
    public static String getFirstLetter(String str) {
        String sortStr = "定位";
        if (TextUtils.isEmpty(str)) {
            return sortStr;
        }
        String sortString = str.substring(0, 1);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        // For example, "beijing" gives "B" and "1abc" gives 热门.
        if (pattern.matcher(sortString).matches()) {
            sortStr = sortString.toUpperCase();
        } else if ("0".equals(sortString)) {
            sortStr = "定位";
        } else if ("1".equals(sortString)) {
            sortStr = "热门";
        } else {
            sortStr = "定位";
        }
        return sortStr;
    }
}
