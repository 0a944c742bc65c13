/*
 * Lists the current user's bound students in a swipeable list and lets the parent unbind one
 * through a swipe menu. onCreate first converts 90dp to pixels, then creates the progress dialog
 * and wires the list, and finally requests the student list from the server. The adapter reads the
 * shared mStudentList directly, so each change to that list is followed by notifyDataSetChanged.
 * Tapping the menu item opens a confirmation dialog. On confirm the unbind request runs on an IO
 * thread and reports on the main thread; on a success code it drops the student, makes the first
 * remaining student the app's current one and posts a "refresh_mine_info" event.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.app.buriedpoint.BuriedPointDataManager;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.SureDialog;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.UserAvatarView;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.ListChoseInfoBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 解除绑定
 */

public class UnboundActivity extends BaseActivity {
    private TitleView mTitleView;
    private MProgressDialog mProgressDialog;
    private SwipeMenuRecyclerView mStudentListRV;
    /**
     * Backing list shared with the adapter; initData appends to it and removeListStudent shrinks
     * it, but the reference itself is never replaced, so the adapter always sees the same object.
     */
    private List<ListChoseInfoBean> mStudentList = new ArrayList<>();
    /**
     * Pixel width of the swipe menu item, set once in initParam before any list row and its menu
     * can be built.
     */
    private int mDp90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbound);
        // Order matters: mDp90 must exist before menus are created, and initView must create the
        // progress dialog that initData then shows.
        initParam();
        initView();
        initData();
    }

    private void initParam() {
        mDp90 = DensityUtil.dip2px(this, 90);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the dialog so it does not stay attached to a window that is being destroyed.
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    /**
     * Left empty, so this activity applies no status bar color through this hook.
     */
    @Override
    public void setTitileColor(int statusBarColor) {

    }

    public static void launchActivity(Activity context) {
        Intent intent = new Intent(context, UnboundActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        // Created here, before initData runs, so the null checks in every request callback find a
        // dialog to dismiss.
        mProgressDialog = MProgressDialog.show(this);
        mTitleView = findViewById(R.id.title_view);
        mTitleView.setLeftToBack(this);
        initSwipeRv();
    }

    private void initSwipeRv() {
        mStudentListRV = findViewById(R.id.student_list_rv);
        mStudentListRV.setLayoutManager(new LinearLayoutManager(this));
        mStudentListRV.setSwipeMenuCreator(menuCreator);
        mStudentListRV.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                if (menuBridge != null) {
                    menuBridge.closeMenu();
                }
                // Refuses to unbind when one or no students remain, so a parent always keeps at
                // least one binding; the check runs before the dialog opens, so no request is
                // sent.
                if(mStudentList.size()<=1){
                    ToastUtils.showToast("家长至少绑定一个学生！");
                    return;
                }
                // The adapter position is only stored here; the student is looked up in
                // mStudentList after the user confirms.
                int position = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
                showRemoveDialog(position);
            }
        });
        MStudentListAdapter adapter = new MStudentListAdapter();
        mStudentListRV.setAdapter(adapter);
    }

    // 创建菜单：
    SwipeMenuCreator menuCreator = new SwipeMenuCreator() {

        // Adds a single red item to the right menu for every view type; the left menu is left
        // empty, so rows open from one side only.
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(UnboundActivity.this);
            deleteItem.setWidth(mDp90); // 宽，不指定的话没有宽度，所以一定要指定。
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高，一定要指定。
            deleteItem.setBackgroundColor(ContextCompat.getColor(UnboundActivity.this,R.color.red));
            deleteItem.setText("解绑");
            deleteItem.setTextColor(ContextCompat.getColor(UnboundActivity.this,R.color.colorFFFFFF));
            rightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * The position is captured as final so the dialog listener can read it later, when the user
     * answers.
     */
    private void showRemoveDialog(final int position) {
        final SureDialog mSureDialog=new SureDialog(this);
        mSureDialog.showAllButton();
        mSureDialog.setMessage("确定解除绑定");
        mSureDialog.setOnRemindDialogClickListener(new SureDialog.OnRemindDialogClickListener() {
            @Override
            public void remindDialogClick(boolean clickState) {
                // A false click state means the user cancelled, and nothing else happens.
                if(clickState){
                    if (mProgressDialog != null) {
                        mProgressDialog.show();
                    }
                    // Kept as final so the response callback can still use this student's id and
                    // number after the list has changed.
                    final ListChoseInfoBean bean = mStudentList.get(position);
                    if(bean==null){
                        return;
                    }
                    // Sends the user id and student id; work is subscribed on the IO scheduler and
                    // results are observed on the main thread, so the callbacks may touch views
                    // directly.
                    ApiManager.getInstance().getApiSimpleService(ApiService.class)
                            .unbundleStudent(UsiApplication.getUisapplication().getUseId(),bean.getId())
                            .subscribeOn(Schedulers.io())
                            .compose(bindToLifecycle())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SubscriberCallBack<CallBackBean>() {
                                @Override
                                public void onSuccess(CallBackBean callBackBean) {
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }
                                    // Only a result code equal to the zero_code string counts as
                                    // success; any other code shows the server's message, and a
                                    // null result just closes the dialog.
                                    if (callBackBean.getResult() != null) {
                                        if (getString(R.string.zero_code).equals(callBackBean.getResult().getCode())) {
                                            // Records the unbind as an analytics event, passing
                                            // the student number and user id along with fixed
                                            // event values.
                                            BuriedPointDataManager.getInstance().setParam("解除绑定关系", 6, 210008,"SettingActivity",
                                                    "UnboundActivity", bean.getStuNo(),UsiApplication.getUisapplication().getUseId(),"","","");
                                            // Removal goes by id, not by the tapped position, so
                                            // the right entry is dropped even if the list order
                                            // differs from what the menu reported.
                                            removeListStudent(bean.getId());
                                            // The size check before the dialog required at least
                                            // two students, so one entry is left here; for
                                            // example, unbinding A from [A, B] makes B the app's
                                            // current student.
                                            UsiApplication.getUisapplication().setStudentId(mStudentList.get(0).getId());
                                            UsiApplication.getUisapplication().setStudentName(mStudentList.get(0).getName());
                                            mStudentListRV.getAdapter().notifyDataSetChanged();
                                            // Posts an empty payload under the "refresh_mine_info"
                                            // tag so subscribers to that tag reload their data.
                                            EventBus.getDefault().post("", "refresh_mine_info");
                                            ToastUtils.showToast("解绑成功");
                                        } else {
                                            ToastUtils.showToast(callBackBean.getResult().getMsg());
                                        }
                                    }
                                }

                                // Transport or server failure: the dialog is hidden and the
                                // failure message is shown, and the list stays unchanged.
                                @Override
                                public void onFailure(ResultBean resultBean) {
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }
                                    ToastUtils.showToast(resultBean.getMsg());
                                }
                            });
                }
            }
        });
        mSureDialog.show();
    }

    /**
     * Linear scan that removes only the first entry with a matching id and stops at once, so the
     * cached size never outruns the shrunken list; for ids [a, b, c] and "b" the list becomes [a,
     * c], and an unknown id leaves it untouched.
     */
    private void removeListStudent(String beanId) {
        int sCount=mStudentList.size();
        for(int i=0;i<sCount;i++){
            if(beanId.equals(mStudentList.get(i).getId())){
                mStudentList.remove(i);
                break;
            }
        }
    }

    /**
     * Called once from onCreate; a failed request, a non-zero code, or null or empty data leaves
     * the list empty and shows no rows.
     */
    private void initData() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getStudentList(UsiApplication.getUisapplication().getUseId())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<List<ListChoseInfoBean>>>() {
                    @Override
                    public void onSuccess(CallBackBean<List<ListChoseInfoBean>> bean) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        if (bean.getResult() != null) {
                            if (getString(R.string.zero_code).equals(bean.getResult().getCode())) {
                                if (bean.getDatas() != null) {
                                    if (bean.getDatas() != null && bean.getDatas().size() > 0) {
                                        // Appends rather than replacing, which relies on this
                                        // running only once per activity instance.
                                        mStudentList.addAll(bean.getDatas());
                                        mStudentListRV.getAdapter().notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        ToastUtils.showToast(bean.getMsg());
                    }
                });
    }

    /**
     * Holds no data of its own; item count and binding both read the activity's mStudentList, so
     * it stays in step only through the notify calls made after each change.
     */
    class MStudentListAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_student_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from onCreateViewHolder, so the cast succeeds for each row this
            // adapter creates.
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).setData(position);
            }
        }

        @Override
        public int getItemCount() {
            return mStudentList.size();
        }

        /**
         * Looks up the five row views once at creation so rebinding a recycled row only sets text
         * and the avatar.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private final UserAvatarView mAvatarView;
            private final TextView mSchoolNameTv;
            private final TextView mStudentNameTv;
            private final TextView mStudentNumberTv;
            private final TextView mClassNameTv;

            public ViewHolder(View itemView) {
                super(itemView);
                mAvatarView = itemView.findViewById(R.id.avatar_view);
                mSchoolNameTv = itemView.findViewById(R.id.school_name_tv);
                mStudentNameTv = itemView.findViewById(R.id.student_name_tv);
                mStudentNumberTv = itemView.findViewById(R.id.student_number_tv);
                mClassNameTv = itemView.findViewById(R.id.class_name_tv);
            }

            /**
             * The bounds check skips binding if the position no longer fits the list. The school
             * name and the combined grade and class text end with a full-width semicolon, and the
             * student number is prefixed with its label; for grade G and class C that line reads
             * "GC；".
             */
            private void setData(int position) {
                if (mStudentList != null && position < mStudentList.size())
                {
                    ListChoseInfoBean temp = mStudentList.get(position);
                    // The sex value is turned into a string by concatenation before it reaches the
                    // avatar view.
                    mAvatarView.setUserAvatar(temp.getAvatarUrl(), temp.getOrnamentationUrl(), temp.getSex() + "");
                    mSchoolNameTv.setText(temp.getSchoolName() + "；");
                    mStudentNameTv.setText(temp.getName());
                    mStudentNumberTv.setText("学号：" + temp.getStuNo());
                    mClassNameTv.setText(temp.getGradeName() + temp.getClassName() + "；");
                }
            }
        }
    }
}
