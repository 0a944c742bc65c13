/*
 * Shows one school message with its comments and lets the user add a comment. The launch intent
 * carries the message item, and onCreate registers with EventBus, builds the views, then calls
 * initData to fetch the comment list by message id. On a success code the header is rebuilt, a new
 * adapter is attached, and signMessageRead marks the message read, which posts an
 * "update_message_unread_count" event. Tapping the comment bar opens an edit popup; a non-empty
 * entry is posted, and on success the whole screen reloads through initData. Requests run on the
 * io scheduler, deliver on the main thread and are bound to the activity lifecycle, and the fetch
 * and post share one progress dialog.
 */
package com.teltevex.upartnerlearnparent.module.home.message.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.EditTextPopupWindow;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_ZhunHei;
import com.teltevex.upartnerlearnparent.module.home.message.bean.SchoolMessageCommentBean;
import com.teltevex.upartnerlearnparent.module.home.message.bean.SchoolNoticeBean;
import com.teltevex.upartnerlearnparent.module.old.bean.AddSchoolMessageCommentResultBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class SchoolMessageDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mGoBack;
    private SwipeMenuRecyclerView mContentRv;
    /**
     * Kept so setHeaderDetailsData can remove the previous header before adding a new one; without
     * it each reload would stack another header.
     */
    private View mHeaderView;
    private RelativeLayout mRlComment;
    private MProgressDialog mDialog;
    /**
     * Message item from the intent; its id keys all three requests and its fields fill the header.
     */
    private SchoolNoticeBean.SchoolMessageListBean mMessageListItemBean;
    /**
     * Latest comment data from initData; the adapter reads its list directly, so it must be
     * assigned before the adapter is attached.
     */
    private SchoolMessageCommentBean mSchoolMessageCommentBean;
    private EditTextPopupWindow mEditTextPopupWindow;
    SchoolNoticeBean.SchoolMessageListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_messge_details);
        bean = (SchoolNoticeBean.SchoolMessageListBean) getIntent().getSerializableExtra("SchoolMessageListBean");
        mMessageListItemBean = (SchoolNoticeBean.SchoolMessageListBean) getIntent().getSerializableExtra("SchoolMessageListBean");
        // Registered here and unregistered in onDestroy, so the subscription lasts as long as the
        // activity.
        EventBus.getDefault().register(this);
        // initView must run first, because initEvent sets listeners on the views it finds and
        // initData shows the dialog it creates.
        initView();
        initEvent();
        initData();
    }

    /**
     * Stores the item under the same "SchoolMessageListBean" key that onCreate reads back with
     * getSerializableExtra.
     */
    public static void launchActivity(Activity activity, SchoolNoticeBean.SchoolMessageListBean schoolMessageListBean) {
        Intent intent = new Intent(activity, SchoolMessageDetailsActivity.class);
        intent.putExtra("SchoolMessageListBean", schoolMessageListBean);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog and any open popup so that no window is left attached to a finished
        // activity.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog.cancel();
        }
        if (mEditTextPopupWindow != null) {
            if (mEditTextPopupWindow.isShowing()) {
                mEditTextPopupWindow.onDismiss();
            }
            mEditTextPopupWindow = null;
        }
        // Unregisters before super.onDestroy(), which pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initEvent() {
        mGoBack.setOnClickListener(this);
        mRlComment.setOnClickListener(this);
    }

    private void initView() {
        // Created once here, so initData and the comment flow can show and dismiss the same
        // dialog.
        mDialog = MProgressDialog.show(this);

        mGoBack = (ImageView) findViewById(R.id.back_iv);
        TextView titleNameTv = (TextView) findViewById(R.id.title_name_tv);

        titleNameTv.setText(getResString(R.string.details));

        mContentRv = (SwipeMenuRecyclerView) findViewById(R.id.content_rv);

        mRlComment = (RelativeLayout) findViewById(R.id.comment_rl);
    }

    /**
     * Also runs again after each successful comment post, so every call must rebuild the header
     * and adapter rather than append to them.
     */
    private void initData() {
        if (mDialog != null) {
            mDialog.show();
        }

        HashMap<String, Object> map = new HashMap<>();
        // The detail request sends the message id under "id". The read and comment requests use
        // different keys for the same value.
        map.put("id", mMessageListItemBean.getId());

        ApiManager.getInstance().getApiSimpleService(ApiService.class).getSchoolMessageDetailsComment(map)
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<SchoolMessageCommentBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<SchoolMessageCommentBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<SchoolMessageCommentBean> bean) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }

                        // Only a result code equal to the zero_code string counts as success. Any
                        // other code shows the server message, and a null result shows nothing
                        // beyond closing the dialog.
                        if (bean.getResult() != null && getString(R.string.zero_code).equals(bean.getResult().getCode())) {
                            mSchoolMessageCommentBean = bean.getDatas();
                            // Passes true when there is at least one comment, so the header hides
                            // its empty-state text. For example, size 0 gives false and the text
                            // stays visible.
                            setHeaderDetailsData(mSchoolMessageCommentBean.getSchoolMessageComment().size() > 0 ? true : false);

                            // Builds a fresh adapter on every load instead of notifying the old
                            // one. It reads mSchoolMessageCommentBean, which is assigned just
                            // above.
                            ContentRecyclerAdapter contentRecyclerAdapter = new ContentRecyclerAdapter();
                            mContentRv.setLayoutManager(new LinearLayoutManager(SchoolMessageDetailsActivity.this));
                            mContentRv.setAdapter(contentRecyclerAdapter);

                            // Adds a blank 100dp footer below the last comment, once: reloads keep
                            // it. dip2px converts it to pixels, e.g. 300 px at density 3.0.
                            View footerView = new View(SchoolMessageDetailsActivity.this);
                            footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(SchoolMessageDetailsActivity.this, 100)));
                            if (mContentRv.getFooterItemCount() == 0)
                                mContentRv.addFooterView(footerView);

                            // Runs only after a successful load, so each reload, including the one
                            // after posting a comment, sends the read request again.
                            signMessageRead();

                        } else if (bean.getResult() != null) {
                            ToastUtils.showToast(bean.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        ToastUtils.showToast(bean.getMsg());
                    }
                });
    }

    /**
     * Marks the message read on the server using the key "messageId". Only on success does it post
     * an empty string tagged "update_message_unread_count" for any EventBus subscriber on that
     * tag. A failure just shows a toast.
     */
    private void signMessageRead() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("messageId", mMessageListItemBean.getId());

        ApiManager.getInstance().getApiSimpleService(ApiService.class).signSchoolMessageRead(map)
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean>() {
                    @Override
                    public void onSuccess(CallBackBean bean) {
                        EventBus.getDefault().post("", "update_message_unread_count");
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        ToastUtils.showToast(bean.getMsg());
                    }
                });

    }

    @SuppressLint("SetTextI18n")
    private void setHeaderDetailsData(boolean showd) {
        if (mHeaderView != null) {
            mContentRv.removeHeaderView(mHeaderView);
        }

        mHeaderView = View.inflate(this, R.layout.school_messge_datails_header_layout, null);

        TextViewFZLT_ZhunHei detailsTitleTv = (TextViewFZLT_ZhunHei) mHeaderView.findViewById(R.id.details_title_tv);
        TextViewFZLT_JT detailsContentTv = (TextViewFZLT_JT) mHeaderView.findViewById(R.id.details_content_tv);
        TextViewFZLT_JT sendNameTv = (TextViewFZLT_JT) mHeaderView.findViewById(R.id.send_name_tv);
        TextViewFZLT_JT createTimeTv = (TextViewFZLT_JT) mHeaderView.findViewById(R.id.create_time_tv);
        TextViewFZLT_JT receiveRoleTv = (TextViewFZLT_JT) mHeaderView.findViewById(R.id.receive_role_tv);
        TextViewFZLT_JT commentNumTv = (TextViewFZLT_JT) mHeaderView.findViewById(R.id.comment_num_tv);
        TextViewFZLT_JT noContentTv = (TextViewFZLT_JT) mHeaderView.findViewById(R.id.no_content_tv);

        noContentTv.setVisibility(showd ? View.GONE : View.VISIBLE);

        // The message fields come from the intent item and do not change across reloads; only the
        // comment count and the empty-state text change.
        if (mMessageListItemBean != null) {
            detailsTitleTv.setText(mMessageListItemBean.getTitle());
            detailsContentTv.setText(mMessageListItemBean.getContext());

            // A sender name that is empty or null falls back to the administrator string.
            if (TextUtils.isEmpty(mMessageListItemBean.getSendName())) {
                sendNameTv.setText("发  布  人：" + getString(R.string.administrator));
            } else {
                sendNameTv.setText("发  布  人：" + mMessageListItemBean.getSendName());
            }

            createTimeTv.setText("发布时间：" + mMessageListItemBean.getCreateTime());
            receiveRoleTv.setText("接  收  人：" + mMessageListItemBean.getReceiveRange());
        }

        // The count label takes the current list size. For example, 3 comments gives "评论 3". With
        // no data it keeps the layout's default text.
        if (mSchoolMessageCommentBean != null && mSchoolMessageCommentBean != null
                && mSchoolMessageCommentBean.getSchoolMessageComment() != null) {
            commentNumTv.setText("评论 " + String.valueOf(mSchoolMessageCommentBean.getSchoolMessageComment().size()));
        }

        // Added after all fields are filled, and after the old header has been removed at the top
        // of this method.
        mContentRv.addHeaderView(mHeaderView);
    }

    /**
     * Creates the popup on first use and then reuses it. The listener is set again on each call,
     * replacing the one set before.
     */
    private void comment() {
        if (mEditTextPopupWindow == null) {
            mEditTextPopupWindow = new EditTextPopupWindow(this);
        }

        mEditTextPopupWindow.setOnEditListener(new EditTextPopupWindow.OnEditListener() {
            @Override
            public void onEditText(final TextView v) {
                // Empty input only shows a prompt and sends no request.
                if (TextUtils.isEmpty(v.getText().toString())) {
                    ToastUtils.showToast(getString(R.string.please_enter_comments));
                } else {
                    if (mDialog != null) {
                        mDialog.show();
                    }

                    // The comment body sends the message id, the current user id from the
                    // application object, and the typed text.
                    Map<String, Object> map = new HashMap<>();
                    map.put("schoolMessageId", mMessageListItemBean.getId());
                    map.put("userId", UsiApplication.getUisapplication().getUseId());
                    map.put("content", v.getText().toString());

                    ApiManager.getInstance()
                            .getApiSimpleService(ApiService.class)
                            .addSchoolMessageDetailsComment(map)
                            .subscribeOn(Schedulers.io())
                            .compose(SchoolMessageDetailsActivity.this.<CallBackBean<AddSchoolMessageCommentResultBean>>bindToLifecycle())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SubscriberCallBack<CallBackBean<AddSchoolMessageCommentResultBean>>() {
                                @Override
                                public void onSuccess(CallBackBean<AddSchoolMessageCommentResultBean> bean) {
                                    // Clears the input, then reloads the message and comments, so
                                    // the new comment appears in the refreshed list and count.
                                    v.setText("");
                                    initData();
                                    if (mDialog != null) {
                                        mDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onFailure(ResultBean bean) {
                                    if (mDialog != null) {
                                        mDialog.dismiss();
                                    }
                                    ToastUtils.showToast(bean.getMsg());
                                }
                            });
                }
            }
        });

        // Anchors the popup at bottom center of the first child of the window's content view.
        mEditTextPopupWindow.showAtLocation(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    @Override
    public void setTitileColor(int color) {//修改titile颜色
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id. The back icon finishes the activity and the comment bar opens
        // the popup; other ids do nothing.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.comment_rl:
                comment();
                break;
        }
    }

    /**
     * The item count equals the comment list size, and position indexes that list directly. The
     * header and footer are added through the recycler view's own methods, not through this
     * adapter.
     */
    class ContentRecyclerAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the item layout's root layout params are not applied
            // by the inflater.
            return new ViewHolder(View.inflate(SchoolMessageDetailsActivity.this, R.layout.school_messge_comment_item_layout, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ViewHolder) holder).setData(mSchoolMessageCommentBean.getSchoolMessageComment().get(position));
        }

        @Override
        public int getItemCount() {
            return mSchoolMessageCommentBean.getSchoolMessageComment().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView mCommentIconIv;
            private final TextView mUserNameTv;
            private final TextView mRelationTv;
            private final TextView mClassNameTv;
            private final TextView mCreateTimeTv;
            private final TextView mContentTv;

            public ViewHolder(View itemView) {
                super(itemView);
                mCommentIconIv = (ImageView) itemView.findViewById(R.id.comment_icon_iv);
                mUserNameTv = (TextView) itemView.findViewById(R.id.user_name_tv);
                mRelationTv = (TextView) itemView.findViewById(R.id.relation_tv);
                mClassNameTv = (TextView) itemView.findViewById(R.id.class_name_tv);
                mCreateTimeTv = (TextView) itemView.findViewById(R.id.create_time_tv);
                mContentTv = (TextView) itemView.findViewById(R.id.content_tv);
            }

            /**
             * A null item leaves the row's views as they were.
             */
            public void setData(SchoolMessageCommentBean.SchoolMessageCommentItemBean schoolMessageCommentItemBean) {
                if (schoolMessageCommentItemBean != null) {
                    // Sizes the avatar to 28dp in pixels, e.g. 84 px at density 3.0. The image is
                    // circle-cropped, and the default icon shows while loading and on failure.
                    int iconW = DensityUtil.dip2px(SchoolMessageDetailsActivity.this, 28);
                    Glide.with(mCommentIconIv)
                            .load(schoolMessageCommentItemBean.getAvatarUrl())
                            .apply(RequestOptions.circleCropTransform().override(iconW, iconW))
                            .apply(new RequestOptions()
                                    .placeholder(R.mipmap.icon_my_mrtx)
                                    .error(R.mipmap.icon_my_mrtx)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .into(mCommentIconIv);

                    // Picks the role badge. "A", "B" and "C" get principal, class teacher and
                    // teacher labels on the teacher background. "D" and "N" get patriarch and
                    // tourist labels on the parents background. Any other value, or an empty one,
                    // hides the badge. Because rows are recycled, each branch sets visibility
                    // explicitly.
                    if (!TextUtils.isEmpty(schoolMessageCommentItemBean.getRoleId())) {
                        mRelationTv.setVisibility(View.VISIBLE);

                        if ("A".equals(schoolMessageCommentItemBean.getRoleId())) {
                            mRelationTv.setText(R.string.principal);
                            mRelationTv.setBackgroundResource(R.drawable.icon_message_details_teacher);
                        } else if ("B".equals(schoolMessageCommentItemBean.getRoleId())) {
                            mRelationTv.setText(R.string.class_teacher);
                            mRelationTv.setBackgroundResource(R.drawable.icon_message_details_teacher);
                        } else if ("C".equals(schoolMessageCommentItemBean.getRoleId())) {
                            mRelationTv.setText(R.string.teacher);
                            mRelationTv.setBackgroundResource(R.drawable.icon_message_details_teacher);
                        } else if ("D".equals(schoolMessageCommentItemBean.getRoleId())) {
                            mRelationTv.setText(R.string.patriarch);
                            mRelationTv.setBackgroundResource(R.drawable.icon_message_details_parents);
                        } else if ("N".equals(schoolMessageCommentItemBean.getRoleId())) {
                            mRelationTv.setText(R.string.tourist);
                            mRelationTv.setBackgroundResource(R.drawable.icon_message_details_parents);
                        } else {
                            mRelationTv.setVisibility(View.GONE);
                        }
                    } else {
                        mRelationTv.setVisibility(View.GONE);
                    }

                    // These are set on every bind, so a recycled row never keeps text from an
                    // earlier comment.
                    mUserNameTv.setText(schoolMessageCommentItemBean.getUsername());
                    mClassNameTv.setText(schoolMessageCommentItemBean.getClassName());
                    mCreateTimeTv.setText(schoolMessageCommentItemBean.getCreateTime());
                    mContentTv.setText(schoolMessageCommentItemBean.getContent());
                }
            }
        }
    }
}
