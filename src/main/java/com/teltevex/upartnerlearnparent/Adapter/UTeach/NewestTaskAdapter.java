/*
 * Lists the newest tasks in a RecyclerView. onBindViewHolder labels each task by its type, then
 * fills two stat columns according to its state. States 0 and 1 show the time left until the
 * deadline with a unit, plus the number of submissions; state 2 shows the accuracy in percent and
 * the time taken in minutes. A tap goes to goToTaskDetail, which picks one of six activities from
 * the task type and state and passes the task id.
 */
package com.teltevex.upartnerlearnparent.Adapter.UTeach;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.Activity.UTeach.SelfTeaghtAnswerResultsActivity;
import com.teltevex.upartnerlearnparent.Activity.UTeach.SelfTeaghtDoExerciseActivity;
import com.teltevex.upartnerlearnparent.Activity.UTeach.SelfTeaghtSelfEvaluationActivity;
import com.teltevex.upartnerlearnparent.Activity.UTeach.SolidLearningAnswerResultsActivity;
import com.teltevex.upartnerlearnparent.Activity.UTeach.SolidLearningDoExerciseActivity;
import com.teltevex.upartnerlearnparent.Activity.UTeach.SolidLearningSelfEvaluationActivity;
import com.teltevex.upartnerlearnparent.Bean.UTeach.NewestTaskListBean;
import com.teltevex.upartnerlearnparent.R;

import java.util.List;

