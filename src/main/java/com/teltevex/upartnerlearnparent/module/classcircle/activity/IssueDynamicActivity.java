/*
 * Lets a parent publish a text post with up to nine optional pictures, and sends it to one of
 * three server paths chosen by the issue type given at launch. On create it binds the views, sets
 * up the picture grid and picker, resolves the publish path once, and asks for storage and camera
 * permissions, closing the screen when they are refused. Picker and preview results come back
 * through onActivityResult and update selImageList, which both the grid adapter and the submit
 * step read. On submit, the text is either posted alone or the pictures are first compressed and
 * uploaded as one multipart request, and the returned URLs are then sent with the text. The submit
 * button stays disabled until the request chain finishes, and a success posts an EventBus event,
 * shows a toast and closes the screen after a short delay.
 */
package com.teltevex.upartnerlearnparent.module.classcircle.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.app.buriedpoint.BuriedPointDataManager;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.FileCompressUtils;
import com.teltevex.upartnerlearnparent.common.utils.KeyboardUtils;
import com.teltevex.upartnerlearnparent.common.utils.PermissionSettingPage;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.RestrictiveEditText;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.module.old.bean.UploadBean;
import com.teltevex.upartnerlearnparent.module.old.bean.UploadCallBackBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.api.FileServiceApi;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;
import com.zzq.cameraandpicker.ImagePicker;
import com.zzq.cameraandpicker.ImagePickerAdapter;
import com.zzq.cameraandpicker.SelectDialog;
import com.zzq.cameraandpicker.bean.ImageItem;
import com.zzq.cameraandpicker.ui.ImageGridActivity;
import com.zzq.cameraandpicker.ui.ImagePreviewDelActivity;
import com.zzq.cameraandpicker.util.Utils;
import com.zzq.cameraandpicker.view.GridSpacingItemDecoration;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

/**
 * @ClassName IssueDynamicActivity
 * @Description -- 发布班级圈
 */
