/*
 * Pins three validators in StringCheckUtil. The mobile check takes 11-digit numbers with an
 * accepted prefix and no country code. The bank card check tests the Luhn check digit. The
 * 18-character ID check tests both the check character and the birth date.
 */
package com.galdetra.applib.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringCheckUtilTest {

    @Test
    public void mobileNumber() {
        assertTrue(StringCheckUtil.isMobileNO("13812345678"));
        // A second digit of 2 is rejected.
        assertFalse(StringCheckUtil.isMobileNO("12812345678"));
        assertFalse(StringCheckUtil.isMobileNO("1381234567"));
        // A country-code prefix is not stripped, so the number fails.
        assertFalse(StringCheckUtil.isMobileNO("+8613812345678"));
        assertFalse(StringCheckUtil.isMobileNO(null));
    }

    @Test
    public void bankCardLuhn() {
        assertTrue(StringCheckUtil.checkBankCard("6222600260001072444"));
        // A well-known Luhn-valid test number, 16 digits long.
        assertTrue(StringCheckUtil.checkBankCard("4111111111111111"));
        // Changing the last digit by one breaks the Luhn sum.
        assertFalse(StringCheckUtil.checkBankCard("6222600260001072445"));
        // Spaces are not stripped, so grouped input fails.
        assertFalse(StringCheckUtil.checkBankCard("6222 6002 6000 1072"));
        assertFalse(StringCheckUtil.checkBankCard(""));
    }

    @Test
    public void idCardDateAndCheckCharacter() {
        assertTrue(StringCheckUtil.IDCardValidate("11010519491231002X"));
        // A lowercase x is accepted as the check character.
        assertTrue(StringCheckUtil.IDCardValidate("11010519491231002x"));
        assertTrue(StringCheckUtil.IDCardValidate("440304199001010011"));
        // wrong check character
        assertFalse(StringCheckUtil.IDCardValidate("110105194912310021"));
        // right check character, but 31 February, before 1900, in the future
        assertFalse(StringCheckUtil.IDCardValidate("110105194902310026"));
        assertFalse(StringCheckUtil.IDCardValidate("110105189912310023"));
        // A birth year in the future is rejected even with a matching check character.
        assertFalse(StringCheckUtil.IDCardValidate("11010520300101001X"));
        // 17 characters, one short, is rejected.
        assertFalse(StringCheckUtil.IDCardValidate("11010519491231002"));
        assertFalse(StringCheckUtil.IDCardValidate(null));
    }
}
