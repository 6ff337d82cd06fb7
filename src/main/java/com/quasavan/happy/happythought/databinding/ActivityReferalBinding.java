/*
 * Holds the referral screen's two text inputs and two buttons as final public fields, which a
 * subclass supplies once and which are stored after ViewDataBinding's own setup.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public abstract class ActivityReferalBinding extends ViewDataBinding {

    public final EditText edMobile;
    public final EditText edReferral;
    public final Button imgEnter;
    public final Button imgBack;

    /**
     * Calls super first, as Java requires, then stores each widget; null arguments are stored as
     * they are.
     */
    protected ActivityReferalBinding(DataBindingComponent c, View root, int localFieldCount, EditText edMobile, EditText edReferral, Button imgEnter, Button imgBack) {
        super(c, root, localFieldCount);
        this.edMobile = edMobile;
        this.edReferral = edReferral;
        this.imgEnter = imgEnter;
        this.imgBack = imgBack;
    }
}
