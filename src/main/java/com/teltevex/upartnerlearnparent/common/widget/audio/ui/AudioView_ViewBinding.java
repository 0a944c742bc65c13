/*
 * Wires AudioView to its layout for ButterKnife. The constructor looks up five views by id, casts
 * them into AudioView's package-visible fields, and routes clicks on the play button and the close
 * icon to onViewClicked through DebouncingOnClickListener. unbind reverses this by clearing the
 * fields and the listeners; it may run once, and a second call throws IllegalStateException.
 */
package com.teltevex.upartnerlearnparent.common.widget.audio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;

public class AudioView_ViewBinding implements Unbinder {
  private AudioView target;

  /**
   * These are kept only so unbind can remove the click listeners. The close icon has no field in
   * AudioView.
   */
  private View playBtnIvView;
  private View closeIvView;

  @UiThread
  public AudioView_ViewBinding(AudioView target) {
    // Used when the view itself is the root to search, as with AudioView, whose layout is inflated
    // into itself.
    this(target, target);
  }

  @UiThread
  public AudioView_ViewBinding(final AudioView target, View source) {
    this.target = target;

    // findRequiredView fails with the quoted description when the id is missing, so a layout
    // lacking one of these ids breaks at bind time rather than at first use.
    View viewRequired = Utils.findRequiredView(source, R.id.play_btn_iv, "field 'playBtnIv' and method 'onViewClicked'");
    target.playBtnIv = Utils.castView(viewRequired, R.id.play_btn_iv, "field 'playBtnIv'", ImageView.class);
    playBtnIvView = viewRequired;
    viewRequired.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.audioNameTv = Utils.findRequiredViewAsType(source, R.id.audio_name_tv, "field 'audioNameTv'", TextView.class);
    target.currentDurationTv = Utils.findRequiredViewAsType(source, R.id.current_duration_tv, "field 'currentDurationTv'", TextView.class);
    target.audioAnimaIv = Utils.findRequiredViewAsType(source, R.id.audio_anima_iv, "field 'audioAnimaIv'", ImageView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'durationTv'", TextView.class);
    viewRequired = Utils.findRequiredView(source, R.id.audio_view_close_iv, "method 'onViewClicked'");
    closeIvView = viewRequired;
    viewRequired.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first marks the binding as cleared, which the check above relies on.
    this.target = null;

    target.playBtnIv = null;
    target.audioNameTv = null;
    target.currentDurationTv = null;
    target.audioAnimaIv = null;
    target.durationTv = null;

    playBtnIvView.setOnClickListener(null);
    playBtnIvView = null;
    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }
}
