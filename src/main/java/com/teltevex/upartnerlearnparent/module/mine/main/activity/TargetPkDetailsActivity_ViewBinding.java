/*
 * Connects TargetPkDetailsActivity to its layout. The constructor looks up the title bar, pager
 * and record list by id, stores them in the activity's fields, and wires the back button to
 * onViewClicked through a debouncing listener. The one-argument constructor searches the window's
 * decor view. unbind clears those fields and the listener.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;

public class TargetPkDetailsActivity_ViewBinding implements Unbinder {
    private TargetPkDetailsActivity target;

    /**
     * Kept so that unbind can remove the back button's click listener.
     */
    private View view2131231841;

    @UiThread
    public TargetPkDetailsActivity_ViewBinding(TargetPkDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TargetPkDetailsActivity_ViewBinding(final TargetPkDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
        target.targetVp = Utils.findRequiredViewAsType(source, R.id.target_vp, "field 'targetVp'", ViewPager.class);
        target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
        view2131231841 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TargetPkDetailsActivity target = this.target;
        // A null target means unbind has already run, so a second call throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleRl = null;
        target.targetVp = null;
        target.contentRv = null;

        view2131231841.setOnClickListener(null);
        view2131231841 = null;
    }
}
