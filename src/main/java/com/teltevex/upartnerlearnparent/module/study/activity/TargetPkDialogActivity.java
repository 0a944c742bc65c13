/*
 * Shows one PK invitation with the sender's avatar, the goal and when it was sent, and offers
 * accept, refuse or close. onCreate binds the views, creates the progress dialog, reads the
 * message from the intent and fills the views through initView, or closes at once when there is no
 * message. Accept and refuse both go through handlePkMessage, which sends the message id with a
 * status and shows the shared progress dialog for as long as the call runs. On success the screen
 * closes; on failure it stays open with the server's message.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;
import com.teltevex.upartnerlearnparent.common.utils.TimeUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.UserAvatarView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_ZhunHei;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.module.study.bean.HandlePkMessageBean;
import com.teltevex.upartnerlearnparent.module.study.bean.PkMessageBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

/**
 * PK邀请弹窗：收到的小目标PK邀请（type 1），可接受或拒绝。
 * The answer is sent with handlePkMessage; the PK message banner of the screen below reloads in
 * its onResume, so this screen only closes after a successful answer.
 */
public class TargetPkDialogActivity extends BaseActivity {
    /**
     * Status values sent with the answer: 2 agreed (as PkMessageBean reads it), 3 refused.
     */
    private static final String STATUS_AGREE = "2";
    /**
     * "3" is sent when refuse_tv is tapped; the success toast picks its text by comparing the sent
     * status with STATUS_AGREE, so any other value reads as refused.
     */
    private static final String STATUS_REFUSE = "3";

    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.avatar_view)
    UserAvatarView avatarView;
    @BindView(R.id.content_tv)
    TextViewFZLT_ZhunHei contentTv;
    @BindView(R.id.time_tv)
    TextViewFZLT_JT timeTv;
    @BindView(R.id.refuse_tv)
    TextViewFZLT_JT refuseTv;
    @BindView(R.id.agree_tv)
    TextViewFZLT_JT agreeTv;

    /**
     * Set once in onCreate from the extra; initView runs only when it is non-null, because
     * onCreate returns before that call otherwise.
     */
    private PkMessageBean pkMessageBean;
    /**
     * Created in onCreate before the extra is read, so it exists even when the screen closes at
     * once; onDestroy cancels it.
     */
    private MProgressDialog mProgressDialog;

    /**
     * The message travels as a Serializable extra under "pkMessageBean".
     */
    public static void launchActivity(Activity activity, PkMessageBean pkMessageBean) {
        Intent intent = new Intent(activity, TargetPkDialogActivity.class);
        intent.putExtra("pkMessageBean", pkMessageBean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_pk_dialog);
        // Must follow setContentView, since binding looks the views up in the content set just
        // above.
        ButterKnife.bind(this);
        mProgressDialog = MProgressDialog.show(this);
        pkMessageBean = (PkMessageBean) getIntent().getSerializableExtra("pkMessageBean");
        // Without a message there is nothing to answer.
        if (pkMessageBean == null) {
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        // The avatar takes the photo, its ornament and the sex as a string; the ornament is then
        // sized to 60 dp.
        avatarView.setUserAvatar(pkMessageBean.getAvatar(), pkMessageBean.getOrnamentationUrl(), "" + pkMessageBean.getSex());
        avatarView.setCrnamentWH(DensityUtil.dip2px(this, 60));
        contentTv.setText(pkMessageBean.getStudentName() + "邀你挑战“" + pkMessageBean.getGoalName() + "”小目标");
        // createTime is "yyyy-MM-dd HH:mm:ss"; today's messages show only the time.
        long timestamp = TimeUtils.stringToLong(pkMessageBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        boolean isToday = TimeUtils.isToday(timestamp);
        // A message from today shows as hour:minute; one from an earlier day also shows month and
        // day, as month.day hour:minute.
        timeTv.setText(TimeUtils.longToString(timestamp, isToday ? "HH:mm" : "MM.dd HH:mm"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps the dialog from outliving the activity if it is destroyed while a
        // call is still running.
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    @Override
    public void setTitileColor(int color) {

    }

    @OnClick({R.id.close_iv, R.id.refuse_tv, R.id.agree_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                // Closing leaves the message unanswered; it shows again in the banner.
                finish();
                break;
            case R.id.refuse_tv:
                // Refusing and accepting differ only in the status value sent.
                handlePkMessage(STATUS_REFUSE);
                break;
            case R.id.agree_tv:
                handlePkMessage(STATUS_AGREE);
                break;
        }
    }

    /**
     * 处理PK消息
     */
    private void handlePkMessage(final String status) {
        // Sends the message id with the chosen status; the request runs on an IO thread and its
        // result is handled on the main thread.
        ApiManager.getInstance().getApiSimpleService(ApiService.class).handlePkMessage(pkMessageBean.getId(), status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        if (mProgressDialog != null) {
                            // Shown when the call is subscribed, before the request goes out.
                            mProgressDialog.show();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mProgressDialog != null) {
                            // doFinally runs after success, failure or disposal, so the dialog is
                            // dismissed in each case.
                            mProgressDialog.dismiss();
                        }
                    }
                })
                .subscribe(new SubscriberCallBack<CallBackBean<HandlePkMessageBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<HandlePkMessageBean> callBackBean) {
                        // The returned HandlePkMessageBean is not read; only success matters here.
                        ToastUtils.showToast(STATUS_AGREE.equals(status) ? "已接受PK挑战" : "已拒绝PK挑战");
                        finish();
                    }

                    @Override
                    public void onFailure(ResultBean resultBean) {
                        // On failure the screen stays open, so the user can tap again or close it.
                        ToastUtils.showToast(resultBean.getMsg());
                    }
                });
    }
}
