/*
 * Lists a card's recharge entries under sticky month headers and reports to the host the month in
 * view and its recharge total. addList stores the rows and reports the first row's month
 * immediately. getHeaderId groups adjacent rows by a month key cut from each date. Every header
 * bind updates the header text and reports that month again. A row tap opens the shared details
 * screen for that entry.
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
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.activity.RechargeOrConsumptionDetailsActivity;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean.RechargeRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录列表适配器
 */
public class RechargeRecordAdapter extends RecyclerView.Adapter<RechargeRecordAdapter.ViewHolder> implements StickyRecyclerHeadersAdapter {

    /**
     * Empty until addList, so no rows or month reports happen before it is called.
     */
    private List<RechargeRecordBean.RechargeRecordListBean> data = new ArrayList<>();

    private String cardId;

    private Activity activity;

    private RechargeRecordAdapter.OncheckOnthListener oncheckOnthListener;

    /**
     * Receives a month key taken from a row's date and that row's recharge total string.
     */
    public interface OncheckOnthListener {
        void currentMonthListener(String month,String total);
    }

    public RechargeRecordAdapter(String id, Activity activity, RechargeRecordAdapter.OncheckOnthListener oncheckOnthListener){
        this.cardId=id;
        this.activity=activity;
        this.oncheckOnthListener=oncheckOnthListener;
    }

    public void addList(List<RechargeRecordBean.RechargeRecordListBean> list){
        data =list;

        // Only a non-empty list triggers a report, and its first row needs a non-null date of
        // seven or more characters.
        if(data.size()>0){ oncheckOnthListener.currentMonthListener(data.get(0).getDate().substring(0,7).split(" ")[0],data.get(0).getRechargeTotal());
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the spending record row layout, so both lists share the same row look.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consumption_record_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Recharges are shown with a plus sign, two-decimal text and the 元 suffix, mirroring the
        // minus used for spending.
        holder.tvExtra.setText("+"+StringUtils.keepTwoDecimal(data.get(position).getRechargeAmount())+"元");
        holder.tvTime.setText(data.get(position).getDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes 1 with this entry as the third argument and null as the fourth, the
                // reverse of the spending list's call.
                RechargeOrConsumptionDetailsActivity.launchActivity(activity,1,data.get(position),null);
            }
        });
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with a null entry or date get -1 instead of a month-derived id.
        if(data.get(position) !=null &&  data.get(position).getDate() !=null  ){
            // For "YYYY-MM-DD hh:mm" the key is "YYYY-MM"; for a shorter "5-3 9:00" the
            // seven-character cut "5-3 9:0" is trimmed at the space to "5-3". Equal keys give
            // equal ids and share one header.
            return   Math.abs(data.get(position).getDate().substring(0,7).split(" ")[0].hashCode());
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
            // Reports on each header bind, so the host follows whichever month header was drawn
            // last.
            oncheckOnthListener.currentMonthListener(data.get(position).getDate().substring(0,7).split(" ")[0],data.get(position).getRechargeTotal());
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
            // Ignores a position beyond the list size instead of reading past the end.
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
