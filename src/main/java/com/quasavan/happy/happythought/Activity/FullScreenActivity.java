/*
 * Shows one details entry by POSITION and, when the "task" extra is not "0", loads a Facebook
 * banner and a Google interstitial and reports credits through API.Credit. Most state is static
 * (views, context, tab, timer), so the static Counter method can start a countdown for the current
 * screen without holding an instance. Counter shows whole seconds left in tvTimer and, when the
 * countdown ends, sends credit type "2" for the current tab and hides the timer.
 * countdownsFinished rises by one per finished countdown and is reset to 0 when the screen pauses
 * or is left with Back.
 */
package com.quasavan.happy.happythought.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasavan.happy.happythought.API;
import com.quasavan.happy.happythought.Preferences;
import com.quasavan.happy.happythought.R;
import com.quasavan.happy.happythought.Utils;

public class FullScreenActivity extends AppCompatActivity {
    public static Long second;

    private static RelativeLayout llTimer;
    public static TextView tvTimer, tvStatus;
    private static Context ctx;
    /**
     * Holds the "task" extra as text and is parsed with Integer.parseInt in several places, so a
     * missing or non-numeric extra throws NumberFormatException; "0" means no timer and no banner.
     */
    private static String tab = "0";
    public static CountDownTimer countDownTimer;
    static boolean flagIsSuccess;
    Preferences preferences;
    static long totalProgress = 100;

    private TextView tvTitle, tvDesc;
    public static boolean isBannerLoaded;

    static int countdownsFinished = 1;

    LinearLayout linearNative;
    public static TextView tvSearch;
    String randomKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);

        ctx = this;

        preferences = new Preferences(ctx);

        String title = getIntent().getStringExtra("TITLE");
        int position = getIntent().getIntExtra("POSITION", 0);
        tab = getIntent().getStringExtra("task");
        // The number shown is one-based, so POSITION 0 appears as "Shayari  1".
        setTitle("Shayari  " + String.valueOf(position + 1));

        String[] details = getResources().getStringArray(R.array.details);

        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvDetail = findViewById(R.id.tvDetail);

        tvTitle.setText(title);
        tvDetail.setText(details[position]);

        if (!Utils.isOnline(ctx)) {
            Utils.showMessage(ctx, "Please check your internet connection", false);
        }

        // init must run before the visibility changes below and before any Counter call, because
        // both use the static views it assigns.
        init();

        isBannerLoaded = true;

        // showFullScreen reads the static ctx and tab, so it has to come after both are set above.
        showFullScreen();

        // In the non-zero branch the stored impression seconds become milliseconds, for example a
        // stored "10" gives second = 10000.
        if (Integer.parseInt(tab) == 0) {
            llTimer.setVisibility(View.GONE);
            tvTimer.setVisibility(View.GONE);
        } else {
            //Calculate Seconds
            second = Long.valueOf(new Preferences(ctx).getPRE_ImapressionSecound()) * 1000;

            LinearLayout llBanner = findViewById(R.id.linear_banner);
            //Facebook ads
            if (Utils.isOnline(ctx)) {
                Utils.bannerAdLoadFacebook(this, llBanner, Integer.parseInt(tab));

                // Utils.isClick is cleared right after credit type "1" is sent, so that credit
                // goes out once per set flag, not on every later create.
                if (Utils.isClick) {
                    API.Credit(ctx, "1", "", tab);
                    Utils.isClick = false;
                }
            } else {
                // Offline, the banner container is emptied so no stale ad view remains.
                llBanner.removeAllViews();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Cancelling first stops a running countdown from reaching onFinish and sending a credit
        // after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        finish();
        Utils.backScreenAnimation(ctx);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TaskDetailActivity.flagBack = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        finish();
        // Resetting here and in onPause keeps the finished-countdown count from carrying over once
        // this screen is left.
        countdownsFinished = 0;
        Utils.backScreenAnimation(ctx);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init() {
        tvTimer = findViewById(R.id.tvTimer);
        tvStatus = findViewById(R.id.tvStatus);

        llTimer = findViewById(R.id.llTimer);
    }

    /**
     * Any earlier timer is cancelled and dropped first, so only one countdown runs at a time
     * across all instances sharing these static fields.
     */
    public static void Counter(long totalProgress) {
        llTimer.setVisibility(View.VISIBLE);
        tvTimer.setVisibility(View.VISIBLE);

        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            setProgress(totalProgress);

            // Ticks every 1000 ms; the shown value is the remaining milliseconds divided by 1000
            // and truncated, so 9400 ms left shows "9".
            countDownTimer = new CountDownTimer(totalProgress, 1000) {
                public void onTick(long millisUntilFinished) {
                    tvTimer.setText("" + (millisUntilFinished / 1000));
                    Utils.animationPopUpTimer(tvTimer);
                }

                public void onFinish() {
                    countdownsFinished++;

                    // Credit type "2" is sent with the tab current when the countdown ends, which
                    // is the last value stored by any onCreate.
                    API.Credit(ctx, "2", "", tab);
                    llTimer.setVisibility(View.GONE);
                }
            }.start();
        } catch (Exception e) {
        }
    }

    public static void setProgress(final long totalProgress) {
    }

    private static void showFullScreen() {
        Utils.loadInterstitialGoogle(ctx, Integer.parseInt(tab));
    }

    @Override
    protected void onPause() {
        super.onPause();
        countdownsFinished = 0;
    }

}
