/*
 * ButterKnife view binding for the analysis fragment: the constructor finds the required audio
 * view in the given root and assigns it to the fragment's field, and unbind clears that field and
 * the stored target.
 */
package com.teltevex.upartnerlearnparent.module.study.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.audio.ui.AudioView;

public class SelfTeaghtAnalysisFragment_ViewBinding implements Unbinder {
  private SelfTeaghtAnalysisFragment target;

  @UiThread
  public SelfTeaghtAnalysisFragment_ViewBinding(SelfTeaghtAnalysisFragment target, View source) {
    this.target = target;

    target.audioPlayAv = Utils.findRequiredViewAsType(source, R.id.audio_play_av, "field 'audioPlayAv'", AudioView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfTeaghtAnalysisFragment target = this.target;
    // A second unbind call fails here because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioPlayAv = null;
  }
}
