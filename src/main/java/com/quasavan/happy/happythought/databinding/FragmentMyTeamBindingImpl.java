/*
 * Gives a fragment a ViewDataBinding over its root view that exposes no widgets and tracks no
 * observable fields.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class FragmentMyTeamBindingImpl extends ViewDataBinding {

    public FragmentMyTeamBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
