/*
 * Shows the student's profile page (name, school line, level progress and avatar) from two beans
 * passed in the launch Intent, plus avatar data held by UsiApplication. Tapping the avatar row at
 * level 15 or higher opens a camera/album chooser, then a runtime permission check, then the image
 * picker under REQUEST_CODE_SELECT. onActivityResult passes the first picked path to
 * updateStudentAvatar, which compresses and uploads the file and sends the returned URL to the
 * student-avatar API. On success it stores the URL in UsiApplication, redraws the avatar and posts
 * an "update_avatar" event, with the loading dialog shown for the whole chain. Tapping the growth
 * row opens MyExperienceActivity.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.app.buriedpoint.BuriedPointDataManager;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.FileCompressUtils;
import com.teltevex.upartnerlearnparent.common.utils.PermissionSettingPage;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.MyProgressBar;
import com.teltevex.upartnerlearnparent.common.widget.StrokeTextView;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.UserAvatarView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.InitTypeface;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.GradeAndExpericeBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.UserInfoBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.module.old.bean.UploadBean;
import com.teltevex.upartnerlearnparent.module.old.bean.UploadCallBackBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.api.FileServiceApi;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;
import com.zzq.cameraandpicker.ImagePicker;
import com.zzq.cameraandpicker.SelectDialog;
import com.zzq.cameraandpicker.bean.ImageItem;
import com.zzq.cameraandpicker.ui.ImageGridActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

/**
 * 个人资料页面
 */

