/*
 * Lets the user pick one target from a tabbed list and then opens TargetSelStuDialogActivity with
 * two student lists fetched for that target. onCreate binds the views, builds the no-student
 * dialog and loads tab 1. Each tab switch clears the selection, reloads the list and auto-selects
 * the first record. updateTargets redraws the item views in the FlexboxLayout from goalId, and
 * clicking an item changes the selection and redraws. Confirm sends two chained requests and
 * stores the first result in personList and gridPages; if personList is empty, the dialog is shown
 * instead of the next screen. A "send_pk_succeed" event on the EventBus closes the screen.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.AppUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.CommonDialog;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_ZhunHei;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.module.study.bean.TargetPkStuBean;
import com.teltevex.upartnerlearnparent.module.study.bean.TargetSelPersonRequestBean;
import com.teltevex.upartnerlearnparent.module.study.bean.TargetSystemBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.reactivestreams.Subscription;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 选择小目标
 */

public class TargetSelectItemActivity extends BaseActivity {
  @BindView(R.id.title_view)
  TitleView titleView;
  @BindView(R.id.content_fl)
  FlexboxLayout contentFl;
  @BindView(R.id.confirm_tv)
  TextViewFZLT_JT confirmTv;
  @BindView(R.id.tab_sel_iv)
  ImageView tabSelIv;
  @BindView(R.id.tab_accumulate_tv)
  TextViewFZLT_ZhunHei tabAccumulateTv;
  @BindView(R.id.tab_continuous_tv)
  TextViewFZLT_ZhunHei tabContinuousTv;
  @BindView(R.id.tab_outside_tv)
  TextViewFZLT_ZhunHei tabOutsideTv;
  @BindView(R.id.no_data_iv)
  ImageView noDataIv;

  /**
   * Shared by both request chains, which show it on subscribe and dismiss it in doFinally;
   * onDestroy cancels it.
   */
  private MProgressDialog mProgressDialog;
  /**
   * Current tab, 1 to 3, sent as the list type parameter; it starts at 1 to match the first load
   * in onCreate.
   */
  private int index = 1;
  /**
   * Empty string means nothing is selected; onViewClicked() rejects confirm in that state.
   */
  private String goalId;
  private String goalName;
  /**
   * Sent with goalId and goalName to the next screen; it is taken from whichever record is
   * selected.
   */
  private int amount;
  private CommonDialog noPersonDialog;
  /**
   * Holds the students from the first request in getStudentList; it is cleared before each refill
   * so results from an earlier confirm do not carry over.
   */
  private ArrayList<TargetPkStuBean.StudentBean> personList = new ArrayList<>();
  /**
   * Page count reported by the first request, passed on alongside personList.
   */
  private int gridPages = 0;

  public static void launchActivity(Activity activity) {
    Intent intent = new Intent(activity, TargetSelectItemActivity.class);
    activity.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_target_select_item);
    // Needed for sendPkSucceed to receive events; it is paired with the unregister in onDestroy.
    EventBus.getDefault().register(this);
    ButterKnife.bind(this);
    mProgressDialog = MProgressDialog.show(this);
    titleView.setLeftToBack(this);

