// Stand-in for the Audience Network ad service (not rebuilt here): an interstitial, which the viewer
// sees and then closes.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {

    /**
     * Ignores both arguments; the library requests this placement.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void show() {
        later(() -> {
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
        });
        later(() -> listener.onInterstitialDismissed(this));
    }
}
