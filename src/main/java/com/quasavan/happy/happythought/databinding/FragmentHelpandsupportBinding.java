/*
 * Holds the help-and-support fragment's TabLayout and ViewPager in final public fields that
 * callers read directly; the protected constructor stores both once, after the base
 * ViewDataBinding setup.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class FragmentHelpandsupportBinding extends ViewDataBinding {

    public final TabLayout tabs;
    public final ViewPager viewPager;

    protected FragmentHelpandsupportBinding(DataBindingComponent c, View root, int localFieldCount, TabLayout tabs, ViewPager viewPager) {
        super(c, root, localFieldCount);
        this.tabs = tabs;
        this.viewPager = viewPager;
    }
}
