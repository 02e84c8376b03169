// Stand-in for the Audience Network ad service (not rebuilt here): what an interstitial reports.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
