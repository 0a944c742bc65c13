/*
 * Lists study reports, one row per subject. Each row holds the subject name and a four-column
 * vertical grid of class reports filled by WeekReportAdapter. It inflates the same row layout as
 * HomeworkListAdapter and recycles rows through ViewHolder. Tapping a row opens
 * SubjectReportListActivity for that subject.
 */
package com.teltevex.upartnerlearnparent.module.study.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.module.study.activity.SubjectReportListActivity;
import com.teltevex.upartnerlearnparent.module.study.bean.SubjectReportListBean;

import java.util.List;

/**
 * @desc 学习报告列表适配器
 */
public class StudyReportAdapter extends BaseAdapter {
    private List<SubjectReportListBean> data;
    private Activity activity;
    private LayoutInflater inflater;

    public StudyReportAdapter(Activity activity, List<SubjectReportListBean> data) {
        this.activity = activity;
        this.data = data;
        inflater = LayoutInflater.from(activity);
    }
    /**
     * Replaces the list reference without notifying, so callers must call notifyDataSetChanged for
     * the change to show.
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
        // Final so that the click listener below can capture this bind's bean.
        final SubjectReportListBean bean = data.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView =  inflater.inflate(R.layout.adapter_homework_list_item, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.projectNameTv.setText(bean.getSubjectName());
        // A new WeekReportAdapter and grid manager are made on every bind, so a recycled row's
        // grid is rebuilt from this subject's class list.
        WeekReportAdapter recycleAdapter = new WeekReportAdapter(bean.getClassList(), activity);
        // Span count 4 with vertical orientation puts the class list four to a row: for example, 6
        // classes fill one whole row and two cells of the next.
        final GridLayoutManager manager = new GridLayoutManager(activity, 4);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.projectRv.setLayoutManager(manager);
        holder.projectRv.setAdapter(recycleAdapter);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the name before the id, the reverse of the order HomeworkListAdapter uses
                // in its launch call.
                SubjectReportListActivity.launchActivity(activity,bean.getSubjectName(),bean.getSubjectId());
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView projectNameTv;
        private ImageView loadMoreIv;
        private RecyclerView projectRv;
        public ViewHolder(View view) {
            projectNameTv = (TextView) view.findViewById(R.id.project_name_tv);
            loadMoreIv = (ImageView) view.findViewById(R.id.load_more_iv);
            projectRv = (RecyclerView) view.findViewById(R.id.project_rv);
        }
    }

}
