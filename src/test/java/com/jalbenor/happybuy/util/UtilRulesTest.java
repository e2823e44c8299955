package com.jalbenor.happybuy.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules countdowns and prices rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void remainingTimeFormats() {
        // zone lists: ms left as HH:mm:ss, hours not folded into days; past ends show zeros
        assertEquals("25:00:01", DateUtils.MessageTime2Miao(90001000));
        assertEquals("00:00:00", DateUtils.MessageTime2Miao(-5000));
        // opening countdown: seconds left as days:hours:minutes:seconds
        assertEquals("01:01:01:01", DateUtils.TimeStamp2Remain(90061));
        assertEquals("00:00:00:00", DateUtils.TimeStamp2Remain(-1));
    }

    @Test
    public void moneyArithmeticHasNoBinaryDrift() {
        assertEquals(0.3, MathUtils.add(0.1, 0.2), 0);
        assertEquals(0.2, MathUtils.sub1(0.3, 0.1), 0);
        assertEquals(37.5, MathUtils.mul("12.5", " 3"), 0);
        assertEquals(-250000L, MathUtils.sub("1700000000000", "1700000250000"));
    }
}
