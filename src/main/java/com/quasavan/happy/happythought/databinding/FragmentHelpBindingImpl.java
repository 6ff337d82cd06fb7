/*
 * Builds the help fragment binding by finding five ids under the root view, casting each to its
 * widget type and passing them in constructor order.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.quasavan.happy.happythought.R;

public class FragmentHelpBindingImpl extends FragmentHelpBinding {

    public FragmentHelpBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Zero means no observable fields; the first two lookups must stay in this order to match
        // linearBanner and then linearBanner1.
        super(bindingComponent, root, 0,
                (LinearLayout) root.findViewById(R.id.linearBanner),
                (LinearLayout) root.findViewById(R.id.linearBanner1),
                (Spinner) root.findViewById(R.id.edSpinner),
                (EditText) root.findViewById(R.id.edMsg),
                (TextView) root.findViewById(R.id.txtSubmit));
    }
}
