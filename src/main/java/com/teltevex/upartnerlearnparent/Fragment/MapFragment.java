/*
 * Shows one position fetched from the server as a single marker on an AMap map, with an info
 * window built from the response. initView shows a progress dialog, binds the back and refresh
 * buttons, and reads the token and user id from the application object. initData then fixes the
 * zoom at 16 and sends the query, with this fragment as the callback. onSucess stores the returned
 * point, time, description and type in fields, centres the camera and places the marker. The
 * refresh button redraws the marker from those stored fields without a new request. Each lifecycle
 * callback is forwarded to the MapView.
 */
package com.teltevex.upartnerlearnparent.Fragment;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.teltevex.upartnerlearnparent.module.old.bean.PositionQueryBean;
import com.teltevex.upartnerlearnparent.net.http.Interfacebace;
import com.teltevex.upartnerlearnparent.net.http.PositionQueryHttp;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.utils.AppLog;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.base.BaseFragment;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 地图
 */
public class MapFragment extends BaseFragment implements View.OnClickListener, Interfacebace  {

    /**
     * The map widget needs each fragment lifecycle step passed on to it: onCreate, onResume,
     * onPause, onSaveInstanceState and onDestroy, as the overrides below do.
     */
    private MapView mapView;
    /**
     * Filled lazily in initMap, so it stays null until initData has run; onSucess and
     * initMarkerOption both depend on that order.
     */
    private AMap aMap;


    private ImageView shuaxin_iv;
    private ImageView mGoBack;

    private MProgressDialog mDialog;

    String token;
    String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The dialog stays up until the position request answers, because both onSucess and
        // onError call dissDialog.
        mDialog=MProgressDialog.show(mActivity);
        mDialog.show();

        mGoBack = view.findViewById(R.id.back_iv);
        mGoBack.setOnClickListener(this);

        mapView = view.findViewById(R.id.map);
        shuaxin_iv = view.findViewById(R.id.shuaxin_iv);
        shuaxin_iv.setOnClickListener(this);
        // MapView.onCreate has to receive the saved state before initMap calls getMap.
        mapView.onCreate(savedInstanceState);

        // Read once here and reused by every later query.
        token= UsiApplication.getUisapplication().getToken();
        userId= UsiApplication.getUisapplication().getUseId();

