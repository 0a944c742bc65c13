package com.teltevex.upartnerlearnparent.app.buriedpoint;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.AppUtils;
import com.teltevex.upartnerlearnparent.common.utils.TimeUtils;
import com.teltevex.upartnerlearnparent.db.greendao.entity.BuridePointEntity;
import com.teltevex.upartnerlearnparent.db.utils.BuriedPointDBUtils;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 埋点数据管理
 * Each setParam call is stored at once in the buried point table (BuriedPointDBUtils). Stored events
 * are sent in batches of UPLOAD_COUNT to platformmiddleware/statistic/insertEventLog: when a batch is
 * full, and at start-up for whatever the last run left behind. A batch is deleted only after the
 * server has accepted it, so events survive failed uploads and restarts.
 */
public class BuriedPointDataManager {

    private static final String TAG = "BuriedPoint";

    /**
     * 每次上传的条数
     */
    private static final int UPLOAD_COUNT = 20;

    private static volatile BuriedPointDataManager instance;

    /**
     * Set while a batch is on its way, so the same rows are not sent twice.
     */
    private final AtomicBoolean isUploading = new AtomicBoolean(false);

    private BuriedPointDataManager() {

    }

    public static BuriedPointDataManager getInstance() {
        if (instance == null) {
            synchronized (BuriedPointDataManager.class) {
                if (instance == null) {
                    instance = new BuriedPointDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化，上传上次运行未发送的埋点
     * GreenDao must be initialised before this; the records live in its database, so the context
     * itself is not kept.
     */
    public void init(Context context) {
        uploadStoredData(1);
    }

    /**
     * 记录一个埋点事件
     *
     * @param eventName 事件名称
     * @param eventType 事件类型
     * @param eventId   事件编号
     * @param fromPage  来源页面
     * @param toPage    目标页面
     * @param param1    参数1 ~ 参数5，含义由事件决定，没有时传 ""
     */
    public void setParam(String eventName, int eventType, int eventId, String fromPage, String toPage,
                         String param1, String param2, String param3, String param4, String param5) {
        BuridePointEntity entity = new BuridePointEntity();
        UsiApplication application = UsiApplication.getUisapplication();
        // The user and school are those of the moment the event happens, not of the upload.
        entity.setUserId(application != null ? application.getUseId() : "");
        entity.setCustomerId(application != null ? application.getSchoolId() : "");
        entity.setEventName(eventName);
        entity.setEventType(eventType);
        entity.setEventId(eventId);
        entity.setFromPage(fromPage);
        entity.setToPage(toPage);
        entity.setParam1(param1);
        entity.setParam2(param2);
        entity.setParam3(param3);
        entity.setParam4(param4);
        entity.setParam5(param5);
        entity.setCreateTime(TimeUtils.getCurTime2(System.currentTimeMillis()));
        try {
            BuriedPointDBUtils.save(entity);
        } catch (RuntimeException e) {
            // A usage record must never break the screen that reports it.
            Log.e(TAG, "save failed", e);
            return;
        }
        uploadStoredData(UPLOAD_COUNT);
    }

    /**
     * 上传本地保存的埋点
     *
     * @param minCount 至少有这么多条时才上传
     */
    private void uploadStoredData(int minCount) {
        // Events are kept, not sent, while nobody is logged in: the request needs the token.
        if (!AppUtils.isLogin()) {
            return;
        }
        if (!isUploading.compareAndSet(false, true)) {
            return;
        }
        final List<BuridePointEntity> batch;
        try {
            batch = BuriedPointDBUtils.queryData(UPLOAD_COUNT);
        } catch (RuntimeException e) {
            Log.e(TAG, "query failed", e);
            isUploading.set(false);
            return;
        }
        if (batch == null || batch.isEmpty() || batch.size() < minCount) {
            isUploading.set(false);
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson(batch));
        ApiManager.getInstance().getApiSimpleService(ApiService.class).uploadData(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        isUploading.set(false);
                    }
                })
                .subscribe(new SubscriberCallBack<CallBackBean>() {
                    @Override
                    public void onSuccess(CallBackBean callBackBean) {
                        // Only the rows that were sent are removed; events saved meanwhile stay.
                        BuriedPointDBUtils.clearData(batch);
                    }

                    @Override
                    public void onFailure(ResultBean resultBean) {
                        // The batch stays in the table and goes out with a later upload.
                        Log.e(TAG, "upload failed: " + resultBean);
                    }
                });
    }

    /**
     * 埋点列表转为上传的json数组
     * [{"userId","customerId","eventName","eventType","eventId","fromPage","toPage","param1".."param5","createTime"}]
     * The local row id is not sent.
     */
    private String toJson(List<BuridePointEntity> list) {
        JsonArray array = new JsonArray();
        for (BuridePointEntity entity : list) {
            JsonObject item = new JsonObject();
            item.addProperty("userId", entity.getUserId());
            item.addProperty("customerId", entity.getCustomerId());
            item.addProperty("eventName", entity.getEventName());
            item.addProperty("eventType", entity.getEventType());
            item.addProperty("eventId", entity.getEventId());
            item.addProperty("fromPage", entity.getFromPage());
            item.addProperty("toPage", entity.getToPage());
            item.addProperty("param1", entity.getParam1());
            item.addProperty("param2", entity.getParam2());
            item.addProperty("param3", entity.getParam3());
            item.addProperty("param4", entity.getParam4());
            item.addProperty("param5", entity.getParam5());
            item.addProperty("createTime", entity.getCreateTime());
            array.add(item);
        }
        return array.toString();
    }
}
