/*
 * Supplies the pages of a ViewPager. Position 0 is a new Tab1, every other position is a new Tab3,
 * and the titles come from the array passed to the constructor.
 */
package com.landalin.wallpaperslib.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    CharSequence Titles[];
    int NumbOfTabs;

    /**
     * numbOfTabs sets the page count, and Titles needs at least that many entries because
     * getPageTitle indexes it by position.
     */
    public ViewPagerAdapter(FragmentManager fm, CharSequence mTitles[], int numbOfTabs) {
        super(fm);
        Titles = mTitles;
        NumbOfTabs = numbOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // Each call builds a new fragment; FragmentStatePagerAdapter calls this when it needs a
        // page it does not already hold.
        if (position == 0) {
            return new Tab1();
        }
        else {
            return new Tab3();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }

}
