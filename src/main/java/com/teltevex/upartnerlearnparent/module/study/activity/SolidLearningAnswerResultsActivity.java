/*
 * Shows the outcome of one answered task. It fetches the review result for the taskId passed in
 * the Intent, flattens the returned modules into one list and displays it in a five-column grid.
 * Adapter position 0 is a summary header, and each later position p maps to list index p - 1. At
 * that index, a synthetic module-title entry spans the full row and each question takes one cell
 * styled by its result. Tapping a question or the bottom button opens
 * SolidLearningAnalysisActivity with the fetched bean and task id, and onDestroy posts a main-info
 * refresh event once.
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
 * 稳扎稳打答题结果 页
 */
public class SolidLearningAnswerResultsActivity extends BaseActivity {

    private ImageView mGoBackIv;
    private TextView mTitleNameTv;
    private RecyclerView mQuestListRv;

    /**
     * Flattened grid data: for each module, one entry with moduleTag set that carries only the
     * module name, followed by that module's questions. Example: modules A{q1,q2} and B{q3} give
     * [A, q1, q2, B, q3], shown at adapter positions 1 to 5 behind the header at 0.
     */
    private List<QuestDetailsBean.ModuleItemBean.QuestItemBean> mQuestListData = new ArrayList<>();
    private RelativeLayout mSubmitRootRl;
    private TextView mSubmitTv;
    /**
     * Read from the "taskId" Intent extra in onCreate; it is sent to the API and passed on to the
     * analysis screen.
     */
    private String taskId;
    /**
     * Whole response body, kept for the header's counts and handed to
     * SolidLearningAnalysisActivity; it stays null until a successful response arrives.
     */
    private QuestDetailsBean mQuestDetailsBean;
    private MProgressDialog mProgressDialog;

    /**
     * Created in onCreate and posted from onDestroy, after which it is cleared.
     */
    private MainInfoRefreshEvent event;

