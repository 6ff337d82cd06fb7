/*
 * Looks up tabs and viewPager under the root view, casts each one, and passes them to the abstract
 * base binding with zero observable fields.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quasavan.happy.happythought.R;

public class FragmentPaytmBindingImpl extends FragmentPaytmBinding {

    public FragmentPaytmBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                (TabLayout) root.findViewById(R.id.tabs),
                (ViewPager) root.findViewById(R.id.viewPager));
    }
}
