/*
 * Supplies the two pages of a help-and-support ViewPager: page 0 is a new FragmentHelp titled
 * "Help & Support" and page 1 is a new FragmentHelpHistory titled "History".
 */
package com.quasavan.happy.happythought.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quasavan.happy.happythought.Fragment.FragmentHelp;
import com.quasavan.happy.happythought.Fragment.FragmentHelpHistory;

public class ViewPagerHelpAndSupportAdapter extends FragmentPagerAdapter {

    public ViewPagerHelpAndSupportAdapter(FragmentManager mgr) {
        super(mgr);
    }

    @Override
    public Fragment getItem(int pos) {
        if (pos == 0) {
            return new FragmentHelp();
        } else if (pos == 1) {
            return new FragmentHelpHistory();
        } else
            return null;
    }

    @Override
    public int getCount() {
        // Must match the branches in getItem and getPageTitle, because any other position makes
        // them return null.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        if (pos == 0) {
            return "Help & Support";
        } else if (pos == 1) {
            return "History";
        } else
            return null;
    }
}
