/*
 * Shows one ListView row per subject, each holding a horizontal RecyclerView of that subject's
 * tasks built by SubjectListAdapter from the bean's task list. Tapping a row opens
 * SubjectHomeworkListActivity with the subject id and name.
 */
package com.teltevex.upartnerlearnparent.Adapter.UTeach;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.Activity.UTeach.SubjectHomeworkListActivity;
import com.teltevex.upartnerlearnparent.Bean.UTeach.HomeworkListBean;
import com.teltevex.upartnerlearnparent.R;

import java.util.List;

public class HomeworkListAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<HomeworkListBean> data;
	/**
	 * Holds only the nested adapter from the latest getView call; each bind overwrites it.
	 */
	private SubjectListAdapter recycleAdapter;
	
	
	public HomeworkListAdapter(Activity activity, List<HomeworkListBean> data) {
		this.activity = activity;
		this.data = data;
		this.inflater = LayoutInflater.from(activity);
	}
	
	/**
	 * Only replaces the list reference; the change appears once the adapter is notified.
	 */
	public void addList(List<HomeworkListBean> data) {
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
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		// Final so the click listener below captures the bean for this position.
		final HomeworkListBean bean = data.get(position);
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_homework_list_item, null, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.projectNameTv.setText(bean.getSubjectName());
		// A new layout manager and a new nested adapter are set on every bind, so a recycled row
		// shows only the current subject's tasks.
		LinearLayoutManager manager = new LinearLayoutManager(activity);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		viewHolder.projectRv.setLayoutManager(manager);
		
		// The listener is replaced on each bind, so a recycled row opens the subject it now shows
		// and not the subject it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SubjectHomeworkListActivity.launchActivity(activity, bean.getSubjectId(), bean.getSubjectName());
			}
		});
		recycleAdapter = new SubjectListAdapter(bean.getTaskList(), activity);
		viewHolder.projectRv.setAdapter(recycleAdapter);
		
		return convertView;
	}
	
	private class ViewHolder {
		private TextView projectNameTv;
		private ImageView loadMoreIv;
		private RecyclerView projectRv;
		
		public ViewHolder(View convertView) {
			projectNameTv = (TextView) convertView.findViewById(R.id.project_name_tv);
			loadMoreIv = (ImageView) convertView.findViewById(R.id.load_more_iv);
			projectRv = (RecyclerView) convertView.findViewById(R.id.project_rv);
		}
	}
}
