/*
 * Feeds a RecyclerView with study report cards, one per StudyReportListBean, each showing a title
 * built from the report type, a shortened date range and a type-specific background.
 * onCreateViewHolder inflates the card layout, and onBindViewHolder fills the holder and installs
 * a click listener. That listener records a tracking event through BuriedPointDataManager and then
 * opens SubjectReportActivity for the report. addList swaps the list reference without notifying,
 * so the caller must trigger a refresh.
 */
package com.teltevex.upartnerlearnparent.module.home.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.app.buriedpoint.BuriedPointDataManager;
import com.teltevex.upartnerlearnparent.common.utils.StringUtils;
import com.teltevex.upartnerlearnparent.module.study.activity.SubjectReportActivity;
import com.teltevex.upartnerlearnparent.module.study.bean.StudyReportListBean;

import java.util.ArrayList;
import java.util.List;

public class NewestReportAdapter extends RecyclerView.Adapter<NewestReportAdapter.ViewHolder> {

    private List<StudyReportListBean> list = new ArrayList<>();
    private Activity activity;

    public NewestReportAdapter(Activity activity , List<StudyReportListBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public void addList(List<StudyReportListBean> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout's own params apply while
        // RecyclerView does the attaching.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_newest_report_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final StudyReportListBean item = list.get(position);
        // Type 1 is titled by month and week in month, type 2 by month, and type 3 by the
        // school-year start and end and the term. For any other type the title stays empty and the
        // background keeps whatever the recycled holder last had.
        String reportTitle = "";
        switch (item.getType()){
            case 1:
                holder.reportLl.setBackgroundResource(R.drawable.bg_term_1);
                reportTitle = StringUtils.numberToCapital(Integer.valueOf(item.getMonth())) + "月第" + StringUtils.numberToCapital(Integer.valueOf(item.getWeekInMonth())) + "周成长报告";
                break;
            case 2:
                holder.reportLl.setBackgroundResource(R.drawable.bg_term_r);
                reportTitle = StringUtils.numberToCapital(Integer.valueOf(item.getMonth())) + "月成长报告";
                break;
            case 3:
                holder.reportLl.setBackgroundResource(R.drawable.bg_month_1);
                String term = "下";
                // Term is "上" only when termInYear equals "1"; any other value, null included,
                // gives "下".
                if (TextUtils.equals("1",item.getTermInYear())){
                    term = "上";
                }
                reportTitle = item.getSchoolYearStartTime() + "-" + item.getSchoolYearEndTime() + "学年\n" + term + "学年报告";
                break;
        }
        holder.reportTitleTv.setText(reportTitle);

        // substring(5) drops the first five characters and the dashes become dots, so a start and
        // end shaped yyyy-MM-dd give MM.dd-MM.dd. Both strings must be at least five characters
        // long, or substring throws.
        String reportTime = item.getStartTime().substring(5).replace("-",".") + "-" + item.getEndTime().substring(5).replace("-",".");
        holder.reportTimeTv.setText(reportTime);


        // The listener captures the final item, so a tap acts on the item bound at that time; each
        // rebind installs a new listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the card title, except that the type 3 form has no line break, and
                // hands it to the report screen.
                String studyReport = "";
                switch (item.getType()) {
                    case 1:
                        studyReport = StringUtils.numberToCapital(Integer.valueOf(item.getMonth())) + "月第" + StringUtils.numberToCapital(Integer.valueOf(item.getWeekInMonth())) + "周成长报告";
                        break;
                    case 2:
                        studyReport = StringUtils.numberToCapital(Integer.valueOf(item.getMonth())) + "月成长报告";
                        break;
                    case 3:
                        String trem = "下";
                        if (TextUtils.equals("1", item.getTermInYear())) {
                            trem = "上";
                        }
                        studyReport = item.getSchoolYearStartTime() + "-" + item.getSchoolYearEndTime() + "学年" + trem + "学年报告";
                        break;
                }

                // The eighth argument is "2" when the report type is 0 and "1" otherwise; tracking
                // is recorded before the screen opens.
                BuriedPointDataManager.getInstance().setParam("查看报告",
                        7,
                        230004,
                        "HomeFragment",
                        "SubjectReportActivity",
                        UsiApplication.getUisapplication().getStudentId(),
                        item.getHomeId(),
                        item.getType() == 0 ? "2" : "1",
                        "2",
                        "");
                // Passes the raw start and end times, not the shortened range shown on the card,
                // along with type, home id and report URL.
                SubjectReportActivity.launchActivity(activity, studyReport, item.getType(), item.getHomeId(), item.getReportUrl(), item.getStartTime(), item.getEndTime());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView reportTitleTv;
        TextView reportTimeTv;
        LinearLayout reportLl;

        public ViewHolder(View itemView) {
            super(itemView);
            reportLl = itemView.findViewById(R.id.report_ll);
            reportTitleTv = itemView.findViewById(R.id.report_title_tv);
            reportTimeTv = itemView.findViewById(R.id.report_time_tv);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
