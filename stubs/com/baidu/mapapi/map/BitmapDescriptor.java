/* Stand-in for BitmapDescriptor of the Baidu map SDK (a native renderer that can't be had here):
 * the picture of a marker, kept as the resource it came from. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
