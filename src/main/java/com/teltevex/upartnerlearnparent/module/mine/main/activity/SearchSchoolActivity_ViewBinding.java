/*
 * Finds each view field of SearchSchoolActivity by its id and assigns it, then sets all those
 * fields back to null on unbind. Each lookup goes through findRequiredViewAsType, which fails when
 * the id is absent or the view has another type. The quoted field name identifies the field in
 * that failure message.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeLoadMoreFooterView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeRefreshHeaderView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;

public class SearchSchoolActivity_ViewBinding implements Unbinder {
    private SearchSchoolActivity target;

    @UiThread
    public SearchSchoolActivity_ViewBinding(SearchSchoolActivity target) {
        // The one-argument form searches the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchSchoolActivity_ViewBinding(SearchSchoolActivity target, View source) {
        this.target = target;

        // Each id is paired with the field of the same role, so renaming a field or id means
        // changing both the lookup and the matching line in unbind.
        target.studentcodeClear = Utils.findRequiredViewAsType(source, R.id.studentcode_clear, "field 'studentcodeClear'", ImageView.class);
        target.searchRl = Utils.findRequiredViewAsType(source, R.id.search_rl, "field 'searchRl'", RelativeLayout.class);
        target.contentListRv = Utils.findRequiredViewAsType(source, R.id.school_rv, "field 'contentListRv'", RecyclerView.class);
        target.schoolNameEt = Utils.findRequiredViewAsType(source, R.id.school_name_et, "field 'schoolNameEt'", EditText.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", SwipeRefreshHeaderView.class);
        target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", SwipeLoadMoreFooterView.class);
        target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_view, "field 'swipeRefreshView'", SwipeToLoadLayout.class);
        target.noDataTv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'noDataTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchSchoolActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to these views after unbinding.
        target.studentcodeClear = null;
        target.searchRl = null;
        target.contentListRv = null;
        target.schoolNameEt = null;
        target.title = null;
        target.swipeRefreshHeader = null;
        target.swipeLoadMoreFooter = null;
        target.swipeRefreshView = null;
        target.noDataTv = null;
    }
}
