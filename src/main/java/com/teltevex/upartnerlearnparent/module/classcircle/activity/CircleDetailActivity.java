/*
 * Shows one class-circle post with its comment and praise lists, and lets the user like it,
 * comment on it or report it. launchActivity packs the post id, a position and a source tag into
 * the intent. onCreate shows a progress dialog, reads those extras, starts the detail request and
 * then builds a two-page ViewPager of comment and praise fragments. When the detail arrives it is
 * kept in bean and drawn into the header. The comment and praise taps do nothing until bean is
 * set. After a successful like or comment, the counters are bumped locally and EventBus events are
 * posted, with the topic chosen by the source tag.
 */
package com.teltevex.upartnerlearnparent.module.classcircle.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.app.buriedpoint.BuriedPointDataManager;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.adapter.CommonViewPagerAdapter;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;
import com.teltevex.upartnerlearnparent.common.utils.RelationUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.AlertDialog;
import com.teltevex.upartnerlearnparent.common.widget.FriendsCircleImageLayout;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.MyNestedScrollView;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.UserAvatarView;
import com.teltevex.upartnerlearnparent.common.widget.largerPreview.LargerPreviewActivity;
import com.teltevex.upartnerlearnparent.module.classcircle.bean.ClassCircleDetailBean;
import com.teltevex.upartnerlearnparent.module.classcircle.fragment.CommentListsFragment;
import com.teltevex.upartnerlearnparent.module.classcircle.fragment.PraiseListsFragment;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/**
 * 班级圈详情
 */
