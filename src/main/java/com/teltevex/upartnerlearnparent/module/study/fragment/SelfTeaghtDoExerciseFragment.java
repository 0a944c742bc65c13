/*
 * Shows one exercise question as a web page and, for subjective questions, an answer box where the
 * student types text and attaches up to two images. setData stores the question and its flags, and
 * initUI builds the page URL from them. initUI does nothing until initView has set isOnCreate, and
 * initData calls it again. Typed text is debounced, and uploaded image URLs and callbacks from the
 * page's JavaScript all go through cacheResult or cacheAnswerImg. Each of those writes a
 * HomeworkTopicEntity and updates mQuestBean. Depending on isEstimate and isStudyTarget, they also
 * copy the answer into static fields of SelfTeaghtDoExerciseActivity. Images come from
 * ImagePicker, return in onActivityResult, are uploaded as multipart parts, and the returned URLs
 * are appended to selImageList.
 */
package com.teltevex.upartnerlearnparent.module.study.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding3.widget.RxTextView;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.WebViewBaseFragment;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;
import com.teltevex.upartnerlearnparent.common.utils.FileCompressUtils;
import com.teltevex.upartnerlearnparent.common.utils.GlideUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.audio.ui.AudioView;
import com.teltevex.upartnerlearnparent.common.widget.largerPreview.LargerPreviewActivity;
import com.teltevex.upartnerlearnparent.common.widget.video.VideoActivity;
import com.teltevex.upartnerlearnparent.db.greendao.entity.HomeworkTopicEntity;
import com.teltevex.upartnerlearnparent.db.utils.HomeworkTopicDBUtils;
import com.teltevex.upartnerlearnparent.module.old.activity.HyperlinkH5Activity;
import com.teltevex.upartnerlearnparent.module.old.bean.UploadBean;
import com.teltevex.upartnerlearnparent.module.old.bean.UploadCallBackBean;
import com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivity;
import com.teltevex.upartnerlearnparent.module.study.bean.QuestDetailsBean;
import com.teltevex.upartnerlearnparent.net.api.FileServiceApi;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiSubscriberCallBack;
import com.zzq.cameraandpicker.ImagePicker;
import com.zzq.cameraandpicker.SelectDialog;
import com.zzq.cameraandpicker.bean.ImageItem;
import com.zzq.cameraandpicker.ui.ImageGridActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

/**
 * 自主学习，课题乐园
 */
public class SelfTeaghtDoExerciseFragment extends WebViewBaseFragment implements View.OnClickListener, AudioView.ViewCloseListener {

    /**
     * Set by ButterKnife in onCreateView and set back to null by unbind in onDestroyView, so code
     * that runs outside that window must check it.
     */
    @BindView(R.id.audio_play_av)
    AudioView audioPlayAv;

    /**
     * H5大图预览状态
     */
    public String mPictureStatus = "0";
    /**
     * The answer box is only made visible for subjective questions (quesType 1) outside modules
     * "4" and "5" when isStudyTarget is false, both in initUI and after the large-picture preview
     * closes.
     */
    private LinearLayout mAnswerBoxRootLl;
    private EditText mEditText;
    private LinearLayout mLlAnswerImg;
    private ImageView mIvAnswerAdd;

    private String taskId;
    /**
     * When true, the stored result and answer time are passed to the page, and results reported by
     * the page are copied into SelfTeaghtDoExerciseActivity.masteryDegree.
     */
    private boolean isStudyTarget;
    /**
     * When true, every answer change (text, or image list) is also copied into
     * SelfTeaghtDoExerciseActivity.estimate.
     */
    private boolean isEstimate;
    //学生的答案数据
    private QuestDetailsBean.ModuleItemBean.QuestItemBean mQuestBean;
    private Map<String, String> mPhotoCompressPathMap = new HashMap<>();//图片压缩后本地path
    /**
     * True from initView until onDestroyView. It guards initUI, the audio pause in
     * setUserVisibleHint, and the thumbnail refresh after an upload, because the views are
     * unusable outside that span.
     */
    private boolean isOnCreate;
    private String moduleId;
    /**
     * Image URLs of the answer, in display order; getPhotoStr joins them with commas for storage.
     */
    private ArrayList<String> selImageList = new ArrayList<>();
    /**
     * Cap on answer images: the add button hides once the list reaches it, and the picker limit is
     * set to the slots left.
     */
    private int maxImgCount = 2;
    /**
     * Thumbnail edge in dp, converted to pixels with DensityUtil before use.
     */
    private int IMAGE_SIZE = 86;
    public static final int REQUEST_CODE_SELECT = 100;

