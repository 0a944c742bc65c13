/*
 * ButterKnife-generated binder: the constructor finds audio_play_av in the source view and assigns
 * it to the target's audioPlayAv, failing if it is missing or of the wrong type. unbind clears
 * that field and drops the target.
 */
package com.teltevex.upartnerlearnparent.module.study.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.audio.ui.AudioView;

public class SolidLearningDoExerciseFragment_ViewBinding implements Unbinder {
  private SolidLearningDoExerciseFragment target;

  @UiThread
  public SolidLearningDoExerciseFragment_ViewBinding(SolidLearningDoExerciseFragment target,
      View source) {
    this.target = target;

    target.audioPlayAv = Utils.findRequiredViewAsType(source, R.id.audio_play_av, "field 'audioPlayAv'", AudioView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SolidLearningDoExerciseFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioPlayAv = null;
  }
}
