/*
 * Hosts three report lists (week, month, semester) in a ViewPager and keeps a row of three tab
 * buttons in step with it. A button tap restyles that button as current and moves the pager. A
 * swipe reaches onPageSelected, which clicks the matching button, so both paths run through the
 * same click handlers. mCurrentButton holds the highlighted button between those calls.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.utils.StatusBarUtils;
import com.teltevex.upartnerlearnparent.module.study.fragment.LearningReportListFragment;

/**
 * 描述: 学习报告列表
 */
public class LearningReportListActivity extends BaseActivity {
    private ImageView mGoBackIv;
    private TextView mTitleNameTv;
    private TextView mWeekButton;
    private TextView mMonthButton;
    private TextView mSemesterButton;
    /**
     * Null until the first click, which clearCurrentButton allows for.
     */
    private TextView mCurrentButton;
    private ViewPager mFragmentVp;

    @Override
    public void setTitileColor(int colorId) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_report_list);
        StatusBarUtils.setStatusLucency(this,true);

        initView();
        initEvent();
        // This runs after initEvent so the listener exists; it highlights the week tab and shows
        // page 0 on open.
        mWeekButton.performClick();
    }

    /**
     * 启动Activity方式
     * @param activity 跳转源Activity
     */
    public static void launchActivity(Activity activity){
        Intent intent = new Intent(activity,LearningReportListActivity.class);
        activity.startActivity(intent);
    }

    private void initView() {
        mGoBackIv = (ImageView) findViewById(R.id.back_iv);
        mTitleNameTv = (TextView) findViewById(R.id.title_name_tv);
        mTitleNameTv.setText(R.string.learning_report);
        mWeekButton = (TextView) findViewById(R.id.week_button);
        mMonthButton = (TextView) findViewById(R.id.month_button);
        mSemesterButton = (TextView) findViewById(R.id.semester_button);
        mFragmentVp = (ViewPager) findViewById(R.id.fragment_vp);
        // A limit of 3 with three pages keeps every page's fragment alive, so switching tabs does
        // not rebuild a list.
        mFragmentVp.setOffscreenPageLimit(3);
        mFragmentVp.setAdapter(new MReportListVpAdapter(getSupportFragmentManager()));
    }

    private void initEvent() {
        mGoBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LearningReportListActivity.this.finish();
            }
        });
        //切换周
        mWeekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCurrentButton();
                mCurrentButton = mWeekButton;
                setCurrentButton(mCurrentButton);
                // Moving the pager can fire onPageSelected, which clicks this same button again;
                // repeating the handler only reapplies the same styling and page.
                mFragmentVp.setCurrentItem(0);
            }
        });
        //切换月
        mMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCurrentButton();
                mCurrentButton = mMonthButton;
                setCurrentButton(mCurrentButton);
                mFragmentVp.setCurrentItem(1);
            }
        });
        //切换学期
        mSemesterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCurrentButton();
                mCurrentButton = mSemesterButton;
                setCurrentButton(mCurrentButton);
                mFragmentVp.setCurrentItem(2);
            }
        });
        //监听页面切换，随之切换当前button
        mFragmentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page index clicks its button, so swiping updates the highlighted tab the
                // same way a tap does.
                switch (position) {
                    case 0:
                        mWeekButton.performClick();
                        break;
                    case 1:
                        mMonthButton.performClick();
                        break;
                    case 2:
                        mSemesterButton.performClick();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void clearCurrentButton() {
        if (mCurrentButton == null) {
            return;
        }
        // Un-highlighting removes the compound drawables (the underline strip) and turns the text
        // grey.
        mCurrentButton.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        mCurrentButton.setTextColor(getResColor(R.color.color999999));
    }

    private void setCurrentButton(TextView currentButton) {
        if (currentButton == null) {
            return;
        }
        // The orange strip is set as the bottom compound drawable, which draws it under the text
        // of the current tab.
        currentButton.setCompoundDrawablesWithIntrinsicBounds(null,null,null,
                ContextCompat.getDrawable(this,R.drawable.strip_orange_shape));
        currentButton.setTextColor(getResColor(R.color.colorFF7024));
    }

    class MReportListVpAdapter extends FragmentPagerAdapter {

        MReportListVpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page index maps to the report type string "0", "1" or "2", the same codes the
            // details screen shows as week, month and semester.
            switch (position) {
                case 0:
                    return LearningReportListFragment.newInstance("0");
                case 1:
                    return LearningReportListFragment.newInstance("1");
                case 2:
                    return LearningReportListFragment.newInstance("2");
            }
            // Reached only for positions outside 0..2, which getCount keeps the pager from asking
            // for.
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
