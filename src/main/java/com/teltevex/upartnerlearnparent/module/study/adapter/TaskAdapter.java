/*
 * Shows to-do tasks in a ListView, one row per task, with the subject, title, type label, state
 * icon, unread marker, deadline text and completion count. getView reuses rows through a holder
 * kept in the view tag and rewrites the row's fields on each call. The cut-off label is coloured
 * by comparing the task's parsed end time with the current clock.
 */
package com.teltevex.upartnerlearnparent.module.study.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.utils.TimeUtils;
import com.teltevex.upartnerlearnparent.module.study.bean.GetHomeworkInfoBean;

import java.util.List;

public class TaskAdapter extends BaseAdapter {
    Context context;
    /**
     * Held by reference; getCount, getItem and getView index straight into it, so it must not be
     * null.
     */
    List<GetHomeworkInfoBean.ToDoTaskListBean> list;

    public TaskAdapter(Context context, List<GetHomeworkInfoBean.ToDoTaskListBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount() {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GetHomeworkInfoBean.ToDoTaskListBean bean=list.get(position);
        MyViewHolder holder = null;
        if (null==convertView){
            // Inflating with a null parent means the root's layout_ attributes are not resolved
            // against the list; the holder is built once here and kept in the tag for reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_task, null, false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (MyViewHolder) convertView.getTag();
        }

        holder.timeTv.setText(bean.getPublishTime());

        /**
          * 0 : 自学  1 :固学
        */
        if(bean.getTaskType()==0){
            holder.studyTv.setText("自学");
        }else {
            holder.studyTv.setText("固学");
        }
        /**
         * 0:未提交 ；1未评价；2 已评价
         */
       if(bean.getState()==0){
           // Each of the three known states has its own icon; any other value sets no icon in this
           // call.
           holder.submissionStateIv.setImageResource(R.drawable.selftaught_note_unpaid1);
       }else if (bean.getState()==1){
           holder.submissionStateIv.setImageResource(R.drawable.selftaught_note_nocom1);
       }else if(bean.getState()==2){
           holder.submissionStateIv.setImageResource(R.drawable.selftaught_note_com);
       }

        holder.subjectTv.setText(bean.getSubject());
        holder.titleTv.setText(bean.getTaskName());

        /**
         * 0:未阅读 ； 1已读
         */
        if(bean.getUnread()==0){
            // The marker is VISIBLE only while unread is 0; GONE removes its space from the row.
            holder.stateIv.setVisibility(View.VISIBLE);
        }else {
            holder.stateIv.setVisibility(View.GONE);
        }
        //解决时间截止显示
        String formatEndTime = bean.getFormatEndTime();
        // Only the text before the last occurrence of "截" is kept, e.g.
        // "3天后截止" becomes "3天后". Without "截", the text is shown whole. This
        // line overwrites the publish time set above.
        int cutIndex = formatEndTime == null ? -1 : formatEndTime.lastIndexOf("截");
        holder.timeTv.setText(cutIndex >= 0 ? formatEndTime.substring(0, cutIndex) : formatEndTime);
        //是否已截止
        if (TimeUtils.stringToLong(bean.getEndTime()) < System.currentTimeMillis()) {
            // The end time string is parsed to milliseconds and compared with the device clock. A
            // past end time turns the cut-off label red, and anything else turns it gray. Only the
            // colour is set here; the label's text is not written in this method.
            holder.mCutOffTv.setTextColor(Color.parseColor("#fc2841"));
        } else {
            holder.mCutOffTv.setTextColor(Color.parseColor("#666666"));
        }
        // Appending an empty string makes the count text, so setText shows the number instead of
        // treating it as a resource id.
        holder.numberTv.setText(bean.getCompleteNum()+"");
        return convertView;
    }

    /**
     * Looks up the row's views once when the row is inflated, so rebinding a recycled row only
     * sets values.
     */
    private class MyViewHolder {
        TextView subjectTv,studyTv,titleTv,timeTv,numberTv, contextTv,mCutOffTv;
        ImageView  stateIv,submissionStateIv;

        private MyViewHolder(View v) {
            subjectTv = (TextView) v.findViewById(R.id.subject_tv);
            studyTv = (TextView) v.findViewById(R.id.study_tv);
            titleTv = (TextView) v.findViewById(R.id.title_tv);
            stateIv = (ImageView) v.findViewById(R.id.state_iv) ;
            timeTv = (TextView) v.findViewById(R.id.time_tv);
            numberTv = (TextView) v.findViewById(R.id.number_tv) ;
            contextTv = (TextView) v.findViewById(R.id.context_tv) ;
            mCutOffTv = (TextView) v.findViewById(R.id.cut_off_tv) ;
            submissionStateIv= (ImageView) v.findViewById(R.id.submission_state_iv) ;
        }
    }
}
