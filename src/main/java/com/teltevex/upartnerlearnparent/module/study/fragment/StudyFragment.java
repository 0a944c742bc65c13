/*
 * Hosts three child pages (growth track, homework and study report) in one container and switches
 * between them from three tab rows, from a "go_to_son_fragment" event, or from the "sonPurpose"
 * argument at start-up. Every switch goes through goToPurposeFragment. It stores the tab in index,
 * runs one transaction that hides every existing child and then shows or lazily adds the chosen
 * one, and marks that tab's indicator and label. Children are added under fixed tags and looked up
 * by those tags in initData, so instances the fragment manager already holds are reused rather
 * than added again. The homework and report rows follow UserFunctionControl's "study_task" and
 * "study_report" states, read at start and updated through controlState while registered. Views
 * must be bound in initView before any switch runs, because setCheckView uses them.
 */
package com.teltevex.upartnerlearnparent.module.study.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.control.UserFunctionControl;
import com.teltevex.upartnerlearnparent.base.BaseFragment;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_ZhunHei;
import com.teltevex.upartnerlearnparent.constant.event.GoToFragmentEvent;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 学习页
 */
public class StudyFragment extends BaseFragment implements View.OnClickListener, UserFunctionControl.ControlStateListener {

    /**
     * Each tab has a clickable row, a label whose colour marks selection, and an indicator view
     * shown only under the selected tab; taskView belongs to the homework tab.
     */
    private LinearLayout growupLl;
    private TextViewFZLT_ZhunHei growupRb;
    private View growupView;
    private LinearLayout homeworkLl;
    private TextViewFZLT_ZhunHei homeworkRb;
    private View taskView;
    private LinearLayout reportLl;
    private TextViewFZLT_ZhunHei studyReportRb;
    private View reportView;

    /**
     * Child fragment manager taken in initData; every tab transaction runs through it.
     */
    private FragmentManager fragmentManager;
    /**
     * Each child stays null until its tab is first selected or it is found by tag in initData; the
     * null checks in hideFragments and setTabSelection depend on this.
     */
    GrowUpTrackFragment growUpTrackFragment;
    HomeWorkFragment homeWorkFragment;
    StudyReportFragment studyReportFragment;
    ArrayList<Fragment> fragments;
    /**
     * Last requested tab: 0 growth track, 1 homework, 2 report. It is also set for other values,
     * which change no tab, and onHiddenChanged reads it.
     */
    private int index = 0;

    public StudyFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registered here so goToPurpose receives tab events; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        growupRb = (TextViewFZLT_ZhunHei) view.findViewById(R.id.growup_rb);
        homeworkRb = (TextViewFZLT_ZhunHei) view.findViewById(R.id.homework_rb);
        studyReportRb = (TextViewFZLT_ZhunHei) view.findViewById(R.id.study_report_rb);

        growupView = view.findViewById(R.id.growup_view);
        reportView = view.findViewById(R.id.report_view);
        taskView = view.findViewById(R.id.task_view);

        growupLl = (LinearLayout) view.findViewById(R.id.growup_ll);
        homeworkLl = (LinearLayout) view.findViewById(R.id.homework_ll);
        reportLl = (LinearLayout) view.findViewById(R.id.report_ll);
        // Row listeners are set before initAuthority, which may then hide the homework and report
        // rows.
        initEvent();

