// Stand-in for the Audience Network ad service (not rebuilt here): what a rewarded video reports.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
