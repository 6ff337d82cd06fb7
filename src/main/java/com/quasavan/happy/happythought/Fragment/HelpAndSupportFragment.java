/*
 * Hosts a tabbed pager of help and support pages whose pages come from
 * ViewPagerHelpAndSupportAdapter, and loads an interstitial ad. onCreateView inflates the view.
 * onViewCreated fills the pager using the child fragment manager, so the pages are nested in this
 * fragment. A one-shot static flag in Utils decides which tab opens first.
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

import com.quasavan.happy.happythought.Adapter.ViewPagerHelpAndSupportAdapter;
import com.quasavan.happy.happythought.R;
import com.quasavan.happy.happythought.Utils;
import com.quasavan.happy.happythought.databinding.FragmentHelpandsupportBinding;

public class HelpAndSupportFragment extends Fragment {
    FragmentHelpandsupportBinding binding;
    Activity activity;
    ViewPagerHelpAndSupportAdapter viewPagerAdapter;
    Toolbar toolbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_helpandsupport, container, false);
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
        viewPagerAdapter = new ViewPagerHelpAndSupportAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(viewPagerAdapter);
        // When the flag is set, the pager opens on the second tab (index 1) and the flag is
        // cleared. The next opening therefore starts on the first tab unless other code sets the
        // flag again.
        if (Utils.isHelpAndSupportFragmentOpen) {
            Utils.isHelpAndSupportFragmentOpen = false;
            binding.viewPager.setCurrentItem(1);
        } else {
            binding.viewPager.setCurrentItem(0);
        }
        // The tab strip is linked to the pager after the page has been chosen, so its selected tab
        // matches the page that is shown.
        binding.tabs.setupWithViewPager(binding.viewPager);
    }
}
