/*
 * Connects SearchAndAddStudentActivity's annotated fields to views from its layout and routes
 * clicks on the find, confirm and relation views to its Onclick method, as ButterKnife.bind does
 * for that activity. Every lookup is required, so a missing id or a mismatched view type fails
 * during binding. The three clickable views are also kept in fields so unbind can detach their
 * listeners. unbind then clears every field and can run only once.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;

public class SearchAndAddStudentActivity_ViewBinding implements Unbinder {
  private SearchAndAddStudentActivity target;

  private View view2131231066;

  private View view2131231505;

  private View view2131231722;

  @UiThread
  public SearchAndAddStudentActivity_ViewBinding(SearchAndAddStudentActivity target) {
    // Uses the window's decor view as the root that is searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAndAddStudentActivity_ViewBinding(final SearchAndAddStudentActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails, naming the quoted field, when the id is absent or the view has another
    // type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.schoolNameTv = Utils.findRequiredViewAsType(source, R.id.school_name_tv, "field 'schoolNameTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", RelativeLayout.class);
    target.studentNameEt = Utils.findRequiredViewAsType(source, R.id.student_name_et, "field 'studentNameEt'", EditText.class);
    target.searchRl = Utils.findRequiredViewAsType(source, R.id.search_rl, "field 'searchRl'", RelativeLayout.class);
    target.contentListRv = Utils.findRequiredViewAsType(source, R.id.school_rv, "field 'contentListRv'", ListView.class);
    target.studentRl = Utils.findRequiredViewAsType(source, R.id.student_rl, "field 'studentRl'", RelativeLayout.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'noDataTv'", TextView.class);
    target.relationHint = Utils.findRequiredViewAsType(source, R.id.relation_hint, "field 'relationHint'", TextViewFZLT_JT.class);
    target.relationEt = Utils.findRequiredViewAsType(source, R.id.relation_et, "field 'relationEt'", TextViewFZLT_JT.class);
    target.relationelseEt = Utils.findRequiredViewAsType(source, R.id.relationelse_et, "field 'relationelseEt'", EditText.class);
    target.iconRelationIv = Utils.findRequiredViewAsType(source, R.id.icon_relation_iv, "field 'iconRelationIv'", ImageView.class);
    // Found once and used for both the field and the click listener; the view is stored so unbind
    // can remove the listener.
    view = Utils.findRequiredView(source, R.id.relation_rl, "field 'relationRl' and method 'Onclick'");
    target.relationRl = Utils.castView(view, R.id.relation_rl, "field 'relationRl'", RelativeLayout.class);
    view2131231505 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending,
    // then forwards the view to Onclick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_tv, "field 'findTv' and method 'Onclick'");
    target.findTv = Utils.castView(view, R.id.find_tv, "field 'findTv'", TextViewFZLT_JT.class);
    view2131231066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'Onclick'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextViewFZLT_JT.class);
    view2131231722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAndAddStudentActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.schoolNameTv = null;
    target.nameTv = null;
    target.studentNameEt = null;
    target.searchRl = null;
    target.contentListRv = null;
    target.studentRl = null;
    target.noDataTv = null;
    target.relationHint = null;
    target.relationEt = null;
    target.relationelseEt = null;
    target.iconRelationIv = null;
    target.relationRl = null;
    target.findTv = null;
    target.sureTv = null;

    // Detaches the click listeners so the views no longer call back into the activity.
    view2131231505.setOnClickListener(null);
    view2131231505 = null;
    view2131231066.setOnClickListener(null);
    view2131231066 = null;
    view2131231722.setOnClickListener(null);
    view2131231722 = null;
  }
}
