/*
 * Holds the help fragment's two banner containers, a spinner, a message input and a submit text
 * view, each stored once in a final field by the protected constructor.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public abstract class FragmentHelpBinding extends ViewDataBinding {

    public final LinearLayout linearBanner;
    public final LinearLayout linearBanner1;
    public final Spinner edSpinner;
    public final EditText edMsg;
    public final TextView txtSubmit;

    /**
     * Both LinearLayout parameters share one type, so swapping linearBanner and linearBanner1 at a
     * call site compiles silently; only their order tells them apart.
     */
    protected FragmentHelpBinding(DataBindingComponent c, View root, int localFieldCount, LinearLayout linearBanner, LinearLayout linearBanner1, Spinner edSpinner, EditText edMsg, TextView txtSubmit) {
        super(c, root, localFieldCount);
        this.linearBanner = linearBanner;
        this.linearBanner1 = linearBanner1;
        this.edSpinner = edSpinner;
        this.edMsg = edMsg;
        this.txtSubmit = txtSubmit;
    }
}
