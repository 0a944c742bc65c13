/*
 * Lists self-study tasks, one row each, showing the subject, task name, a read marker, a
 * completion icon, the end time and the number who completed it. Rows are grouped by day: getView
 * compares the date part of a row's publish time with that of the row above, and shows the date
 * heading only where the two differ or on the first row. strArr holds the split publish time used
 * in that comparison.
 */
package com.teltevex.upartnerlearnparent.module.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.module.study.bean.HomeworkTaskListBean;

import java.util.List;

/**************************************************
 @desc   自主学习列表适配器
 **************************************************/

public class SelfTaughtAdapter extends BaseAdapter {
    private Context context;
    private List<HomeworkTaskListBean.TaskItemBean> list;


    public SelfTaughtAdapter(Context context, List<HomeworkTaskListBean.TaskItemBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Clearing the last-bound date here; getView sets it from the preceding row before
        // comparing dates.
        strArr = null;
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * A publish time split on spaces; its first element is the date part. getView reassigns it
     * from the previous row before comparing, so no value left from an earlier call is read.
     */
    String[] strArr ;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Built by hand, so a row fails to bind if its publishTime is null.
        HomeworkTaskListBean.TaskItemBean bean =list.get(position);
        MyViewHolder holder;
        if(convertView==null){
            // The row is inflated without a parent, and the ViewHolder caches its child views so a
            // recycled row skips the lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_selftaught,null);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (MyViewHolder) convertView.getTag();
        }
        // The date heading starts hidden so that a recycled view never keeps the previous row's
        // date.
        holder.timeTv.setVisibility(View.GONE);
        // Row 0 has no row above, so it always shows its date. Example: with times 'D1 08:00' in
        // row 0 and 'D1 17:30' in row 1, row 0 shows 'D1' and row 1 hides its heading because both
        // first tokens are 'D1'; a row 2 at 'D2 09:00' shows 'D2'. Only neighbouring rows are
        // compared, so rows of one date that are not next to each other each show a heading.
        strArr = position == 0 ? null : list.get(position - 1).getPublishTime().split(" ");
        //将日期相同的只显示第一条日期
        if(strArr==null){
            holder.timeTv.setVisibility(View.VISIBLE);
            holder.timeTv.setText(bean.getPublishTime().split(" ")[0]);
        }else {
            String data = strArr[0];
            if(data.equals(bean.getPublishTime().split(" ")[0])){
                holder.timeTv.setVisibility(View.GONE);
            }else {
                holder.timeTv.setVisibility(View.VISIBLE);
                holder.timeTv.setText(bean.getPublishTime().split(" ")[0]);
            }
        }
        strArr = bean.getPublishTime().split(" ");
        holder.subjectTv.setText(bean.getSubject());//学科
        holder.titleTv.setText(bean.getTaskName());//任务名称
        //子作业阅读状态(0:已阅读 1未阅读)
        if(bean.getUnread()==0){
            holder.stateIv.setVisibility(View.VISIBLE);
        }else {
            holder.stateIv.setVisibility(View.GONE);
        }
        //当前学习状态 (0:已完成 其它未完成)  正方形-未完成   圆形-已完成
        if(bean.getState()==0){
            holder.submitStateIv.setImageResource(R.drawable.selftaught_note_com);
        }else {
            holder.submitStateIv.setImageResource(R.drawable.selftaught_note_nocom);
        }
        holder.endTimeTv.setText(bean.getFormatEndTime());//截止时间格式化
        // Joined with an empty string so the count is set as text, not passed to setText as a
        // resource id.
        holder.numberTv.setText(bean.getCompleteNum()+"");//完成人数
        return convertView;
    }
    private class MyViewHolder{
        TextView subjectTv;     //学科
        TextView titleTv;       //标题
        ImageView stateIv;      //子作业阅读状态
        TextView timeTv;        //时间
        TextView endTimeTv;     //截止时间
        TextView numberTv;     //完成人数
        TextView contextTv;     //内容
        ImageView submitStateIv;//提交状态
        private MyViewHolder(View view){
            subjectTv = (TextView) view.findViewById(R.id.subject_tv);
            titleTv = (TextView) view.findViewById(R.id.title_tv);
            stateIv = (ImageView) view.findViewById(R.id.state_iv);
            timeTv = (TextView) view.findViewById(R.id.time_tv);
            endTimeTv = (TextView) view.findViewById(R.id.end_time_tv);
            numberTv = (TextView) view.findViewById(R.id.number_tv);
            contextTv = (TextView) view.findViewById(R.id.number_tv);
            submitStateIv=  (ImageView) view.findViewById(R.id.submit_state_iv);
        }
    }

}
