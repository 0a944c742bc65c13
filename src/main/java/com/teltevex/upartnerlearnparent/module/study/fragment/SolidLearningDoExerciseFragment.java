/*
 * Shows one exercise question in a WebView and, for question type 1, adds a native answer box with
 * typed text and up to two answer images. setData and initData both call initUI, which only runs
 * once the question is set and initView has marked the views ready, so whichever call comes last
 * builds the page. Typed text is debounced and saved through cacheResult, while picked images are
 * compressed, uploaded, appended to selImageList, redrawn and saved through cacheAnswerImg. Both
 * cache methods write the text and images together and copy the new value back into mQuestBean, so
 * each write carries the other's latest value. The page's JavaScript calls the inner handler to
 * save results, open links, and play or preview media.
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

public class SolidLearningDoExerciseFragment extends WebViewBaseFragment implements View.OnClickListener, AudioView.ViewCloseListener {
    /**
     * Request code for the image picker; onActivityResult acts only when this and result code 1004
     * both match.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Filled by ButterKnife in onCreateView through the generated binding class, and set back to
     * null by unbinder.unbind().
     */
    @BindView(R.id.audio_play_av)
    AudioView audioPlayAv;
    Unbinder unbinder;
    /**
     * Last status the page sent through js2ViewBigPictureStatus; it starts at "0", the only status
     * that lets the answer box show.
     */
    public String mPictureStatus = "0";
    private LinearLayout mAnswerBoxRootLl;
    private LinearLayout mLlAnswerImg;
    private EditText mEditText;
    private ImageView mIvAnswerAdd;
    private String taskId;
    private QuestDetailsBean.ModuleItemBean.QuestItemBean mQuestBean;
    /**
     * True from the end of initView until onDestroyView; initUI, setUserVisibleHint and the upload
     * callback check it so they never touch views that are not built or already gone.
     */
    private boolean isOnCreate;
    private Map<String, String> mPhotoCompressPathMap = new HashMap<>();
    /**
     * URLs of the answer images in display order; its size sets the picker limit, and it is joined
     * by getPhotoStr into the cached string.
     */
    private ArrayList<String> selImageList = new ArrayList<>();
    /**
     * Per-question image cap; each picker session may add maxImgCount minus the current count,
     * e.g. with one image already held the limit is 2 - 1 = 1.
     */
    private int maxImgCount = 2;

    public static SolidLearningDoExerciseFragment newInstance() {
        return new SolidLearningDoExerciseFragment();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && isOnCreate && audioPlayAv != null) {
            audioPlayAv.pause();
            audioPlayAv.setVisibility(View.GONE);
        }
    }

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
     * 设置界面布局id， 界面初始化会使用到
     *
     * @return
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_solid_learning_exercise;
    }

    @Override
    protected void initView(View mView, Bundle savedInstanceState) {
        // Multi-select with a limit of 2 is the default; onClick narrows the limit for each
        // session to the free slots.
        ImagePicker.getInstance().setMultiMode(true);
        ImagePicker.getInstance().setSelectLimit(2);
        EventBus.getDefault().register(this);
        mWebView = mView.findViewById(R.id.details_web_view);
        mAnswerBoxRootLl = mView.findViewById(R.id.answer_box_root_ll);
        mEditText = mView.findViewById(R.id.answer_box_et);
        mLlAnswerImg = mView.findViewById(R.id.answer_img_ll);
        mIvAnswerAdd = mView.findViewById(R.id.answer_img_add);
        mIvAnswerAdd.setOnClickListener(this);
        audioPlayAv.setViewCloseListener(this);
        // Set only after every view is found, so initUI can build the page from here on.
        isOnCreate = true;
        editChange();
    }

    @Override
    protected void initData() {
        initUI();
    }

    /**
     * 设置加载数据
     *
     * @param quesBean
     */
    public void setData(String taskId, QuestDetailsBean.ModuleItemBean.QuestItemBean quesBean) {
        mQuestBean = quesBean;
        this.taskId = taskId;
        initUI();
    }

    private void initUI() {
        if (mQuestBean == null || !isOnCreate) return;
        // Types other than 1 answer inside the page, so the saved result goes into the URL, e.g.
        // quesUrl "…?id=5", result "A", module 3 gives "…?id=5&result=A&subjectModuleId=3".
        if (mQuestBean.getQuesType() != 1) {//和其他题型区分开来
            setWebView(mWebView, mQuestBean.getQuesUrl() + "&result=" + mQuestBean.getResult() + "&subjectModuleId=" + mQuestBean.getModuleId(), new MyJsHandlerAbsAdapter());
        } else {
            // Type 1 restores the answer natively instead: saved text into the edit box and saved
            // images into the row, so the result is left out of the URL.
            mAnswerBoxRootLl.setVisibility(View.VISIBLE);
            mEditText.setText(mQuestBean.getResult());
            if (!TextUtils.isEmpty(mQuestBean.getAnswerImgs())) {
                // Saved images are one comma-joined string, the format getPhotoStr writes, e.g.
                // "u1,u2" becomes two thumbnails.
                List<String> imgUrl = Arrays.asList(mQuestBean.getAnswerImgs().split(","));
                updateAnswerList(imgUrl);
                selImageList.addAll(imgUrl);
            }
            setWebView(mWebView, mQuestBean.getQuesUrl() + "&subjectModuleId=" + mQuestBean.getModuleId(), new MyJsHandlerAbsAdapter());
        }
    }

    private void editChange() {
        // textChanges emits the current text when subscribed and then each edit; debounce passes
        // only the last value after 500 ms without typing, and skip(1) drops the first value that
        // gets through, normally the text present at subscription, so only later edits reach
        // cacheResult.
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
                        String result = charSequence.toString();
                        // Removes every whitespace character, inner ones too, e.g. "a b\n" is
                        // cached as "ab".
                        result = result.replaceAll("\\s*", "");
                        cacheResult(result);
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
     * Rebuilds the whole row on each call: one 86 dp square thumbnail per URL with a 10 dp right
     * gap. The add button hides once two or more images are shown, the same count as maxImgCount.
     */
    private void updateAnswerList(List<String> imageStringList) {
        int width = DensityUtil.dip2px(getContext(), 86f);
        int height = width;
        mLlAnswerImg.removeAllViews();
        mIvAnswerAdd.setVisibility(imageStringList.size() >= 2 ? View.GONE : View.VISIBLE);
        for (int i = 0; i < imageStringList.size(); i++) {
            String url = imageStringList.get(i);
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.setMargins(0, 0, DensityUtil.dip2px(getContext(), 10f), 0);
            view.setLayoutParams(params);
            GlideUtils.loadImage(getContext(), url, view);
            // Index captured as final so each thumbnail's click opens the preview at its own
            // image.
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview gets a new ArrayList filled from the list at click time.
                    ArrayList<String> imagesUrl = new ArrayList<>();
                    for (String image : imageStringList) {
                        imagesUrl.add(image);
                    }
                    LargerPreviewActivity.launchActivity(getContext(), imagesUrl, position, true);
                }
            });
            mLlAnswerImg.addView(view);
        }
    }


    /**
     * Compresses each picked image with the argument 200, then sends all of them in one multipart
     * request on the io scheduler. Results come back on the main thread. doFinally hides the
     * loading view after success or failure alike.
     */
    private void uploadPhotoText(ArrayList<ImageItem> images) {
        if (mLoading != null) {
            mLoading.show();
        }
        MultipartBody.Part[] parts = new MultipartBody.Part[images.size()];
        for (int i = 0; i < images.size(); i++) {
            // Compression happens on the calling thread before the request starts; from
            // onActivityResult that is the main thread.
            String compressPath = FileCompressUtils.compressPhotoToLocalFile(images.get(i).path, 200);
            File file = new File(compressPath);
            RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/png"), file);
            // Every part uses the form name "file", and the original path, not the compressed one,
            // is the file name.
            parts[i] = MultipartBody.Part.createFormData("file", images.get(i).path, photoRequestBody);
        }
        ApiManager.getInstance().getFileService(FileServiceApi.class)
                .uploadFiles(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mLoading != null) {
                            mLoading.dismiss();
                        }
                    }
                })
                .subscribe(new ApiSubscriberCallBack<UploadCallBackBean<List<UploadBean>>>() {

                    @Override
                    public void onSuccess(UploadCallBackBean<List<UploadBean>> res) {
                        // Only code "0" counts as success; any other code shows the server's
                        // message and changes nothing.
                        if (!"0".equals(res.getCode())) {
                            ToastUtils.showToast(res.getMsg());
                            return;
                        }
                        if (res.getDatas() == null) {
                            ToastUtils.showToast("图片上传失败，请重试");
                            return;
                        }
                        // New URLs are appended after the existing ones. The list is then redrawn
                        // while the page's view exists, and cached as one comma-joined string.
                        for (UploadBean uploadBean : res.getDatas()) {
                            selImageList.add(uploadBean.getUrl());
                        }
                        // The view may be destroyed while the upload runs; the list and the cache
                        // are still updated, so the images show when initUI runs again.
                        if (isOnCreate) {
                            updateAnswerList(selImageList);
                        }
                        cacheAnswerImg(getPhotoStr(selImageList));
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtils.showToast("网络异常");
                    }
                });

    }


    /**
     * Joins with commas and no trailing separator, e.g. ["u1","u2"] gives "u1,u2"; null or empty
     * gives "".
     */
    private String getPhotoStr(List<String> selPhotoList) {
        if (selPhotoList == null || selPhotoList.size() == 0) return "";
        StringBuilder builder = new StringBuilder();
        for (String img : selPhotoList) {
            if (builder.length() > 0) {
                builder.append("," + img);
            } else {
                builder.append(img);
            }
        }
        return builder.toString();
    }

    /**
     * Position must be a valid index into selImageList, otherwise remove throws; the row and the
     * cache are then refreshed to match.
     */
    public void deletePhoto(int position) {
        selImageList.remove(position);
        updateAnswerList(selImageList);
        cacheAnswerImg(getPhotoStr(selImageList));
    }

    @Override
    public void onClick(View v) {
        // Only the add-image button uses this listener.
        if (v.getId() == R.id.answer_img_add) {
            List<String> lists = new ArrayList<>();
            lists.add("拍照");
            lists.add("相册");
            showDialog(new SelectDialog.SelectDialogListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions follow the order of lists: 0 is "拍照", 1 is "相册"; both return to
                    // onActivityResult with REQUEST_CODE_SELECT.
                    switch (position) {
                        case 0:
                            // 直接调起相机
                            //打开选择,本次允许选择的数量
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                            Intent intent = new Intent(getContext(), ImageGridActivity.class);
                            intent.putExtra("TAKE", true);//直接调去相机
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                            break;
                        case 1:
                            //打开选择,本次允许选择的数量
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                            Intent intent1 = new Intent(getContext(), ImageGridActivity.class);
                            startActivityForResult(intent1, REQUEST_CODE_SELECT);
                            break;
                    }
                }
            }, lists);
        }
    }


    /**
     * 弹出摄像头和相册选择
     *
     * @param listener
     * @param lists
     * @return
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> lists) {
        // The dialog is always built but only shown while the host activity is not finishing;
        // getActivity() must be non-null here.
        SelectDialog dialog = new SelectDialog(getActivity(), R.style.transparentFrameWindowStyle,
                listener, lists);
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Lets the host send a back press into the WebView's history first; false when there is no
     * WebView.
     */
    public boolean canWbGoBack() {
        if (mWebView != null) {
            return mWebView.canGoBack();
        }
        return false;
    }

    public void wbGoBack() {
        if (mWebView != null) {
            mWebView.goBack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void closeClick() {
        audioPlayAv.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match before data is read, so data is expected non-null on this path;
        // the picked items come back as a serializable ArrayList.
        if (resultCode == 1004 && requestCode == REQUEST_CODE_SELECT) {
            //添加图片返回
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null) {
                uploadPhotoText(images);
            }
        }
    }

    /**
     * 缓存结果
     */
    private void cacheResult(String result) {
        // Builds a new entity keyed by user, student, task and question, with the new text and the
        // bean's current images, and stores it. It then updates the bean so a later cacheAnswerImg
        // keeps this text. mQuestBean must already be set.
        HomeworkTopicEntity entity = new HomeworkTopicEntity();
        entity.setUserId(UsiApplication.getUisapplication().getUseId());
        entity.setStudentId(UsiApplication.getUisapplication().getStudentId());
        entity.setTaskId(taskId);
        entity.setQuesId(mQuestBean.getQuesId());
        entity.setQuesType(mQuestBean.getQuesType());
        entity.setResult(result);
        entity.setAnswerImgs((mQuestBean.getAnswerImgs()));
        HomeworkTopicDBUtils.storeTopic(entity);
        mQuestBean.setResult(result);
    }

    /**
     * Mirror of cacheResult: the new image string plus the bean's current text, then the bean
     * takes the new images.
     */
    private void cacheAnswerImg(String imgs) {
        HomeworkTopicEntity entity = new HomeworkTopicEntity();
        entity.setUserId(UsiApplication.getUisapplication().getUseId());
        entity.setStudentId(UsiApplication.getUisapplication().getStudentId());
        entity.setTaskId(taskId);
        entity.setQuesId(mQuestBean.getQuesId());
        entity.setQuesType(mQuestBean.getQuesType());
        entity.setResult(mQuestBean.getResult());
        entity.setAnswerImgs(imgs);
        HomeworkTopicDBUtils.storeTopic(entity);
        mQuestBean.setAnswerImgs(imgs);
    }

    class MyJsHandlerAbsAdapter extends JsHandlerAbsAdapter {
        //毕加的时候通过此回调可以跳转到一个外部界面，
        @JavascriptInterface
        @Override
        public void setClickUrl(String title, String url) {
            HyperlinkH5Activity.launchActivity(getActivity(), url);
        }

        /**
         * 毕加填充完毕时，把它的result 传回来，保存到数据库
         *
         * @param s
         */
        @JavascriptInterface
        @Override
        public void js2appQuestionDone(String s) {
            // The page's result goes through the same cache path as typed text, without removing
            // whitespace.
            cacheResult(s);
        }

        /**
         * 通知android，webview is full screen
         */
        @JavascriptInterface
        @Override
        public void js2ViewBigPictureStatus(final String status) {
            // Status is kept for outside readers and broadcast on the "view_big_picture_status"
            // tag.
            mPictureStatus = status;
            EventBus.getDefault().post(status, "view_big_picture_status");
            mAnswerBoxRootLl.post(new Runnable() {
                @Override
                public void run() {
                    // The box shows only when the status is "0" and the question is type 1; any
                    // other status hides it, and other types stay hidden.
                    mAnswerBoxRootLl.setVisibility("0".equals(status) && mQuestBean != null && 1 == mQuestBean.getQuesType() ? View.VISIBLE : View.GONE);
                }
            });
        }

        /**
         * 接受js传过来，安卓跳转到播放页面去
         *
         * @param type    1:音频， 2:视频,0:图片
         * @param resName 文件名
         * @param resUrl  路径
         */
        @JavascriptInterface
        public void js2nPlayMultimediaRes(final String type, final String resName, final String resUrl) {
            // Runs on the UI thread because it touches views and starts activities; an empty or
            // unknown type does nothing.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(type)) {
                        // Image: audio is paused and the single URL is previewed at index 0.
                        if (type.equals("0")) {
                            if (audioPlayAv != null) {
                                audioPlayAv.pause();
                            }
                            ArrayList<String> imageListPreview = new ArrayList<>();
                            imageListPreview.add(resUrl);
                            LargerPreviewActivity.launchActivity(getActivity(), imageListPreview, 0, false);
                        } else if (type.equals("1")) {
                            //音频
                            audioPlayAv.setVisibility(View.VISIBLE);
                            audioPlayAv.setAudioUrl(resUrl);
                            audioPlayAv.setAudioName(resName);
                        } else if (type.equals("2")) {
                            //视频
                            if (audioPlayAv != null) {
                                audioPlayAv.pause();
                            }
                            // Video: audio is paused before the video activity starts, so the two
                            // do not play at once.
                            VideoActivity.launchActivity(getActivity(), resUrl);
                        }
                    }
                }
            });
        }
    }
}
