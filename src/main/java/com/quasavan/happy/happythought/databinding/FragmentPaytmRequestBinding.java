/*
 * Holds the request fragment's seven widgets as final fields: a banner container, a swipe-refresh
 * layout, a list, mobile and amount inputs, a submit button and a balance text view.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public abstract class FragmentPaytmRequestBinding extends ViewDataBinding {

    public final LinearLayout linearBanner1;
    public final SwipeRefreshLayout swiperefreshLayout;
    public final ListView lvData;
    public final EditText edMobile;
    public final EditText edAmount;
    public final Button imgSubmit;
    public final TextView txtBalance;

    /**
     * edMobile and edAmount are both EditText and differ only by position, so a subclass that
     * swaps them compiles and binds the amount input to edMobile; every other parameter has its
     * own declared type.
     */
    protected FragmentPaytmRequestBinding(DataBindingComponent c, View root, int localFieldCount, LinearLayout linearBanner1, SwipeRefreshLayout swiperefreshLayout, ListView lvData, EditText edMobile, EditText edAmount, Button imgSubmit, TextView txtBalance) {
        super(c, root, localFieldCount);
        this.linearBanner1 = linearBanner1;
        this.swiperefreshLayout = swiperefreshLayout;
        this.lvData = lvData;
        this.edMobile = edMobile;
        this.edAmount = edAmount;
        this.imgSubmit = imgSubmit;
        this.txtBalance = txtBalance;
    }
}
