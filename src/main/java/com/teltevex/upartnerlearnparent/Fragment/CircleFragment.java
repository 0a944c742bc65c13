/*
 * Shows a two-tab screen that swaps a class-circle fragment and a my-circle fragment inside one
 * frame layout. initView binds the two tab labels and their underline views and makes this
 * fragment their click listener; initData gets the child fragment manager, picks up any children
 * already added under the tags "classCircle" and "myCircle", then selects tab 0. Each tab click
 * calls setTabSelection, which hides both children and then adds or shows the chosen one, and
 * setCheckView, which recolours the labels. setTabSelection needs the manager set in initData, and
 * setCheckView needs the views bound in initView.
 */
package com.teltevex.upartnerlearnparent.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.Fragment.ClassCircle.ClassCircleFragment;
import com.teltevex.upartnerlearnparent.Fragment.ClassCircle.MyCircleFragment;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.View.BaseFragment;

import java.util.ArrayList;

public class CircleFragment extends BaseFragment implements View.OnClickListener {

    private TextView classCircleRb;
    private TextView myCircleRb;
    private FrameLayout content;
    private View classView,mineView;
    private FragmentManager fragmentManager;
    ArrayList<Fragment> fragments;
    ClassCircleFragment classCircleFragment;
    MyCircleFragment myCircleFragment;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        classCircleRb = (TextView) view.findViewById(R.id.class_circle_rb);
        myCircleRb = (TextView) view.findViewById(R.id.my_circle_rb);
        content = (FrameLayout) view.findViewById(R.id.content_cicle_fl);
        classView = view.findViewById(R.id.class_view);
        mineView = view.findViewById(R.id.mine_view);
        initEvent();
    }

    private void initEvent() {
        classCircleRb.setOnClickListener(this);
        myCircleRb.setOnClickListener(this);
    }

    /**
     * 切换Fragment
     * @param index
     */
    private void setTabSelection(int index){
        // One transaction carries both the hides and the add or show, so the switch is committed
        // as a single change.
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        hideFragments(beginTransaction);
        //每次选中前，清除以前选中的
        switch (index){
            case 0:
                // A child is built only the first time its tab is chosen; later visits just show
                // the existing one. Its tag lets initData find it again.
                if(classCircleFragment == null){
                    classCircleFragment = new ClassCircleFragment();
                    beginTransaction.add(R.id.content_cicle_fl,classCircleFragment,"classCircle");
                }else{
                    beginTransaction.show(classCircleFragment);
                }
                break;
            case 1:
                if(myCircleFragment == null){
                    myCircleFragment = new MyCircleFragment();
                    beginTransaction.add(R.id.content_cicle_fl,myCircleFragment,"myCircle");
                }else{
                    beginTransaction.show(myCircleFragment);
                }
                break;
            default:
                break;
        }
        beginTransaction.commit();
    }
    /**
     * Hides whichever children exist. The null checks matter because a tab's fragment stays null
     * until that tab is first selected.
     */
    private void hideFragments(FragmentTransaction beginTransaction){
        if(classCircleFragment != null)
            beginTransaction.hide(classCircleFragment);
        if(myCircleFragment != null){
            beginTransaction.hide(myCircleFragment);
        }
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.class_circle_rb:
                setTabSelection(0);
                setCheckView(0);
                break;
            case R.id.my_circle_rb:
                setTabSelection(1);
                setCheckView(1);
                break;
        }
    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        fragmentManager = getChildFragmentManager();
        // Looking the children up by tag means fragments the manager already holds are reused, so
        // setTabSelection shows them instead of adding a second copy. Both stay null on a fresh
        // start.
        classCircleFragment = (ClassCircleFragment) fragmentManager.findFragmentByTag("classCircle");
        myCircleFragment = (MyCircleFragment) fragmentManager.findFragmentByTag("myCircle");
        // On a fresh start classCircleFragment is null, so tab 0 adds it. If it was found by tag,
        // it is shown instead.
        setTabSelection(0);
        setCheckView(0);
    }


    /**
     * The selected tab gets colour color000000 and its underline view is visible. The other tab
     * gets color999999 and an invisible underline. Any value other than 0 or 1 changes nothing.
     */
    private void setCheckView(int check){
        switch (check){
            case 0:
                myCircleRb.setTextColor(getContext().getResources().getColor(R.color.color999999));
                classCircleRb.setTextColor(getContext().getResources().getColor(R.color.color000000));
                classView.setVisibility(View.VISIBLE);
                mineView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                classCircleRb.setTextColor(getContext().getResources().getColor(R.color.color999999));
                myCircleRb.setTextColor(getContext().getResources().getColor(R.color.color000000));
                classView.setVisibility(View.INVISIBLE);
                mineView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
