/*
 * Looks up linearBanner and listView under the root view and passes them to TaskFragmentBinding
 * with zero observable fields; the listView id must name a RecyclerView or the cast throws.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.quasavan.happy.happythought.R;

public class TaskFragmentBindingImpl extends TaskFragmentBinding {

    public TaskFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                (LinearLayout) root.findViewById(R.id.linearBanner),
                (RecyclerView) root.findViewById(R.id.listView));
    }
}
