/*
 * Shows one entry of the details string array, chosen by the POSITION extra and headed by the
 * TITLE extra, while Utils loads a Facebook banner into llBanner and a Google interstitial.
 */
package com.quasavan.happy.happythought.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavan.happy.happythought.R;
import com.quasavan.happy.happythought.Utils;

public class DetailsActivity extends AppCompatActivity {
    Context ctx;
    String task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        ctx = this;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        /*Banner Facebook ads*/
        LinearLayout llBanner = findViewById(R.id.llBanner);
        Utils.bannerAdLoadFacebook(ctx, llBanner, 0);

        /*Interstitial Ads Google*/
        Utils.loadInterstitialGoogle(ctx, 0);

        String title = getIntent().getStringExtra("TITLE");
        // A missing POSITION extra falls back to 0, so the first details entry is shown; any
        // passed index must lie inside R.array.details or the lookup below throws
        // ArrayIndexOutOfBoundsException.
        int position = getIntent().getIntExtra("POSITION", 0);

        task = getIntent().getStringExtra("task");

        String[] details = getResources().getStringArray(R.array.details);

        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvDetail = findViewById(R.id.tvDetail);

        tvTitle.setText(title);
        tvDetail.setText(details[position]);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing here makes the toolbar Up arrow close this screen and return to whichever
        // activity started it.
        finish();
        return super.onSupportNavigateUp();
    }
}
