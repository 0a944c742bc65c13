/*
 * Displays the PK goals of the current student and class as ViewPager pages, with a list of dated
 * records for the selected goal below them. onCreate reads goalId and status from the Intent and
 * sizes the record grid. getPkTargets then loads the goals, builds one fragment per goal, opens
 * the page matching goalId and calls getPkTargetRecords for it. Swiping to another page reloads
 * the records after a short delay. The goalId and goalType fields hold the goal being shown and
 * are shared by the page listener, both network callbacks and the list binding, which uses
 * goalType to choose like icons or finish icons.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerAdapter;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerHolder;
import com.teltevex.upartnerlearnparent.common.adapter.CommonViewPagerAdapter;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.AppUtils;
import com.teltevex.upartnerlearnparent.common.utils.DensitySize;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;
import com.teltevex.upartnerlearnparent.common.utils.StatusBarUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.TargetPkDetailsBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.TargetPkRecordBean;
import com.teltevex.upartnerlearnparent.module.mine.main.fragment.TargetItemPKFragment;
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

public class TargetPkDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener{


    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.target_vp)
    ViewPager targetVp;
    @BindView(R.id.content_rv)
    RecyclerView contentRv;

    private CommonRecyclerAdapter myAdapter;
    private List<TargetPkDetailsBean> targetDetailsBeans = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * goalId is the goal whose records are shown: it starts as the Intent's id and is replaced
     * when the page changes. status is sent with the goals request and parsed as an int for each
     * fragment, and the value "3" restricts each row to one self entry.
     */
    private String goalId="",status;
    private List<TargetPkRecordBean> targetPkRecords = new ArrayList<>();
    private MProgressDialog mProgressDialog;
    /**
     * Number of record cells that fit in one row spanning half the screen width; computed once in
     * onCreate.
     */
    private int itemCount;
    /**
     * Type of the selected goal; the values 1, 2 and 7 make isAdmire true.
     */
    private int goalType;

    /**
     * Entry point for other screens: passes the goal to open first and the status that the whole
     * screen filters by.
     */
    public static void launchActivity(Activity mActivity,String id,String status){
        Intent intent = new Intent(mActivity,TargetPkDetailsActivity.class);
        intent.putExtra("goalId",id);
        intent.putExtra("status",status);
        mActivity.startActivity(intent);
    }

    @Override
    public void setTitileColor(int titileColor) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusLucency(this, true);
        setContentView(R.layout.activity_target_pk_details);

        ButterKnife.bind(this);
        // The dialog appears right away, is shown again and dismissed around each request, and is
        // cancelled in onDestroy.
        mProgressDialog = MProgressDialog.show(this);
        goalId = getIntent().getStringExtra("goalId");
        status = getIntent().getStringExtra("status");

        int itemW = DensityUtil.dip2px(this,42);
        int itemout = DensityUtil.dip2px(this,10);
        // Half the screen, minus a 10dp margin, is split into 42dp cells using integer division.
        // For example, if the width is 1080px and dip2px returns 126 and 30, itemCount = (540 -
        // 30) / 126 = 4.
        itemCount = (DensitySize.getScreenWH(this)[0]/2 - itemout)/itemW;

        // initView and initAdapter must run before getPkTargets, because its response fills
        // targetVp and the adapter's list.
        initView();
        initAdapter();
        getPkTargets();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProgressDialog!=null) mProgressDialog.cancel();
    }

    private void initView() {
        // 沉浸状态栏
        RelativeLayout.LayoutParams titleParams  = (RelativeLayout.LayoutParams) titleRl.getLayoutParams();
        // A top margin equal to the status bar height keeps the title below the translucent status
        // bar set in onCreate.
        titleParams.setMargins(0,StatusBarUtils.getStatusBarHeight(this),0,0);
        titleRl.setLayoutParams(titleParams);

        targetVp.setPageMargin(DensityUtil.dip2px(this,10));
        // Page changes are handled by onPageSelected, which switches the records shown in the
        // list.
        targetVp.addOnPageChangeListener(this);
    }

    private void initAdapter() {
        // The adapter holds the same list object that getPkTargetRecords clears and refills, so
        // notifyDataSetChanged is enough to redraw; R.drawable.data_empty is passed to the adapter
        // along with the row layout.
        myAdapter = new CommonRecyclerAdapter<TargetPkRecordBean>(this,targetPkRecords,R.layout.item_target_pk_record,R.drawable.data_empty) {
            @Override
            public void bindView(CommonRecyclerHolder holder, TargetPkRecordBean targetPkRecordBean, int position) {

                holder.setText(R.id.date_tv,targetPkRecordBean.getTime()+"  (" + targetPkRecordBean.getDayInWeek()+")");

                LinearLayout selfParent = (LinearLayout) holder.getView(R.id.self_parent);
                LinearLayout rivalParent = (LinearLayout) holder.getView(R.id.rival_parent);

                View bottomView = holder.getView(R.id.line_bottom_view);
                // Only the last row shows the bottom line.
                bottomView.setVisibility(position==targetPkRecords.size()-1?View.VISIBLE:View.GONE);


                selfParent.removeAllViews();  // 每条数据都先移除所有子
                rivalParent.removeAllViews();

                // With no records the row shows only its date, because both columns were already
                // cleared.
                if (AppUtils.isEmptyList(targetPkRecordBean.getRecords()))return;

                // 遍历数据的记录
                for (TargetPkRecordBean.RecordsBean recordsBean : targetPkRecordBean.getRecords()){
                    // Type 1 goes to the self column and any other type to the rival column.
                    boolean isSelf = (1==recordsBean.getType()?true:false);

                    // In this mode only the first record of type 1 is added, and the rival column
                    // stays empty.
                    if ("3".equals(status)){
                        if (isSelf){
                            addItemView(selfParent,recordsBean);
                            return;
                        }
                        continue;
                    }
                    addItemView(isSelf?selfParent:rivalParent,recordsBean);
                }
            }
        };
        contentRv.setLayoutManager(new LinearLayoutManager(this));
        contentRv.setAdapter(myAdapter);
    }

    // 添加一条记录
    private void addItemView(LinearLayout layout,TargetPkRecordBean.RecordsBean recordsBean) {
        // 用于存放所有的父类容器
        ArrayList<View> parents = new ArrayList<>();

        // Lays out the sub items as rows of itemCount cells: a new row container is made whenever
        // i is a multiple of itemCount, and each cell goes into the newest row. With itemCount 4
        // and 10 items, rows start at i = 0, 4 and 8 and hold 4, 4 and 2 cells. itemCount is the
        // divisor, so it must be at least 1.
        for (int i=0;i<recordsBean.getList().size();i++){
            TargetPkRecordBean.RecordsBean.SubBean sub = recordsBean.getList().get(i);

            // 是否添加父容器
            if (i%(itemCount)==0){
                View view = LayoutInflater.from(this).inflate(R.layout.item_parent_ll,null);
                LinearLayout parent_ll = (LinearLayout) view.findViewById(R.id.parent_ll);
                // Self rows align left and rival rows align right, matching their columns.
                parent_ll.setGravity(recordsBean.getType()==1?Gravity.LEFT:Gravity.RIGHT);
                parents.add(view);
            }

            // 去填充数据,添加到最后一个父容器中
            View view = LayoutInflater.from(this).inflate(R.layout.item_target_record_grid,null);
            ImageView iconIv = (ImageView) view.findViewById(R.id.icon_iv);
            TextViewFZLT_JT subjectTv = (TextViewFZLT_JT) view.findViewById(R.id.subject_tv);
            TextViewFZLT_JT numTv = (TextViewFZLT_JT) view.findViewById(R.id.num_tv);

            subjectTv.setText(sub.getSubject());

            // 打卡目标，只需要显示完成情况，不需要显示次数
            if (isAdmire()){
                // For like goals the count shows only above one: an amount of 3 shows "+3", while
                // an amount of 1 shows just the icon. The icon also differs for self and rival.
                numTv.setVisibility(sub.getAmount()>1?View.VISIBLE:View.GONE);
                numTv.setText("+"+sub.getAmount());
                iconIv.setImageResource(recordsBean.getType()==1?R.drawable.icon_like1:R.drawable.icon_like_r);
            }else {
                numTv.setVisibility(View.GONE);
                iconIv.setImageResource(R.drawable.icon_finish);
            }

            // 数据添加到最后一个容器中
            View itemView = parents.get(parents.size()-1);
            LinearLayout parentLl = (LinearLayout) itemView.findViewById(R.id.parent_ll);
            parentLl.addView(view);
        }

        // 每条记录的内容容器依次加入
        for (View view:parents){
            // Rows are attached only after every cell has been filled, in the order they were
            // created.
            layout.addView(view);
        }
    }

    private boolean isAdmire(){  // 是否为赞
        // goalType is set from the selected TargetPkDetailsBean in getPkTargets and
        // onPageSelected; before either runs it is 0, which is not a like goal.
        return goalType ==1||goalType ==2||goalType ==7;
    }

    @OnClick({ R.id.title_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(final int i) {
        // The fetch waits 300ms, and the id check skips it when the page already shows that goal,
        // for example when setCurrentItem in getPkTargets selects the page that was opened first.
        // Both fields are updated before the request, so the reply check in getPkTargetRecords can
        // drop older replies.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (goalId.equals(targetDetailsBeans.get(i).getId())){
                    return;
                }

                goalId = targetDetailsBeans.get(i).getId();
                goalType = targetDetailsBeans.get(i).getGoalType();
                getPkTargetRecords(goalId);
            }
        },300);// 延迟0.3秒加载数据
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    private void getPkTargets() {
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getPkTargets(UsiApplication.getUisapplication().getStudentId(),UsiApplication.getUisapplication().getClassId(),status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        if (mProgressDialog!=null) mProgressDialog.show();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mProgressDialog!=null) mProgressDialog.dismiss();
                    }
                })
                .subscribe(new SubscriberCallBack<CallBackBean<List<TargetPkDetailsBean>>>() {
                    @Override
                    public void onSuccess(CallBackBean<List<TargetPkDetailsBean>> callBackBean) {
                        // A null or empty reply leaves the pager and the list untouched.
                        if (callBackBean==null||AppUtils.isEmptyList(callBackBean.getDatas()))
                            return;
                        targetDetailsBeans.clear();
                        targetDetailsBeans.addAll(callBackBean.getDatas());

                        // Defaults to the first goal, and the loop switches to the goal whose id
                        // matches the Intent's goalId. A match at the third bean gives index 2, so
                        // that page opens and its records load; with no match the first goal is
                        // used.
                        String id = targetDetailsBeans.get(0).getId();
                        int index = 0;
                        for (int i=0;i<targetDetailsBeans.size();i++){
                            TargetPkDetailsBean bean = targetDetailsBeans.get(i);
                            // One fragment per goal, in the same order as targetDetailsBeans, so a
                            // page index in onPageSelected maps directly to its bean.
                            TargetItemPKFragment f = TargetItemPKFragment.newInstance(Integer.parseInt(status),bean);
                            fragments.add(f);
                            if (goalId.equals(bean.getId())){
                                id = bean.getId();
                                index = i;
                            }

                        }
                        goalId = id;
                        goalType = targetDetailsBeans.get(index).getGoalType();
                        getPkTargetRecords(goalId);

                        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(),fragments);
                        targetVp.setAdapter(adapter);
                        targetVp.setCurrentItem(index);
                    }

                    @Override
                    public void onFailure(ResultBean resultBean) {
                        // A failure only shows the message, and the pager stays without pages.
                        ToastUtils.showToast(resultBean.getMsg());
                    }
                });
    }

    private void getPkTargetRecords(final String goalId) {
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getPkTargetRecords(UsiApplication.getUisapplication().getStudentId(),UsiApplication.getUisapplication().getClassId(),goalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        if (mProgressDialog!=null) mProgressDialog.show();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mProgressDialog!=null) mProgressDialog.dismiss();

                        // The list becomes visible once a records request ends, whether it
                        // succeeded or failed.
                        if(contentRv.getVisibility()==View.GONE){
                            contentRv.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .subscribe(new SubscriberCallBack<CallBackBean<List<TargetPkRecordBean>>>() {
                    @Override
                    public void onSuccess(CallBackBean<List<TargetPkRecordBean>> callBackBean) {
                        if (callBackBean==null)return;
                        // The captured goalId is compared with the field: if the user moved to
                        // another goal while this request was running, the reply is dropped so
                        // older records never replace the current ones.
                        if (!TextUtils.equals(goalId,TargetPkDetailsActivity.this.goalId))return;
                        targetPkRecords.clear();
                        // A null data list still clears the rows, so the list empties instead of
                        // keeping the previous goal's records.
                        if (callBackBean.getDatas()!=null) targetPkRecords.addAll(callBackBean.getDatas());
                        myAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(ResultBean resultBean) {
                        // The previous goal's records stay on screen when this request fails.
                        ToastUtils.showToast(resultBean.getMsg());
                    }
                });
    }
}
