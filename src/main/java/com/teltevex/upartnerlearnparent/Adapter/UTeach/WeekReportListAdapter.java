/*
 * Shows one subject's reports as RecyclerView rows, each a weekly, monthly or term report. The
 * constructor copies the given reports into the adapter's own list, which getItemCount and
 * onBindViewHolder then read. Binding shows the month label only on the first row, picks the
 * section to show from the report type, fills the week label and date range for weekly rows, and
 * makes a row tap open the details screen with the report's id. Term rows remove the month label
 * entirely with GONE.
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
import com.teltevex.upartnerlearnparent.Bean.UTeach.SubjectReportListBean;
import com.teltevex.upartnerlearnparent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 周查看
 */
public class WeekReportListAdapter extends RecyclerView.Adapter<WeekReportListAdapter.ViewHolder>{

    /**
     * The adapter's own copy of the rows; an index into it is the adapter position.
     */
    List<SubjectReportListBean.SubjectReportBean> subjectReportList = new ArrayList<>();
    /**
     * Parses the start and end strings; parsing and the MM.dd output both use the default time
     * zone, so the shown day matches the string.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM.dd");
    private Activity activity;

    public WeekReportListAdapter(Activity context, List<SubjectReportListBean.SubjectReportBean> weekReportLists) {
        this.activity = context;
        // Copies the elements into the adapter's own list, so later adds or removes on the
        // caller's list do not change the rows.
        subjectReportList.addAll(weekReportLists);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params with attachToRoot false, since
        // RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_week_report_for_subject_item,
                parent, false);
        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only position 0 shows the month label, built from that first report's month; later rows
        // use INVISIBLE so their content lines up in the label's space.
        final SubjectReportListBean.SubjectReportBean subjectReportBean = subjectReportList.get(position);
        // 初始化月份
        if(position==0){
            holder.monthNameTv.setVisibility(View.VISIBLE);
            holder.monthNameTv.setText(subjectReportBean.getMonth()+"月份");
        }else {
            holder.monthNameTv.setVisibility(View.INVISIBLE);
        }
        // Type 0 is weekly, 1 monthly and 2 term; every case sets all three sections, as a
        // recycled row still holds the last row's visibility.
        switch (subjectReportBean.getType()){
            // 初始化周报
            case 0:
                holder.termReportLl.setVisibility(View.GONE);
                holder.monthReportLl.setVisibility(View.GONE);
                holder.weekReportLl.setVisibility(View.VISIBLE);
                // Week values 1 to 5 map to labels for the first through fifth week.
                switch (subjectReportBean.getWeek()){
                    case 1:
                        holder.weekReportNumberTv.setText("第一周");
                        break;
                    case 2:
                        holder.weekReportNumberTv.setText("第二周");
                        break;
                    case 3:
                        holder.weekReportNumberTv.setText("第三周");
                        break;
                    case 4:
                        holder.weekReportNumberTv.setText("第四周");
                        break;
                    case 5:
                        holder.weekReportNumberTv.setText("第五周");
                        break;
                }
                // 初始化时间读取时间戳
                try {
                    // Both strings must match yyyy-MM-dd HH:mm:ss; month-day parts 03-04 and 03-10
                    // become "03.04-03.10". On a ParseException the trace is printed and the time
                    // text is left unset.
                    long startTimeMillis = simpleDateFormat.parse(subjectReportBean.getStartTime()).getTime();
                    long endTimeMillis = simpleDateFormat.parse(subjectReportBean.getEndTime()).getTime();
                    Date startTime = new Date(startTimeMillis);
                    Date endTime = new Date(endTimeMillis);
                    String startTimeString = monthDayFormat.format(startTime);
                    String endTimeString = monthDayFormat.format(endTime);
                    holder.weekReportTimeTv.setText(startTimeString+"-"+endTimeString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            // 初始化月报
            case 1:
                holder.termReportLl.setVisibility(View.GONE);
                holder.monthReportLl.setVisibility(View.VISIBLE);
                holder.weekReportLl.setVisibility(View.GONE);

                break;
            // 初始化学期报
            case 2:
                holder.termReportLl.setVisibility(View.VISIBLE);
                holder.monthReportLl.setVisibility(View.GONE);
                holder.weekReportLl.setVisibility(View.GONE);
                // Term rows remove the month label with GONE so it takes no space, even at
                // position 0 where it was just made visible.
                holder.monthNameTv.setVisibility(View.GONE);
                break;
        }
        // Re-set on every bind so the tap opens the report of the bean bound now, not one from an
        // earlier use of this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LearningReportDetailsActivity.launchActivity(activity,subjectReportBean.getReportId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return subjectReportList.size();
    }

    /**
     * Looks up each child view once when a row is inflated, so binding does no view-tree searches.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView monthNameTv;
        LinearLayout termReportLl;
        LinearLayout monthReportLl;
        LinearLayout weekReportLl;

        // 月报相关控件
        TextView monthReportTv;
        // 周报相关控件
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
