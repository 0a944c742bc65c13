/*
 * Shows an answer sheet for the same QuestDetailsBean as a five-column grid: each module gets a
 * full-width header row, followed by one numbered cell per question coloured by its result.
 * initData flattens the modules into mAnswerListData and inserts, before each module's questions,
 * a new QuestItemBean flagged with setModuleTag(true). Both the span lookup and the adapter's view
 * type read that flag. Modules with id "4" or "5" are left out. Tapping a question posts its
 * quesId on EventBus with tag "analysis_back_to_the_quest" and closes the sheet.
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

public class SelfTeaghtAnalysisAnswerSheetActivity extends BaseActivity {

    private ImageView mGoBackIv;
    private TextView mTitleNameTv;
    private RecyclerView mQuestListRv;
    private QuestDetailsBean mQuestDetailsBean;
    private List<QuestDetailsBean.ModuleItemBean.QuestItemBean> mAnswerListData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_teaght_analysis_answer_sheet);
        mQuestDetailsBean = (QuestDetailsBean) getIntent().getSerializableExtra("questDetailsBean");
        // The adapter is attached before initData fills the list, but the grid first asks for item
        // counts at layout, which comes after onCreate, so the rows are present then.
        initView();
        initData();
        initUI();
        initEvent();
    }

    public static void launchActivity(Activity activity, QuestDetailsBean questDetailsBean) {
        Intent intent = new Intent(activity, SelfTeaghtAnalysisAnswerSheetActivity.class);
        intent.putExtra("questDetailsBean", questDetailsBean);
        activity.startActivity(intent);
    }

    private void initView() {
        mGoBackIv = findViewById(R.id.back_iv);
        mTitleNameTv = findViewById(R.id.title_name_tv);
        mQuestListRv = findViewById(R.id.content_rv);
        // Header rows take the whole span count and questions keep the default lookup, e.g. a
        // module of 7 questions gives a header row, a row of 5 and a row of 2, and the next header
        // starts a new row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        mQuestListRv.setLayoutManager(gridLayoutManager);
        final GridLayoutManager.SpanSizeLookup spanSizeLookupHolder = gridLayoutManager.getSpanSizeLookup();
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (isModuleHead(position))
                    return gridLayoutManager.getSpanCount();
                else if (spanSizeLookupHolder != null)
                    return spanSizeLookupHolder.getSpanSize(position);
                else return 1;
            }
        });
        mQuestListRv.setAdapter(new MQuestListAdapter());
    }

    private boolean isModuleHead(int position) {
        // Positions outside the list are never headers.
        if (mAnswerListData.size() > position) {
            return mAnswerListData.get(position).isModuleTag();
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
    }

    private void initUI() {
        if (mQuestDetailsBean != null) {
            // The title is set only when a bean was passed in.
            mTitleNameTv.setText("答题卡");
        }

    }

    private void initData() {
        if (mQuestDetailsBean != null && mQuestDetailsBean.getModuleList() != null) {
            for (QuestDetailsBean.ModuleItemBean moduleItemBean : mQuestDetailsBean.getModuleList()) {
                // Calling equals on the literal also handles a null module id, which is not
                // skipped.
                if ("4".equals(moduleItemBean.getModuleId()) || "5".equals(moduleItemBean.getModuleId())) {
                    //模块4、5不展示
                    continue;
                }
                // The header entry carries only the tag and the module name; it has no quesId or
                // result.
                QuestDetailsBean.ModuleItemBean.QuestItemBean moduleTagBean = new QuestDetailsBean.ModuleItemBean.QuestItemBean();
                moduleTagBean.setModuleTag(true);
                moduleTagBean.setModuleName(moduleItemBean.getModuleName());
                mAnswerListData.add(moduleTagBean);
                // Questions are appended as given, so null entries are kept; both view holders
                // skip binding a null entry.
                this.mAnswerListData.addAll(moduleItemBean.getQuesList());
            }
        }

    }


    @Override
    public void setTitileColor(int ColorId) {

    }

    class MQuestListAdapter extends RecyclerView.Adapter {

        private final int VIEW_TYPE_MODULE = 1;
        private final int VIEW_TYPE_QUEST = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Entries are headers when isModuleTag() is true and questions otherwise, matching
            // getItemViewType below.
            if (viewType == VIEW_TYPE_MODULE) {
                return new ModuleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_module_layout, parent, false));
            } else if (viewType == VIEW_TYPE_QUEST) {
                return new QuestViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quest_item_layout, parent, false));
            }
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            if (mAnswerListData.size() > position) {
                return mAnswerListData.get(position).isModuleTag() ? VIEW_TYPE_MODULE : VIEW_TYPE_QUEST;
            }
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The holder's class, set by onCreateViewHolder from the view type, decides which
            // binding runs.
            if (holder instanceof ModuleViewHolder) {
                ((ModuleViewHolder) holder).setData(position);
            } else if (holder instanceof QuestViewHolder) {
                ((QuestViewHolder) holder).setData(position);
            }
        }

        @Override
        public int getItemCount() {
            return mAnswerListData.size();
        }

        class ModuleViewHolder extends RecyclerView.ViewHolder {
            private final TextView mModuleNameTv;

            ModuleViewHolder(View itemView) {
                super(itemView);
                mModuleNameTv = itemView.findViewById(R.id.module_name_tv);
            }

            public void setData(int position) {
                QuestDetailsBean.ModuleItemBean.QuestItemBean dataBean = mAnswerListData.get(position);
                if (dataBean != null) {
                    mModuleNameTv.setText(dataBean.getModuleName());
                }
            }
        }

        class QuestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final TextView mSequenceTv;

            public QuestViewHolder(View itemView) {
                super(itemView);
                mSequenceTv = itemView.findViewById(R.id.sequence_tv);
                itemView.setOnClickListener(this);
            }

            public void setData(int position) {
                QuestDetailsBean.ModuleItemBean.QuestItemBean dataBean = mAnswerListData.get(position);
                if (dataBean != null) {
                    mSequenceTv.setText(String.valueOf(dataBean.getSequence()));
                    // The number is drawn in white over the background chosen below.
                    mSequenceTv.setTextColor(itemView.getContext().getResources().getColor(R.color.colorFFFFFF));
                    // Type 0 questions are coloured by result: "1" green, "0" and "-1" red (as on
                    // the results screen), anything else the plain circle. Other types map results
                    // "0" to "4" to five ranking icons, and any other result to the plain circle.
                    if (dataBean.getQuesType() == 0) {
                        if ("1".equals(dataBean.getResult())) {
                            mSequenceTv.setBackgroundResource(R.drawable.green_circle_bg_shape);
                        } else if ("0".equals(dataBean.getResult()) || "-1".equals(dataBean.getResult())) {
                            mSequenceTv.setBackgroundResource(R.drawable.red_circle_bg_shape);
                        } else {
                            mSequenceTv.setBackgroundResource(R.drawable.already_uteach_circle);
                        }
                    } else {
                        if ("4".equals(dataBean.getResult())) {
                            mSequenceTv.setBackgroundResource(R.drawable.icon_homework_rankinge);
                        } else if ("3".equals(dataBean.getResult())) {
                            mSequenceTv.setBackgroundResource(R.drawable.icon_homework_rankingd);
                        } else if ("2".equals(dataBean.getResult())) {
                            mSequenceTv.setBackgroundResource(R.drawable.icon_homework_rankingc);
                        } else if ("1".equals(dataBean.getResult())) {
                            mSequenceTv.setBackgroundResource(R.drawable.icon_homework_rankingb);
                        } else if ("0".equals(dataBean.getResult())) {
                            mSequenceTv.setBackgroundResource(R.drawable.icon_homework_rankinga);
                        } else {
                            mSequenceTv.setBackgroundResource(R.drawable.already_uteach_circle);
                        }
                    }
                }
                // Only the very last item gets a 28 dp bottom margin, converted to pixels; every
                // other position resets it to 0 because holders are reused for different
                // positions.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSequenceTv.getLayoutParams();
                layoutParams.bottomMargin = position == mAnswerListData.size() - 1 ? DensityUtil.dip2px(mSequenceTv.getContext(), 28.0F) : 0;
                mSequenceTv.setLayoutParams(layoutParams);
            }

            @Override
            public void onClick(View v) {
                // The tapped position is checked against the list before its quesId is posted;
                // finish() runs even when nothing was posted.
                if (mAnswerListData.size() > getLayoutPosition()) {
                    if (mAnswerListData.get(getLayoutPosition()) != null)
                        EventBus.getDefault().post(mAnswerListData.get(getLayoutPosition()).getQuesId(), "analysis_back_to_the_quest");
                }
                finish();
            }
        }
    }


}
