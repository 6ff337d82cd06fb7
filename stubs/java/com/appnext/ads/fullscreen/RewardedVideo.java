/* Stand-in for the AppNext SDK, which is not served: no ad server is reached. */
package com.appnext.ads.fullscreen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnVideoEnded;

/**
 * Loads at once (on the main looper); showing it plays no video and reports its end.
 */
public class RewardedVideo {
    private final String placementId;
    private OnAdLoaded onAdLoaded;
    private OnVideoEnded onVideoEnded;

    public RewardedVideo(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
        this.onAdLoaded = onAdLoaded;
    }

    public void setOnVideoEndedCallback(OnVideoEnded onVideoEnded) {
        this.onVideoEnded = onVideoEnded;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> onAdLoaded.adLoaded(placementId));
    }

    public void showAd() {
        onVideoEnded.videoEnded();
    }
}
