/*
 * Fills a ListView with homework task rows and opens the screen that matches a tapped task.
 * getView reuses rows through a ViewHolder kept in the view tag and labels and colours each row by
 * task type, where 0 is self study and any other value is solid study. setTaskState then fills the
 * right-hand figures by task state, and only after that is the left unit's visibility decided from
 * the time text just written. A row tap records a tracking event and hands the same task to
 * goToTaskDetail, which picks one of six activities from the pair of task type and state. The
 * adapter holds the list it is given by reference, and addList swaps that reference.
 */
package com.teltevex.upartnerlearnparent.module.study.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class SubjectHomeWorkListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Rows in display order; getCount, getItem and getView all index straight into this list, so
     * it must not be null.
     */
    private List<NewestTaskListBean.TaskBean> data;
    /**
     * Built once from the activity, so each new row is inflated with the activity's context and
     * theme.
     */
    private LayoutInflater inflater;

    public SubjectHomeWorkListAdapter(Activity activity,List<NewestTaskListBean.TaskBean> data) {
        this.activity = activity;
        this.data = data;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Replaces the backing list reference rather than appending to it; getCount and getView read
     * the new list from their next call on.
     */
    public void addList(List<NewestTaskListBean.TaskBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the task, when the list
        // is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewestTaskListBean.TaskBean bean = data.get(position);
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // is stored in the tag; otherwise the stored holder is reused, which is why every field
        // below is set again on each call. Inflating with a null parent means the item root's
        // layout_ attributes are not resolved against a parent.
        if (null==convertView){
            convertView = inflater.inflate(R.layout.adapter_project_homework_list_item, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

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

        //根据任务状态分别对右侧设置
        setTaskState(holder,bean);

        /**
         * 赋单位
         */
           if(TextUtils.equals("--",holder.timeTv.getText().toString().trim())){
               // This check has to run after setTaskState because it reads timeTv as just filled.
               // When that text is "--" the unit is hidden with INVISIBLE, which keeps its space
               // so the row layout does not shift.
               holder.unitLeftTv.setVisibility(View.INVISIBLE);
           }else {
               holder.unitLeftTv.setVisibility(View.VISIBLE);
           }

        // A new listener is attached on every bind so that a recycled row opens the task now at
        // this position; bean is final so the anonymous class can capture it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 埋点  点击查看任务
                 */
                BuriedPointDataManager.getInstance().setParam("查看任务",7,230001,"HomeWorkFragment",
                        "SubjectHomeworkListActivity",
                        UsiApplication.getUisapplication().getStudentId(),
                        bean.getTaskId(),
                        "3","","");
                // Navigation runs after the tracking event has been passed to the data manager
                // with the application's current student id and this task's id.
                goToTaskDetail(bean);

            }
        });

        return convertView;
    }

    /**
     * 根据任务状态设置条目
     * @param holder
     * @param bean
     */
    private void setTaskState(ViewHolder holder, NewestTaskListBean.TaskBean bean) {
        // States 0 and 1 share the deadline layout and differ only in the icon, while state 2
        // switches to accuracy and time spent. Any other state sets nothing in this method.
        switch (bean.getState()) {
            /**
             * 以下两种状态显示一种样式
             */
            case 0: //0:未提交

            case 1: //1:未评价
                holder.titleLeftTv.setText("距截止");
                holder.titleRightTv.setText("已提交");
                // Unit codes map 0 to minutes, 1 to hours and 2 to days. The deadline number is
                // written the same way in each branch and only the label changes, so a deadline of
                // "3" with unit "2" reads as 3 days. TextUtils.equals lets a null unit fall
                // through every branch without throwing.
                if (TextUtils.equals(bean.getUnit(),"0")) {
                    holder.timeTv.setText(bean.getDeadline());
                    holder.unitLeftTv.setText("分钟");
                } else if (TextUtils.equals(bean.getUnit(),"1")) {
                    holder.timeTv.setText(bean.getDeadline());
                    holder.unitLeftTv.setText("小时");
                } else if (TextUtils.equals(bean.getUnit(),"2")) {
                    holder.timeTv.setText(bean.getDeadline());
                    holder.unitLeftTv.setText("天");
                }
                // Appending an empty string turns the count into text, so setText shows it rather
                // than treating a number as a resource id.
                holder.commitedNumberTv.setText(bean.getCompleteNum() + "");
                // Inside the shared case the state is tested again only to choose between the
                // not-submitted icon and the not-evaluated icon.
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
                // In the evaluated layout, timeTv holds the correct rate next to the % label and
                // the count field holds the answer time next to the minutes label. For example, a
                // rate of "85" and a time of "12" read as 85 % and 12 minutes.
                holder.timeTv.setText(bean.getCorrectRate());
                holder.commitedNumberTv.setText(bean.getAnswerTime());
                holder.unitLeftTv.setText("%");
                holder.unitRightTv.setText("分钟");
                break;
        }

    }

    /**
     * Routes by task type first and then by state. State 0 opens the exercise screen, 1 the
     * self-evaluation screen and 2 the answer results, and each screen receives only the task id.
     * A state outside 0 to 2 opens nothing.
     */
    private void goToTaskDetail(NewestTaskListBean.TaskBean bean) {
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

    /**
     * Caches the row's child views once per inflated row, so rebinding a recycled row skips the
     * findViewById lookups.
     */
    private class ViewHolder {
        private TextView taskNameTv,taskTypeTv,timeTv,unitLeftTv,titleLeftTv,commitedNumberTv,
                unitRightTv,titleRightTv;
        private ImageView isCommitIg;
        private LinearLayout bgLl;

        public ViewHolder(View view) {
            taskNameTv = (TextView) view.findViewById(R.id.task_name_tv);
            taskTypeTv = (TextView) view.findViewById(R.id.task_type_tv);
            timeTv = (TextView) view.findViewById(R.id.time_tv);
            unitLeftTv = (TextView) view.findViewById(R.id.unit_left_tv);
            titleLeftTv = (TextView) view.findViewById(R.id.title_left_tv) ;
            commitedNumberTv = (TextView) view.findViewById(R.id.commited_number_tv) ;
            unitRightTv = (TextView) view.findViewById(R.id.unit_right_tv) ;
            titleRightTv = (TextView) view.findViewById(R.id.title_right_tv) ;
            isCommitIg = (ImageView) view.findViewById(R.id.is_commit_ig) ;
            bgLl = (LinearLayout) view.findViewById(R.id.bg_ll);

        }
    }
}
