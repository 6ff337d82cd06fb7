/*
 * Exposes the login layout's mobile and password inputs and its enter, back and go-to-registration
 * buttons as final fields. A subclass assigns them once by passing in the views it finds in the
 * inflated root, while ViewDataBinding receives the root and the count of observed fields.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public abstract class ActivityLoginBinding extends ViewDataBinding {

    public final EditText edMobile;
    public final EditText edPassword;
    public final Button imgEnter;
    public final Button imgBack;
    public final Button tvGotoRegistration;

    protected ActivityLoginBinding(DataBindingComponent c, View root, int localFieldCount, EditText edMobile, EditText edPassword, Button imgEnter, Button imgBack, Button tvGotoRegistration) {
        super(c, root, localFieldCount);
        this.edMobile = edMobile;
        this.edPassword = edPassword;
        this.imgEnter = imgEnter;
        this.imgBack = imgBack;
        this.tvGotoRegistration = tvGotoRegistration;
    }
}
