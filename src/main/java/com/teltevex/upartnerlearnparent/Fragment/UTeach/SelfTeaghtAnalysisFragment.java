/*
 * Shows one question's analysis page in a WebView and relays two calls from the page's JavaScript.
 * The page loads only once the view exists (initView sets isOnCreate) and a question has been
 * supplied through setData. Both setData and initData try to load, so either order works. The URL
 * is the question's URL with "&result=" and the question's result appended. The host asks
 * canWbGoBack and wbGoBack to drive in-page back navigation, and the WebView is destroyed with the
 * view.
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

public class SelfTeaghtAnalysisFragment extends WebViewBaseFragment {
    private QuestDetailsBean.DatasBean.ModuleItemBean.QuestItemBean mQuestBean;
    /**
     * Last status sent by the page's big-picture call, starting at "0"; the same value is also
     * posted on EventBus.
     */
    public String mPictureStatus = "0";

    private boolean isOnCreate;

    public static SelfTeaghtAnalysisFragment newInstance(){
        return new SelfTeaghtAnalysisFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Child views are removed before destroy, and the null check covers a view that never
        // reached initView.
        if (mWebView != null){
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_solid_learning_exercise;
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
    public void setData(QuestDetailsBean.DatasBean.ModuleItemBean.QuestItemBean questItemBean){
        this.mQuestBean = questItemBean;
        initUI();
    }
    private void initUI(){
        if (mQuestBean != null && isOnCreate){
            setWebView(mWebView, mQuestBean.getQuesUrl() + "&result=" + mQuestBean.getResult(),new MyJsHandlerAbsAdapter());
        }
    }
    public boolean canWbGoBack(){
        if (mWebView!=null){
            return mWebView.canGoBack();
        }
        return false;
    }
    public void  wbGoBack(){
        if (mWebView!=null){
            mWebView.goBack();
        }
    }
    /**
     * Page script calls these methods through the WebView's JavaScript bridge.
     */
    class MyJsHandlerAbsAdapter extends JsHandlerAbsAdapter {
        /**
         * 打开超链接
         * @param type
         * @param url
         */
        @JavascriptInterface
        @Override
        public void setClickUrl(String type, String url) {
            // Each link the page reports opens in its own HyperlinkH5Activity screen instead of
            // inside this WebView.
            HyperlinkH5Activity.launchActivity(getActivity(),url);
        }

        @JavascriptInterface
        @Override
        public void js2ViewBigPictureStatus(String pictureStatus) {
            mPictureStatus = pictureStatus;
            //通过EventBus发送大图状态
            EventBus.getDefault().post(pictureStatus, "view_big_picture_status");
        }
    }
}
