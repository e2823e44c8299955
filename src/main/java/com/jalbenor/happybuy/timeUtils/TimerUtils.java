package com.jalbenor.happybuy.timeUtils;

import android.content.Context;

/**
 * Builds countdown views for the limited-time goods lists.
 */
public class TimerUtils {

    /**
     * @param style    0, the only style: each number on its own block, the gaps between them
     * @param millis   time left in milliseconds (0 or less shows zeros)
     * @param format   fields separated by ':', from "dd" (days), "HH", "mm", "ss"
     * @param bgDrawRes the block behind each number
     */
    public static CountDownTimerView getTimer(int style, Context ctx, long millis, String format, int bgDrawRes) {
        return new CountDownTimerView(ctx, millis, format, bgDrawRes);
    }
}
