/*
 * Creates the earnings binding by finding five ids under the root view and passing the views in
 * constructor order.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavan.happy.happythought.R;

public class FragmentMyearningBindingImpl extends FragmentMyearningBinding {

    public FragmentMyearningBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Zero observable fields are registered, and an id not found in the layout leaves its
        // field null rather than failing here.
        super(bindingComponent, root, 0,
                (LinearLayout) root.findViewById(R.id.linearBanner),
                (LinearLayout) root.findViewById(R.id.linearBanner1),
                (TextView) root.findViewById(R.id.tvEarning),
                (TextView) root.findViewById(R.id.tvTransfer),
                (TextView) root.findViewById(R.id.tvBalance));
    }
}
