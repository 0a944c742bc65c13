/*
 * Shows the reports of one list in a scrolling list. The constructor copies the given items into
 * an adapter-owned list, and RecyclerView binds each position against it. Only the first row shows
 * the month header, taken from that first item's month. Every bind chooses one of three panels by
 * type, formats a week's range with the two shared date formats, and makes a tap open the details
 * screen for that item's report id.
 */
package com.teltevex.upartnerlearnparent.module.study.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.module.study.activity.LearningReportDetailsActivity;
import com.teltevex.upartnerlearnparent.module.study.bean.SubjectReportListBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeekReportListAdapter extends RecyclerView.Adapter<WeekReportListAdapter.ViewHolder> {

    /**
     * Filled once by addAll in the constructor, so later changes to the caller's list do not reach
     * it.
     */
    List<SubjectReportListBean.SubjectReportBean> subjectReportList = new ArrayList<>();
    /**
     * Reads start and end times in yyyy-MM-dd HH:mm:ss; a mismatch throws ParseException, which
     * the bind catches.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Reduces a time to MM.dd for the range text.
     */
    SimpleDateFormat simpleDateFormat01 = new SimpleDateFormat("MM.dd");
    private Activity activity;

    public WeekReportListAdapter(Activity activity, List<SubjectReportListBean.SubjectReportBean> subjectReportList) {
        this.activity = activity;
        this.subjectReportList.addAll(subjectReportList);
    }

    @NonNull
    @Override
    public WeekReportListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_week_report_for_subject_item, viewGroup, false);
        return new WeekReportListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        final SubjectReportListBean.SubjectReportBean subjectItem = subjectReportList.get(i);

        // Only position 0 shows the header, so in a list of 4 items rows 1 to 3 keep its space
        // blank; the else branch hides it again on a recycled former first row.
        if(i==0){
            viewHolder.monthNameTv.setVisibility(View.VISIBLE);
            viewHolder.monthNameTv.setText(subjectItem.getMonth() + "月份");
        }else {
            viewHolder.monthNameTv.setVisibility(View.INVISIBLE);
        }
        // Each case sets all three panels because rows are reused; other type values leave them
        // unchanged.
        switch (subjectItem.getType()) {
            case 0:
                //周报告
                viewHolder.termReportLl.setVisibility(View.GONE);
                viewHolder.monthReportLl.setVisibility(View.GONE);
                viewHolder.weekReportLl.setVisibility(View.VISIBLE);
                // Weeks 1 to 5 get a label. Other values leave the label text unchanged.
                switch (subjectItem.getWeek()) {
                    case 1:
                        viewHolder.weekReportNumberTv.setText("第一周");
                        break;
                    case 2:
                        viewHolder.weekReportNumberTv.setText("第二周");
                        break;
                    case 3:
                        viewHolder.weekReportNumberTv.setText("第三周");
                        break;
                    case 4:
                        viewHolder.weekReportNumberTv.setText("第四周");
                        break;
                    case 5:
                        viewHolder.weekReportNumberTv.setText("第五周");
                        break;
                }

                // A parse failure skips setText, so the row keeps whatever range text it showed
                // before.
                try {
                    long startTime = simpleDateFormat.parse(subjectItem.getStartTime()).getTime();
                    long endTime = simpleDateFormat.parse(subjectItem.getEndTime()).getTime();
                    Date date01 = new Date(startTime);
                    Date date02 = new Date(endTime);
                    String timeStr01 = simpleDateFormat01.format(date01);
                    String timeStr02 = simpleDateFormat01.format(date02);
                    viewHolder.weekReportTimeTv.setText(timeStr01 + "-" + timeStr02);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                //月报告
                viewHolder.termReportLl.setVisibility(View.GONE);
                viewHolder.monthReportLl.setVisibility(View.VISIBLE);
                viewHolder.weekReportLl.setVisibility(View.GONE);
                break;
            case 2:
                //期末报告
                viewHolder.termReportLl.setVisibility(View.VISIBLE);
                viewHolder.monthReportLl.setVisibility(View.GONE);
                viewHolder.weekReportLl.setVisibility(View.GONE);
                // Overrides the header step above, so an end-of-term item at position 0 shows no
                // month header.
                viewHolder.monthNameTv.setVisibility(View.INVISIBLE);

                break;

        }

        // Set on each bind so a reused row opens the report id of the item now bound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LearningReportDetailsActivity.launchActivity(activity,subjectItem.getReportId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return subjectReportList.size();
    }

    /**
     * Caches the row's views once per inflated layout; binds then only change text and visibility.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView monthNameTv;
        LinearLayout termReportLl;
        LinearLayout monthReportLl;
        LinearLayout weekReportLl;
        TextView monthReportTv;
        TextView weekReportNumberTv;
        TextView weekReportTitleTv;
        TextView weekReportTimeTv;

        public ViewHolder(View itemView) {
            super(itemView);
            monthNameTv = itemView.findViewById(R.id.month_name_tv);
            termReportLl = itemView.findViewById(R.id.term_report_ll);
            monthReportLl = itemView.findViewById(R.id.month_report_ll);
            weekReportLl = itemView.findViewById(R.id.week_report_ll);
            monthReportTv = itemView.findViewById(R.id.month_report_tv);
            weekReportNumberTv = itemView.findViewById(R.id.week_report_number_tv);
            weekReportTitleTv = itemView.findViewById(R.id.week_report_title_tv);
            weekReportTimeTv = itemView.findViewById(R.id.week_report_time_tv);

        }
    }

}
