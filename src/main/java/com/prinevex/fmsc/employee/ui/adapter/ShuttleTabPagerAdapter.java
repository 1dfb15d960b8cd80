/*
 * Supplies a two-page pager: page 0 is a new UpcomingFragment and page 1 a new CompletedFragment,
 * each titled from tabTitles.
 */
package com.prinevex.fmsc.employee.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.prinevex.fmsc.employee.ui.fragment.CompletedFragment;
import com.prinevex.fmsc.employee.ui.fragment.UpcomingFragment;

public class ShuttleTabPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The page count comes from this array, so its order must match the cases in getItem.
     */
    private String tabTitles[] = new String[]{"Upcoming", "Completed"};

    public ShuttleTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new UpcomingFragment();
            case 1:
                return new CompletedFragment();
            default:
                // Not reached while getCount returns the array length of two.
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

}
