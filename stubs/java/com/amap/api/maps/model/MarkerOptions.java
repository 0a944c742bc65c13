// Plain stand-in for the AMap 3D map SDK (com.amap.api.maps; the real MapView is a native renderer that cannot run here),
// written from this project's callers Activity/MapActivity and Fragment/MapFragment: position, title, visible, draggable, setFlat, icon and getPosition.
package com.amap.api.maps.model;

/**
 * What a marker is to look like; AMap.addMarker makes the Marker.
 */
public class MarkerOptions {

    private LatLng mPosition;
    private String mTitle;
    private boolean mVisible = true;
    private boolean mDraggable;
    private boolean mFlat;
    private BitmapDescriptor mIcon;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        mDraggable = draggable;
        return this;
    }

    public MarkerOptions setFlat(boolean flat) {
        mFlat = flat;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public boolean isDraggable() {
        return mDraggable;
    }

    public boolean isFlat() {
        return mFlat;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }
}
