/*
 * Checks how SubscriberCallBack and ObserverCallBack sort the server's answers. Success codes
 * reach onSuccess, while other codes and transport failures reach onFailure with a code and a
 * message; an expired-token code also starts the login screen. Each helper clears the shared
 * outcome and subscribes on the io scheduler with results on the main thread. It then waits until
 * a callback has written to outcome and returns that text.
 */
package com.teltevex.upartnerlearnparent.net.retrofit;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.AppLoginActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.AppVersionBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.LoginBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;

import org.junit.Test;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Every screen reads the server's envelope through these callbacks: "0" and "200" succeed, other codes and transport errors fail. */
public class EnvelopeRoutingTest extends AppTestCase {

    /**
     * Filled by whichever callback runs; each helper clears it first, so one call's result never
     * mixes with the previous one.
     */
    private final StringBuilder outcome = new StringBuilder();

    private String versionCheck() throws Exception {
        outcome.setLength(0);
        // The version check goes through SubscriberCallBack and initState goes through
        // ObserverCallBack, so each test covers one of the two callback types.
        ApiManager.getInstance().getApiSimpleService(ApiService.class).getAppVersion("100", "0", "0")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<AppVersionBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<AppVersionBean> bean) {
                        outcome.append("ok");
                    }

                    @Override
                    public void onFailure(ResultBean result) {
                        outcome.append(result.getCode()).append(' ').append(result.getMsg());
                    }
                });
        waitFor(() -> outcome.length() > 0);
        return outcome.toString();
    }

    private String initState() throws Exception {
        outcome.setLength(0);
        ApiManager.getInstance().getApiSimpleService(ApiService.class).getUserInitState()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverCallBack<CallBackBean<LoginBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<LoginBean> bean) {
                        // The success text includes logStatus, which shows that the datas of the
                        // envelope reach onSuccess parsed.
                        outcome.append("ok ").append(bean.getDatas().getLogStatus());
                    }

                    @Override
                    public void onFailure(ResultBean result) {
                        outcome.append(result.getCode()).append(' ').append(result.getMsg());
                    }
                });
        waitFor(() -> outcome.length() > 0);
        return outcome.toString();
    }

    @Test
    public void subscriberRoutesByResultCode() throws Exception {
        api.answerDatas("information/v1/getAppVersion", "{}");
        assertEquals("ok", versionCheck());
        // Code "200" also counts as success.
        api.answerCode("information/v1/getAppVersion", "200", "");
        assertEquals("ok", versionCheck());
        // Any other code reaches onFailure with the server's code and message unchanged, as the
        // "3001" answer shows.
        api.answerCode("information/v1/getAppVersion", "3001", "版本错误");
        assertEquals("3001 版本错误", versionCheck());
        // An HTTP 500 has no envelope to read, and the callback reports code 8080 with a fixed
        // network message instead.
        api.answerHttpError("information/v1/getAppVersion", 500);
        assertEquals("8080 网络异常", versionCheck());
        // The request carries the header appType "0".
        assertEquals("0", api.lastRequest("information/v1/getAppVersion").getHeader("appType"));
    }

    @Test
    public void observerRoutesByResultCode() throws Exception {
        api.answerDatas("system/user/v1/init", "{\"logStatus\":\"1\"}");
        assertEquals("ok 1", initState());
        api.answerCode("system/user/v1/init", "500", "服务异常");
        assertEquals("500 服务异常", initState());
        // With api shut down, the call fails in transport and gets the same 8080 result as the
        // HTTP error above.
        api.shutdown();
        assertEquals("8080 网络异常", initState());
    }

    @Test
    public void anExpiredTokenLogsOutToTheLoginScreen() throws Exception {
        // Code 102102 still reaches onFailure with its message, and AppLoginActivity is started as
        // well.
        api.answerCode("information/v1/getAppVersion", "102102", "登录过期");
        assertEquals("102102 登录过期", versionCheck());
        Intent next = nextStartedActivity();
        assertEquals(AppLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
