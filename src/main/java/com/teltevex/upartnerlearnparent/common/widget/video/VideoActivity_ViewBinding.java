/*
 * Connects VideoActivity's view fields to the views with matching ids under a given root, and
 * routes clicks on the back, video, play and fullscreen views to onViewClicked through debouncing
 * listeners. unbind reverses this by clearing the activity's view fields and removing the four
 * click listeners, and it may run only once per binding.
 */
package com.teltevex.upartnerlearnparent.common.widget.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;

public class VideoActivity_ViewBinding implements Unbinder {
    private VideoActivity target;

    /**
     * Each of these fields keeps one view that got a click listener, so unbind can detach it
     * later.
     */
    private View view2131230799;
    private View view2131231963;
    private View view2131231147;
    private View view2131231135;

    @UiThread
    public VideoActivity_ViewBinding(VideoActivity target) {
        // With no root given, views are searched from the activity's window decor view, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoActivity_ViewBinding(final VideoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, and the description string names the field
        // and the method in that error.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        view2131230799 = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // which absorbs quick double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_play_view, "field 'mVideoPlay' and method 'onViewClicked'");
        target.mVideoPlay = Utils.castView(view, R.id.video_play_view, "field 'mVideoPlay'", VideoPlayView.class);
        view2131231963 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are found and cast in a single call.
        target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
        target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.icon_play_iv, "field 'playIv' and method 'onViewClicked'");
        target.playIv = Utils.castView(view, R.id.icon_play_iv, "field 'playIv'", ImageView.class);
        view2131231147 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.progessBar = Utils.findRequiredViewAsType(source, R.id.progess_sbar, "field 'progessBar'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.icon_fullscreen_iv, "field 'screenTv' and method 'onViewClicked'");
        target.screenTv = Utils.castView(view, R.id.icon_fullscreen_iv, "field 'screenTv'", ImageView.class);
        view2131231135 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.bottomBarRl = Utils.findRequiredViewAsType(source, R.id.bottom_bar_rl, "field 'bottomBarRl'", RelativeLayout.class);
        target.loadingIv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loadingIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoActivity target = this.target;
        // A second unbind finds target null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.mVideoPlay = null;
        target.startTimeTv = null;
        target.endTimeTv = null;
        target.playIv = null;
        target.progessBar = null;
        target.screenTv = null;
        target.bottomBarRl = null;
        target.loadingIv = null;

        // Removing the listeners means these views no longer call back into the activity.
        view2131230799.setOnClickListener(null);
        view2131230799 = null;
        view2131231963.setOnClickListener(null);
        view2131231963 = null;
        view2131231147.setOnClickListener(null);
        view2131231147 = null;
        view2131231135.setOnClickListener(null);
        view2131231135 = null;
    }
}
