/*
 * Feeds a RecyclerView with task cards, one per NewestTaskListBean.TaskBean, and opens the
 * matching task screen when a card is tapped. onBindViewHolder sets labels, values, units and a
 * status icon according to the task's state. It then hides the left unit when the value shown is
 * "--". The click listener logs a tracking event through BuriedPointDataManager and calls
 * goToTaskDetail, which picks the screen by task type and state. addList replaces the list
 * reference without notifying, so the caller must refresh the adapter.
 */
package com.teltevex.upartnerlearnparent.module.home.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.app.buriedpoint.BuriedPointDataManager;
import com.teltevex.upartnerlearnparent.module.home.main.bean.NewestTaskListBean;
import com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtAnswerResultsActivity;
import com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivity;
import com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtSelfEvaluationActivity;
import com.teltevex.upartnerlearnparent.module.study.activity.SolidLearningAnswerResultsActivity;
import com.teltevex.upartnerlearnparent.module.study.activity.SolidLearningDoExerciseActivity;
import com.teltevex.upartnerlearnparent.module.study.activity.SolidLearningSelfEvaluationActivity;

import java.util.List;

public class NewestTaskAdapter extends RecyclerView.Adapter<NewestTaskAdapter.ViewHolder> {

    /**
     * Held by reference; getItemCount and binding read it directly, so it must not be null.
     */
    private List<NewestTaskListBean.TaskBean> list;
    private Activity activity;

