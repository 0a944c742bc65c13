/*
 * Shows the student's card balance and card number, fetched once on creation, and sends taps to
 * the record and message screens. onCreate shows a progress dialog, binds the views, then calls
 * getCardTongInfo. That method runs the request on an IO thread and delivers the result on the
 * main thread, and either outcome dismisses the dialog. A success stores the returned cardId,
 * which later taps pass to the recharge and consumption record screens, while the message screen
 * gets studentId instead. Until a success arrives, cardId keeps the empty string it starts with.
 */
package com.teltevex.upartnerlearnparent.module.mine.OneCardTong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.StringUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean.CardMainInfoBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.CardService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OneCardTongMainActivity extends BaseActivity {

	@BindView(R.id.back_iv)
	ImageView backIv;
	@BindView(R.id.one_cartoon_ll)
	LinearLayout oneCartoonLl;
	@BindView(R.id.recharge_record_ll)
	LinearLayout rechargeRecordLl;
	@BindView(R.id.consume_record_ll)
	LinearLayout consumeRecordLl;
	@BindView(R.id.xiaoxi_ll)
	LinearLayout xiaoxiLl;
	@BindView(R.id.extra_tv)
	TextView extraTv;
	@BindView(R.id.card_number_tv)
	TextView cardNumberTv;

	/**
	 * Read once, when the activity instance is constructed, from the application object; this
	 * field is not read again later.
	 */
	private String studentId = UsiApplication.getUisapplication()
			.getStudentId();
	private String cardId = "";
	private MProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_one_card_tong_main);
		// The dialog returned here is dismissed in onSuccess, onFailure and onDestroy, each time
		// behind a null check.
		mDialog = MProgressDialog.show(this);
		mDialog.show();
		// Views are bound before the request starts, so setData can write to extraTv and
		// cardNumberTv when the callback runs.
		ButterKnife.bind(this);
		getCardTongInfo();
	}

	private void getCardTongInfo() {
		ApiManager.getInstance().getApiSimpleService(CardService.class)
				.getCardInfo(studentId).subscribeOn(Schedulers.io())
				.compose(this.<CallBackBean<CardMainInfoBean>>bindToLifecycle())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SubscriberCallBack<CallBackBean<CardMainInfoBean>>() {
					@Override
					public void onSuccess(CallBackBean<CardMainInfoBean> data) {
						if (mDialog != null) {
							mDialog.dismiss();
						}
						// A successful call with null datas shows a toast saying no card is bound.
						// The balance and number views then keep their layout text and cardId
						// stays empty.
						if (data.getDatas() != null) {
							cardId = data.getDatas().getCardId();
							setData(data.getDatas());
						} else {
							ToastUtils.showToast("当前学生没有绑定一卡通");
						}
					}

					@Override
					public void onFailure(ResultBean resultBean) {
						if (mDialog != null) {
							mDialog.dismiss();
						}
						// The toast text is whatever message the failure's ResultBean carries.
						ToastUtils.showToast(resultBean.getMsg());
					}
				});
	}

	private void setData(CardMainInfoBean datas) {
		// The balance goes through StringUtils.keepTwoDecimal and gets a yuan suffix; the card
		// number is shown after a "CN:" prefix.
		extraTv.setText(StringUtils.keepTwoDecimal(datas.getBalance()) + "元");
		cardNumberTv.setText("CN:" + datas.getCardNum());
	}

	@Override
	protected void onDestroy() {
		// Dismissing here stops the dialog from outliving the window if the activity is destroyed
		// before the request returns.
		if (mDialog != null) {
			mDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void setTitileColor(int colorId) {
	}

	@OnClick({ R.id.back_iv, R.id.one_cartoon_ll, R.id.recharge_record_ll,
			R.id.consume_record_ll, R.id.xiaoxi_ll })
	void onclick(View view) {
		// The two card-record screens take cardId, which is set only after a successful load,
		// while the message screen takes studentId. The first card entry only shows a toast.
		switch (view.getId()) {
		case R.id.back_iv:
			finish();
			break;
		case R.id.one_cartoon_ll:
			ToastUtils.showToast("敬请期待！");
			break;
		case R.id.recharge_record_ll:
			RechargeRecordActivity.launchActivity(this, cardId);
			break;
		case R.id.consume_record_ll:
			ConsumptionRecordActivity.launchActivity(this, cardId);
			break;
		case R.id.xiaoxi_ll:
			CardMessageActivity.launchActivity(this, studentId);
			break;
		default:
			break;
		}
	}

	public static void launchActivity(Activity context) {
		Intent intent = new Intent(context, OneCardTongMainActivity.class);
		context.startActivity(intent);
	}

}
