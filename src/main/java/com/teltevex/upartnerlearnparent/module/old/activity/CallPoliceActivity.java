/*
 * Shows the alarm log for the past seven days and lets the parent raise an SOS. onCreate reads the
 * token once and requests the log with request code 1. The log reply and the SOS reply both arrive
 * in onSucess, told apart by the what code (1 for the log, 2 for the SOS). A successful SOS
 * reloads the log, so the new alarm appears without leaving the screen.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.Activity.MapActivity;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.utils.AppLog;
import com.teltevex.upartnerlearnparent.common.utils.DateUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.module.old.adapter.SecureListRows;
import com.teltevex.upartnerlearnparent.module.old.bean.AlertLogallBean;
import com.teltevex.upartnerlearnparent.module.old.bean.SendCautionBean;
import com.teltevex.upartnerlearnparent.net.http.AlertLogHttp;
import com.teltevex.upartnerlearnparent.net.http.Interfacebace;
import com.teltevex.upartnerlearnparent.net.http.SendCautionHttp;

import java.util.List;

/**
 * SOS报警: the alarms of the last seven days (alertLog, startTime/endTime). A row with a place opens
 * MapActivity on it; "发送SOS" sends a caution of type "SOS" for the user (sendCaution).
 */
public class CallPoliceActivity extends BaseActivity implements View.OnClickListener, Interfacebace {

    /**
     * 86,400,000 ms. The L on the last factor makes the product a long, so 6 * DAY is computed in
     * long arithmetic.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    ImageView back_iv;
    TextView sos_tv;
    LinearLayout alertlog_ll;
    /**
     * Session token read once in onCreate and sent with both the log request and the SOS request.
     */
    String token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callpolice);
        setTitileColor(0);
        token = UsiApplication.getUisapplication().getToken();
        back_iv = (ImageView) findViewById(R.id.back_iv);
        sos_tv = (TextView) findViewById(R.id.sos_tv);
        alertlog_ll = (LinearLayout) findViewById(R.id.alertlog_ll);
        back_iv.setOnClickListener(this);
        sos_tv.setOnClickListener(this);
        // The log is requested only after the views are found, because its reply writes rows into
        // alertlog_ll.
        getAlertLog();
    }

    @Override
    public void setTitileColor(int color) {
        UsiApplication.getUisapplication().setTitileColor(color, this);
    }

    /**
     * 告警日志：从六天前的 0 点到今天结束
     */
    private void getAlertLog() {
        long now = System.currentTimeMillis();
        // Worked example: if now falls on the 10th, startTime is the 4th at 00:00:00 and endTime
        // is the 10th at 23:59:59, which is seven whole calendar days including today.
        String startTime = DateUtils.dateToString(now - 6 * DAY, "yyyy-MM-dd") + " 00:00:00";
        String endTime = DateUtils.dateToString(now, "yyyy-MM-dd") + " 23:59:59";
        // Request code 1 makes onSucess cast the reply to AlertLogallBean.
        new AlertLogHttp().getAlertLogshow(token, startTime, endTime, retrofit, this, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.sos_tv:
                // Request code 2 sends the reply to the SendCautionBean branch of onSucess. The
                // caution type is the fixed string "SOS" and the target is the logged-in user's
                // id.
                new SendCautionHttp().getSendCautionshow(token, "SOS", UsiApplication.getUisapplication().getUseId(), retrofit, this, 2);
                break;
        }
    }

    private void showAlertLog(List<AlertLogallBean.DatasBean.AlertLogBean.ResultBean> list) {
        // Rows are cleared first, so a reload after an SOS replaces the list instead of adding to
        // it. A null list therefore leaves the section empty.
        alertlog_ll.removeAllViews();
        if (list == null) {
            return;
        }
        // alert is final so the anonymous click listener below can capture it.
        for (final AlertLogallBean.DatasBean.AlertLogBean.ResultBean alert : list) {
            // The title is the type and the time joined by a space. Null is passed where the other
            // screens pass a listener, so these rows carry no second action.
            View row = SecureListRows.add(alertlog_ll, alert.getType() + " " + alert.getTime(), alert.getDesc(), null);
            // MapActivity parses both extras as numbers, so only an alarm with a place opens it.
            if (!TextUtils.isEmpty(alert.getLat()) && !TextUtils.isEmpty(alert.getLng())) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CallPoliceActivity.this, MapActivity.class);
                        intent.putExtra("lat", alert.getLat());
                        intent.putExtra("lng", alert.getLng());
                        // The whole alarm is passed as well, so its class must be Serializable or
                        // Parcelable for this putExtra overload to compile.
                        intent.putExtra("bean", alert);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public void onSucess(Object o, int what) {
        switch (what) {
            case 1:
                AlertLogallBean bean = (AlertLogallBean) o;
                // Code "0" means success. The nested null checks turn a success with missing datas
                // or alertLog into an empty list instead of a NullPointerException.
                if ("0".equals(bean.getResult().getCode())) {
                    showAlertLog(bean.getDatas() == null || bean.getDatas().getAlertLog() == null ? null
                            : bean.getDatas().getAlertLog().getResult());
                } else {
                    ToastUtils.showToast(bean.getResult().getMsg());
                }
                break;
            case 2:
                SendCautionBean sendCautionBean = (SendCautionBean) o;
                if ("0".equals(sendCautionBean.getResult().getCode())) {
                    ToastUtils.showToast("SOS已发送");
                    // Reloading here lists the SOS that was just sent.
                    getAlertLog();
                } else {
                    ToastUtils.showToast(sendCautionBean.getResult().getMsg());
                }
                break;
        }
    }

    @Override
    public void onError(Throwable e, int what) {
        // Failures of either request are only logged. The list keeps what it showed and no toast
        // appears.
        AppLog.e("==== " + e.toString());
    }
}
