/*
 * Shows a self-evaluation question only in a WebView, passing the saved result in the URL. setData
 * and initData both call initUI, which loads only once both the question and the WebView exist.
 * When the page reports an answer, the result goes onto the bean, not the database, and a
 * "next_question" event is posted.
 */
package com.teltevex.upartnerlearnparent.module.study.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.WebViewBaseFragment;
import com.teltevex.upartnerlearnparent.module.old.activity.HyperlinkH5Activity;
import com.teltevex.upartnerlearnparent.module.study.bean.QuestDetailsBean;

import org.simple.eventbus.EventBus;

public class SolidLearningSelfEvaluationFragment extends WebViewBaseFragment {
  public String mPictureStatus = "0";
  private QuestDetailsBean.ModuleItemBean.QuestItemBean mQuestBean;

  public static SolidLearningSelfEvaluationFragment newInstance() {
    return new SolidLearningSelfEvaluationFragment();
  }

  @Override
  public void onDestroyView() {
    // Base teardown runs first, then the WebView is emptied and destroyed.
    super.onDestroyView();
    if (mWebView != null) {
      mWebView.removeAllViews();
      mWebView.destroy();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_solid_learning_exercise;
  }

  /**
   * 界面初始化
   */
  @Override
  protected void initView(View mView, Bundle savedInstanceState) {
    mWebView = (WebView) mView.findViewById(R.id.details_web_view);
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
  public void setData(QuestDetailsBean.ModuleItemBean.QuestItemBean quesBean) {
    // Safe to call before the view exists; initUI then waits for initData.
    mQuestBean = quesBean;
    initUI();
  }

  private void initUI() {
    // Needs both the question and the WebView; the result and module id are appended as query
    // parameters.
    if (mQuestBean == null || mWebView == null) return;
    setWebView(mWebView, mQuestBean.getQuesUrl() + "&result=" + mQuestBean.getResult() + "&subjectModuleId=" + mQuestBean.getModuleId(), new MyJsHandlerAbsAdapter());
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

    //毕加的时候通过此回调可以跳转到一个外部界面，
    @JavascriptInterface
    @Override
    public void setClickUrl(String title, String url) {
      HyperlinkH5Activity.launchActivity(getActivity(), url);
    }

    /**
     * 毕加填充完毕时，把它的result 传回来
     *
     * @param s
     */
    @JavascriptInterface
    @Override
    public void js2appQuestionDone(String s) {
      // Only the in-memory bean is updated; mQuestBean must be set when the page calls this.
      mQuestBean.setResult(s);
      //选中答案后自动跳到下一题
      EventBus.getDefault().post("", "next_question");
    }

    /**
     * 通知android，webview is full screen
     */
    @JavascriptInterface
    @Override
    public void js2ViewBigPictureStatus(final String status) {
      // Stored for outside readers and broadcast; this page has no answer box to hide.
      mPictureStatus = status;
      EventBus.getDefault().post(status, "view_big_picture_status");
    }
  }
}
