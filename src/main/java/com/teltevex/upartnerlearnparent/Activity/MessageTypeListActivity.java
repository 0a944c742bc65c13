package com.teltevex.upartnerlearnparent.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.Bean.CallBackBean;
import com.teltevex.upartnerlearnparent.Bean.ListMessageNewBean;
import com.teltevex.upartnerlearnparent.Bean.MessagecountBean;
import com.teltevex.upartnerlearnparent.Bean.ResultBean;
import com.teltevex.upartnerlearnparent.Http.Interfacebace;
import com.teltevex.upartnerlearnparent.Http.ListMessageNewHttp;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.UsiApplication;
import com.teltevex.upartnerlearnparent.Utils.AppLog;
import com.teltevex.upartnerlearnparent.Utils.ToastUtils;
import com.teltevex.upartnerlearnparent.View.BaseActivity;
import com.teltevex.upartnerlearnparent.View.MProgressDialog;
import com.teltevex.upartnerlearnparent.api.ApiService;
import com.teltevex.upartnerlearnparent.event.MainInfoRefreshEvent;
import com.teltevex.upartnerlearnparent.net.ApiManager;
import com.teltevex.upartnerlearnparent.net.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 消息通知类型列表
 */

public class MessageTypeListActivity extends BaseActivity implements View.OnClickListener, Interfacebace<ListMessageNewBean> {

    private ImageView goBackIv;
    private TextView noticered_iv, systemred_iv,noticecontent_tv,systemcontent_tv,noticetime_tv,systemtime_tv;
    private RelativeLayout schoolnotice_lay, system_lay;
    private MProgressDialog mDialog;
    private MainInfoRefreshEvent event;

