/*
 * Shows one system message handed over in the launching intent and marks it read on the server.
 * launchActivity stores the message under "details", onCreate reads it back, initView binds the
 * views, and init fills the texts and sends signSystemMessageRead. On success it posts an
 * "update_message_unread_count" event, which the notice list screens subscribe to so they reload
 * their first page.
 */
package com.teltevex.upartnerlearnparent.module.home.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_ZhunHei;
import com.teltevex.upartnerlearnparent.module.home.message.bean.SystemListBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/*点击详细信息*/
public class SystemMessageDetailsActivity extends BaseActivity {
    private TitleView mTitleView;
    private TextViewFZLT_JT mContextTv;
    private TextViewFZLT_JT mCreateTimeTv;
    private TextViewFZLT_ZhunHei mTitleTv;
    /**
     * Read from the "details" extra; null when the activity is started without it.
     */
    private SystemListBean.SystemMessageListBean bean;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_system_messge_details);
        // Paired with unregister in onDestroy.
        org.simple.eventbus.EventBus.getDefault().register(this);
        bean = (SystemListBean.SystemMessageListBean) getIntent().getSerializableExtra("details");
        // initView has to run first so the text views are assigned before init sets their text.
        initView();
        init();
    }

    private void init() {
        // Without a message nothing is shown and no read request is sent.
        if (bean != null) {
            mContextTv.setText(bean.getContext());
            mCreateTimeTv.setText(bean.getCreateTime());
            mTitleTv.setText(bean.getTitle());

            Map<String, Object> map = new HashMap<>();
            // The server identifies the message by its id under the key "messageId".
            map.put("messageId", bean.getId());
            ApiManager.getInstance()
                    .getApiSimpleService(ApiService.class).signSystemMessageRead(map)
                    .subscribeOn(Schedulers.io()).compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SubscriberCallBack<CallBackBean>() {
                        @Override
                        public void onSuccess(CallBackBean bean) {
                            // The empty payload is unused; only the tag matters to the list
                            // screens, which reload when they receive it.
                            org.simple.eventbus.EventBus.getDefault().post("", "update_message_unread_count");
                        }

                        @Override
                        public void onFailure(ResultBean bean) {
                            // On failure only a toast is shown, so no refresh event reaches the
                            // list screens.
                            ToastUtils.showToast(bean.getMsg());
                        }
                    });
        }
    }


    /**
     * Pairs with getSerializableExtra in onCreate under the same "details" key.
     */
    public static void launchActivity(Activity context, SystemListBean.SystemMessageListBean bean) {
        Intent intent = new Intent(context, SystemMessageDetailsActivity.class);

        intent.putExtra("details", bean);
        context.startActivity(intent);
    }


    private void initView() {
        mTitleView = findViewById(R.id.title);
        mContextTv = findViewById(R.id.context_tv);
        mCreateTimeTv = findViewById(R.id.crete_time_tv);
        mTitleTv = findViewById(R.id.title_tv);
        mTitleView.setLeftToBack(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setTitileColor(int color) {

    }
}
