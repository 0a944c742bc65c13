/*
 * Connects ConsumptionRecordActivity's view fields to the views with matching ids under a root
 * view, and sends clicks on the calendar icon and the category text to the activity's Onclick. The
 * constructor runs on the UI thread and must finish before the activity uses those fields. unbind
 * clears every field and removes both click listeners, and it may be called only once.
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

public class ConsumptionRecordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks the binding as already released.
   */
  private ConsumptionRecordActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's own field has been nulled.
   */
  private View calendarIvView;

  private View classfityTvView;

  @UiThread
  public ConsumptionRecordActivity_ViewBinding(ConsumptionRecordActivity target) {
    // Uses the window's decor view as the root, so every bound id must be present in the
    // activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumptionRecordActivity_ViewBinding(final ConsumptionRecordActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the field if the id is missing or, for
    // typed lookups, if the view has the wrong class.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.titleLineView = Utils.findRequiredView(source, R.id.title_line_view, "field 'titleLineView'");
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", SwipeRefreshHeaderView.class);
    target.contentListRv = Utils.findRequiredViewAsType(source, R.id.content_list_rv, "field 'contentListRv'", HeaderRecyclerView.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", SwipeLoadMoreFooterView.class);
    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_view, "field 'swipeRefreshView'", SwipeToLoadLayout.class);
    target.contentEdt = Utils.findRequiredViewAsType(source, R.id.content_edt, "field 'contentEdt'", EditText.class);
    target.searcherTv = Utils.findRequiredViewAsType(source, R.id.searcher_tv, "field 'searcherTv'", TextView.class);
    target.sourceTv = Utils.findRequiredViewAsType(source, R.id.source_tv, "field 'sourceTv'", TextView.class);
    target.sourceRl = Utils.findRequiredViewAsType(source, R.id.source_rl, "field 'sourceRl'", RelativeLayout.class);
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'monthTv'", TextView.class);
    target.xiaofeiTv = Utils.findRequiredViewAsType(source, R.id.xiaofei_tv, "field 'xiaofeiTv'", TextView.class);
    target.extraTv = Utils.findRequiredViewAsType(source, R.id.extra_tv, "field 'extraTv'", TextView.class);
    // Looked up once as a plain View so the same instance serves as the field, the stored
    // reference and the click target.
    view = Utils.findRequiredView(source, R.id.calendar_iv, "field 'calendarIv' and method 'Onclick'");
    target.calendarIv = Utils.castView(view, R.id.calendar_iv, "field 'calendarIv'", ImageView.class);
    calendarIvView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls Onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    // The category text gets the same wiring, and Onclick tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.classfity_tv, "field 'classfityTv' and method 'Onclick'");
    target.classfityTv = Utils.castView(view, R.id.classfity_tv, "field 'classfityTv'", TextView.class);
    classfityTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    target.noDataLl = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'noDataLl'", LinearLayout.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumptionRecordActivity target = this.target;
    // A second call fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer refers to the activity.
    this.target = null;

    target.titleView = null;
    target.titleLineView = null;
    target.swipeRefreshHeader = null;
    target.contentListRv = null;
    target.swipeLoadMoreFooter = null;
    target.swipeRefreshView = null;
    target.contentEdt = null;
    target.searcherTv = null;
    target.sourceTv = null;
    target.sourceRl = null;
    target.monthTv = null;
    target.xiaofeiTv = null;
    target.extraTv = null;
    target.calendarIv = null;
    target.classfityTv = null;
    target.noDataLl = null;
    target.contentLl = null;

    // Listeners are removed through the stored views because the activity fields were nulled
    // above.
    calendarIvView.setOnClickListener(null);
    calendarIvView = null;
    classfityTvView.setOnClickListener(null);
    classfityTvView = null;
  }
}
