/*
 * Hosts the signed-in screens behind a navigation drawer. onCreate binds the layout, wires the
 * toolbar toggle to the drawer and makes the activity the drawer's item listener. On a fresh start
 * it calls onNavigationItemSelected itself with the home item, so the container is never left
 * empty. Each drawer pick builds a new fragment, replaces whatever is in R.id.container, checks
 * the item, sets the title and closes the drawer. Back closes an open drawer before it leaves the
 * screen.
 */
package com.quasavan.happy.happythought.Activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.quasavan.happy.happythought.Fragment.ExtraTaskFragment;
import com.quasavan.happy.happythought.Fragment.FragmentVerifyReferral;
import com.quasavan.happy.happythought.Fragment.HelpAndSupportFragment;
import com.quasavan.happy.happythought.Fragment.MyEarningFragment;
import com.quasavan.happy.happythought.Fragment.NotificationFragment;
import com.quasavan.happy.happythought.Fragment.PaytmFragment;
import com.quasavan.happy.happythought.Fragment.ShareFragment;
import com.quasavan.happy.happythought.Fragment.TaskFragment;
import com.quasavan.happy.happythought.Fragment.VideoListFragment;
import com.quasavan.happy.happythought.R;
import com.quasavan.happy.happythought.databinding.MainActivityBinding;

/**
 * The signed-in home: a navigation drawer whose picks replace the shown fragment, the home list
 * first.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    MainActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.main_activity);
        setSupportActionBar(binding.toolbar);

        // The toggle puts the drawer button in the toolbar; syncState matches that icon to whether
        // the drawer is open or closed right now.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        binding.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        binding.navView.setNavigationItemSelectedListener(this);
        // After a recreation, such as a rotation, the fragment manager restores the shown fragment
        // itself, so loading home again here would throw away the user's current screen.
        if (savedInstanceState == null) {
            onNavigationItemSelected(binding.navView.getMenu().findItem(R.id.nav_home));
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Fragment fragment;
        // Any id not listed, nav_home included, falls to the video list; for example, picking
        // nav_wallet shows PaytmFragment.
        switch (item.getItemId()) {
            case R.id.nav_task:
                fragment = new TaskFragment();
                break;
            case R.id.nav_extra_task:
                fragment = new ExtraTaskFragment();
                break;
            case R.id.nav_earning:
                fragment = new MyEarningFragment();
                break;
            case R.id.nav_wallet:
                fragment = new PaytmFragment();
                break;
            case R.id.nav_notification:
                fragment = new NotificationFragment();
                break;
            case R.id.nav_verify_referral:
                fragment = new FragmentVerifyReferral();
                break;
            case R.id.nav_share:
                fragment = new ShareFragment();
                break;
            case R.id.nav_help:
                fragment = new HelpAndSupportFragment();
                break;
            default:
                fragment = new VideoListFragment();
                break;
        }
        // A fresh instance replaces the old fragment and the transaction is not added to the back
        // stack, so Back leaves the activity instead of returning to the previous pick.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        item.setChecked(true);
        setTitle(item.getTitle());
        binding.drawerLayout.closeDrawers();
        // Returning true marks the selection as handled, so the NavigationView keeps the item
        // highlighted.
        return true;
    }

    @Override
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawers();
            return;
        }
        super.onBackPressed();
    }
}
