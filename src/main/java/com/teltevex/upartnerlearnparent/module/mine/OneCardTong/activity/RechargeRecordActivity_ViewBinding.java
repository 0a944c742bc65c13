/*
 * Connects RechargeRecordActivity's annotated view fields and its onclick method to views found
 * under a root view, and undoes that in unbind. The constructor looks up each id with
 * ButterKnife's required-view helpers, which throw if a view is missing or has the wrong type. The
 * two clickable views are kept so unbind can detach their listeners. unbind clears the target's
 * fields and listeners, and calling it again throws.
 */
package com.teltevex.upartnerlearnparent.module.mine.OneCardTong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeLoadMoreFooterView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeRefreshHeaderView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.headRecycleView.HeaderRecyclerView;

public class RechargeRecordActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
     */
    private RechargeRecordActivity target;

    /**
     * Calendar image view, kept so unbind can remove its click listener.
     */
    private View view2131230837;
    /**
     * Type label view, kept for the same reason.
     */
    private View view2131230887;

    /**
     * Uses the window's decor view as the root, so the whole activity layout is searched.
     */
    @UiThread
    public RechargeRecordActivity_ViewBinding(RechargeRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeRecordActivity_ViewBinding(final RechargeRecordActivity target, View source) {
        this.target = target;

        // Reused for both clickable views so one lookup serves the field cast, the saved reference
        // and the listener.
        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.titleLineView = Utils.findRequiredView(source, R.id.title_line_view, "field 'titleLineView'");
        target.contentEdt = Utils.findRequiredViewAsType(source, R.id.content_edt, "field 'contentEdt'", EditText.class);
        target.searcherTv = Utils.findRequiredViewAsType(source, R.id.searcher_tv, "field 'searcherTv'", TextView.class);
        target.sourceTv = Utils.findRequiredViewAsType(source, R.id.source_tv, "field 'sourceTv'", TextView.class);
        target.sourceRl = Utils.findRequiredViewAsType(source, R.id.source_rl, "field 'sourceRl'", RelativeLayout.class);
        target.monthTv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'monthTv'", TextView.class);
        target.rechargeTv = Utils.findRequiredViewAsType(source, R.id.recharge_tv, "field 'rechargeTv'", TextView.class);
        target.extraTv = Utils.findRequiredViewAsType(source, R.id.extra_tv, "field 'extraTv'", TextView.class);
        // Looked up as a plain View first, then cast, because the same reference is also stored
        // and given a listener.
        view = Utils.findRequiredView(source, R.id.calendar_iv, "field 'calendarIv' and method 'onclick'");
        target.calendarIv = Utils.castView(view, R.id.calendar_iv, "field 'calendarIv'", ImageView.class);
        view2131230837 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before forwarding; onclick then
        // tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.classfity_tv, "field 'classfityTv' and method 'onclick'");
        target.classfityTv = Utils.castView(view, R.id.classfity_tv, "field 'classfityTv'", TextView.class);
        view2131230887 = view;
        // Same forwarding as the calendar view; both clicks reach the single onclick switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", SwipeRefreshHeaderView.class);
        target.contentListRv = Utils.findRequiredViewAsType(source, R.id.content_list_rv, "field 'contentListRv'", HeaderRecyclerView.class);
        target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", SwipeLoadMoreFooterView.class);
        target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_view, "field 'swipeRefreshView'", SwipeToLoadLayout.class);
        target.noDataLl = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'noDataLl'", LinearLayout.class);
        target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeRecordActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared first so a later unbind is rejected.
        this.target = null;

        // Nulling every view field drops the activity's references to the views.
        target.titleView = null;
        target.titleLineView = null;
        target.contentEdt = null;
        target.searcherTv = null;
        target.sourceTv = null;
        target.sourceRl = null;
        target.monthTv = null;
        target.rechargeTv = null;
        target.extraTv = null;
        target.calendarIv = null;
        target.classfityTv = null;
        target.swipeRefreshHeader = null;
        target.contentListRv = null;
        target.swipeLoadMoreFooter = null;
        target.swipeRefreshView = null;
        target.noDataLl = null;
        target.contentLl = null;

        // The listeners are removed through the saved views because the activity fields have
        // already been nulled.
        view2131230837.setOnClickListener(null);
        view2131230837 = null;
        view2131230887.setOnClickListener(null);
        view2131230887 = null;
    }
}
