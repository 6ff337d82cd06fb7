/*
 * Finds tvStatus under the root and passes it to ActivityVideoAdsBinding with zero observable
 * fields; a missing id leaves tvStatus null.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.quasavan.happy.happythought.R;

public class ActivityVideoAdsBindingImpl extends ActivityVideoAdsBinding {

    public ActivityVideoAdsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                (TextView) root.findViewById(R.id.tvStatus));
    }
}
