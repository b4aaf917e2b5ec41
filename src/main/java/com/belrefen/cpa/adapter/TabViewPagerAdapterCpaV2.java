/*
 * Supplies a ViewPager with the fragment at each index of the list and the title at the same index
 * of the array. FragmentPagerAdapter calls getItem only when that page's fragment is not already
 * in the FragmentManager, and keeps fragments it has created, so editing the list later does not
 * replace pages that already exist.
 */
package com.belrefen.cpa.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the given fragments, titling page i with titles[i]; both must have the same length.
 */
public class TabViewPagerAdapterCpaV2 extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private String[] titles;

    public TabViewPagerAdapterCpaV2(FragmentManager fm, List<Fragment> fragmentList, String[] titles) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With 3 fragments and 2 titles, the third page gets an ArrayIndexOutOfBoundsException
        // here.
        return titles[position];
    }
}
