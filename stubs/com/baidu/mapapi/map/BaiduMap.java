/* Stand-in for BaiduMap of the Baidu map SDK (a native renderer that can't be had here): the map
 * shown by a TextureMapView. It keeps the overlays added to it and the status it is given; nothing
 * is drawn from them. */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    final List<Overlay> overlays = new ArrayList<>();
    MapStatus status;

    BaiduMap() {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlays.add(overlay);
        return overlay;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
    }
}
