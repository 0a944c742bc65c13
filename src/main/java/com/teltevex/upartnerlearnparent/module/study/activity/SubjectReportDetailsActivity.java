/*
 * Shows one study report as a web page under a translucent status bar, and records how long it was
 * viewed. launchActivity packs the URL, title and type into intent extras. onCreate notes a start
 * time, reads those extras and calls initView. initView pushes the title bar and content below the
 * status bar, picks a background by type and hands the URL to the base class's setWebView together
 * with a MyJsHandlerAbs. Page script reaches the handler's @JavascriptInterface methods, which log
 * tracking events and open wrong-question pages in H5Activity. onDestroy notes an end time and
 * logs the whole viewing window.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.app.buriedpoint.BuriedPointDataManager;
import com.teltevex.upartnerlearnparent.base.WebViewBaseActivity;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;
import com.teltevex.upartnerlearnparent.common.utils.StatusBarUtils;
import com.teltevex.upartnerlearnparent.common.utils.TimeUtils;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_ZhunHei;
import com.teltevex.upartnerlearnparent.module.old.activity.H5Activity;

/**
 * 类描述：学习报告详情
 */
public class SubjectReportDetailsActivity extends WebViewBaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.report_wb)
    WebView reportWb;
    @BindView(R.id.title_name_tv)
    TextViewFZLT_ZhunHei titleNameTv;
    @BindView(R.id.bg_report_iv)
    ImageView bgReportIv;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.report_content_ll)
    LinearLayout reportContentLl;

    /**
     * 启动 Activity
     *
     * @param context 上下文对象
     */
    public static void launchActivity(Activity context, int reportType, String reportTitle, String reportUrl) {
        Intent intent = new Intent(context, SubjectReportDetailsActivity.class);
        intent.putExtra("reportUrl", reportUrl);
        intent.putExtra("reportTitle", reportTitle);
        intent.putExtra("reportType", reportType);
        context.startActivity(intent);
    }

    /**
     * reportType selects the header background: only 0 picks the weekly drawable.
     */
    private int reportType;
    /**
     * startTime is set in onCreate and endTime only in onDestroy, so endTime stays null while the
     * page is open.
     */
    private String reportUrl, reportTitle, startTime, endTime;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made translucent here, which is why initView must add the status bar
        // height to the top margins.
        StatusBarUtils.setStatusLucency(this, true);
        setContentView(R.layout.activity_subject_report_details);
        ButterKnife.bind(this);
        startTime = TimeUtils.getCurTime2(System.currentTimeMillis());
        reportUrl = getIntent().getStringExtra("reportUrl");
        reportTitle = getIntent().getStringExtra("reportTitle");
        // When the extra is absent the type defaults to 1, which gives the data background rather
        // than the weekly one.
        reportType = getIntent().getIntExtra("reportType", 1);
        initView();
    }

    private void initView() {
        // The cast assumes titleRl sits inside a RelativeLayout; any other parent would throw
        // ClassCastException.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) titleRl.getLayoutParams(); //取控件当前的布局参数
        linearParams.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        titleRl.setLayoutParams(linearParams);

        RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) reportContentLl.getLayoutParams(); //取控件当前的布局参数
        // The content starts below both the status bar and 48dp. For example, a 60px status bar
        // and a dip2px result of 144 give a top margin of 204px.
        linearParams1.setMargins(0, StatusBarUtils.getStatusBarHeight(this) + DensityUtil.dip2px(this, 48), 0, 0);
        reportContentLl.setLayoutParams(linearParams1);

        titleNameTv.setText(reportTitle);
        // Type 0 uses the weekly background; every other value, including the default 1, uses the
        // data background.
        bgReportIv.setBackgroundResource(reportType == 0 ? R.drawable.bg_subject_report_week : R.drawable.bg_subject_report_data);
        setWebView(reportWb, reportUrl, new MyJsHandlerAbs());
    }


    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        // The binding wires only back_iv to this method, so the id check always matches and the
        // activity closes.
        if (view.getId() == R.id.back_iv) {
            // 结束
            finish();
        }
    }

    /**
     * The theme type is ignored, so this screen keeps its layout's title colours.
     */
    @Override
    public void setTitileColor(int themeType) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The end time is captured after super.onDestroy, then sent with the start time, title and
        // student id as one viewing event.
        endTime = TimeUtils.getCurTime2(System.currentTimeMillis());
        BuriedPointDataManager.getInstance()
                .setParam(
                        "查看科目报告详情",
                        5,
                        230005,
                        "SubjectReportActivity",
                        "SubjectReportDetailsActivity",
                        UsiApplication.getUisapplication().getStudentId(),
                        reportTitle, startTime, endTime,
                        ""
                );
    }

    class MyJsHandlerAbs extends WebViewBaseActivity.JsHandlerAbs {

        @Override
        @JavascriptInterface
        public void makingCall(String param) {

        }

        @Override
        @JavascriptInterface
        public void setClickUrl(String params, String params2) {

        }

        @JavascriptInterface
        public void app_viewModeChange(String params) {
            // The page's params value goes into the slot where onDestroy passes startTime, and the
            // later slots are left empty.
            BuriedPointDataManager.getInstance()
                    .setParam(
                            "查看报告模块",
                            4,
                            230006,
                            "SubjectReportDetailsActivity",
                            "SubjectReportDetailsActivity",
                            UsiApplication.getUisapplication().getStudentId(),
                            reportTitle,
                            params,
                            "",
                            ""
                    );
        }

        @JavascriptInterface
        public void app_viewWrongTopicDetail(String url) {
            // A null or empty URL is ignored: nothing is logged and no page opens.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            BuriedPointDataManager.getInstance()
                    .setParam(
                            "查看错题",
                            4,
                            230007,
                            "SubjectReportActivity",
                            "SubjectReportDetailsActivity",
                            UsiApplication.getUisapplication().getStudentId(),
                            reportTitle, startTime,
                            endTime, ""
                    );

            // The wrong-question detail opens in H5Activity under a fixed title. The event above
            // is logged first, with endTime still null at this point.
            H5Activity.launchActivity(SubjectReportDetailsActivity.this, "答题详情", url, false);
        }

        @JavascriptInterface
        public void app_viewWrongTopicMore(String url) {
            // Same guard as the detail handler, but opening the wrong-question list logs no
            // tracking event.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            H5Activity.launchActivity(SubjectReportDetailsActivity.this, "错题列表", url, false);
        }

    }
}
