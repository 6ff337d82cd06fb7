/*
 * Holds a task fragment's banner container and list as final fields. Note that listView is typed
 * RecyclerView here, not ListView as in similarly named bindings, so callers must give it a
 * RecyclerView adapter.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

public abstract class TaskFragmentBinding extends ViewDataBinding {

    public final LinearLayout linearBanner;
    public final RecyclerView listView;

    protected TaskFragmentBinding(DataBindingComponent c, View root, int localFieldCount, LinearLayout linearBanner, RecyclerView listView) {
        super(c, root, localFieldCount);
        this.linearBanner = linearBanner;
        this.listView = listView;
    }
}
