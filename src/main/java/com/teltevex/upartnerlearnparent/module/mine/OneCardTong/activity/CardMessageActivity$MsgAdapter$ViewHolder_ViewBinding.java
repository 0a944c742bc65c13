/*
 * Fills the three text views of a card message row holder from the row's view and clears them
 * again on unbind. ButterKnife creates it when the holder calls ButterKnife.bind(this, view).
 */
package com.teltevex.upartnerlearnparent.module.mine.OneCardTong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;

public class CardMessageActivity$MsgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CardMessageActivity.MsgAdapter.ViewHolder target;

  @UiThread
  public CardMessageActivity$MsgAdapter$ViewHolder_ViewBinding(CardMessageActivity.MsgAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has another type, so
    // a layout change fails at bind time instead of leaving a field null.
    target.msgTimeTv = Utils.findRequiredViewAsType(source, R.id.msg_time_tv, "field 'msgTimeTv'", TextView.class);
    target.msgTitleTv = Utils.findRequiredViewAsType(source, R.id.msg_title_tv, "field 'msgTitleTv'", TextView.class);
    target.msgContentTv = Utils.findRequiredViewAsType(source, R.id.msg_content_tv, "field 'msgContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardMessageActivity.MsgAdapter.ViewHolder target = this.target;
    // unbind may be called only once; a second call throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTimeTv = null;
    target.msgTitleTv = null;
    target.msgContentTv = null;
  }
}
