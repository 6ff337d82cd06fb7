/*
 * Builds the login screen's binding from an inflated root view by finding five widgets by id and
 * passing them to the ActivityLoginBinding constructor.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quasavan.happy.happythought.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    public ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The views must follow the base constructor's parameter order; 0 means no observable
        // fields are tracked.
        super(bindingComponent, root, 0,
                (EditText) root.findViewById(R.id.edMobile),
                (EditText) root.findViewById(R.id.edPassword),
                (Button) root.findViewById(R.id.imgEnter),
                (Button) root.findViewById(R.id.imgBack),
                (Button) root.findViewById(R.id.tvGotoRegistration));
    }
}
