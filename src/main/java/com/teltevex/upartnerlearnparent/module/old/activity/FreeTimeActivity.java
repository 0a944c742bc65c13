/*
 * Shows the student's do-not-disturb setting and, when isEditable allows it, adds or cancels its
 * periods. The list request (code 1) stores the first returned setting in the setting field, and
 * showSetting redraws the name, week days and taken places from it. Add (code 2) and cancel (code
 * 3) both reload the list on success, so the screen is redrawn from the server's answer. Both
 * change requests send the current week string back, falling back to every day when none is known.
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
import com.teltevex.upartnerlearnparent.module.old.bean.ListExemptDisturbinfoBean;
import com.teltevex.upartnerlearnparent.module.old.bean.UpdateExemptDisturbBean;
import com.teltevex.upartnerlearnparent.net.http.Interfacebace;
import com.teltevex.upartnerlearnparent.net.http.ListExemptDisturbHttp;
import com.teltevex.upartnerlearnparent.net.http.UpdateExemptDisturbHttp;

import java.util.List;

/**
 * 免打扰时段: the device's do-not-disturb setting (the first of listExemptDisturb): its name, its week
 * days (weekper, Sunday first: "0111110" is Monday to Friday) and its periods. A setting holds eight
 * period places stimeN/etimeN; a place whose start equals its end ("0:00"-"0:00") is free. "添加"
 * writes the typed period into the first free place (add "1"); "删除" cancels a place (add "0",
 * cancellation "1").
 */
public class FreeTimeActivity extends BaseActivity implements View.OnClickListener, Interfacebace {

