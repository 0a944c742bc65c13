/*
 * Stamps every outgoing request with token, appType, systemType and deviceToken headers, logs the
 * request and response in full under the "httpLog" tag, and checks each response for one result
 * code. intercept adds the headers and proceeds. printResponse then reads both bodies for the log
 * without consuming the response. disposeException parses the logged body and, when its result
 * code equals OVERDUE_CODE, calls AppUtils.loginOut on the Android main thread. The response is
 * still returned to the caller after logout is triggered.
 */
package com.teltevex.upartnerlearnparent.net.retrofit;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.utils.AppUtils;
import com.teltevex.upartnerlearnparent.module.old.bean.ParcelResultBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class MyInterceptor implements Interceptor {
    private  final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Compared as a string with the code inside the response body's result object.
     */
    private final static String OVERDUE_CODE = "102102";

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request original = chain.request();
        // The headers are added, not replaced, so a request that already carries one of these
        // names sends both values.
        Request request = original.newBuilder()
                //自定义Header信息
                .addHeader("token", UsiApplication.getUisapplication().getToken())
                .addHeader("appType", "0")
                .addHeader("systemType", "0")
                .addHeader("deviceToken", UsiApplication.getUisapplication().getUmengDeviceToken())
                .build();
        // Logging and the code check run after the server has replied and before the response
        // reaches Retrofit, on the thread OkHttp is using for this call.
        return printResponse(request,chain.proceed(request));
    }
    private Response printResponse(Request request,Response response){
        long tookMs = response.receivedResponseAtMillis() - response.sentRequestAtMillis();


        String requestLog = null;

        //获取请求数据
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            try {
                // The body is copied into a separate buffer so it can be turned into text. If
                // writing fails, requestLog stays null and is logged as "null".
                requestBody.writeTo(buffer);
                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    // charset(UTF8) returns the charset declared in Content-Type, or UTF-8 when
                    // none is given.
                    charset = contentType.charset(UTF8);
                }
                if(charset!=null){
                    requestLog = buffer.readString(charset);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        //获取返回数据
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody != null ? responseBody.source() : null;
        if (source != null) {
            try {
                // Requesting Long.MAX_VALUE bytes pulls the whole response body into the source's
                // buffer, so even a large download is held in memory here.
                source.request(Long.MAX_VALUE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Buffer buffer = source != null ? source.buffer() : null;

        String responseLog = null;
        Charset charset = UTF8;
        MediaType contentType = responseBody != null ? responseBody.contentType() : null;
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }

        if (charset != null) {
            // Reading from a clone leaves the original buffer unread, so Retrofit's converter
            // still gets the full body afterwards.
            responseLog = buffer.clone().readString(charset);
        }

        //日志中隐去token
        String bodyString = String.format("收到响应 %s%s %ss\n请求url：%s\n请求参数：%s\n请求方式：%s\n公共参数：\n%s\n响应body：%s\n",
                response.code(),
                response.message(),
                tookMs,
                response.request().url(),
                requestLog,
                response.request().method(),
                request.headers().newBuilder().set("token", "***").build(),
                responseLog
        );
        Log.d("httpLog",bodyString);
        // A body longer than 2000 characters is logged a second time on its own. A null body
        // formats as "null" and never passes this check.
        if(String.format("%s",responseLog).length()>2000){
            Log.d("httpLog",String.format("\n响应body：%s\n",responseLog));
        }


        disposeException(responseLog);
        return response;
    }

    private void disposeException(String responseLog) {
        Gson gson = new Gson();
        ParcelResultBean bean;
        try {
            // Gson returns null for a null string and throws a JsonParseException subclass for
            // malformed text, so a non-JSON body ends the check quietly.
            bean = gson.fromJson(responseLog,ParcelResultBean.class);
        } catch (JsonParseException e) {
            return;
        }
        if(bean==null || bean.getResult()==null){
            return;
        }
        String resultStr = bean.getResult().getCode();
        if(!OVERDUE_CODE.equals(resultStr)){
            return;
        }
        // This code runs on OkHttp's thread, so a one-item Observable is used to switch to the
        // main thread before AppUtils.loginOut. The emitter never calls onComplete.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                e.onNext("");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                AppUtils.loginOut();

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });


    }
}
