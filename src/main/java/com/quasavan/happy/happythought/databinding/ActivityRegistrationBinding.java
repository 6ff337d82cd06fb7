/*
 * Holds the registration screen's nine widgets, six text inputs then three buttons, as final
 * public fields that callers read directly; a subclass supplies them once through the protected
 * constructor.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public abstract class ActivityRegistrationBinding extends ViewDataBinding {

    public final EditText edUserName;
    public final EditText edMobile;
    public final EditText edEmail;
    public final EditText edRefer;
    public final EditText edPass;
    public final EditText edCoPass;
    public final Button tvRegistration;
    public final Button imgBack;
    public final Button tvGotoLogin;

    /**
     * Parameter order matches field order: user name, mobile, email, refer, password, confirm
     * password, then the three buttons. Swapping two EditText arguments still compiles but binds
     * the wrong field.
     */
    protected ActivityRegistrationBinding(DataBindingComponent c, View root, int localFieldCount, EditText edUserName, EditText edMobile, EditText edEmail, EditText edRefer, EditText edPass, EditText edCoPass, Button tvRegistration, Button imgBack, Button tvGotoLogin) {
        super(c, root, localFieldCount);
        this.edUserName = edUserName;
        this.edMobile = edMobile;
        this.edEmail = edEmail;
        this.edRefer = edRefer;
        this.edPass = edPass;
        this.edCoPass = edCoPass;
        this.tvRegistration = tvRegistration;
        this.imgBack = imgBack;
        this.tvGotoLogin = tvGotoLogin;
    }
}
