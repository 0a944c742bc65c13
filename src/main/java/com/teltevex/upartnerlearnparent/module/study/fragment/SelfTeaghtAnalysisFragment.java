/*
 * Shows one question's analysis page in a WebView and plays the media that page asks for. The page
 * URL is built from the question bean. Loading happens in initUI, which both initData and setData
 * call, so the page loads once the WebView has been found and a bean has been given, whichever
 * comes last. The page calls back through a JavaScript bridge to open links, report the
 * big-picture state, and open images, audio or video. Audio plays in the inline AudioView, which
 * is paused and hidden when the fragment stops being visible or is paused.
 */
package com.teltevex.upartnerlearnparent.module.study.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import butterknife.BindView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.WebViewBaseFragment;
import com.teltevex.upartnerlearnparent.common.widget.audio.ui.AudioView;
import com.teltevex.upartnerlearnparent.common.widget.largerPreview.LargerPreviewActivity;
import com.teltevex.upartnerlearnparent.common.widget.video.VideoActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.HyperlinkH5Activity;
import com.teltevex.upartnerlearnparent.module.study.bean.QuestDetailsBean;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class SelfTeaghtAnalysisFragment extends WebViewBaseFragment {

    public String mPictureStatus = "0";//0 不显示大图(默认) 1 显示大图
    private QuestDetailsBean.ModuleItemBean.QuestItemBean mQuestBean;
    @BindView(R.id.audio_play_av)
    AudioView audioPlayAv;
    /**
     * Set in initView once the views exist; setUserVisibleHint can arrive before that, so it
     * checks this flag before touching the audio view.
     */
    private boolean isOnCreate;

    public static SelfTeaghtAnalysisFragment newInstance() {
        SelfTeaghtAnalysisFragment fragment = new SelfTeaghtAnalysisFragment();
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && isOnCreate) {
            audioPlayAv.pause();
            audioPlayAv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        if (audioPlayAv != null) {
            audioPlayAv.release();
        }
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

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_solid_learning_exercise;
    }

    @Override
    protected void initView(View mView, Bundle savedInstanceState) {
        mWebView = (WebView) mView.findViewById(R.id.details_web_view);
        isOnCreate = true;
    }

    @Override
    protected void initData() {
        initUI();
    }

    public void setData(QuestDetailsBean.ModuleItemBean.QuestItemBean questBean) {
        mQuestBean = questBean;
        initUI();
    }

    private void initUI() {
        // Loads nothing until both the bean and the WebView are set; calling this again reloads
        // the page with a new bridge adapter.
        if (mQuestBean != null && mWebView != null) {
            // Query parameters are appended with '&', e.g. a quesUrl of page?id=5 with result 1
            // and module 3 gives page?id=5&result=1&subjectModuleId=3.
            setWebView(mWebView, mQuestBean.getQuesUrl() + "&result=" + mQuestBean.getResult() + "&subjectModuleId=" + mQuestBean.getModuleId(),
                    new MyJsHandlerAbsAdapter());
        }
    }

    public boolean canWbGoBack() {
        if (mWebView != null)
            return mWebView.canGoBack();
        else
            return false;
    }

    public void wbGoBack() {
        if (mWebView != null)
            mWebView.goBack();
    }

    class MyJsHandlerAbsAdapter extends JsHandlerAbsAdapter {
        @Override
        @JavascriptInterface
        public void setClickUrl(String name, String url) {
            HyperlinkH5Activity.launchActivity(getActivity(), url);
        }

        @Override
        @JavascriptInterface
        public void js2ViewBigPictureStatus(String pictureStatus) {//大图状态
            // Kept in the public field for other code to read, and also posted on EventBus under
            // the tag view_big_picture_status.
            mPictureStatus = pictureStatus;
            EventBus.getDefault().post(pictureStatus,
                    "view_big_picture_status");
        }

        @JavascriptInterface
        public void js2nPlayMultimediaRes(final String type, final String resName, final String resUrl) {
            // Bridge calls arrive off the UI thread, so view changes and activity launches are
            // posted to it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty type, or any value other than 0, 1 or 2, is ignored.
                    if (!TextUtils.isEmpty(type)) {
                        if (type.equals("0")) {//图片
                            // Audio is paused before leaving for the image preview, which gets a
                            // one-item list opened at index 0.
                            if (audioPlayAv != null) {
                                audioPlayAv.pause();
                            }
                            ArrayList<String> data = new ArrayList<>();
                            data.add(resUrl);
                            LargerPreviewActivity.launchActivity(getActivity(), data, 0, false);
                        } else if (type.equals("1")) {//音频
                            // The inline player is shown and loaded with the URL and name instead
                            // of another screen being opened.
                            audioPlayAv.setVisibility(View.VISIBLE);
                            audioPlayAv.setAudioUrl(resUrl);
                            audioPlayAv.setAudioName(resName);
                        } else if (type.equals("2")) {//视频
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

}
