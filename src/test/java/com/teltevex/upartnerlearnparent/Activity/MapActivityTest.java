/*
 * Follows the path from the SOS screen to the alarm map. The alertLog answer fills one row, and a
 * tap on that row starts MapActivity. The test builds that screen from the started intent and
 * checks the marker, camera, ring and info window.
 */
package com.teltevex.upartnerlearnparent.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.module.old.activity.CallPoliceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The alarm map, opened from an alarm of the SOS screen: the place with a 300 m ring and an info window a tap toggles. */
public class MapActivityTest extends AppTestCase {

    @Test
    public void alarmPlaceShowsWithA300mRingAndATapTogglesItsInfoWindow() throws Exception {
        // One SOS alarm at latitude 22.54, longitude 113.95; its type, time and place are the
        // texts the info window must show.
        api.answerDatas("parent/secure/v1/alertLog", "{\"alertLog\":{\"result\":[{\"type\":\"SOS\",\"time\":\"08:30\","
                + "\"desc\":\"南山区科技园\",\"lat\":\"22.54\",\"lng\":\"113.95\"}]}}");
        Activity sos = Robolectric.buildActivity(CallPoliceActivity.class).setup().get();
        LinearLayout list = sos.findViewById(R.id.alertlog_ll);
        // The answer arrives on a background thread, so the row appears only after the main looper
        // has run.
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Activity activity = Robolectric.buildActivity(MapActivity.class, nextStartedActivity()).setup().get();

        MapView mapView = activity.findViewById(R.id.map);
        AMap map = mapView.getMap();
        assertEquals(1, map.getMapScreenMarkers().size());
        Marker marker = map.getMapScreenMarkers().get(0);
        assertEquals(22.54, marker.getPosition().latitude, 1e-9);
        assertEquals(113.95, map.getCameraTarget().longitude, 1e-9);
        // The camera frames the alarm at zoom 15, and the ring of radius 300 is centred on the
        // marker itself.
        assertEquals(15, map.getCameraZoom(), 0);
        assertEquals(300, map.getCircles().get(0).getRadius(), 0);
        assertEquals(marker.getPosition(), map.getCircles().get(0).getCenter());

        // The view reached by this child path inside the MapView is taken as the marker's icon; a
        // change to the map view's layout moves it.
        View icon = ((ViewGroup) ((ViewGroup) mapView.getChildAt(0)).getChildAt(1)).getChildAt(0);
        icon.performClick();
        assertTrue(marker.isInfoWindowShown());
        assertEquals("SOS 08:30", ((TextView) activity.findViewById(R.id.time)).getText().toString());
        assertEquals("南山区科技园", ((TextView) activity.findViewById(R.id.desc)).getText().toString());
        // A second tap on the icon hides the window again.
        icon.performClick();
        assertFalse(marker.isInfoWindowShown());

        activity.findViewById(R.id.back_iv).performClick();
        assertTrue(activity.isFinishing());
    }
}
