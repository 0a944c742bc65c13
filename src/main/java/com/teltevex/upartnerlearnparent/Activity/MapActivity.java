package com.teltevex.upartnerlearnparent.Activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.teltevex.upartnerlearnparent.module.old.bean.AlertLogallBean;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;

public class MapActivity extends BaseActivity implements View.OnClickListener {
    MapView mapView;
    private AMap aMap;
    ImageView back_iv;
    String lat, lng;
    double latd, lngd;
    LatLng latLng;
int num=0;
    AlertLogallBean.DatasBean.AlertLogBean.ResultBean resultBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        setTitileColor(Color.TRANSPARENT);
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        // The "bean" extra fills the info window text, so it must be present before any marker is
        // clicked.
        resultBean = (AlertLogallBean.DatasBean.AlertLogBean.ResultBean) getIntent().getParcelableExtra("bean");
        // The "lat" and "lng" extras must be numeric strings. Double.parseDouble throws if an
        // extra is missing (null) or is not a number, and this activity then fails in onCreate.
        latd = Double.parseDouble(lat);
        lngd = Double.parseDouble(lng);
        latLng = new LatLng(latd, lngd);
        initView(savedInstanceState);
    }

    private void initView(@Nullable Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map);
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        // The MapView must get the saved state through onCreate before getMap is called. The other
        // lifecycle callbacks below forward to it in the same way.
        mapView.onCreate(savedInstanceState);
        initMap();
    }

    @Override
    public void setTitileColor(int color) {
        UsiApplication.getUisapplication().setTitileColor(color, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    private void initMap() {
        // The null check means the camera, marker and circle are set up only on the first call.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
            initMarkerOption(latLng);
        }
    }

    private void initMarkerOption(LatLng latLng1) {
        // This moves the camera to the point at zoom 15, replacing the zoom 16 set just before.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng1, 15));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng1);
        markerOptions.title("");
        markerOptions.visible(true);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_dwxs_dt)));
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(markerOptions.getPosition());//画圆圈
        // The circle radius is in meters, so this draws a 300 m ring around the point.
        circleOptions.radius(300); // 设置圆浮层的大小
        // An alpha of 127 out of 255 makes the fill about half opaque.
        circleOptions.fillColor(Color.argb(127, 119, 172, 238)); // 圆浮层的颜色半透明的
        circleOptions.strokeWidth(0f); //边界是透明的
        aMap.addCircle(circleOptions);
        Marker marker = aMap.addMarker(markerOptions);
        //设置自定义的信息窗样式
        aMap.setInfoWindowAdapter(new AMap.ImageInfoWindowAdapter() {
            @Override
            public long getInfoWindowUpdateTime() {
                return 0;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                View inflate = getLayoutInflater().inflate(R.layout.custom_info_window, null);
                TextView time = (TextView) inflate.findViewById(R.id.time);
                TextView desc = (TextView) inflate.findViewById(R.id.desc);
                // The marker argument is not used, so every marker shows the same text from
                // resultBean.
                time.setText(resultBean.getType() + " " + resultBean.getTime());
                desc.setText(resultBean.getDesc());
                return inflate;
            }

            @Override
            public View getInfoContents(Marker marker) {
                View inflate = getLayoutInflater().inflate(R.layout.custom_info_window, null);
                TextView time = (TextView) inflate.findViewById(R.id.time);
                TextView desc = (TextView) inflate.findViewById(R.id.desc);
                time.setText(resultBean.getType() + " " + resultBean.getTime());
                desc.setText(resultBean.getDesc());

                return null;
            }
        });
        marker.setInfoWindowEnable(true);
        aMap.setOnMarkerClickListener(markerClickListener);
    }
  /*
通过此接口可以设置Marker 点击的事件回调
*/

    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {

        // A click toggles the window and returns true, which consumes the event so the map's own
        // click handling does not run.
        @Override
        public boolean onMarkerClick(Marker marker) {
             // An even count shows the window and an odd count hides it, so the first click shows
             // it. The count is shared by all markers.
             if (num%2==1){
                 marker.hideInfoWindow();

             }else {
                 marker.showInfoWindow();

             }
           num++;
            return true;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

    }

    //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


}
