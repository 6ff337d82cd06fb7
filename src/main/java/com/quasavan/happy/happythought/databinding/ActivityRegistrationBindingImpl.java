/*
 * Builds the registration binding by resolving nine widget ids under the root view and passing
 * them by position to ActivityRegistrationBinding.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quasavan.happy.happythought.R;

public class ActivityRegistrationBindingImpl extends ActivityRegistrationBinding {

    public ActivityRegistrationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The order here must track the base constructor's parameters. The casts check each view's
        // type at run time, so a layout that made edPass a plain TextView would fail here with
        // ClassCastException.
        super(bindingComponent, root, 0,
                (EditText) root.findViewById(R.id.edUserName),
                (EditText) root.findViewById(R.id.edMobile),
                (EditText) root.findViewById(R.id.edEmail),
                (EditText) root.findViewById(R.id.edRefer),
                (EditText) root.findViewById(R.id.edPass),
                (EditText) root.findViewById(R.id.edCoPass),
                (Button) root.findViewById(R.id.tvRegistration),
                (Button) root.findViewById(R.id.imgBack),
                (Button) root.findViewById(R.id.tvGotoLogin));
    }
}
