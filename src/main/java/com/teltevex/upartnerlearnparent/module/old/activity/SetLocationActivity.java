/*
 * Manages the times at which the device reports its position. onCreate binds the views and calls
 * getLocationSetList (request code 1), whose reply rebuilds location_ll with one row per time.
 * Tapping a row stores its id in editId and copies its time into time_et, so the next save becomes
 * an update (code 4) instead of an add (code 2). A row's delete sends code 3. onSucess handles
 * codes 2 to 4 together: on "0" it clears the edit and the input and reloads the list, otherwise
 * it shows the server message.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.utils.AppLog;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.module.old.adapter.SecureListRows;
import com.teltevex.upartnerlearnparent.module.old.bean.AddLocationSetBean;
import com.teltevex.upartnerlearnparent.module.old.bean.DeleteLocationSetBean;
import com.teltevex.upartnerlearnparent.module.old.bean.LocationSetListBean;
import com.teltevex.upartnerlearnparent.module.old.bean.UpdateLocationSetBean;
import com.teltevex.upartnerlearnparent.net.http.AddLocationSetHttp;
import com.teltevex.upartnerlearnparent.net.http.DeleteLocationSetHttp;
import com.teltevex.upartnerlearnparent.net.http.Interfacebace;
import com.teltevex.upartnerlearnparent.net.http.LocationSetListHttp;
import com.teltevex.upartnerlearnparent.net.http.UpdateLocationSetHttp;

import java.util.List;

/**
 * 定位设置: the times of day at which the device reports its position. "保存" adds the typed time,
 * or, after a row was tapped, changes that time; "删除" deletes a time (by the time, as the delete
 * call takes it).
 */
public class SetLocationActivity extends BaseActivity implements View.OnClickListener, Interfacebace {

    ImageView back_iv;
    EditText time_et;
    TextView save_tv;
    LinearLayout location_ll;
    /**
     * Sent with add, update and delete. The list request uses only the student id.
     */
    String token;
    /**
     * The id of the time being edited, or null when "保存" adds a new one.
     */
    String editId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setlocation);
        setTitileColor(0);
        token = UsiApplication.getUisapplication().getToken();
        back_iv = (ImageView) findViewById(R.id.back_iv);
        time_et = (EditText) findViewById(R.id.time_et);
        save_tv = (TextView) findViewById(R.id.save_tv);
        location_ll = (LinearLayout) findViewById(R.id.location_ll);
        back_iv.setOnClickListener(this);
        save_tv.setOnClickListener(this);
        getLocationSetList();
    }

    @Override
    public void setTitileColor(int color) {
        UsiApplication.getUisapplication().setTitileColor(color, this);
    }

    private void getLocationSetList() {
        // Fetched by the application's student id with request code 1.
        new LocationSetListHttp().getLocationSetListshow(UsiApplication.getUisapplication().getStudentId(), retrofit, this, 1);
    }

    private void showLocationSet(List<LocationSetListBean.DatasBean.LocationSetInfoBean.ResultBean> list) {
        // Old rows are removed first so a reload replaces the list. A null list leaves it empty.
        location_ll.removeAllViews();
        if (list == null) {
            return;
        }
        for (final LocationSetListBean.DatasBean.LocationSetInfoBean.ResultBean set : list) {
            // Only the report time is shown, since no second text is passed.
            View row = SecureListRows.add(location_ll, set.getReportTime(), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the row's time, not its id, with request code 3. If the deleted row
                    // was being edited, the shared success handling clears editId.
                    new DeleteLocationSetHttp().getDeleteLocationSetshow(token, set.getReportTime(), retrofit, SetLocationActivity.this, 3);
                }
            });
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping another row simply replaces editId, so only the last tapped row is
                    // updated.
                    editId = set.getId();
                    time_et.setText(set.getReportTime());
                }
            });
        }
    }

    private void saveLocationSet() {
        // Surrounding spaces are trimmed, so input made only of spaces counts as empty and sends
        // nothing.
        String reportTime = time_et.getText().toString().trim();
        if (TextUtils.isEmpty(reportTime)) {
            ToastUtils.showToast("请输入上报时间");
            return;
        }
        // editId decides the call. It is null at start and after every successful add, delete or
        // update.
        if (editId == null) {
            new AddLocationSetHttp().getAddLocationSetshow(token, reportTime, retrofit, this, 2);
        } else {
            // The update carries the new time together with the stored id, under request code 4.
            new UpdateLocationSetHttp().getUpdateLocationSetshow(token, reportTime, editId, retrofit, this, 4);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_tv:
                saveLocationSet();
                break;
        }
    }

    @Override
    public void onSucess(Object o, int what) {
        // Filled by cases 2 to 4 for the shared check below. Case 1 leaves the method before that
        // check.
        String code;
        String msg;
        switch (what) {
            case 1:
                LocationSetListBean bean = (LocationSetListBean) o;
                if ("0".equals(bean.getResult().getCode())) {
                    showLocationSet(bean.getDatas() == null || bean.getDatas().getLocationSetList() == null ? null
                            : bean.getDatas().getLocationSetList().getResult());
                } else {
                    ToastUtils.showToast(bean.getResult().getMsg());
                }
                // The list reply stops here, so it neither clears the edit nor triggers another
                // reload.
                return;
            case 2:
                code = ((AddLocationSetBean) o).getResult().getCode();
                msg = ((AddLocationSetBean) o).getResult().getMsg();
                break;
            case 3:
                code = ((DeleteLocationSetBean) o).getResult().getCode();
                msg = ((DeleteLocationSetBean) o).getResult().getMsg();
                break;
            // Covers request code 4 and any other code, all of which are read as
            // UpdateLocationSetBean.
            default:
                code = ((UpdateLocationSetBean) o).getResult().getCode();
                msg = ((UpdateLocationSetBean) o).getResult().getMsg();
                break;
        }
        // Adding, deleting and changing each end the edit and reload the times.
        if ("0".equals(code)) {
            editId = null;
            time_et.setText("");
            getLocationSetList();
        } else {
            // A rejected request keeps editId and the typed time, so the same save can be tried
            // again.
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public void onError(Throwable e, int what) {
        // Failures are only logged. editId, the input and the rows are left unchanged.
        AppLog.e("==== " + e.toString());
    }
}
