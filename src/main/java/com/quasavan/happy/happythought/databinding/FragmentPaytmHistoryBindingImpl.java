/*
 * Finds the banner, swipe-refresh and list views by id under the root view and passes them to the
 * base binding with no observable fields.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quasavan.happy.happythought.R;

public class FragmentPaytmHistoryBindingImpl extends FragmentPaytmHistoryBinding {

    public FragmentPaytmHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // If the swiperefreshLayout id names a view of another type, the cast throws
        // ClassCastException here, at construction.
        super(bindingComponent, root, 0,
                (LinearLayout) root.findViewById(R.id.linearBanner),
                (SwipeRefreshLayout) root.findViewById(R.id.swiperefreshLayout),
                (ListView) root.findViewById(R.id.lvData));
    }
}
