/*
 * Base class for the app's screens. Each screen records itself with UsiApplication while it lives
 * and reports start and page timing to the analytics agent on resume and pause. It also builds its
 * own Retrofit client with a 5-second connect timeout. A night mode is applied in onStart from the
 * stored reader-mode setting: it lays a see-through, untouchable tinted view over the window.
 * changeToDay() removes that view, and onDestroy calls it before the activity goes away.
 */
package com.teltevex.upartnerlearnparent.base;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.net.retrofit.MyInterceptor;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.zzq.cameraandpicker.util.ImageSpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Connect timeout for the activity's OkHttp client, in seconds.
     */
    private static final int DEFAULT_TIMEOUT = 5;
    protected Retrofit retrofit;
    private OkHttpClient mOkHttpClient;

    public abstract void setTitileColor(int resId);

    private WindowManager mWindowManager = null;
    /**
     * Guards changeToNight() so that only one overlay is ever added, and lets changeToDay() know
     * whether there is one to remove.
     */
    private boolean mIsAddedView;
    private WindowManager.LayoutParams mNightViewParam;
    private View mNightView = null;
    private View keyHideView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        UsiApplication.addActivity(this);
        keyHideView = new View(this);
        if (mOkHttpClient == null) {
            // The client adds MyInterceptor to every request and sets only the connect timeout;
            // the read and write timeouts stay at OkHttp's defaults.
            mOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new MyInterceptor())
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS).build();
        }
        // Each activity builds its own Retrofit with Gson conversion and RxJava2 call adapters, so
        // subclasses can create services as soon as super.onCreate() returns.
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiManager.baseUrl("https://api.example/u/"))
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);//统计时长
        MobclickAgent.onPageStart(getClass().getName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);//统计时长
        MobclickAgent.onPageEnd(getClass().getName());
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        // Reader mode code 1 selects night mode and any other value selects day mode; because this
        // runs on every start, a change made elsewhere is picked up when the user returns to the
        // screen.
        if (ImageSpUtils.getinstance(this).getReaderModeCode() == 1) {
            changeToNight();
        } else {
            changeToDay();
        }
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Removes the overlay before the window is torn down; an overlay added through
        // WindowManager is not removed along with the activity.
        changeToDay();
        super.onDestroy();
        UsiApplication.remvoeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the activity and the event is still passed to super.onKeyDown, so the
            // default back handling runs as well.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取颜色值
     *
     * @param aRes 颜色资源id
     * @return 颜色值
     */
    public int getResColor(int aRes) {
        return ContextCompat.getColor(this, aRes);
    }

    public String getResString(int aRes) {
        return getResources().getString(aRes);
    }

    /**
     * @param tv 放置在界面中显示文本的TextView
     * @return 界面中得到的文本数据
     */
    public String getViewStr(TextView tv) {
        // Returns null for a null view; otherwise it returns the text with leading and trailing
        // whitespace removed.
        if (tv == null) return null;
        return tv.getText().toString().trim();
    }

    /**
     * 夜间版
     */
    /**
     * After a recreate, removes the fragments that the fragment manager restored into containerId,
     * so the screen adds its own again instead of stacking them on the restored ones.
     */
    protected void removeRestoredFragments(int containerId) {
        FragmentTransaction removeTransaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getId() == containerId) {
                removeTransaction.remove(fragment);
            }
        }
        // commitNow applies the removals before returning, so the caller can add new fragments to
        // the same container straight away.
        removeTransaction.commitNow();
    }

    protected void changeToNight() {
        if (mIsAddedView) {
            return;
        }
        // The overlay can neither take focus nor be touched, so input passes through to the
        // activity below it.
        mNightViewParam = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
        mWindowManager = getWindowManager();
        mNightView = new View(this);
        // The tint has alpha 100 out of 255, so the content stays visible under it.
        mNightView.setBackgroundColor(Color.argb(100, 249, 205, 173));
        mWindowManager.addView(mNightView, mNightViewParam);
        mIsAddedView = true;
    }

    /**
     * 日间版
     */
    public void changeToDay() {
        if (mIsAddedView && mNightView != null) {
            // removeViewImmediate takes the overlay off the window right away; the references are
            // then cleared so that changeToNight() can add a fresh overlay later.
            mWindowManager.removeViewImmediate(mNightView);
            mWindowManager = null;
            mNightView = null;
            mIsAddedView = false;
        }
    }


}
