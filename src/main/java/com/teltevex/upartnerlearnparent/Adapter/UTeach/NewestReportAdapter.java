/*
 * Binds report items to a RecyclerView. Each item shows its subject and, chosen by its type, a
 * background drawable and a caption built from the month and week. A tap opens
 * LearningReportDetailsActivity with the item's report id.
 */
package com.teltevex.upartnerlearnparent.Adapter.UTeach;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.Activity.UTeach.LearningReportDetailsActivity;
import com.teltevex.upartnerlearnparent.Bean.UTeach.ReportListBean;
import com.teltevex.upartnerlearnparent.R;

import java.util.ArrayList;
import java.util.List;

public class NewestReportAdapter extends RecyclerView.Adapter<NewestReportAdapter.ViewHolder> {
	/**
	 * The empty list is replaced by the constructor argument, so a null argument leaves this null.
	 */
	private List<ReportListBean.ReportBean> list = new ArrayList<>();
	private Activity activity;
	
	public NewestReportAdapter( Activity activity, List<ReportListBean.ReportBean> list) {
		this.activity = activity;
		this.list = list;
	}
	
	/**
	 * Only swaps the list reference; the view refreshes after the adapter is notified.
	 */
	public void addList(List<ReportListBean.ReportBean> list) {
		this.list = list;
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing the parent with attachToRoot false gives the item the parent's layout params
		// without adding it to the parent.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_newest_report_item, parent, false);
		return new ViewHolder(itemView);
		
	}
	
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final ReportListBean.ReportBean bean = list.get(position);
		holder.subjectTypeTv.setText(bean.getSubject());
		// Type 0 builds a weekly caption from month and week; month 3, week 2 gives "3月份第2周周报告". A
		// type other than 0, 1 or 2 sets neither background nor caption, so a recycled holder
		// keeps those of its previous item.
		if (bean.getType() == 0) { //周报告
			holder.reportLl.setBackgroundResource(R.drawable.bg_week_1_selector);
			holder.reportTypeTv.setText(bean.getMonth() + "月份第" + bean.getWeek() + "周周报告");
		} else if (bean.getType() == 1) { //月报告
			holder.reportLl.setBackgroundResource(R.drawable.bg_month_1_selector);
			holder.reportTypeTv.setText(bean.getMonth() + "月份月报告");
		} else if (bean.getType() == 2) { //学期报告
			holder.reportLl.setBackgroundResource(R.drawable.bg_term_1_selector);
			holder.reportTypeTv.setText("学期报告");
		}
		// The listener is set on every bind so that it captures this position's bean.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LearningReportDetailsActivity.launchActivity(activity, bean.getReportId());
			}
		});
	}
	
	@Override
	public int getItemCount() {
		return list.size();
	}
	
	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView reportTypeTv, subjectTypeTv;
		LinearLayout reportLl;
		public ViewHolder(View itemView) {
			super(itemView);
			reportLl = (LinearLayout) itemView.findViewById(R.id.report_ll);
			reportTypeTv = (TextView) itemView.findViewById(R.id.report_type_tv);
			subjectTypeTv = (TextView) itemView.findViewById(R.id.subject_type_tv);
		}
	}
}
