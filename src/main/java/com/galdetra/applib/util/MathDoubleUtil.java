package com.galdetra.applib.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money shown with two decimals, rounded half up (e.g. "12.345" → "12.35").
 */
public class MathDoubleUtil {

    /**
     * Text that is not a number (null, "", "null") shows as "0.00". The text is read exactly, so
     * "2.675" rounds to "2.68".
     */
    public static String formatString(String value) {
        try {
            return scale(new BigDecimal(value.trim()));
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * NaN and infinity show as "0.00".
     */
    public static String formatDouble(double value) {
        try {
            return scale(BigDecimal.valueOf(value));
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    private static String scale(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
