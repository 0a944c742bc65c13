/*
 * Binds the fragment's audio player view: the constructor looks up the view with id audio_play_av
 * under source as an AudioView and assigns it to the fragment. unbind clears both the field and
 * the target, and a second unbind throws IllegalStateException.
 */
package com.teltevex.upartnerlearnparent.module.study.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.audio.ui.AudioView;

public class SelfTeaghtDoExerciseFragment_ViewBinding implements Unbinder {
    private SelfTeaghtDoExerciseFragment target;

    @UiThread
    public SelfTeaghtDoExerciseFragment_ViewBinding(SelfTeaghtDoExerciseFragment target, View source) {
        this.target = target;

        // Throws if the view is absent or of another type, so the layout must contain it.
        target.audioPlayAv = Utils.findRequiredViewAsType(source, R.id.audio_play_av, "field 'audioPlayAv'", AudioView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelfTeaghtDoExerciseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.audioPlayAv = null;
    }
}
