// Plain stand-in for the AMap 3D map SDK (com.amap.api.maps; the real MapView is a native renderer that cannot run here),
// written from this project's callers Activity/MapActivity and Fragment/MapFragment: moveCamera, addMarker, addCircle, addPolyline,
// setInfoWindowAdapter(AMap.ImageInfoWindowAdapter), setOnMarkerClickListener(AMap.OnMarkerClickListener), removeMarker (Marker.remove);
// getCameraPosition() and clear() for module/old/activity/DianziEnclosureActivity and PathInquireActivity.
package com.amap.api.maps;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The map of a MapView, without tiles: it keeps the camera (centre and zoom) and, in order, the markers, circles and
 * lines it is given, so they can be read back. Markers show as their icons in the MapView; tapping one goes to the
 * marker click listener (or, without one or when it returns false, opens the marker's info window). One info window
 * shows at a time, made by the InfoWindowAdapter.
 */
public class AMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface ImageInfoWindowAdapter extends InfoWindowAdapter {
        long getInfoWindowUpdateTime();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mMapView;
    private final List<Marker> mMarkers = new ArrayList<>();
    private final Map<Marker, View> mMarkerIcons = new HashMap<>();
    private final List<CircleOptions> mCircles = new ArrayList<>();
    private final List<PolylineOptions> mPolylines = new ArrayList<>();
    private LatLng mTarget = new LatLng(39.90923, 116.397428);
    private float mZoom = 10;
    private InfoWindowAdapter mInfoWindowAdapter;
    private OnMarkerClickListener mOnMarkerClickListener;
    private Marker mInfoWindowMarker;

    AMap(MapView mapView) {
        mMapView = mapView;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            mTarget = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            mZoom = update.zoom;
        }
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(mTarget, mZoom, 0, 0);
    }

    /** Removes every marker, circle and line and closes the info window. */
    public void clear() {
        mMarkers.clear();
        mMarkerIcons.clear();
        mCircles.clear();
        mPolylines.clear();
        mInfoWindowMarker = null;
        mMapView.clearOverlays();
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        if (options.isVisible() && options.getIcon() != null) {
            mMarkerIcons.put(marker, mMapView.addMarkerIcon(options.getIcon().getBitmap(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickMarker(marker);
                }
            }));
        }
        return marker;
    }

    public void addCircle(CircleOptions options) {
        mCircles.add(options);
    }

    public void addPolyline(PolylineOptions options) {
        mPolylines.add(options);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public List<Marker> getMapScreenMarkers() {
        return Collections.unmodifiableList(mMarkers);
    }

    public List<CircleOptions> getCircles() {
        return Collections.unmodifiableList(mCircles);
    }

    public List<PolylineOptions> getPolylines() {
        return Collections.unmodifiableList(mPolylines);
    }

    public LatLng getCameraTarget() {
        return mTarget;
    }

    public float getCameraZoom() {
        return mZoom;
    }

    /** A tap on a marker's icon. */
    void clickMarker(Marker marker) {
        if (mOnMarkerClickListener == null || !mOnMarkerClickListener.onMarkerClick(marker)) {
            marker.showInfoWindow();
        }
    }

    /** Used by Marker.showInfoWindow: shows the adapter's window (or else its contents) for the marker. */
    public void showInfoWindow(Marker marker) {
        if (mInfoWindowAdapter == null) {
            return;
        }
        View window = mInfoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            window = mInfoWindowAdapter.getInfoContents(marker);
        }
        if (window != null) {
            mInfoWindowMarker = marker;
            mMapView.setInfoWindow(window);
        }
    }

    /** Used by Marker.hideInfoWindow. */
    public void hideInfoWindow(Marker marker) {
        if (mInfoWindowMarker == marker) {
            mInfoWindowMarker = null;
            mMapView.setInfoWindow(null);
        }
    }

    /** Used by Marker.remove: takes the marker, its icon and its open info window off the map. */
    public void removeMarker(Marker marker) {
        hideInfoWindow(marker);
        mMarkers.remove(marker);
        mMapView.removeMarkerIcon(mMarkerIcons.remove(marker));
    }

    /** The marker whose info window is showing, or null. */
    public Marker getInfoWindowMarker() {
        return mInfoWindowMarker;
    }

    void saveState(Bundle outState) {
        outState.putDouble("amap_lat", mTarget.latitude);
        outState.putDouble("amap_lng", mTarget.longitude);
        outState.putFloat("amap_zoom", mZoom);
    }

    void restoreState(Bundle state) {
        if (state != null && state.containsKey("amap_lat")) {
            mTarget = new LatLng(state.getDouble("amap_lat"), state.getDouble("amap_lng"));
            mZoom = state.getFloat("amap_zoom", mZoom);
        }
    }
}