public class CircleDetailActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.user_images_iv)
    UserAvatarView userImagesIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.imagelayout)
    FriendsCircleImageLayout imagelayout;
    @BindView(R.id.send_time_tv)
    TextView sendTimeTv;
    @BindView(R.id.send_type_tv)
    TextView sendTypeTv;
    @BindView(R.id.impeach_ll)
    LinearLayout impeachLl;
    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPager idStickynavlayoutViewpager;
    @BindView(R.id.title_praise_tv)
    ImageView titlePraiseTv;
    @BindView(R.id.title_comment_tv)
    ImageView titleCommentTv;
    @BindView(R.id.praise_ll)
    LinearLayout praiseLl;
    @BindView(R.id.comment_ll)
    LinearLayout commentLl;
    @BindView(R.id.main_ll)
    LinearLayout mainLl;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;

    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.praise_tv)
    TextView praiseTv;
    @BindView(R.id.class_tv)
    TextView classTv;
    @BindView(R.id.comment_rb)
    TextView commentRb;
    @BindView(R.id.praise_rb)
    TextView praiseRb;
    @BindView(R.id.task_view)
    View taskView;
    @BindView(R.id.report_view)
    View reportView;
    /**
     * Gets the header view's pixel height through setMyScrollHeight once the first layout pass has
     * run.
     */
    @BindView(R.id.my_scrollview)
    MyNestedScrollView myScrollview;// 外层的scrollview
    /**
     * Page order is fixed: index 0 is the comment list and index 1 is the praise list, the same
     * indices setCheckView and the tab clicks use.
     */
    ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;
    CommentListsFragment commentListsFragment;
    PraiseListsFragment praiseListsFragment;
    /**
     * Stays null until the detail request succeeds; the comment, praise and report actions check
     * it before using getId().
     */
    ClassCircleDetailBean bean;
    /**
     * A new PopupWindow is built on every comment tap; the send handler dismisses the latest one
     * through this field.
     */
    private PopupWindow mPW;
    private TextView sendTv;
    private InputMethodManager imm;// 软键盘管理器
    /**
     * Created and shown in onCreate, then reshown for reporting and sending a comment; each
     * request path dismisses it when it ends.
     */
    private MProgressDialog mDialog;
    /*
     *  来源页面
     *  1-班级圈
     *  2-发现
     * */
    private int inType, position;
    /**
     * Replaced by the "id" extra in initData; getStringExtra returns null when the extra is
     * absent.
     */
    private String id = "";
    /**
     * Seeded from the detail response, then incremented by one after each successful like or
     * comment without fetching again, so the tab labels can drift from the server.
     */
    private int likeCount = 0, commentCount = 0;
    /**
     * Draft comment text carried between popups, so text typed before a dismiss is shown again on
     * the next comment tap.
     */
    private String sendContent = "";

    /**
     * The tag is stored as "inType" and later decides which EventBus topic is posted after a like
     * or comment; position is passed back unchanged as that event's payload.
     */
    public static void launchActivity(Context context, String id, int position, int tag) {
        Intent intent = new Intent(context, CircleDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("position", position);
        intent.putExtra("inType", tag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail);
        ButterKnife.bind(this);
        // The dialog is shown before initData starts the request, and that request's success and
        // failure callbacks both dismiss it.
        mDialog = MProgressDialog.show(this);
        mDialog.show();
        // initData must run before initView, because initView copies id into the fragments'
        // arguments.
        initData();
        initView();
    }

    private void initData() {
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            // Missing extras fall back to position 0 and source 1.
            position = getIntent().getIntExtra("position", 0);
            inType = getIntent().getIntExtra("inType", 1);
        }
        // Records a view-detail analytics event carrying the student id and the post id.
        BuriedPointDataManager.getInstance().setParam("查看动态详情",
                4, 240002,
                "ClassCircleFragment", "ClassCircleFragment",
                UsiApplication.getUisapplication().getStudentId(), id, "", "", "");
        getCirclDetail();
    }

    private void initView() {
        titleView.setLeftToBack(this);
        fragments = new ArrayList<>();
        commentListsFragment = new CommentListsFragment();
        praiseListsFragment = new PraiseListsFragment();
        // Both fragments receive the same Bundle holding only the post id.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        commentListsFragment.setArguments(bundle);
        praiseListsFragment.setArguments(bundle);
        fragments.add(commentListsFragment);
        fragments.add(praiseListsFragment);
        //初始化適配器
        fragmentManager = getSupportFragmentManager();
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(fragmentManager, fragments);
        idStickynavlayoutViewpager.setAdapter(adapter);
        // Marks the comment tab as active to match page 0 before any page-change callback fires.
        setCheckView(0);
        idStickynavlayoutViewpager.setCurrentItem(0, true);
        idStickynavlayoutViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only pages 0 and 1 exist, so the default branch is never reached with this
                // adapter.
                switch (position) {
                    case 0:
                        setCheckView(0);
                        break;
                    case 1:
                        setCheckView(1);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        final View rootView = (View) findViewById(android.R.id.content);
        // Heights are read inside a global-layout callback because views report zero height before
        // their first layout pass.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 只在首次布局完成后测量一次
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final View mChildView_top = (View) findViewById(R.id.id_stickynavlayout_topview); // 头部的View
                final View mChildView_stick = (View) findViewById(R.id.stick_Layout); // 包含viewpage的layout

                myScrollview.setMyScrollHeight(mChildView_top.getHeight());
                // ViewPager高度 = 根布局高度 - 吸顶布局高度 - 95dp
                int h = rootView.getHeight() - mChildView_stick.getHeight() - DensityUtil.dip2px(CircleDetailActivity.this, 95);
                idStickynavlayoutViewpager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));

            }
        });

    }

    @Override
    public void setTitileColor(int type) {
    }

    /**
     * One ButterKnife handler serves the tab labels, the comment and praise buttons and the report
     * button, dispatching on the view id.
     */
    @OnClick({R.id.comment_ll, R.id.comment_rb, R.id.impeach_ll, R.id.praise_rb, R.id.praise_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comment_ll:
                // Comment input is refused until the detail has loaded, since sendComment reads
                // bean.getId().
                if (bean == null)
                    break;
                initPopwindow();
                break;
            case R.id.comment_rb:
                setCheckView(0);
                idStickynavlayoutViewpager.setCurrentItem(0, true);
                break;
            case R.id.impeach_ll:
                // Only the positive button sends the report, and it checks bean again because the
                // dialog can be confirmed before the detail arrives.
                new AlertDialog.Builder(this).setTitle("举报")
                        .setMsg("内容涉及色情、暴恐、政治、低俗、推广等敏感信息，举报该内容？")
                        .setNegativeButton("取消", new AlertDialog.Builder.OnClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new AlertDialog.Builder.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        dialog.dismiss();
                        if (bean == null)
                            return;
                        impeach(bean.getId());
                    }
                }).onCreate().show();
                break;
            case R.id.praise_rb:
                setCheckView(1);
                idStickynavlayoutViewpager.setCurrentItem(1, true);
                break;
            case R.id.praise_ll:
                if (bean == null)
                    break;
                classPraise();
                break;
            default:
                break;
        }
    }

    /**
     * Requests the detail for id and the current user id on the io scheduler and delivers the
     * result on the main thread; bindToLifecycle drops the result if the activity ends first.
     */
    private void getCirclDetail() {
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getCircleDetail(id, UsiApplication.getUisapplication().getUseId())
                .subscribeOn(Schedulers.io()).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<ClassCircleDetailBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<ClassCircleDetailBean> bean) {
                        //如果没有收到数据，则该班级圈动态已被删除
                        if (mDialog != null) mDialog.dismiss();
                        // Null data means the post no longer exists: the user is told, the
                        // empty-payload "publish_dynamic_success" event is posted and the screen
                        // closes.
                        if (bean.getDatas() == null) {
                            ToastUtils.showToast("班级圈动态不存在");
                            EventBus.getDefault().post("", "publish_dynamic_success");
                            finish();
                        } else {
                            // The callback parameter is also named bean, so the field has to be
                            // qualified with the outer class.
                            CircleDetailActivity.this.bean = bean.getDatas();
                            setHeaderInfo(CircleDetailActivity.this.bean);
                        }
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        if (mDialog != null) mDialog.dismiss();
                        // On failure the screen stays open with an empty header and bean still
                        // null, so the comment and praise taps stay inert.
                        ToastUtils.showToast(bean.getMsg());
                    }
                });
    }

    private void setHeaderInfo(ClassCircleDetailBean headBean) {
        // Both counters are reset from the server here, and the like and comment handlers
        // increment them from these values.
        likeCount = headBean.getLikeCount();
        commentCount = headBean.getCommentCount();
        // 设置头部
        nameTv.setText(headBean.getUserName());
        sendTimeTv.setText(headBean.getFriendlyTime());
        classTv.setText(headBean.getGradeName() + headBean.getClassName());
        contentTv.setText(headBean.getContent());
        userImagesIv.setUserAvatar(headBean.getAvatarUrl(), headBean.getOrnamentationUrl(), headBean.getSex());
        setRelation(headBean);
        // The report button is hidden when the current user wrote the post; equals is called on
        // the current user id, so that id must be non-null.
        impeachLl.setVisibility(UsiApplication.getUisapplication().getUseId().equals(headBean.getUserId()) ? View.GONE : View.VISIBLE);
        // An isLike of 1 shows the selected heart; any other value shows the unselected one.
        if (headBean.getIsLike() == 1)
            titlePraiseTv.setImageResource(R.drawable.icon_circle_like_sel_1);
        else
            titlePraiseTv.setImageResource(R.drawable.icon_circle_like_nor_1);
        commentRb.setText("评论" + commentCount);
        praiseRb.setText("点赞" + likeCount);
        ArrayList<String> imglists = new ArrayList<>();
        // imgs is one comma-separated string; for example "a.jpg,b.jpg" becomes two URLs, and the
        // image grid is hidden when the string is empty or null.
        if (!TextUtils.isEmpty(headBean.getImgs())) {
            String[] image = headBean.getImgs().split(",");
            for (int i = 0; i < image.length; i++) {
                imglists.add(image[i]);
            }
            imagelayout.setVisibility(View.VISIBLE);
            imagelayout.setImageUrls(imglists);
        } else {
            imagelayout.setVisibility(View.GONE);
        }
        // The preview listener is set even when there are no images, and it opens the full-size
        // viewer at the tapped index of the same list.
        imagelayout.setOnClickItemListener(new FriendsCircleImageLayout.OnClickItemListener() {
            @Override
            public void onclickItem(int pos) {
                LargerPreviewActivity.launchActivity(CircleDetailActivity.this, imglists, pos, false);
            }
        });
    }

    public void setRelation(ClassCircleDetailBean item) {
        // Only roleId "160" gets the parent background and passes the relation to RelationUtils;
        // every other roleId, including an empty one, gets the teacher background and an empty
        // relation.
        if (!TextUtils.isEmpty(item.getRoleId()) && TextUtils.equals("160", item.getRoleId())) {
            sendTypeTv.setBackgroundResource(R.drawable.bg_note_parent);
            sendTypeTv.setText(RelationUtils.getRelation(item.getRoleId(), item.getRelation()));
        } else {
            sendTypeTv.setBackgroundResource(R.drawable.bg_note_teacher);
            sendTypeTv.setText(RelationUtils.getRelation(item.getRoleId(), ""));
        }
    }

    /**
     * The parameter id shadows the field, so both the request and the analytics event use the id
     * passed in, which is the loaded post's id.
     */
    private void impeach(String id) {
        // Unlike the other requests this one is not bound to the lifecycle; doFinally hides the
        // dialog after either success or failure.
        mDialog.show();
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .impeach(id, UsiApplication.getUisapplication().getUseId(), UsiApplication.getUisapplication().getStudentId(),"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mDialog.dismiss();
                    }
                })
                .subscribe(new SubscriberCallBack<CallBackBean>() {
                    @Override
                    public void onSuccess(CallBackBean bean) {
                        BuriedPointDataManager.getInstance().setParam("举报内容",
                                4, 240005,
                                "ClassCircleFragment", "CircleDetailActivity",
                                UsiApplication.getUisapplication().getStudentId(), id, "", "", "");
                        ToastUtils.showToast("已举报");
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        ToastUtils.showToast(bean.getMsg());
                    }
                });
    }

    /**
     * Builds the comment input as a focusable bottom popup over bottomLl, fills it with the saved
     * draft and opens the soft keyboard.
     */
    private void initPopwindow() {
        View view = View.inflate(getApplicationContext(), R.layout.layout_send_comment, null);
        final EditText contentEdt = (EditText) view.findViewById(R.id.content_edt);
        sendTv = (TextView) view.findViewById(R.id.send_tv);
        contentEdt.setText(sendContent);
        mPW = new PopupWindow(view);
        // Focusable lets the EditText receive keyboard input, and outside-touchable with a
        // background lets a tap outside dismiss the popup.
        mPW.setFocusable(true);
        mPW.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPW.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        mPW.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ColorF7F7F7)));
        mPW.setOutsideTouchable(true);
        ScaleAnimation animation = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(400);

        mPW.showAtLocation(bottomLl, Gravity.BOTTOM, 0, 0);

        contentEdt.setFocusable(true);
        contentEdt.setFocusableInTouchMode(true);
        contentEdt.requestFocus();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard for the focused EditText; imm is kept in a field so
        // the send handler can hide the keyboard again.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        contentEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank edits are ignored, so clearing the box keeps the last non-blank text as
                // the draft.
                if (TextUtils.isEmpty(s.toString().trim())) return;
                sendContent = s.toString();
            }
        });

        // The keyboard and popup are closed before validation, so a rejected input only gives a
        // toast and the text survives only through sendContent.
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(contentEdt.getWindowToken(), 0);
                contentEdt.clearFocus();
                mPW.dismiss();
                mainLl.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(contentEdt.getText().toString().trim())) {
                    ToastUtils.showToast("请输入要评价的内容");
                } else if (contentEdt.getText().toString().length() > 300) {
                    ToastUtils.showToast("输入内容过长，内容不能超过300个字符！");
                } else {
                    mDialog.show();
                    sendComment(contentEdt.getText().toString().trim());
                }

            }
        });
    }

    /**
     * praiseLl is made unclickable until doFinally runs, which stops repeated taps from sending
     * overlapping like requests.
     */
    private void classPraise() {
        praiseLl.setClickable(false);
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .classPraise(bean.getId(), UsiApplication.getUisapplication().getUseId(), UsiApplication.getUisapplication().getStudentId())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        praiseLl.setClickable(true);
                    }
                })
                .subscribe(new SubscriberCallBack<CallBackBean>() {
                    @Override
                    public void onSuccess(CallBackBean bean) {
                        if (mDialog != null) mDialog.dismiss();
                        BuriedPointDataManager.getInstance().setParam("点赞",
                                4, 240003,
                                "ClassCircleFragment", "CircleDetailActivity",
                                UsiApplication.getUisapplication().getStudentId(), id, "2", "", "");
                        // The count is bumped locally and the heart switched to selected without
                        // reloading the detail.
                        likeCount = likeCount + 1;
                        praiseRb.setText("点赞" + likeCount); // 设置点赞的数量
                        titlePraiseTv.setImageResource(R.drawable.icon_circle_like_sel_1);
                        // Asks the praise list fragment, through the "refresh_praise_list" topic,
                        // to reload itself.
                        EventBus.getDefault().post("refresh_praise_list", "refresh_praise_list");
                        // Source 1 posts the position to the class-circle praise refresh topic,
                        // source 2 posts the generic "publish_dynamic_success" event, and any
                        // other value posts nothing.
                        switch (inType) {
                            case 1: //班级圈页面
                                EventBus.getDefault().post(position, "refresh_class_circle_praises_info");
                                break;
                            case 2: //发现页面
                                EventBus.getDefault().post("", "publish_dynamic_success");
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        if (mDialog != null) mDialog.dismiss();
                        ToastUtils.showToast(bean.getMsg());
                    }
                });
    }

    /**
     * Disables the popup's send button until the request finishes, so repeated taps cannot send
     * duplicate comments.
     */
    private void sendComment(String content) {
        sendTv.setClickable(false);
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .sendComment(bean.getId(), UsiApplication.getUisapplication().getUseId(), UsiApplication.getUisapplication().getStudentId(), content)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        sendTv.setClickable(true);
                    }
                })
                .subscribe(new SubscriberCallBack<CallBackBean>() {
                    @Override
                    public void onSuccess(CallBackBean bean) {
                        if (mDialog != null) mDialog.dismiss();
                        BuriedPointDataManager.getInstance().setParam("评论动态",
                                4, 240004,
                                "ClassCircleFragment", "CircleDetailActivity",
                                UsiApplication.getUisapplication().getStudentId(), id, "", "", "");
                        commentCount = commentCount + 1;
                        commentRb.setText("评论" + commentCount); // 设置评论的数量
                        // The draft is cleared only on success, so after a failed send the next
                        // popup reopens with the same text.
                        sendContent = "";
                        // The comment list fragment reloads on this topic, and the topic chosen
                        // below follows the same inType rule as a like.
                        EventBus.getDefault().post("refresh_comment_list", "refresh_comment_list");
                        switch (inType) {
                            case 1: //班级圈页面
                                EventBus.getDefault().post(position, "refresh_class_circle_comments_info");
                                break;
                            case 2: //发现页面
                                EventBus.getDefault().post("", "publish_dynamic_success");
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        if (mDialog != null) mDialog.dismiss();
                        ToastUtils.showToast(bean.getMsg());
                    }
                });
    }

    /*
     * 更改按钮状态 *
     */
    private void setCheckView(int type) {
        // Type 0 marks the comment tab active and type 1 the praise tab, each with a selected icon
        // and black text while the other tab turns grey; any other type changes nothing.
        switch (type) {
            case 0:
                taskView.setVisibility(View.VISIBLE);
                reportView.setVisibility(View.INVISIBLE);
                Drawable commentRbdrawableleft = getResources().getDrawable(R.drawable.icon_circle_comment_sel);
                // setCompoundDrawables 需要先设置边界
                commentRbdrawableleft.setBounds(0, 0, commentRbdrawableleft.getMinimumWidth(), commentRbdrawableleft.getMinimumHeight());
                commentRb.setCompoundDrawables(commentRbdrawableleft, null, null, null);
                commentRb.setTextColor(getResources().getColor(R.color.color000000));

                Drawable praiseRbdrawableleft = getResources().getDrawable(R.drawable.icon_circle_like_nor);
                praiseRbdrawableleft.setBounds(0, 0, praiseRbdrawableleft.getMinimumWidth(), praiseRbdrawableleft.getMinimumHeight());
                praiseRb.setCompoundDrawables(praiseRbdrawableleft, null, null, null);
                praiseRb.setTextColor(getResources().getColor(R.color.color999999));
                break;
            // The selected praise icon here is circle_like_sel, a different drawable from the
            // header heart's icon_circle_like_sel_1.
            case 1:
                taskView.setVisibility(View.INVISIBLE);
                reportView.setVisibility(View.VISIBLE);
                Drawable commentRbdrawableleft1 = getResources().getDrawable(R.drawable.icon_circle_comment_nor);
                commentRbdrawableleft1.setBounds(0, 0, commentRbdrawableleft1.getMinimumWidth(), commentRbdrawableleft1.getMinimumHeight());
                commentRb.setCompoundDrawables(commentRbdrawableleft1, null, null, null);

                commentRb.setTextColor(getResources().getColor(R.color.color999999));
                Drawable praiseRbdrawableleft1 = getResources().getDrawable(R.drawable.circle_like_sel);
                praiseRbdrawableleft1.setBounds(0, 0, praiseRbdrawableleft1.getMinimumWidth(), praiseRbdrawableleft1.getMinimumHeight());
                praiseRb.setCompoundDrawables(praiseRbdrawableleft1, null, null, null);
                praiseRb.setTextColor(getResources().getColor(R.color.color000000));
                break;
            default:
                break;
        }

    }
}
