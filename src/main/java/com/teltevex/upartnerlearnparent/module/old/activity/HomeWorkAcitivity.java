/*
 * Lists homework entries for the chosen student in a pull-to-refresh list, loading one page per
 * request. The token and student id are read once in onCreate. onResume and pull-down clear the
 * list and request from the start with an empty cursor, while pull-up requests the next page with
 * lastTime, a cursor built from the last item's createTime. Requests go through
 * ParentHomeworkListHttp with this activity as the callback and request code 1; onSucess appends
 * the page, moves the cursor and toggles the empty-view text, and onError ends the refresh and
 * shows a toast. Tapping a row opens HomeWorkDetaileActivity with that entry's ids.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.utils.AppLog;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.PullToRefresh.PullToRefreshBase;
import com.teltevex.upartnerlearnparent.common.widget.PullToRefresh.PullToRefreshListView;
import com.teltevex.upartnerlearnparent.module.old.adapter.HomeWorkItemAdapter;
import com.teltevex.upartnerlearnparent.module.old.bean.ParentHomeworkListBean;
import com.teltevex.upartnerlearnparent.net.http.Interfacebace;
import com.teltevex.upartnerlearnparent.net.http.ParentHomeworkListHttp;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkAcitivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, Interfacebace {
    ImageView back_iv;
    PullToRefreshListView pullto_listview;
    HomeWorkItemAdapter adapter;
    TextView zhanwushuju_tv;
    private MProgressDialog mDialog;

    /**
     * list is the adapter's backing data and keeps growing across pages; list1 is a scratch buffer
     * refilled for each response.
     */
    List<ParentHomeworkListBean.DatasBean.HomeworkPublishLogListBean> list = new ArrayList<>();
    List<ParentHomeworkListBean.DatasBean.HomeworkPublishLogListBean> list1 = new ArrayList<>();
    /**
     * Paging cursor sent on pull-up. It is null until the first successful response and an empty
     * string when the list is empty.
     */
    String lastTime;
    String token;
    String choseStudentId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework);
        setTitileColor(0);
        token = UsiApplication.getUisapplication().getToken();
        choseStudentId = UsiApplication.getUisapplication().getStudentId();
        AppLog.e("  "+choseStudentId);
        adapter = new HomeWorkItemAdapter(this, list);
        // The dialog is shown here and again by every request, and it is dismissed by either
        // callback.
        mDialog = MProgressDialog.show(this);
        initView();
        initDate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so the first load happens here, and each return from
        // the detail screen reloads the list from the start.
        list.clear();
        adapter.notifyDataSetChanged();
        getParentHomeworkList("");
    }

    private void initView() {
        back_iv = findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        pullto_listview = findViewById(R.id.pullto_listview);
        pullto_listview.setAdapter(adapter);
        zhanwushuju_tv = findViewById(R.id.zhanwushuju_tv);
        pullto_listview.setOnItemClickListener(this);
        pullto_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                list.clear();
                adapter.notifyDataSetChanged();
                getParentHomeworkList("");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                AppLog.e("====  " + lastTime + "  ");
                // Passes the cursor taken from the last loaded item so the server returns the
                // entries that follow it.
                getParentHomeworkList(lastTime);
            }
        });
    }

    private void initDate() {
    }

    @Override
    public void setTitileColor(int i) {
        UsiApplication.getUisapplication().setTitileColor(i, HomeWorkAcitivity.this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not the position, is used as the index into list, so this relies on the
        // adapter's getItemId returning the list index.
        String studentId1 = list.get((int) id).getStudentId();
        String homeworkId = list.get((int) id).getHomeworkId();
        String schoolId = list.get((int) id).getSchoolId();
        String classId = list.get((int) id).getClassId();
        Intent intent = new Intent(this, HomeWorkDetaileActivity.class);
        intent.putExtra("studentId", studentId1);
        intent.putExtra("homeworkId", homeworkId);
        intent.putExtra("schoolId", schoolId);
        intent.putExtra("classId", classId);
        intent.putExtra("teacher", list.get((int) id).getTeacherName());
        AppLog.e(" studentId " + studentId1 + " homeworkId " + homeworkId + " schoolId " + schoolId + " classId " + classId);
        startActivity(intent);
    }

    private void getParentHomeworkList(String lastTime) {
        mDialog.show();
        // Request code 1 is the only code onSucess handles; retrofit is inherited from
        // BaseActivity.
        new ParentHomeworkListHttp().getParentHomeworkList(token, choseStudentId, lastTime, retrofit, this, 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        }
    }

    private void dissDialog() {
        // Dismissing only when showing lets both callbacks call this without checking first.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onSucess(Object o, int i) {
        dissDialog();
        if (i == 1) {
            ParentHomeworkListBean parentHomeworkListBean = (ParentHomeworkListBean) o;
            pullto_listview.onRefreshComplete();
            // Code "0" means success. A success with no datas leaves the list as it is, and any
            // other code shows the server message.
            if ("0".equals(parentHomeworkListBean.getResult().getCode())) {
                if (parentHomeworkListBean.getDatas() != null) {
                    initeDate(parentHomeworkListBean.getDatas());
                }
            } else {
                ToastUtils.showToast(parentHomeworkListBean.getResult().getMsg());
            }
            AppLog.e("====  " + parentHomeworkListBean.getResult().getMsg() + " ");

        }
    }

    @Override
    public void onError(Throwable throwable, int i) {
        pullto_listview.onRefreshComplete();
        dissDialog();
        dissDialog();
        ToastUtils.showToast("网络中断，请检查网络连接!!!");
    }

    /**
     * Appends one page and recomputes the cursor from the last item. The createTime's year, month
     * and day characters are rewritten, so a value like "Y年M月D日" becomes "Y-M-D".
     */
    private void initeDate(ParentHomeworkListBean.DatasBean bean) {
        list1.clear();
        for (int i = 0; i < bean.getHomeworkPublishLogList().size(); i++) {
            list1.add(bean.getHomeworkPublishLogList().get(i));
        }
        list.addAll(list1);
        adapter.notifyDataSetChanged();
        AppLog.e("====  " + list.size());
        if (list.size() > 0) {
            lastTime = list.get(list.size() - 1).getCreateTime();
            lastTime = lastTime.replace("年", "-");
            lastTime = lastTime.replace("月", "-");
            lastTime = lastTime.replace("日", "");
            AppLog.e("====  " + lastTime);
        } else {
            lastTime = "";
        }
        // The empty-view text shows only when no entry has been loaded at all.
        if (list.size() == 0) {
            zhanwushuju_tv.setVisibility(View.VISIBLE);
        } else {
            zhanwushuju_tv.setVisibility(View.GONE);
        }
    }
}
