/*
 * Finds four views under the root view, casts each one, and passes them to FragmentShareBinding in
 * constructor order with no observable fields tracked.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavan.happy.happythought.R;

public class FragmentShareBindingImpl extends FragmentShareBinding {

    public FragmentShareBindingImpl(DataBindingComponent bindingComponent, View root) {
        // tvReferal must come before tapToCopy here, and a missing id leaves its field null.
        super(bindingComponent, root, 0,
                (LinearLayout) root.findViewById(R.id.linearBanner),
                (TextView) root.findViewById(R.id.tvReferal),
                (TextView) root.findViewById(R.id.tapToCopy),
                (Button) root.findViewById(R.id.imgShare));
    }
}