    // Built once up front so getStudentList only needs to show it when no students come back.
    initNoPersonDialog();
    getMySystemTargets(index);
  }

  private void initNoPersonDialog() {
    noPersonDialog = new CommonDialog.Builder(this)
            .setView(R.layout.dialog_view_target_sel_no)
            .addViewOnclick(R.id.affirm_tv, new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // The affirm button only dismisses; the user stays on this screen to choose
                // another target.
                noPersonDialog.dismiss();
              }
            })
            .isBackCancelable(true)
            .isCancelable(false)
            .build();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mProgressDialog != null) {
      mProgressDialog.cancel();
    }
    EventBus.getDefault().unregister(this);
  }

  @OnClick(R.id.confirm_tv)
  public void onViewClicked() {
    // goalId is empty while a list is loading, after an empty or failed load, or before the first
    // load completes, because getMySystemTargets clears it before requesting.
    if (TextUtils.isEmpty(goalId)) {
      ToastUtils.showToast("请选择一个小目标");
      return;
    }
    getStudentList();
  }

  @OnClick({R.id.tab_accumulate_tv, R.id.tab_continuous_tv, R.id.tab_outside_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tab_accumulate_tv:
        // Tapping the tab that is already active does nothing; switching sets index, reloads the
        // list and moves the indicator image.
        if (index != 1) {
          index = 1;
          getMySystemTargets(index);
          tabSelIv.setImageResource(R.drawable.tab_3_l);
        }
        break;
      case R.id.tab_continuous_tv:
        if (index != 2) {
          index = 2;
          getMySystemTargets(index);
          tabSelIv.setImageResource(R.drawable.tab_3_c);
        }
        break;
      case R.id.tab_outside_tv:
        if (index != 3) {
          index = 3;
          getMySystemTargets(index);
          tabSelIv.setImageResource(R.drawable.tab_3_r);
        }
        break;
    }
  }

  private void getMySystemTargets(final int index) {
    // Clearing the selection first means a confirm tap during the request, or after an empty or
    // failed result, is rejected instead of using the previous tab's target.
    goalId = "";
    goalName = "";
    amount = 0;
    // Requests page "1" with size "500" for the current student and tab, so at most 500 targets
    // are fetched in a single page.
    ApiManager.getInstance().getApiSimpleService(ApiService.class)
            .getMySystemTargets(UsiApplication.getUisapplication().getStudentId(), index + "", "1", "500")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(new Consumer<Subscription>() {
              @Override
              public void accept(Subscription subscription) throws Exception {
                if (mProgressDialog != null) {
                  mProgressDialog.show();
                }
              }
            })
            .doFinally(new Action() {
              @Override
              public void run() throws Exception {
                if (mProgressDialog != null) {
                  mProgressDialog.dismiss();
                }
              }
            })
            .subscribe(new SubscriberCallBack<CallBackBean<TargetSystemBean>>() {
              @Override
              public void onSuccess(CallBackBean<TargetSystemBean> targetSystemBeanCallBackBean) {
                if (targetSystemBeanCallBackBean == null)
                  return;
                List<TargetSystemBean.SystemTargetBean> list = targetSystemBeanCallBackBean.getDatas().getRecords();
                // An empty list shows the no-data image and makes confirm INVISIBLE, which keeps
                // its layout space.
                noDataIv.setVisibility(AppUtils.isEmptyList(list) ? View.VISIBLE : View.GONE);
                confirmTv.setVisibility(AppUtils.isEmptyList(list) ? View.INVISIBLE : View.VISIBLE);
                // The first record becomes the default selection; with records [A, B], goalId
                // becomes A's id and updateTargets highlights A.
                if (!AppUtils.isEmptyList(list)) {
                  goalId = list.get(0).getId();
                  goalName = list.get(0).getName();
                  amount = list.get(0).getAmount();
                }
                updateTargets(list);
              }

              @Override
              public void onFailure(ResultBean resultBean) {
                ToastUtils.showToast(resultBean.getMsg());
              }
            });
  }

  private void updateTargets(List<TargetSystemBean.SystemTargetBean> list) {
    // The whole list is rebuilt on every call, and each item's selected state comes from comparing
    // its id with goalId.
    contentFl.removeAllViews();
    for (final TargetSystemBean.SystemTargetBean bean : list) {
      View itemView = LayoutInflater.from(this).inflate(R.layout.item_target_select, null);
      RelativeLayout itemBgRl = itemView.findViewById(R.id.item_bg_rl);
      TextViewFZLT_ZhunHei itemName = itemView.findViewById(R.id.item_name_tv);
      bean.setSelect(bean.getId().equals(goalId));
      itemBgRl.setSelected(bean.isSelect());
      itemName.setText(bean.getName());
      itemName.setTextColor(getResources().getColor(bean.isSelect() ? R.color.color_fed41d : R.color.color999999));
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // For example, clicking B clears every flag, sets B's, copies B's id, name and amount
          // into the fields and redraws, so B gets color_fed41d and the rest color999999.
          for (TargetSystemBean.SystemTargetBean bean : list) {
            bean.setSelect(false);
          }
          bean.setSelect(true);
          goalId = bean.getId();
          goalName = bean.getName();
          amount = bean.getAmount();
          updateTargets(list);
        }
      });
      contentFl.addView(itemView);
    }
  }

  /**
   * Chains two requests for the selected target, both on one request bean: the first fills
   * personList and gridPages, and the second supplies the list passed as the last launch argument.
   */
  private void getStudentList() {
    String classId = UsiApplication.getUisapplication().getClassId();
    String studentId = UsiApplication.getUisapplication().getStudentId();
    final TargetSelPersonRequestBean requestBean = new TargetSelPersonRequestBean();
    requestBean.setGoalId(goalId);
    requestBean.setClassId(classId);
    requestBean.setSponsorStudentId(studentId);
    // First request: status 2, page 1, page size 6.
    requestBean.setStatus(2);
    requestBean.setPage(1);
    requestBean.setPageSize(6);
    String content = new Gson().toJson(requestBean);
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
    ApiManager.getInstance().getApiSimpleService(ApiService.class).getPkStudentList(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(new Consumer<Subscription>() {
              @Override
              public void accept(Subscription subscription) throws Exception {
                //请求开始 显示加载框
                if (mProgressDialog != null) {
                  mProgressDialog.show();
                }
              }
            })
            .observeOn(Schedulers.io())
            .flatMap(new Function<CallBackBean<TargetPkStuBean>, Flowable<CallBackBean<TargetPkStuBean>>>() {
              @Override
              public Flowable<CallBackBean<TargetPkStuBean>> apply(CallBackBean<TargetPkStuBean> targetSystemBeanCallBackBean) throws Exception {
                // When data is present, the same bean is reused with status 3 and page size 500,
                // and the second request's response becomes the item passed to onSuccess.
                if (targetSystemBeanCallBackBean != null && targetSystemBeanCallBackBean.getDatas() != null) {
                  personList.clear();
                  personList.addAll(targetSystemBeanCallBackBean.getDatas().getStudents());
                  gridPages = targetSystemBeanCallBackBean.getDatas().getPages();

                  requestBean.setStatus(3);
                  requestBean.setPage(1);
                  requestBean.setPageSize(500);
                  String content = new Gson().toJson(requestBean);
                  RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
                  return ApiManager.getInstance().getApiSimpleService(ApiService.class).getPkStudentList(requestBody);
                } else {
                  if (targetSystemBeanCallBackBean.getResult() != null) {
                    String msg = targetSystemBeanCallBackBean.getResult().getMsg();
                    return Flowable.error(new Throwable(msg));
                  } else {
                    return Flowable.error(new Throwable("网络异常"));
                  }
                }
              }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(new Action() {
              @Override
              public void run() throws Exception {
                if (mProgressDialog != null) {
                  mProgressDialog.dismiss();
                }
              }
            })
            .subscribe(new SubscriberCallBack<CallBackBean<TargetPkStuBean>>() {
              @Override
              public void onSuccess(CallBackBean<TargetPkStuBean> callBackBean) {
                if (callBackBean == null || callBackBean.getDatas() == null)
                  return;
                // The choice depends on the first list (personList), not on the second response.
                // An empty first list shows the dialog, unless it is already showing; otherwise
                // both lists are passed on.
                if (AppUtils.isEmptyList(personList)) {
                  if (noPersonDialog != null && !noPersonDialog.isShowing()) {
                    noPersonDialog.show();
                  }
                } else {
                  TargetSelStuDialogActivity.launchActivity(TargetSelectItemActivity.this, goalId, goalName, amount, gridPages, personList, callBackBean.getDatas().getStudents());
                }
              }

              @Override
              public void onFailure(ResultBean resultBean) {
                ToastUtils.showToast(resultBean.getMsg());
              }
            });

  }

  @Override
  public void setTitileColor(int colorId) {

  }

  /**
   * Delivered on the main thread for the "send_pk_succeed" tag; the string argument is ignored and
   * the screen just closes.
   */
  @Subscriber(mode = ThreadMode.MAIN, tag = "send_pk_succeed")
  private void sendPkSucceed(String type) {
    finish();
  }
}
