/*
 * Serves fragments and page titles by index from two lists held by reference; the page count comes
 * from the fragment list alone.
 */
package com.telrero.branorex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager pages from a list of fragments, titled by the list of titles of the same index.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragmentList;
    private final List<String> titles;

    public FragmentAdapter(FragmentManager fm, List<? extends Fragment> fragmentList, List<String> titles) {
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
        // titles needs an entry for every fragment index, or asking for that page's title throws
        // IndexOutOfBoundsException.
        return titles.get(position);
    }
}
