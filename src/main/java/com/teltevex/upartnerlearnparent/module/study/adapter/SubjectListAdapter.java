/*
 * Binds homework items into a RecyclerView and sends a tap to the matching task screen.
 * onCreateViewHolder inflates each row against the parent and wraps it in a ViewHolder.
 * onBindViewHolder then labels the row by task type, fills the right-hand figures by state, and
 * afterwards shows or hides the left unit according to the time text it just set. A tap records a
 * tracking event and calls goToTaskDetail, which chooses among six activities by task type and
 * state. The list passed to the constructor is held by reference, and getItemCount reads its
 * current size.
 */
package com.teltevex.upartnerlearnparent.module.study.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.app.buriedpoint.BuriedPointDataManager;
import com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtAnswerResultsActivity;
import com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivity;
import com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtSelfEvaluationActivity;
import com.teltevex.upartnerlearnparent.module.study.activity.SolidLearningAnswerResultsActivity;
import com.teltevex.upartnerlearnparent.module.study.activity.SolidLearningDoExerciseActivity;
import com.teltevex.upartnerlearnparent.module.study.activity.SolidLearningSelfEvaluationActivity;
import com.teltevex.upartnerlearnparent.module.study.bean.HomeworkListBean;

import java.util.List;

public class SubjectListAdapter extends RecyclerView.Adapter<SubjectListAdapter.ViewHolder> {
    /**
     * Held by reference, so a change the owner makes to this list shows up in rows only once the
     * RecyclerView is told to rebind them.
     */
    private List<HomeworkListBean.HomeworkBean> list;
    /**
     * Used as the context for launching the task screens.
     */
    private Activity activity;

