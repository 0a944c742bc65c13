package com.teltevex.upartnerlearnparent.common.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_ZhunHei;

/**
 * Binds PlaySimpleStyleController's fields and its onViewClicked handler to the views of the layout
 * it inflates into itself. unbind reverses every step.
 */
public class PlaySimpleStyleController_ViewBinding implements Unbinder {
    private PlaySimpleStyleController target;

    private View playBtnView;
    private View closeBtnView;

    @UiThread
    public PlaySimpleStyleController_ViewBinding(PlaySimpleStyleController target) {
        // The controller is its own source, because its layout is inflated into itself.
        this(target, target);
    }

    @UiThread
    public PlaySimpleStyleController_ViewBinding(final PlaySimpleStyleController target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent from the layout; the message names the field and method
        // involved.
        view = Utils.findRequiredView(source, R.id.play_btn, "field 'playBtn' and method 'onViewClicked'");
        target.playBtn = Utils.castView(view, R.id.play_btn, "field 'playBtn'", ImageView.class);
        playBtnView = view;
        // The debouncing listener drops a second click posted before the first is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.playSeekBar = Utils.findRequiredViewAsType(source, R.id.play_seek_bar, "field 'playSeekBar'", SeekBar.class);
        target.playTime = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'playTime'", TextViewFZLT_ZhunHei.class);
        view = Utils.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'onViewClicked'");
        target.closeBtn = Utils.castView(view, R.id.close_btn, "field 'closeBtn'", ImageView.class);
        closeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaySimpleStyleController target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playBtn = null;
        target.playSeekBar = null;
        target.playTime = null;
        target.closeBtn = null;

        // Clearing the listeners drops the views' references back to the controller.
        playBtnView.setOnClickListener(null);
        playBtnView = null;
        closeBtnView.setOnClickListener(null);
        closeBtnView = null;
    }
}