public class UserInfoActivity extends BaseActivity {


    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.image_tv)
    TextView imageTv;
    @BindView(R.id.user_photo_iv)
    UserAvatarView userPhotoIv;
    @BindView(R.id.message_ll)
    RelativeLayout messageLl;
    @BindView(R.id.title_username_tv)
    TextView titleUsernameTv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.username_ll)
    RelativeLayout usernameLl;
    @BindView(R.id.school_tv)
    TextView schoolTv;
    @BindView(R.id.school_ll)
    RelativeLayout schoolLl;

    @BindView(R.id.title_grade_tv)
    TextView titleGradeTv;
    @BindView(R.id.before_grade_tv)
    StrokeTextView beforeGradeTv;
    @BindView(R.id.myProgressBar)
    MyProgressBar myProgressBar;
    @BindView(R.id.after_grade_tv)
    StrokeTextView afterGradeTv;
    @BindView(R.id.grade_content_ll)
    LinearLayout gradeContentLl;
    @BindView(R.id.totle_grade_tv)
    StrokeTextView totleGradeTv;
    @BindView(R.id.grade_content_rl)
    RelativeLayout gradeContentRl;
    @BindView(R.id.grade_ll)
    RelativeLayout gradeLl;
    @BindView(R.id.title_grow_up_tv)
    TextView titleGrowUpTv;
    @BindView(R.id.quick_grow_up_tv)
    TextView quickGrowUpTv;
    @BindView(R.id.quick_grow_up_ll)
    LinearLayout quickGrowUpLl;
    @BindView(R.id.grow_up_ll)
    LinearLayout growUpLl;
    @BindView(R.id.grow_up_rl)
    RelativeLayout growUpRl;
    @BindView(R.id.user_photo_ll)
    LinearLayout userPhotoLl;
    @BindView(R.id.need_experience_tv)
    TextView needExperienceTv;


    /**
     * Level and growth data from the launch Intent; it may be null, and then the grade section
     * keeps its layout defaults and avatar changes are refused.
     */
    private GradeAndExpericeBean gradeAndExpericeBean;
    /**
     * Profile data from the launch Intent; initData and showUserImage read it without a null
     * check, so callers must always pass it.
     */
    private UserInfoBean userInfoBean;
    /**
     * Request code for both the camera and the album launches, so one onActivityResult branch
     * handles either source.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Holds the uploaded image URL between the upload filter and onSuccess, which writes it to
     * UsiApplication and redraws the avatar with it.
     */
    String userAvatar = "";
    /**
     * Created once in onCreate and reused by showLoading/hideLoading, which check isShowing so
     * repeated calls neither stack nor double-dismiss.
     */
    private MProgressDialog mLoading;

    /**
     * Entry point: both beans travel as Serializable extras under the keys that initData reads
     * back.
     */
    public static void launchActivity(Activity activity, UserInfoBean userInfoBean, GradeAndExpericeBean gradeAndExpericeBean) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra("userInfoBean", userInfoBean);
        intent.putExtra("gradeAndExpericeBean", gradeAndExpericeBean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Binding must come before initTypeface and initData, because both touch the annotated
        // view fields, which stay null until bound.
        ButterKnife.bind(this);
        mLoading = MProgressDialog.show(this);
        initTypeface();
        initData();
    }

    /**
     * Reads the beans back from the Intent, then fills the text views and the progress bar before
     * loading the avatar from UsiApplication's stored URL and ornament.
     */
    private void initData() {
        if (getIntent() != null) {
            userInfoBean = (UserInfoBean) getIntent().getSerializableExtra("userInfoBean");
            gradeAndExpericeBean = (GradeAndExpericeBean) getIntent().getSerializableExtra("gradeAndExpericeBean");
        }
        userNameTv.setText(userInfoBean.getStudentName());
        // Joins school, grade and class, e.g. school "A", grade "3", class "2" gives "A，32".
        schoolTv.setText(userInfoBean.getSchoolName() + "，" + userInfoBean.getGradeName() + userInfoBean.getClassName());

        if (gradeAndExpericeBean != null) {
            beforeGradeTv.setText("v" + gradeAndExpericeBean.getLevel());
            totleGradeTv.setText(gradeAndExpericeBean.getTotalExp() + "");
            // Level 35 is treated as the top level: the next-level label repeats the current level
            // and the bar is full.
            if (Integer.valueOf(gradeAndExpericeBean.getLevel()) == 35) {
                afterGradeTv.setText("v" + (Integer.valueOf(gradeAndExpericeBean.getLevel())));
                myProgressBar.setProgress(1.0);
            } else {
                // Otherwise the next label is the level plus one, e.g. "7" gives "v8".
                afterGradeTv.setText("v" + (Integer.valueOf(gradeAndExpericeBean.getLevel()) + 1));
                // The progress fraction is (total − still needed) / total; for example total 200
                // and 50 still needed gives 150/200 = 0.75. Float division is used so the fraction
                // is not truncated to 0.
                float a = gradeAndExpericeBean.getTotalGrowthValue() - gradeAndExpericeBean.getUpgradeGrowthValue();
                float b = gradeAndExpericeBean.getTotalGrowthValue();
                myProgressBar.setProgress((double) (a / b));
            }

            // Same top-level test as above, done on the string; below 35 the label shows how much
            // growth value is still needed.
            if ("35".equals(gradeAndExpericeBean.getLevel())) {
                needExperienceTv.setText("恭喜你，你已经升级到最高级");
            } else {
                needExperienceTv.setText("还差" + gradeAndExpericeBean.getUpgradeGrowthValue() + "个成长值可升级");
            }
        }
        titleView.setLeftToBack(this);
        showUserImage(UsiApplication.getUisapplication().getAvatarUrl(), UsiApplication.getUisapplication().getAvatarOrnament());
    }

    private void initTypeface() {
        beforeGradeTv.setTypeface(InitTypeface.FZLT_HWHP);
        afterGradeTv.setTypeface(InitTypeface.FZLT_HWHP);
        totleGradeTv.setTypeface(InitTypeface.FZLT_HWHP);
    }

    @OnClick({R.id.grow_up_rl, R.id.user_photo_ll})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.user_photo_ll:

                // Changing the avatar is locked below level 15, and also when no grade data was
                // passed.
                if (gradeAndExpericeBean == null || Integer.valueOf(gradeAndExpericeBean.getLevel()) < 15) {
                    ToastUtils.showToast("达到15级才可以更换头像哦！");
                    return;
                } else {
                    // The chooser items are ordered so that position 0 is the camera and position
                    // 1 is the album; requestPermissions uses the same numbers as its tag.
                    List<String> list = new ArrayList<>();
                    list.add("拍照");
                    list.add("相册");
                    showDialog(new SelectDialog.SelectDialogListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                            switch (pos) {
                                case 0: // 直接调起相机
                                    requestPermissions(0);
                                    break;
                                case 1:
                                    requestPermissions(1);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }, list);
                }


                break;
            case R.id.grow_up_rl:
                MyExperienceActivity.launchActivity(this);
                break;
            default:
                break;
        }

    }

    /**
     * Asks for storage and camera permissions together. RxPermissions emits true only when all
     * three are granted, and then opens ImageGridActivity with a one-image limit. Tag 0 adds the
     * "TAKE" extra to start with the camera; tag 1 opens the album.
     */
    private void requestPermissions(final int tag) {
        RxPermissions.getInstance(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    if (tag == 0) {
                        ImagePicker.getInstance().setSelectLimit(1);
                        Intent intent = new Intent(UserInfoActivity.this, ImageGridActivity.class);
                        intent.putExtra("TAKE", true);
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                    } else if (tag == 1) {
                        ImagePicker.getInstance().setSelectLimit(1);
                        Intent intent = new Intent(UserInfoActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                    }

                } else {
                    // On denial, the settings prompt appears only on API 23+ when at least one
                    // permission reports no rationale to show. In every other denial case nothing
                    // is shown.
                    if (Build.VERSION.SDK_INT >= 23 && (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) || !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) || !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA))) {

                        // Non-cancelable dialog: "取消" just dismisses it, and "去设置" opens the app's
                        // permission settings page first. Its message depends on whether the
                        // camera or the album was requested.
                        new AlertDialog.Builder(UserInfoActivity.this).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (dialogInterface != null) {
                                    dialogInterface.dismiss();
                                }
                            }
                        }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (dialogInterface != null) {
                                    PermissionSettingPage.gotoPermissSetting(UserInfoActivity.this);
                                    dialogInterface.dismiss();
                                }
                            }
                        }).setTitle("权限提示").setMessage(tag == 0 ? "在打开相机时，需要相机和存储权限，否则无法拍摄；请设置权限！" : "在打开相册时，需要相机和存储权限，否则无法打开；请设置权限！").setCancelable(false).create().show();
                    }
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //相册点击后选中的图片
        if (resultCode == 1004 && requestCode == REQUEST_CODE_SELECT) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0) {
                    // The picker limit is 1, so only the first item's path is used.
                    updateStudentAvatar(images.get(0).path);
                }
            }
        }
    }


    /**
     * 更新用户头像
     */
    public void updateStudentAvatar(String path) {
        // An empty or null path returns before the loading dialog is shown, so nothing is left to
        // hide.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        showLoading();
        //图片压缩
        String compressPhotoToLocalFile = FileCompressUtils.compressPhotoToLocalFile(path, 200);
        File file = new File(compressPhotoToLocalFile);
        RequestBody reqFile = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), reqFile);
        ApiManager.getInstance()
                .getFileService(FileServiceApi.class)
                .uploadFile(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<UploadCallBackBean<List<UploadBean>>>() {
                    @Override
                    public boolean test(UploadCallBackBean<List<UploadBean>> listUploadCallBackBean) throws Exception {
                        if (listUploadCallBackBean.getDatas() == null || TextUtils.isEmpty(listUploadCallBackBean.getDatas().get(0).getUrl())) {
                            return false;
                        }
                        userAvatar = listUploadCallBackBean.getDatas().get(0).getUrl();
                        return true;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<UploadCallBackBean<List<UploadBean>>, Flowable<CallBackBean>>() {
                    @Override
                    public Flowable<CallBackBean> apply(UploadCallBackBean<List<UploadBean>> listUploadCallBackBean) throws Exception {
                        return ApiManager.getInstance().getApiSimpleService(ApiService.class)
                                .updateStudentAvatar(UsiApplication.getUisapplication().getStudentId(),
                                        "2", listUploadCallBackBean.getDatas().get(0).getUrl(), UsiApplication.getUisapplication().getAvatarOrnament());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new SubscriberCallBack<CallBackBean>() {
                    @Override
                    public void onSuccess(CallBackBean modelBean) {
                        // Local state is updated only after the server accepted the new avatar.
                        // The compressed files are then deleted, and the "update_avatar" event
                        // lets other screens reload the avatar.
                        UsiApplication.getUisapplication().setAvatarUrl(userAvatar);
                        FileCompressUtils.deleteDirFile(UserInfoActivity.this);
                        showUserImage(userAvatar, UsiApplication.getUisapplication().getAvatarOrnament());
                        EventBus.getDefault().post("", "update_avatar");
                        FileCompressUtils.deleteDirFile(UserInfoActivity.this);
                        BuriedPointDataManager.getInstance().setParam("更改头像", 6, 210004, "MineFragment", "MineFragment", UsiApplication.getUisapplication().getStudentId(), "", "", "", "");
                    }

                    @Override
                    public void onFailure(ResultBean resultBean) {
                        // Failures only show a toast; the stored avatar URL and the displayed
                        // image stay unchanged.
                        ToastUtils.showToast("网络异常");
                    }
                });
    }

    /**
     * 加载头像
     *
     * @param studentURL    用户头像
     * @param ornamentImage 用户头饰
     */
    private void showUserImage(String studentURL, String ornamentImage) {
        // The sex from userInfoBean is passed with the URL and ornament to UserAvatarView.
        userPhotoIv.setUserAvatar(studentURL, ornamentImage, userInfoBean.getSex());
    }

    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        // The dialog is not shown while the activity is finishing, but it is still built and
        // returned.
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    private void showLoading() {
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    private void hideLoading() {
        if (mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    @Override
    public void setTitileColor(int i) {
    }
}
