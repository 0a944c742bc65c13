/*
 * Displays the user agreement. onCreate binds the title bar and WebView, then getAgreement
 * requests the agreement from the API on the io scheduler. On success the returned content string
 * is rendered as HTML in the WebView; on failure the server message is shown as a toast.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.AgreementBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AgreementActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TitleView titleTv;
    @BindView(R.id.agreement_wv)
    WebView agreementWv;

    /**
     * Opened with no extras; the text always comes from the request.
     */
    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, AgreementActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Back handling is wired before the request, so the title bar works while the content loads.
     */
    private void init() {
        titleTv.setLeftToBack(this);
        getAgreement();
    }

    private void getAgreement() {
        ApiManager.getInstance().getApiSimpleService(ApiService.class).getUserAgreement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<AgreementBean>>() {
            @Override
            public void onSuccess(CallBackBean<AgreementBean> bean) {
                // With a null base URL the WebView uses about:blank as the base and renders the
                // string directly as UTF-8 HTML. The null history URL leaves no real page address
                // behind.
                agreementWv.loadDataWithBaseURL(null, bean.getDatas().getContent(),
                        "text/html", "UTF-8", null);
            }

            @Override
            public void onFailure(ResultBean bean) {
                ToastUtils.showToast(bean.getMsg());
            }
        });
    }

    /**
     * Empty override, so this screen does nothing with title color changes.
     */
    @Override
    public void setTitileColor(int color) {

    }
}
