/*
 * Pairs titles and pages by index; the tab count comes from the pages array. titles therefore
 * needs at least as many entries as there are pages. getItem returns the instances given to the
 * constructor, which FragmentPagerAdapter asks for only when a page is first created.
 */
package com.application.bmc.wilsonflm.Utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The tabs of a screen: one fragment per title, in order (HomeActivity, ExePlannedManagerActivity).
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final Fragment[] pages;

    public TabsPagerAdapter(FragmentManager manager, String[] titles, Fragment... pages) {
        super(manager);
        this.titles = titles;
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
