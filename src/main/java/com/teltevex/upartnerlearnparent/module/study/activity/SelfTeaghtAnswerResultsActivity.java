/*
 * Shows the result of a self-study preview task: the answer results are fetched by task id, and
 * the header gives the right count, the objective count and a percentage ring, with a grid of
 * numbered question badges below. onCreate builds the views and adapter first, then starts the
 * request; the response fills mQuestListData, the list that the span lookup, the adapter and every
 * view holder index into. Module rows are synthetic items flagged with isModuleTag and placed
 * before each module's questions. Tapping a badge or the bottom button opens the analysis screen,
 * and destroying the screen posts a refresh event.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.app.buriedpoint.BuriedPointDataManager;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.constant.event.MainInfoRefreshEvent;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.module.study.bean.QuestDetailsBean;
import com.teltevex.upartnerlearnparent.net.api.UTeachService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 自主预习答题结果
 */
public class SelfTeaghtAnswerResultsActivity extends BaseActivity {

    private ImageView mGoBackIv;
    private TextView mSubmitTv;
    private TextView mTitleNameTv;
    private RecyclerView mQuestListRv;
    private RelativeLayout mSubmitRootRl;
    private QuestDetailsBean mQuestDetailsBean;
    private String taskId;
    private MProgressDialog mProgressDialog;
    /**
     * Created in onCreate and posted once from onDestroy; it is set to null after posting so the
     * event cannot be posted again.
     */
    private MainInfoRefreshEvent event;


