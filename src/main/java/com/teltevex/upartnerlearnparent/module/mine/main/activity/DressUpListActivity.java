/*
 * Lets the user pick one avatar decoration from a grid and save it to the current student.
 * launchActivity passes the user level; onCreate binds views, creates the progress dialog, builds
 * the three-column adapter and fetches the decoration list. Tapping a cell makes it the only
 * selection, stores its decoration url and shows the set button. The button checks that a
 * decoration is chosen and that level is at least 20 before sending the update. On success the
 * ornament is stored in the application object, two EventBus events tell other screens to refresh,
 * and the activity finishes.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerAdapter;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerHolder;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.AppUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.UserAvatarView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.constant.event.MainInfoRefreshEvent;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.DressUpBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;
import org.simple.eventbus.EventBus;

/**
 * 头像装饰列表
 */
public class DressUpListActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.dresss_up_rv)
    RecyclerView dresssUpRv;
    @BindView(R.id.set_tv)
    TextViewFZLT_JT setTv;
    /**
     * Adapter data; each bean's select flag decides which cell is drawn highlighted.
     */
    private List<DressUpBean> lists = new ArrayList<>();
    private CommonRecyclerAdapter mAdapter;
    /**
     * User level from the intent, 0 when missing; compared against 20 before saving.
     */
    private int level;
    private MProgressDialog mProgressDialog;
    /**
     * Stays null until a cell is tapped, which keeps the set button from sending a request.
     */
    private String dressUpUrl;//选中的头像装饰
    /**
     * Position of the previously selected cell, used to redraw it when the selection moves; starts
     * at 0.
     */
    private int index = 0;

    public static void launchActivity(Activity context, int level) {
        Intent intent = new Intent(context, DressUpListActivity.class);
        intent.putExtra("level", level);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dress_up_list);
        ButterKnife.bind(this);
        title.setLeftToBack(this);
        mProgressDialog = MProgressDialog.show(this);
        // Only onViewClicked reads this value.
        level = getIntent().getIntExtra("level", 0);
        initAdapter();
        getDressUpList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the dialog so that a dialog still showing closes along with the activity.
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    private void initAdapter() {
        mAdapter = new CommonRecyclerAdapter<DressUpBean>(this, lists, R.layout.item_dress_up_layou) {
            @Override
            public void bindView(CommonRecyclerHolder holder, final DressUpBean bean, int position) {
                RelativeLayout bgRl = holder.getView(R.id.bg_rl);
                UserAvatarView avatarView = holder.getView(R.id.avatar_view);
                // Every cell previews the current user's avatar with that cell's decoration, using
                // the avatar url and sex held by the application object.
                String avatarUrl = UsiApplication.getUisapplication().getAvatarUrl();
                String sex = UsiApplication.getUisapplication().getSex();
                avatarView.setUserAvatar(avatarUrl, bean.getDecorationUrl(), sex);
                // The selected cell gets the highlight background; all others get the gray rounded
                // one.
                bgRl.setBackgroundResource(bean.isSelect() ? R.drawable.bg_target_sel_stu : R.drawable.circular_6px_gray_bg);
            }
        };
        mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                //单选
                for (int i = 0; i < lists.size(); i++) {
                    DressUpBean bean = lists.get(i);
                    if (i == position) {
                        bean.setSelect(true);
                    } else {
                        bean.setSelect(false);
                    }
                }
                dressUpUrl = lists.get(position).getDecorationUrl();
                // The set button appears only after a first selection.
                setTv.setVisibility(View.VISIBLE);
                //刷新当前选中的条目
                mAdapter.notifyItemChanged(position);
                //刷新上一个选中的条目
                mAdapter.notifyItemChanged(index);
                // The position is saved after both redraws, so the next tap treats this cell as
                // the previous one.
                index = position;
            }
        });
        // Three cells per row.
        dresssUpRv.setLayoutManager(new GridLayoutManager(this, 3));
        dresssUpRv.setAdapter(mAdapter);
    }

    /**
     * 获取装饰列表
     */
    private void getDressUpList() {
        // Fetches all decorations in one call; doOnSubscribe shows the dialog when the request
        // starts, and doFinally hides it after success, error or disposal.
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getDressUpList()
                .subscribeOn(Schedulers.io())//被观察者线程
                .observeOn(AndroidSchedulers.mainThread())//回调线程
                //网络请求进度
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        if (mProgressDialog != null) {
                            mProgressDialog.show();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                    }
                })
                .subscribe(new SubscriberCallBack<CallBackBean<List<DressUpBean>>>() {
                    @Override
                    public void onSuccess(CallBackBean<List<DressUpBean>> bean) {
                        // A null response or an empty list leaves the grid unchanged; otherwise
                        // the list is replaced in place.
                        if (bean != null && !AppUtils.isEmptyList(bean.getDatas())) {
                            lists.clear();
                            lists.addAll(bean.getDatas());
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        ToastUtils.showToast(bean.getMsg());
                    }
                });
    }

    /**
     * 设置头像
     */
    private void setUserAvatar() {
        // Student id, avatar and sex come from the application object, not from the intent.
        String studentId = UsiApplication.getUisapplication().getStudentId();
        String userAvatar = UsiApplication.getUisapplication().getAvatarUrl();
        String sex = UsiApplication.getUisapplication().getSex();
        //头像为空
        if (TextUtils.isEmpty(userAvatar)) {
            if ("2".equals(sex)) {
                userAvatar = "http://files.avatars.example/files/87be6358bd2a47f685ae523fd713ec91.png";
            } else {
                userAvatar = "http://files.avatars.example/files/d8a8b9c6a1c94a188317bc1bf3fa8c87.png";
            }
        }
        // Sends the student id and the avatar url, which may be the default chosen above, together
        // with the selected dressUpUrl.
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .updateStudentAvatar(studentId, "2", userAvatar, dressUpUrl)
                .subscribeOn(Schedulers.io())//被观察者线程
                .observeOn(AndroidSchedulers.mainThread())//回调线程
                //网络请求进度
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        if (mProgressDialog != null) {
                            mProgressDialog.show();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                    }
                })
                .subscribe(new SubscriberCallBack<CallBackBean>() {
                    @Override
                    public void onSuccess(CallBackBean bean) {
                        // A null response is ignored: nothing is stored, no event is posted and
                        // the screen stays open.
                        if (bean == null) {
                            return;
                        }
                        // The application's copy is updated before the refresh events are posted,
                        // so any handler that reads it there gets the new ornament.
                        UsiApplication.getUisapplication().setAvatarOrnament(dressUpUrl);
                        EventBus.getDefault().post("", "update_avatar");//更换头像刷新主界面
                        MainInfoRefreshEvent mainInfoRefreshEvent = new MainInfoRefreshEvent();
                        mainInfoRefreshEvent.setRefreshType(3);//设置更新消息
                        EventBus.getDefault().post(mainInfoRefreshEvent, "refresh_main_info");//刷新主界面
                        ToastUtils.showToast("头像装饰设置成功");
                        // Closes only after a successful save; on failure the user stays here with
                        // the selection kept.
                        finish();
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        ToastUtils.showToast(bean.getMsg());
                    }
                });
    }


    @OnClick(R.id.set_tv)
    public void onViewClicked() {
        // Checks run in order, so a level-5 user with nothing chosen sees the selection prompt
        // before the level message.
        if (TextUtils.isEmpty(dressUpUrl)) {
            ToastUtils.showToast("请选择头像装饰");
            return;
        }
        // Levels 0 to 19 are refused with a toast that shows the level, e.g. level 12 gives
        // "你的级别只有12级…"; level 20 and above proceed to the request.
        if (level < 20) {
            ToastUtils.showToast("你的级别只有" + level + "级，只有达到20级才能更换头像，加油哦！");
            return;
        }
        setUserAvatar();
    }

    @Override
    public void setTitileColor(int titileColor) {
    }
}
