/*
 * Shows the "me" tab: the selected student's avatar, gender, name, number and class, a horizontal
 * list of the user's other students that lets the user switch, and menu entries that open other
 * screens. initData sends two requests side by side, one for the full student list and one for the
 * current student. The current-student response is copied into the application object, drawn into
 * the header, used to refilter the list, and then broadcast through EventBus. Picking a student
 * from the list or through the "switch_the_student" event tells the server first, then refetches
 * the current student, which drives the rest. studentList and ridCurrentStudentList hold the
 * shared state, and the adapter reads the second one.
 */
package com.teltevex.upartnerlearnparent.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teltevex.upartnerlearnparent.Activity.AboutUsActivity;
import com.teltevex.upartnerlearnparent.Activity.AddStudentActivity;
import com.teltevex.upartnerlearnparent.Activity.ClassLiveActivity;
import com.teltevex.upartnerlearnparent.Activity.H5Activity;
import com.teltevex.upartnerlearnparent.Activity.JointCareListActivity;
import com.teltevex.upartnerlearnparent.Activity.SettingActivity;
import com.teltevex.upartnerlearnparent.Bean.CallBackBean;
import com.teltevex.upartnerlearnparent.Bean.CurrentStudentInfo;
import com.teltevex.upartnerlearnparent.Bean.JointCareWhetherTheInput;
import com.teltevex.upartnerlearnparent.Bean.ListChoseInfoBean;
import com.teltevex.upartnerlearnparent.Bean.ResultBean;
import com.teltevex.upartnerlearnparent.Bean.SetChoseInfoBean;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.UsiApplication;
import com.teltevex.upartnerlearnparent.Utils.DensityUtil;
import com.teltevex.upartnerlearnparent.Utils.ToastUtils;
import com.teltevex.upartnerlearnparent.View.BaseFragment;
import com.teltevex.upartnerlearnparent.View.MProgressDialog;
import com.teltevex.upartnerlearnparent.api.ApiService;
import com.teltevex.upartnerlearnparent.api.JointCareService;
import com.teltevex.upartnerlearnparent.event.MainInfoRefreshEvent;
import com.teltevex.upartnerlearnparent.net.ApiManager;
import com.teltevex.upartnerlearnparent.net.ApiSubscriberCallBack;
import com.teltevex.upartnerlearnparent.net.SubscriberCallBack;
import com.teltevex.upartnerlearnparent.widget.TextViewFZLT_CHJ;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 我
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /** 头像 imageView*/
    @BindView(R.id.current_icon_iv) ImageView currentIconIv;
    /** 性别 imageView*/
    @BindView(R.id.current_sex_iv) ImageView currentSexIv;
    /** 当前学生名称 textView*/
    @BindView(R.id.current_student_name_tv) TextView currentStudentNameTv;
    /** 当前学生学号 TextViewFZLT_CHJ*/
    @BindView(R.id.current_student_num_tv) TextViewFZLT_CHJ currentStudentNumTv;
    /** 当前学生班级学校信息 textView*/
    @BindView(R.id.current_student_class_info_tv) TextView currentStudentClassInfoTv;
    /** 学生列表 RecyclerView*/
    @BindView(R.id.student_list_rv) RecyclerView studentListRv;
    /** 学生安全 Linear*/
    @BindView(R.id.students_safety_ll) LinearLayout studentsSafetyLl;
    /** 联合关爱 Linear*/
    @BindView(R.id.un_care_ll) LinearLayout unCareLl;
    /** 课程表 Linear*/
    @BindView(R.id.curriculum_ll) LinearLayout curriculumLl;
    /** 今日直播 Linear*/
    @BindView(R.id.class_live_ll) LinearLayout classLiveLl;
    /** 通讯录 Linear*/
    @BindView(R.id.address_book_ll) LinearLayout addressBookLl;
    /** 设置 Linear*/
    @BindView(R.id.setting_ll) LinearLayout settingLl;
    /** 添加学生 Linear*/
    @BindView(R.id.add_student_ll) LinearLayout addStudentLl;
    /** 服务与支持 Linear*/
    @BindView(R.id.service_support_ll) LinearLayout serviceSupportLl;
    /** 关于优小学 Linear*/
    @BindView(R.id.about_us_ll) LinearLayout aboutUsLl;


    /**
     * Every student from the last successful list response, in server order, replaced as a whole
     * each time.
     */
    private List<ListChoseInfoBean.DatasBean.StudentListBean> studentList = new ArrayList<>();
    /**
     * Backs the adapter and holds studentList minus the currently chosen student. It is rebuilt
     * only in loadStudentListData.
     */
    private List<ListChoseInfoBean.DatasBean.StudentListBean> ridCurrentStudentList = new ArrayList<>();
    private MProgressDialog mDialog;
    /**
     * One instance is reused for every post, with its refresh type set to 3 just before posting.
     */
    private MainInfoRefreshEvent event;


    public static boolean isMineFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Paired with unregister in onDestroyView. Both @Subscriber methods receive events only
        // while this registration holds.
        EventBus.getDefault().register(this);
        // Created here but shown only while the joint-care check in unCare runs.
        mDialog = MProgressDialog.show(mActivity);

        studentListRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter reads ridCurrentStudentList directly, so every change to that list has to be
        // followed by notifyDataSetChanged.
        studentListRv.setAdapter(new MyStudentListAdapter());

        event = new MainInfoRefreshEvent();

        initEvent();
    }

    @Override
    public void onDestroyView() {
        // Unregistering with the view stops events from reaching the view-bound fields after the
        // view is gone. The dialog is dismissed so it does not outlive the view.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mDialog != null){
            mDialog.dismiss();
        }
    }

    private void initEvent(){
        addStudentLl.setOnClickListener(this);
        studentsSafetyLl.setOnClickListener(this);
        unCareLl.setOnClickListener(this);
        curriculumLl.setOnClickListener(this);
        classLiveLl.setOnClickListener(this);
        addressBookLl.setOnClickListener(this);
        settingLl.setOnClickListener(this);
        serviceSupportLl.setOnClickListener(this);
        aboutUsLl.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The two requests finish in no fixed order. If the list returns before a chosen id
        // exists, loadStudentListData leaves the list empty. getCurrentStudentInfo then stores the
        // id and runs loadStudentListData again, so the final list leaves out the current student
        // either way.
        getStudentList();
        getCurrentStudentInfo();
    }

    /**
     * 刷新数据
     */
    @Subscriber(mode = ThreadMode.MAIN,tag = "refresh_mine_info")
    private void refreshData(String data){
        // The payload is ignored, and both requests are sent again.
        initData();
    }

    /**
     * 切换学生
     */
    @Subscriber(mode = ThreadMode.MAIN,tag = "switch_the_student")
    private void switchStudent(String studentId){
        // Uses the same server call as tapping a list item, so the screen changes only after the
        // server accepts the switch.
        setCurrentStudent(studentId);
    }

    @Override
    public void onClick(View view) {
        // Most entries just open another screen. Three of them open H5Activity with a title string
        // and a page path, and the joint-care entry first asks the server in unCare.
        switch (view.getId()){
            case R.id.add_student_ll:
                //添加学生
                AddStudentActivity.LaunchActivity(mActivity, false);
                break;
            case R.id.un_care_ll:
                //联合关爱
                unCare();
                break;
            case R.id.service_support_ll:
                //服务与支持 用户服务
                H5Activity.launchActivity(mActivity, mActivity.getString(R.string.user_service), "parents/pages/service/service.html",true);
                break;
            case R.id.about_us_ll:
                //关于优小学
                AboutUsActivity.launchActivity(mActivity);
                break;
            case R.id.setting_ll:
                //设置
                SettingActivity.launchActivity(mActivity);
                break;
            case R.id.class_live_ll:
                //今日直播
                startActivity(new Intent(mActivity,ClassLiveActivity.class));
                break;
            case R.id.curriculum_ll:
                //课程表
                H5Activity.launchActivity(mActivity, mActivity.getString(R.string.timetable), "parents/pages/kcb/schedule.html",true);
                break;
            case R.id.address_book_ll:
                //通讯录
                H5Activity.launchActivity(mActivity, mActivity.getString(R.string.contact_list), "parents/pages/contact/contactList.html",true);
                break;
        }
    }

    /**
     * 切换学生 请求列表
     */
    private void getStudentList(){
        // Fetches the students for the stored user id on the io scheduler and delivers the result
        // on the main thread, where the list and adapter can be touched.
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getStudentList(UsiApplication.getUisapplication().getSharedUseId())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriberCallBack<ListChoseInfoBean>() {
                    @Override
                    public void onSuccess(ListChoseInfoBean bean) {
                        // A missing result, a non-zero code or null datas is ignored here with no
                        // message, unlike setCurrentStudent.
                        if (bean.getResult() == null)return;

                        // The server code is compared with the zero_code string resource. On a
                        // match the whole list is replaced and then refiltered.
                        if (getString(R.string.zero_code).equals(bean.getResult().getCode()) && bean.getDatas()!=null){
                            studentList.clear();
                            studentList.addAll(bean.getDatas().getStudentList());
                            loadStudentListData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    /**
     * 切换学生
     */
    private void setCurrentStudent(String studentId){

        // The request body carries the new studentId and the stored userId.
        HashMap<String,String> dataMap = new HashMap<>();
        dataMap.put("studentId",studentId);
        dataMap.put("userId",UsiApplication.getUisapplication().getSharedUseId());

        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .setCurrentStudent(dataMap)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriberCallBack<SetChoseInfoBean>() {
                    @Override
                    public void onSuccess(SetChoseInfoBean bean) {
                        if (bean.getResult() == null)return;
                        // Nothing is updated locally on success. Refetching the current student is
                        // what redraws the header and list and fires the events.
                        if (getString(R.string.zero_code).equals(bean.getResult().getCode())){
                            getCurrentStudentInfo();
                        }else{
                            ToastUtils.showToast(bean.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });

    }

    /**
     * 当前学生信息请求
     */
    private void getCurrentStudentInfo(){
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getCurrentStudentInfo(UsiApplication.getUisapplication().getSharedUseId())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<CurrentStudentInfo>>() {
                    @Override
                    public void onSuccess(CallBackBean<CurrentStudentInfo> bean) {
                        // The chosen student's fields are saved into the application object for
                        // other screens. This has to come before loadStudentListData, which reads
                        // the chosen id from there.
                        if (bean.getDatas()==null) return;
                        //保存当前学生信息
                        UsiApplication.getUisapplication().setChoseStudentId(bean.getDatas().getChoseStudent().getId());
                        UsiApplication.getUisapplication().setImei(bean.getDatas().getChoseStudent().getImei());
                        UsiApplication.getUisapplication().setClassId(bean.getDatas().getChoseStudent().getClassId());
                        UsiApplication.getUisapplication().setClassName(bean.getDatas().getChoseStudent().getClassName());
                        UsiApplication.getUisapplication().setRefId(bean.getDatas().getChoseStudent().getRefId());
                        UsiApplication.getUisapplication().setSchoolId(bean.getDatas().getChoseStudent().getSchoolId());
                        UsiApplication.getUisapplication().setName(bean.getDatas().getChoseStudent().getName());
                        UsiApplication.getUisapplication().setStudentNo(bean.getDatas().getChoseStudent().getStuNo());
                        UsiApplication.getUisapplication().setAvatarUrl(bean.getDatas().getChoseStudent().getLogoUrl());
                        setStudentUI(bean.getDatas().getChoseStudent());
                        loadStudentListData();
                        // Type 3 with the tag "refresh_main_info", plus an empty string with the
                        // tag "switch_student", go to other subscribers. Neither tag matches this
                        // fragment's own subscriptions, so posting does not loop back here.
                        event.setRefreshType(3);
                        EventBus.getDefault().post(event,"refresh_main_info");
                        EventBus.getDefault().post("","switch_student");
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                    }
                });

    }

    /**
     * 加载学生列表
     */
    private void loadStudentListData(){
        // Clearing and notifying first means an early return below shows an empty row instead of
        // stale entries.
        ridCurrentStudentList.clear();
        studentListRv.getAdapter().notifyDataSetChanged();
        String currentStudentId = UsiApplication.getUisapplication().getChoseStudentId();
        // With no students, or no chosen id yet (for example when the list answers before the
        // current-student request), nothing more is done.
        if (studentList.size() == 0 || TextUtils.isEmpty(currentStudentId)) return;

        // Students are matched by id string. For example, with studentList [A, B, C] and chosen id
        // B, the adapter shows [A, C].
        for (ListChoseInfoBean.DatasBean.StudentListBean studentListBean : studentList){
            if (!studentListBean.getId().equals(currentStudentId)){
                ridCurrentStudentList.add(studentListBean);
            }
        }
        studentListRv.getAdapter().notifyDataSetChanged();
        // Returns to the start of the list after each rebuild.
        studentListRv.scrollToPosition(0);
    }


    /**
     * 设置 UI数据
     * @param choseStudent
     */
    private void setStudentUI(CurrentStudentInfo.ChoseStudentBean choseStudent){
        //设置头像
        int size = DensityUtil.dip2px(getContext(),52f);
        // The image is loaded at 52dp converted to pixels and cropped to a circle.
        Glide.with(currentIconIv)
                .load(choseStudent.getLogoUrl())
                .apply(RequestOptions.circleCropTransform().override(size,size))
                .into(currentIconIv);
        //设置性别
        if ("1".equals(choseStudent.getSex())){
            // A sex value of "1" shows the male icon. Any other value, including null, shows the
            // female icon.
            currentSexIv.setImageResource(R.drawable.icon_gender_man);
        }else{
            currentSexIv.setImageResource(R.drawable.icon_gender_woman);
        }

        //设置名称
        currentStudentNameTv.setText(choseStudent.getName());
        //学号
        currentStudentNumTv.setText("学号："+choseStudent.getStuNo());
        // School and class are joined by a space. String concatenation turns a null part into the
        // text "null".
        currentStudentClassInfoTv.setText(choseStudent.getSchoolName()+" "+choseStudent.getClassName());
    }




    /**
     * 联合关爱
     */
    private void unCare(){

        // The dialog covers the check and is dismissed in both the success and failure callbacks.
        if (mDialog != null){
            mDialog.show();
        }
        HashMap<String,String> dataMap = new HashMap<>();
        // The only request parameter is the stored token.
        dataMap.put("token",UsiApplication.getUisapplication().getSharedToken());

        ApiManager.getInstance().getApiSimpleService(JointCareService.class)
                .getWhetherTheInput(dataMap)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriberCallBack<JointCareWhetherTheInput>() {
                    @Override
                    public void onSuccess(JointCareWhetherTheInput bean) {
                        if (mDialog != null){
                            mDialog.dismiss();
                        }
                        // Status "1" opens the joint-care list. Any other status, or missing
                        // datas, shows the not-included message. A non-zero code shows the server
                        // message, and a null bean or result shows nothing.
                        if (bean!=null && bean.getResult()!=null && getString(R.string.zero_code).equals(bean.getResult().getCode())){
                            //0：未录入   1：录入
                            if (bean.getDatas()!=null && "1".equals(bean.getDatas().getStatus())){
                                //联合关爱
                                JointCareListActivity.launchActivity(getActivity());
                            }else{
                                ToastUtils.showToast(getString(R.string.not_included_in_the_united_care_center));
                            }
                        }else if (bean!=null && bean.getResult() != null){
                            ToastUtils.showToast(bean.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (mDialog != null){
                            mDialog.dismiss();
                        }

                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    /**
     * Lists the students other than the current one, one name per row. Tapping a row switches to
     * that student.
     */
    class MyStudentListAdapter extends RecyclerView.Adapter{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_student_item_layout,parent,false);
            return new MyHolder(view);
        }

        /**
         * Each row binds only the name of the student at that index in ridCurrentStudentList.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((MyHolder)holder).setData(ridCurrentStudentList.get(position).getName());
        }

        @Override
        public int getItemCount() {
            // The count comes from the filtered list, so the current student never appears as a
            // row.
            return ridCurrentStudentList.size();
        }

        class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            /** 学生名称 textView */
            private final TextView mStudentNameTv;

            public MyHolder(View itemView) {
                super(itemView);
                mStudentNameTv = itemView.findViewById(R.id.student_name_tv);
                // The whole row view is the click target.
                itemView.setOnClickListener(this);
            }


            private void setData(String name) {
                mStudentNameTv.setText(name);
            }

            @Override
            public void onClick(View v) {
                // getAdapterPosition returns NO_POSITION while layout is pending. The size check
                // covers a list that loadStudentListData cleared before the rows were laid out
                // again.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION || position >= ridCurrentStudentList.size()) return;
                String studentId = ridCurrentStudentList.get(position).getId();
                // Only the server request starts here, and the list and header change when
                // getCurrentStudentInfo returns.
                setCurrentStudent(studentId);
            }
        }
    }
}
