/*
 * Binds and unbinds the audio player view of SolidLearningAnalysisFragment. The constructor looks
 * up R.id.audio_play_av and assigns it to the fragment as an AudioView. findRequiredViewAsType
 * fails with an exception if the view is missing or has another type.
 */
package com.teltevex.upartnerlearnparent.module.study.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.audio.ui.AudioView;

public class SolidLearningAnalysisFragment_ViewBinding implements Unbinder {
  private SolidLearningAnalysisFragment target;

  @UiThread
  public SolidLearningAnalysisFragment_ViewBinding(SolidLearningAnalysisFragment target,
      View source) {
    this.target = target;

    target.audioPlayAv = Utils.findRequiredViewAsType(source, R.id.audio_play_av, "field 'audioPlayAv'", AudioView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SolidLearningAnalysisFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the field lets the view be collected once the fragment's view is gone.
    target.audioPlayAv = null;
  }
}