    Unbinder unbinder;

    public SelfTeaghtDoExerciseFragment() {
    }

    /**
     * Takes no arguments; the question and flags arrive later through setData.
     */
    public static SelfTeaghtDoExerciseFragment newInstance() {
        SelfTeaghtDoExerciseFragment fragment = new SelfTeaghtDoExerciseFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_solid_learning_exercise;
    }

    /**
     * When the page is swiped out of view, audio is stopped and hidden. The isOnCreate check keeps
     * this from touching audioPlayAv before it is bound or after it is unbound.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && isOnCreate) {
            audioPlayAv.pause();
            audioPlayAv.setVisibility(View.GONE);
        }

    }

    /**
     * Clears isOnCreate before unbinding, so an upload that finishes later still caches its URLs
     * but skips the thumbnail refresh. Unregisters the EventBus registration made in initView.
     */
    @Override
    public void onDestroyView() {
        if (audioPlayAv != null) {
            audioPlayAv.release();
        }
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        isOnCreate = false;
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (audioPlayAv != null) {
            audioPlayAv.pause();
            audioPlayAv.setVisibility(View.GONE);
        }
    }

    /**
     * ImagePicker is a shared singleton, so the limit set here is overwritten with the remaining
     * slot count just before each pick.
     */
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // 是否多选
        ImagePicker.getInstance().setMultiMode(true);
        // 设置最多只能选择图片的张数
        ImagePicker.getInstance().setSelectLimit(maxImgCount);