    /**
     * Day names indexed like the characters of weekper, so index 0 is Sunday.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    ImageView back_iv;
    TextView name_tv;
    TextView week_tv;
    LinearLayout freetime_ll;
    LinearLayout edit_ll;
    EditText start_et;
    EditText end_et;
    TextView add_tv;
    /**
     * Sent with both change requests. The list request is keyed by the student id instead.
     */
    String token;
    /**
     * The shown setting; null until the list answers with one.
     */
    ListExemptDisturbinfoBean.DatasBean.ListExemptDisturbBean.ResultBean setting;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freetime);
        setTitileColor(0);
        token = UsiApplication.getUisapplication().getToken();
        back_iv = (ImageView) findViewById(R.id.back_iv);
        name_tv = (TextView) findViewById(R.id.name_tv);
        week_tv = (TextView) findViewById(R.id.week_tv);
        freetime_ll = (LinearLayout) findViewById(R.id.freetime_ll);
        edit_ll = (LinearLayout) findViewById(R.id.edit_ll);
        start_et = (EditText) findViewById(R.id.start_et);
        end_et = (EditText) findViewById(R.id.end_et);
        add_tv = (TextView) findViewById(R.id.add_tv);
        back_iv.setOnClickListener(this);
        add_tv.setOnClickListener(this);
        // isEditable is read here to hide the editor, and read again for each row in showSetting
        // to drop the delete action.
        edit_ll.setVisibility(isEditable() ? View.VISIBLE : View.GONE);
        getListExemptDisturb();
    }

    /**
     * Whether the parent may change the periods here.
     */
    protected boolean isEditable() {
        // FreeTimeXueXiaoActivity overrides this to return false.
        return true;
    }

    @Override
    public void setTitileColor(int color) {
        UsiApplication.getUisapplication().setTitileColor(color, this);
    }

    private void getListExemptDisturb() {
        new ListExemptDisturbHttp().getListExemptDisturbshow(UsiApplication.getUisapplication().getStudentId(), retrofit, this, 1);
    }

    /**
     * The eight places of a setting as {start, end} pairs, place 1 first.
     */
    private static String[][] places(ListExemptDisturbinfoBean.DatasBean.ListExemptDisturbBean.ResultBean s) {
        // The order matters: index i is place i + 1, which is the number sent to the server when
        // adding or cancelling.
        return new String[][]{{s.getStime1(), s.getEtime1()}, {s.getStime2(), s.getEtime2()}, {s.getStime3(), s.getEtime3()},
                {s.getStime4(), s.getEtime4()}, {s.getStime5(), s.getEtime5()}, {s.getStime6(), s.getEtime6()},
                {s.getStime7(), s.getEtime7()}, {s.getStime8(), s.getEtime8()}};
    }

    private static boolean isFree(String[] place) {
        // A null or empty start counts as free. For example, {"0:00","0:00"} is free and
        // {"8:00","9:00"} is taken. A non-empty start with a null end counts as taken.
        return TextUtils.isEmpty(place[0]) || place[0].equals(place[1]);
    }

    private String weekper() {
        // With no setting or an empty weekper, "1111111" (every day) is returned, so a change
        // never goes out without a week string.
        return setting == null || TextUtils.isEmpty(setting.getWeekper()) ? "1111111" : setting.getWeekper();
    }

    private void showSetting() {
        freetime_ll.removeAllViews();
        name_tv.setText(setting == null ? "" : setting.getSilencename());
        StringBuilder days = new StringBuilder();
        // Without a setting the days line stays empty instead of showing the every-day fallback
        // that weekper() would give.
        String weekper = setting == null ? "" : weekper();
        // The loop stops at whichever is shorter, seven or the length of weekper. For "0111110"
        // the text becomes 周一 周二 周三 周四 周五.
        for (int i = 0; i < WEEK.length && i < weekper.length(); i++) {
            if (weekper.charAt(i) == '1') {
                // A space goes before every name except the first.
                days.append(days.length() == 0 ? "" : " ").append(WEEK[i]);
            }
        }
        week_tv.setText(days);
        if (setting == null) {
            return;
        }
        String[][] places = places(setting);
        for (int i = 0; i < places.length; i++) {
            if (isFree(places[i])) {
                continue;
            }
            // The place number is captured for each row, so its listener cancels that place and
            // not the last one looped over.
            final String place = String.valueOf(i + 1);
            // Passing null when the screen is not editable gives the row no delete action.
            SecureListRows.add(freetime_ll, places[i][0] + "-" + places[i][1], null, !isEditable() ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 3. weekper() sends the shown week string back unchanged.
                    new UpdateExemptDisturbHttp().getUpdateExemptDisturbDeletWeekshow(token, place, "0", weekper(), "1", retrofit, FreeTimeActivity.this, 3);
                }
            });
        }
    }

    private void addPeriod() {
        String startTime = start_et.getText().toString().trim();
        String endTime = end_et.getText().toString().trim();
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            ToastUtils.showToast("请输入完整信息！");
            return;
        }
        // Finds the first free place. With places 1 and 2 taken and 3 free, place ends at 3. With
        // no setting yet, place 1 is used.
        int place = 1;
        if (setting != null) {
            String[][] places = places(setting);
            while (place <= places.length && !isFree(places[place - 1])) {
                place++;
            }
        }
        // After the loop, place 9 means all eight places are taken.
        if (place > 8) {
            ToastUtils.showToast("最多设置8个时段");
            return;
        }
        // Request code 2. The typed times are sent as entered, without a format check here.
        new UpdateExemptDisturbHttp().getUpdateExemptDisturbshow01(token, String.valueOf(place), "1", startTime, endTime, weekper(), retrofit, this, 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.add_tv:
                addPeriod();
                break;
        }
    }

    @Override
    public void onSucess(Object o, int what) {
        if (what == 1) {
            ListExemptDisturbinfoBean bean = (ListExemptDisturbinfoBean) o;
            if ("0".equals(bean.getResult().getCode())) {
                List<ListExemptDisturbinfoBean.DatasBean.ListExemptDisturbBean.ResultBean> list =
                        bean.getDatas() == null || bean.getDatas().getListExemptDisturb() == null ? null
                                : bean.getDatas().getListExemptDisturb().getResult();
                // Only the first setting is kept. An empty or missing list sets it back to null,
                // and showSetting then clears the rows.
                setting = list == null || list.isEmpty() ? null : list.get(0);
                showSetting();
            } else {
                ToastUtils.showToast(bean.getResult().getMsg());
            }
        } else {
            // 2 adds a period, 3 cancels one; both reload the setting.
            UpdateExemptDisturbBean bean = (UpdateExemptDisturbBean) o;
            if ("0".equals(bean.getResult().getCode())) {
                // The inputs are cleared only after an add; a cancel leaves any typed period in
                // place.
                if (what == 2) {
                    start_et.setText("");
                    end_et.setText("");
                }
                getListExemptDisturb();
            } else {
                ToastUtils.showToast(bean.getResult().getMsg());
            }
        }
    }

    @Override
    public void onError(Throwable e, int what) {
        // Only logged; the shown setting stays as it was.
        AppLog.e("==== " + e.toString());
    }
}
