/*
 * Shows one self-training question in a WebView and relays the page's callbacks to the rest of the
 * app. initUI runs from both initData and setData but only loads once the question bean and the
 * WebView both exist, so setData may come before or after the view is built. When the page reports
 * a finished question, its result is saved on the bean and a "next_question" event is posted on
 * EventBus. Image-viewing status is stored in mPictureStatus and broadcast. canWbGoBack and
 * wbGoBack let the caller step back through the page's own history.
 */
package com.teltevex.upartnerlearnparent.module.study.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.WebViewBaseFragment;
import com.teltevex.upartnerlearnparent.module.old.activity.HyperlinkH5Activity;
import com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtSelfEvaluationActivity;
import com.teltevex.upartnerlearnparent.module.study.bean.QuestDetailsBean;

import org.simple.eventbus.EventBus;

/**
 * 自主教学-自主训练
 */
public class SelfTeaghtSelfEvaluationFragment extends WebViewBaseFragment {

    private SelfTeaghtSelfEvaluationActivity activity;
    private QuestDetailsBean.ModuleItemBean.QuestItemBean mQuestBean;

    /**
     * Last image-viewing status reported by the page; stays "0" until the page calls
     * js2ViewBigPictureStatus.
     */
    public String mPictureStatus = "0";
    private int index;
    public static SelfTeaghtSelfEvaluationFragment newInstance() {
        return new SelfTeaghtSelfEvaluationFragment();
    }

    public SelfTeaghtSelfEvaluationFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_solid_learning_exercise;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes child views and destroys the WebView so it does not outlive the fragment's view.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mWebView = (WebView) view.findViewById(R.id.details_web_view);
    }

    @Override
    protected void initData() {
        initUI();
    }

    public void setData(QuestDetailsBean.ModuleItemBean.QuestItemBean questItemBean, SelfTeaghtSelfEvaluationActivity activity) {
        this.mQuestBean = questItemBean;
        this.activity = activity;
        initUI();
    }

    private void initUI() {
        if (mQuestBean != null && mWebView != null) {
            // The parameters start with "&", so quesUrl is expected to carry a query already: for
            // example "q?id=5", result "A" and module 3 give "q?id=5&result=A&subjectModuleId=3".
            setWebView(mWebView, mQuestBean.getQuesUrl() + "&result=" + mQuestBean.getResult() + "&subjectModuleId=" + mQuestBean.getModuleId(), new MyJsHandlerAbsAdapter());
        }
    }

    /**
     * Returns false while the WebView is not yet created.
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

    class MyJsHandlerAbsAdapter extends WebViewBaseFragment.JsHandlerAbsAdapter {

        @JavascriptInterface
        @Override
        public void setClickUrl(String filed, String value) {
            HyperlinkH5Activity.launchActivity(getActivity(), value);
        }

        @JavascriptInterface
        @Override
        public void js2appQuestionDone(String result) {//做完
            // Storing the result on the shared bean means a later initUI for this question reloads
            // with the answer in the URL.
            mQuestBean.setResult(result);
            // The payload is empty; listeners react to the "next_question" tag alone.
            EventBus.getDefault().post("", "next_question");

        }

        @JavascriptInterface
        @Override
        public void js2ViewBigPictureStatus(String data) {//是否查看大图
            mPictureStatus = data;
            EventBus.getDefault().post(data, "view_big_picture_status");
        }
    }
}
