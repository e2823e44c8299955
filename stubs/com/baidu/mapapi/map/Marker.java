/* Stand-in for Marker of the Baidu map SDK (a native renderer that can't be had here): a point
 * marked on the map, with a picture and a title. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    final LatLng position;
    final BitmapDescriptor icon;
    String title;

    Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
