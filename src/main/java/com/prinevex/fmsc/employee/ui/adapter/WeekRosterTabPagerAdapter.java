/*
 * Supplies the two week-roster tabs to a pager: position 0 is a new WeekRequestFragment and
 * position 1 a new WeekRosterRequestedFragment, each titled from tabTitles. The page count comes
 * from the titles array, so it must stay in step with the switch in getItem, which returns null
 * for any other position.
 */
package com.prinevex.fmsc.employee.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.prinevex.fmsc.employee.ui.fragment.WeekRequestFragment;
import com.prinevex.fmsc.employee.ui.fragment.WeekRosterRequestedFragment;

public class WeekRosterTabPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Each index matches the page position used in getItem and getPageTitle.
     */
    private String [] tabTitles = new String[] {"Roster Request", "Your Roster"};

    public WeekRosterTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a fresh fragment, since the pager asks getItem whenever it needs a
        // page.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new WeekRequestFragment();
                break;
            case 1:
                fragment = new WeekRosterRequestedFragment();
                break;
        }
        return fragment;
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
