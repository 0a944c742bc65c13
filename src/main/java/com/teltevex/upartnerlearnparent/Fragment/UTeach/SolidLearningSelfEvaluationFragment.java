/*
 * Shows one question's web page in a WebView and turns the page's JavaScript calls into app
 * actions. Loading needs both the view from initView and a question bean from setData. initData
 * and setData each call initUI, so whichever of them runs last starts the load. The JS handler
 * writes the answer back into the shared bean and posts EventBus events tagged next_question and
 * view_big_picture_status, while the host drives back navigation through canWbGoBack and wbGoBack.
 */
package com.teltevex.upartnerlearnparent.Fragment.UTeach;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.teltevex.upartnerlearnparent.Activity.HyperlinkH5Activity;
import com.teltevex.upartnerlearnparent.Bean.UTeach.QuestDetailsBean;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.View.WebViewBaseFragment;

import org.simple.eventbus.EventBus;

public class SolidLearningSelfEvaluationFragment extends WebViewBaseFragment {
    /**
     * True once initView has found the WebView; until then initUI ignores a bean passed to
     * setData, and initData loads it later.
     */
    private boolean isOnCreate;
    private QuestDetailsBean.DatasBean.ModuleItemBean.QuestItemBean mQuestBean;
    public static SolidLearningSelfEvaluationFragment newInstance() {
        return new SolidLearningSelfEvaluationFragment();
    }
    public String mPictureStatus = "0";

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mWebView = (WebView) rootView.findViewById(R.id.details_web_view);
        isOnCreate = true;
    }

    @Override
    protected void initData() {
        initUI();
    }

    public void setData(QuestDetailsBean.DatasBean.ModuleItemBean.QuestItemBean dataResult) {
        mQuestBean = dataResult;
        initUI();
    }

    private void initUI() {
        if (mQuestBean != null&&isOnCreate) {
            // The stored result is appended with '&', so a quesUrl of ...?id=7 with result A loads
            // ...?id=7&result=A and the page can show an earlier answer.
            setWebView(mWebView, mQuestBean.getQuesUrl()+"&result="+mQuestBean.getResult(), new MyJsHandlerAbsAdapter());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_solid_learning_exercise;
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

    class MyJsHandlerAbsAdapter extends JsHandlerAbsAdapter {

        @Override
        @JavascriptInterface
        public void setClickUrl(String url, String processType) {
            HyperlinkH5Activity.launchActivity(getActivity(), processType);
        }
        @Override
        @JavascriptInterface
        public void js2appQuestionDone(String result) {
            // Saving the answer in the shared bean means a later reload of this question sends it
            // back through the result parameter; the event payload is empty and only the tag
            // carries meaning.
            mQuestBean.setResult(result);
            EventBus.getDefault().post("", "next_question");
        }

        @Override
        @JavascriptInterface
        public void js2ViewBigPictureStatus(String result) {
            // Kept in the public field for the host to read and also broadcast, so listeners and
            // pollers see the same last value reported by the page.
            mPictureStatus = result;
            EventBus.getDefault().post(result, "view_big_picture_status");
        }
    }
}
