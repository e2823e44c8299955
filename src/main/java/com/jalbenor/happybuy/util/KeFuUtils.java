/*
 * Its only member is an empty private method, so it does nothing.
 */
package com.jalbenor.happybuy.util;

public class KeFuUtils {

    private void playKefu() {
    }

}
