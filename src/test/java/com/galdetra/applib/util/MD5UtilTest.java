package com.galdetra.applib.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The pay password hash as the server keeps it: 32 lowercase hex digits. */
public class MD5UtilTest {

    @Test
    public void lowercaseHexKeepsLeadingZeros() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.Md5("123456"));
        assertEquals("0000000018e6137ac2caab16074784a6", MD5Util.Md5("jk8ssl"));
    }
}