    /**
     * initView must run before initEvent and initData, because the listeners and the response
     * handler use the views and the adapter created there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_sheet);
        taskId = getIntent().getStringExtra("taskId");
        event = new MainInfoRefreshEvent();
        initView();
        initEvent();
        initData();
        initUI();
    }

    public static void launchActivity(Activity activity,String  taskId) {
        Intent intent = new Intent(activity, SolidLearningAnswerResultsActivity.class);
        intent.putExtra("taskId", taskId);
        activity.startActivity(intent);
    }

    /**
     * Variant for callers that hold only an Application context; starting an Activity from a
     * non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
     */
    public static void launchActivity(Application application, String taskId) {
        Intent intent = new Intent(application, SolidLearningAnswerResultsActivity.class);
        intent.putExtra("taskId", taskId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    @Override
    public void setTitileColor(int startColor) {
        //重写不设置
    }

    private void initView() {
        mProgressDialog = MProgressDialog.show(this);
        mGoBackIv = (ImageView) findViewById(R.id.back_iv);
        mTitleNameTv = (TextView) findViewById(R.id.title_name_tv);
        mQuestListRv = (RecyclerView) findViewById(R.id.content_rv);

        mSubmitRootRl = (RelativeLayout) findViewById(R.id.submit_root_rl);
        mSubmitTv = (TextView) findViewById(R.id.submit_tv);

        // Five cells per row; the lookup installed below lets the header and the module titles
        // take the whole row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        mQuestListRv.setLayoutManager(gridLayoutManager);
        // Captured before it is replaced, so it is the manager's original lookup, which still
        // decides the span of question cells.
        final GridLayoutManager.SpanSizeLookup spanSizeLookupHolder = gridLayoutManager.getSpanSizeLookup();
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) { // 第一个head
                    return gridLayoutManager.getSpanCount();
                } else if (isModuleHead(position - 1)) { // 第二种情况是 模块标题
                    return gridLayoutManager.getSpanCount();
                } else { // 否则是 题目item
                    if (spanSizeLookupHolder != null) {
                        return spanSizeLookupHolder.getSpanSize(position);
                    }
                }
                return 1;
            }
        });
        mQuestListRv.setAdapter(new MQuestListAdapter());
    }

    /**
     * Takes a data index, not an adapter position; an index past the end of the list counts as not
     * a module title.
     */
    private boolean isModuleHead(int position) {
        if (mQuestListData.size() > position) {
            return mQuestListData.get(position).isModuleTag();
        }
        return false;
    }

    private void initEvent() {
        mGoBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The bottom button opens the analysis with an empty question id, while a question tap
        // passes that question's id.
        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 解析
                SolidLearningAnalysisActivity.launchActivity(SolidLearningAnswerResultsActivity.this, mQuestDetailsBean,taskId,"");
            }
        });

    }

    private void initUI() {
        mTitleNameTv.setText(R.string.answer_results);
        mSubmitRootRl.setVisibility(View.VISIBLE);
        mSubmitTv.setText(R.string.check_the_parsing);

        // Runs right after requestData has started and before any response, so this first bind
        // shows only the header, still without counts.
        mQuestListRv.getAdapter().notifyDataSetChanged();
    }


    private void initData() {
        requestData();
    }

    private void requestData() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
        // The request runs on the io scheduler and results are observed on the main thread, where
        // the callbacks below update views.
        ApiManager.getInstance()
                .getApiSimpleService(UTeachService.class).getAnalysisReviewResult(taskId)
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<QuestDetailsBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<QuestDetailsBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<QuestDetailsBean> response) {
                        // Both callbacks dismiss the dialog first, so it closes whatever the
                        // outcome.
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        // A null result changes nothing on screen apart from the dismissed dialog.
                        if (response.getResult() != null) {
                            // Success is decided by comparing the response code with the zero_code
                            // string resource; any other code shows the server message as a toast.
                            if (getString(R.string.zero_code).equals(response.getResult().getCode())) {
                                mQuestDetailsBean = response.getDatas();
                                disposeData(response.getDatas());
                                // When the flattened list is empty the adapter is not notified, so
                                // the header keeps its pre-load state even though
                                // mQuestDetailsBean is now set.
                                if (mQuestListRv.getAdapter() != null && mQuestListData.size() > 0) {
                                    mQuestListRv.getAdapter().notifyDataSetChanged();
                                }
                            } else {
                                ToastUtils.showToast(response.getResult().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(ResultBean e) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        ToastUtils.showToast(e.getMsg());
                    }
                });
    }

    private void disposeData(QuestDetailsBean datas) {
        // 处理数据
        if (datas != null && datas.getModuleList() != null) {
            for (QuestDetailsBean.ModuleItemBean moduleItemBean : datas.getModuleList()) {
                // 模块头
                QuestDetailsBean.ModuleItemBean.QuestItemBean moduleHead = new QuestDetailsBean.ModuleItemBean.QuestItemBean();
                moduleHead.setModuleTag(true);
                moduleHead.setModuleName(moduleItemBean.getModuleName());
                // Entries are only appended and the list is never cleared here; it is filled once
                // because requestData is reached only through onCreate.
                mQuestListData.add(moduleHead);

                mQuestListData.addAll(moduleItemBean.getQuesList());
            }
        }
    }

    /**
     * Builds three kinds of rows: the header at position 0, module titles and questions. The kind
     * is chosen from the isModuleTag flag of the data entry at position - 1.
     */
    class MQuestListAdapter extends RecyclerView.Adapter {
        private final int VIEW_TYPE_HEAD = 0; // head
        private final int VIEW_TYPE_MODULE = 1; // module
        private final int VIEW_TYPE_QUEST = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == VIEW_TYPE_HEAD) {
                return new HeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_resut_head_view_layout, parent, false));
            } else if (viewType == VIEW_TYPE_MODULE) {
                return new ModuleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_module_layout, parent, false));
            } else if (viewType == VIEW_TYPE_QUEST) {
                return new QuestViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quest_item_layout, parent, false));
            }

            return null;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) { // 第一个heade
                return VIEW_TYPE_HEAD;
            } else {

                // For positions past the data, this falls through to the base Adapter's default
                // type, which is 0.
                if (mQuestListData.size() > position - 1) {
                    if (mQuestListData.get(position - 1).isModuleTag()) {
                        // 是题目模块
                        return VIEW_TYPE_MODULE;
                    } else {
                        // 不是题目模块
                        return VIEW_TYPE_QUEST;
                    }
                }
            }
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Module and question holders receive position - 1, the data index; the header
            // receives the raw position, which is 0.
            if (holder instanceof HeadViewHolder) {
                ((HeadViewHolder) holder).setData(position);
            } else if (holder instanceof ModuleViewHolder) {
                ((ModuleViewHolder) holder).setData(position - 1);
            } else if (holder instanceof QuestViewHolder) {
                ((QuestViewHolder) holder).setData(position - 1);
            }
        }

        @Override
        public int getItemCount() {
            // One extra row for the summary header at position 0.
            return mQuestListData.size() + 1;
        }

        class ModuleViewHolder extends RecyclerView.ViewHolder {
            private final TextView mModuleNameTv;

            ModuleViewHolder(View itemView) {
                super(itemView);
                mModuleNameTv = (TextView) itemView.findViewById(R.id.module_name_tv);
            }

            public void setData(int position) {
                QuestDetailsBean.ModuleItemBean.QuestItemBean bean = mQuestListData.get(position);
                if (bean != null) {
                    mModuleNameTv.setText(bean.getModuleName());
                }
            }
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

            /**
             * Does nothing until mQuestDetailsBean is set; a rebind after a successful load fills
             * in the counts.
             */
            public void setData(int position) {
                if (position == 0) {
                    if (mQuestDetailsBean != null) {
                        mRightCountTv.setText(String.valueOf(mQuestDetailsBean.getRightCount()));
                        mPageCountTv.setText(String.valueOf(mQuestDetailsBean.getObjectiveCount()));
                        // Percentage of correct objective answers, truncated toward zero: 7 right
                        // of 9 gives 0.777... * 100 = 77.7, so 77. With both counts at 0 the float
                        // division is NaN and the int cast gives 0.
                        int i = (int) (((float) mQuestDetailsBean.getRightCount() / (float) mQuestDetailsBean.getObjectiveCount()) * 100);
                        mCircleProgressBar.setProgress(i);
                    }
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
                QuestDetailsBean.ModuleItemBean.QuestItemBean bean = mQuestListData.get(position);
                if (bean != null) {
                    mSequenceTv.setText(String.valueOf(bean.getSequence()));
                    // Type 0 uses the circle drawables for results "1" and "0"; other types map
                    // results "4" down to "0" onto the ranking icons. Every branch sets both
                    // background and text colour, because a recycled holder would otherwise keep
                    // the previous item's look.
                    if (bean.getQuesType() == 0) {
                        mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.colorFFFFFF));
                        if ("1".equals(bean.getResult())) {
                            mSequenceTv.setBackgroundResource(R.drawable.green_circle_bg_shape);
                        } else if ("0".equals(bean.getResult())) {
                            mSequenceTv.setBackgroundResource(R.drawable.red_circle_bg_shape);
                        } else {
                            // Any other result, including null, gets the default circle with the
                            // 508FFF text colour.
                            mSequenceTv.setBackgroundResource(R.drawable.already_uteach_circle);
                            mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.color508FFF));
                        }
                    } else {
                        if ("4".equals(bean.getResult())){
                            mSequenceTv.setBackgroundResource(R.drawable.icon_homework_rankinge);
                            mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.colorFFFFFF));
                        }else if ("3".equals(bean.getResult())) {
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
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSequenceTv.getLayoutParams();
                // Only the last data entry gets a 28 dp bottom margin; every other entry is reset
                // to 0, so a recycled view never carries the margin over.
                layoutParams.bottomMargin = position == (mQuestListData.size() - 1) ? DensityUtil.dip2px(mSequenceTv.getContext(), 28) : 0;
                mSequenceTv.setLayoutParams(layoutParams);
            }

            @Override
            public void onClick(View v) {
                // getLayoutPosition() - 1 converts the adapter position to the data index. The
                // click is ignored when that index is past the end or its entry is null; otherwise
                // the question's id is passed as the last argument.
                if (mQuestListData.size() > getLayoutPosition() - 1 && mQuestListData.get(getLayoutPosition() - 1) != null) {
                    // 解析
                    SolidLearningAnalysisActivity.launchActivity(SolidLearningAnswerResultsActivity.this, mQuestDetailsBean,taskId,mQuestListData.get(getLayoutPosition() - 1).getQuesId());
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check plus clearing the field keeps the event from being posted more than once.
        // Refresh type 0 is sent under the "refresh_main_info" tag.
        if (event != null) {
            event.setRefreshType(0);
            EventBus.getDefault().post(event, "refresh_main_info");
            event = null;
        }
    }
}
