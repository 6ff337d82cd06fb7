/*
 * Builds the main screen binding by looking up the drawer, toolbar, container and navigation view
 * ids under the root view and passing them to MainActivityBinding.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import com.quasavan.happy.happythought.R;

public class MainActivityBindingImpl extends MainActivityBinding {

    public MainActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Zero observable fields are tracked. The casts check each view's type here, and an id
        // missing from the layout leaves that field null.
        super(bindingComponent, root, 0,
                (DrawerLayout) root.findViewById(R.id.drawerLayout),
                (Toolbar) root.findViewById(R.id.toolbar),
                (FrameLayout) root.findViewById(R.id.container),
                (NavigationView) root.findViewById(R.id.navView));
    }
}
