/*
 * Base class for fragments. onCreateView inflates the layout given by getLayoutId(), binds its
 * views with ButterKnife and builds a Retrofit client with a 5-second connect timeout. It then
 * calls initView and initData, in that order, so both can use the bound views and retrofit.
 * onDestroyView unbinds the views, and resume and pause report page start and end to the analytics
 * agent.
 */
package com.teltevex.upartnerlearnparent.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;
import com.teltevex.upartnerlearnparent.net.retrofit.MyInterceptor;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseFragment extends RxFragment {

    private static final int DEFAULT_TIMEOUT = 5;

    protected Activity mActivity;
    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract int getLayoutId(); //获得资源布局id
    Unbinder unbinder;
    protected Retrofit retrofit;
    private OkHttpClient mOkHttpClient;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a Context that is not
        // an Activity; mActivity is then used to inflate the layout.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = LayoutInflater.from(mActivity).inflate(getLayoutId(), container,false);
        unbinder = ButterKnife.bind(this,view);
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new MyInterceptor())
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS).build();
        }
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiManager.baseUrl("https://api.example/u/"))
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Runs after ButterKnife binding and the Retrofit setup, so subclasses can use both fields
        // here and in initData().
        initView(view,savedInstanceState);
        initData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only in onCreateView, which always runs before onDestroyView.
        unbinder.unbind();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(getClass().getName());
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(getClass().getName());
        super.onPause();
    }

}
