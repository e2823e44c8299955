package com.jalbenor.happybuy.util;

import java.math.BigDecimal;

/**
 * Decimal arithmetic without binary floating-point drift (0.1 + 0.2 gives 0.3).
 */
public class MathUtils {

    /**
     * a - b on decimal strings, e.g. two times in milliseconds; the result is truncated to a long.
     */
    public static long sub(String a, String b) {
        return new BigDecimal(a.trim()).subtract(new BigDecimal(b.trim())).longValue();
    }

    /**
     * price * num, e.g. mul("12.5", "3") = 37.5.
     */
    public static double mul(String price, String num) {
        return new BigDecimal(price.trim()).multiply(new BigDecimal(num.trim())).doubleValue();
    }

    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double sub1(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }
}
