/*
 * Builds the home binding by finding the drawer, toolbar and navigation view in the root by id and
 * passing them to the parent constructor. With a field count of 0, the binding observes nothing.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.quasavan.happy.happythought.R;

public class ActivityHomeBindingImpl extends ActivityHomeBinding {

    public ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                (DrawerLayout) root.findViewById(R.id.drawerLayout),
                (Toolbar) root.findViewById(R.id.toolbar),
                (NavigationView) root.findViewById(R.id.navView));
    }
}