    /**
     * Flat adapter data: for each shown module, one tag item with the module name followed by that
     * module's questions. Adapter position p maps to index p - 1 here, because position 0 is the
     * header.
     */
    private List<QuestDetailsBean.ModuleItemBean.QuestItemBean> mQuestListData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_sheet);
        // Without a "taskId" extra this stays null and is passed to the request and to the
        // analysis screen as is.
        taskId = getIntent().getStringExtra("taskId");
        event = new MainInfoRefreshEvent();
        // initView must come first: it creates the progress dialog that requestData shows and the
        // adapter that initUI notifies.
        initView();
        initEvent();
        // The request is asynchronous, so initUI runs before any data arrives and the first layout
        // shows only the header.
        initData();
        initUI();
    }

    public static void launchActivity(Activity activity, String taskId) {
        Intent intent = new Intent(activity, SelfTeaghtAnswerResultsActivity.class);
        intent.putExtra("taskId", taskId);
        activity.startActivity(intent);
    }

    /**
     * A start from an Application context has no activity task to join, so Android requires
     * FLAG_ACTIVITY_NEW_TASK here.
     */
    public static void launchActivity(Application mApplication, String taskId) {
        Intent intent = new Intent(mApplication, SelfTeaghtAnswerResultsActivity.class);
        intent.putExtra("taskId", taskId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mApplication.startActivity(intent);
    }

    private void initView() {
        mProgressDialog = MProgressDialog.show(this);
        mGoBackIv = findViewById(R.id.back_iv);
        mTitleNameTv = findViewById(R.id.title_name_tv);
        mQuestListRv = findViewById(R.id.content_rv);
        mSubmitRootRl = findViewById(R.id.submit_root_rl);
        mSubmitTv = findViewById(R.id.submit_tv);
        // The grid has five columns; headers and module rows take all five, and question badges
        // take one each.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        mQuestListRv.setLayoutManager(gridLayoutManager);
        // The manager's default lookup is kept so question cells can still fall back to it.
        final GridLayoutManager.SpanSizeLookup spanSizeLookupHolder = gridLayoutManager.getSpanSizeLookup();
        // Example: data [module A, q1, q2, module B, q3] gives position 0 the header (5 spans), 1
        // module A (5), 2 and 3 one span each, 4 module B (5), and 5 one span.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return gridLayoutManager.getSpanCount();
                } else {
                    // position - 1 is the data index of this same cell, not of the previous one,
                    // because of the header offset.
                    if (!isModuleHead(position - 1)) {
                        if (spanSizeLookupHolder != null) {
                            return spanSizeLookupHolder.getSpanSize(position);
                        }
                        return 1;
                    } else {
                        return gridLayoutManager.getSpanCount();
                    }
                }
            }
        });
        mQuestListRv.setAdapter(new MQuestListAdapter());
    }

    /**
     * Takes a data index, not an adapter position; an index past the end counts as a question
     * cell.
     */
    private boolean isModuleHead(int index) {
        if (mQuestListData.size() > index) {
            return mQuestListData.get(index).isModuleTag();
        }
        return false;
    }

    @Override
    public void setTitileColor(int color) {

    }

    private void initEvent() {
        mGoBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelfTeaghtAnswerResultsActivity.this.finish();
            }
        });
        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records an analytics event for this tap with the student id and task id before
                // leaving the screen.
                BuriedPointDataManager.getInstance().setParam("查看任务解析", 4, 230003, "UsiApplication", "UsiApplication", UsiApplication.getUisapplication().getStudentId(), taskId, "", "", "");
                // An empty question id opens the analysis without choosing a question, unlike a
                // badge tap, which passes its own question id.
                SelfTeaghtAnalysisActivity.launchActivity(SelfTeaghtAnswerResultsActivity.this, mQuestDetailsBean, taskId, "");
            }
        });
    }

    private void initUI() {
        mTitleNameTv.setText(R.string.answer_results);
        mSubmitRootRl.setVisibility(View.VISIBLE);
        mSubmitTv.setText(R.string.check_the_parsing);
        // getAdapter cannot be null here because initView set the adapter.
        mQuestListRv.getAdapter().notifyDataSetChanged();
    }

    private void initData() {
        requestData();
    }

    private void requestData() {
        if (mProgressDialog != null) {
            // The dialog was already shown once in initView, so this call only ensures it is
            // visible.
            mProgressDialog.show();
        }
        // The call runs on an IO thread and delivers its result on the main thread;
        // bindToLifecycle drops the subscription when the activity's lifecycle ends, so callbacks
        // stop once it is gone.
        ApiManager.getInstance().getApiSimpleService(UTeachService.class).getPrepareResult(taskId).subscribeOn(Schedulers.io()).compose(this.<CallBackBean<QuestDetailsBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SubscriberCallBack<CallBackBean<QuestDetailsBean>>() {
            @Override
            public void onSuccess(CallBackBean<QuestDetailsBean> questDetailsBeanCallBackBean) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                if (questDetailsBeanCallBackBean.getResult() != null) {
                    // Only a result code equal to the zero_code string resource counts as success;
                    // any other code shows the server message as a toast. A null result dismisses
                    // the dialog and shows nothing.
                    if (SelfTeaghtAnswerResultsActivity.this.getString(R.string.zero_code).equals(questDetailsBeanCallBackBean.getResult().getCode())) {
                        // Kept in a field because the header holder reads its counts and both
                        // analysis launches pass the whole bean on.
                        mQuestDetailsBean = questDetailsBeanCallBackBean.getDatas();
                        disposeData(mQuestDetailsBean);
                        if (mQuestListRv.getAdapter() != null) {
                            mQuestListRv.getAdapter().notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showToast(questDetailsBeanCallBackBean.getResult().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(ResultBean result) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                ToastUtils.showToast(result.getMsg());
            }
        });
    }

    /**
     * Appends to mQuestListData without clearing it. Modules with id "4" or "5" are left out
     * entirely, so neither their name row nor their questions appear.
     */
    private void disposeData(QuestDetailsBean questDetailsBean) {
        if (questDetailsBean != null) {
            if (questDetailsBean.getModuleList() != null) {
                for (QuestDetailsBean.ModuleItemBean moduleItem : questDetailsBean.getModuleList()) {

                    if (!"4".equals(moduleItem.getModuleId())) {

                        if (!"5".equals(moduleItem.getModuleId())) {
                            // A bare QuestItemBean is used as the module row: only the tag flag
                            // and the name are set, so the adapter treats it as a module header.
                            QuestDetailsBean.ModuleItemBean.QuestItemBean questItemBean = new QuestDetailsBean.ModuleItemBean.QuestItemBean();
                            questItemBean.setModuleTag(true);
                            questItemBean.setModuleName(moduleItem.getModuleName());
                            mQuestListData.add(questItemBean);
                            mQuestListData.addAll(moduleItem.getQuesList());
                        }
                    }
                }
            }
        }
    }


    /**
     * Three view types share one list: the header at position 0, then module rows and question
     * badges chosen by the isModuleTag flag of item position - 1.
     */
    class MQuestListAdapter extends RecyclerView.Adapter {

        private final int VIEW_TYPE_HEAD = 0;
        private final int VIEW_TYPE_MODULE = 1;
        private final int VIEW_TYPE_QUEST = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_HEAD) {
                View headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_resut_head_view_layout, parent, false);
                return new HeadViewHolder(headView);
            } else if (viewType == VIEW_TYPE_MODULE) {
                View moduleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_module_layout, parent, false);
                return new ModuleViewHolder(moduleView);
            } else if (viewType == VIEW_TYPE_QUEST) {
                View questonView = LayoutInflater.from(parent.getContext()).inflate(R.layout.self_teaght_quest_item_layout, parent, false);
                return new QuestViewHolder(questonView);
            }
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return VIEW_TYPE_HEAD;
            } else if (mQuestListData.size() > position - 1) {
                return mQuestListData.get(position - 1).isModuleTag() ? VIEW_TYPE_MODULE : VIEW_TYPE_QUEST;
            } else {
                // getItemCount is size + 1, so every valid position after 0 maps to an existing
                // item and this branch does not run for them; the default type it returns is 0,
                // the header type.
                return super.getItemViewType(position);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeadViewHolder) {
                HeadViewHolder headViewHolder = (HeadViewHolder) holder;
                headViewHolder.setData(position);
            } else if (holder instanceof ModuleViewHolder) {
                ModuleViewHolder moduleViewHolder = (ModuleViewHolder) holder;
                // Module and question holders receive data indexes, already shifted by one for the
                // header.
                moduleViewHolder.setData(position - 1);
            } else if (holder instanceof QuestViewHolder) {
                QuestViewHolder questViewHolder = (QuestViewHolder) holder;
                questViewHolder.setData(position - 1);
            }
        }

        @Override
        public int getItemCount() {
            return mQuestListData.size() + 1;
        }

        class HeadViewHolder extends RecyclerView.ViewHolder {

            private final CircleProgressBar mCircleProgressBar;
            private final TextView mRightCountTv;
            private final TextView mPageCountTv;

            public HeadViewHolder(View itemView) {
                super(itemView);
                mCircleProgressBar = (CircleProgressBar) itemView.findViewById(R.id.donut_progress);
                mRightCountTv = (TextView) itemView.findViewById(R.id.right_count_tv);
                mPageCountTv = (TextView) itemView.findViewById(R.id.page_count_tv);
            }

            public void setData(int position) {
                if (position == 0 && mQuestDetailsBean != null) {

                    mRightCountTv.setText(String.valueOf(mQuestDetailsBean.getRightCount()));
                    mPageCountTv.setText(String.valueOf(mQuestDetailsBean.getObjectiveCount()));
                    // The float division keeps the fraction before the cast; for example 3 right
                    // of 4 objective gives 0.75 * 100 = 75, which is truncated to an int.
                    int percent = (int) (((float) mQuestDetailsBean.getRightCount() / (float) mQuestDetailsBean.getObjectiveCount()) * 100);
                    mCircleProgressBar.setProgress(percent);
                }
            }
        }

        class ModuleViewHolder extends RecyclerView.ViewHolder {

            private final TextView mModuleNameTv;

            ModuleViewHolder(View view) {
                super(view);
                mModuleNameTv = (TextView) view.findViewById(R.id.module_name_tv);
            }

            public void setData(int position) {
                QuestDetailsBean.ModuleItemBean.QuestItemBean questItemBean = mQuestListData.get(position);
                if (questItemBean != null) {
                    mModuleNameTv.setText(questItemBean.getModuleName());
                }
            }
        }

        class QuestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private final TextView mSequenceTv;


            public QuestViewHolder(View itemView) {
                super(itemView);
                mSequenceTv = (TextView) itemView.findViewById(R.id.sequence_tv);
                itemView.setOnClickListener(this);
            }

            public void setData(int position) {
                // Indexed by data index; the caller has already subtracted the header row.
                QuestDetailsBean.ModuleItemBean.QuestItemBean questItemBean = mQuestListData.get(position);
                if (questItemBean != null) {
                    mSequenceTv.setText(String.valueOf(questItemBean.getSequence()));
                    // White is set again on each bind because a recycled holder may still carry
                    // the blue text from the ungraded branch below.
                    mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.colorFFFFFF));


                    // Type 0 marks a right/wrong question: result "1" gets a green circle, while
                    // "0" and "-1" both get a red one. Other types show one of five grade icons
                    // for results "4" down to "0"; any other result gets a plain circle with blue
                    // text.
                    if (questItemBean.getQuesType() == 0) {
                        if ("1".equals(questItemBean.getResult())) {
                            mSequenceTv.setBackgroundResource(R.drawable.green_circle_bg_shape);
                        } else if ("0".equals(questItemBean.getResult())) {
                            mSequenceTv.setBackgroundResource(R.drawable.red_circle_bg_shape);
                        } else if ("-1".equals(questItemBean.getResult())) {
                            mSequenceTv.setBackgroundResource(R.drawable.red_circle_bg_shape);
                        }
                    } else {
                        if ("4".equals(questItemBean.getResult())) {
                            mSequenceTv.setBackgroundResource(R.drawable.icon_homework_rankinge);
                        } else if ("3".equals(questItemBean.getResult())) {
                            mSequenceTv.setBackgroundResource(R.drawable.icon_homework_rankingd);
                        } else if ("2".equals(questItemBean.getResult())) {
                            mSequenceTv.setBackgroundResource(R.drawable.icon_homework_rankingc);
                        } else if ("1".equals(questItemBean.getResult())) {
                            mSequenceTv.setBackgroundResource(R.drawable.icon_homework_rankingb);
                        } else if ("0".equals(questItemBean.getResult())) {
                            mSequenceTv.setBackgroundResource(R.drawable.icon_homework_rankinga);
                        } else {
                            mSequenceTv.setBackgroundResource(R.drawable.already_uteach_circle);
                            mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.color508fff));
                        }
                    }
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSequenceTv.getLayoutParams();
                // Only the last data item gets a 28dp bottom margin; every other bind resets it to
                // 0 so recycled views do not keep the extra space.
                layoutParams.bottomMargin = position == mQuestListData.size() - 1 ? DensityUtil.dip2px(mSequenceTv.getContext(), 28) : 0;
                mSequenceTv.setLayoutParams(layoutParams);
            }

            @Override
            public void onClick(View v) {
                // getLayoutPosition includes the header, so it is shifted by one to reach the
                // tapped question; that question's id selects it on the analysis screen.
                if (mQuestListData.size() > getLayoutPosition() - 1) {
                    QuestDetailsBean.ModuleItemBean.QuestItemBean questItemBean = mQuestListData.get(getLayoutPosition() - 1);
                    if (questItemBean != null) {
                        SelfTeaghtAnalysisActivity.launchActivity(SelfTeaghtAnswerResultsActivity.this, mQuestDetailsBean, taskId, mQuestListData.get(getLayoutPosition() - 1).getQuesId());
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive its window.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
        if (event != null) {
            // Refresh type 0 is sent under the "refresh_main_info" tag; subscribers to that tag
            // receive it once this screen closes, whether it closes by the back icon or any other
            // way.
            event.setRefreshType(0);
            EventBus.getDefault().post(event, "refresh_main_info");//刷新提示信息
            event = null;
        }
    }
}
