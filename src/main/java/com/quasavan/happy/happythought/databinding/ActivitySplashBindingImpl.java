/*
 * Binds the splash layout's root view through ViewDataBinding, with no exposed widgets and zero
 * tracked observable fields.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class ActivitySplashBindingImpl extends ViewDataBinding {

    public ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
