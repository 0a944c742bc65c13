// Plain stand-in for the AMap 3D map SDK (com.amap.api.maps; the real MapView is a native renderer that cannot run here),
// written from this project's callers Activity/MapActivity and Fragment/MapFragment: a layout view (R.id.map) with onCreate(Bundle), getMap(),
// onResume(), onPause(), onSaveInstanceState(Bundle) and onDestroy().
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A plain area in place of the map tiles, holding the open info window above the marker icons in its middle (there
 * is no projection here, so every marker shows at the centre). The camera is kept across onSaveInstanceState /
 * onCreate.
 */
public class MapView extends FrameLayout {

    private final FrameLayout mInfoWindowSlot;
    private final FrameLayout mMarkerSlot;
    private AMap mMap;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE9E5DC);
        LinearLayout middle = new LinearLayout(context);
        middle.setOrientation(LinearLayout.VERTICAL);
        middle.setGravity(Gravity.CENTER_HORIZONTAL);
        mInfoWindowSlot = new FrameLayout(context);
        mMarkerSlot = new FrameLayout(context);
        middle.addView(mInfoWindowSlot);
        middle.addView(mMarkerSlot);
        addView(middle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void onCreate(Bundle savedInstanceState) {
        getMap().restoreState(savedInstanceState);
    }

    public AMap getMap() {
        if (mMap == null) {
            mMap = new AMap(this);
        }
        return mMap;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mMap != null && outState != null) {
            mMap.saveState(outState);
        }
    }

    public void onDestroy() {
        mInfoWindowSlot.removeAllViews();
        mMarkerSlot.removeAllViews();
    }

    View addMarkerIcon(Bitmap icon, View.OnClickListener onClick) {
        ImageView view = new ImageView(getContext());
        view.setImageBitmap(icon);
        view.setOnClickListener(onClick);
        mMarkerSlot.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        return view;
    }

    void removeMarkerIcon(View icon) {
        mMarkerSlot.removeView(icon);
    }

    void clearOverlays() {
        mInfoWindowSlot.removeAllViews();
        mMarkerSlot.removeAllViews();
    }

    void setInfoWindow(View window) {
        mInfoWindowSlot.removeAllViews();
        if (window != null) {
            mInfoWindowSlot.addView(window);
        }
    }
}
