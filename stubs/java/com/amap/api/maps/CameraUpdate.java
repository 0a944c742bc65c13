// Plain stand-in for the AMap 3D map SDK (com.amap.api.maps; the real MapView is a native renderer that cannot run here),
// written from this project's callers Activity/MapActivity and Fragment/MapFragment: the CameraUpdate that CameraUpdateFactory makes and AMap.moveCamera applies.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * A change of the map's view: a new centre, a new zoom level, or both (null / NaN where unchanged).
 */
public class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
