/*
 * Supplies the two pages of a tabbed pager: position 0 creates a new AdhocRequestFragment and
 * position 1 a new AdhocRequestedFragment, titled "Request" and "Your Adhoc". The page count comes
 * from the title array, so a new page needs both a title and a case in getItem.
 */
package com.prinevex.fmsc.employee.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.prinevex.fmsc.employee.ui.fragment.AdhocRequestFragment;
import com.prinevex.fmsc.employee.ui.fragment.AdhocRequestedFragment;

public class AdhocTabPagerAdapter extends FragmentStatePagerAdapter {
    private String tabTitles[] = new String[]{"Request", "Your Adhoc"};

    public AdhocTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new AdhocRequestFragment();
            case 1:
                return new AdhocRequestedFragment();
        }
        // Positions other than 0 and 1 reach this null; getCount keeps the pager from asking for
        // them.
        return null;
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
