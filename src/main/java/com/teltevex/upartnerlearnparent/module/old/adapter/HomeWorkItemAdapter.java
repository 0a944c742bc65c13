package com.teltevex.upartnerlearnparent.module.old.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.module.old.bean.ParentHomeworkListBean;

import java.util.List;

/**
 * Rows of the homework list: the teacher who published it and the publish date. The row tap is
 * handled by the screen, which uses the item id as the index into the same list.
 */
public class HomeWorkItemAdapter extends BaseAdapter {
    private Context context;
    List<ParentHomeworkListBean.DatasBean.HomeworkPublishLogListBean> list;

    /**
     * The list is kept, not copied, so the screen's changes to it show after notifyDataSetChanged.
     */
    public HomeWorkItemAdapter(Context context, List<ParentHomeworkListBean.DatasBean.HomeworkPublishLogListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * The position in the list, which the screen's item click reads back as the index.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        ParentHomeworkListBean.DatasBean.HomeworkPublishLogListBean bean = list.get(i);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_homeworkitem, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.teacher_tv.setText(bean.getTeacherName() + "老师布置的作业");
        viewHolder.time_tv.setText(bean.getCreateTime());
        return view;
    }

    class ViewHolder {
        TextView teacher_tv, time_tv;

        ViewHolder(View view) {
            teacher_tv = (TextView) view.findViewById(R.id.teacher_tv);
            time_tv = (TextView) view.findViewById(R.id.time_tv);
        }
    }
}
