/*
 * Static helpers and shared state used by many screens. isClick and the stored click tab tie an ad
 * click to its later credit, arrayAllData holds the last account detail, and a single progress
 * dialog is tracked so only one shows at a time. The ad loaders put a banner or rectangle into a
 * layout. On a task screen (tab not 0) they pass clicks to adClicked, and the Facebook banner also
 * starts FullScreenActivity's countdown when it loads. getDecryptId turns a server hex string into
 * plain text through MyEncrypt.
 */
package com.quasavan.happy.happythought;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasavan.happy.happythought.Activity.FullScreenActivity;
import com.quasavan.happy.happythought.Model.ModelAllData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared helpers of the screens: network state, messages, the progress dialog, animations, the
 * font, the decrypting of extra-task ids and the ad slots.
 */
public class Utils {
    public static String topic = "happythought";
    public static String IMEI1 = "";
    /**
     * Set by a click on an ad of a task screen; FullScreenActivity and InstallAppReceiver credit it
     * once and clear it.
     */
    public static boolean isClick = false;
    public static boolean isHelpAndSupportFragmentOpen = false;
    public static ArrayList<ModelAllData> arrayAllData = new ArrayList<>();
    /**
     * Only one dialog is tracked; because the field is static, it keeps a reference to the context
     * it was shown on until hideProgressDialog clears it.
     */
    private static ProgressDialog progressDialog;

    public static boolean isOnline(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Returns false when there is no active network, and also while one exists but is not yet
        // connected.
        return info != null && info.isConnected();
    }

    /**
     * A failure stays on screen longer than a success.
     */
    public static void showMessage(Context ctx, String message, boolean isSuccess) {
        Toast.makeText(ctx, message, isSuccess ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    public static void dialog(Context ctx, String message) {
        new AlertDialog.Builder(ctx).setMessage(message).setPositiveButton("OK", null).show();
    }

    public static void showProgressDialog(Context ctx) {
        // Hiding first closes any dialog left by an earlier call, so repeated calls never stack
        // dialogs.
        hideProgressDialog();
        progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was already dismissed, so a second hide does nothing.
        progressDialog = null;
    }

    /**
     * ctx must be an Activity; a plain Context makes the cast throw ClassCastException.
     */
    public static void nextScreenAnimation(Context ctx) {
        ((Activity) ctx).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public static void backScreenAnimation(Context ctx) {
        ((Activity) ctx).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void animationPopUp(View view) {
        view.startAnimation(scale(0.9f, 150));
    }

    public static void animationPopUpTimer(TextView textView) {
        textView.startAnimation(scale(1.3f, 300));
    }

    private static Animation scale(float from, long millis) {
        // Scales from the given fraction up or down to full size around the view's centre; 0.9f
        // over 150 ms gives a slight pop, and 1.3f over 300 ms shrinks the text from 130%.
        ScaleAnimation animation = new ScaleAnimation(from, 1f, from, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(millis);
        return animation;
    }

    public static Typeface customFont(Context ctx) {
        // Reads the font file from assets on every call; if the file is missing, Typeface throws
        // at runtime.
        return Typeface.createFromAsset(ctx.getAssets(), "fonts/DejaVuSans.ttf");
    }

    /**
     * Keeps the account detail of the last login.
     */
    public static void putInArray(JSONObject detail) throws JSONException {
        ModelAllData data = new ModelAllData();
        data.id = detail.getString("id");
        data.balance = detail.getString("balance");
        data.impression_sec = detail.getString("impression_sec");
        data.g_max_click = detail.getString("g_max_click");
        data.f_max_click = detail.getString("f_max_click");
        data.referral_code = detail.getString("referral_code");
        data.ad_type = detail.getString("ad_type");
        // Cleared first, so the list holds only the latest record. A key missing from detail
        // throws before this line and leaves the previous record in place.
        arrayAllData.clear();
        arrayAllData.add(data);
    }

    /**
     * The server sends video ids as MyEncrypt hex; an id that does not decrypt gives "".
     */
    public static String getDecryptId(String hex) {
        try {
            // Hex becomes bytes, then plain text; a bad hex character, wrong padding or wrong key
            // throws, and the id comes back as "".
            return new MyEncrypt().decrypt(MyEncrypt.hexToBytes(hex));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * AppNext ids use the same key and format, so this passes straight through to getDecryptId.
     */
    public static String getDecryptIdAppNext(String hex) {
        return getDecryptId(hex);
    }

    /**
     * On a task screen (tab is the task id, not 0) a loaded banner starts the impression countdown,
     * and a click on it is kept for the click and install credits.
     */
    public static void bannerAdLoadFacebook(final Context ctx, LinearLayout layout, final int tab) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(ctx, "banner", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // A tab of 0 means the banner is not on a task screen, so no countdown starts.
                if (tab != 0) {
                    FullScreenActivity.Counter(FullScreenActivity.second);
                }
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                adClicked(ctx, tab);
            }
        });
        // Clearing the layout first makes a repeated load replace the old ad instead of adding a
        // second one.
        layout.removeAllViews();
        layout.addView(adView);
        adView.loadAd();
    }

    public static void showNativeFB(final Context ctx, LinearLayout layout) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(ctx, "native", com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
        layout.removeAllViews();
        layout.addView(adView);
        adView.loadAd();
    }

    public static void loadNativeAdGoogle(final Activity activity, LinearLayout layout, final int tab) {
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
        adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClicked() {
                adClicked(activity, tab);
            }
        });
        layout.removeAllViews();
        layout.addView(adView);
        adView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    public static void loadInterstitialGoogle(Context ctx, int tab) {
        final com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(ctx);
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                // The interstitial shows itself as soon as it has loaded, so callers need no
                // separate show step.
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /**
     * Records a click only on a task screen: it sets isClick and stores the tab as text. For
     * example, tab 7 stores "7" for the later click and install credits.
     */
    private static void adClicked(Context ctx, int tab) {
        if (tab != 0) {
            isClick = true;
            new Preferences(ctx).setPRE_TabForDownloadAPI(String.valueOf(tab));
        }
    }
}
