/*
 * Shows one scrolling list of learning reports drawn from several groups. The constructor flattens
 * each group's report list, in group order, into a list the adapter owns, and RecyclerView then
 * calls onCreateViewHolder and onBindViewHolder against it. Each bind picks one of three panels
 * from the item's type and decides from the item's show flag whether the month header shows. It
 * also formats the week range with the two shared date formats and makes a tap open the details
 * screen for that report's id.
 */
package com.teltevex.upartnerlearnparent.module.study.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class WeekReportAdapter extends RecyclerView.Adapter<WeekReportAdapter.ViewHolder> {

    /**
     * Adapter-owned flat list behind getItemCount and every bind; groups of 3 and 2 reports become
     * positions 0 to 4.
     */
    List<SubjectReportListBean.SubjectReportBean> subjectReportList = new ArrayList<>();
    /**
     * Parses the start and end times; a string not matching yyyy-MM-dd HH:mm:ss makes parse throw
     * ParseException inside the bind.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Keeps only month.day, so the week range reads as two MM.dd parts joined by a hyphen.
     */
    SimpleDateFormat simpleDateFormat01 = new SimpleDateFormat("MM.dd");
    private Activity activity;

    /**
     * Appends every report of each group in order, outer loop then inner; the incoming list itself
     * is not kept.
     */
    public WeekReportAdapter(List<SubjectReportListBean.SubjectClassBean> subjectReportList, Activity activity) {
        this.activity =activity;
        for (int i = 0; i < subjectReportList.size(); i++) {
            for(int j=0;j<subjectReportList.get(i).getReportList().size();j++){
                this.subjectReportList.add(subjectReportList.get(i).getReportList().get(j));
            }
        }
    }

    @NonNull
    @Override
    public WeekReportAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_week_report_item, viewGroup, false);
        return new WeekReportAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        final SubjectReportListBean.SubjectReportBean subjectItem = subjectReportList.get(i);
            // Exactly "0" hides the header, and any other value, null included, shows it;
            // INVISIBLE rather than GONE keeps its space so rows stay aligned.
            if (TextUtils.equals("0",subjectItem.getShow())){
                viewHolder.monthNameTv.setVisibility(View.INVISIBLE);
            }else {
                viewHolder.monthNameTv.setVisibility(View.VISIBLE);
                viewHolder.monthNameTv.setText(subjectItem.getMonth()+"月份");
            }
        // Rows are recycled, so each case sets all three panels; a type outside 0 to 2 leaves the
        // panels as the reused row had them.
        switch (subjectItem.getType()) {
            case 0:
                //周报告
                viewHolder.termReportLl.setVisibility(View.GONE);
                viewHolder.monthReportLl.setVisibility(View.GONE);
                viewHolder.weekReportLl.setVisibility(View.VISIBLE);
                // Only weeks 1 to 5 set a label; other values keep the reused row's text.
                switch (subjectItem.getWeek()){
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

                // Both strings are parsed before setText, so an unparsable start or end time skips
                // the update and leaves the previous range text.
                try {
                    long startTime = simpleDateFormat.parse( subjectItem.getStartTime()).getTime();
                    long endTime = simpleDateFormat.parse(subjectItem.getEndTime()).getTime();
                    Date date01 = new Date(startTime);
                    Date date02 = new Date(endTime);
                    String timeStr01 = simpleDateFormat01.format(date01);
                    String timeStr02 = simpleDateFormat01.format(date02);
                    viewHolder.weekReportTimeTv.setText(timeStr01+"-"+timeStr02);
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
                // Runs after the header step above, so an end-of-term row hides the month header
                // even when its show flag asked for it.
                viewHolder.monthNameTv.setVisibility(View.INVISIBLE);

                break;

        }
            // Replaced on every bind, so a recycled row opens the report captured in subjectItem
            // for its current position.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LearningReportDetailsActivity.launchActivity(activity, subjectItem.getReportId());
                }
            });

    }

    @Override
    public int getItemCount() {
        return subjectReportList.size();
    }

    /**
     * Finds the row's views once per inflated layout, so binds only set text and visibility.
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
