/*
 * Shows a question's analysis page in a WebView and plays media the page requests. Images open in
 * a full-screen preview, audio plays in the inline AudioView, and video opens in a separate
 * activity. The page URL is built the same way as for the training page and loads only once both
 * the question bean and the WebView exist. Audio is paused and hidden whenever the fragment
 * becomes invisible or is paused, and released when the view is destroyed. isOnCreate records that
 * the view was built, because setUserVisibleHint can arrive before that.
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

public class SolidLearningAnalysisFragment extends WebViewBaseFragment {
    /**
     * Filled in by the generated binding class's constructor.
     */
    @BindView(R.id.audio_play_av)
    AudioView audioPlayAv;

    private QuestDetailsBean.ModuleItemBean.QuestItemBean mQuestBean;
    public String mPictureStatus = "0";
    /**
     * Set in initView. setUserVisibleHint may be called before the view exists, and this flag
     * keeps it from touching audioPlayAv then.
     */
    private boolean isOnCreate;

    public static SolidLearningAnalysisFragment newInstance() {
        return new SolidLearningAnalysisFragment();
    }

    public SolidLearningAnalysisFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_solid_learning_exercise;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the screen stops any playing audio and hides the player; becoming visible does
        // nothing here.
        if (!isVisibleToUser) {
            if (isOnCreate) {
                audioPlayAv.pause();
                audioPlayAv.setVisibility(View.GONE);
            }
        }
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
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        // Releases the player's resources before the binding base class tears the view down.
        if (audioPlayAv != null) {
            audioPlayAv.release();
        }
        super.onDestroyView();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mWebView = (WebView) view.findViewById(R.id.details_web_view);
        isOnCreate = true;
    }

    @Override
    protected void initData() {
        initUI();
    }

    public void setData(QuestDetailsBean.ModuleItemBean.QuestItemBean questItemBean) {
        this.mQuestBean = questItemBean;
        initUI();
    }

    /**
     * For example, with result "B" and module 7 the URL gains "&result=B&subjectModuleId=7".
     */
    private void initUI() {
        if (mQuestBean != null && mWebView != null) {
            setWebView(mWebView, mQuestBean.getQuesUrl() + "&result=" + mQuestBean.getResult() + "&subjectModuleId="+mQuestBean.getModuleId(), new MyJsHandlerAbsAdapter());
        }
    }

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

    class MyJsHandlerAbsAdapter extends WebViewBaseFragment.JsHandlerAbsAdapter {

        @JavascriptInterface
        @Override
        public void setClickUrl(String filed, String value) {
            HyperlinkH5Activity.launchActivity(getActivity(), value);
        }

        @JavascriptInterface
        @Override
        public void js2ViewBigPictureStatus(String data) {//是否查看大图
            mPictureStatus = data;
            EventBus.getDefault().post(data, "view_big_picture_status");
        }

        /**
         * Script calls arrive off the main thread, so the view work is posted to the UI thread.
         * messageType "0" is image, "1" is audio and "2" is video; empty or other values do
         * nothing.
         */
        @JavascriptInterface
        public void js2nPlayMultimediaRes(final String messageType, final String fileName, final String url) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(messageType)) {
                        if (messageType.equals("0")) {//大图
                            // Audio is paused before another screen opens, so it does not keep
                            // playing behind it.
                            if (audioPlayAv != null) {
                                audioPlayAv.pause();
                            }
                            ArrayList<String> list = new ArrayList<>();
                            list.add(url);
                            // A one-item list starting at index 0 previews only the tapped image.
                            LargerPreviewActivity.launchActivity(getActivity(), list, 0, false);
                        } else if (messageType.equals("1")) {//音频
                            // The inline player stays hidden until the page first asks for audio.
                            audioPlayAv.setVisibility(View.VISIBLE);
                            audioPlayAv.setAudioUrl(url);
                            audioPlayAv.setAudioName(fileName);
                        } else if (messageType.equals("2")) {//视频
                            if (audioPlayAv != null) {
                                audioPlayAv.pause();
                            }
                            VideoActivity.launchActivity(getActivity(), url);
                        }
                    }
                }
            });

        }
    }
}