    public static void launchActivity(Activity a) {
        Intent i = new Intent(a, MessageTypeListActivity.class);
        a.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_type_list);
        // Registering here is paired with the unregister in onDestroy. Without it, unread-count
        // updates would not reach this screen.
        EventBus.getDefault().register(this);
        event = new MainInfoRefreshEvent();
        initView();
        getMsgData();
    }

    private void initView() {
        goBackIv = (ImageView) findViewById(R.id.go_back_iv);
        noticered_iv = (TextView) findViewById(R.id.noticered_iv);
        systemred_iv = (TextView) findViewById(R.id.systemred_iv);
        noticecontent_tv=(TextView) findViewById(R.id.noticecontent_tv) ;
        systemcontent_tv=(TextView) findViewById(R.id.systemcontent_tv) ;
        noticetime_tv=(TextView) findViewById(R.id.noticetime_tv) ;
        systemtime_tv=(TextView) findViewById(R.id.systemtime_tv) ;
        schoolnotice_lay = (RelativeLayout) findViewById(R.id.schoolnotice_lay);
        system_lay = (RelativeLayout) findViewById(R.id.system_lay);
        schoolnotice_lay.setOnClickListener(this);
        system_lay.setOnClickListener(this);
        goBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setTitileColor(int color) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.schoolnotice_lay:
                Intent i = new Intent(this, SchoolNoticeActivity.class);
                startActivity(i);
                break;
            case R.id.system_lay:
                Intent pi = new Intent(this, SystemNoticeActivity.class);
                startActivity(pi);
                break;
        }
    }

    /**
     * Any post with this tag reloads both the counts and the latest messages. MAIN mode runs it on
     * the UI thread because it touches views.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "update_message_unread_count")
    private void updateMessage(String event) {
        getMsgData();
    }


    private void getMsgData() {
        // Each load closes any earlier dialog and replaces mDialog with a new one. Apart from that
        // and onDestroy, only the list request closes it, on success or error; the count request
        // never does.
        if (null != mDialog) {
            dissDialog();
        }
        mDialog = MProgressDialog.show(MessageTypeListActivity.this);
        mDialog.show();
        getMsgCount();
        getListMessageNew();
    }

    private void getListMessageNew() {
        ListMessageNewHttp http = new ListMessageNewHttp();
        // The trailing 1 comes back as the type in onSucess and onError, and only type 1 is
        // handled there.
        http.getListMessageNewIn(UsiApplication.getUisapplication().getSharedToken(), retrofit, this, 1);
    }
    private void setMessageDate(ListMessageNewBean.DatasBean datasBean){
        // For each list entry, type 1 fills the system row and type 2 fills the school notice row.
        // Other types are skipped, and a later entry of the same type overwrites an earlier one.
        for (int i=0;i<datasBean.getMessageListInfoDtoList().size();i++){

            // Integer.parseInt throws if an entry's type is null or not numeric.
            switch ( Integer.parseInt(datasBean.getMessageListInfoDtoList().get(i).getType())){
               case 1:
                   if (!TextUtils.isEmpty(datasBean.getMessageListInfoDtoList().get(i).getContent())){
                       systemcontent_tv.setText(""+datasBean.getMessageListInfoDtoList().get(i).getContent());
                       systemtime_tv.setText(""+datasBean.getMessageListInfoDtoList().get(i).getDate());
                   }else {
                       // Empty content shows the "暂无消息" placeholder and clears the time, so old
                       // text is not left on screen.
                       systemcontent_tv.setText("暂无消息");
                       systemtime_tv.setText("");
                   }
                   break;
               case 2:
                   if (!TextUtils.isEmpty(datasBean.getMessageListInfoDtoList().get(i).getContent())){
                       noticecontent_tv.setText(""+datasBean.getMessageListInfoDtoList().get(i).getContent());
                       noticetime_tv.setText(""+datasBean.getMessageListInfoDtoList().get(i).getDate());
                   }else {
                       noticecontent_tv.setText("暂无消息");
                       noticetime_tv.setText("");
                   }
                   break;
           }

        }
    }

    private void getMsgCount() {
        // The request runs on the io thread, and the result comes back on the main thread because
        // it changes views. bindToLifecycle drops the result once the activity is destroyed.
        ApiManager.getInstance().getApiSimpleService(ApiService.class).getMessagecountsshow(UsiApplication.getUisapplication().getSharedToken()).subscribeOn(Schedulers.io()).compose(this.<CallBackBean<MessagecountBean>>bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SubscriberCallBack<CallBackBean<MessagecountBean>>() {
            @Override
            public void onSuccess(CallBackBean<MessagecountBean> callBackBean) {
                // If either level of the data is missing, both badges are hidden rather than
                // keeping old values.
                if (null != callBackBean.getDatas() && null != callBackBean.getDatas().getMessageCountDto()) {
                    MessagecountBean.MessageCountDtoBean messageCountDtoBean = callBackBean.getDatas().getMessageCountDto();
                    noticered_iv.setVisibility(messageCountDtoBean.getSchoolCount() > 0 ? View.VISIBLE :
                            View.GONE);
                    systemred_iv.setVisibility(messageCountDtoBean.getSystemCount() > 0 ? View.VISIBLE :
                            View.GONE);
                    if (messageCountDtoBean.getSchoolCount() > 0) {
                        // The badge is capped at two digits, so a count of 150 shows "99". A count
                        // of 0 or less hides the badge and leaves its text unchanged.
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
    public void onSucess(ListMessageNewBean listMessageNewBean, int type) {
        dissDialog();
        if (1 == type) {
            // Only result code "0" counts as success. Any other code shows the server message as a
            // toast.
            if (listMessageNewBean.getResult().getCode().equals("0")) {
                if (listMessageNewBean.getDatas()!=null){
                    setMessageDate(listMessageNewBean.getDatas());
                }

            } else {
                ToastUtils.showToast(listMessageNewBean.getResult().getMsg());
            }

        }
    }

    @Override
    public void onError(Throwable e, int type) {
        dissDialog();
    }

    private void dissDialog() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // The event is posted only once and then set to null. This tells the main screen to
        // refresh with type 5 when the user leaves.
        if (null != event){
            event.setRefreshType(5);
            EventBus.getDefault().post(event,"refresh_main_info");
            event = null;
        }
        EventBus.getDefault().unregister(this);
        if (null != mDialog) {
            dissDialog();
        }
        super.onDestroy();
    }
}
