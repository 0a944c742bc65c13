/*
 * Binds system message beans to list rows the same way the school notice rows are bound, using the
 * same row layout, and also makes each row clickable. A click hides that row's indicator image at
 * once and opens the message detail screen for the row's bean. The indicator is shown only when
 * the status is "2" and the application holds a non-empty token.
 */
package com.teltevex.upartnerlearnparent.module.home.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.module.home.message.activity.SystemMessageDetailsActivity;
import com.teltevex.upartnerlearnparent.module.home.message.bean.SystemListBean;

import java.util.List;

public class SystemNoticeAdapter extends BaseAdapter {
    private Context context;
    List<SystemListBean.SystemMessageListBean> list;
    public SystemNoticeAdapter (Context context, List<SystemListBean.SystemMessageListBean> list){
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

    MyAdapterViewHolder viewHolder;
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Declared final so that the click listener created below can capture this row's bean.
        final SystemListBean.SystemMessageListBean bean = list.get(i);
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
        if (bean.getStatus().equals("2")){
            viewHolder.yuedu_iv.setVisibility(View.VISIBLE);
        }else {
            viewHolder.yuedu_iv.setVisibility(View.GONE);
        }

        // Runs after the status check, so with no token the indicator stays hidden even for status
        // "2".
        if (TextUtils.isEmpty(UsiApplication.getUisapplication().getToken())){
            viewHolder.yuedu_iv.setVisibility(View.GONE);
        }

        // the holder of this row, not the last bound one
        final MyAdapterViewHolder holder = viewHolder;
        // Every bind replaces the previous listener, so a recycled row opens the bean it shows now
        // and not the one it showed first.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.yuedu_iv.setVisibility(View.GONE);
                // The context passed to the constructor must be an Activity, or this cast throws
                // ClassCastException.
                SystemMessageDetailsActivity.launchActivity((Activity) context,bean);
            }
        });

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
