/* Stand-in for the Google Mobile Ads SDK, which is not served: no ad server is reached. */
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Loads at once (on the main looper); showing it plays no video and reports the reward.
 */
public class RewardedVideoAd {
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRewardedVideoAdLoaded());
    }

    public void show() {
        listener.onRewarded(new RewardItem() {
        });
    }
}
