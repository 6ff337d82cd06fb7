/*
 * Resolves editReferal, btnVerify and the two banner ids under the root view and passes them to
 * FragmentVerifyReferralBinding with zero observable fields.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quasavan.happy.happythought.R;

public class FragmentVerifyReferralBindingImpl extends FragmentVerifyReferralBinding {

    public FragmentVerifyReferralBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A missing id yields a null field, and a view of the wrong type throws
        // ClassCastException.
        super(bindingComponent, root, 0,
                (EditText) root.findViewById(R.id.editReferal),
                (Button) root.findViewById(R.id.btnVerify),
                (LinearLayout) root.findViewById(R.id.llBanner),
                (LinearLayout) root.findViewById(R.id.llBanner1));
    }
}