        initAuthority();
    }

    private void initEvent() {
        growupLl.setOnClickListener(this);
        homeworkLl.setOnClickListener(this);
        reportLl.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //成长轨迹页显示时，随本页的显示与隐藏暂停或恢复

        if (index == 0) {
            // Nothing is forwarded if the growth track page has not been created yet, and hiding
            // while another tab is selected forwards nothing.
            if (growUpTrackFragment != null) {
                if (hidden) {
                    //不在最前端界面显示
                    growUpTrackFragment.onPause();
                } else {
                    //重新显示到最前端中
                    growUpTrackFragment.onResume();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each row maps to the fixed tab number that goToPurposeFragment understands.
        switch (v.getId()) {
            case R.id.growup_ll:
                goToPurposeFragment(0);
                break;

            case R.id.homework_ll:
                goToPurposeFragment(1);
                break;
            case R.id.report_ll:
                goToPurposeFragment(2);
                break;
        }
    }

    /**
     * Runs on the main thread for events posted with this tag; a null event is ignored, and
     * sonPurpose goes through the same switch as a tap.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "go_to_son_fragment")
    private void goToPurpose(GoToFragmentEvent event) {
        if (event != null) {
            goToPurposeFragment(event.getSonPurpose());
        }
    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        fragmentManager = getChildFragmentManager();
        // Looking up the tags used in setTabSelection picks up children the manager already holds,
        // for example after recreation, so they are shown instead of being added a second time.
        growUpTrackFragment = (GrowUpTrackFragment) fragmentManager.findFragmentByTag("growUp");
        homeWorkFragment = (HomeWorkFragment) fragmentManager.findFragmentByTag("homework");
        studyReportFragment = (StudyReportFragment) fragmentManager.findFragmentByTag("report");
        // Arguments must be present; without a sonPurpose key the growth track tab is the default.
        int type = getArguments().getInt("sonPurpose", 0);
        boolean studyTaskState = UserFunctionControl.instance().getFuncControlState("study_task");
        boolean studyReportState = UserFunctionControl.instance().getFuncControlState("study_report");
        // First tab: with both functions on, the requested type is used (sonPurpose 2 opens the
        // report); with only study_task on, homework opens; with only study_report on, the report
        // opens; with both off, no child is shown or added.
        if (studyTaskState && studyReportState) {
            goToPurposeFragment(type);
        } else if (studyTaskState) {
            goToPurposeFragment(1);
        } else if (studyReportState) {
            goToPurposeFragment(2);
        }
    }

    private void goToPurposeFragment(int type) {
        // index is stored before the switch, so an unknown type still overwrites it while the
        // shown page and tab marks stay as they were.
        index = type;
        switch (type) {
            case 0:
                setTabSelection(0);
                setCheckView(0);
                break;

            case 1:
                setTabSelection(1);
                setCheckView(1);
                break;
            case 2:
                setTabSelection(2);
                setCheckView(2);
                break;
        }
    }

    private void setTabSelection(int index) {
        // One transaction both hides all children and shows or adds the target, so the switch
        // takes effect as a single step at commit.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (growUpTrackFragment == null) {
                    // The first visit creates the page and adds it to content_fl under its tag;
                    // later visits only show it, so each page keeps its state between switches.
                    growUpTrackFragment = new GrowUpTrackFragment();
                    transaction.add(R.id.content_fl, growUpTrackFragment, "growUp");
                } else {
                    transaction.show(growUpTrackFragment);
                }
                break;

            case 1:
                if (homeWorkFragment == null) {
                    homeWorkFragment = new HomeWorkFragment();
                    transaction.add(R.id.content_fl, homeWorkFragment, "homework");
                } else {
                    transaction.show(homeWorkFragment);
                }
                break;
            case 2:
                if (studyReportFragment == null) {
                    studyReportFragment = new StudyReportFragment();
                    transaction.add(R.id.content_fl, studyReportFragment, "report");
                } else {
                    transaction.show(studyReportFragment);
                }
                break;
        }
        // commit schedules the transaction rather than running it immediately.
        transaction.commit();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Null checks skip pages that have never been created.
        if (growUpTrackFragment != null) {
            transaction.hide(growUpTrackFragment);
        }
        if (homeWorkFragment != null) {
            transaction.hide(homeWorkFragment);
        }
        if (studyReportFragment != null) {
            transaction.hide(studyReportFragment);
        }
    }

    /**
     * The selected tab gets a VISIBLE indicator and color000000 text. The other two get INVISIBLE
     * indicators, which keep their layout space, and color999999 text. Other values change
     * nothing.
     */
    private void setCheckView(int index) {
        switch (index) {
            case 0:
                growupView.setVisibility(View.VISIBLE);
                taskView.setVisibility(View.INVISIBLE);
                reportView.setVisibility(View.INVISIBLE);
                growupRb.setTextColor(getContext().getResources().getColor(R.color.color000000));
                studyReportRb.setTextColor(getContext().getResources().getColor(R.color.color999999));
                homeworkRb.setTextColor(getContext().getResources().getColor(R.color.color999999));
                break;
            case 1:
                growupView.setVisibility(View.INVISIBLE);
                taskView.setVisibility(View.VISIBLE);
                reportView.setVisibility(View.INVISIBLE);
                growupRb.setTextColor(getContext().getResources().getColor(R.color.color999999));
                homeworkRb.setTextColor(getContext().getResources().getColor(R.color.color000000));
                studyReportRb.setTextColor(getContext().getResources().getColor(R.color.color999999));
                break;

            case 2:
                growupView.setVisibility(View.INVISIBLE);
                taskView.setVisibility(View.INVISIBLE);
                reportView.setVisibility(View.VISIBLE);
                growupRb.setTextColor(getContext().getResources().getColor(R.color.color999999));
                homeworkRb.setTextColor(getContext().getResources().getColor(R.color.color999999));
                studyReportRb.setTextColor(getContext().getResources().getColor(R.color.color000000));
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Registers for both function keys so controlState can update the rows later, then applies the
     * current states; GONE removes a row from the layout entirely.
     */
    private void initAuthority() {
        UserFunctionControl.instance().register("study_task", this);
        UserFunctionControl.instance().register("study_report", this);
        homeworkLl.setVisibility(UserFunctionControl.instance().getFuncControlState("study_task") ? View.VISIBLE : View.GONE);
        reportLl.setVisibility(UserFunctionControl.instance().getFuncControlState("study_report") ? View.VISIBLE : View.GONE);

    }

    @Override
    public void controlState(String functionKey, boolean isShow) {
        // Keys other than these two are ignored; only row visibility changes, not the selected
        // page.
        switch (functionKey) {
            case "study_report":
                reportLl.setVisibility(isShow ? View.VISIBLE : View.GONE);
                break;
            case "study_task":
                homeworkLl.setVisibility(isShow ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters to match the registration made in initView, so controlState stops reaching
        // the views of a destroyed layout.
        UserFunctionControl.instance().unregister("study_task", this);
        UserFunctionControl.instance().unregister("study_report", this);
    }
}