        AppLog.e(" "+userId);


    }

    @Override
    protected void initData() {
        initMap();

        getPositionQuery();



    }

    private void getPositionQuery() {
        // The trailing 1 is the method code that comes back in the callbacks, and onSucess only
        // handles responses tagged 1.
        new PositionQueryHttp().getPositionQueryshow(token,userId, retrofit, this,1);
    }

    private void initMap() {
        // The null guard means repeat calls reuse the same map and do not reset the zoom.
        if (aMap == null) {
            aMap = mapView.getMap();
            CameraUpdate cu = CameraUpdateFactory.zoomTo(16);
            aMap.moveCamera(cu);

        }
    }


    /**
     * Moves the camera to the point at zoom 16, swaps out any earlier marker and installs an info
     * window. The window's first row is type and time joined by a space, and its second row is
     * desc.
     */
    private void initMarkerOption(final LatLng latLng, final String time, final String desc, final String tapy) { //创建一个marker
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latLng, 16);
        aMap.moveCamera(cu);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);//坐标点
        markerOptions.title("");//标题
        markerOptions.draggable(true);//设置marker可拖动
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.mipmap.icon_dwxs_dt))); //设置图标
        markerOptions.setFlat(true);//平贴地图
        // Removing the previous marker keeps at most one marker on the map, however often refresh
        // is tapped.
        if (mMarker != null) {
            mMarker.remove();
        }
        final Marker marker = aMap.addMarker(markerOptions);
        mMarker = marker;



        // The adapter captures this call's final parameters, so every call installs a new adapter
        // bound to the latest values.
        aMap.setInfoWindowAdapter(new AMap.ImageInfoWindowAdapter() {

            // 自定义InfoWindow样式，需要实现getInfoWindow和getInfoContents两个方法，并通过setInfoWindowAdapter接口为地图设置自定义的InfoWindow适配器
            @Override
            public View getInfoWindow(Marker marker) {
                View layoutInfoWindowDialog = getLayoutInflater().inflate(R.layout.custom_info_window, null);
                TextView timeTv = (TextView) layoutInfoWindowDialog.findViewById(R.id.time);
                TextView desTv = (TextView) layoutInfoWindowDialog.findViewById(R.id.desc);

                timeTv.setText(tapy+" "+time);
                desTv.setText(desc);
                return layoutInfoWindowDialog;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }

            @Override
            public long getInfoWindowUpdateTime() {
                return 0;
            }

        });
        // Opened at once so the text shows without a tap.
        marker.showInfoWindow();

        marker.setInfoWindowEnable(true);

        aMap.setOnMarkerClickListener(markerClickListener); //添加点标记事件监听

    }



    private Marker mMarker;

    /**
     * Counts marker taps, and its parity picks whether the window is shown or hidden.
     */
    int num = 0;

    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        // marker 对象被点击时回调的接口
        // 返回 true 则表示接口已响应事件，否则返回false
        @Override
        public boolean onMarkerClick(Marker marker) {

            // Trace: on the first tap num is 0, so the window is shown and then hidden, which
            // closes the window opened by initMarkerOption. On the second tap num is 1 and the
            // window is shown. Returning true marks the tap as handled.
            marker.showInfoWindow();
            if (num%2==0){
                marker.hideInfoWindow();
            }else{
                marker.showInfoWindow();
            }

            num++;

            return true;
        }

    };

    /**
     * Adds an opaque, near-black geodesic segment 10 wide between the two points. Each call adds
     * another polyline, and none are removed here.
     */
    private void setUpMap(LatLng latLng, LatLng latLng1) {//创建线路连线
        aMap.addPolyline(new PolylineOptions().
                add(latLng, latLng1)
                .width(10)
                .geodesic(true)//是在3D地球上实际显示球面线路
                .color(Color.argb(255, 1, 1, 1)));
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
        // The timer and its task are cancelled when the fragment is destroyed.
        timer.cancel();
        timerTask.cancel();
    }

    private void dissDialog() {
        // The isShowing check means both callbacks can call this and dismiss only runs while the
        // dialog is visible.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


    /**
     * The last received fix is kept here so the refresh button can redraw the marker without a new
     * request.
     */
    LatLng latLng;
    String time;
    String desc;
    String tapy;
    @Override
    public void onSucess(Object o, int method) {
        dissDialog();
        if (method == 1) {
            PositionQueryBean bean= (PositionQueryBean) o;
            // Code "0" means success. Any other code shows the server's message as a toast.
            if (bean.getResult().getCode().equals("0")){
                // Each level of the response is null-checked. If any level is missing, nothing is
                // drawn, and the dialog has already been closed.
                if (bean.getDatas()!=null&&bean.getDatas().getResultInfo()!=null&&bean.getDatas().getResultInfo().getResult()!=null){
                    latLng = new LatLng(bean.getDatas().getResultInfo().getResult().getLat(),
                            bean.getDatas().getResultInfo().getResult().getLng());

                             time = bean.getDatas().getResultInfo().getResult().getTime();

                             desc = bean.getDatas().getResultInfo().getResult().getDesc();

                             tapy = bean.getDatas().getResultInfo().getResult().getType();

                    // This move keeps the current zoom, and initMarkerOption then moves again to
                    // the same point at zoom 16.
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                     initMarkerOption(latLng,time,desc,tapy);
                }
            }else{
                ToastUtils.showToast(bean.getResult().getMsg());
            }
        }
    }

    private Map<Integer,LatLng> latlngs = new HashMap<>();
    /**
     * Fills keys 0 to 200, which is 201 points, adding 0.1 degrees to both coordinates at each
     * step. Key 0 is (22.24, 113.53) and key 1 is (22.34, 113.63).
     */
    private void initMapXy(){
        double latitude = 22.240000;
        double longitude = 113.530000;
        for (int i=0;i<=200;i++){
            latlngs.put(i,new LatLng(latitude,longitude));
            latitude+= 0.1;
            longitude+= 0.1;
        }
    }
    int index = 0;
    Timer timer = new Timer();
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // The task stops itself once index reaches the number of stored points.
            if (index >= latlngs.size()) {
                timer.cancel();
                timerTask.cancel();
                return;
            }
            // A TimerTask runs on the timer's own thread, so the map drawing is posted to the UI
            // thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setUpMap(latlngs.get(index),latlngs.get(index+1));

                }
            });
            index++;
        }
    };
    @Override
    public void onError(Throwable e, int method) {
        dissDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                mActivity.finish();
                break;
            case R.id.shuaxin_iv:

                // Before the first successful response latLng is null, so a tap only writes the
                // log line.
                if (latLng != null) {
                    initMarkerOption(latLng,time,desc,tapy);
                }

                AppLog.e("  WWW  ");

                break;
        }
    }

}