    public SubjectListAdapter(List<HomeworkListBean.HomeworkBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public SubjectListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false resolves the row's layout params against the
        // RecyclerView without adding the row to it; the RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_homework_item,parent,false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SubjectListAdapter.ViewHolder holder, int position) {
        // final so the click listener below can capture it. A holder may later be bound to another
        // position, so the listener is replaced on each bind.
        final HomeworkListBean.HomeworkBean bean = list.get(position);
        /**
         * 任务类型 0:自学 其他:固学
         */
        if(bean.getTaskType() == 0){
            holder.taskTypeTv.setText("自学");
            holder.bgLl.setBackgroundResource(R.drawable.bg_self);
        }else {
            holder.taskTypeTv.setText("固学");
            holder.bgLl.setBackgroundResource(R.drawable.bg_solid);
        }

        holder.taskNameTv.setText(bean.getTaskName());

        /**
         * 根据任务状态赋值
         */
        switch (bean.getState()) {
            /**
             * 以下两种状态显示一种样式
             */
            case 0: //0:未提交
            case 1: //1:未评价
                // States 0 and 1 share this layout, with the deadline on the left and the number
                // of submissions on the right.
                holder.titleLeftTv.setText("距截止");
                holder.titleRightTv.setText("已提交");
                // Unit codes map 0 to minutes, 1 to hours and 2 to days, with the same deadline
                // value written in each branch; a deadline of "45" with unit "0" reads as 45
                // minutes. TextUtils.equals lets a null unit match no branch without throwing.
                if (TextUtils.equals("0",bean.getUnit())) {
                    holder.timeTv.setText(bean.getDeadline());
                    holder.unitLeftTv.setText("分钟");
                } else if (TextUtils.equals("1",bean.getUnit())) {
                    holder.timeTv.setText(bean.getDeadline());
                    holder.unitLeftTv.setText("小时");
                } else if (TextUtils.equals("2",bean.getUnit())) {
                    holder.timeTv.setText(bean.getDeadline());
                    holder.unitLeftTv.setText("天");
                }
                // Appending an empty string makes the count text, so setText displays it instead
                // of looking it up as a resource id.
                holder.commitedNumberTv.setText(bean.getCompleteNum() + "");
                // Re-tests the state inside the shared case only to pick the icon for not
                // submitted or not evaluated.
                if (bean.getState() == 0) {
                    holder.isCommitIg.setImageResource(R.drawable.list_state_unpaid);
                } else if (bean.getState() == 1) {
                    holder.isCommitIg.setImageResource(R.drawable.list_state_uneval);
                }
                holder.unitRightTv.setText("人");
                break;

            case 2: //2:已评价
                holder.titleLeftTv.setText("正确率");
                holder.titleRightTv.setText("耗时");
                holder.isCommitIg.setImageResource(R.drawable.list_state_paid);
                // For evaluated tasks, the left figure is the correct rate paired with %, and the
                // right figure is the answer time paired with minutes.
                holder.timeTv.setText(bean.getCorrectRate());
                holder.commitedNumberTv.setText(bean.getAnswerTime());
                holder.unitLeftTv.setText("%");
                holder.unitRightTv.setText("分钟");
                break;
        }
        if(TextUtils.equals("--",holder.timeTv.getText().toString().trim())){
            // Must follow the switch because it reads the text that was just written. A "--" value
            // hides the unit with INVISIBLE, keeping its space so the row layout does not shift.
            holder.unitLeftTv.setVisibility(View.INVISIBLE);
        }else {
            holder.unitLeftTv.setVisibility(View.VISIBLE);
        }
        //条目监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 埋点  查看任务
                 */
                BuriedPointDataManager.getInstance().setParam("查看任务", 7, 230001, "HomeWorkFragment",
                        "HomeWorkFragment",
                        UsiApplication.getUisapplication().getStudentId()
                        , bean.getTaskId(),
                        "2", "",
                        "");
                // Runs after the tracking event has been recorded. The page arguments and type
                // code of that event differ from the ones in SubjectHomeWorkListAdapter, so taps
                // from the two adapters are logged with different values.
                goToTaskDetail(bean);
            }
        });
    }

    /**
     * Same routing as the task-list adapter: type 0 selects the self-study screens and any other
     * type the solid-study ones. Within each type, state 0 opens the exercise, 1 the
     * self-evaluation and 2 the answer results, and any other state opens nothing.
     */
    private void goToTaskDetail(HomeworkListBean.HomeworkBean bean) {
        if(bean.getTaskType() == 0){
            /**
             * 自学
             */
            switch (bean.getState()) {
            /**
             * 0:未提交
             */
                case 0:
                    //做练习
                    SelfTeaghtDoExerciseActivity.launchActivity(activity, bean.getTaskId());
                    break;
                /**
                 * 1:未评价
                 */
                case 1:
                    //自主评分
                    SelfTeaghtSelfEvaluationActivity.launchActivity(activity, bean.getTaskId());
                    break;
                /**
                 * 2:已评价
                 */
                case 2:
                    //查看答题结果
                    SelfTeaghtAnswerResultsActivity.launchActivity(activity,bean.getTaskId());
                    break;
            }
        }else {
            /**
             * 固学
             */
            if (bean != null) {
                switch (bean.getState()) {
                    /**
                     * 0:未提交
                     */
                    case 0:
                        //做练习
                        SolidLearningDoExerciseActivity.launchActivity(activity, bean.getTaskId());
                        break;
                    /**
                     * 1:未评价
                     */
                    case 1:
                        //自主评分
                        SolidLearningSelfEvaluationActivity.launchActivity(activity, bean.getTaskId());
                        break;
                    /**
                     * 2:已评价
                     */
                    case 2:
                        //查看答题结果
                        SolidLearningAnswerResultsActivity.launchActivity(activity,bean.getTaskId());
                        break;
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // Reads the list on each call, so the count tracks the list object the adapter was built
        // with.
        return list.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; each holder finds its views once, when
     * its row is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView  taskNameTv,taskTypeTv,timeTv,commitedNumberTv,unitRightTv,
                unitLeftTv, titleRightTv,titleLeftTv;
        ImageView isCommitIg;
        LinearLayout bgLl;

        public ViewHolder(View view) {
            super(view);
            taskNameTv = (TextView) view.findViewById(R.id.task_name_tv);
            taskTypeTv = (TextView) view.findViewById(R.id.task_type_tv);
            timeTv = (TextView) view.findViewById(R.id.time_tv);
            commitedNumberTv = (TextView) view.findViewById(R.id.commited_number_tv) ;
            isCommitIg = (ImageView) view.findViewById(R.id.is_commit_ig) ;
            unitRightTv = (TextView) view.findViewById(R.id.unit_right_tv) ;
            unitLeftTv = (TextView) view.findViewById(R.id.unit_left_tv) ;
            commitedNumberTv = (TextView) view.findViewById(R.id.commited_number_tv) ;
            isCommitIg = (ImageView) view.findViewById(R.id.is_commit_ig) ;
            titleRightTv = (TextView) view.findViewById(R.id.title_right_tv) ;
            titleLeftTv = (TextView) view.findViewById(R.id.title_left_tv) ;
            bgLl = (LinearLayout) view.findViewById(R.id.bg_ll);
        }
    }
}