    public NewestTaskAdapter(List<NewestTaskListBean.TaskBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    public void addList(List<NewestTaskListBean.TaskBean> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_newest_task_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NewestTaskListBean.TaskBean bean = list.get(position);

        //type	任务的类型		Number	0自学	1固学
        if (bean.getTaskType() == 0) {
            holder.taskTypeTv.setText("自学");
        } else {
            holder.taskTypeTv.setText("固学");
        }
        holder.projectTv.setText("【" + bean.getSubject() + "】");
        holder.taskNameTv.setText(bean.getTaskName());
        //state	状态		Number	0：未做	1：已做	2：已批改
        switch (bean.getState()) {
            case 0:
                //未做
                holder.titleLeftTv.setText("距截止");
                holder.titleRightTv.setText("已提交");
                // Units "0", "1" and "2" select minutes, hours and days. With any other unit,
                // timeTv and unitLeftTv are not set and keep what the recycled holder last showed.
                if (TextUtils.equals(bean.getUnit(), "0")) {
                    holder.timeTv.setText(bean.getDeadline());
                    holder.unitLeftTv.setText("分钟");
                } else if (TextUtils.equals(bean.getUnit(), "1")) {
                    holder.timeTv.setText(bean.getDeadline());
                    holder.unitLeftTv.setText("小时");
                } else if (TextUtils.equals(bean.getUnit(), "2")) {
                    holder.timeTv.setText(bean.getDeadline());
                    holder.unitLeftTv.setText("天");
                }
                // Concatenating with "" makes a String, so setText receives text whatever type the
                // count has.
                holder.commitedNumberTv.setText(bean.getCompleteNum() + "");
                holder.isCommitIg.setImageResource(R.drawable.icon_task_unpaid);
                holder.unitRightTv.setText("人");
                break;
            case 1:
                //已做
                holder.titleLeftTv.setText("距截止");
                holder.titleRightTv.setText("已提交");
                if (TextUtils.equals(bean.getUnit(), "0")) {
                    holder.timeTv.setText(bean.getDeadline());
                    holder.unitLeftTv.setText("分钟");
                } else if (TextUtils.equals(bean.getUnit(), "1")) {
                    holder.timeTv.setText(bean.getDeadline());
                    holder.unitLeftTv.setText("小时");
                } else if (TextUtils.equals(bean.getUnit(), "2")) {
                    holder.timeTv.setText(bean.getDeadline());
                    holder.unitLeftTv.setText("天");
                }
                holder.commitedNumberTv.setText(bean.getCompleteNum() + "");
                holder.isCommitIg.setImageResource(R.drawable.icon_task_uneval);
                holder.unitRightTv.setText("人");
                break;
            case 2:
                //已批改
                holder.titleLeftTv.setText("正确率");
                holder.titleRightTv.setText("耗时");
                holder.isCommitIg.setImageResource(R.drawable.icon_task_paid);
                holder.timeTv.setText(bean.getCorrectRate());
                holder.commitedNumberTv.setText(bean.getAnswerTime());
                holder.unitLeftTv.setText("%");
                holder.unitRightTv.setText("分钟");
                break;
        }
        // Must run after the switch because it reads the text just set. For the placeholder "--",
        // the unit becomes INVISIBLE, which keeps its space so the row does not shift. Otherwise
        // the unit is made visible again, which a recycled row that was hidden before needs.
        if (TextUtils.equals("--", holder.timeTv.getText().toString())) {
            holder.unitLeftTv.setVisibility(View.INVISIBLE);
        } else {
            holder.unitLeftTv.setVisibility(View.VISIBLE);
        }

        // The listener captures the final bean, so a tap acts on the task bound at that time; each
        // rebind replaces the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is logged with the student id from the application object and this
                // task's id before navigating.
                BuriedPointDataManager.getInstance().setParam("查看任务", 7, 230001,
                        "HomeFragment", "HomeFragment",
                        UsiApplication.getUisapplication().getStudentId(), bean.getTaskId(),
                        "1",
                        "",
                        "");
                goToTaskDetail(bean);
            }
        });
    }

    /**
     * Type 0 routes to the SelfTeaght screens and any other type to the SolidLearning screens.
     * Within each family, state 0 opens the exercise, 1 the self-evaluation and 2 the answer
     * results; any other state opens nothing.
     */
    private void goToTaskDetail(NewestTaskListBean.TaskBean bean) {
        if (bean.getTaskType() == 0) {
            switch (bean.getState()) {
                case 0:
                    //未做
                    SelfTeaghtDoExerciseActivity.launchActivity(activity, bean.getTaskId());
                    break;
                case 1:
                    //已做
                    SelfTeaghtSelfEvaluationActivity.launchActivity(activity, bean.getTaskId());
                    break;
                case 2:
                    //已批改
                    SelfTeaghtAnswerResultsActivity.launchActivity(activity, bean.getTaskId());
                    break;
            }
        } else {
            if (bean != null) {
                switch (bean.getState()) {
                    case 0:
                        //未做
                        SolidLearningDoExerciseActivity.launchActivity(activity, bean.getTaskId());
                        break;
                    case 1:
                        //已做
                        SolidLearningSelfEvaluationActivity.launchActivity(activity, bean.getTaskId());
                        break;
                    case 2:
                        //已批改
                        SolidLearningAnswerResultsActivity.launchActivity(activity, bean.getTaskId());
                        break;
                }
            }
        }
    }

    /**
     * Looks up the card's child views once at creation, so rebinding a recycled card needs no
     * findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView taskTypeTv; //任务类型
        TextView projectTv; //科目
        TextView taskNameTv; //任务名字
        TextView titleLeftTv; //标题名
        TextView timeTv; //时间，正确率
        TextView unitRightTv; //单位：人 分钟
        TextView unitLeftTv; //单位：% 分钟 小时 天
        TextView commitedNumberTv; //完成人数
        ImageView isCommitIg; //是否已提交，已批阅
        TextView titleRightTv; //标题

        public ViewHolder(View itemView) {
            super(itemView);
            taskTypeTv = itemView.findViewById(R.id.task_type_tv);
            projectTv = itemView.findViewById(R.id.project_tv);
            taskNameTv = itemView.findViewById(R.id.task_name_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
            unitRightTv = itemView.findViewById(R.id.unit_right_tv);
            unitLeftTv = itemView.findViewById(R.id.unit_left_tv);
            commitedNumberTv = itemView.findViewById(R.id.commited_number_tv);
            isCommitIg = itemView.findViewById(R.id.is_commit_ig);
            titleRightTv = itemView.findViewById(R.id.title_right_tv);
            titleLeftTv = itemView.findViewById(R.id.title_left_tv);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero cards, so onBindViewHolder is never called.
        return list.size();
    }
}
