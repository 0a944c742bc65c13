/*
 * Shows one teacher comment handed over in the launching Intent: its shortened time, text, a
 * subject-and-teacher label and a column of audio players built from the item's fileUrl. onCreate
 * binds the views, registers with EventBus and then runs init; an unread item (status 0) is
 * reported to the server, and on success the id is posted on EventBus under the tag
 * "comment_read_succeed". The fileUrl is read either as a JSON list of TeacherCommentBean or as
 * comma-separated URLs. Every player reports to this activity, which keeps at most one playing and
 * stops it in onPause.
 */
package com.teltevex.upartnerlearnparent.module.home.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.AppUtils;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.PlaySimpleStyleController;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_ZhunHei;
import com.teltevex.upartnerlearnparent.module.home.main.bean.CommentBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.module.study.bean.TeacherCommentBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CommentDetailsActivity extends BaseActivity implements PlaySimpleStyleController.ControllerStateListener {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.create_time)
    TextViewFZLT_JT createTime;
    @BindView(R.id.comment_content)
    TextViewFZLT_JT commentContent;
    @BindView(R.id.video_root)
    LinearLayout videoRoot;
    @BindView(R.id.teacher_name_tv)
    TextViewFZLT_ZhunHei teacherNameTv;

    /**
     * Read from the Intent in init; the read-report callbacks use its id.
     */
    private CommentBean.CommentItemBean commentItemBean;
    /**
     * Set only through play() and never reset to null, so onPause stops the last player that
     * started.
     */
    private PlaySimpleStyleController mCurrentController;//当前正在播放的控制器

    /**
     * The item goes in as a Serializable extra under "commentBean", the same key init reads it
     * back with.
     */
    public static void launchActivity(Activity activityContext, CommentBean.CommentItemBean commentBean) {
        Intent intent = new Intent(activityContext, CommentDetailsActivity.class);
        intent.putExtra("commentBean", commentBean);
        activityContext.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_details);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stays null until some player has called play().
        if (mCurrentController != null) {
            mCurrentController.stopPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Left empty, so this screen does not change the title colour.
     */
    @Override
    public void setTitileColor(int titileColor) {

    }

    private void init() {
        titleView.setLeftToBack(this);
        commentItemBean = (CommentBean.CommentItemBean) getIntent().getSerializableExtra("commentBean");
        // Without the extra the views stay unfilled and no read report is sent.
        if (commentItemBean == null) return;
        // Drops the last three characters, e.g. a 19-character time shows its first 16; a value
        // under three characters leaves createTime unset.
        if (commentItemBean.getCreateTime().length() >= 3) {
            createTime.setText(commentItemBean.getCreateTime().substring(0, commentItemBean.getCreateTime().length() - 3));
        }
        // The text view is hidden for an empty comment; the margin below is set whether or not it
        // shows.
        commentContent.setVisibility(commentItemBean.getComment().isEmpty() ? View.GONE : View.VISIBLE);
        ((LinearLayout.LayoutParams) videoRoot.getLayoutParams()).topMargin = DensityUtil.dip2px(this, 11);
        // The margin was changed on the existing LayoutParams in place, so the view is marked for
        // a fresh layout pass.
        videoRoot.forceLayout();
        commentContent.setText(commentItemBean.getComment());
        // Subject, teacher name and "老师" are joined with no separator, e.g. "Math" and "X" give
        // "MathX老师".
        String teacherName = commentItemBean.getSubjectName() + commentItemBean.getTeacherName() + "老师";
        teacherNameTv.setText(teacherName);
        // Status 0 counts as unread.
        if (commentItemBean.getStatus() == 0)
            setCommentRead();
        String fileUrl = commentItemBean.getFileUrl();
        // With no fileUrl no players are added.
        if (TextUtils.isEmpty(fileUrl)) return;
        Type collectionType = new TypeToken<List<TeacherCommentBean>>() {
        }.getType();
        List<TeacherCommentBean> teacherComment;
        // A value that AppUtils.isJson accepts as a list of TeacherCommentBean is parsed by Gson;
        // anything else is treated as plain URLs.
        if (!TextUtils.isEmpty(fileUrl) && AppUtils.isJson(fileUrl, collectionType)) {
            //json格式
            Gson gson = new Gson();
            teacherComment = gson.fromJson(fileUrl, collectionType);
        } else {
            // For example "a.mp3,b.mp3" yields two beans, each built with the URL and 0 as
            // constructor arguments.
            String[] fileUrls = fileUrl.split(",");
            teacherComment = new ArrayList<>();
            for (String url : fileUrls) {
                TeacherCommentBean bean = new TeacherCommentBean(url, 0);
                teacherComment.add(bean);
            }
        }
        addAudioView(teacherComment);
    }

    /**
     * Adds one PlaySimpleStyleController per bean to videoRoot, each with its close button hidden
     * and this activity as its state listener; a null or empty list adds nothing.
     */
    private void addAudioView(List<TeacherCommentBean> audios) {
        if (audios == null || audios.isEmpty()) return;
        for (TeacherCommentBean bean : audios) {
            PlaySimpleStyleController controller = new PlaySimpleStyleController(this);
            controller.setCloseBtnVisibility(View.INVISIBLE);
            controller.setAudioUrl(Uri.parse(bean.getVoiceUrl()));
            controller.setControllerStateListener(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = DensityUtil.dip2px(this, 23);
            // Only the first child added to an empty videoRoot gets no top margin, so the 14dp gap
            // falls between players.
            layoutParams.topMargin = videoRoot.getChildCount() == 0 ? 0 : DensityUtil.dip2px(this, 14);
            videoRoot.addView(controller, layoutParams);
        }
    }

    /**
     * Called when a player starts; a different player that was already current is stopped first,
     * while the same player restarting is not stopped.
     */
    @Override
    public void play(PlaySimpleStyleController controller) {
        if (!(mCurrentController == null || mCurrentController == controller)) {
            mCurrentController.stopPlay();
        }
        mCurrentController = controller;
    }

    /**
     * Sends the read report for this item's id, making the request on an IO thread and handling
     * the result on the main thread; success broadcasts the id and failure shows the server's
     * message as a toast.
     */
    private void setCommentRead() {
        ApiManager.getInstance().getApiSimpleService(ApiService.class).setCommentRead(commentItemBean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean>() {
                    @Override
                    public void onSuccess(CallBackBean callBackBean) {
                        EventBus.getDefault().post(commentItemBean.getId(), "comment_read_succeed");
                    }

                    @Override
                    public void onFailure(ResultBean msg) {
                        ToastUtils.showToast(msg.getMsg());
                    }
                });
    }
}
