/*
 * Shows one card's spending entries as rows of amount, time and name, and opens a details screen
 * when a row is tapped. The host passes a full list to addList. RecyclerView then sizes itself
 * from getItemCount and binds each visible row from that list by position.
 */
package com.teltevex.upartnerlearnparent.module.mine.OneCardTong.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.utils.StringUtils;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.activity.RechargeOrConsumptionDetailsActivity;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean.ConsumptionBooklistBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费流水列表
 */
public class ConsumptionBookAdapter extends RecyclerView.Adapter<ConsumptionBookAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until addList is called.
     */
    private List<ConsumptionBooklistBean.SpendingWaterList> data = new ArrayList<>();

    private String cardId;

    private Activity activity;

    public ConsumptionBookAdapter(String cardId,Activity activity){
        this.cardId=cardId;
        this.activity=activity;
    }

    /**
     * Keeps the caller's list object itself, not a copy, and sends no change notification, so rows
     * reflect the new list only once the caller refreshes the view.
     */
    public void addList(List<ConsumptionBooklistBean.SpendingWaterList> list){
        data =list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consumption_book_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every amount here gets a leading minus, with the number text formatted by
        // StringUtils.keepTwoDecimal; the field read is the entry's recharge amount.
        holder.extraTv.setText("-"+ StringUtils.keepTwoDecimal(data.get(position).getRechargeAmount()));
        holder.timeTv.setText(data.get(position).getDate());
        holder.extraNameTv.setText(data.get(position).getRechargeName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the shared details screen with 2 and this entry in the fourth slot, the
                // third left null; RechargeRecordAdapter passes 1 and fills the third slot
                // instead.
                RechargeOrConsumptionDetailsActivity.launchActivity(activity, 2, null, data.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView timeTv,extraTv,extraNameTv;

        public ViewHolder(View itemView) {
            super(itemView);

            timeTv = itemView.findViewById(R.id.time_tv);
            extraTv = itemView.findViewById(R.id.extra_tv);
            extraNameTv = itemView.findViewById(R.id.extra_name_tv);

        }
    }
}
