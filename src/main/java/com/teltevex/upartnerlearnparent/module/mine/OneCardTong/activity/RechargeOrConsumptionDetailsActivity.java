/*
 * Shows one recharge entry or one consumption entry in a shared detail layout, choosing labels and
 * data source from the uiType extra. launchActivity puts uiType and one of its two bean arguments
 * under the key "data", and initUI reads them back after onCreate binds the views. Both branches
 * fill the same text views. Each takes the student number from the application rather than the
 * bean and formats the amount with a yuan suffix.
 */
package com.teltevex.upartnerlearnparent.module.mine.OneCardTong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.utils.StringUtils;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_CHJ;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean.ConsumptionBooklistBean;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean.RechargeRecordBean;

import java.io.Serializable;

/**
 * 控制类：充值、消费详情
 */
public class RechargeOrConsumptionDetailsActivity extends AppCompatActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.merchant_way_tv)
    TextViewFZLT_CHJ merchantWayTv;
    @BindView(R.id.serial_number_tv)
    TextView serialNumberTv;
    @BindView(R.id.one_cartoon_tv)
    TextView oneCartoonTv;
    @BindView(R.id.student_id_tv)
    TextView studentIdTv;
    @BindView(R.id.consumption_amount_tv)
    TextView consumptionAmountTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.type_tv)
    TextView typeTv;
    /**
     * Static so the static launchActivity can compare against it. Both launchActivity and initUI
     * test only this value, so every other uiType, such as 2, takes the consumption path.
     */
    public static int RECHARGE_TYPE = 1;//充值详情类型
    public int CONSUMPTION_TYPE = 2;//消费详情类型


    /**
     * 跳转此页面
     *
     * @param activity
     */
    public static void launchActivity(Activity activity, int uiType, RechargeRecordBean.RechargeRecordListBean rechargeRecordListBean, ConsumptionBooklistBean.SpendingWaterList spendingWaterList) {
        Intent intent = new Intent(activity, RechargeOrConsumptionDetailsActivity.class);
        intent.putExtra("uiType", uiType);
        // Only the bean matching uiType is sent and the other argument is ignored. The cast to
        // Serializable needs the bean class to implement it, or it throws.
        if (uiType == RECHARGE_TYPE) {
            intent.putExtra("data", (Serializable) rechargeRecordListBean);
        } else {
            intent.putExtra("data", (Serializable) spendingWaterList);
        }
        activity.startActivity(intent);
    }

    /**
     * 生命周期
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_or_consumption_details);
        ButterKnife.bind(this);
        initUI();
    }

    /**
     * 初始化ui
     */
    private void initUI() {
        if (getIntent() != null) {
            // A missing uiType defaults to 1 and so opens as a recharge detail. For example,
            // uiType 2 falls to the else branch and shows the consumption titles.
            if (getIntent().getIntExtra("uiType", 1) == RECHARGE_TYPE) {//type=1,默认充值详情
                title.setTitle("充值详情");
                typeTv.setText("充值金额");
                // The extra must be the bean type launchActivity stored for this uiType, otherwise
                // this cast throws.
                RechargeRecordBean.RechargeRecordListBean rechargeRecordListBean = (RechargeRecordBean.RechargeRecordListBean) getIntent().getSerializableExtra("data");
                // With a null bean the titles are still set, but the other fields keep their
                // layout text.
                if (rechargeRecordListBean != null) {
                    merchantWayTv.setText(rechargeRecordListBean.getRechargeName());
                    serialNumberTv.setText(rechargeRecordListBean.getSerialNumber());
                    oneCartoonTv.setText(rechargeRecordListBean.getCardNum());
                    // The student number comes from the application's current student, not from
                    // the record.
                    studentIdTv.setText(UsiApplication.getUisapplication().getStudentNo());
                    consumptionAmountTv.setText(StringUtils.keepTwoDecimal(rechargeRecordListBean.getRechargeAmount()) + "元");
                    timeTv.setText(rechargeRecordListBean.getDate());
                }
            } else {
                title.setTitle("消费详情");
                typeTv.setText("消费金额");
                ConsumptionBooklistBean.SpendingWaterList spendingWaterList = (ConsumptionBooklistBean.SpendingWaterList) getIntent().getSerializableExtra("data");
                if (spendingWaterList != null) {
                    merchantWayTv.setText(spendingWaterList.getMerchant());
                    serialNumberTv.setText(spendingWaterList.getSerialNumber());
                    oneCartoonTv.setText(spendingWaterList.getCardNum());
                    studentIdTv.setText(UsiApplication.getUisapplication().getStudentNo());
                    consumptionAmountTv.setText(StringUtils.keepTwoDecimal(spendingWaterList.getRechargeAmount()) + "元");
                    timeTv.setText(spendingWaterList.getDate());
                }
            }
        }
        // This runs whether or not an intent is present, so the back action works even when no
        // fields were filled.
        title.setLeftToBack(this);
    }

}
