package com.jalbenor.happybuy.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and countdown texts. Server times are unix seconds.
 */
public class DateUtils {

    /**
     * Server time in seconds to "yyyy-MM-dd HH:mm:ss", e.g. 0 gives "1970-01-01 08:00:00" in
     * Beijing time.
     */
    public static String getCompleteTime2(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /**
     * Milliseconds left to "HH:mm:ss"; the hours are not folded into days, e.g. 90000000 ms gives
     * "25:00:00". Nothing left gives "00:00:00".
     */
    public static String MessageTime2Miao(long millis) {
        long s = Math.max(0, millis / 1000);
        return two(s / 3600) + ":" + two(s / 60 % 60) + ":" + two(s % 60);
    }

    /**
     * Seconds left to "天:时:分:秒", e.g. 90061 gives "01:01:01:01".
     */
    public static String TimeStamp2Remain(long seconds) {
        long s = Math.max(0, seconds);
        return two(s / 86400) + ":" + two(s / 3600 % 24) + ":" + two(s / 60 % 60) + ":" + two(s % 60);
    }

    private static String two(long n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }
}
