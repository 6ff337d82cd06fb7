/*
 * Hosts a tabbed pager whose pages come from ViewPagerPaytmAdapter, and loads an interstitial ad
 * when the view is created. onCreateView inflates the layout and keeps the activity. onViewCreated
 * attaches the adapter through the child fragment manager, so the page fragments are nested in
 * this fragment and tied to its lifecycle, then links the tab strip to the pager.
 */
package com.quasavan.happy.happythought.Fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasavan.happy.happythought.Adapter.ViewPagerPaytmAdapter;
import com.quasavan.happy.happythought.R;
import com.quasavan.happy.happythought.Utils;
import com.quasavan.happy.happythought.databinding.FragmentPaytmBinding;

public class PaytmFragment extends Fragment {

    FragmentPaytmBinding binding;
    Activity activity;
    ViewPagerPaytmAdapter viewPagerAdapter;
    Toolbar toolbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_paytm, container, false);
        View view = binding.getRoot();

        activity = getActivity();
        // The support action bar is replaced only when the toolbar field holds a view.
        if (toolbar != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        }

        Utils.loadInterstitialGoogle(activity, 0);

        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPagerAdapter = new ViewPagerPaytmAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(viewPagerAdapter);
        // The tab strip builds its tabs from the adapter's page titles, so the adapter has to be
        // set before this call.
        binding.tabs.setupWithViewPager(binding.viewPager);
    }
}
