/*
 * Keeps the help-history fragment's banner container and ListView in final public fields, which
 * the protected constructor assigns once after ViewDataBinding initializes with the root view and
 * observable-field count.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

public abstract class FragmentHelpHistoryBinding extends ViewDataBinding {

    public final LinearLayout linearBanner;
    public final ListView listView;

    protected FragmentHelpHistoryBinding(DataBindingComponent c, View root, int localFieldCount, LinearLayout linearBanner, ListView listView) {
        super(c, root, localFieldCount);
        this.linearBanner = linearBanner;
        this.listView = listView;
    }
}
