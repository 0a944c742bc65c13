package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds AddressBookDetailActivity's twelve view fields by id and nulls them again on unbind. The
 * one-argument constructor uses the activity window's decor view as the search root, so it must
 * run after setContentView. findRequiredViewAsType looks up each id, checks it against the stated
 * class, and reports a missing view by the quoted field name. Because unbind clears target before
 * touching the fields, a second call throws IllegalStateException.
 */
public class AddressBookDetailActivity_ViewBinding implements Unbinder {
  private AddressBookDetailActivity target;

  @UiThread
  public AddressBookDetailActivity_ViewBinding(AddressBookDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressBookDetailActivity_ViewBinding(AddressBookDetailActivity target, View source) {
    this.target = target;

    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    // userPhotoIv must be a CircleImageView in the layout, since its type is checked here;
    // showUserImage loads the avatar into it.
    target.userPhotoIv = Utils.findRequiredViewAsType(source, R.id.user_photo_iv, "field 'userPhotoIv'", CircleImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.classNameTv = Utils.findRequiredViewAsType(source, R.id.class_name_tv, "field 'classNameTv'", TextView.class);
    target.infoRl = Utils.findRequiredViewAsType(source, R.id.info_rl, "field 'infoRl'", RelativeLayout.class);
    target.userInfoRl = Utils.findRequiredViewAsType(source, R.id.user_info_rl, "field 'userInfoRl'", RelativeLayout.class);
    target.phoneNumberTitleTv = Utils.findRequiredViewAsType(source, R.id.phone_number_title_tv, "field 'phoneNumberTitleTv'", TextView.class);
    // phoneNumberTv is both the number display and the tap target that leads to dialing.
    target.phoneNumberTv = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'phoneNumberTv'", TextView.class);
    target.messageLl = Utils.findRequiredViewAsType(source, R.id.message_ll, "field 'messageLl'", RelativeLayout.class);
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'positionTv'", TextView.class);
    target.relationTv = Utils.findRequiredViewAsType(source, R.id.relation_tv, "field 'relationTv'", TextView.class);
    target.contractRl = Utils.findRequiredViewAsType(source, R.id.contract_rl, "field 'contractRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressBookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on the binding holds no reference to the activity.
    this.target = null;

    // Nulling the fields releases the views; activity code that touches them after unbind sees
    // null.
    target.backImg = null;
    target.userPhotoIv = null;
    target.userNameTv = null;
    target.classNameTv = null;
    target.infoRl = null;
    target.userInfoRl = null;
    target.phoneNumberTitleTv = null;
    target.phoneNumberTv = null;
    target.messageLl = null;
    target.positionTv = null;
    target.relationTv = null;
    target.contractRl = null;
  }
}
