/*
 * Lets the user pick classmates to challenge on one goal and sends them the PK. The caller
 * supplies the goal, the amount, the page count and the first page of challengeable classmates, so
 * the grid fills without a request; later pages come from getStudentPage, which replaces
 * personList and updates gridPages and the change button from each reply. selectIds is shared by
 * the grid's click handler, its cell binding and sendPk, so cells show their picked state and the
 * send covers picks from every page. Each request shows the progress dialog while it runs and
 * dismisses it at the end.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.adapter.CommonListViewAdapter;
import com.teltevex.upartnerlearnparent.common.adapter.CommonListViewHolder;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerAdapter;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerHolder;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.AppUtils;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.GridViewEx;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.UserAvatarView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_ZhunHei;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.module.study.bean.TargetPkStuBean;
import com.teltevex.upartnerlearnparent.module.study.bean.TargetSelPersonRequestBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.reactivestreams.Subscription;
import org.simple.eventbus.EventBus;

/**
 * 选择PK对象弹窗
 * The grid shows one page (six) of the classmates who can be challenged on the chosen goal
 * (status 2); "换一批" steps through the gridPages pages. The classmates who have already finished
 * the goal (status 3) are listed below and cannot be picked. "发起挑战" sends the PK to the picked
 * classmates and posts "send_pk_succeed", which closes the goal picker as well.
 */
public class TargetSelStuDialogActivity extends BaseActivity {
  @BindView(R.id.close_iv)
  ImageView closeIv;
  @BindView(R.id.target_name_tv)
  TextViewFZLT_ZhunHei targetNameTv;
  @BindView(R.id.student_gv)
  GridViewEx studentGv;
  @BindView(R.id.student_rv)
  RecyclerView studentRv;
  @BindView(R.id.onset_tv)
  TextViewFZLT_JT onsetTv;
  @BindView(R.id.change_tv)
  TextViewFZLT_JT changeTv;
  @BindView(R.id.complete_stu_rl)
  RelativeLayout completeStuRl;

  /**
   * Same page size as the first request of TargetSelectItemActivity, so the page count it passes
   * fits the pages asked for here.
   */
  private static final int PAGE_SIZE = 6;

  private String goalId;
  private String goalName;
  /**
   * Read from the extra with default 0 and sent unchanged in the PK body; nothing else here reads
   * it.
   */
  private int amount;
  /**
   * Total pages of challengeable classmates; starts from the extra (0 if absent) and is replaced
   * by each page reply. The change button shows only while it is above 1.
   */
  private int gridPages;
  /**
   * The grid page on show; the caller passes page 1.
   */
  private int currentPage = 1;
  /**
   * The grid's backing list, passed to the adapter in initGrid and refilled in place by
   * getStudentPage before notifyDataSetChanged; the click handler indexes it by grid position.
   */
  private ArrayList<TargetPkStuBean.StudentBean> personList = new ArrayList<>();
  /**
   * Classmates who finished the goal, filled once in onCreate and shown in the sideways list; they
   * are never added to selectIds.
   */
  private ArrayList<TargetPkStuBean.StudentBean> students = new ArrayList<>();
  /**
   * Ids of the picked classmates. They are kept across pages, so picks on an earlier page stay.
   */
  private ArrayList<String> selectIds = new ArrayList<>();
  /**
   * Built once in initGrid; the click handler and getStudentPage call notifyDataSetChanged on it
   * after changing selectIds or personList.
   */
  private CommonListViewAdapter<TargetPkStuBean.StudentBean> gridAdapter;
  /**
   * Created in onCreate; shown and dismissed around each request, cancelled in onDestroy.
   */
  private MProgressDialog mProgressDialog;

  /**
   * @param personList 第一页可挑战的同学（状态2）
   * @param students   已完成该目标的同学（状态3）
   */
  public static void launchActivity(Activity activity, String goalId, String goalName, int amount, int gridPages,
                                    ArrayList<TargetPkStuBean.StudentBean> personList, List<TargetPkStuBean.StudentBean> students) {
    Intent intent = new Intent(activity, TargetSelStuDialogActivity.class);
    intent.putExtra("goalId", goalId);
    intent.putExtra("goalName", goalName);
    intent.putExtra("amount", amount);
    intent.putExtra("gridPages", gridPages);
    // Put as a Serializable extra as it stands, so its elements must be Serializable too; a null
    // list arrives as null and onCreate skips it.
    intent.putExtra("personList", personList);
    // Copied into an ArrayList so it can travel as a Serializable extra.
    intent.putExtra("students", students == null ? new ArrayList<TargetPkStuBean.StudentBean>() : new ArrayList<>(students));
    activity.startActivity(intent);
  }

