/*
 * Creates the referral screen binding by finding the mobile and referral inputs and the enter and
 * back buttons under the root view, then passing them up.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quasavan.happy.happythought.R;

public class ActivityReferalBindingImpl extends ActivityReferalBinding {

    public ActivityReferalBindingImpl(DataBindingComponent bindingComponent, View root) {
        // No observable fields are registered, and an id absent from the layout reaches its field
        // as null.
        super(bindingComponent, root, 0,
                (EditText) root.findViewById(R.id.edMobile),
                (EditText) root.findViewById(R.id.edReferral),
                (Button) root.findViewById(R.id.imgEnter),
                (Button) root.findViewById(R.id.imgBack));
    }
}
