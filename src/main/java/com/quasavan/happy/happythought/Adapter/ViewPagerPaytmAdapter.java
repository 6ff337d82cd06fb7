/*
 * Supplies the two pages of a Paytm ViewPager: page 0 is a new FragmentPaytmRequest titled
 * "Request" and page 1 is a new FragmentPaytmHistory titled "History".
 */
package com.quasavan.happy.happythought.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quasavan.happy.happythought.Fragment.FragmentPaytmHistory;
import com.quasavan.happy.happythought.Fragment.FragmentPaytmRequest;

public class ViewPagerPaytmAdapter extends FragmentPagerAdapter {

    public ViewPagerPaytmAdapter(FragmentManager mgr) {
        super(mgr);
    }

    @Override
    public Fragment getItem(int pos) {
        if (pos == 0) {
            return new FragmentPaytmRequest();
        } else if (pos == 1) {
            return new FragmentPaytmHistory();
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
            return "Request";
        } else if (pos == 1) {
            return "History";
        } else
            return null;
    }
}
