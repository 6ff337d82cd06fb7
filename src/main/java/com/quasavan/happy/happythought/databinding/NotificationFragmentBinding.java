/*
 * Holds the notification fragment's banner container and RecyclerView in final public fields,
 * which the protected constructor assigns once after initializing ViewDataBinding.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

public abstract class NotificationFragmentBinding extends ViewDataBinding {

    public final LinearLayout llBanner;
    public final RecyclerView recyclerview;

    protected NotificationFragmentBinding(DataBindingComponent c, View root, int localFieldCount, LinearLayout llBanner, RecyclerView recyclerview) {
        super(c, root, localFieldCount);
        this.llBanner = llBanner;
        this.recyclerview = recyclerview;
    }
}
