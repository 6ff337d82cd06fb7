/*
 * Wraps a list item's root view in a ViewDataBinding that exposes no widgets and tracks zero
 * observable fields.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class RecyclerViewListItemBindingImpl extends ViewDataBinding {

    public RecyclerViewListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
