/*
 * Pins MathDoubleUtil's money formatting: both entry points round half up to two decimals, and
 * unreadable input gives "0.00".
 */
package com.galdetra.applib.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Money text: two decimals, half up, exact for decimal input; anything else shows 0.00. */
public class MathDoubleUtilTest {

    @Test
    public void roundsHalfUpToTwoDecimals() {
        assertEquals("12.35", MathDoubleUtil.formatString("12.345"));
        assertEquals("2.68", MathDoubleUtil.formatString("2.675"));
        // Spaces around the number are ignored.
        assertEquals("5.00", MathDoubleUtil.formatString(" 5 "));
        // Halves round away from zero for negatives too.
        assertEquals("-1.01", MathDoubleUtil.formatString("-1.005"));
        // The double 1.005 is stored slightly below 1.005, so the expected 1.01 needs decimal
        // rounding rather than rounding of the binary value.
        assertEquals("1.01", MathDoubleUtil.formatDouble(1.005));
        assertEquals("1234567.80", MathDoubleUtil.formatDouble(1234567.8));
    }

    @Test
    public void badInputShowsZero() {
        assertEquals("0.00", MathDoubleUtil.formatString(null));
        assertEquals("0.00", MathDoubleUtil.formatString(""));
        assertEquals("0.00", MathDoubleUtil.formatString("null"));
        // A comma as the decimal mark is not accepted.
        assertEquals("0.00", MathDoubleUtil.formatString("12,5"));
        assertEquals("0.00", MathDoubleUtil.formatDouble(Double.NaN));
    }
}
