/*
 * Exposes one status TextView as a final field, which the protected constructor sets once after
 * ViewDataBinding's setup runs.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class ActivityVideoAdsBinding extends ViewDataBinding {

    public final TextView tvStatus;

    protected ActivityVideoAdsBinding(DataBindingComponent c, View root, int localFieldCount, TextView tvStatus) {
        super(c, root, localFieldCount);
        this.tvStatus = tvStatus;
    }
}
