/*
 * Shows one class-circle post with its comments, using the post id and list position passed in the
 * launch intent. getCirclDetail fetches the post's detail from the API. The first returned entry
 * fills a header view above the ListView, and the remaining entries go to the comment adapter.
 * Pull-to-refresh and load-more both repeat that same full fetch. Liking and commenting send
 * requests with the post's id, then either update the header in place or refetch. On success they
 * also post an EventBus event carrying the launch position, so the screen that opened this one can
 * refresh the matching item.
 */
package com.teltevex.upartnerlearnparent.Activity.classcircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teltevex.upartnerlearnparent.Adapter.classcircle.CircleCommentListAdapter;
import com.teltevex.upartnerlearnparent.Bean.CallBackBean;
import com.teltevex.upartnerlearnparent.Bean.ResultBean;
import com.teltevex.upartnerlearnparent.Bean.UTeach.GetHomeworkInfoBean;
import com.teltevex.upartnerlearnparent.Bean.classcircle.ClassCircleDetailBean;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.Utils.ToastUtils;
import com.teltevex.upartnerlearnparent.View.BaseActivity;
import com.teltevex.upartnerlearnparent.View.FriendsCircleImageLayout;
import com.teltevex.upartnerlearnparent.View.MProgressDialog;
import com.teltevex.upartnerlearnparent.View.SwipeToRefreshLoadView.OnLoadMoreListener;
import com.teltevex.upartnerlearnparent.View.SwipeToRefreshLoadView.OnRefreshListener;
import com.teltevex.upartnerlearnparent.View.SwipeToRefreshLoadView.SwipeLoadMoreFooterView;
import com.teltevex.upartnerlearnparent.View.SwipeToRefreshLoadView.SwipeRefreshHeaderView;
import com.teltevex.upartnerlearnparent.View.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.View.TitleView;
import com.teltevex.upartnerlearnparent.View.largerPreview.LargerPreviewActivity;
import com.teltevex.upartnerlearnparent.api.ApiService;
import com.teltevex.upartnerlearnparent.net.ApiManager;
import com.teltevex.upartnerlearnparent.net.SubscriberCallBack;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CircleDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private SwipeRefreshHeaderView swipeRefreshHeader;
    private ListView contentListRv;
    private SwipeLoadMoreFooterView swipeLoadMoreFooter;
    private SwipeToLoadLayout swipeRefreshView;
    private TitleView title;
    private EditText contentEdt;
    private Button sendBtn;
    private TextView nameTv;
    private TextView sendTimeTv;
    private TextView contentTv;
    private TextView sendTypeTv;
    private CircleImageView userImagesIv;
    private ImageView praiseTitleIv;
    private TextView praiseTitleTv;
    private TextView praiseCountTv;
    private TextView commentTitleTv;
    private TextView commentCountTv;
    private MProgressDialog mDialog;
    /**
     * Post id read from the "id" intent extra in initData; every detail fetch sends it to
     * getCircleDetail.
     */
    private String id;
    private CircleCommentListAdapter adapter;
    private FriendsCircleImageLayout imageLayout;
    /**
     * Holds only the comment entries of the last fetch, because the post entry is removed after it
     * fills the header. Each successful fetch clears and refills it, and the first adapter is
     * built on this same list.
     */
    List<ClassCircleDetailBean.ClassCircleBean> list = new ArrayList<>();
    /**
     * Index of the post in the launching screen's list, read from the intent. It defaults to 0 and
     * is sent as the payload of both EventBus refresh events.
     */
    private int position;

    private List<GetHomeworkInfoBean.DatasBean.ToDoTaskListBean> allList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail);
        // The progress dialog is visible before the first fetch starts; either callback of
        // getCirclDetail dismisses it.
        mDialog = MProgressDialog.show(this);
        mDialog.show();
        initView();
    }

    private void initView() {
        swipeRefreshHeader = (SwipeRefreshHeaderView) findViewById(R.id.swipe_refresh_header);
        contentListRv = (ListView) findViewById(R.id.content_list_rv);
        swipeLoadMoreFooter = (SwipeLoadMoreFooterView) findViewById(R.id.swipe_load_more_footer);
        swipeRefreshView = (SwipeToLoadLayout) findViewById(R.id.swipe_refresh_view);
        title = (TitleView) findViewById(R.id.title);
        contentEdt = (EditText) findViewById(R.id.content_edt);
        sendBtn = (Button) findViewById(R.id.send_btn);

        // Inflated without a parent because the ListView adopts it as a header; it is added here,
        // before setCommentAdapter first calls setAdapter.
        View contentView = LayoutInflater.from(this).inflate(R.layout.header_circle_detail_layout, null);
        nameTv = (TextView) contentView.findViewById(R.id.name_tv);
        sendTimeTv = (TextView) contentView.findViewById(R.id.send_time_tv);
        contentTv = (TextView) contentView.findViewById(R.id.content_tv);
        sendTypeTv = (TextView) contentView.findViewById(R.id.send_type_tv);
        userImagesIv = (CircleImageView) contentView.findViewById(R.id.user_images_iv);
        praiseTitleIv = (ImageView) contentView.findViewById(R.id.praise_title_iv);
        praiseTitleTv = (TextView) contentView.findViewById(R.id.praise_title_tv);
        praiseCountTv = (TextView) contentView.findViewById(R.id.praise_count_tv);
        commentTitleTv = (TextView) contentView.findViewById(R.id.comment_title_tv);
        commentCountTv = (TextView) contentView.findViewById(R.id.comment_count_tv);
        imageLayout = (FriendsCircleImageLayout) contentView.findViewById(R.id.imagelayout);
        contentListRv.addHeaderView(contentView);
        // Order matters: initData must set id from the intent before getCirclDetail uses it in the
        // request.
        inteEvent();
        initData();
        //获取详情数据
        getCirclDetail();
    }


    /**
     * Registers the list, swipe and title listeners once. Refresh and load-more share one handler
     * body, so there is no paging; each gesture reloads the whole post and comment list.
     */
    private void inteEvent() {
        //评论点击
        contentListRv.setOnItemClickListener(this);
        //下拉刷新
        swipeRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCirclDetail();
            }
        });
        //上拉加载
        swipeRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getCirclDetail();
            }
        });
        title.setLeftToBack(this);
    }

    /*获取班级圈详情*/
    private void getCirclDetail() {
        // Runs the request on an io thread and delivers the result on the main thread, so the
        // callbacks can touch views directly. The bindToLifecycle composer from BaseActivity ties
        // the subscription to this activity's lifecycle.
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getCircleDetail(id)
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<ClassCircleDetailBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<ClassCircleDetailBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<ClassCircleDetailBean> bean) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        // Both indicators are cleared because either gesture may have started this
                        // fetch.
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        // Expects a non-empty content list whose entry 0 is the post itself. For
                        // example, 4 entries give a header from entry 0 and 3 comment rows once it
                        // is removed.
                        list.clear();
                        list.addAll(bean.getDatas().getContentList());
                        setHeaderInfo(list.get(0));
                        list.remove(0);
                        setCommentAdapter();
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        ToastUtils.showToast(bean.getMsg());
                    }
                });
    }

    /**
     * Called on every successful fetch. It rebinds the like, send and image listeners each time,
     * so they capture the newest post bean and image list.
     */
    private void setHeaderInfo(final ClassCircleDetailBean.ClassCircleBean bean) {
        nameTv.setText(bean.getUserName());
        sendTimeTv.setText(bean.getFriendlyTime());
        contentTv.setText(bean.getContent());
        Glide.with(this)
                .load(bean.getAvatarUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.icon_my_mrtx).error(R.mipmap.icon_my_mrtx))
                .into(userImagesIv);
        sendTypeTv.setText(bean.getRelation());
        // Only the string "1" selects the liked icon; any other value shows the unliked one.
        if (bean.getIsLike().equals("1")) {
            praiseTitleIv.setImageResource(R.drawable.icon_circle_like_sel_1);
        } else {
            praiseTitleIv.setImageResource(R.drawable.icon_circle_like_nor_1);
        }
        // Builds a String from each count, so setText receives text rather than a number.
        praiseCountTv.setText("" + bean.getLikeCount());
        commentCountTv.setText("" + bean.getCommentCount());
        // Kept final so the image click listener below can pass the same URL list to the preview
        // screen.
        final ArrayList<String> imglists = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.getImgs())) {
            // Splits the comma-separated URL string, for example "a.jpg,b.jpg" into two entries.
            // An empty or null value hides the image grid instead.
            String imgUrls[] = bean.getImgs().split(",");
            for (int i = 0; i < imgUrls.length; i++) {
                imglists.add(imgUrls[i]);
            }
            imageLayout.setVisibility(View.VISIBLE);
            imageLayout.setImageUrls(imglists);
        } else {
            imageLayout.setVisibility(View.GONE);
        }
        //点赞点击
        praiseTitleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classPraise(bean);
            }
        });
        //回复
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks for empty input first, then rejects more than 300 chars (String.length,
                // UTF-16 units); a 301-char text only shows a toast. The dialog is shown only when
                // a request will actually be sent.
                if (!TextUtils.isEmpty(contentEdt.getText().toString())) {
                    if (contentEdt.getText().toString().length() > 300) {
                        ToastUtils.showToast("输入内容过长，内容不能超过300个字符！");
                        return;
                    }
                    mDialog.show();
                    sendComment(bean);
                } else {
                    ToastUtils.showToast("请输入要评价的内容");
                }
            }
        });
        //图片点击事件
        imageLayout.setOnClickItemListener(new FriendsCircleImageLayout.OnClickItemListener() {
            @Override
            public void onclickItem(int position) {
                // This position is the tapped image's index in imglists, not the activity's
                // position field.
                LargerPreviewActivity.launchActivity(CircleDetailActivity.this, imglists, position);
            }
        });
    }

    /**
     * The first call creates the adapter over list and attaches it to the ListView. Later calls
     * pass the refreshed list to addList and then notify the view so the rows redraw.
     */
    private void setCommentAdapter() {
        if (adapter == null) {
            adapter = new CircleCommentListAdapter(this, list);
            contentListRv.setAdapter(adapter);
        } else {
            adapter.addList(list);
            adapter.notifyDataSetChanged();
        }
    }

    /* 获取数据*/
    private void initData() {
        // A missing "position" extra yields 0, and a missing "id" extra leaves id null.
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            position = getIntent().getIntExtra("position", 0);
        }
    }

    /**
     * The extra keys here must match the ones initData reads.
     */
    public static void launchActivity(Context context, String id, int position) {
        Intent intent = new Intent(context, CircleDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public void setTitileColor(int statusColor) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Sends a like for the post's id. On success it updates the header locally without refetching:
     * the shown count is the bean's stored count plus one, so 5 displays as 6. The bean itself is
     * not modified.
     */
    private void classPraise(final ClassCircleDetailBean.ClassCircleBean bean) {
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .classPraise(bean.getId())
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean>() {
                    @Override
                    public void onSuccess(CallBackBean result) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        praiseCountTv.setText(bean.getLikeCount() + 1 + "");
                        praiseTitleIv.setImageResource(R.drawable.icon_circle_like_sel_1);
                        // The tag string lets subscribers for this event pick it up; position
                        // tells them which list item to refresh.
                        EventBus.getDefault().post(position, "refresh_class_circle_praises_info");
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

    /*回复*/
    private void sendComment(ClassCircleDetailBean.ClassCircleBean bean) {
        // Reads the input text at the moment of sending. On success it clears the input, refetches
        // the detail so the new comment appears, and notifies listeners with the launch position.
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .sendComment(bean.getId(), contentEdt.getText().toString())
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean>() {
                    @Override
                    public void onSuccess(CallBackBean bean) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        contentEdt.setText("");
                        // Refetch replaces the header and comment data from the server rather than
                        // inserting the new comment locally.
                        getCirclDetail();
                        EventBus.getDefault().post(position, "refresh_class_circle_comments_info");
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
