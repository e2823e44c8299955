/*
 * host is built once from base when the class loads, so changing base afterwards does not change
 * host.
 */
package com.jalbenor.happybuy.util;

public class ConstantUtil {

    public static String base = System.getProperty("shop.base", "http://shop.example");
    public static final String host = base + "/Api/";

    public static final String adrHost = "http://bank.example/wxportal/creditCard/bankCards.do?org_id=YOUR_ORG_ID";

}
