/*
 * Startup screen that fetches the user's initial state on an IO thread and handles the reply on
 * the main thread. Depending on the reply, it opens login, opens school search, or loads the
 * user's function permissions before opening the main screen, finishing itself whenever it
 * navigates away.
 */
package com.teltevex.upartnerlearnparent.module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.control.UserFunctionControl;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.AppUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.AppLoginActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.SearchSchoolActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.LoginBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.ObserverCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class StartActivity extends BaseActivity {
    /**
     * Overridden with an empty body, so title color requests have no effect on this screen.
     */
    @Override
    public void setTitileColor(int color) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Lets the window extend past the screen bounds so the start layout can draw under the
        // system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        initState();
    }

    private void initState(){
        // Observing on the main thread is required because every callback either starts activities
        // or shows a toast.
        ApiManager.getInstance()
                .getApiSimpleService(ApiService.class)
                .getUserInitState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverCallBack<CallBackBean<LoginBean>>() {

                    @Override
                    public void onSuccess(CallBackBean<LoginBean> bean) {
                        LoginBean initBean = bean.getDatas();
                        // When the reply carries no data, nothing happens and the user stays on
                        // this screen.
                        if (initBean==null){
                            return;
                        }
                        // Login status is checked before status, so a "0" login status goes to
                        // login whatever the status value is.
                        if ("0".equals(initBean.getLogStatus())) {
                            AppLoginActivity.LaunchActivity(StartActivity.this);
                            finish();
                        }else if ("0".equals(initBean.getStatus())){
                            SearchSchoolActivity.LaunchActivity(StartActivity.this,true);
                            finish();
                        }else {
                            initAuthority();
                        }
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        // The server message is shown before logging out.
                        ToastUtils.showToast(bean.getMsg());
                        AppUtils.loginOut();
                    }

                });
    }

    private void initAuthority(){
        UserFunctionControl.instance().init(new UserFunctionControl.InstanceCallBack(){

            @Override
            public void onComplete() {
                // The main screen opens only after the permission load reports completion.
                MainActivity.launchActivity(StartActivity.this);
                finish();
            }

            @Override
            public void onFailure() {

            }
        });
    }


}
