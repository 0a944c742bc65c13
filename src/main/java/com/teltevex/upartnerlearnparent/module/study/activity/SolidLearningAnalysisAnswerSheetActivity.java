/*
 * Answer-sheet screen: lays out every question of a task in a 5-column grid, with a full-width
 * header row before each module's questions. initData builds one mixed list in which each module
 * contributes a synthetic QuestItemBean marked with moduleTag and carrying only the module name,
 * followed by that module's questions. The adapter and span lookup both read moduleTag to choose
 * the row type and width. Tapping a question posts its quesId on "analysis_back_to_the_quest" and
 * closes the screen, so the analysis pager jumps to that question.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import android.app.Activity;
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

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;
import com.teltevex.upartnerlearnparent.module.study.bean.QuestDetailsBean;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class SolidLearningAnalysisAnswerSheetActivity extends BaseActivity {
    private ImageView mGoBackIv;
    private TextView mTitleNameTv;
    private RecyclerView mQuestListRv;
    /**
     * Header items and question items together, in display order; an index here is the adapter
     * position.
     */
    private List<QuestDetailsBean.ModuleItemBean.QuestItemBean> mAnswerListData = new ArrayList<>();

    /************************
     * 启动页
     **************************/
    public static void launchActivity(Activity mActivity, QuestDetailsBean mQuestDetailsBeans) {
        Intent mIntent = new Intent(mActivity, SolidLearningAnalysisAnswerSheetActivity.class);
        mIntent.putExtra("questDetailsBean", mQuestDetailsBeans);
        mActivity.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_sheet);
        // A null bean leaves the grid empty.
        mQuestDetailsBean = (QuestDetailsBean) getIntent().getSerializableExtra("questDetailsBean");
        // The adapter is attached in initView before initData fills the list; the items still
        // appear because the adapter reads the list only when the RecyclerView lays out.
        initView();
        initData();
        initUI();
        initEvent();
    }

    private QuestDetailsBean mQuestDetailsBean;

    @Override
    public void setTitileColor(int color) {

    }

    private void initView() {
        mGoBackIv = (ImageView) findViewById(R.id.back_iv);
        mTitleNameTv = (TextView) findViewById(R.id.title_name_tv);
        mQuestListRv = (RecyclerView) findViewById(R.id.content_rv);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        mQuestListRv.setLayoutManager(gridLayoutManager);
        GridLayoutManager.SpanSizeLookup mOldSSL = gridLayoutManager.getSpanSizeLookup();
        // Keeps the grid's original lookup for question cells; when it is missing each cell takes
        // one span.
        final GridLayoutManager.SpanSizeLookup spanSizeLookupHolder = mOldSSL;
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A module header takes the full span count, so it occupies a row of its own.
                if (isModuleHead(position)) {
                    return gridLayoutManager.getSpanCount();
                } else {
                    if (spanSizeLookupHolder != null) {
                        return spanSizeLookupHolder.getSpanSize(position);
                    } else {
                        return 1;
                    }
                }
            }
        });
        mQuestListRv.setAdapter(new MQuestListAdapter());
    }

    /**
     * Positions past the end of the list count as questions.
     */
    private boolean isModuleHead(int position) {
        if (mAnswerListData.size() > position) {
            return mAnswerListData.get(position).isModuleTag();
        } else {
            return false;
        }
    }

    private void initEvent() {
        mGoBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initUI() {
        mTitleNameTv.setText("答题卡");
    }


    private void initData() {
        if (mQuestDetailsBean != null && mQuestDetailsBean.getModuleList() != null) {
            List<QuestDetailsBean.ModuleItemBean> beans = mQuestDetailsBean.getModuleList();
            for (QuestDetailsBean.ModuleItemBean bean : beans) {
                // Example: module A with 3 questions and module B with 2 give [A header, q, q, q,
                // B header, q, q], seven items of which two span the full row.
                QuestDetailsBean.ModuleItemBean.QuestItemBean bean1 = new QuestDetailsBean.ModuleItemBean.QuestItemBean();
                bean1.setModuleTag(true);
                bean1.setModuleName(bean.getModuleName());
                mAnswerListData.add(bean1);
                mAnswerListData.addAll(bean.getQuesList());
            }
        }
    }

    /*******************************
     * 内容
     ******************************/
    class MQuestListAdapter extends RecyclerView.Adapter {
        private final int VIEW_TYPE_MODULE = 1;
        private final int VIEW_TYPE_QUEST = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_MODULE) {
                return new ModuleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_module_layout, parent, false));
            }
            if (viewType == VIEW_TYPE_QUEST) {
                return new QuestViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quest_item_layout, parent, false));
            }
            // getItemViewType returns only these two types for positions in range.
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            if (mAnswerListData.size() > position) {
                QuestDetailsBean.ModuleItemBean.QuestItemBean bean1 = mAnswerListData.get(position);
                if (bean1.isModuleTag()) {
                    return VIEW_TYPE_MODULE;
                } else {
                    return VIEW_TYPE_QUEST;
                }
            }
            // Fallback for positions past the list.
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ModuleViewHolder) {
                ModuleViewHolder holder1 = (ModuleViewHolder) holder;
                holder1.setData(position);
            } else if (holder instanceof QuestViewHolder) {
                QuestViewHolder holder1 = (QuestViewHolder) holder;
                holder1.setData(position);
            }
        }

        @Override
        public int getItemCount() {
            return mAnswerListData.size();
        }

        /***************************
         * 题目
         *********************************/
        class QuestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final TextView mSequenceTv;

            public QuestViewHolder(View itemView) {
                super(itemView);
                mSequenceTv = ((TextView) itemView.findViewById(R.id.sequence_tv));
                itemView.setOnClickListener(this);
            }

            public void setData(int position) {
                QuestDetailsBean.ModuleItemBean.QuestItemBean mQuestItemBean = mAnswerListData.get(position);
                if (mQuestItemBean != null) {
                    mSequenceTv.setText(String.valueOf(mQuestItemBean.getSequence()));
                    // For quesType 0, result "1" and "0" get green and red circles and anything
                    // else a neutral circle with blue text. Other types map results "4" through
                    // "0" to five ranking backgrounds, with the same neutral fallback.
                    if (mQuestItemBean.getQuesType() == 0) {
                        mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.colorFFFFFF));
                        if ("1".equals(mQuestItemBean.getResult())) {
                            mSequenceTv.setBackgroundResource(R.drawable.green_circle_bg_shape);
                        } else if ("0".equals(mQuestItemBean.getResult())) {
                            mSequenceTv.setBackgroundResource(R.drawable.red_circle_bg_shape);
                        } else {
                            mSequenceTv.setBackgroundResource(R.drawable.already_uteach_circle);
                            mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.color508FFF));
                        }
                    } else {
                        if ("4".equals(mQuestItemBean.getResult())) {
                            mSequenceTv.setBackgroundResource(R.drawable.icon_homework_rankinge);
                            mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.colorFFFFFF));
                        } else if ("3".equals(mQuestItemBean.getResult())) {
                            mSequenceTv.setBackgroundResource(R.drawable.icon_homework_rankingd);
                            mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.colorFFFFFF));
                        } else if ("2".equals(mQuestItemBean.getResult())) {
                            mSequenceTv.setBackgroundResource(R.drawable.icon_homework_rankingc);
                            mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.colorFFFFFF));
                        } else if ("1".equals(mQuestItemBean.getResult())) {
                            mSequenceTv.setBackgroundResource(R.drawable.icon_homework_rankingb);
                            mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.colorFFFFFF));
                        } else if ("0".equals(mQuestItemBean.getResult())) {
                            mSequenceTv.setBackgroundResource(R.drawable.icon_homework_rankinga);
                            mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.colorFFFFFF));
                        } else {
                            mSequenceTv.setBackgroundResource(R.drawable.already_uteach_circle);
                            mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.color508FFF));
                        }
                    }
                }
                RelativeLayout.LayoutParams mMLp = ((RelativeLayout.LayoutParams) mSequenceTv.getLayoutParams());
                // Only the last cell gets a 28dp bottom margin, converted to pixels; every other
                // cell is reset to 0 because holders are recycled between positions.
                mMLp.bottomMargin = (position == (mAnswerListData.size() - 1) ? DensityUtil.dip2px(mSequenceTv.getContext(), 28) : 0);
                mSequenceTv.setLayoutParams(mMLp);
            }

            @Override
            public void onClick(View v) {
                // Only question cells have this listener, so header items never post an event.
                if (mAnswerListData.size() > getLayoutPosition()) {
                    if (mAnswerListData.get(getLayoutPosition()) != null) {
                        // The analysis screen's changeVpCurrentItem receives this id on the main
                        // thread; finish then returns to that screen.
                        EventBus.getDefault().post(mAnswerListData.get(getLayoutPosition()).getQuesId(), "analysis_back_to_the_quest");
                    }
                }
                finish();
            }
        }

        /*****************************************
         * 课程标签
         *************************************/
        class ModuleViewHolder extends RecyclerView.ViewHolder {
            private final TextView mModuleNameTv;

            ModuleViewHolder(View itemView) {
                super(itemView);
                mModuleNameTv = ((TextView) itemView.findViewById(R.id.module_name_tv));
            }

            /**
             * Shows the module name stored on the synthetic header item made in initData.
             */
            public void setData(int position) {
                QuestDetailsBean.ModuleItemBean.QuestItemBean bean = mAnswerListData.get(position);
                if (bean != null) {
                    mModuleNameTv.setText(bean.getModuleName());
                }
            }
        }
    }

}
