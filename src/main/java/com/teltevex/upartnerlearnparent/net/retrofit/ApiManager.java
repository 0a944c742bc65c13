/*
 * Hands out Retrofit service proxies that share one OkHttp client, which adds MyInterceptor and
 * 30-second connect and read timeouts. A lazily created singleton holds that client, and the
 * client itself is built on the first service request, then reused by all three getters. Each
 * getter builds a new Retrofit with an RxJava2 call adapter and a Gson converter, pointed at a
 * base URL that baseUrl lets a system property replace.
 */
package com.teltevex.upartnerlearnparent.net.retrofit;

import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Api网络请求管理类
 */
public class ApiManager {
    private static ApiManager apiManager;
    private static final int DEFAULT_TIMEOUT = 30;
    /**
     * System property that, when set, replaces every base URL the app builds (the services here,
     * BaseActivity, BaseFragment and the H5 pages), e.g. "http://127.0.0.1:8080/".
     */
    public static final String BASE_URL_PROPERTY = "api.base.url";

    /**
     * @param ownUrl the app's own base URL for that request
     * @return the base URL set in BASE_URL_PROPERTY, or ownUrl when it is not set
     */
    public static String baseUrl(String ownUrl) {
        // Retrofit rejects a base URL whose path does not end in "/", so an override must end with
        // a slash, as the built-in URLs do.
        String url = System.getProperty(BASE_URL_PROPERTY);
        // An empty property value is treated like a missing one.
        return url == null || url.isEmpty() ? ownUrl : url;
    }
    //默认的mOkHttpClient
    private OkHttpClient mOkHttpClient;

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check stops two threads that both saw null from creating two managers.
     */
    public static ApiManager getInstance(){
        if(apiManager == null){
            synchronized (ApiManager.class){
                if(apiManager == null){
                    apiManager = new ApiManager();
                }
            }
        }
        return apiManager;
    }
    /**
     * 获取服务
     * @param clz 服务class
     * @return 服务代理类
     */
    public <T> T getApiSimpleService(@NonNull final Class<T> clz) {
        // The client is created on the first getter call, whichever getter that is, and then
        // shared, so its interceptor and timeouts apply to every service.
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder().addInterceptor(new MyInterceptor()).connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .build();
        }
        // A new Retrofit is built on every call, so each returned proxy is separate, but all of
        // them share mOkHttpClient and its connection pool.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl("https://api.example/u/"))
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(clz);
    }

    /**
     * 我的板块用
     */
    public <T> T getApiMineSmallUService(@NonNull final Class<T> clz) {
        // Same client handling, converters and base URL as getApiSimpleService.
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder().addInterceptor(new MyInterceptor()).connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .build();
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl("https://api.example/u/"))
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(clz);
    }

    public <T> T getFileService(@NonNull final Class<T> clz) {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder().addInterceptor(new MyInterceptor()).connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .build();
        }
        // Differs from the other getters only in its base URL.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl("https://files.example/platformplugin/"))
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(clz);
    }

}
