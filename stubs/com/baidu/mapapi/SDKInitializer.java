/* Stand-in for SDKInitializer of the Baidu map SDK, a native map renderer with online tiles that
 * can't be had here. The stand-in map (map.TextureMapView) needs no set-up. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        // nothing to load
    }
}
