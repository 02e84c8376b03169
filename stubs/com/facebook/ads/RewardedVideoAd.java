// Stand-in for the Audience Network ad service (not rebuilt here): a rewarded video, which the viewer
// watches to the end and then closes.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
    }

    /**
     * Always completes before closing here; no viewer can skip.
     */
    public void show() {
        later(() -> listener.onLoggingImpression(this));
        later(() -> listener.onRewardedVideoCompleted());
        later(() -> listener.onRewardedVideoClosed());
    }
}