        EventBus.getDefault().register(this);
        mWebView = rootView.findViewById(R.id.details_web_view);
        mAnswerBoxRootLl = rootView.findViewById(R.id.answer_box_root_ll);
        mEditText = rootView.findViewById(R.id.answer_box_et);
        mLlAnswerImg = rootView.findViewById(R.id.answer_img_ll);
        mIvAnswerAdd = rootView.findViewById(R.id.answer_img_add);
        mIvAnswerAdd.setOnClickListener(this);
        audioPlayAv.setViewCloseListener(this);
        // editChange subscribes to mEditText, so it must come after the view lookups above.
        isOnCreate = true;
        editChange();
    }

    @Override
    protected void initData() {
        initUI();
    }


    /**
     * May be called before or after the view exists; initUI only loads the page once isOnCreate is
     * true.
     */
    public void setData(String taskId, QuestDetailsBean.ModuleItemBean.QuestItemBean questItemBean, String moduleId, boolean isStudyTarget, boolean isEstimate) {
        this.taskId = taskId;
        this.mQuestBean = questItemBean;
        this.moduleId = moduleId;
        this.isStudyTarget = isStudyTarget;
        this.isEstimate = isEstimate;
        initUI();
    }

    /**
     * Picks the page URL and answer-box state from the question type, module and flags. For a
     * subjective question in module "4", the URL is quesUrl + "&subjectModuleId=" + the question's
     * module id, and the box is hidden. For a study target, "&result=" and "&time=" (the last
     * reported answerTime) are added as well.
     */
    private void initUI() {

        if (mQuestBean != null && isOnCreate) {
            if (mQuestBean.getQuesType() == 1) {
                //主观题
                if ("5".equals(moduleId) || "4".equals(moduleId)) {

                    mAnswerBoxRootLl.setVisibility(View.GONE);
                    mEditText.setText(mQuestBean.getResult());
                    setWebView(mWebView, mQuestBean.getQuesUrl() + "&subjectModuleId=" + mQuestBean.getModuleId(), new MyJsHandlerAbsAdapter());
                } else if (isStudyTarget) {
                    mAnswerBoxRootLl.setVisibility(View.GONE);
                    SelfTeaghtDoExerciseActivity.masteryDegree = mQuestBean.getResult();
                    setWebView(mWebView, mQuestBean.getQuesUrl() + "&result=" + mQuestBean.getResult() + "&time=" + SelfTeaghtDoExerciseActivity.answerTime + "&subjectModuleId=" + mQuestBean.getModuleId(), new MyJsHandlerAbsAdapter());
                } else {

                    mAnswerBoxRootLl.setVisibility(View.VISIBLE);
                    mEditText.setText(mQuestBean.getResult());
                    if (!TextUtils.isEmpty(mQuestBean.getAnswerImgs())) {
                        // Stored images are one comma-joined string, e.g. "u1,u2" gives two
                        // thumbnails and two entries in selImageList.
                        String[] split = mQuestBean.getAnswerImgs().split(",");
                        List<String> imgs = Arrays.asList(split);
                        updateAnswerList(imgs);
                        selImageList.addAll(imgs);
                    }
                    // The estimate falls back to the image string when no text answer is stored.
                    if (isEstimate) {
                        String result = mQuestBean.getResult();
                        if (TextUtils.isEmpty(result)) {
                            result = mQuestBean.getAnswerImgs();
                        }
                        SelfTeaghtDoExerciseActivity.estimate = result;
                    }
                    setWebView(mWebView, mQuestBean.getQuesUrl() + "&subjectModuleId=" + mQuestBean.getModuleId(), new MyJsHandlerAbsAdapter());
                }

            } else if (isStudyTarget) {

                setWebView(mWebView, mQuestBean.getQuesUrl() + "&result=" + mQuestBean.getResult() + "&time=" + SelfTeaghtDoExerciseActivity.answerTime + "&subjectModuleId=" + mQuestBean.getModuleId(), new MyJsHandlerAbsAdapter());
            } else {
                // Non-subjective questions outside study-target mode still get their stored result
                // in the URL, so the page receives the earlier answer.
                setWebView(mWebView, mQuestBean.getQuesUrl() + "&result=" + mQuestBean.getResult() + "&subjectModuleId=" + mQuestBean.getModuleId(), new MyJsHandlerAbsAdapter());
            }
        }
    }


    /**
     * Saves typed text 500 ms after typing pauses. skip(1) drops the first debounced value, which
     * absorbs the current text that RxTextView emits on subscription. No Disposable is kept, and
     * errors are ignored.
     */
    private void editChange() {
        RxTextView.textChanges(mEditText)
                .debounce(500, TimeUnit.MILLISECONDS)
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CharSequence>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CharSequence charSequence) {
                        // The pattern removes every whitespace character, including inner ones,
                        // e.g. "a b\n" becomes "ab".
                        String s = charSequence.toString().replaceAll("\\s*", "");
                        cacheResult(s);
                        if (isEstimate) {
                            SelfTeaghtDoExerciseActivity.estimate = s;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Rebuilds all thumbnails from the given list; the parameter hides the field of the same name.
     * Tapping thumbnail i opens a preview of a copy of the whole list, starting at i.
     */
    private void updateAnswerList(final List<String> selImageList) {
        int anInt = DensityUtil.dip2px(getContext(), IMAGE_SIZE);
        mLlAnswerImg.removeAllViews();
        // With two images (maxImgCount) the add button hides; with zero or one it shows.
        if (selImageList.size() >= maxImgCount) {
            mIvAnswerAdd.setVisibility(View.GONE);
        } else {
            mIvAnswerAdd.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < selImageList.size(); i++) {
            final String s = selImageList.get(i);

            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(anInt, anInt);

            params.setMargins(0, 0, DensityUtil.dip2px(getContext(), 10), 0);
            iv.setLayoutParams(params);
            GlideUtils.loadImage(getContext(), s, iv);
            final int position = i;
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> picList = new ArrayList<>();
                    for (String result : selImageList) {
                        picList.add(result);
                    }
                    LargerPreviewActivity.launchActivity(getContext(), picList, position, true);
                }
            });

            mLlAnswerImg.addView(iv);

        }
    }

    /**
     * Compresses each picked image with FileCompressUtils before sending. Each part uses form
     * field "file", the original path as file name, and type image/png. The request runs on the io
     * scheduler and results arrive on the main thread. doFinally dismisses the loading dialog
     * after both success and failure.
     */
    private void uploadPhotoText(ArrayList<ImageItem> images) {
        if (mLoading != null) {
            mLoading.show();
        }
        MultipartBody.Part[] parts = new MultipartBody.Part[images.size()];
        for (int i = 0; i < images.size(); i++) {
            ImageItem imageItem = images.get(i);
            String path = imageItem.path;
            String compressPath = FileCompressUtils.compressPhotoToLocalFile(path, 200);
            File file = new File(compressPath);
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("file", path, requestFile);
            parts[i] = body;

        }

        ApiManager.getInstance().getFileService(FileServiceApi.class).uploadFiles(parts).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                if (mLoading != null) {
                    mLoading.dismiss();
                }
            }
        }).subscribe(new ApiSubscriberCallBack<UploadCallBackBean<List<UploadBean>>>() {
            @Override
            public void onSuccess(final UploadCallBackBean<List<UploadBean>> listUploadCallBackBean) {
                // Only code "0" counts as success; any other code shows the server's message.
                if (!"0".equals(listUploadCallBackBean.getCode())) {
                    ToastUtils.showToast(listUploadCallBackBean.getMsg());
                } else {

                    if (listUploadCallBackBean.getDatas() == null) {
                        ToastUtils.showToast("图片上传失败，请重试");
                    } else {

                        // Returned URLs are appended after the existing ones, then saved as the
                        // comma-joined answer image string.
                        for (UploadBean uploadBean : listUploadCallBackBean.getDatas()) {
                            selImageList.add(uploadBean.getUrl());
                        }
                        // The response can arrive after the view is destroyed; the cache and
                        // estimate are still updated, but the thumbnails are not.
                        if (isOnCreate) {
                            updateAnswerList(selImageList);
                        }
                        cacheAnswerImg(getPhotoStr(selImageList));
                        if (isEstimate) {
                            SelfTeaghtDoExerciseActivity.estimate = getPhotoStr(selImageList);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showToast("网络异常");
            }
        });
    }

    /**
     * Joins URLs with commas and no trailing separator, e.g. ["a","b"] gives "a,b"; a null or
     * empty list gives "".
     */
    private String getPhotoStr(List<String> urls) {
        if (urls == null || urls.size() == 0) {
            return "";
        } else {
            StringBuilder urlsb = new StringBuilder();
            for (int i = 0; i < urls.size(); i++) {
                String res = urls.get(i);
                if (urlsb.length() > 0) {
                    urlsb.append("," + res);
                } else {
                    urlsb.append(res);
                }
            }
            return urlsb.toString();
        }
    }

    /**
     * Public entry for removing image at position, which must be a valid index of selImageList.
     * Refreshes thumbnails and storage the same way the upload path does.
     */
    public void deletePhoto(int position) {
        selImageList.remove(position);
        updateAnswerList(selImageList);
        cacheAnswerImg(getPhotoStr(selImageList));
        if (isEstimate) {
            SelfTeaghtDoExerciseActivity.estimate = getPhotoStr(selImageList);
        }
    }


    /**
     * The dialog's item 0 opens the camera and item 1 the album. Both set the picker limit to the
     * free slots, e.g. one image already attached leaves a limit of 1.
     */
    @Override
    public void onClick(final View v) {

        switch (v.getId()) {
            case R.id.answer_img_add:
                List<String> photoList = new ArrayList<>();
                photoList.add("拍照");

                photoList.add("相册");

                showDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        switch (i) {
                            case 0:
                                // 拍照
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intent = new Intent(getContext(), ImageGridActivity.class);
                                // Extra telling ImageGridActivity to open the camera directly
                                // instead of the grid.
                                intent.putExtra("TAKE", true); // 是否是直接打开相机
                                startActivityForResult(intent, REQUEST_CODE_SELECT);
                                break;
                            case 1:

                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intent1 = new Intent(getContext(), ImageGridActivity.class);
                                startActivityForResult(intent1, REQUEST_CODE_SELECT);

                                break;
                        }
                    }
                }, photoList);
                break;

        }


    }

    /**
     * Skips showing the dialog while the host activity is finishing, but still returns the dialog.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(getActivity(), R.style.transparentFrameWindowStyle, listener, names);
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Bridge whose methods the page's JavaScript calls. These calls arrive on a WebView background
     * thread, so any view changes are posted to the UI thread.
     */
    class MyJsHandlerAbsAdapter extends JsHandlerAbsAdapter {
        @JavascriptInterface
        @Override
        public void setClickUrl(String title, String url) {
            HyperlinkH5Activity.launchActivity(getActivity(), url);
        }

        @JavascriptInterface
        @Override
        public void js2appQuestionDone(String result) {
            // In study-target mode the reported result also becomes masteryDegree; cacheResult
            // then stores it and sets it on mQuestBean in every mode.
            if (isStudyTarget) {
                SelfTeaghtDoExerciseActivity.masteryDegree = result;
                mQuestBean.setResult(result);
            }
            cacheResult(result);
        }

        @JavascriptInterface
        @Override
        public void js2appAnsweTime(String time) {
            // Kept in a static field so initUI can append it as "&time=" when the page is loaded
            // again.
            SelfTeaghtDoExerciseActivity.answerTime = time;
        }

        /***
         * 0代表缩小
         * @param status
         */
        @JavascriptInterface
        @Override
        public void js2ViewBigPictureStatus(final String status) {
            // Records the status and broadcasts it under the tag "view_big_picture_status". The
            // answer box reappears only for "0" and only under the same conditions initUI uses to
            // show it; any other status hides it.
            mPictureStatus = status;
            EventBus.getDefault().post(status, "view_big_picture_status");
            mAnswerBoxRootLl.post(new Runnable() {
                @Override
                public void run() {
                    //0代表缩小
                    if (TextUtils.equals("0", status)
                            && mQuestBean != null
                            && (1 == mQuestBean.getQuesType())
                            && !"5".equals(moduleId)
                            && !"4".equals(moduleId)
                            && !isStudyTarget

                    ) {
                        mAnswerBoxRootLl.setVisibility(View.VISIBLE);
                    } else {
                        mAnswerBoxRootLl.setVisibility(View.GONE);
                    }
                }
            });

        }

        @JavascriptInterface
        public void js2nPlayMultimediaRes(final String type, final String resName, final String resUrl) {

            SelfTeaghtDoExerciseFragment.this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(type)) {
                        if (type.equals("0")) {
                            //图片
                            if (audioPlayAv != null) {
                                audioPlayAv.pause();
                            }
                            ArrayList<String> picList = new ArrayList<>();
                            picList.add(resUrl);
                            LargerPreviewActivity.launchActivity(getActivity(), picList, 0, false);
                        } else if (type.equals("1")) {
                            //"1"音频
                            audioPlayAv.setVisibility(View.VISIBLE);
                            audioPlayAv.setAudioUrl(resUrl);
                            audioPlayAv.setAudioName(resName);
                        } else if (type.equals("2")) {
                            //"2"视频
                            if (audioPlayAv != null) {
                                audioPlayAv.pause();
                            }
                            VideoActivity.launchActivity(getActivity(), resUrl);
                        }
                    }
                }
            });

        }
    }


    /**
     * webviewfragment的页面可以回退
     *
     * @return
     */
    public boolean canWbGoBack() {
        if (mWebView != null) {
            return mWebView.canGoBack();
        }
        return false;
    }

    /**
     * webviewfragment的页面回退
     * */
    public void wbGoBack() {
        if (mWebView != null) {
            mWebView.goBack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding runs on the view the base class inflated, which fills in audioPlayAv and
        // supplies the Unbinder released in onDestroyView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void closeClick() {
        // Only hides the audio bar; it does not pause playback.
        audioPlayAv.setVisibility(View.GONE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only handles a picker result for this fragment's request code; a null image list is
        // ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

                if (images != null) {
                    uploadPhotoText(images);
                }
            }
        }
    }

    /**
     * Needs mQuestBean from setData. Writes an entry keyed by user, student, task and question,
     * and carries the current answerImgs along so saving text keeps the images. Then records the
     * result on mQuestBean.
     */
    private void cacheResult(String result) {
        HomeworkTopicEntity homeworkTopicEntity = new HomeworkTopicEntity();
        homeworkTopicEntity.setUserId(UsiApplication.getUisapplication().getUseId());
        homeworkTopicEntity.setStudentId(UsiApplication.getUisapplication().getStudentId());
        homeworkTopicEntity.setTaskId(taskId);
        homeworkTopicEntity.setQuesId(mQuestBean.getQuesId());
        homeworkTopicEntity.setQuesType(mQuestBean.getQuesType());
        homeworkTopicEntity.setResult(result);
        homeworkTopicEntity.setAnswerImgs(mQuestBean.getAnswerImgs());

        HomeworkTopicDBUtils.storeTopic(homeworkTopicEntity);
        mQuestBean.setResult(result);
    }

    /**
     * Mirror of cacheResult for images: it keeps the current text result and replaces only the
     * comma-joined image string, both in storage and on mQuestBean.
     */
    private void cacheAnswerImg(String result) {
        HomeworkTopicEntity homeworkTopicEntity = new HomeworkTopicEntity();
        homeworkTopicEntity.setUserId(UsiApplication.getUisapplication().getUseId());
        homeworkTopicEntity.setStudentId(UsiApplication.getUisapplication().getStudentId());
        homeworkTopicEntity.setTaskId(taskId);
        homeworkTopicEntity.setQuesId(mQuestBean.getQuesId());
        homeworkTopicEntity.setQuesType(mQuestBean.getQuesType());
        homeworkTopicEntity.setResult(mQuestBean.getResult());
        homeworkTopicEntity.setAnswerImgs(result);

        HomeworkTopicDBUtils.storeTopic(homeworkTopicEntity);
        mQuestBean.setAnswerImgs(result);
    }
}
