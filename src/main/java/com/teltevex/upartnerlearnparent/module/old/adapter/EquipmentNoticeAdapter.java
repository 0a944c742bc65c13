package com.teltevex.upartnerlearnparent.module.old.adapter;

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
import com.teltevex.upartnerlearnparent.module.old.bean.DeviceBean;

import java.util.List;

/**
 * Rows of the device message list. A device message has the same keys as a system message, so it
 * uses the same row layout and binding as SystemNoticeAdapter, without a tap action.
 */
public class EquipmentNoticeAdapter extends BaseAdapter {
    private Context context;
    List<DeviceBean.DatasBean.DeviceMessageListBean> list;

    /**
     * The list is kept, not copied, so the screen's changes to it show after notifyDataSetChanged.
     */
    public EquipmentNoticeAdapter(Context context, List<DeviceBean.DatasBean.DeviceMessageListBean> list) {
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

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyAdapterViewHolder viewHolder;
        DeviceBean.DatasBean.DeviceMessageListBean bean = list.get(i);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_schoolnoticeitem, null);
            viewHolder = new MyAdapterViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (MyAdapterViewHolder) view.getTag();
        }

        viewHolder.tiem_tv.setText(bean.getCreateTimeCN());
        viewHolder.context_tv.setText(bean.getContext());
        viewHolder.titleName_tv.setText(bean.getTitle());
        // "2" is unread. The constant goes first so a null status counts as read.
        if ("2".equals(bean.getStatus())) {
            viewHolder.yuedu_iv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.yuedu_iv.setVisibility(View.GONE);
        }
        // With no token nobody is signed in, so no unread mark is shown.
        if (TextUtils.isEmpty(UsiApplication.getUisapplication().getToken())) {
            viewHolder.yuedu_iv.setVisibility(View.GONE);
        }
        return view;
    }

    public class MyAdapterViewHolder {
        TextView tiem_tv, titleName_tv, context_tv;
        ImageView yuedu_iv;

        public MyAdapterViewHolder(View view) {
            tiem_tv = (TextView) view.findViewById(R.id.tiem_tv);
            titleName_tv = (TextView) view.findViewById(R.id.titleName_tv);
            context_tv = (TextView) view.findViewById(R.id.context_tv);
            yuedu_iv = (ImageView) view.findViewById(R.id.yuedu_iv);
        }
    }
}
