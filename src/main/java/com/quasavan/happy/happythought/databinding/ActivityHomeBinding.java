/*
 * Exposes the home layout's drawer, toolbar and navigation view as final fields, set once by the
 * subclass constructor from the views it finds in the inflated root.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

public abstract class ActivityHomeBinding extends ViewDataBinding {

    public final DrawerLayout drawerLayout;
    public final Toolbar toolbar;
    public final NavigationView navView;

    protected ActivityHomeBinding(DataBindingComponent c, View root, int localFieldCount, DrawerLayout drawerLayout, Toolbar toolbar, NavigationView navView) {
        // The parent binding receives the component, the root view and the count of observed
        // fields.
        super(c, root, localFieldCount);
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.navView = navView;
    }
}
