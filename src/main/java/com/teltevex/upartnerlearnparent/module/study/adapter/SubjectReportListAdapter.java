/*
 * Lists report groups in a ListView, one row per group, and each row holds a nested four-column
 * grid of reports. getView reuses rows through a tagged holder and shows a semester title only for
 * semester groups. On every bind it also builds a fresh WeekReportListAdapter over the group's
 * report list. The title's wording depends on the semester field of the group's first report,
 * which is cast to SubjectReportBean.
 */
package com.teltevex.upartnerlearnparent.module.study.adapter;

import android.annotation.SuppressLint;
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
import com.teltevex.upartnerlearnparent.module.study.bean.ReportToSubjectListBean;
import com.teltevex.upartnerlearnparent.module.study.bean.SubjectReportListBean;

import java.util.List;

public class SubjectReportListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * One entry per row; addList swaps this reference, and getCount and getView read whichever
     * list is current.
     */
    private List<ReportToSubjectListBean.MonthList> data;
    private LayoutInflater inflater;

    public SubjectReportListAdapter(Activity activity,List<ReportToSubjectListBean.MonthList> data) {
        this.activity = activity;
        this.data = data;
        inflater = LayoutInflater.from(activity);
    }

    public void addList(List<ReportToSubjectListBean.MonthList> data) {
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

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ReportToSubjectListBean.MonthList list=data.get(position);
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            // The holder's three views are looked up once per new row and stored in the tag, so
            // recycled rows skip the lookups.
            convertView = inflater.inflate(R.layout.adapter_homework_for_subject_list_item, null, false);
            holder.projectNameTv = (TextView) convertView.findViewById(R.id.project_name_tv);
            holder.loadMoreIv = (ImageView) convertView.findViewById(R.id.load_more_iv);
            holder.projectRv = (RecyclerView) convertView.findViewById(R.id.project_rv) ;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //判断是否为学期
        if(list.getIsSemester()==0){
            holder.projectNameTv.setVisibility(View.GONE);
        }else {
            holder.projectNameTv.setVisibility(View.VISIBLE);
            holder.projectNameTv.setText(list.getYear() + "年学期报告");
            if(((SubjectReportListBean.SubjectReportBean) data.get(position).getReportList().get(0)).getSemester()==0){
                holder.projectNameTv.setText(list.getYear() + "年上学期学期报告");
            }
            if(((SubjectReportListBean.SubjectReportBean) data.get(position).getReportList().get(0)).getSemester()==1){
                holder.projectNameTv.setText(list.getYear() + "年下学期学期报告");
            }
        }
        // The nested adapter and the grid manager are created anew on each bind, so a recycled row
        // always shows this group's reports, laid out four per line in vertical order.
        WeekReportListAdapter adapter = new WeekReportListAdapter(activity,data.get(position).getReportList());
        GridLayoutManager manager = new GridLayoutManager(activity, 4);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.projectRv.setLayoutManager(manager);
            holder.projectRv.setAdapter(adapter);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView projectNameTv;
        private ImageView loadMoreIv;
        private RecyclerView projectRv;
    }
}
