/* Stand-in for ZXingLibrary of the lib_zxing scanner library (com.uuzuche), which no registry
 * serves. The real call sizes the camera's scan window to the screen; CaptureActivity here has no
 * camera view, so there is nothing to size. */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    private ZXingLibrary() {
    }

    public static void initDisplayOpinion(Context context) {
        // no scan window to size
    }
}
