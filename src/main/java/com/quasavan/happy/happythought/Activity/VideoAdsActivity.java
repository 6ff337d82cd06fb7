/*
 * Plays one rewarded video for an extra task and credits the task when it pays out. onCreate reads
 * the "task" id and "type" extras, picks the ad network by type ("google", "facebook" or
 * "appnext"), and loads that network's video with the unit id stored in Preferences. Each network
 * shows its video as soon as it has loaded. When the network reports the reward or the end of the
 * video, creditExtraEarn posts the task id, writes the server's message on screen and closes the
 * activity. Any other type, or none at all, closes the screen at once.
 */
package com.quasavan.happy.happythought.Activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.appnext.ads.fullscreen.RewardedVideo;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnVideoEnded;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.quasavan.happy.happythought.AppSingleton;
import com.quasavan.happy.happythought.InitAPI;
import com.quasavan.happy.happythought.Preferences;
import com.quasavan.happy.happythought.R;
import com.quasavan.happy.happythought.Utils;
import com.quasavan.happy.happythought.databinding.ActivityVideoAdsBinding;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays the rewarded video of an extra task (extras "type" and "task") with the id that
 * ExtraTaskFragment stored, and credits the task when the video rewards.
 */
public class VideoAdsActivity extends AppCompatActivity {
    ActivityVideoAdsBinding binding;
    Activity activity;
    Preferences preferences;
    /**
     * The extra-task id sent as task_id; it is null if the intent carries no "task" extra.
     */
    String task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_ads);
        activity = this;
        preferences = new Preferences(activity);
        task = getIntent().getStringExtra("task");
        String type = getIntent().getStringExtra("type");

        // The literal comes first in each equals, so a missing "type" extra (null) reaches the
        // final finish instead of throwing.
        if ("google".equals(type)) {
            final RewardedVideoAd videoAd = MobileAds.getRewardedVideoAdInstance(activity);
            videoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    videoAd.show();
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    // Google credits only in onRewarded, when the SDK reports that the reward was
                    // earned; loading or showing the ad credits nothing.
                    creditExtraEarn();
                }
            });
            videoAd.loadAd(preferences.getPRE_Video_Google(), new AdRequest.Builder().build());
        } else if ("facebook".equals(type)) {
            final com.facebook.ads.RewardedVideoAd videoAd = new com.facebook.ads.RewardedVideoAd(activity, preferences.getPRE_Video_Facebook());
            videoAd.setAdListener(new com.facebook.ads.RewardedVideoAdListener() {
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    videoAd.show();
                }

                @Override
                public void onRewardedVideoCompleted() {
                    // Facebook credits on completion of the video, not when it loads.
                    creditExtraEarn();
                }
            });
            videoAd.loadAd();
        } else if ("appnext".equals(type)) {
            final RewardedVideo videoAd = new RewardedVideo(activity, preferences.getPRE_Video_AppNext());
            videoAd.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String bannerId) {
                    videoAd.showAd();
                }
            });
            videoAd.setOnVideoEndedCallback(new OnVideoEnded() {
                @Override
                public void videoEnded() {
                    // AppNext credits when its video-ended callback fires.
                    creditExtraEarn();
                }
            });
            videoAd.loadAd();
        } else {
            finish();
        }
    }

    /**
     * Credits the extra task, shows the server's message and closes the screen.
     */
    private void creditExtraEarn() {
        // Runs from an ad callback after the video. Both the reply and the error path call finish,
        // so the screen closes whatever the server answers.
        StringRequest request = new StringRequest(Request.Method.POST, InitAPI.creditExtraEarn,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String flag = jsonObject.getString("flag");
                            String message = jsonObject.getString("message");
                            // The message goes to the on-screen status text as well as to a toast,
                            // so it is still visible after the toast is gone.
                            binding.tvStatus.setText(message);
                            Utils.showMessage(activity, message, !flag.equalsIgnoreCase("false"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // finish sits outside the try, so a malformed reply still closes the
                        // screen.
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                finish();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + preferences.getPRE_Token());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("task_id", task);
                return params;
            }
        };
        AppSingleton.getInstance(activity).addToRequestQueue(request, "AsyncCallExtraEarn");
    }
}
