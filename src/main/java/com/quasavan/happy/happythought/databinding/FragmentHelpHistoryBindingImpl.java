/*
 * Finds linearBanner and listView under the root view and passes them up with no observable
 * fields; an absent id gives a null field, and a wrong view type throws ClassCastException.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quasavan.happy.happythought.R;

public class FragmentHelpHistoryBindingImpl extends FragmentHelpHistoryBinding {

    public FragmentHelpHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                (LinearLayout) root.findViewById(R.id.linearBanner),
                (ListView) root.findViewById(R.id.listView));
    }
}
