/*
 * Lists spending entries under sticky month headers and keeps the host told which month is in view
 * and that month's total. addList stores the rows and reports the first row's month at once. While
 * drawing, RecyclerView uses getHeaderId to group adjacent rows by a month key cut from each date.
 * Each header bind sets the header text and reports that month again. Tapping a row opens the
 * ledger screen for that row's date on this card.
 */
package com.teltevex.upartnerlearnparent.module.mine.OneCardTong.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.utils.StringUtils;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.activity.ConsumptionBookActivity;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean.ConsumptionRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录列表适配器
 */
public class ConsumptionRecordAdapter extends RecyclerView.Adapter<ConsumptionRecordAdapter.ViewHolder> implements StickyRecyclerHeadersAdapter {

    /**
     * Empty until addList, so nothing is drawn or reported before then.
     */
    private List<ConsumptionRecordBean.ExpenditureListBean> data = new ArrayList<>();

    private String cardId;

    private Activity activity;

    private ConsumptionRecordAdapter.OncheckOnthListener oncheckOnthListener;

    /**
     * Receives a month key, cut from a row's date, and that row's expenditureTotal string.
     */
    public interface OncheckOnthListener {
        void currentMonthListener(String month,String total);
    }

    public ConsumptionRecordAdapter(String id,Activity  activity, ConsumptionRecordAdapter.OncheckOnthListener oncheckOnthListener){
        this.cardId=id;
        this.activity=activity;
        this.oncheckOnthListener=oncheckOnthListener;
    }

    public void addList(List<ConsumptionRecordBean.ExpenditureListBean> list){
        data =list;
        // Reports only for a non-empty list; an empty list leaves whatever month the host showed
        // last. The first row's date must be non-null and at least seven characters long.
        if(data.size()>0) {  oncheckOnthListener.currentMonthListener(data.get(0).getDate().substring(0,7).split(" ")[0],data.get(0).getExpenditureTotal());}
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consumption_record_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Amount gets a minus sign, two-decimal formatting and the 元 suffix.
        holder.tvExtra.setText("-"+StringUtils.keepTwoDecimal(data.get(position).getExpenditureAmount())+"元");
        holder.tvTime.setText(data.get(position).getDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the row's full date string, not the month key, together with the card id.
                ConsumptionBookActivity.launchActivity(activity,data.get(position).getDate(),cardId);
            }
        });
    }

    @Override
    public long getHeaderId(int position) {
        // A null row or null date gets -1, so such rows fall under one shared header id rather
        // than a month.
        if(data.get(position) !=null &&   data.get(position).getDate() !=null ){
            // Month key is the first seven characters cut at the first space: "YYYY-MM-DD hh:mm"
            // gives "YYYY-MM", while "5-3 9:00" gives "5-3 9:0" and then "5-3". Rows whose keys
            // hash alike share a header.
            return  Math.abs(data.get(position).getDate().substring(0,7).split(" ")[0].hashCode());
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_layout, parent, false));

    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).setData(position);
            // Runs on every header bind, so the host's month label and total follow the headers as
            // they are drawn during scrolling.
            oncheckOnthListener.currentMonthListener(data.get(position).getDate().substring(0,7).split(" ")[0],data.get(position).getExpenditureTotal());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView mPublishTimeTv;

        public HeaderViewHolder(View view) {
            super(view);

            mPublishTimeTv = (TextView) view.findViewById(R.id.publish_time_tv);
        }

        public void setData(int position) {
            // Skips positions past the end of the list, leaving the header text as it was.
            if (data != null && data.size() > position) {
                mPublishTimeTv.setText(data.get(position).getDate().substring(0,7).split(" ")[0]);
            }
        }
    }





    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTime, tvExtra;

        public ViewHolder(View itemView) {
            super(itemView);

            tvTime = itemView.findViewById(R.id.tv_time);
            tvExtra = itemView.findViewById(R.id.tv_extra);
        }
    }
}
