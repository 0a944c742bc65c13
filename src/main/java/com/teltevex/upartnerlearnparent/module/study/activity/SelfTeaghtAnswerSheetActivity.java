/*
 * Shows a grid of the questions in a self-study task and submits either the answers (exercise
 * mode) or the self-evaluation scores (evaluation mode), picked by the view type passed in the
 * launch intent. onCreate reads the extras, then initView builds a five-column grid whose header
 * rows span the full width, initData flattens the modules into mResultListData with inserted
 * header items, and initUI sets the labels and refreshes the adapter. The adapter, the span
 * lookup, the completeness checks and the JSON builder all read that one shared list, so it must
 * be filled before initUI calls notifyDataSetChanged. The submit button confirms through a dialog
 * and then posts to the server or sends the user back. Tapping a question cell posts that
 * question's id on the EventBus tag for the current mode and closes the sheet.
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
import com.teltevex.upartnerlearnparent.common.utils.AppLog;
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
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

/**
 * Screen state comes only from the launch extras; the sheet never loads question data itself and
 * reads the answers already stored on the passed QuestDetailsBean.
 */
public class SelfTeaghtAnswerSheetActivity extends BaseActivity {

    /**
     * Both view-type constants are matched with equals, so callers must pass one of them exactly.
     * Any other value leaves the title and button text unset, and the submit button then does
     * nothing.
     */
    public static final String DO_EXERCISE_VIEW_TYPE = "做题";
    public static final String SELF_EVALUATION_VIEW_TYPE = "自评";
    private ImageView mGoBackIv;
    private TextView mTitleNameTv;
    /**
     * Flat list that mixes header items (moduleTag true, only moduleName set) with real question
     * items. Its indices are the adapter positions, so the span lookup, view types and click
     * handling all index it directly.
     */
    private List<QuestDetailsBean.ModuleItemBean.QuestItemBean> mResultListData = new ArrayList<>();
    private RecyclerView mQuestListRv;
    private RelativeLayout mSubmitRootRl;
    private TextView mSubmitTv;
    /**
     * taskId identifies the task in both submit requests, in the local cache clear and in the
     * screens launched after a submit.
     */
    private String taskId;
    private QuestDetailsBean mQuestDetailsBean;
    /**
     * answerTime, masteryDegree and estimate are set only by launchActivity.
     * launchActivityToEvaluation leaves them null, which is harmless because only exercise mode
     * checks them.
     */
    private String answerTime;
    private String masteryDegree;
    private String estimate;
    /**
     * Shared by both submit paths; every path that shows it also dismisses it, in the success,
     * failure or incomplete branch.
     */
    private MProgressDialog mProgressDialog;
    /**
     * 查看 做题界面 or 查看自评界面
     */
    private String mViewType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView attaches an adapter over the still-empty list, initData
        // fills the list, and initUI then calls notifyDataSetChanged so the grid draws the filled
        // data. The view type must be read before initData, because initData branches on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfteaghtanswersheet);
        taskId = getIntent().getStringExtra("taskId");
        mViewType = getIntent().getStringExtra("viewType");
        answerTime = getIntent().getStringExtra("answerTime");
        masteryDegree = getIntent().getStringExtra("masteryDegree");
        mQuestDetailsBean = (QuestDetailsBean) getIntent().getSerializableExtra("questDetailsBean");
        estimate = getIntent().getStringExtra("estimate");
        initView();
        initEvent();
        initData();
        initUI();
    }

    @Override
    public void setTitileColor(int titileColor) {

    }

    /**
     * Entry point for exercise mode. It carries the three self-assessment values that the submit
     * button requires before it will send answers.
     */
    public static void launchActivity(Activity activity, QuestDetailsBean questDetailsBean, String taskId, String viewType, String answerTime, String mastery_degree, String estimate) {
        Intent intent = new Intent(activity, SelfTeaghtAnswerSheetActivity.class);
        intent.putExtra("questDetailsBean", questDetailsBean);
        intent.putExtra("taskId", taskId);
        intent.putExtra("viewType", viewType);
        intent.putExtra("answerTime", answerTime);
        intent.putExtra("masteryDegree", mastery_degree);
        intent.putExtra("estimate", estimate);
        activity.startActivity(intent);
    }

    /**
     * Entry point for evaluation mode. It omits the self-assessment extras, which evaluation mode
     * never reads.
     */
    public static void launchActivityToEvaluation(Activity activity, QuestDetailsBean questDetailsBean, String taskId, String viewType) {
        Intent intent = new Intent(activity, SelfTeaghtAnswerSheetActivity.class);
        intent.putExtra("questDetailsBean", questDetailsBean);
        intent.putExtra("taskId", taskId);
        intent.putExtra("viewType", viewType);
        activity.startActivity(intent);
    }

    private void initView() {
        // The progress dialog is created here but stays hidden until a submit is confirmed. It is
        // dismissed on a rejected submit, after a request finishes, or when an incomplete
        // self-evaluation is confirmed.
        mProgressDialog = MProgressDialog.show(this);
        mGoBackIv = (ImageView) findViewById(R.id.back_iv);
        mTitleNameTv = (TextView) findViewById(R.id.title_name_tv);
        mQuestListRv = (RecyclerView) findViewById(R.id.content_rv);
        mSubmitRootRl = (RelativeLayout) findViewById(R.id.submit_root_rl);
        mSubmitTv = (TextView) findViewById(R.id.submit_tv);
        // With five columns, question cells take one span each and header rows take all five. For
        // example, a header followed by seven questions and another header lays out as: header
        // row, five cells, two cells, header row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        mQuestListRv.setLayoutManager(gridLayoutManager);
        // Keeps the manager's default lookup (one span per item) so that non-header positions keep
        // the original sizing.
        final GridLayoutManager.SpanSizeLookup spanSizeLookupHolder = gridLayoutManager.getSpanSizeLookup();
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // isModuleHead reads mResultListData at layout time, so the sizes follow whatever
                // the list holds when the grid is laid out.
                if (isModuleHead(position)) {
                    //章节标题占5格
                    return gridLayoutManager.getSpanCount();
                } else {
                    //不是章节标题，按照原有规则排列
                    if (spanSizeLookupHolder != null) {
                        return spanSizeLookupHolder.getSpanSize(position);
                    }
                }
                // Reached only if no default lookup existed, and then each question takes a single
                // column.
                return 1;
            }
        });
        mQuestListRv.setAdapter(new MQuestListAdapter());

    }

    /**
     * Positions past the end of the list are treated as questions, not headers, so a stale
     * position cannot throw here.
     */
    private boolean isModuleHead(int position) {
        if (mResultListData.size() > position) {
            return mResultListData.get(position).isModuleTag();
        }
        return false;
    }

    private void initEvent() {
        mGoBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three self-assessment values are checked in a fixed order, and only the
                // first missing one is reported. Unanswered questions do not block submission
                // here; the dialog only warns about them.
                if (isDoExerciseViewType()) {
                    if (TextUtils.isEmpty(answerTime)) {
                        // The progress dialog is created in initView, and each rejection path
                        // closes it.
                        ToastUtils.showToast("请完成“自学评估”中的花费时长评估");
                        if (mProgressDialog != null)
                            mProgressDialog.dismiss();
                    } else if (TextUtils.isEmpty(masteryDegree)) {
                        ToastUtils.showToast("请完成“自学评估”中的内容掌握程度评估");
                        if (mProgressDialog != null)
                            mProgressDialog.dismiss();
                    } else if (TextUtils.isEmpty(estimate)) {
                        ToastUtils.showToast("请在“自学评估”中填写你的的困惑、感悟");
                        if (mProgressDialog != null)
                            mProgressDialog.dismiss();
                    } else {
                        // The dialog text comes from getAlertMsg, which in exercise mode differs
                        // only by whether every question has a result. The request starts only
                        // from the positive button.
                        new AlertDialog.Builder(SelfTeaghtAnswerSheetActivity.this).
                                setMsg(getAlertMsg()).
                                setNegativeButton("取消", new AlertDialog.Builder.OnClickListener() {
                                    @Override
                                    public void onClick(AlertDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).
                                setPositiveButton("确定", new AlertDialog.Builder.OnClickListener() {
                                    @Override
                                    public void onClick(AlertDialog dialog) {
                                        dialog.dismiss();
                                        if (mProgressDialog != null)
                                            mProgressDialog.show();
                                        // The body carries the task id, the mastery degree, the
                                        // answer time, the per-question results and a fixed type
                                        // of 1. resultList is stored as the JSON string from
                                        // getResultJson, so Gson nests it as an escaped string
                                        // inside this object.
                                        SubmitTaskBean submitTaskBean = new SubmitTaskBean();
                                        submitTaskBean.setTaskId(taskId);
                                        submitTaskBean.setMasteryDegree(masteryDegree);
                                        submitTaskBean.setAnswerTime(answerTime);
                                        submitTaskBean.setResultList(getResultJson());
                                        submitTaskBean.setType(1);
                                        Gson gson = new Gson();
                                        String json = gson.toJson(submitTaskBean);
                                        // If serialization yields nothing, the method returns
                                        // before any request is made, and the progress dialog
                                        // shown above stays open.
                                        if (TextUtils.isEmpty(json)) {
                                            return;
                                        }
                                        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                                        RequestBody body = RequestBody.create(JSON, json);
                                        // The request runs on the io scheduler and delivers its
                                        // result on the main thread. bindToLifecycle from the base
                                        // activity ties the subscription to this screen's
                                        // lifecycle.
                                        ApiManager.getInstance().
                                                getApiSimpleService(UTeachService.class).
                                                submitTaskResult(body).
                                                subscribeOn(Schedulers.io()).
                                                compose(bindToLifecycle()).
                                                observeOn(AndroidSchedulers.mainThread()).
                                                subscribe(new SubscriberCallBack<CallBackBean<SubmitAnswerQuestionsBean>>() {
                                                    @Override
                                                    public void onSuccess(CallBackBean<SubmitAnswerQuestionsBean> result) {
                                                        AppLog.e("DG  " + result.getResult().getCode());
                                                        if (mProgressDialog != null)
                                                            mProgressDialog.dismiss();

                                                        // Records a submit event for tracking, tagged with
                                                        // the current student id, the task id and the answer
                                                        // time.
                                                        BuriedPointDataManager.getInstance().setParam(
                                                                "提交自学任务",
                                                                4,
                                                                230010,
                                                                "SelfTeaghtDoExerciseActivity",
                                                                "SelfTeaghtAnswerSheetActivity",
                                                                UsiApplication.getUisapplication().getStudentId(),
                                                                taskId,
                                                                answerTime,
                                                                "",
                                                                ""

                                                        );


                                                        // Once the server accepts the answers, the locally
                                                        // cached topic records for this user, student and
                                                        // task are cleared, so a later visit does not reload
                                                        // stale answers.
                                                        HomeworkTopicEntity homeworkTopicEntity = new HomeworkTopicEntity();
                                                        homeworkTopicEntity.setUserId(UsiApplication.getUisapplication().getUseId());
                                                        homeworkTopicEntity.setStudentId(UsiApplication.getUisapplication().getStudentId());
                                                        homeworkTopicEntity.setTaskId(taskId);
                                                        HomeworkTopicDBUtils.clearTaskTopic(homeworkTopicEntity);
                                                        // A positive selfEvalCount from the server sends the
                                                        // user to the waiting screen with the task name.
                                                        // Otherwise the results screen opens directly.
                                                        // mQuestDetailsBean must be non-null on this path
                                                        // because its task name is read.
                                                        if (result.getDatas().getSelfEvalCount() > 0) {
                                                            Intent intent = new Intent(SelfTeaghtAnswerSheetActivity.this, SelfTeaghtCommitWaitActivity.class);
                                                            intent.putExtra("taskName", mQuestDetailsBean.getTaskName());
                                                            intent.putExtra("taskId", taskId);
                                                            startActivity(intent);
                                                        } else {
                                                            SelfTeaghtAnswerResultsActivity.launchActivity(SelfTeaghtAnswerSheetActivity.this, taskId);
                                                        }
                                                        // Broadcasts close_do_exercise so the exercise
                                                        // screen underneath closes too, then closes this
                                                        // sheet, leaving only the newly started screen.
                                                        EventBus.getDefault().post("", "close_do_exercise");
                                                        finish();

                                                    }

                                                    @Override
                                                    public void onFailure(ResultBean result) {
                                                        if (mProgressDialog != null)
                                                            mProgressDialog.dismiss();
                                                        ToastUtils.showToast(result.getMsg());
                                                    }
                                                });
                                    }
                                }).
                                onCreate().
                                show();
                    }
                } else if (isSelfEvaluationViewType()) {
                    // In evaluation mode the same dialog appears, but when some question is still
                    // unrated it asks the user to finish first, and confirming does not submit.
                    new AlertDialog.Builder(SelfTeaghtAnswerSheetActivity.this).
                            setMsg(getAlertMsg()).
                            setNegativeButton("取消", new AlertDialog.Builder.OnClickListener() {
                                @Override
                                public void onClick(AlertDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).
                            setPositiveButton("确定", new AlertDialog.Builder.OnClickListener() {
                                @Override
                                public void onClick(AlertDialog dialog) {
                                    dialog.dismiss();
                                    if (mProgressDialog != null) {
                                        mProgressDialog.show();
                                    }
                                    // Completeness is checked again at confirm time, and it
                                    // decides between sending the scores and returning to the
                                    // first unrated question.
                                    if (isAccomplish()) {
                                        // The body is assembled by string concatenation. taskId is
                                        // placed in quotes, and resultList embeds the array
                                        // returned by getResultJson unquoted, so it reaches the
                                        // server as a real JSON array.
                                        String json = "{\"taskId\": \"" + taskId + "\", \"resultList\": " + getResultJson() + "}";
                                        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                                        RequestBody body = RequestBody.create(JSON, json);
                                        ApiManager.getInstance().
                                                getApiSimpleService(UTeachService.class).
                                                submitPrepareEval(body).
                                                subscribeOn(Schedulers.io()).
                                                compose(bindToLifecycle()).
                                                observeOn(AndroidSchedulers.mainThread()).
                                                subscribe(new SubscriberCallBack<CallBackBean>() {
                                                    @Override
                                                    public void onSuccess(CallBackBean result) {
                                                        if (mProgressDialog != null) {
                                                            mProgressDialog.dismiss();
                                                        }
                                                        // finish runs before the results screen is launched
                                                        // and the close_self_evaluation event is posted, so
                                                        // both the sheet and the evaluation screen that
                                                        // listens for that tag end up closed.
                                                        finish();
                                                        SelfTeaghtAnswerResultsActivity.launchActivity(SelfTeaghtAnswerSheetActivity.this, taskId);
                                                        EventBus.getDefault().post("", "close_self_evaluation");
                                                    }

                                                    @Override
                                                    public void onFailure(ResultBean result) {
                                                        if (mProgressDialog != null) {
                                                            mProgressDialog.dismiss();
                                                        }
                                                        ToastUtils.showToast(result.getMsg());
                                                    }
                                                });
                                    } else {
                                        // Incomplete path: no request is sent. The id of the first
                                        // unrated question is posted so the evaluation screen can
                                        // move to it, and the sheet closes.
                                        if (mProgressDialog != null) {
                                            mProgressDialog.dismiss();
                                        }
                                        EventBus.getDefault().post(getUnfinishedFirstQuesId(), "self_evaluation_back_to_the_quest");
                                        finish();
                                    }

                                }
                            }).
                            onCreate().
                            show();
                }
            }
        });
    }

    /**
     * Picks the dialog text from the mode and whether every question has a result. It returns an
     * empty string for an unrecognised mode, though that case never opens a dialog.
     */
    private String getAlertMsg() {
        if (isDoExerciseViewType()) {
            if (isAccomplish()) {
                return "您确定要提交吗？";
            } else {
                return "你还有题未作答，确定要提交吗？";
            }
        } else if (isSelfEvaluationViewType()) {
            if (isAccomplish()) {
                return "确定要提交评价吗？";
            } else {
                return "你还有题未评价，请评价完成后再提交。";
            }
        }
        return "";
    }

    /**
     * Calls equals on mViewType, so this and isSelfEvaluationViewType need the viewType extra to
     * be present.
     */
    private boolean isDoExerciseViewType() {
        return mViewType.equals(DO_EXERCISE_VIEW_TYPE);
    }

    private boolean isSelfEvaluationViewType() {
        return mViewType.equals(SELF_EVALUATION_VIEW_TYPE);
    }

    /**
     * Header items are skipped, and the first question with an empty result returns false. An
     * empty list returns true. Only result is checked, so a question answered with images alone
     * counts as unanswered here even though its cell is drawn as answered.
     */
    private boolean isAccomplish() {
        for (QuestDetailsBean.ModuleItemBean.QuestItemBean questItemBean : mResultListData) {
            if (!questItemBean.isModuleTag()) {
                if (TextUtils.isEmpty(questItemBean.getResult())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Walks the list in display order and returns the id of the first question with an empty
     * result. It returns an empty string when every question has one.
     */
    private String getUnfinishedFirstQuesId() {
        String quesId = "";
        for (QuestDetailsBean.ModuleItemBean.QuestItemBean questItemBean : mResultListData) {
            if (!questItemBean.isModuleTag() && TextUtils.isEmpty(questItemBean.getResult())) {
                quesId = questItemBean.getQuesId();
                break;
            }
        }
        return quesId;
    }

    /**
     * The title is set only when question data arrived. The submit bar is always made visible, and
     * its label follows the mode.
     */
    private void initUI() {
        if (mQuestDetailsBean != null) {
            if (isDoExerciseViewType()) {
                mTitleNameTv.setText("答题卡");
            } else if (isSelfEvaluationViewType()) {
                mTitleNameTv.setText("评分卡");
            }
        }
        mSubmitRootRl.setVisibility(View.VISIBLE);

        if (isDoExerciseViewType()) {
            mSubmitTv.setText(R.string.submit);
        } else if (isSelfEvaluationViewType()) {
            mSubmitTv.setText(R.string.complete_evaluation);
        }
        mQuestListRv.getAdapter().notifyDataSetChanged();
    }

    /**
     * Evaluation mode adds one header item and then the questions for every module. Exercise mode
     * skips the modules at indices 0 and 1: with four modules, only modules 2 and 3 appear, each
     * under its own header.
     */
    private void initData() {
        if (mQuestDetailsBean != null && mQuestDetailsBean.getModuleList() != null) {
            for (int i = 0; i < mQuestDetailsBean.getModuleList().size(); i++) {
                QuestDetailsBean.ModuleItemBean moduleItemBean = mQuestDetailsBean.getModuleList().get(i);
                if (isSelfEvaluationViewType()) {
                    // Header items are plain QuestItemBean instances flagged with moduleTag. They
                    // carry only the module name and no question id or result, which is why every
                    // consumer of the list filters them out.
                    QuestDetailsBean.ModuleItemBean.QuestItemBean moduleQuestItemBean = new QuestDetailsBean.ModuleItemBean.QuestItemBean();
                    moduleQuestItemBean.setModuleTag(true);
                    moduleQuestItemBean.setModuleName(moduleItemBean.getModuleName());
                    mResultListData.add(moduleQuestItemBean);
                    mResultListData.addAll(moduleItemBean.getQuesList());
                } else {
                    if (i > 1) {
                        QuestDetailsBean.ModuleItemBean.QuestItemBean moduleQuestItemBean = new QuestDetailsBean.ModuleItemBean.QuestItemBean();
                        moduleQuestItemBean.setModuleTag(true);
                        moduleQuestItemBean.setModuleName(moduleItemBean.getModuleName());
                        mResultListData.add(moduleQuestItemBean);
                        mResultListData.addAll(moduleItemBean.getQuesList());
                    }
                }
            }
        }
    }

    /**
     * Reads the activity's mResultListData directly, so any change to that list needs a notify
     * call before the grid reflects it.
     */
    class MQuestListAdapter extends RecyclerView.Adapter {

        /**
         * VIEW_TYPE_MODULE and VIEW_TYPE_QUEST are the two values getItemViewType returns, and
         * onCreateViewHolder inflates a different layout for each.
         */
        private final int VIEW_TYPE_MODULE = 1;

        private final int VIEW_TYPE_QUEST = 2;


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_MODULE) {
                View moduleItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_module_layout, parent, false);
                return new ModuleViewHolder(moduleItemView);
            } else if (viewType == VIEW_TYPE_QUEST) {

                View questItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quest_item_layout, parent, false);
                return new QuestViewHolder(questItemView);
            }
            return null;
        }


        @Override
        public int getItemViewType(int position) {
            // Each in-range position maps to one of the two types by its moduleTag flag. Only an
            // out-of-range position falls through to the default type.
            if (mResultListData.size() > position) {
                if (mResultListData.get(position).isModuleTag()) {
                    return VIEW_TYPE_MODULE;
                } else {
                    return VIEW_TYPE_QUEST;
                }
            }
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Dispatches by holder class, so each holder reads its own fields from the list entry
            // at the same position.
            if (holder instanceof ModuleViewHolder) {
                ((ModuleViewHolder) holder).setData(position);
            } else if (holder instanceof QuestViewHolder) {
                ((QuestViewHolder) holder).setData(position);
            }
        }

        @Override
        public int getItemCount() {
            return mResultListData.size();
        }

        /**
         * Header cell that shows only the module name of the inserted header item.
         */
        class ModuleViewHolder extends RecyclerView.ViewHolder {
            private final TextView mModuleNameTv;

            ModuleViewHolder(View itemView) {
                super(itemView);
                mModuleNameTv = (TextView) itemView.findViewById(R.id.module_name_tv);
            }

            public void setData(int position) {
                QuestDetailsBean.ModuleItemBean.QuestItemBean bean = mResultListData.get(position);
                if (bean != null) {
                    mModuleNameTv.setText(bean.getModuleName());
                }
            }
        }


        /**
         * Numbered cell for one question. Both its colouring and its click behaviour depend on the
         * current mode.
         */
        class QuestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private final TextView mSequenceTv;

            public QuestViewHolder(View itemView) {
                super(itemView);
                mSequenceTv = (TextView) itemView.findViewById(R.id.sequence_tv);
                itemView.setOnClickListener(this);
            }

            public void setData(int position) {
                QuestDetailsBean.ModuleItemBean.QuestItemBean bean = mResultListData.get(position);

                // Exercise mode: a question counts as answered when it has either a text result or
                // answer images. Answered cells get the blue circle and colour, and unanswered
                // ones the grey.
                if (isDoExerciseViewType()) {
                    if (bean != null) {
                        if (TextUtils.isEmpty(bean.getResult()) && TextUtils.isEmpty(bean.getAnswerImgs())) {
                            mSequenceTv.setBackgroundResource(R.drawable.not_already_uteach_circle);
                            mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.color666666));
                        } else {
                            mSequenceTv.setBackgroundResource(R.drawable.already_uteach_circle);
                            mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.color5190FF));
                        }
                        mSequenceTv.setText(String.valueOf(bean.getSequence()));
                    }
                } else {
                    if (bean != null) {
                        mSequenceTv.setText(String.valueOf(bean.getSequence()));
                        // Evaluation mode, quesType 0: result "1" draws a green circle and "0" a
                        // red one. Any other value, including empty, draws the blue outline with
                        // blue text.
                        if (bean.getQuesType() == 0) {
                            mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.colorFFFFFF));
                            if ("1".equals(bean.getResult())) {
                                mSequenceTv.setBackgroundResource(R.drawable.green_circle_bg_shape);
                            } else if ("0".equals(bean.getResult())) {
                                mSequenceTv.setBackgroundResource(R.drawable.red_circle_bg_shape);
                            } else {
                                mSequenceTv.setBackgroundResource(R.drawable.already_uteach_circle);
                                mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.color508FFF));
                            }
                        } else {
                            // Other question types map results "4" through "0" to the ranking
                            // icons e through a with white text. An empty or unknown result falls
                            // back to the blue outline.
                            if ("4".equals(bean.getResult())) {
                                mSequenceTv.setBackgroundResource(R.drawable.icon_homework_rankinge);
                                mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.colorFFFFFF));
                            } else if ("3".equals(bean.getResult())) {
                                mSequenceTv.setBackgroundResource(R.drawable.icon_homework_rankingd);
                                mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.colorFFFFFF));
                            } else if ("2".equals(bean.getResult())) {
                                mSequenceTv.setBackgroundResource(R.drawable.icon_homework_rankingc);
                                mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.colorFFFFFF));
                            } else if ("1".equals(bean.getResult())) {
                                mSequenceTv.setBackgroundResource(R.drawable.icon_homework_rankingb);
                                mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.colorFFFFFF));
                            } else if ("0".equals(bean.getResult())) {
                                mSequenceTv.setBackgroundResource(R.drawable.icon_homework_rankinga);
                                mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.colorFFFFFF));
                            } else {
                                mSequenceTv.setBackgroundResource(R.drawable.already_uteach_circle);
                                mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.color508FFF));
                            }
                        }

                    }
                }

                // The cast requires the sequence view in quest_item_layout to sit inside a
                // RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSequenceTv.getLayoutParams();
                //最后一个增加margin
                int bottomMargin = 0;
                // Only the last item gets a 28dp bottom margin. Every other position resets it to
                // zero, because holders are recycled and a reused holder may still carry the
                // earlier margin.
                if (position == mResultListData.size() - 1) {
                    bottomMargin = DensityUtil.dip2px(mSequenceTv.getContext(), 28);
                }
                layoutParams.bottomMargin = bottomMargin;
                mSequenceTv.setLayoutParams(layoutParams);
            }


            @Override
            public void onClick(View v) {
                // Uses the current layout position, guarded against the list size. The question id
                // goes out on the exercise or evaluation tag for the mode, and the sheet closes
                // even when nothing was posted.
                if (mResultListData.size() > getLayoutPosition()) {
                    if (mResultListData.get(getLayoutPosition()) != null) {
                        if (isDoExerciseViewType()) {
                            EventBus.getDefault().post(mResultListData.get(getLayoutPosition()).getQuesId(), "do_exercise_back_to_the_quest");
                        } else if (isSelfEvaluationViewType()) {
                            EventBus.getDefault().post(mResultListData.get(getLayoutPosition()).getQuesId(), "self_evaluation_back_to_the_quest");
                        }
                    }
                }
                finish();
            }
        }

    }

    /**
     * Builds a JSON array with one entry per question in display order, skipping header items.
     * Exercise mode also copies answerImgs. Default Gson leaves out null fields, so an entry
     * without a result or images omits those keys.
     */
    public String getResultJson() {
        List<SubmitResultItemBean> submitResultItemBeanList = new ArrayList<>();
        for (int i = 0; i < mResultListData.size(); i++) {
            QuestDetailsBean.ModuleItemBean.QuestItemBean bean = mResultListData.get(i);
            if (isSelfEvaluationViewType()) {
                //自评
                if (!bean.isModuleTag()) {
                    SubmitResultItemBean submitResultItemBean = new SubmitResultItemBean();
                    submitResultItemBean.setQuesId(bean.getQuesId());
                    submitResultItemBean.setResult(bean.getResult());
                    submitResultItemBeanList.add(submitResultItemBean);
                }
            } else {
                //做题
                if (!bean.isModuleTag()) {
                    SubmitResultItemBean submitResultItemBean = new SubmitResultItemBean();
                    submitResultItemBean.setQuesId(bean.getQuesId());
                    submitResultItemBean.setResult(bean.getResult());
                    submitResultItemBean.setAnswerImgs(bean.getAnswerImgs());
                    submitResultItemBeanList.add(submitResultItemBean);
                }
            }
        }
        Gson gson = new Gson();
        // The returned string is used two ways: it is set as a field on SubmitTaskBean in exercise
        // mode, and it is spliced directly into the request body in evaluation mode.
        return gson.toJson(submitResultItemBeanList);
    }

}
