/*
 * Shows one ListView row per subject, reusing the homework list item layout. Each row nests a
 * RecyclerView that shows the subject's class entries through WeekReportAdapter in a vertical grid
 * of four columns. Tapping a row opens SubjectReportListActivity with the subject name and id.
 */
package com.teltevex.upartnerlearnparent.Adapter.UTeach;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.Activity.UTeach.SubjectReportListActivity;
import com.teltevex.upartnerlearnparent.Bean.UTeach.SubjectReportListBean;
import com.teltevex.upartnerlearnparent.R;

import java.util.List;

public class StudyReportAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Row source read by getCount, getItem and getView, so it must not be null.
	 */
	private List<SubjectReportListBean> data;
	
	
	public StudyReportAdapter(Activity activity, List<SubjectReportListBean> data) {
		this.activity = activity;
		this.data = data;
		this.inflater = LayoutInflater.from(activity);
	}
	
	/**
	 * Only replaces the list reference; rows update after the adapter is notified.
	 */
	public void addList(List<SubjectReportListBean> data) {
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
		
		final SubjectReportListBean bean = data.get(position);
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_homework_list_item, null, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.projectNameTv.setText(bean.getSubjectName());
		// A new adapter and grid manager are set on every bind, so a recycled row shows only this
		// subject's classes. With four spans, six entries fill one line of four and one line of
		// two.
		WeekReportAdapter adapter = new WeekReportAdapter(bean.getClassList(), activity);
		GridLayoutManager manager = new GridLayoutManager(activity,4);
		manager.setOrientation(GridLayoutManager.VERTICAL);
		viewHolder.projectRv.setLayoutManager(manager);
		viewHolder.projectRv.setAdapter(adapter);
		
		// Replaced on each bind; this call passes the name before the id, the reverse of the
		// homework list call.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SubjectReportListActivity.launchActivity(activity,bean.getSubjectName(), bean.getSubjectId());
			}
		});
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
