/*
 * Manages circular fences on an AMap map through four requests whose replies all arrive in
 * onSucess, told apart by the what code (1 list, 2 add, 3 delete, 4 update). The list reply
 * redraws every circle and row from scratch. regionId is the only edit state: tapping a row sets
 * it and fills the inputs, and any successful change clears it and reloads the list. A new fence
 * takes the camera target as its centre, so the parent places it by panning the map. The MapView
 * receives the activity's lifecycle calls forwarded from the overrides at the end.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.utils.AppLog;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.module.old.adapter.SecureListRows;
import com.teltevex.upartnerlearnparent.module.old.bean.AddElectronRailBean;
import com.teltevex.upartnerlearnparent.module.old.bean.DeleteElectronRailBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ElectronRailListBean;
import com.teltevex.upartnerlearnparent.module.old.bean.UpdateElectronRailBean;
import com.teltevex.upartnerlearnparent.net.http.AddElectronRailHttp;
import com.teltevex.upartnerlearnparent.net.http.DeleteElectronRailHttp;
import com.teltevex.upartnerlearnparent.net.http.ElectronRailListHttp;
import com.teltevex.upartnerlearnparent.net.http.Interfacebace;
import com.teltevex.upartnerlearnparent.net.http.UpdateElectronRailHttp;

import java.util.List;

/**
 * 电子围栏: the fences as circles on the map and as rows below it. "保存" adds a fence of the typed
 * name and radius around the map's centre, or, after a row was tapped, renames and resizes that
 * fence; "删除" deletes one.
 */
public class DianziEnclosureActivity extends BaseActivity implements View.OnClickListener, Interfacebace {

    ImageView back_iv;
    MapView mapView;
    /**
     * Taken from mapView after mapView.onCreate. It is used to draw the circles and to read the
     * camera centre for new fences.
     */
    AMap aMap;
    EditText name_et;
    EditText radius_et;
    TextView save_tv;
    LinearLayout fence_ll;
    String token;
    /**
     * The fence being edited, or null when "保存" adds a new one.
     */
    String regionId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianzienclosure);
        setTitileColor(0);
        token = UsiApplication.getUisapplication().getToken();
        back_iv = (ImageView) findViewById(R.id.back_iv);
        mapView = (MapView) findViewById(R.id.map);
        name_et = (EditText) findViewById(R.id.name_et);
        radius_et = (EditText) findViewById(R.id.radius_et);
        save_tv = (TextView) findViewById(R.id.save_tv);
        fence_ll = (LinearLayout) findViewById(R.id.fence_ll);
        back_iv.setOnClickListener(this);
        save_tv.setOnClickListener(this);
        // The MapView must receive onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // Zoom 15 is set once here. The list reply only pans with changeLatLng, which keeps this
        // zoom.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        getElectronRailList();
    }

    @Override
    public void setTitileColor(int color) {
        UsiApplication.getUisapplication().setTitileColor(color, this);
    }

    private void getElectronRailList() {
        // Request code 1 sends the reply to the list branch of onSucess.
        new ElectronRailListHttp().getElectronRailListhow(token, retrofit, this, 1);
    }

    private void showFences(List<ElectronRailListBean.DatasBean.ElectronRailInfoBean.ResultBean> list) {
        // clear removes every overlay, so circles of deleted fences disappear before the new set
        // is drawn.
        aMap.clear();
        fence_ll.removeAllViews();
        if (list == null) {
            return;
        }
        for (final ElectronRailListBean.DatasBean.ElectronRailInfoBean.ResultBean fence : list) {
            LatLng center = new LatLng(fence.getLatitude(), fence.getLongitude());
            // The radius is in metres, and the row shows it with 米. The fill has alpha 127 of 255,
            // roughly half transparent, and the circle has no outline.
            aMap.addCircle(new CircleOptions().center(center).radius(fence.getRadius())
                    .fillColor(Color.argb(127, 119, 172, 238)).strokeWidth(0f));
            // The listener handed to SecureListRows deletes this fence with request code 3. The
            // row itself gets a separate edit listener below.
            View row = SecureListRows.add(fence_ll, fence.getName(), fence.getRadius() + "米", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DeleteElectronRailHttp().getDeleteElectronRailshow(token, fence.getRegionId(), retrofit, DianziEnclosureActivity.this, 3);
                }
            });
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting regionId makes the next 保存 an update instead of an add. The camera
                    // move here is not sent on update, so an edit keeps the fence where it was.
                    regionId = fence.getRegionId();
                    name_et.setText(fence.getName());
                    radius_et.setText(String.valueOf(fence.getRadius()));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(fence.getLatitude(), fence.getLongitude())));
                }
            });
        }
        // Pans to the first fence. With an empty list the camera stays where it was.
        if (!list.isEmpty()) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(list.get(0).getLatitude(), list.get(0).getLongitude())));
        }
    }

    private void saveFence() {
        String name = name_et.getText().toString().trim();
        String radius = radius_et.getText().toString().trim();
        // Both fields must be non-empty after trimming. The radius goes to the request as the
        // typed text.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(radius)) {
            ToastUtils.showToast("请输入完整信息！");
            return;
        }
        if (regionId == null) {
            // The camera target is the point at the centre of the map view, which becomes the new
            // fence's centre.
            LatLng center = aMap.getCameraPosition().target;
            new AddElectronRailHttp().getAddElectronRailshow(token, String.valueOf(center.latitude), String.valueOf(center.longitude),
                    radius, name, retrofit, this, 2);
        } else {
            // Update sends the id, name and radius only. Request code 4 reaches the default branch
            // of onSucess.
            new UpdateElectronRailHttp().getUpdateElectronRailshow(token, regionId, name, radius, retrofit, this, 4);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_tv:
                saveFence();
                break;
        }
    }

    @Override
    public void onSucess(Object o, int what) {
        // Each change branch fills code and msg, so one check below handles add, delete and update
        // alike.
        String code;
        String msg;
        switch (what) {
            case 1:
                ElectronRailListBean bean = (ElectronRailListBean) o;
                if ("0".equals(bean.getResult().getCode())) {
                    showFences(bean.getDatas() == null || bean.getDatas().getElectronRailList() == null ? null
                            : bean.getDatas().getElectronRailList().getResult());
                } else {
                    ToastUtils.showToast(bean.getResult().getMsg());
                }
                // return instead of break keeps the list reply out of the shared handling below.
                return;
            case 2:
                code = ((AddElectronRailBean) o).getResult().getCode();
                msg = ((AddElectronRailBean) o).getResult().getMsg();
                break;
            case 3:
                code = ((DeleteElectronRailBean) o).getResult().getCode();
                msg = ((DeleteElectronRailBean) o).getResult().getMsg();
                break;
            // default handles request code 4, the update.
            default:
                code = ((UpdateElectronRailBean) o).getResult().getCode();
                msg = ((UpdateElectronRailBean) o).getResult().getMsg();
                break;
        }
        // Adding, deleting and editing each end the edit and reload the fences.
        if ("0".equals(code)) {
            regionId = null;
            name_et.setText("");
            radius_et.setText("");
            getElectronRailList();
        } else {
            // On failure regionId and the inputs stay as they are, so the parent can try again.
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public void onError(Throwable e, int what) {
        // Only logged, for all four requests.
        AppLog.e("==== " + e.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // This override and the three after it forward the activity lifecycle to the MapView,
        // which AMap needs to draw and release the map.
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
