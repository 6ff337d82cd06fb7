/* Stand-in for the Facebook Audience Network SDK, which is not served: no ad server is reached. */
package com.facebook.ads;

public interface AdListener {
    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
