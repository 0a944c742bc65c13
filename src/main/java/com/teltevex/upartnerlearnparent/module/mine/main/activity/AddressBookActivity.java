/*
 * Shows the class contact list. onCreate shows a progress dialog and binds views, then sets up a
 * vertical RecyclerView adapter over contractList and requests the list for the application's
 * current class id. The response arrives on the main thread, where the list is refilled in place,
 * the adapter is notified, the empty-state layout is toggled and a tracking event is recorded.
 * Success and failure both dismiss the dialog. Each row shows an avatar, a name and a relation
 * badge, and tapping it opens AddressBookDetailActivity with that row's item.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.app.buriedpoint.BuriedPointDataManager;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerAdapter;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerHolder;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.RelationUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.AddressBookListBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 *  通讯录
 */
public class AddressBookActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.content_list_rv)
    RecyclerView contentListRv;
    @BindView(R.id.no_data_ll)
    LinearLayout noDataLl;


    /**
     * Created once in initAdapter and used by onSuccess to notify changes, so it must exist before
     * the response arrives.
     */
    private CommonRecyclerAdapter listAdapter;
    /**
     * The same list instance is handed to the adapter. onSuccess clears and refills it rather than
     * replacing it, then calls notifyDataSetChanged.
     */
    List<AddressBookListBean> contractList = new ArrayList<>();
    private MProgressDialog mDialog;

    /**
     * Starts this screen with no extras; the list that loads depends only on the application's
     * class id.
     */
    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, AddressBookActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        ButterKnife.bind(this);
        // The dialog stays up until getBookList's success or failure callback dismisses it.
        mDialog = MProgressDialog.show(this);
        mDialog.show();
        initView();
    }

    private void initView() {
        titleView.setLeftToBack(this);
        // The adapter is set up before the request starts, so listAdapter is non-null when
        // onSuccess runs.
        initAdapter();
        getBookList();
    }

    //初始化rv
    private void initAdapter() {
        // bindView fills one row. Placeholder and error both use the default avatar, so a missing
        // or failing avatar URL still shows an image.
        listAdapter = new CommonRecyclerAdapter<AddressBookListBean>(this, contractList, R.layout.adapter_contract_book_layout) {
            @Override
            public void bindView(CommonRecyclerHolder holder, final AddressBookListBean item, final int position) {
                //显示用户头像
                Glide.with(AddressBookActivity.this).load(item.getAvatarUrl()).apply(new RequestOptions().placeholder(R.drawable.icon_touxiang_default)
                        .error(R.drawable.icon_touxiang_default)).into((ImageView) holder.getView(R.id.user_iv));
                holder.setText(R.id.name_tv, item.getName());
                //设置关系
                setRelation(holder, item);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole bean goes to the detail screen, which reads it back from the
                        // Intent extra "item".
                        AddressBookDetailActivity.launchActivity(AddressBookActivity.this,item);
                    }
                });
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //线性
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contentListRv.setLayoutManager(linearLayoutManager);
        contentListRv.setAdapter(listAdapter);
    }

    /**
     * Picks the badge background and text by role id. A null, empty or any id other than "160"
     * gets bg_note_teacher and RelationUtils.getRelation(roleId, ""), so the item's relation is
     * ignored. Exactly "160" gets bg_note_parent and getRelation("160", item.getRelation()). For
     * example, a null roleId goes to the first branch.
     */
    private void setRelation(CommonRecyclerHolder holder, AddressBookListBean item) {
        //显示自订都的关系
        if (TextUtils.isEmpty(item.getRoleId()) || !TextUtils.equals("160", item.getRoleId())) {
            holder.getView(R.id.send_type_tv).setBackgroundResource(R.drawable.bg_note_teacher);
            holder.setText(R.id.send_type_tv, RelationUtils.getRelation(item.getRoleId(), ""));
        } else {
            holder.getView(R.id.send_type_tv).setBackgroundResource(R.drawable.bg_note_parent);
            holder.setText(R.id.send_type_tv, RelationUtils.getRelation(item.getRoleId(), item.getRelation()));
        }
    }


    /**
     * The request runs on the io scheduler and is delivered on the main thread because the
     * callbacks touch views. bindToLifecycle is composed in so the stream follows this activity's
     * lifecycle.
     */
    private void getBookList(){
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getContractBookList(UsiApplication.getUisapplication().getClassId())
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<List<AddressBookListBean>>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<List<AddressBookListBean>>>() {
                    @Override
                    public void onSuccess(CallBackBean<List<AddressBookListBean>> bean) {
                        mDialog.dismiss();
                        contractList.clear();
                        contractList.addAll(bean.getDatas());
                        listAdapter.notifyDataSetChanged();
                        // An empty response shows no_data_ll and any rows hide it. After that, a
                        // view event with the application's student and class ids is recorded,
                        // only on success.
                        if (contractList.size()>0){
                            noDataLl.setVisibility(View.GONE);
                        }else{
                            noDataLl.setVisibility(View.VISIBLE);
                        }

                        //埋点数据
                        BuriedPointDataManager.getInstance()
                                .setParam("查看通讯录", 4, 210005, "MineFragment", "AddressBookActivity",
                                        UsiApplication.getUisapplication().getStudentId(),
                                        UsiApplication.getUisapplication().getClassId(),
                                        "", "", "");
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        mDialog.dismiss();
                        ToastUtils.showToast(bean.getMsg());
                    }
                });
    }


    /**
     * Empty override, so this screen does nothing when asked through BaseActivity to change title
     * color.
     */
    @Override
    public void setTitileColor(int color) {

    }
}
