/*
 * Binds one row per subject: the subject's name plus a horizontal HeaderRecyclerView of that
 * subject's tasks, filled by SubjectListAdapter. Rows are recycled through ViewHolder. Every bind
 * installs a new layout manager, adapter and click listener, but the spacer views at the inner
 * list's ends are added only when none are counted. Tapping a row opens
 * SubjectHomeworkListActivity for that subject.
 */
package com.teltevex.upartnerlearnparent.module.study.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;
import com.teltevex.upartnerlearnparent.common.widget.headRecycleView.HeaderRecyclerView;
import com.teltevex.upartnerlearnparent.module.study.activity.SubjectHomeworkListActivity;
import com.teltevex.upartnerlearnparent.module.study.bean.HomeworkListBean;

import java.util.List;

/**
 * @desc  作业列表适配器
 */
public class HomeworkListAdapter extends BaseAdapter {
    private List<HomeworkListBean> data;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Holds the SubjectListAdapter of the row bound most recently; each getView call overwrites
     * it.
     */
    private SubjectListAdapter recycleAdapter;

    public HomeworkListAdapter(Activity activity, List<HomeworkListBean> data) {
        this.activity = activity;
        this.data = data;
        inflater = LayoutInflater.from(activity);
    }
    /**
     * Swaps the backing list reference without notifying, so the ListView shows the new data only
     * after notifyDataSetChanged is called.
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
        // Row ids are just positions, so an id names a different subject once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so that the click listener below can capture this bind's bean.
        final HomeworkListBean bean = data.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_homework_list_item, null, false);
            holder = new HomeworkListAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HomeworkListAdapter.ViewHolder) convertView.getTag();
        }
        holder.projectNameTv.setText(bean.getSubjectName());
        // A new horizontal layout manager is set on every bind, recycled rows included, so the
        // inner list always scrolls sideways.
        final LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.projectRv.setLayoutManager(manager);
        // The listener captures this bind's bean, so a recycled row opens the subject it currently
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubjectHomeworkListActivity.launchActivity(activity,bean.getSubjectId(),bean.getSubjectName());
            }
        });
        recycleAdapter = new SubjectListAdapter(bean.getTaskList(), activity);
        holder.projectRv.setAdapter(recycleAdapter);
        // Full-height spacer views, with the width DensityUtil.dip2px gives for 10, pad the start
        // and end of the inner list. They are added only when the header or footer count is zero,
        // so a recycled row that already has them gets no more.
        if(holder.projectRv.getHeadersCount()==0){
            View view = new View(activity);
            view.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(activity,10),ViewGroup.LayoutParams.MATCH_PARENT));
            holder.projectRv.addHeaderView(view);
        }
        if(holder.projectRv.getFootersCount()==0){
            View view = new View(activity);
            view.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(activity,10),ViewGroup.LayoutParams.MATCH_PARENT));
            holder.projectRv.addFooterView(view);
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView projectNameTv;
        private ImageView loadMoreIv;
        private HeaderRecyclerView projectRv;

        public ViewHolder(View view) {
            projectNameTv = (TextView) view.findViewById(R.id.project_name_tv);
            loadMoreIv = (ImageView) view.findViewById(R.id.load_more_iv);
            projectRv = (HeaderRecyclerView) view.findViewById(R.id.project_rv);
        }
    }

}
