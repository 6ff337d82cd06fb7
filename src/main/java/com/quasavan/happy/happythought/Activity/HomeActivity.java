package com.quasavan.happy.happythought.Activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.quasavan.happy.happythought.R;
import com.quasavan.happy.happythought.databinding.ActivityHomeBinding;

/**
 * Hosts a navigation drawer wired to the toolbar through an ActionBarDrawerToggle, hides the soft
 * keyboard whenever the drawer settles open or closed, and makes Back close an open drawer before
 * leaving. Menu selections only close the drawer, and onClick opens MainActivity.
 */
public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    ActivityHomeBinding binding;
    Menu nav_Menu;
    ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);

        // The generated binding field is null when the inflated layout has no view with that id,
        // so the action bar is only replaced when a toolbar exists.
        if (binding.toolbar != null) {
            setSupportActionBar(binding.toolbar);
        }

        // Passing the toolbar lets the toggle draw and drive the drawer icon there; the two
        // strings describe the open and close actions for accessibility.
        toggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            /**
             * Called when a drawer has settled in a completely open state.
             */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                InputMethodManager inputMethodManager = (InputMethodManager) HomeActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // hideSoftInputFromWindow needs a window token, which comes from the focused view;
                // with nothing focused there is no keyboard to hide and the call is skipped.
                View focus = HomeActivity.this.getCurrentFocus();
                if (focus != null) {
                    inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }

            }

            /**
             * Called when a drawer has settled in a completely closed state.
             */
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Code here will execute once drawer is closed
                InputMethodManager inputMethodManager = (InputMethodManager) HomeActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus = HomeActivity.this.getCurrentFocus();
                if (focus != null) {
                    inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
            }
        };

        binding.drawerLayout.setDrawerListener(toggle);
        // syncState aligns the drawer indicator with the drawer's current open or closed state
        // once it is attached.
        toggle.syncState();

        if (binding.navView != null) {
            binding.navView.getHeaderView(0);

            binding.navView.setNavigationItemSelectedListener(this);
            nav_Menu = binding.navView.getMenu();

            // A null tint list keeps the menu icons in their own colors instead of the default
            // tint.
            binding.navView.setItemIconTintList(null);
        }
    }

    /**
     * Public with a single View parameter so it fits the signature a layout click handler uses;
     * whichever view calls it opens MainActivity.
     */
    public void onClick(View view) {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // No menu id has its own case, so every selection only hides the keyboard and closes the
        // drawer.
        switch (item.getItemId()) {
            default:
                break;
        }

        binding.drawerLayout.closeDrawers();

        // Returning true marks the tapped item as the selected one.
        return true;
    }

    @Override
    public void onBackPressed() {
        // An open drawer absorbs the Back press; only a closed drawer lets Back leave the
        // activity.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawers();
            return;
        }
        super.onBackPressed();
    }
}
