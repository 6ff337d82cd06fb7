/*
 * Holds the main screen's drawer layout, toolbar, fragment container and navigation view as final
 * public fields, which the protected constructor assigns once.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

public abstract class MainActivityBinding extends ViewDataBinding {

    public final DrawerLayout drawerLayout;
    public final Toolbar toolbar;
    public final FrameLayout container;
    public final NavigationView navView;

    /**
     * The four parameter types are all distinct, so swapping any two arguments fails to compile
     * instead of binding the wrong view; nulls are stored without checks.
     */
    protected MainActivityBinding(DataBindingComponent c, View root, int localFieldCount, DrawerLayout drawerLayout, Toolbar toolbar, FrameLayout container, NavigationView navView) {
        super(c, root, localFieldCount);
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.container = container;
        this.navView = navView;
    }
}
