/*
 * Callback through which a caller receives a single string result.
 */
package com.jalbenor.happybuy.util;

public interface TransData {
    void setData(String result);
}
