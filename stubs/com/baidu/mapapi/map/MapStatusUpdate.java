/* Stand-in for MapStatusUpdate of the Baidu map SDK (a native renderer that can't be had here): a
 * change to a map's status, a new centre or a whole new status. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

    private final LatLng target;
    private final MapStatus status;

    MapStatusUpdate(LatLng target, MapStatus status) {
        this.target = target;
        this.status = status;
    }

    /** The status after this change is made to current (null when the map has none yet). */
    MapStatus applyTo(MapStatus current) {
        if (status != null) {
            // a status built without a centre keeps the current one
            LatLng centre = status.target != null || current == null ? status.target : current.target;
            return new MapStatus(centre, status.zoom);
        }
        return new MapStatus(target, current == null ? MapStatus.DEFAULT_ZOOM : current.zoom);
    }
}
