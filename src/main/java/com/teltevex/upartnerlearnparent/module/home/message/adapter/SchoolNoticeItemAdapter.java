/*
 * Feeds a list of school message beans into a list view, one row per bean, in list order. getView
 * inflates a row only when no recycled view is passed in. It keeps the row's child views in a
 * holder stored as the view's tag. On every call it rewrites the time, content and title texts and
 * the visibility of the indicator image, so a recycled row keeps nothing from the bean it showed
 * before.
 */
package com.teltevex.upartnerlearnparent.module.home.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.module.home.message.bean.SchoolNoticeBean;

import java.util.List;

public class SchoolNoticeItemAdapter extends BaseAdapter {
    private Context context;
    List<SchoolNoticeBean.SchoolMessageListBean> list;
    public SchoolNoticeItemAdapter (Context context, List<SchoolNoticeBean.SchoolMessageListBean> list){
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

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Holds the holder of the row bound most recently; getView reassigns it on each call, so it
     * means something only within a single call.
     */
    MyAdapterViewHolder viewHolder;
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SchoolNoticeBean.SchoolMessageListBean bean= (SchoolNoticeBean.SchoolMessageListBean) list.get(i);

        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.adapter_schoolnoticeitem, null);
            viewHolder = new MyAdapterViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (MyAdapterViewHolder) view.getTag();
        }

        viewHolder.tiem_tv.setText(bean.getCreateTimeCN());
        viewHolder.context_tv.setText(bean.getContext());
        viewHolder.titleName_tv.setText(bean.getTitle());
        // Only status "2" shows the indicator image and any other value hides it. The status must
        // not be null, because calling equals on null throws.
        if (bean.getStatus().equals("2")){
            viewHolder.yuedu_iv.setVisibility(View.VISIBLE);
        }else {
            viewHolder.yuedu_iv.setVisibility(View.GONE);
        }

        return view;
    }


    public class MyAdapterViewHolder {
        TextView tiem_tv,titleName_tv,context_tv;
        ImageView yuedu_iv;
        public MyAdapterViewHolder(View view) {
            tiem_tv = (TextView) view.findViewById(R.id.tiem_tv);
            titleName_tv = (TextView) view.findViewById(R.id.titleName_tv);
            context_tv = (TextView) view.findViewById(R.id.context_tv);
            yuedu_iv = (ImageView) view.findViewById(R.id.yuedu_iv);
        }
    }
}
