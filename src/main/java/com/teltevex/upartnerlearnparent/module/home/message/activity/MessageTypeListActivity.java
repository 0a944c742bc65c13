package com.teltevex.upartnerlearnparent.module.home.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.AppLog;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.constant.event.MainInfoRefreshEvent;
import com.teltevex.upartnerlearnparent.module.home.message.bean.ListMessageNewBean;
import com.teltevex.upartnerlearnparent.module.home.message.bean.MessagecountBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Lists the two message categories, school notices and system notices, and opens each category's
 * own screen on tap.
 */
public class MessageTypeListActivity extends BaseActivity implements View.OnClickListener {

    private MProgressDialog mDialog;
    private ImageView goBackIv;
    private TextView noticered_iv;
    private TextView systemred_iv;
    private TextView noticecontent_tv;
    private TextView systemcontent_tv;
    private TextView noticetime_tv;
    private TextView systemtime_tv;
    private RelativeLayout schoolnotice_lay;
    private RelativeLayout system_lay;
    private MainInfoRefreshEvent event;

    public static void launchActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MessageTypeListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_type_list);
        // Registering here lets updateMessage receive the "update_message_unread_count" tag;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Created once and posted from onDestroy so the main screen refreshes when this screen
        // closes.
        event = new MainInfoRefreshEvent();

        initView();//绑定组件
        getMsgData();//获取新消息

    }

    /**
     * 绑定组件
     */
    private void initView() {
        goBackIv = (ImageView) findViewById(R.id.go_back_iv);
        noticered_iv = findViewById(R.id.noticered_iv);
        systemred_iv = findViewById(R.id.systemred_iv);
        noticecontent_tv = findViewById(R.id.noticecontent_tv);
        systemcontent_tv = findViewById(R.id.systemcontent_tv);
        noticetime_tv = findViewById(R.id.noticetime_tv);
        systemtime_tv = findViewById(R.id.systemtime_tv);
        schoolnotice_lay = (RelativeLayout) findViewById(R.id.schoolnotice_lay);
        system_lay = (RelativeLayout) findViewById(R.id.system_lay);
        schoolnotice_lay.setOnClickListener(this);
        system_lay.setOnClickListener(this);//事件

        goBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.schoolnotice_lay:
                startActivity(new Intent(MessageTypeListActivity.this, SchoolNoticeActivity.class));
                break;
            case R.id.system_lay:
                startActivity(new Intent(MessageTypeListActivity.this, SystemNoticeActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread whenever a detail screen posts this tag after marking a message
     * read. The string payload is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "update_message_unread_count")
    private void updateMessage(String data) {
        getMsgData();
    }

    /**
     * 获取新消息
     */
    private void getMsgData() {
        // Each load closes any earlier dialog and makes a new one; the list request or onDestroy
        // closes it.
        dissDialog();
        mDialog = MProgressDialog.show(MessageTypeListActivity.this);
        mDialog.show();
        getMsgCount();
        getListMessageNew();
    }

    /**
     * Type "2" fills the notice row and type "1" fills the system row; other types are skipped. If
     * several entries share a type, the last one wins. parseInt throws NumberFormatException on a
     * non-numeric type.
     */
    private void setMessageDate(ListMessageNewBean bean) {
        for (int i = 0; i < bean.getMessageListInfoDtoList().size(); i++) {
            switch (Integer.parseInt(bean.getMessageListInfoDtoList().get(i).getType())) {

                case 2:
                    if (!TextUtils.isEmpty(bean.getMessageListInfoDtoList().get(i).getContent())) {
                        noticecontent_tv.setText(bean.getMessageListInfoDtoList().get(i).getContent() + "");
                        noticetime_tv.setText(bean.getMessageListInfoDtoList().get(i).getDate() + "");
                    } else {

                        // Empty content shows a placeholder text and clears the time, so the
                        // previous value never lingers.
                        noticecontent_tv.setText("暂无消息");
                        noticetime_tv.setText("");
                    }
                    break;
                case 1:
                    if (!TextUtils.isEmpty(bean.getMessageListInfoDtoList().get(i).getContent())) {
                        systemcontent_tv.setText(bean.getMessageListInfoDtoList().get(i).getContent() + "");
                        systemtime_tv.setText(bean.getMessageListInfoDtoList().get(i).getDate() + "");
                    } else {
                        systemcontent_tv.setText("暂无消息");
                        systemtime_tv.setText("");

                    }

                    break;

            }

        }
    }

    /**
     * 获取新消息数量
     */
    private void getMsgCount() {
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getMessagecountsshow(UsiApplication.getUisapplication().getToken())
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<MessagecountBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<MessagecountBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<MessagecountBean> callBackBean) {
                        // Missing counts hide both badges; a count over 99 shows "99".
                        if (null != callBackBean.getDatas() && null != callBackBean.getDatas().getMessageCountDto()) {
                            MessagecountBean.MessageCountDtoBean messageCountDtoBean = callBackBean.getDatas().getMessageCountDto();
                            noticered_iv.setVisibility(messageCountDtoBean.getSchoolCount() > 0 ? View.VISIBLE : View.GONE);
                            systemred_iv.setVisibility(messageCountDtoBean.getSystemCount() > 0 ? View.VISIBLE : View.GONE);
                            if (messageCountDtoBean.getSchoolCount() > 0) {
                                noticered_iv.setText(messageCountDtoBean.getSchoolCount() > 99 ? "99" : String.valueOf(messageCountDtoBean.getSchoolCount()));
                            }
                            if (messageCountDtoBean.getSystemCount() > 0) {
                                systemred_iv.setText(messageCountDtoBean.getSystemCount() > 99 ? "99" : String.valueOf(messageCountDtoBean.getSystemCount()));
                            }
                        } else {
                            noticered_iv.setVisibility(View.GONE);
                            systemred_iv.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(ResultBean resultBean) {
                        AppLog.e(resultBean.getMsg());
                    }
                });
    }

    @Override
    public void setTitileColor(int titileColor) {

    }

    @Override
    public void onDestroy() {
        // Posts refresh type 5 on the "refresh_main_info" tag, then nulls the event so it is
        // posted at most once. Posting happens before unregister and super.onDestroy.
        if (null != event) {
            event.setRefreshType(5);
            EventBus.getDefault().post(event, "refresh_main_info");
            event = null;
        }
        EventBus.getDefault().unregister(this);
        dissDialog();
        super.onDestroy();
    }

    /**
     * 获取消息列表
     */
    private void getListMessageNew() {
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getListMessageNewService(UsiApplication.getUisapplication().getToken())
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<ListMessageNewBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<ListMessageNewBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<ListMessageNewBean> callBackBean) {
                        dissDialog();
                        if (callBackBean.getDatas() != null) {
                            setMessageDate(callBackBean.getDatas());
                        }
                    }

                    @Override
                    public void onFailure(ResultBean resultBean) {
                        dissDialog();
                        ToastUtils.showToast(resultBean.getMsg());
                    }
                });
    }

    private void dissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
