/*
 * Builds the request fragment binding by resolving seven ids under the root view and passing the
 * cast views by position to its abstract base.
 */
package com.quasavan.happy.happythought.databinding;

import android.databinding.DataBindingComponent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quasavan.happy.happythought.R;

public class FragmentPaytmRequestBindingImpl extends FragmentPaytmRequestBinding {

    public FragmentPaytmRequestBindingImpl(DataBindingComponent bindingComponent, View root) {
        // edMobile must come before edAmount to match the base parameters. Zero observable fields
        // are registered, and an id missing from the layout leaves its field null.
        super(bindingComponent, root, 0,
                (LinearLayout) root.findViewById(R.id.linearBanner1),
                (SwipeRefreshLayout) root.findViewById(R.id.swiperefreshLayout),
                (ListView) root.findViewById(R.id.lvData),
                (EditText) root.findViewById(R.id.edMobile),
                (EditText) root.findViewById(R.id.edAmount),
                (Button) root.findViewById(R.id.imgSubmit),
                (TextView) root.findViewById(R.id.txtBalance));
    }
}
