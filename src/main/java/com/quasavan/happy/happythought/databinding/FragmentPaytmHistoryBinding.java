/*
 * Holds a history fragment's banner container, swipe-to-refresh layout and list view as final
 * public fields.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

public abstract class FragmentPaytmHistoryBinding extends ViewDataBinding {

    public final LinearLayout linearBanner;
    public final SwipeRefreshLayout swiperefreshLayout;
    public final ListView lvData;

    /**
     * Each argument is stored after the base ViewDataBinding is initialized, and none is checked
     * for null, so a missing view shows up only when a caller uses that field.
     */
    protected FragmentPaytmHistoryBinding(DataBindingComponent c, View root, int localFieldCount, LinearLayout linearBanner, SwipeRefreshLayout swiperefreshLayout, ListView lvData) {
        super(c, root, localFieldCount);
        this.linearBanner = linearBanner;
        this.swiperefreshLayout = swiperefreshLayout;
        this.lvData = lvData;
    }
}
