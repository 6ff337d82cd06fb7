/*
 * Lists the entries of the title string array in a vertical RecyclerView through HomeAdapter,
 * passing along the "task" extra received in the Intent, and loads a banner ad into the llBanner
 * layout.
 */
package com.quasavan.happy.happythought.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.quasavan.happy.happythought.Adapter.HomeAdapter;
import com.quasavan.happy.happythought.Preferences;
import com.quasavan.happy.happythought.R;
import com.quasavan.happy.happythought.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class ShowDataListActivity extends AppCompatActivity {

    Activity activity;
    Preferences preferences;
    LinearLayout llBanner;
    HomeAdapter homeAdapter;
    RecyclerView recyclerView;
    String task;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_data_list);
        activity = this;
        // task is null when the launching Intent has no "task" extra; HomeAdapter receives it
        // unchanged.
        task = getIntent().getStringExtra("task");
        preferences = new Preferences(activity);
        llBanner = findViewById(R.id.llBanner);
        Utils.bannerAdLoadFacebook(activity,llBanner,0);
        recyclerView = findViewById(R.id.recyclerView);

        // Copied into an ArrayList because Arrays.asList returns a fixed-size list backed by the
        // array.
        ArrayList<String> title = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.title)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        homeAdapter = new HomeAdapter(activity,title,task);
        recyclerView.setAdapter(homeAdapter);
    }


}
