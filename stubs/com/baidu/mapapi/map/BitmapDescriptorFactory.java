/* Stand-in for BitmapDescriptorFactory of the Baidu map SDK (a native renderer that can't be had
 * here): makes marker pictures from resources. */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
