/*
 * Screen where a user looks up a student by exact name within a class received through the
 * launching Intent, picks one of the matches, states their relation to that student, and submits
 * the link to the server. The find button calls getStudentList, which loads the whole class
 * roster, filters it into studentList, and switches the layout from search mode to selection mode.
 * List rows keep at most one entry selected. The confirm button reads the selection and the
 * relation and calls addStudentBean. On success, addStudentBean copies the returned user data into
 * the application object, then either loads permissions and opens the main screen or posts close
 * and refresh events, and finishes.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.app.control.UserFunctionControl;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.adapter.CommonListViewAdapter;
import com.teltevex.upartnerlearnparent.common.adapter.CommonListViewHolder;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.KeyboardUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.module.MainActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.ClassListBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.SchoolListBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.StudentListBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.UserInfoBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;
import com.zzq.cameraandpicker.SelectDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * @describe 通过学生姓名，搜索并添加学生
 */
public class SearchAndAddStudentActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.school_name_tv)
    TextView schoolNameTv;
    @BindView(R.id.name_tv)
    RelativeLayout nameTv;
    @BindView(R.id.student_name_et)
    EditText studentNameEt;
    @BindView(R.id.search_rl)
    RelativeLayout searchRl;
    @BindView(R.id.school_rv)
    ListView contentListRv;
    @BindView(R.id.student_rl)
    RelativeLayout studentRl;
    @BindView(R.id.no_data_tv)
    TextView noDataTv;
    @BindView(R.id.relation_hint)
    TextViewFZLT_JT relationHint;
    @BindView(R.id.relation_et)
    TextViewFZLT_JT relationEt;
    @BindView(R.id.relationelse_et)
    EditText relationelseEt;
    @BindView(R.id.icon_relation_iv)
    ImageView iconRelationIv;
    @BindView(R.id.relation_rl)
    RelativeLayout relationRl;
    @BindView(R.id.find_tv)
    TextViewFZLT_JT findTv;
    @BindView(R.id.sure_tv)
    TextViewFZLT_JT sureTv;
    /**
     * 获取intent传入的数据
     */
    private SchoolListBean.SchoolDetailBean schoolBean;
    private ClassListBean.ClassDetailBean classBean;
    /**
     * Rows currently shown by the adapter. getStudentList refills it in place because the adapter
     * holds this same list, and row clicks keep at most one entry selected.
     */
    List<StudentListBean> studentList = new ArrayList<>();

    /**
     * True when launched from the login flow; decides which path addStudentBean takes after a
     * successful add.
     */
    private boolean isLogin;
    /**
     * Full roster from the last successful query, kept only as the source that is filtered into
     * studentList.
     */
    List<StudentListBean> allList = new ArrayList<>();
    private MProgressDialog mDialog;
    private CommonListViewAdapter mAdapter;
    /**
     * Worked case: searching "Li Ming" stores that name here; if the user then edits the box
     * before the reply arrives, the reply is still filtered by "Li Ming".
     */
    private String studentName = "";//记录请求时输入的学生姓名，用于筛选接口返回的学生

    /**
     * 跳转方法
     */
    public static void LaunchActivity(Activity mContext, SchoolListBean.SchoolDetailBean data,
                                      ClassListBean.ClassDetailBean classBean, boolean isLogin) {
        // Keys here must match those read in initData; both beans travel as Serializable extras.
        Intent intent = new Intent(mContext, SearchAndAddStudentActivity.class);
        intent.putExtra("schoolBean", data);
        intent.putExtra("classBean", classBean);
        intent.putExtra("isLogin", isLogin);
        mContext.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_and_add_student);
        ButterKnife.bind(this);
        // Progress dialog reused by both network calls, each of which shows it before its request
        // and dismisses it when the request ends.
        mDialog = MProgressDialog.show(this);
        initData();
        initAdapter();
        title.mLeftButtonIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the soft keyboard before leaving the screen.
                KeyboardUtils.hideInputSoft(SearchAndAddStudentActivity.this, relationRl);
                finish();
            }
        });
    }


    private void initAdapter() {
        // Binds each StudentListBean to a row: the name, the number with a label prefix, a sex
        // label, and a check mark that is visible only for the selected entry.
        mAdapter = new CommonListViewAdapter<StudentListBean>(this, studentList, R.layout.item_student_list_layout) {
            @Override
            public void bindView(CommonListViewHolder holder, final StudentListBean item, final int pos) {
                holder.setText(R.id.student_name_tv, item.getStudentName());
                holder.setText(R.id.card_number_tv, "学号：" + item.getStuNo());
                // Sex codes map as 0 to blank, 1 to male and 2 to female; any other code sets no
                // text.
                switch (item.getSex()) {
                    case 0:
                        holder.setText(R.id.sex_tv, "性别： ");
                        break;
                    case 1:
                        holder.setText(R.id.sex_tv, "性别：男");
                        break;
                    case 2:
                        holder.setText(R.id.sex_tv, "性别：女");
                        break;
                }
                View selected_img = holder.getView(R.id.selected_img);
                selected_img.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing every entry before marking this one keeps at most one student
                        // selected, which the confirm handler relies on when it scans for the
                        // selection; notifyDataSetChanged then redraws all check marks.
                        for (int i = 0; i < studentList.size(); i++) {
                            studentList.get(i).setSelected(false);
                        }
                        item.setSelected(true);
                        notifyDataSetChanged();
                    }
                });
            }
        };
        contentListRv.setAdapter(mAdapter);
    }

    /**
     * 获取传入的学校、班级信息
     */
    private void initData() {
        // Both extras must be present, because their getters are called directly and the class id
        // is later used as the roster query key.
        if (getIntent() != null) {
            schoolBean = (SchoolListBean.SchoolDetailBean) getIntent().getSerializableExtra("schoolBean");
            classBean = (ClassListBean.ClassDetailBean) getIntent().getSerializableExtra("classBean");
            isLogin = getIntent().getBooleanExtra("isLogin", false);
            schoolNameTv.setText(schoolBean.getName() + "，" + classBean.getGradeName() + classBean.getName());
        }

    }

    @OnClick({R.id.find_tv, R.id.sure_tv, R.id.relation_rl})
    void Onclick(View v) {
        switch (v.getId()) {
            case R.id.find_tv:
                //查询按钮
                if (TextUtils.isEmpty(studentNameEt.getText().toString().trim())) {
                    ToastUtils.showToast("请输入学生姓名！");
                    return;
                }
                getStudentList(studentNameEt.getText().toString().trim());
                break;
            case R.id.relation_rl:
                //选择关系
                KeyboardUtils.hideInputSoft(this, relationRl);
                // The last option opens a free-text field instead of being used as the relation
                // itself.
                final List<String> names = Arrays.asList("爸爸", "妈妈", "爷爷", "奶奶", "哥哥", "姐姐", "其他");
                showDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        // Choosing the free-text option shows the edit field and the keyboard and
                        // hides the label. Any preset choice hides and clears the field, so
                        // earlier typed text cannot be submitted.
                        if (names.get(position).equals("其他")) {
                            relationelseEt.setVisibility(View.VISIBLE);
                            relationelseEt.requestFocus();
                            relationEt.setVisibility(View.GONE);
                            KeyboardUtils.showInputSoft(SearchAndAddStudentActivity.this, relationelseEt);
                        } else {
                            relationelseEt.setVisibility(View.GONE);
                            relationelseEt.setText("");
                            relationEt.setVisibility(View.VISIBLE);
                        }
                        // The label keeps the chosen option even when hidden, so the confirm
                        // handler can detect the free-text case by comparing against it.
                        relationEt.setText(names.get(position));
                    }
                }, names);
                break;
            case R.id.sure_tv:
                //确定按钮
                String relation = "";
                // When the label holds the free-text option, the typed text is the relation;
                // otherwise the label text is.
                if (TextUtils.equals("其他", relationEt.getText().toString().trim())) {
                    relation = relationelseEt.getText().toString().trim();
                } else {
                    relation = relationEt.getText().toString().trim();
                }
                boolean flag1 = false;
                String studentId = "";
                // Takes the id of the selected entry. If several were selected, the last one would
                // win, but row clicks keep it to one.
                for (int i = 0; i < studentList.size(); i++) {
                    if (studentList.get(i).isSelected()) {
                        studentId = studentList.get(i).getId();
                        flag1 = true;
                    }
                }
                // Nothing selected, including an empty list, stops here with a prompt.
                if (!flag1) {
                    ToastUtils.showToast("请选择要添加的学生！");
                    return;
                }
                // Rejects an empty relation, for example when the free-text field was left blank,
                // and also the prompt string compared here.
                if (TextUtils.isEmpty(relation)
                        || relation.equals("与该学生的关系")) {
                    ToastUtils.showToast("关系不能为空！");
                    return;
                }
                addStudentBean(relation, studentId);
                break;
        }
    }

    /**
     * 添加学生的方法
     */
    private void addStudentBean(String relation, String studentId) {
        // Shown here and dismissed in doFinally, which runs after success, failure or disposal of
        // the request.
        mDialog.show();
        final String userid = UsiApplication.getUisapplication().getUseId();
        // Sends the current user id, the relation and the student id. The request runs on an IO
        // thread, is bound to the activity lifecycle, and delivers its callbacks on the main
        // thread.
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .addStudentService(userid, relation, studentId)
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<UserInfoBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mDialog.dismiss();
                    }
                })
                .subscribe(new SubscriberCallBack<CallBackBean<UserInfoBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<UserInfoBean> userData) {
                        // Without user data, the screen stays open and no success message appears.
                        if (userData.getDatas() == null)
                            return;
                        UserInfoBean bean = userData.getDatas();
                        // Copies the returned user, school, class and student fields into the
                        // application-wide object.
                        UsiApplication.getUisapplication().setClassId(bean.getClassId());
                        UsiApplication.getUisapplication().setClassName(bean.getClassName());
                        UsiApplication.getUisapplication().setSchoolId(bean.getSchoolId());
                        UsiApplication.getUisapplication().setName(bean.getUserName());
                        UsiApplication.getUisapplication().setStudentNo(bean.getStuNo());
                        UsiApplication.getUisapplication().setStudentId(bean.getStudentId());
                        UsiApplication.getUisapplication().setStudentName(bean.getStudentName());
                        UsiApplication.getUisapplication().setAvatarUrl(bean.getAvatarUrl());
                        UsiApplication.getUisapplication().setSex(bean.getSex());
                        ToastUtils.showToast("添加学生成功！！！");
                        if (isLogin) {
                            //是否来自登录界面
                            //加载权限
                            initAuthority();
                        } else {
                            //发送消息关闭相关界面
                            EventBus.getDefault().post("", "close_app_login_activity");
                            //发送消息刷新当前学生界面数据
                            EventBus.getDefault().post("", "refresh_mine_info");
                        }
                        // Runs right after the branch above, so on the login path the screen
                        // finishes without waiting for the permission callback.
                        finish();
                    }

                    @Override
                    public void onFailure(ResultBean result) {
                        // Shows the server's message and leaves the screen open for another try.
                        ToastUtils.showToast(result.getMsg());
                    }
                });

    }


    /**
     * 加载用户权限
     */
    private void initAuthority() {
        // On completion, opens the main screen and posts the tagged event that closes the login
        // screen; a failure is ignored here.
        UserFunctionControl.instance().init(new UserFunctionControl.InstanceCallBack() {
            @Override
            public void onComplete() {
                //跳转至主界面
                MainActivity.launchActivity(SearchAndAddStudentActivity.this);
                //发消息到登录界面，关闭登录界面。
                EventBus.getDefault().post("", "close_app_login_activity");
            }

            @Override
            public void onFailure() {

            }
        });

    }

    /**
     * 选择关系的下拉弹框
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        // Builds the relation picker with the given options and listener in a transparent frame
        // style.
        SelectDialog dialog = new SelectDialog(SearchAndAddStudentActivity.this, R.style.transparentFrameWindowStyle,
                listener, names);
        // Restores the collapsed arrow whenever the picker closes, however it is dismissed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                iconRelationIv.setImageResource(R.drawable.icon_add_stu_arrow);
            }
        });
        // Shows the picker, and flips the arrow to its open state, only while the activity is not
        // finishing; the dialog is returned either way.
        if (!isFinishing()) {
            iconRelationIv.setImageResource(R.drawable.icon_add_stu_arrow1);
            dialog.show();
        }
        return dialog;
    }

    /**
     * 根据班级id获取旗下所有学生，并按输入的姓名筛选
     */
    private void getStudentList(String studentName) {
        // Stores the query name in the field because the success callback filters against it
        // rather than the current edit text.
        this.studentName = studentName;
        mDialog.show();
        // Requests the entire roster for the class; filtering happens locally.
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getStudentNameListByClass(classBean.getId())
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<List<StudentListBean>>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<List<StudentListBean>>>() {
                    @Override
                    public void onSuccess(CallBackBean<List<StudentListBean>> data) {
                        // Dismissed here and in onFailure, because this chain has no doFinally.
                        mDialog.dismiss();
                        if (data.getDatas() != null) {
                            String text = studentNameEt.getText().toString();
                            // Both lists are cleared and refilled in place, since studentList must
                            // stay the same object the adapter holds.
                            allList.clear();
                            allList.addAll(data.getDatas());
                            studentList.clear();
                            for (int i = 0; i < allList.size(); i++) {
                                // Uses exact equality. For a roster of three where two are named
                                // "Li Ming", the query "Li Ming" yields two rows and no
                                // preselection, while a single match is preselected below.
                                if (allList.get(i).getStudentName().equals(SearchAndAddStudentActivity.this.studentName)) {
                                    studentList.add(allList.get(i));
                                }
                            }
                            //只有一个学生时默认选中
                            if (studentList.size() == 1) {
                                studentList.get(0).setSelected(true);
                            }
                            // An empty result keeps search mode, with the message, search box and
                            // find button visible. Any match switches to selection mode, showing
                            // the list, relation row and confirm button and hiding the search
                            // controls.
                            noDataTv.setVisibility(studentList.size() == 0 ? View.VISIBLE : View.GONE);
                            studentRl.setVisibility(studentList.size() == 0 ? View.GONE : View.VISIBLE);
                            searchRl.setVisibility(studentList.size() == 0 ? View.VISIBLE : View.GONE);
                            findTv.setVisibility(studentList.size() == 0 ? View.VISIBLE : View.GONE);
                            sureTv.setVisibility(studentList.size() == 0 ? View.GONE : View.VISIBLE);
                            relationRl.setVisibility(studentList.size() == 0 ? View.GONE : View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // Null data shows the same empty-result layout, but studentList and
                            // the adapter are left untouched.
                            noDataTv.setVisibility(View.VISIBLE);
                            studentRl.setVisibility(View.GONE);
                            searchRl.setVisibility(View.VISIBLE);
                            findTv.setVisibility(View.VISIBLE);
                            sureTv.setVisibility(View.GONE);
                            relationRl.setVisibility(View.GONE);

                        }
                    }

                    @Override
                    public void onFailure(ResultBean result) {
                        mDialog.dismiss();
                        ToastUtils.showToast(result.getMsg());
                    }
                });
    }

    /**
     * Left empty, so this screen applies no title color.
     */
    @Override
    public void setTitileColor(int color) {

    }
}