public class IssueDynamicActivity extends BaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * Progress dialog shown on submit and dismissed on every failure path, on a rejected upload,
     * or 500 ms after a success; onDestroy cancels it.
     */
    private MProgressDialog mDialog;
    TitleView titleView;
    RestrictiveEditText issueContentEt;
    /**
     * Snapshot of the untrimmed input taken at submit time; getIssueParamMap reads it, so it must
     * be set before any request is built.
     */
    private String mContentStr;
    /**
     * Compression jobs that closePhotoCompress disposes before each submit and in onDestroy;
     * entries are not removed after disposal.
     */
    private List<Disposable> mCompressDisposables = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * Issue types passed in as the "issueType" extra; getIssueUrl and getIssueParamMap branch on
     * them to pick the path and the extra request fields.
     */
    public static final int ISSUE_PRINCIPAL_BOX = 1;
    public static final int ISSUE_MESSAGE_FEEDBACK = 2;
    public static final int ISSUE_CLASS_DYNAMIC = 3;
    /**
     * Sent as the string "isHide" only for ISSUE_PRINCIPAL_BOX; nothing shown here changes it from
     * 2.
     */
    private int mIsAnonymity = 2; // 是否匿名
    /**
     * Relative publish path resolved once in onCreate; it is an empty string when the issue type
     * matches no constant.
     */
    private String mIssueUrl;
    private int mIssueType;
    /**
     * Adapter position that marks the grid's add cell rather than a chosen picture; onItemClick
     * compares against it.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * 发布的URL
     *   校长信箱 parent/schoolRectorMail/v1/add
     *   意见反馈 parent/supportPage/v1/addFeedback
     *   班级圈   classCircle/v1/parentReleaseDynamic
     */

    /**
     * 图片上传选择
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Request code for the preview-and-delete screen, whose result replaces the whole selection.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    private ImagePickerAdapter adapter;
    /**
     * Current selection, shared by reference with the adapter; submit reads its size to choose
     * between the picture and text-only paths.
     */
    private ArrayList<ImageItem> selImageList;
    /**
     * Upper bound for the whole selection; each picker launch is limited to what is left, e.g. 9 −
     * 4 chosen = 5.
     */
    private int maxImgCount = 9;               //允许选择图片最大数
    /**
     * Holds the list returned by the most recent picker or preview result.
     */
    ArrayList<ImageItem> images = null;


    /**
     * Starts the screen with the given issue type; onCreate reads it back with −1 as the default,
     * which leads to an empty publish path.
     */
    public static void launchActivity(Activity activity, int issueType) {
        Intent intent = new Intent(activity, IssueDynamicActivity.class);
        intent.putExtra("issueType", issueType);
        activity.startActivity(intent);
    }

    /********************************************************以下是初始化提测*******************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initEvent and initWidget because both use the views it looks
        // up, and initWidget creates selImageList, which onClick and onActivityResult need.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_dynamic);
        mIssueType = getIntent().getIntExtra("issueType", -1);
        initView();
        initEvent();
        initImagePicker();
        initWidget();
        mIssueUrl = getIssueUrl(mIssueType);
        requestPermissions();
    }

    private void requestPermissions() {
        // Requests all three permissions together; the filter keeps only a refusal, so granting
        // them does nothing further.
        RxPermissions.getInstance(this).request(Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                        return !aBoolean;
                    }
                })
                .flatMap(new Function<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                        // For a refusal, asks whether a rationale should be shown; a false result
                        // leads to the settings dialog below, and a true result closes the screen
                        // without a dialog.
                        return RxPermissions.getInstance(IssueDynamicActivity.this).shouldShowRequestPermissionRationale(IssueDynamicActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                 Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Boolean aBoolean) {
                        if (!aBoolean) {
                            // The dialog can't be cancelled, so either button is the only way out,
                            // and both finish the activity after dismissing it.
                            new AlertDialog.Builder(IssueDynamicActivity.this)
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                                finish();
                                            }
                                        }
                                    })
                                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (dialog != null) {
                                                // Opens the system permission settings before the
                                                // activity finishes, so the user comes back to the
                                                // previous screen rather than this one.
                                                PermissionSettingPage.gotoPermissSetting(IssueDynamicActivity.this);
                                                dialog.dismiss();
                                                finish();
                                            }
                                        }
                                    })
                                    .setTitle("权限提示")
                                    .setMessage( "在发布班级圈过程中，需要临时存储数据和拍照，否则无法正常发布，请设置权限！")
                                    .setCancelable(false)
                                    .create()
                                    .show();
                        }else {
                            finish();
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initImagePicker() {
        // Enables multi-select with the full limit; each later launch from onItemClick narrows it
        // to the remaining count.
        ImagePicker.getInstance().setMultiMode(true);
        ImagePicker.getInstance().setSelectLimit(maxImgCount);
    }


    private void initWidget() {
        selImageList = new ArrayList<>();
        // The adapter gets the same list object as selImageList, and setImages is called again
        // after each change in onActivityResult.
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);

        recyclerView.setAdapter(adapter);
        // Three-column grid with 2 dp spacing converted to pixels for this screen's density; the
        // false argument is passed to the decoration as given.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dp2px(this, 2), false));
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void setTitileColor(int titileColor) {

    }

    private void initView() {
        // Creates the progress dialog through MProgressDialog.show; onClick calls show on it again
        // when a submit starts.
        mDialog = MProgressDialog.show(this);
        titleView = findViewById(R.id.title_view);
        issueContentEt = findViewById(R.id.issue_content_et);
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void initEvent() {
        // The title's right button acts as the submit button and is routed to onClick, which
        // checks its id against tv_title_right_button.
        titleView.mRightButtonTV.setOnClickListener(this);
        titleView.mLeftButtonIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before leaving, so it doesn't stay open over the
                // previous screen.
                KeyboardUtils.hideInputSoft(IssueDynamicActivity.this, issueContentEt);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_right_button) {
            // Whitespace-only input is rejected with a toast, but the content sent is the
            // untrimmed text taken at the following step.
            if (TextUtils.isEmpty(issueContentEt.getText().toString().trim())) {
                ToastUtils.showToast(getString(R.string.please_enter_content));
                return;
            }

            if (mDialog != null) {
                mDialog.show();
            }
            // Cancels any compression jobs still listed before the upload chain starts its own
            // compression.
            closePhotoCompress();
            mContentStr = issueContentEt.getText().toString();
            // Stops a second tap from starting another submit; the doFinally in each request chain
            // re-enables it.
            titleView.mRightButtonTV.setClickable(false);
            // With pictures, the upload and publish steps run in one chain; without, the text is
            // published straight away with an empty imgs value.
            if (selImageList.size() > 0) {
                uploadPhotoText(selImageList);
            } else {
                uploadText();
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // A picture cell opens the preview with the full current list and the tapped index, and
        // its result comes back with REQUEST_CODE_PREVIEW.
        if (position != IMAGE_ITEM_ADD) {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());//图片列表数据源，
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);//本次进入的预览为已选中列表的预览
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        } else {
            // Option order matters: position 0 in the dialog opens the camera and position 1 opens
            // the album, as the switch below expects.
            List<String> list = new ArrayList<>();
            list.add("拍照");
            list.add("相册");
            this.showDialog(new SelectDialog.SelectDialogListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    switch (position) {
                                        case 0: // 直接调起相机
                                            //打开拍照
                                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                            Intent intent = new Intent(IssueDynamicActivity.this, ImageGridActivity.class);
                                            // The TAKE extra makes the picker screen open the
                                            // camera; both options return with
                                            // REQUEST_CODE_SELECT.
                                            intent.putExtra("TAKE", true);
                                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                                            break;
                                        case 1:
                                            //打开选择
                                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                            Intent intent1 = new Intent(IssueDynamicActivity.this, ImageGridActivity.class);
                                            startActivityForResult(intent1, REQUEST_CODE_SELECT);
                                            break;
                                    }
                                }
                            }, list
            );
        }
    }

    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, names);
        // Shows the dialog only while the activity is not finishing, but returns the created
        // dialog in either case.
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }



    /**
     * 关闭图片压缩工作
     */
    private void closePhotoCompress() {
        // Disposes only jobs that are still active; calling it again on the same list just skips
        // those already disposed.
        for (Disposable disposable : mCompressDisposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }


    /**
     * 上传图片和文本
     */
    private void uploadPhotoText(final ArrayList<ImageItem> mImages) {
        // The callable builds one multipart part per image in list order, so parts[i] matches
        // mImages.get(i).
        Flowable.fromCallable(new Callable<MultipartBody.Part[]>() {
                    @Override
                    public MultipartBody.Part[] call() throws Exception {
                        MultipartBody.Part[] parts = new MultipartBody.Part[mImages.size()];
                        for (int i = 0; i < mImages.size(); i++) {
                            // Compression runs on an io thread before any request is built, once
                            // per image, with 200 passed as the size argument.
                            String imgPath = FileCompressUtils.compressPhotoToLocalFile(mImages.get(i).path, 200);
                            File file = new File(imgPath);
                            // Every part is labelled image/png whatever the source format, and
                            // uses the field name "file" with the original path as the filename.
                            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
                            parts[i] = MultipartBody.Part.createFormData("file", mImages.get(i).path, fileBody);
                        }
                        return parts;
                    }
                })
                .flatMap(new Function<MultipartBody.Part[], Flowable<UploadCallBackBean<List<UploadBean>>>>() {
                    @Override
                    public Flowable<UploadCallBackBean<List<UploadBean>>> apply(MultipartBody.Part[] parts) throws Exception {
                        // All parts go up in one uploadFiles request, and its response drives the
                        // filter and publish steps below.
                        return ApiManager.getInstance().getFileService(FileServiceApi.class)
                                .uploadFiles(parts);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<UploadCallBackBean<List<UploadBean>>>() {
                    @Override
                    public boolean test(UploadCallBackBean<List<UploadBean>> uploadCallBackBean) throws Exception {
                        // The upload only goes on when the server returns at least one entry and
                        // the first entry has a URL. Otherwise no publish request is sent and the
                        // progress dialog is closed here, since the stream then ends without onNext.
                        boolean uploaded = uploadCallBackBean.getDatas() != null && uploadCallBackBean.getDatas().size() > 0 && !TextUtils.isEmpty(uploadCallBackBean.getDatas().get(0).getUrl());
                        if (!uploaded && mDialog != null) {
                            mDialog.dismiss();
                        }
                        return uploaded;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<UploadCallBackBean<List<UploadBean>>, Flowable<CallBackBean>>() {
                    @Override
                    public Flowable<CallBackBean> apply(UploadCallBackBean<List<UploadBean>> listUploadCallBackBean) throws Exception {
                        // Joins every returned URL with a trailing comma, e.g. URLs a and b become
                        // "a,b,"; the publish request then sends that string as imgs.
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0;i < listUploadCallBackBean.getDatas().size();i++){
                            sb.append(listUploadCallBackBean.getDatas().get(i).getUrl() + ",");
                        }
                        String url = sb.toString();
                        return ApiManager.getInstance().getApiSimpleService(ApiService.class).issueDynamic(mIssueUrl, getIssueParamMap(url));
                    }
                })
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on success, failure or disposal, so the submit button becomes
                        // usable again however the chain ends.
                        titleView.mRightButtonTV.setClickable(true);
                    }
                })
                .subscribe(new SubscriberCallBack<CallBackBean>() {
                    @Override
                    public void onSuccess(CallBackBean dataBean) {
                        // Success means the result code equals the zero_code string resource; any
                        // other code, or a missing result, takes the else branch.
                        if (dataBean.getResult() != null && getString(R.string.zero_code).equals(dataBean.getResult().getCode())) {
                            // Posts an empty payload with the "publish_dynamic_success" tag on the
                            // default EventBus, so subscribers to that tag can react to the new
                            // post.
                            EventBus.getDefault().post("", "publish_dynamic_success");
                            ToastUtils.showToast(getString(R.string.issue_ok));
                            // Clears the compressed files now that the upload has succeeded;
                            // onDestroy clears them again when the screen closes.
                            FileCompressUtils.deleteDirFile(IssueDynamicActivity.this);
                            // Waits 500 ms so the success toast can be seen before the dialog
                            // closes and the activity finishes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mDialog != null) {
                                        mDialog.dismiss();
                                    }
                                    finish();
                                }
                            }, 500);
                        } else {
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                            if (dataBean.getResult() != null) {
                                // Shows the server's own message; if the result is missing, the
                                // dialog closes without a toast.
                                ToastUtils.showToast(dataBean.getResult().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(ResultBean errorBean) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        // Any transport or parsing failure shows a fixed network-error toast,
                        // unlike the text path, which shows the error's message.
                        ToastUtils.showToast("网络异常");
                    }
                });
    }

    /**
     * 上传文本数据
     */
    private void uploadText() {
        // Sends the text with an empty imgs value; the lifecycle, threading and button handling
        // match the picture chain.
        ApiManager.getInstance().getApiSimpleService(ApiService.class).issueDynamic(mIssueUrl, getIssueParamMap(""))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        titleView.mRightButtonTV.setClickable(true);
                    }
                })
                .subscribe(new SubscriberCallBack<CallBackBean>() {

                    @Override
                    public void onSuccess(CallBackBean dataBean) {
                        if (dataBean.getResult() != null && getString(R.string.zero_code).equals(dataBean.getResult().getCode())) {
                            EventBus.getDefault().post("", "publish_dynamic_success");
                            ToastUtils.showToast(getString(R.string.issue_ok));
                            // Records a tracking event for the post, with fixed event values and
                            // the current student and class ids; the picture path does not record
                            // one.
                            BuriedPointDataManager.getInstance().setParam("发布动态", 4, 240008, "ClassCircleFragment"
                                    ,"IssueDynamicActivity", UsiApplication.getUisapplication().getStudentId()
                                    ,UsiApplication.getUisapplication().getClassId(),"","","");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mDialog != null) {
                                        mDialog.dismiss();
                                    }
                                    finish();
                                }
                            }, 500);
                        } else {
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                            if (dataBean.getResult() != null) {
                                ToastUtils.showToast(dataBean.getResult().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(ResultBean errorBean) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        // Shows the failure message carried by the error bean, not a fixed string.
                        ToastUtils.showToast(errorBean.getMsg());
                    }
                });
    }


    private Map<String, Object> getIssueParamMap(String photoUrl) {
        Map<String, Object> map = new HashMap<>();
        // content and imgs are always sent, so a feedback post carries only these two fields.
        map.put("content", mContentStr);
        map.put("imgs", photoUrl);
        // Class posts also name the class, user and student taken from the application object.
        if (mIssueType == ISSUE_CLASS_DYNAMIC){
            map.put("classId",  UsiApplication.getUisapplication().getClassId());
            map.put("userId",  UsiApplication.getUisapplication().getUseId());
            map.put("studentId",  UsiApplication.getUisapplication().getStudentId());
        }
        if (mIssueType == ISSUE_PRINCIPAL_BOX){
            // Sent as a string, so the default value becomes "2".
            map.put("isHide", String.valueOf(mIsAnonymity));
        }
        return map;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result with REQUEST_CODE_SELECT appends the returned items, for example 4 held
        // + 3 picked = 7; the per-launch limit keeps the total within nine.
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == 1005) {
            // A preview result replaces the whole selection with the returned list, so pictures
            // deleted in the preview leave the grid.
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // The list is cleared and refilled rather than reassigned, because the adapter
                    // holds a reference to this same list object.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the dialog before the window goes away, so it doesn't outlive the activity.
        if (mDialog != null) {
            mDialog.cancel();
        }
        // Stops any compression jobs still running, then hides the keyboard and deletes the local
        // compressed files before the base class tears down.
        closePhotoCompress();
        KeyboardUtils.hideInputSoft(this, issueContentEt);
        //清空本地的照片压缩存储
        FileCompressUtils.deleteDirFile(this);
        super.onDestroy();
    }

    /********************************************************以下是公共方法*******************************************************/
    /**
     * 根据type 获取url
     *
     * @param mIssueType
     * @return
     */
    private String getIssueUrl(int mIssueType) {
        // Starts as an empty string, so an issue type that matches no case, such as the default
        // −1, yields an empty path.
        String url = "";
        switch (mIssueType) {
            case ISSUE_PRINCIPAL_BOX:
                url = "parent/schoolRectorMail/v1/add";
                break;
            case ISSUE_MESSAGE_FEEDBACK:
                url = "parent/supportPage/v1/addFeedback";
                break;
            case ISSUE_CLASS_DYNAMIC:
                url = "classCircle/v1/parentReleaseDynamic";
                break;
        }
        return url;
    }
}
