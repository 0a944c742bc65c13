/*
 * Shows a grid "card" of a task's questions, grouped by module, in one of two modes chosen by the
 * "viewType" extra: answering exercises or self-evaluating them. onCreate reads the extras, builds
 * the views, and flattens the modules into mResultListData, with a synthetic header item before
 * each module's questions. The grid adapter draws each header as a full-width row and each
 * question as a numbered cell coloured by its result. Submit opens a confirm dialog and, in either
 * mode, may post the non-header items as JSON to a mode-specific endpoint; on success it opens the
 * next screen, posts EventBus events to close the question page and refresh the task list, and
 * finishes. Tapping a cell posts that question's id on an EventBus tag and finishes, so the
 * question page can jump back to it.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.app.buriedpoint.BuriedPointDataManager;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.AlertDialog;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.db.greendao.entity.HomeworkTopicEntity;
import com.teltevex.upartnerlearnparent.db.utils.HomeworkTopicDBUtils;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.module.study.bean.QuestDetailsBean;
import com.teltevex.upartnerlearnparent.module.study.bean.SubmitAnswerQuestionsBean;
import com.teltevex.upartnerlearnparent.module.study.bean.SubmitResultItemBean;
import com.teltevex.upartnerlearnparent.module.study.bean.SubmitTaskBean;
import com.teltevex.upartnerlearnparent.net.api.UTeachService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

/**
 * 答题卡
 */
public class SolidLearningAnswerSheetActivity extends BaseActivity {

    private ImageView mGoBackIv;
    private RecyclerView mQuestListRv;
    private RelativeLayout mSubmitRootRl;
    private TextView mSubmitTv;

    /**
     * Deserialized from the "questDetailsBean" extra; initData tolerates null here or a null
     * module list by leaving the grid empty.
     */
    private QuestDetailsBean mQuestDetailsBean;
    private String taskId; //任务id
    /**
     * Compared with the two constants below; a value matching neither leaves the title and submit
     * text unset and matches neither submit branch.
     */
    private String mViewType;

    /**
     * Flat list backing the grid, where adapter position equals list index; header entries have
     * isModuleTag() true and carry only a module name, while the rest are the question objects
     * from the bean, added by reference.
     */
    private List<QuestDetailsBean.ModuleItemBean.QuestItemBean> mResultListData = new ArrayList();