  @Override
  @SuppressWarnings("unchecked")
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_target_sel_stu_dialog);
    ButterKnife.bind(this);
    mProgressDialog = MProgressDialog.show(this);
    goalId = getIntent().getStringExtra("goalId");
    goalName = getIntent().getStringExtra("goalName");
    // Both ints default to 0 when the extra is missing; a gridPages of 0 hides the change button.
    amount = getIntent().getIntExtra("amount", 0);
    gridPages = getIntent().getIntExtra("gridPages", 0);
    // Unchecked cast; launchActivity puts this extra as an ArrayList of StudentBean.
    ArrayList<TargetPkStuBean.StudentBean> persons = (ArrayList<TargetPkStuBean.StudentBean>) getIntent().getSerializableExtra("personList");
    if (persons != null) {
      // Copied into the field lists, which the adapters are built on in init.
      personList.addAll(persons);
    }
    ArrayList<TargetPkStuBean.StudentBean> completes = (ArrayList<TargetPkStuBean.StudentBean>) getIntent().getSerializableExtra("students");
    if (completes != null) {
      students.addAll(completes);
    }
    // init runs after the lists are filled, so both adapters start with their data.
    init();
  }

  private void init() {
    // The goal name is wrapped in Chinese quotation marks; a missing name shows as "null".
    targetNameTv.setText("“" + goalName + "”");
    // With one page there is nothing to change to.
    changeTv.setVisibility(gridPages > 1 ? View.VISIBLE : View.GONE);
    initGrid();
    initCompleteList();
  }

  private void initGrid() {
    // Each cell reads selectIds to draw its picked state, so notifyDataSetChanged after a tap
    // redraws it: a picked cell gets a selected background and the color_fed41d name color, others
    // color999999.
    gridAdapter = new CommonListViewAdapter<TargetPkStuBean.StudentBean>(this, personList, R.layout.item_target_sel_stu) {
      @Override
      public void bindView(CommonListViewHolder holder, TargetPkStuBean.StudentBean item, int position) {
        UserAvatarView avatarView = holder.getView(R.id.avatar_view);
        avatarView.setUserAvatar(item.getStudentAvatar(), item.getOrnamentationUrl(), "" + item.getSex());
        avatarView.setCrnamentWH(DensityUtil.dip2px(TargetSelStuDialogActivity.this, 48));
        // Picks are matched by student id, so a picked classmate stays marked when their page is
        // shown again.
        boolean select = selectIds.contains(item.getStudentId());
        holder.getView(R.id.item_bg_rl).setSelected(select);
        TextViewFZLT_JT nameTv = holder.getView(R.id.name_tv);
        nameTv.setText(item.getStudentName());
        nameTv.setTextColor(getResources().getColor(select ? R.color.color_fed41d : R.color.color999999));
      }
    };
    studentGv.setAdapter(gridAdapter);
    studentGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap picks the classmate, a second tap drops them again.
        String studentId = personList.get(position).getStudentId();
        // Each id is in selectIds at most once, since it is added only when absent.
        if (selectIds.contains(studentId)) {
          selectIds.remove(studentId);
        } else {
          selectIds.add(studentId);
        }
        gridAdapter.notifyDataSetChanged();
      }
    });
  }

  private void initCompleteList() {
    // The row of finished classmates shows only when there are any.
    completeStuRl.setVisibility(AppUtils.isEmptyList(students) ? View.GONE : View.VISIBLE);
    // Finished classmates scroll sideways in one row.
    studentRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    studentRv.setAdapter(new CommonRecyclerAdapter<TargetPkStuBean.StudentBean>(this, students, R.layout.item_target_complete_stu) {
      @Override
      public void bindView(CommonRecyclerHolder holder, TargetPkStuBean.StudentBean item, int position) {
        UserAvatarView avatarView = holder.getView(R.id.avatar_view);
        avatarView.setUserAvatar(item.getStudentAvatar(), item.getOrnamentationUrl(), "" + item.getSex());
        // The ornament here is 36 dp, smaller than the grid's 48 dp.
        avatarView.setCrnamentWH(DensityUtil.dip2px(TargetSelStuDialogActivity.this, 36));
        holder.setText(R.id.name_tv, item.getStudentName());
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancelling here keeps the dialog from outliving the screen if a request is still running.
    if (mProgressDialog != null) {
      mProgressDialog.cancel();
    }
  }

  @Override
  public void setTitileColor(int color) {

  }

  @OnClick({R.id.close_iv, R.id.onset_tv, R.id.change_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.close_iv:
        finish();
        break;
      case R.id.onset_tv:
        // An empty pick is stopped here, so sendPk never sends an empty receiveStudentIds.
        if (selectIds.isEmpty()) {
          ToastUtils.showToast("请选择要挑战的同学");
          return;
        }
        sendPk();
        break;
      case R.id.change_tv:
        // After the last page it starts again at page 1.
        if (gridPages > 1) {
          // The next page wraps around: with gridPages 3, page 1 asks for 2, page 2 for 3, and
          // page 3 for 1, since 3 % 3 + 1 = 1. The gridPages > 1 guard also keeps % from dividing
          // by zero. currentPage changes only when the reply arrives.
          getStudentPage(currentPage % gridPages + 1);
        }
        break;
    }
  }

  /**
   * Asks for one page of the classmates who can be challenged, with the same request body as
   * TargetSelectItemActivity (status 2, six per page).
   */
  private void getStudentPage(final int page) {
    // Built fresh for each page; the class and sponsoring student come from the application's
    // current values.
    TargetSelPersonRequestBean requestBean = new TargetSelPersonRequestBean();
    requestBean.setGoalId(goalId);
    requestBean.setClassId(UsiApplication.getUisapplication().getClassId());
    requestBean.setSponsorStudentId(UsiApplication.getUisapplication().getStudentId());
    requestBean.setStatus(2);
    // Only the page number changes between calls; every other field is the same each time.
    requestBean.setPage(page);
    requestBean.setPageSize(PAGE_SIZE);
    String content = new Gson().toJson(requestBean);
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
    ApiManager.getInstance().getApiSimpleService(ApiService.class).getPkStudentList(requestBody)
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
            .subscribe(new SubscriberCallBack<CallBackBean<TargetPkStuBean>>() {
              @Override
              public void onSuccess(CallBackBean<TargetPkStuBean> callBackBean) {
                // A reply without data leaves the page, the count and the grid as they were.
                if (callBackBean.getDatas() == null) {
                  return;
                }
                // currentPage changes only here, so after a failed request "换一批" asks for the same
                // next page again.
                currentPage = page;
                // The server's page count replaces the passed one, and the button is shown or
                // hidden again to match.
                gridPages = callBackBean.getDatas().getPages();
                changeTv.setVisibility(gridPages > 1 ? View.VISIBLE : View.GONE);
                // Cleared before adding, so the grid shows only this page; a null student list
                // leaves the grid empty.
                personList.clear();
                if (callBackBean.getDatas().getStudents() != null) {
                  personList.addAll(callBackBean.getDatas().getStudents());
                }
                gridAdapter.notifyDataSetChanged();
              }

              @Override
              public void onFailure(ResultBean resultBean) {
                // The grid keeps the previous page on failure.
                ToastUtils.showToast(resultBean.getMsg());
              }
            });
  }

  /**
   * 发送PK消息
   */
  private void sendPk() {
    // A LinkedHashMap keeps the keys in insertion order in the JSON that Gson writes.
    LinkedHashMap<String, Object> body = new LinkedHashMap<>();
    body.put("goalId", goalId);
    body.put("amount", amount);
    body.put("classId", UsiApplication.getUisapplication().getClassId());
    body.put("sponsorStudentId", UsiApplication.getUisapplication().getStudentId());
    // selectIds is written as a JSON array of ids and holds the picks from every page.
    body.put("receiveStudentIds", selectIds);
    String content = new Gson().toJson(body);
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
    ApiManager.getInstance().getApiSimpleService(ApiService.class).sendPk(requestBody)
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
            .subscribe(new SubscriberCallBack<CallBackBean>() {
              @Override
              public void onSuccess(CallBackBean callBackBean) {
                // The returned data is not read; only success matters here.
                ToastUtils.showToast("PK邀请已发送");
                // Closes the goal picker too; the string payload is not read.
                EventBus.getDefault().post("", "send_pk_succeed");
                finish();
              }

              @Override
              public void onFailure(ResultBean resultBean) {
                // The screen and the picks stay, so the user can send again.
                ToastUtils.showToast(resultBean.getMsg());
              }
            });
  }
}
