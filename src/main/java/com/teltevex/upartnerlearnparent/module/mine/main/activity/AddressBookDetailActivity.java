/*
 * Shows one contact passed in through the Intent extra "item". initData fills the name, class
 * name, avatar, phone number and relation from that bean. A progress dialog opens in onCreate, and
 * getclassInfo then fetches the current class. Success replaces the class name text, and success
 * or failure dismisses the dialog. Tapping the phone number opens a confirmation dialog, and
 * confirming hands the number to the dialer.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;
import com.teltevex.upartnerlearnparent.common.utils.RelationUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.AddressBookListBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.ClassInfoBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 通讯录联系人详情
 */
public class AddressBookDetailActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.user_photo_iv)
    CircleImageView userPhotoIv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.class_name_tv)
    TextView classNameTv;
    @BindView(R.id.info_rl)
    RelativeLayout infoRl;
    @BindView(R.id.user_info_rl)
    RelativeLayout userInfoRl;
    @BindView(R.id.phone_number_title_tv)
    TextView phoneNumberTitleTv;
    @BindView(R.id.phone_number_tv)
    TextView phoneNumberTv;
    @BindView(R.id.message_ll)
    RelativeLayout messageLl;
    @BindView(R.id.position_tv)
    TextView positionTv;
    @BindView(R.id.relation_tv)
    TextView relationTv;
    @BindView(R.id.contract_rl)
    RelativeLayout contractRl;

    private MProgressDialog mDialog;

    /**
     * The item is put as a Serializable extra under "item", the same key initData reads.
     */
    public static void launchActivity(Activity activity,AddressBookListBean item) {
        Intent intent = new Intent(activity, AddressBookDetailActivity.class);
        intent.putExtra("item",item);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book_detail);
        ButterKnife.bind(this);
        // Dismissed only inside getclassInfo's callbacks, so the dialog stays visible until that
        // request finishes.
        mDialog = MProgressDialog.show(this);
        mDialog.show();
        initData();
    }


    /**
     * Set once in initData from the launching Intent and read at once to fill the views.
     */
    AddressBookListBean item;

    private void initData() {
        if(getIntent() != null){
            item = (AddressBookListBean) getIntent().getSerializableExtra("item");
        }
        userNameTv.setText(item.getName());
        classNameTv.setText(item.getClassName());
        // The class name is first taken from the item, then overwritten when the class info
        // request succeeds.
        showUserImage(item.getAvatarUrl());
        phoneNumberTv.setText(item.getMobile());
        setRelation(item);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //拨打电话
        phoneNumberTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSureDialog();
            }
        });

        // Called last, so the request starts after the views already show the item's own data.
        getclassInfo();
    }

    private void getclassInfo(){
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getClassInfo(UsiApplication.getUisapplication().getClassId())
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<ClassInfoBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<ClassInfoBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<ClassInfoBean> bean) {
                        mDialog.dismiss();
                        // Grade name and class name are joined with no separator: "Grade 3" and
                        // "Class 2" show as "Grade 3Class 2".
                        classNameTv.setText(bean.getDatas().getGradeName()+bean.getDatas().getName());
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        mDialog.dismiss();
                        ToastUtils.showToast(bean.getMsg());
                    }
                });
    }


    /**
     * The dialog text and the dialed number both come from phoneNumberTv, so they match what the
     * user sees. Cancel only closes the dialog.
     */
    private void showSureDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setMessage("我们即将拨打这个号码：+" + phoneNumberTv.getText().toString());
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String number = phoneNumberTv.getText().toString();
                // For a displayed number "12345" this builds "tel:12345".
                call("tel:" + number);
            }
        });
        dialog.show();
    }

    /**
     * 打电话
     */
    public void call(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
        startActivity(intent);
    }

    /**
     * Uses the same role test as the list screen. A null, empty or non-"160" role id uses
     * RelationUtils.getRelation(roleId, ""). Exactly "160" passes the item's relation and also
     * relabels positionTv as "关系"; otherwise positionTv keeps its layout text.
     */
    public void setRelation(AddressBookListBean item) {
        if (TextUtils.isEmpty(item.getRoleId()) || !TextUtils.equals("160", item.getRoleId())) {
            relationTv.setText(RelationUtils.getRelation(item.getRoleId(), ""));
        } else {
            relationTv.setText(RelationUtils.getRelation(item.getRoleId(), item.getRelation()));
            positionTv.setText("关系");
        }
    }

    @Override
    public void setTitileColor(int color) {

    }


    /**
     * 显示用户头像
     */
    private void showUserImage(String userImageUrl) {
        // The value named radius is dip2px of 44dp and is used as both width and height for the
        // circle-cropped load. The default avatar covers loading and failure.
        int radius = DensityUtil.dip2px(this, 44f);
        Glide.with(this).load(userImageUrl).apply(RequestOptions.circleCropTransform().override(radius, radius).error(R.drawable.icon_touxiang_default).placeholder(R.drawable.icon_touxiang_default)).into(userPhotoIv);
    }
}
