/*
 * Hosts two child fragments, homework and study report, in one container and switches between them
 * with a transaction that hides both and then adds or shows the chosen one. A switch can start
 * from the sonPurpose argument in initData, a tap on either tab label, or an EventBus event tagged
 * go_to_son_fragment. Each switch also updates the tab label colours and the two indicator views,
 * so initView must have looked up those views before initData runs. The fragment registers with
 * EventBus in initView and unregisters in onDestroy.
 */
package com.teltevex.upartnerlearnparent.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.Fragment.UTeach.HomeWorkFragment;
import com.teltevex.upartnerlearnparent.Fragment.UTeach.StudyReportFragment;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.View.BaseFragment;
import com.teltevex.upartnerlearnparent.event.GoToFragmentEvent;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class StudyFragment extends BaseFragment implements  View.OnClickListener {

    private TextView homeworkRb,studyReportRb;
    private FragmentManager fragmentManager;
    ArrayList<Fragment> fragments;
    private View reportView;
    private View taskView;
    private FrameLayout content;
    /**
     * Each child is created on its first selection and afterwards only hidden or shown, so it
     * keeps its state across tab switches.
     */
    HomeWorkFragment homeWorkFragment;
    StudyReportFragment studyReportFragment;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        homeworkRb=(TextView) view.findViewById(R.id.homework_rb);
        studyReportRb=(TextView) view.findViewById(R.id.study_report_rb);
        taskView=view.findViewById(R.id.task_view);
        reportView=view.findViewById(R.id.report_view);
        content=(FrameLayout) view.findViewById(R.id.content_fl);
        initEvent();
    }

    private void initEvent() {
        homeworkRb.setOnClickListener(this);
        studyReportRb.setOnClickListener(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.homework_rb:
                goToPurposeFragment(0);
                break;
            case R.id.study_report_rb:
                goToPurposeFragment(1);
                break;
        }
    }
    /**
     * Delivery on the main thread is needed for the fragment transaction and view updates that
     * follow. A null event is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN,tag = "go_to_son_fragment")
    private void goToPurpose(GoToFragmentEvent goToFragmentEvent){
        if(goToFragmentEvent!=null){
            goToPurposeFragment(goToFragmentEvent.getSonPurpose());
        }
    }


    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        fragmentManager = getChildFragmentManager();
        // Looking up children by tag recovers those the child FragmentManager restored after
        // recreation, so setTabSelection shows them instead of adding duplicates.
        homeWorkFragment = (HomeWorkFragment) fragmentManager.findFragmentByTag("homework");
        studyReportFragment = (StudyReportFragment) fragmentManager.findFragmentByTag("report");
        // getArguments() must be non-null here. Without a sonPurpose value, the homework tab
        // opens.
        goToPurposeFragment(getArguments().getInt("sonPurpose",0));

    }

    /**
     * Only 0 (homework) and 1 (study report) are handled, and any other value changes nothing.
     */
    private void goToPurposeFragment(int tag){
        switch (tag){
            case 0:
                setTabSelection(0);
                setCheckView(0);
                break;
            case 1:
                setTabSelection(1);
                setCheckView(1);
                break;
        }
    }

    private void setTabSelection(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //先隐藏所有界面的展示
        hideFragments(transaction);
        switch (index) {
            case 0:
                // The tag given to add must match the one initData looks up, or a restored
                // fragment would be missed and a second copy added.
                if (homeWorkFragment == null) {
                    homeWorkFragment = new HomeWorkFragment();
                    transaction.add(R.id.content_fl, homeWorkFragment, "homework");
                } else {
                    transaction.show(homeWorkFragment);
                }
                break;
            case 1:
                if (studyReportFragment == null) {
                    studyReportFragment = new StudyReportFragment();
                    transaction.add(R.id.content_fl, studyReportFragment, "report");
                } else {
                    transaction.show(studyReportFragment);
                }
                break;
        }
        transaction.commit();

    }

    private void hideFragments(FragmentTransaction transaction) {
        if (homeWorkFragment != null) {
            transaction.hide(homeWorkFragment);
        }
        if (studyReportFragment != null) {
            transaction.hide(studyReportFragment);
        }
    }

    private void setCheckView(int index) {
        switch (index){
            case 0:
                taskView.setVisibility(View.VISIBLE);
                reportView.setVisibility(View.INVISIBLE);
                studyReportRb.setTextColor(getContext().getResources().getColor(R.color.color999999));
                homeworkRb.setTextColor(getContext().getResources().getColor(R.color.color000000));
                break;
            case 1:
                homeworkRb.setTextColor(getContext().getResources().getColor(R.color.color999999));
                studyReportRb.setTextColor(getContext().getResources().getColor(R.color.color000000));
                taskView.setVisibility(View.INVISIBLE);
                reportView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