public class NewestTaskAdapter extends RecyclerView.Adapter<NewestTaskAdapter.ViewHolder> {
	/**
	 * Read by getItemCount and onBindViewHolder, so it must not be null.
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
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_newest_task_item, parent, false);
		return new ViewHolder(itemView);
	}
	
	@Override
	public void onBindViewHolder(ViewHolder holder, int pos) {
		final NewestTaskListBean.TaskBean bean = list.get(pos);
		// Type 0 gets one label; every other type value gets the second.
		if (bean.getTaskType() == 0) { //自学
			holder.taskTypeTv.setText("自学");
		} else { //固学
			holder.taskTypeTv.setText("固学");
		}
		holder.projectTv.setText("【" + bean.getSubject() + "】");
		holder.taskNameTv.setText(bean.getTaskName());
		// A state outside 0 to 2 sets no titles, icon or numbers, so a recycled holder keeps what
		// it last showed.
		switch (bean.getState()) {
			
			case 0://做题
				
				holder.titleLeftTv.setText("距截止");
				holder.titleRightTv.setText("已提交");
				// The unit code picks the label after timeTv: 0 minutes, 1 hours, 2 days. For
				// example, deadline "45" with unit 0 reads as 45 分钟. Any other code leaves both
				// timeTv and the unit label unchanged.
				if (bean.getUnit() == 0) {
					holder.timeTv.setText(bean.getDeadline());
					holder.unitLeftTv.setText("分钟");
				} else if (bean.getUnit() == 1) {
					holder.timeTv.setText(bean.getDeadline());
					holder.unitLeftTv.setText("小时");
				} else if (bean.getUnit() == 2) { //天
					holder.timeTv.setText(bean.getDeadline());
					holder.unitLeftTv.setText("天");
				}
				holder.commitedNumberTv.setText(bean.getCompleteNum() + "");
				holder.isCommitIg.setImageResource(R.drawable.icon_task_unpaid);
				holder.unitRightTv.setText("人");
				break;
			// Same fields as state 0; only the status icon differs.
			case 1: //自评
				holder.titleLeftTv.setText("距截止");
				holder.titleRightTv.setText("已提交");
				if (bean.getUnit() == 0) {
					holder.timeTv.setText(bean.getDeadline());
					holder.unitLeftTv.setText("分钟");
				} else if (bean.getUnit() == 1) {
					holder.timeTv.setText(bean.getDeadline());
					holder.unitLeftTv.setText("小时");
				} else if (bean.getUnit() == 2) { //天
					holder.timeTv.setText(bean.getDeadline());
					holder.unitLeftTv.setText("天");
				}
				holder.commitedNumberTv.setText(bean.getCompleteNum() + "");
				holder.isCommitIg.setImageResource(R.drawable.icon_task_uneval);
				holder.unitRightTv.setText("人");
				
				break;
			// Reuses timeTv for the accuracy and commitedNumberTv for the time taken, with units %
			// and minutes.
			case 2: //查结果
				holder.titleLeftTv.setText("正确率");
				holder.titleRightTv.setText("耗时");
				holder.isCommitIg.setImageResource(R.drawable.icon_task_paid);
				holder.timeTv.setText(bean.getCorrectRate());
				holder.commitedNumberTv.setText(bean.getAnswerTime());
				holder.unitLeftTv.setText("%");
				holder.unitRightTv.setText("分钟");
				break;
		}
		
		// Reads back whatever timeTv now shows after any branch above. "--" marks a missing value,
		// so the unit is made INVISIBLE; unlike GONE, it still keeps its space in the layout.
		if (TextUtils.equals("--", holder.timeTv.getText().toString())) {
			holder.unitLeftTv.setVisibility(View.INVISIBLE);
		} else {
			holder.unitLeftTv.setVisibility(View.VISIBLE);
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToTaskDetail(bean);
			}
		});
		
	}
	
	/**
	 * Task type 0 opens the SelfTeaght activities and any other type opens the SolidLearning ones.
	 * In each group, state 0 opens the exercise, 1 the self-evaluation and 2 the results; any
	 * other state opens nothing.
	 */
	private void goToTaskDetail(NewestTaskListBean.TaskBean bean) {
		if (bean.getTaskType() == 0) {//自学
			switch (bean.getState()) {
				case 0://做题
					SelfTeaghtDoExerciseActivity.launchActivity(activity, bean.getTaskId());
					break;
				case 1://自评
					SelfTeaghtSelfEvaluationActivity.launchActivity(activity, bean.getTaskId());
					break;
				case 2://查结果
					SelfTeaghtAnswerResultsActivity.launchActivity(activity, bean.getTaskId());
					break;
			}
		} else {//固学
			if (bean != null) {
				switch (bean.getState()) {
					case 0://做题
						SolidLearningDoExerciseActivity.launchActivity(activity, bean.getTaskId());
						break;
					case 1://自评
						SolidLearningSelfEvaluationActivity.launchActivity(activity, bean.getTaskId());
						break;
					case 2://查结果
						SolidLearningAnswerResultsActivity.launchActivity(activity, bean.getTaskId());
						break;
				}
			}
		}
	}
	
	@Override
	public int getItemCount() {
		return list.size();
	}
	
	/**
	 * Caches every field view once per inflated item so that binding needs no lookups.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView taskTypeTv, projectTv, taskNameTv, unitLeftTv, unitRightTv, titleLeftTv, titleRightTv, timeTv, commitedNumberTv;
		ImageView isCommitIg;
		public ViewHolder(View itemView) {
			super(itemView);
			taskTypeTv = (TextView) itemView.findViewById(R.id.task_type_tv);
			projectTv = (TextView) itemView.findViewById(R.id.project_tv);
			taskNameTv = (TextView) itemView.findViewById(R.id.task_name_tv);
			timeTv = (TextView) itemView.findViewById(R.id.time_tv);
			unitRightTv = (TextView) itemView.findViewById(R.id.unit_right_tv);
			unitLeftTv = (TextView) itemView.findViewById(R.id.unit_left_tv);
			commitedNumberTv = (TextView) itemView.findViewById(R.id.commited_number_tv);
			isCommitIg = (ImageView) itemView.findViewById(R.id.is_commit_ig);
			titleRightTv = (TextView) itemView.findViewById(R.id.title_right_tv);
			titleLeftTv = (TextView) itemView.findViewById(R.id.title_left_tv);
		}
	}
}
