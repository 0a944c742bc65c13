/*
 * Shows one homework's title, time and content, fetched from the server, with the assigning
 * teacher taken from the intent. onCreate reads the token and the intent extras, creates the
 * progress dialog and binds the views, then calls getHomeworkDetails. The reply comes back to
 * onSucess or onError, and both close the dialog. On a "0" result with data, initeDate fills in
 * the three text views. Otherwise the server's message, or a fixed network message, is shown as a
 * toast.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.utils.AppLog;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.module.old.bean.HomeworkDetailsBean;
import com.teltevex.upartnerlearnparent.net.http.HomeworkDetailsHttp;
import com.teltevex.upartnerlearnparent.net.http.Interfacebace;

/**
 * 作业详情：HomeWorkAcitivity 的一行点进来，显示这份作业的内容和布置老师。
 * Started with the extras studentId, homeworkId, schoolId, classId and teacher. The details are
 * asked for by studentId and homeworkId; request code 1 marks that request in onSucess.
 */
public class HomeWorkDetaileActivity extends BaseActivity implements View.OnClickListener, Interfacebace {
    ImageView back_iv;
    TextView title_tv;
    TextView teacher_tv;
    TextView time_tv;
    TextView content_tv;
    /**
     * Created in onCreate before the request is sent. It is shown in getHomeworkDetails and closed
     * by dissDialog in both callbacks.
     */
    private MProgressDialog mDialog;

    /**
     * Read once from the application in onCreate and sent with the details request.
     */
    String token;
    String studentId;
    String homeworkId;
    String schoolId;
    String classId;
    String teacher;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_detaile);
        setTitileColor(0);
        token = UsiApplication.getUisapplication().getToken();
        studentId = getIntent().getStringExtra("studentId");
        homeworkId = getIntent().getStringExtra("homeworkId");
        schoolId = getIntent().getStringExtra("schoolId");
        classId = getIntent().getStringExtra("classId");
        teacher = getIntent().getStringExtra("teacher");
        AppLog.e(" studentId " + studentId + " homeworkId " + homeworkId + " schoolId " + schoolId + " classId " + classId);
        // The dialog must exist before getHomeworkDetails, because that method calls
        // mDialog.show() on it.
        mDialog = MProgressDialog.show(this);
        // initView runs before the request so the text views are bound by the time onSucess writes
        // to them.
        initView();
        getHomeworkDetails();
    }

    private void initView() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        title_tv = (TextView) findViewById(R.id.title_tv);
        teacher_tv = (TextView) findViewById(R.id.teacher_tv);
        time_tv = (TextView) findViewById(R.id.time_tv);
        content_tv = (TextView) findViewById(R.id.content_tv);
        back_iv.setOnClickListener(this);
        // The teacher comes with the intent, so it shows before the details arrive.
        if (!TextUtils.isEmpty(teacher)) {
            teacher_tv.setText("布置老师：" + teacher);
        }
    }

    private void getHomeworkDetails() {
        mDialog.show();
        // The wrapper sends its second and third arguments as studentId and homeworkId. The
        // result comes back through onSucess/onError with request code 1.
        new HomeworkDetailsHttp().getHomeworkDetails(token, studentId, homeworkId, retrofit, this, 1);
    }

    @Override
    public void setTitileColor(int i) {
        UsiApplication.getUisapplication().setTitileColor(i, HomeWorkDetaileActivity.this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        }
    }

    /**
     * The isShowing check makes a second call harmless. Both onSucess and onError call it,
     * whatever the outcome.
     */
    private void dissDialog() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onSucess(Object o, int i) {
        // Dismissed before any check, so the dialog also closes on a rejected result or an
        // unexpected request code.
        dissDialog();
        if (i == 1) {
            // The cast relies on request code 1 being used only by getHomeworkDetails in this
            // class.
            HomeworkDetailsBean homeworkDetailsBean = (HomeworkDetailsBean) o;
            // A result code of "0" means success; any other code shows the server message.
            if ("0".equals(homeworkDetailsBean.getResult().getCode())) {
                // A "0" reply with no data leaves the title, time and content with their layout
                // text.
                if (homeworkDetailsBean.getDatas() != null) {
                    initeDate(homeworkDetailsBean.getDatas());
                }
            } else {
                ToastUtils.showToast(homeworkDetailsBean.getResult().getMsg());
            }
        }
    }

    @Override
    public void onError(Throwable throwable, int i) {
        // The request code is not checked, so any failed request shows the same network toast.
        dissDialog();
        ToastUtils.showToast("网络中断，请检查网络连接!!!");
    }

    /**
     * Fills only title, time and content. The teacher line was already set from the intent in
     * initView.
     */
    private void initeDate(HomeworkDetailsBean.DatasBean bean) {
        title_tv.setText(bean.getTitle());
        time_tv.setText(bean.getCreateTime());
        content_tv.setText(bean.getContent());
    }
}
