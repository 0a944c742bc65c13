package com.teltevex.upartnerlearnparent.module.study.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseFragment;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerAdapter;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerHolder;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnLoadMoreListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnRefreshListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.common.widget.audio.ui.AudioView;
import com.teltevex.upartnerlearnparent.constant.event.MainInfoRefreshEvent;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.module.study.bean.GrowUpTrackBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 成长轨迹：按时间线分页显示学生的成长记录。A record with an audio clip plays it in the audio
 * bar at the bottom. StudyFragment calls onPause/onResume by hand when it is hidden or shown, so
 * the audio also stops when the study tab is left.
 */
public class GrowUpTrackFragment extends BaseFragment implements AudioView.ViewCloseListener {

    @BindView(R.id.swipe_refresh_view)
    SwipeToLoadLayout swipeRefreshView;
    @BindView(R.id.content_rv)
    RecyclerView contentRv;
    @BindView(R.id.audio_play_av)
    AudioView audioPlayAv;
    @BindView(R.id.bottom_audio_ll)
    LinearLayout bottomAudioLl;

    private int currentPage = 1;
    private int pageSize = 10;
    private List<GrowUpTrackBean> list = new ArrayList<>();
    private CommonRecyclerAdapter<GrowUpTrackBean> myAdapter;
    private MProgressDialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_grow_up_track;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so upDateInfo only receives events
        // while the view exists.
        EventBus.getDefault().register(this);
        mDialog = MProgressDialog.show(mActivity);
        bottomAudioLl.setVisibility(View.GONE);
        audioPlayAv.setViewCloseListener(this);
        initEvent();
        initAdapter();
    }

    @Override
    protected void initData() {
        getGrowUpTracks();
    }

    private void initEvent() {
        swipeRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes onSuccess replace the list instead of appending to it.
                currentPage = 1;
                getGrowUpTracks();
            }
        });
        swipeRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                currentPage++;
                getGrowUpTracks();
            }
        });
    }

    private void initAdapter() {
        // The adapter shares list, so changes to it plus notifyDataSetChanged redraw the rows.
        myAdapter = new CommonRecyclerAdapter<GrowUpTrackBean>(getContext(), list, R.layout.item_grow_up_track, R.drawable.data_empty) {
            @Override
            public void bindView(CommonRecyclerHolder holder, final GrowUpTrackBean item, int position) {
                holder.setText(R.id.time_tv, item.getCreateTime());
                holder.setText(R.id.title_tv, item.getTitle());
                holder.setText(R.id.content_tv, item.getContent());
                holder.getView(R.id.content_tv).setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
                View audioTv = holder.getView(R.id.audio_tv);
                // Only records with an audio clip show the play entry. The listener is set on
                // every bind, so a recycled row plays the record it shows now.
                if (TextUtils.isEmpty(item.getAudioUrl())) {
                    audioTv.setVisibility(View.GONE);
                    audioTv.setOnClickListener(null);
                } else {
                    audioTv.setVisibility(View.VISIBLE);
                    audioTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playAudio(item);
                        }
                    });
                }
            }
        };
        contentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        contentRv.setAdapter(myAdapter);
    }

    private void playAudio(GrowUpTrackBean item) {
        bottomAudioLl.setVisibility(View.VISIBLE);
        audioPlayAv.setAudioUrl(item.getAudioUrl());
        audioPlayAv.setAudioName(item.getTitle() == null ? "" : item.getTitle());
        audioPlayAv.play();
    }

    /**
     * Switching students (type 3) loads the new student's time line from the first page.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "refresh_main_info")
    private void upDateInfo(MainInfoRefreshEvent refreshEvent) {
        if (refreshEvent.getRefreshType() == 3) {
            currentPage = 1;
            getGrowUpTracks();
        }
    }

    private void getGrowUpTracks() {
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getGrowUpTracks(UsiApplication.getUisapplication().getStudentId(), currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<List<GrowUpTrackBean>>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        // Both indicators stop, because either gesture may have started this
                        // request.
                        if (swipeRefreshView != null) {
                            swipeRefreshView.setRefreshing(false);
                            swipeRefreshView.setLoadingMore(false);
                        }
                    }
                })
                .subscribe(new SubscriberCallBack<CallBackBean<List<GrowUpTrackBean>>>() {
                    @Override
                    public void onSuccess(CallBackBean<List<GrowUpTrackBean>> bean) {
                        List<GrowUpTrackBean> records = bean.getDatas() == null ? new ArrayList<GrowUpTrackBean>() : bean.getDatas();
                        // A page shorter than pageSize is the last one, so load more turns off.
                        swipeRefreshView.setLoadMoreEnabled(records.size() >= pageSize);
                        if (currentPage == 1) {
                            list.clear();
                        }
                        list.addAll(records);
                        myAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(ResultBean resultBean) {
                        // A failed load-more goes back to the page that did load, so the next
                        // pull asks for the same page again.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        ToastUtils.showToast(resultBean.getMsg());
                    }
                });
    }

    /**
     * Also called by StudyFragment when the study tab is hidden: the audio bar closes and stops.
     */
    @Override
    public void onPause() {
        super.onPause();
        closeClick();
    }

    @Override
    public void closeClick() {
        if (bottomAudioLl != null) {
            bottomAudioLl.setVisibility(View.GONE);
        }
        if (audioPlayAv != null) {
            audioPlayAv.pause();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (audioPlayAv != null) {
            audioPlayAv.release();
        }
        if (mDialog != null) {
            mDialog.cancel();
        }
        super.onDestroyView();
    }
}
