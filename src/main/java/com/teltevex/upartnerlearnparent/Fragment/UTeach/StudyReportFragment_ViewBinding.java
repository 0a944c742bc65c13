/*
 * Fills the four view fields of StudyReportFragment from a root view and clears them again, acting
 * as its ButterKnife Unbinder. The constructor looks up each id with findRequiredViewAsType, which
 * throws if a view is missing or has another type. unbind nulls the fields and the stored target,
 * so a second call throws.
 */
package com.teltevex.upartnerlearnparent.Fragment.UTeach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.View.SwipeToRefreshLoadView.SwipeRefreshHeaderView;
import com.teltevex.upartnerlearnparent.View.SwipeToRefreshLoadView.SwipeToLoadLayout;

public class StudyReportFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind uses null to detect a repeated
     * call.
     */
    private StudyReportFragment target;

    @UiThread
    public StudyReportFragment_ViewBinding(StudyReportFragment target, View source) {
        this.target = target;

        // The quoted field name is only used in the error message if the lookup fails.
        target.studyReportLv = Utils.findRequiredViewAsType(source, R.id.study_report_lv, "field 'studyReportLv'", ListView.class);
        target.noDataLl = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'noDataLl'", LinearLayout.class);
        target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", SwipeRefreshHeaderView.class);
        target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_view, "field 'swipeRefreshView'", SwipeToLoadLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyReportFragment target = this.target;
        // A second unbind throws IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.studyReportLv = null;
        target.noDataLl = null;
        target.swipeRefreshHeader = null;
        target.swipeRefreshView = null;
    }
}
