/*
 * Holds the share fragment's banner container, referral text view, copy-prompt text view and share
 * button in final fields set by the protected constructor.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class FragmentShareBinding extends ViewDataBinding {

    public final LinearLayout linearBanner;
    public final TextView tvReferal;
    public final TextView tapToCopy;
    public final Button imgShare;

    /**
     * tvReferal and tapToCopy are both TextView parameters, so only their position distinguishes
     * them; a swap compiles and binds each to the other's field.
     */
    protected FragmentShareBinding(DataBindingComponent c, View root, int localFieldCount, LinearLayout linearBanner, TextView tvReferal, TextView tapToCopy, Button imgShare) {
        super(c, root, localFieldCount);
        this.linearBanner = linearBanner;
        this.tvReferal = tvReferal;
        this.tapToCopy = tapToCopy;
        this.imgShare = imgShare;
    }
}
