/*
 * Pager adapter with one prebuilt Fragment per page, taken from the given list by page position.
 */
package com.teltevex.upartnerlearnparent.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 通用Fragment ViewPager适配器，一页一个Fragment
 */
public class CommonViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public CommonViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of failing.
        return mFragments == null ? 0 : mFragments.size();
    }
}
