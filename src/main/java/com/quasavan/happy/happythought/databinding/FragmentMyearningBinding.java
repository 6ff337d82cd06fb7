/*
 * Holds the earnings fragment's two banner containers and three text views, for earning, transfer
 * and balance, as final fields that the protected constructor sets once.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class FragmentMyearningBinding extends ViewDataBinding {

    public final LinearLayout linearBanner;
    public final LinearLayout linearBanner1;
    public final TextView tvEarning;
    public final TextView tvTransfer;
    public final TextView tvBalance;

    /**
     * The three TextView parameters share one type, so only their order maps the views to
     * tvEarning, tvTransfer and tvBalance; a swap compiles but puts text in the wrong field.
     */
    protected FragmentMyearningBinding(DataBindingComponent c, View root, int localFieldCount, LinearLayout linearBanner, LinearLayout linearBanner1, TextView tvEarning, TextView tvTransfer, TextView tvBalance) {
        super(c, root, localFieldCount);
        this.linearBanner = linearBanner;
        this.linearBanner1 = linearBanner1;
        this.tvEarning = tvEarning;
        this.tvTransfer = tvTransfer;
        this.tvBalance = tvBalance;
    }
}
