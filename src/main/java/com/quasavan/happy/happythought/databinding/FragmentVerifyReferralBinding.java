/*
 * Holds the referral-verification fragment's code input, verify button and two banner containers
 * as final public fields.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public abstract class FragmentVerifyReferralBinding extends ViewDataBinding {

    public final EditText editReferal;
    public final Button btnVerify;
    public final LinearLayout llBanner;
    public final LinearLayout llBanner1;

    /**
     * llBanner and llBanner1 share the LinearLayout type, so only argument order tells them apart;
     * all four views are stored after the base ViewDataBinding setup.
     */
    protected FragmentVerifyReferralBinding(DataBindingComponent c, View root, int localFieldCount, EditText editReferal, Button btnVerify, LinearLayout llBanner, LinearLayout llBanner1) {
        super(c, root, localFieldCount);
        this.editReferal = editReferal;
        this.btnVerify = btnVerify;
        this.llBanner = llBanner;
        this.llBanner1 = llBanner1;
    }
}
