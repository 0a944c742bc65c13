/*
 * Draws one day's device track as a line on an AMap map and lets the user step between days.
 * onCreate binds the views, forwards the lifecycle to MapView, zooms to level 16 and sets day to
 * now before the first getTrackQuery. getTrackQuery formats day as yyyy-MM-dd, writes that text to
 * date_tv and requests the whole day. The reply arrives in onSucess with request code 1 and is
 * drawn by showTrack. The onResume, onPause, onSaveInstanceState and onDestroy overrides pass each
 * lifecycle step on to MapView, as the AMap MapView requires.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.utils.AppLog;
import com.teltevex.upartnerlearnparent.common.utils.DateUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.module.old.bean.TrackQueryBean;
import com.teltevex.upartnerlearnparent.net.http.Interfacebace;
import com.teltevex.upartnerlearnparent.net.http.TrackQueryHttp;

import java.util.List;

/**
 * 轨迹查询: the device's track of one day as a line on the map (trackQuery, startTime/endTime of
 * that day). Opens on today; "前一天" and "后一天" move the day, up to today.
 */
public class PathInquireActivity extends BaseActivity implements View.OnClickListener, Interfacebace {

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms. Adding or subtracting it moves day to the same time on
     * the neighbouring day.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    ImageView back_iv;
    TextView previous_tv;
    TextView date_tv;
    TextView next_tv;
    MapView mapView;
    /**
     * Taken from mapView after mapView.onCreate. All clearing, drawing and camera moves go through
     * it.
     */
    AMap aMap;
    String token;
    /**
     * A time within the shown day.
     */
    long day;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pathinquire);
        setTitileColor(0);
        token = UsiApplication.getUisapplication().getToken();
        back_iv = (ImageView) findViewById(R.id.back_iv);
        previous_tv = (TextView) findViewById(R.id.previous_tv);
        date_tv = (TextView) findViewById(R.id.date_tv);
        next_tv = (TextView) findViewById(R.id.next_tv);
        mapView = (MapView) findViewById(R.id.map);
        back_iv.setOnClickListener(this);
        previous_tv.setOnClickListener(this);
        next_tv.setOnClickListener(this);
        // MapView must get onCreate, with the saved state, before getMap is used on the next line.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        // The screen starts on today, which is also the upper limit that next_tv checks.
        day = System.currentTimeMillis();
        getTrackQuery();
    }

    @Override
    public void setTitileColor(int color) {
        UsiApplication.getUisapplication().setTitileColor(color, this);
    }

    private void getTrackQuery() {
        // The same text goes to date_tv and into the request range, so the shown date always
        // matches the day that was asked for.
        String date = DateUtils.dateToString(day, "yyyy-MM-dd");
        date_tv.setText(date);
        // The range runs from " 00:00:00" to " 23:59:59" of the formatted date. Request code 1
        // routes the reply to showTrack.
        new TrackQueryHttp().getTrackQueryshow(token, date + " 00:00:00", date + " 23:59:59", retrofit, this, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.previous_tv:
                // There is no lower limit, so earlier days can be browsed without end.
                day -= DAY;
                getTrackQuery();
                break;
            case R.id.next_tv:
                String today = DateUtils.dateToString(System.currentTimeMillis(), "yyyy-MM-dd");
                // Compares today's text with date_tv, which getTrackQuery keeps in step with day.
                // Once the shown day is today, taps do nothing, so day never passes today.
                if (!today.equals(date_tv.getText().toString())) {
                    day += DAY;
                    getTrackQuery();
                }
                break;
        }
    }

    /**
     * Draws the day's points as one line, 10 px wide and near-black like MapFragment's, and centres
     * on the last point.
     */
    private void showTrack(List<TrackQueryBean.DatasBean.TrackInfoBean.ResultBean> list) {
        // The previous day's line is removed first, so an empty day leaves a blank map rather than
        // the old track.
        aMap.clear();
        if (list == null || list.isEmpty()) {
            ToastUtils.showToast("当天没有轨迹");
            return;
        }
        PolylineOptions line = new PolylineOptions().width(10).geodesic(true).color(Color.argb(255, 1, 1, 1));
        for (TrackQueryBean.DatasBean.TrackInfoBean.ResultBean point : list) {
            line.add(new LatLng(point.getLat(), point.getLng()));
        }
        aMap.addPolyline(line);
        // The camera centres on the last point in list order and keeps the zoom set in onCreate.
        TrackQueryBean.DatasBean.TrackInfoBean.ResultBean last = list.get(list.size() - 1);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(last.getLat(), last.getLng())));
    }

    @Override
    public void onSucess(Object o, int what) {
        if (what == 1) {
            TrackQueryBean bean = (TrackQueryBean) o;
            if ("0".equals(bean.getResult().getCode())) {
                // Missing data or a missing track object is passed on as null, which showTrack
                // treats as an empty day.
                showTrack(bean.getDatas() == null || bean.getDatas().getTrackQuery() == null ? null
                        : bean.getDatas().getTrackQuery().getResult());
            } else {
                ToastUtils.showToast(bean.getResult().getMsg());
            }
        }
    }

    @Override
    public void onError(Throwable e, int what) {
        // Failures are only logged. The map keeps whatever it showed before.
        AppLog.e("==== " + e.toString());
    }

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
