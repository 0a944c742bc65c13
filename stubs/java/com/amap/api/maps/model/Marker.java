// Plain stand-in for the AMap 3D map SDK (com.amap.api.maps; the real MapView is a native renderer that cannot run here),
// written from this project's callers Activity/MapActivity and Fragment/MapFragment: the Marker returned by AMap.addMarker, with showInfoWindow, hideInfoWindow, setInfoWindowEnable and remove.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

/**
 * A marker placed on a map. Its info window is the view the map's InfoWindowAdapter makes for it.
 */
public class Marker {

    private final AMap mMap;
    private final MarkerOptions mOptions;
    private boolean mInfoWindowEnable = true;

    public Marker(AMap map, MarkerOptions options) {
        mMap = map;
        mOptions = options;
    }

    public LatLng getPosition() {
        return mOptions.getPosition();
    }

    public String getTitle() {
        return mOptions.getTitle();
    }

    public void setInfoWindowEnable(boolean enable) {
        mInfoWindowEnable = enable;
        if (!enable) {
            hideInfoWindow();
        }
    }

    public void showInfoWindow() {
        if (mInfoWindowEnable) {
            mMap.showInfoWindow(this);
        }
    }

    public void hideInfoWindow() {
        mMap.hideInfoWindow(this);
    }

    public void remove() {
        mMap.removeMarker(this);
    }

    public boolean isInfoWindowShown() {
        return mMap.getInfoWindowMarker() == this;
    }
}
