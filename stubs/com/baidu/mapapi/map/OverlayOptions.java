/* Stand-in for OverlayOptions of the Baidu map SDK (a native renderer that can't be had here): the
 * description of an overlay, from which BaiduMap.addOverlay makes it. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay newOverlay();
}
