/*
 * Serves fragments by position from the list it was given, one page per entry.
 */
package cn.elrazo.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter showing one fragment per tab, in the order given.
 */
public class MyActivityLayoutAdapter extends FragmentPagerAdapter {

    /**
     * This is the caller's list, not a copy, so later changes to it show up in getCount and
     * getItem.
     */
    private ArrayList<Fragment> mFragments;

    public MyActivityLayoutAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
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