    public static final String SELF_EVALUATION_VIEW_TYPE = "自评";
    public static final String DO_EXERCISE_VIEW_TYPE = "做题";
    private TextView mTitleNameTv;
    /**
     * Only set by the five-argument launchActivity; with the four-argument one it stays null, and
     * it is sent as-is in the exercise-mode submission.
     */
    private String answerTime;
    private MProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_sheet);

        // These keys must match the ones written in both launchActivity overloads.
        taskId = getIntent().getStringExtra("taskId");
        mViewType = getIntent().getStringExtra("viewType");
        answerTime = getIntent().getStringExtra("answerTime");
        mQuestDetailsBean = (QuestDetailsBean) getIntent().getSerializableExtra("questDetailsBean");

        // The order matters: initView installs the adapter over the still-empty list, initData
        // fills the list, and initUI calls notifyDataSetChanged so the grid picks the data up.
        initView();
        initEvent();
        initData();
        initUI();
    }

    /**
     * Starts this screen with everything exercise-mode submission needs, including the answer time
     * that goes into the request.
     */
    public static void launchActivity(Activity activity, QuestDetailsBean questDetailsBean, String taskId, String viewType, String answerTime) {
        Intent intent = new Intent(activity, SolidLearningAnswerSheetActivity.class);
        intent.putExtra("questDetailsBean", questDetailsBean);
        intent.putExtra("taskId", taskId);
        intent.putExtra("viewType", viewType);
        intent.putExtra("answerTime", answerTime);
        activity.startActivity(intent);
    }

    /**
     * Same as the overload above but without "answerTime", so that field reads back as null in
     * onCreate.
     */
    public static void launchActivity(Activity activity, QuestDetailsBean questDetailsBean, String taskId, String viewType) {
        Intent intent = new Intent(activity, SolidLearningAnswerSheetActivity.class);
        intent.putExtra("questDetailsBean", questDetailsBean);
        intent.putExtra("taskId", taskId);
        intent.putExtra("viewType", viewType);
        activity.startActivity(intent);
    }

    private void initView() {
        mProgressDialog = MProgressDialog.show(this);
        mGoBackIv = (ImageView) findViewById(R.id.back_iv);
        mTitleNameTv = (TextView) findViewById(R.id.title_name_tv);
        mQuestListRv = (RecyclerView) findViewById(R.id.content_rv);
        mSubmitRootRl = (RelativeLayout) findViewById(R.id.submit_root_rl);
        mSubmitTv = (TextView) findViewById(R.id.submit_tv);
        // Five cells per row; the span lookup below widens header items to the full row. Example:
        // a module with 7 questions lays out as a header row, then a row of 5 and a row of 2.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        mQuestListRv.setLayoutManager(gridLayoutManager);
        // The previous lookup is kept so non-header positions keep its span; GridLayoutManager's
        // default lookup gives 1 per item, and the null fallback also gives 1.
        final GridLayoutManager.SpanSizeLookup spanSizeLookupHolder = gridLayoutManager.getSpanSizeLookup();
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize;
                if (isModuleHead(position)) {
                    spanSize = gridLayoutManager.getSpanCount();
                } else {
                    if (spanSizeLookupHolder != null) {
                        spanSize = spanSizeLookupHolder.getSpanSize(position);
                    } else {
                        spanSize = 1;
                    }
                }
                return spanSize;
            }
        });
        mQuestListRv.setAdapter(new MQuestListAdapter());
    }

    /**
     * The size check keeps a position past the end of the list from throwing and treats it as a
     * question cell.
     */
    private boolean isModuleHead(int position) {
        boolean moduleHead = false;
        if (mResultListData.size() > position) {
            moduleHead = mResultListData.get(position).isModuleTag();
        }
        return moduleHead;
    }

    private void initEvent() {
        mGoBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Confirmation comes first; the dialog text from getAlertMsg depends on mode and
        // completeness, and only the positive button starts any work.
        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(SolidLearningAnswerSheetActivity.this)
                        .setMsg(getAlertMsg())
                        .setNegativeButton("取消", new AlertDialog.Builder.OnClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new AlertDialog.Builder.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        dialog.dismiss();
                        //提交功能
                        if (mProgressDialog != null) {
                            mProgressDialog.show();
                        }
                        if (isDoExerciseViewType()) { //做题模式下点击提交
                            HashMap hashMap = new HashMap();
                            hashMap.put("taskId", taskId);
                            hashMap.put("resultList", getResultJson());
                            hashMap.put("answerTime", answerTime);

                            // The request body is this bean serialized by Gson; type is fixed at 2
                            // and resultList carries the already serialized JSON string from
                            // getResultJson.
                            SubmitTaskBean taskBean = new SubmitTaskBean();
                            taskBean.setTaskId(taskId);
                            taskBean.setAnswerTime(answerTime);
                            taskBean.setResultList(getResultJson());
                            taskBean.setType(2);

                            String jsonStr = new Gson().toJson(taskBean);
                            if (TextUtils.isEmpty(jsonStr)) {
                                return;
                            }
                            // Sent as a raw JSON body rather than form fields.
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

                            ApiManager.getInstance().getApiSimpleService(UTeachService.class).submitTaskResult(body)
                                    .subscribeOn(Schedulers.io())
                                    .compose(bindToLifecycle())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SubscriberCallBack<CallBackBean<SubmitAnswerQuestionsBean>>() {
                                               @Override
                                               public void onSuccess(CallBackBean<SubmitAnswerQuestionsBean> data) {

                                                   if (mProgressDialog != null) {
                                                       mProgressDialog.dismiss();
                                                   }
                                                   // Records the submission as an analytics event with
                                                   // the student id, task id and answer time.
                                                   BuriedPointDataManager.getInstance().setParam("提交固学任务",
                                                           4,
                                                           230009,
                                                           "SolidLearningDoExerciseActivity",
                                                           "SolidLearningAnswerSheetActivity",
                                                           UsiApplication.getUisapplication().getStudentId(),
                                                           taskId,
                                                           answerTime,
                                                           "",
                                                           "");

                                                   //清除本地缓存的题目已做的结果
                                                   HomeworkTopicEntity homeworkTopicEntity = new HomeworkTopicEntity();
                                                   // The user, student and task ids identify which
                                                   // locally cached answers to delete, so reopening the
                                                   // task does not restore answers already submitted.
                                                   homeworkTopicEntity.setUserId(UsiApplication.getUisapplication().getUseId());
                                                   homeworkTopicEntity.setStudentId(UsiApplication.getUisapplication().getStudentId());
                                                   homeworkTopicEntity.setTaskId(taskId);
                                                   HomeworkTopicDBUtils.clearTaskTopic(homeworkTopicEntity);

                                                   //关闭此页面的同时，关闭答题页面
                                                   if (data.getDatas() != null) {
                                                       // The server reply decides the next screen: with
                                                       // pending self-evaluations the user goes to the wait
                                                       // page, otherwise straight to the answer results. If
                                                       // getDatas() is null neither opens, but the events
                                                       // and finish below still run.
                                                       if (data.getDatas().getSelfEvalCount() > 0) { //提交任务后  有自评进入提交等待页面
                                                           Intent intent = new Intent(SolidLearningAnswerSheetActivity.this, SolidLearningCommitWaitActivity.class);
                                                           intent.putExtra("taskName", mQuestDetailsBean.getTaskName());
                                                           intent.putExtra("taskId", taskId);
                                                           startActivity(intent);
                                                       } else {
                                                           //进入答案解析页面
                                                           SolidLearningAnswerResultsActivity.launchActivity(SolidLearningAnswerSheetActivity.this, taskId);
                                                       }
                                                   }

                                                   // Tagged events go to whichever subscribers are
                                                   // registered: one closes the exercise page behind
                                                   // this one, the other refreshes the task list.
                                                   EventBus.getDefault().post("", "close_do_exercise");
                                                   EventBus.getDefault().post("", "refresh_solid_learning_task_list");
                                                   finish();
                                               }


                                               // On failure only the progress dialog is closed and
                                               // the server message shown; the page stays open so
                                               // the user can submit again.
                                               @Override
                                               public void onFailure(ResultBean resultbean) {
                                                   if (mProgressDialog != null) {
                                                       mProgressDialog.dismiss();
                                                   }
                                                   ToastUtils.showToast(resultbean.getMsg());
                                               }
                                           }
                            );
                        } else if (isSelfEvaluationViewType()) { //自评模式下点击提交
                            // Self-evaluation is only sent when every question has a result;
                            // otherwise the confirm button sends the user back to the first
                            // ungraded question instead.
                            if (isAccomplish()) {
                                // Built by hand instead of through a bean; getResultJson returns a
                                // JSON array, so it is spliced in unquoted, giving a body such as
                                // {"taskId": "abc", "resultList": [ ... ]}.
                                String jsonStr = "{\"taskId\": \"" + taskId + "\", \"resultList\": " + getResultJson() + "}";

                                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
                                ApiManager.getInstance().getApiSimpleService(UTeachService.class).submitReviewEval(body)
                                        .subscribeOn(Schedulers.io())
                                        .compose(bindToLifecycle())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new SubscriberCallBack<CallBackBean>() {
                                                       @Override
                                                       public void onSuccess(CallBackBean data) {
                                                           if (mProgressDialog != null) {
                                                               mProgressDialog.dismiss();
                                                           }
                                                           //进入答案解析页面
                                                           SolidLearningAnswerResultsActivity.launchActivity(SolidLearningAnswerSheetActivity.this, taskId);

                                                           //自评完成  关闭自评页面、答题卡页面
                                                           EventBus.getDefault().post("", "close_self_evaluation");
                                                           // Closes the self-evaluation page behind this one
                                                           // and asks the task list to refresh before this
                                                           // screen finishes.
                                                           EventBus.getDefault().post("", "refresh_solid_learning_task_list");

                                                           finish();
                                                       }


                                                       @Override
                                                       public void onFailure(ResultBean resultbean) {
                                                           if (mProgressDialog != null) {
                                                               mProgressDialog.dismiss();
                                                           }
                                                           ToastUtils.showToast(resultbean.getMsg());
                                                       }
                                                   }
                                        );
                            } else {
                                // The progress dialog was already shown above, so it must be
                                // dismissed on this branch too; an empty id is posted only if
                                // every question has a result, which this branch rules out.
                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                }
                                //跳转到未完成自评的第一个题目的地方
                                EventBus.getDefault().post(getUnfinishedFirstQuesId(), "self_evaluation_back_to_the_quest");
                                finish();
                            }
                        }
                    }
                }).onCreate().show();

            }
        });
    }

    /**
     * Returns an empty message when the view type matches neither mode. In self-evaluation mode
     * with missing grades the text asks the user to finish first, matching the branch that
     * navigates back rather than submits.
     */
    private String getAlertMsg() {
        String msg = "";
        if (isDoExerciseViewType()) {
            if (isAccomplish()) {
                msg = "您确定要提交吗？";
            } else {
                msg = "你还有题未作答，确定要提交吗？";
            }
        } else if (isSelfEvaluationViewType()) {
            if (isAccomplish()) {
                msg = "确定要提交评价吗？";
            } else {
                msg = "你还有题未评价，请评价完成后再提交。";
            }
        }
        return msg;
    }

    private boolean isDoExerciseViewType() {
        return mViewType.equals(DO_EXERCISE_VIEW_TYPE);
    }

    private boolean isSelfEvaluationViewType() {
        return mViewType.equals(SELF_EVALUATION_VIEW_TYPE);
    }

    /**
     * Header items are skipped and a null or empty result counts as unfinished; answer images are
     * not checked here, though the exercise cells count them as answered. An empty list counts as
     * complete.
     */
    private boolean isAccomplish() {
        boolean accomplish = true;
        for (QuestDetailsBean.ModuleItemBean.QuestItemBean questItem : mResultListData) {
            if (!questItem.isModuleTag() && TextUtils.isEmpty(questItem.getResult())) {
                accomplish = false;
                break;
            }
        }
        return accomplish;
    }

    /**
     * Same scan as isAccomplish, returning the first unfinished question's id in display order, or
     * an empty string when all are done.
     */
    private String getUnfinishedFirstQuesId() {
        String quesId = "";
        for (QuestDetailsBean.ModuleItemBean.QuestItemBean questItem : mResultListData) {
            if (!questItem.isModuleTag() && TextUtils.isEmpty(questItem.getResult())) {
                quesId = questItem.getQuesId();
                break;
            }
        }
        return quesId;
    }

    /**
     * Mode picks both the submit button label and the page title; the notify call refreshes the
     * grid after initData has filled the list.
     */
    private void initUI() {
        mSubmitRootRl.setVisibility(View.VISIBLE);
        if (isDoExerciseViewType()) {
            mSubmitTv.setText(R.string.submit);
            mTitleNameTv.setText("答题卡");

        } else if (isSelfEvaluationViewType()) {
            mSubmitTv.setText(R.string.complete_evaluation);
            mTitleNameTv.setText("评分卡");
        }

        mQuestListRv.getAdapter().notifyDataSetChanged();
    }

    /**
     * Each module contributes one header item followed by its questions. Example: modules A with 3
     * questions and B with 2 give 7 entries, with headers at positions 0 and 4.
     */
    private void initData() {
        if (mQuestDetailsBean != null && mQuestDetailsBean.getModuleList() != null) {
            for (QuestDetailsBean.ModuleItemBean moduleItem : mQuestDetailsBean.getModuleList()) {
                QuestDetailsBean.ModuleItemBean.QuestItemBean questItemBean = new QuestDetailsBean.ModuleItemBean.QuestItemBean();
                questItemBean.setModuleTag(true);
                questItemBean.setModuleName(moduleItem.getModuleName());
                mResultListData.add(questItemBean);
                mResultListData.addAll(moduleItem.getQuesList());
            }
        }
    }

    /**
     * Serializes one entry per question, skipping headers, with its id, result and answer images,
     * in grid order; both submit paths send this string.
     */
    public String getResultJson() {
        List<SubmitResultItemBean> downloadList = new ArrayList();
        for (QuestDetailsBean.ModuleItemBean.QuestItemBean questItem : mResultListData) {
            if (!questItem.isModuleTag()) {
                SubmitResultItemBean bean = new SubmitResultItemBean();
                bean.setQuesId(questItem.getQuesId());
                bean.setResult(questItem.getResult());
                bean.setAnswerImgs(questItem.getAnswerImgs());
                downloadList.add(bean);
            }
        }

        return new Gson().toJson(downloadList);
    }

    @Override
    public void setTitileColor(int colorId) {

    }

    /**
     * Two item kinds share one list; getItemViewType reads isModuleTag to pick the header layout
     * or the numbered cell layout.
     */
    class MQuestListAdapter extends RecyclerView.Adapter {
        private final int VIEW_TYPE_MODULE = 1;
        private final int VIEW_TYPE_QUEST = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_MODULE) {
                return new ModuleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_module_layout, parent, false));
            } else if (viewType == VIEW_TYPE_QUEST) {
                return new QuestViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quest_item_layout, parent, false));
            }
            return null;
        }

        /**
         * Positions beyond the list fall back to the base type, which matches neither constant.
         */
        @Override
        public int getItemViewType(int position) {
            if (mResultListData.size() > position) {
                QuestDetailsBean.ModuleItemBean.QuestItemBean questItem = mResultListData.get(position);
                return questItem.isModuleTag() ? VIEW_TYPE_MODULE : VIEW_TYPE_QUEST;
            } else {
                return super.getItemViewType(position);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ModuleViewHolder) {
                ModuleViewHolder moduleViewHolder = (ModuleViewHolder) holder;
                moduleViewHolder.setData(position);
            } else if (holder instanceof QuestViewHolder) {
                QuestViewHolder questViewHolder = (QuestViewHolder) holder;
                questViewHolder.setData(position);
            }
        }

        @Override
        public int getItemCount() {
            return mResultListData.size();
        }

        class ModuleViewHolder extends RecyclerView.ViewHolder {

            private final TextView mModuleNameTv;

            ModuleViewHolder(View itemView) {
                super(itemView);
                mModuleNameTv = (TextView) itemView.findViewById(R.id.module_name_tv);
            }

            /**
             * Header cells only show the module name stored on the synthetic item.
             */
            public void setData(int position) {
                QuestDetailsBean.ModuleItemBean.QuestItemBean questItem = mResultListData.get(position);
                if (questItem != null) {
                    mModuleNameTv.setText(questItem.getModuleName());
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

            /**
             * In exercise mode a question counts as answered when it has either a text result or
             * answer images, drawn as a filled circle with blue text; otherwise a plain circle
             * with grey text.
             */
            public void setData(int position) {
                QuestDetailsBean.ModuleItemBean.QuestItemBean questItem = mResultListData.get(position);
                if (isDoExerciseViewType()) {
                    if (questItem != null) {
                        if (TextUtils.isEmpty(questItem.getResult()) && TextUtils.isEmpty(questItem.getAnswerImgs())) {
                            mSequenceTv.setBackgroundResource(R.drawable.not_already_uteach_circle);
                            mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.color666666));
                        } else {
                            mSequenceTv.setBackgroundResource(R.drawable.already_uteach_circle);
                            mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.color5190FF));
                        }
                        mSequenceTv.setText(String.valueOf(questItem.getSequence()));
                    }
                } else {
                    if (questItem != null) {
                        mSequenceTv.setText(String.valueOf(questItem.getSequence()));

                        // 题型 0：结果为对错（1 对，0 错）；其他题型：结果为评分等级
                        if (questItem.getQuesType() == 0) {
                            mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.colorFFFFFF));
                            if ("1".equals(questItem.getResult())) {
                                mSequenceTv.setBackgroundResource(R.drawable.green_circle_bg_shape);
                            } else if ("0".equals(questItem.getResult())) {
                                mSequenceTv.setBackgroundResource(R.drawable.red_circle_bg_shape);
                            } else {
                                mSequenceTv.setBackgroundResource(R.drawable.already_uteach_circle);
                                mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.color508FFF));
                            }
                        } else {
                            // Grade strings "4" through "0" map in order to the rankinge through
                            // rankinga icons with white text; any other value, including none,
                            // gets the default circle with blue text.
                            if ("4".equals(questItem.getResult())) {
                                mSequenceTv.setBackgroundResource(R.drawable.icon_homework_rankinge);
                                mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.colorFFFFFF));
                            } else if ("3".equals(questItem.getResult())) {
                                mSequenceTv.setBackgroundResource(R.drawable.icon_homework_rankingd);
                                mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.colorFFFFFF));
                            } else if ("2".equals(questItem.getResult())) {
                                mSequenceTv.setBackgroundResource(R.drawable.icon_homework_rankingc);
                                mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.colorFFFFFF));
                            } else if ("1".equals(questItem.getResult())) {
                                mSequenceTv.setBackgroundResource(R.drawable.icon_homework_rankingb);
                                mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.colorFFFFFF));
                            } else if ("0".equals(questItem.getResult())) {
                                mSequenceTv.setBackgroundResource(R.drawable.icon_homework_rankinga);
                                mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.colorFFFFFF));
                            } else {
                                mSequenceTv.setBackgroundResource(R.drawable.already_uteach_circle);
                                mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.color508FFF));
                            }
                        }

                    }
                }

                // Every cell's bottom margin is written because holders are recycled: the last
                // position gets 28dp, converted to pixels, and all others are reset to 0 so a
                // reused holder does not keep the extra space.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSequenceTv.getLayoutParams();
                layoutParams.bottomMargin = position == mResultListData.size() - 1 ? DensityUtil.dip2px(mSequenceTv.getContext(), 28.0f) : 0;
                mSequenceTv.setLayoutParams(layoutParams);
            }

            /**
             * Only question cells get this listener, so header rows are never clickable. The id is
             * posted on the tag of the current mode, and the page finishes even when the position
             * check fails.
             */
            @Override
            public void onClick(View v) {
                if (mResultListData.size() > getLayoutPosition() && mResultListData.get(getLayoutPosition()) != null) {
                    if (isDoExerciseViewType()) {
                        EventBus.getDefault().post(mResultListData.get(getLayoutPosition()).getQuesId(), "do_exercise_back_to_the_quest");
                    } else if (isSelfEvaluationViewType()) {
                        EventBus.getDefault().post(mResultListData.get(getLayoutPosition()).getQuesId(), "self_evaluation_back_to_the_quest");
                    }
                }
                finish();
            }
        }
    }
}
