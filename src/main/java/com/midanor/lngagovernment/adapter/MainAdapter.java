/*
 * Feeds a FragmentPagerAdapter from a list. Position n shows the list's nth fragment, and the page
 * count is the list's size.
 */
package com.midanor.lngagovernment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.midanor.dtbase.base.BaseFragment;

import java.util.List;

/**
 * Pages of MainActivity's pagers: one fragment per position, in list order.
 */
public class MainAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> mFragments;

    public MainAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        // The list is held, not copied, so later changes to it show up in getCount and getItem.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
