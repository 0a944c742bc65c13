/*
 * Binds homework task items to ListView rows under date headers. getView takes each item's publish
 * date as the text before the first space and compares it with the previous item's date. It then
 * fills the subject, task name, unread marker, submission icon, end time and completed count.
 * strArr is shared between getCount and getView, and getView always recomputes it from the
 * previous item before comparing.
 */
package com.teltevex.upartnerlearnparent.Adapter.UTeach;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.Bean.UTeach.HomeworkTaskListBean;
import com.teltevex.upartnerlearnparent.R;

import java.util.List;

 /**
  * Task list grouped by publish date. A row shows its date only when that date differs from the
  * date of the row above it.
  */
 public class SelfTaughtAdapter extends BaseAdapter {
    private Context context;
    private List<HomeworkTaskListBean.DatasBean.TaskItemBean> list;
    /**
     * Space-split publish time; it is null at position 0, where no row lies above.
     */
    String[] strArr;
    public SelfTaughtAdapter(Context context, List<HomeworkTaskListBean.DatasBean.TaskItemBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Clears the stored publish time; getView sets it from the row above before comparing.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeworkTaskListBean.DatasBean.TaskItemBean bean = list.get(position);
        if (convertView == null) {
            // Inflating with a null root means the layout params in the XML root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_selftaught, null);
            MyViewHolder viewHolder = new MyViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // The holder is read back from the tag in every case, covering both fresh and recycled
        // rows.
        MyViewHolder viewHolder = (MyViewHolder) convertView.getTag();

        // Reset first so that a recycled row does not keep the date header of the item it showed
        // before.
        viewHolder.timeTv.setVisibility(View.GONE);
        // Example: above "d1 10:00" and current "d1 15:30" both give "d1", so the date is hidden;
        // a current "d2 08:00" shows "d2". A null publish time throws here.
        strArr = position > 0 ? list.get(position - 1).getPublishTime().split(" ") : null;
        if (strArr == null){
            viewHolder.timeTv.setVisibility(View.VISIBLE);
            viewHolder.timeTv.setText(bean.getPublishTime().split(" ")[0]);
        }else{
            // The comparison is against the row directly above this one in position order.
            if (strArr[0].equals(bean.getPublishTime().split(" ")[0])){
                viewHolder.timeTv.setVisibility(View.GONE);
            }else{
                viewHolder.timeTv.setVisibility(View.VISIBLE);
                viewHolder.timeTv.setText(bean.getPublishTime().split(" ")[0]);
            }
        }

        // Stores this row's split time; the next call recomputes it from the list anyway.
        strArr = bean.getPublishTime().split(" ");

        viewHolder.subjectTv.setText(bean.getSubject());
        viewHolder.titleTv.setText(bean.getTaskName());
        // Unread 0 shows the state icon; any other value hides it.
        if (bean.getUnread() == 0){
            viewHolder.stateIv.setVisibility(View.VISIBLE);
        }else{
            viewHolder.stateIv.setVisibility(View.GONE);
        }


        // State 0 gets one submission icon; every other state gets the second.
        if (bean.getState() == 0){
            viewHolder.submitStateIv.setImageResource(R.drawable.selftaught_note_com);
        }else{
            viewHolder.submitStateIv.setImageResource(R.drawable.selftaught_note_nocom);
        }

        viewHolder.endTimeTv.setText(bean.getFormatEndTime());
        viewHolder.numberTv.setText(bean.getCompleteNum()+"");

        return convertView;
    }

    private class MyViewHolder{
        TextView subjectTv, titleTv, timeTv, endTimeTv, numberTv, contextTv;
        ImageView stateIv, submitStateIv;
        private MyViewHolder(View convertView){
            subjectTv = (TextView)convertView.findViewById(R.id.subject_tv);
            titleTv = (TextView)convertView.findViewById(R.id.title_tv);
            stateIv = (ImageView)convertView.findViewById(R.id.state_iv);
            timeTv = (TextView)convertView.findViewById(R.id.time_tv);
            endTimeTv = (TextView)convertView.findViewById(R.id.end_time_tv);
            numberTv = (TextView)convertView.findViewById(R.id.number_tv);
            contextTv = (TextView)convertView.findViewById(R.id.number_tv);
            submitStateIv = (ImageView)convertView.findViewById(R.id.submit_state_iv);
        }
    }
}
