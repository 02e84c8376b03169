/*
 * Manages Audience Network banner, interstitial and rewarded video ads for a Cocos2d-x JavaScript
 * game, and reports ad events through SDKWrapper.onEvent. init stores the context and activity,
 * initializes the SDK and preloads all three formats. The static show and hide methods reach the
 * single instance through getInstance and share static ad objects and description fields with the
 * listener callbacks, so init must run before any of them. When a rewarded video closes,
 * videoHandler runs a JavaScript event on the GL thread, and after a video closes or an
 * interstitial is dismissed the code loads a fresh ad.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class FBAdManage {

    /**
     * Lazily created single instance, so the static entry points and the listeners all use the
     * same context and banner layout.
     */
    private static FBAdManage mInstance = null;
    private Context mainActivity = null;
    public static String TAG = "FBAD------";
    /**
     * Set by init and used only by videoHandler to reach the GL thread.
     */
    private static AppActivity app = null;

    private LinearLayout bannerLayout;

    // Banner广告
    private AdView mAdView;

    /**
     * Placement used for every banner; the adunitId passed to showBannerAd is only logged.
     */
    private static final String AD_BANNER_UNIT_ID = "YOUR_BANNER_PLACEMENT_ID";

    // 插屏广告
    private static InterstitialAd mInterstitialAd ;
    /**
     * The show calls set these and later listener callbacks read them, so an event carries
     * whatever description the most recent show call passed.
     */
    private static String mInterstitialId = "";
    private static String mInterstitialDesc = "";
    private static final String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_PLACEMENT_ID";

    // 视屏广告
    private static RewardedVideoAd mRewardedVideoAd;
    private static String mVideoAdunitId = "";
    private static final String AD_VIDEO_ID = "YOUR_REWARDED_VIDEO_PLACEMENT_ID";
    /**
     * Reset by each showRewardedVideo, set when the video plays to the end, and read on close to
     * pick the result code.
     */
    private static Boolean mIsSendReward = false;
    /**
     * The screen name that showRewardedVideo records and videoHandler passes back to JavaScript.
     */
    private static String mViewName = "";

    // 打点 描述
    private static String mViewDesc = "";
    private static String mBannerDesc = "";


    /**
     * Static entry points reach instance state through this, so init must have run first or
     * mainActivity is still null.
     */
    public static  FBAdManage getInstance() {
        if (mInstance == null) {
            mInstance = new FBAdManage();
        }
        return mInstance;
    }

    /**
     * mainActivity must be assigned before the loaders run, because each one builds its ad object
     * from it; the SDK is also initialized before any load starts.
     */
    public void init(Context context, AppActivity activity) {
        mainActivity = context;
        app = activity;

        AudienceNetworkAds.initialize(context);

        loadBannerAd();
        loadInterstitialAd();
        loadRewardedVideoAd();
    }

    /*********************************
    /*    Banner
    /*********************************/

    public void loadBannerAd() {
        Log.d(TAG, "loadBannerAd");

        // The banner sits in its own vertical layout so visibility can be toggled on the container
        // without touching the AdView.
        bannerLayout = new LinearLayout(mainActivity);
        bannerLayout.setOrientation(LinearLayout.VERTICAL);

        // Requests a fixed 50 dp high banner.
        mAdView = new AdView(mainActivity, AD_BANNER_UNIT_ID, AdSize.BANNER_HEIGHT_50);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "onAdClicked");

                // Reports the description from the latest showBannerAd call, or an empty string if
                // none has run yet.
                SDKWrapper.onEvent("【Banner广告】点击","功能",mBannerDesc);

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        bannerLayout.addView(mAdView);

        // The ad loads at once but stays hidden until showBannerAd, so the first show does not
        // wait for a network request.
        mAdView.loadAd();


        // mainActivity must be the AppActivity itself, or this cast throws.
        AppActivity appActivity = (AppActivity) mainActivity;
        // Full width, content height and bottom gravity pin the banner along the bottom edge above
        // the game view.
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adParams.gravity = Gravity.BOTTOM;
        // Add the ad view to your activity layout
        appActivity.addContentView(bannerLayout, adParams);

        // Hide the ad by default.
        bannerLayout.setVisibility(View.INVISIBLE);

    }

    public static void showBannerAd(String adunitId, String desc) {

        // Stored before posting so that the runnable and later click events read this description.
        mBannerDesc = desc;

        Log.d(TAG, "显示Banner广告----------" + adunitId + " 描述：" + desc);

        AppActivity appActivity = (AppActivity) getInstance().mainActivity;

        // View visibility may only change on the UI thread, so the work is posted there rather
        // than run on the caller's thread.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Show the ad
                getInstance().bannerLayout.setVisibility(View.VISIBLE);

                SDKWrapper.onEvent("【Banner广告】展示","功能",mBannerDesc);
            }
        });

    }

    public static void hideBannerAd() {
        AppActivity appActivity = (AppActivity) getInstance().mainActivity;
        Log.d(TAG, "隐藏Banner广告----------");

        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstance().bannerLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    /*********************************
    /*    插屏
    /*********************************/
    public void loadInterstitialAd() {
        Log.e(TAG, "预加载插屏广告");
        // Destroys the previous interstitial before replacing it, so only one instance and one
        // listener stay alive.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
        mInterstitialAd = new InterstitialAd(mainActivity, INTERSTITIAL_ID);
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
                SDKWrapper.onEvent("【插屏广告】展示","功能",mInterstitialDesc);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");

                // 重新加载广告
                FBAdManage.this.loadInterstitialAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Interstitial ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
                SDKWrapper.onEvent("【插屏广告】点击","功能",mInterstitialDesc);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });

        mInterstitialAd.loadAd();
    }

    /**
     * The ad always comes from INTERSTITIAL_ID; adId is recorded and logged only.
     */
    public static void showInterstitialAd(String adId,String desc) {
        mInterstitialId = adId;
        mInterstitialDesc = desc;

        Log.e(TAG, "显示插屏广告----" + adId + " 描述："+desc);
        // Three outcomes: loaded and valid shows the ad; loaded but invalidated reloads; not
        // loaded reloads. In the last two cases nothing is shown on this call and no event is
        // reported.
        if (mInterstitialAd != null && mInterstitialAd.isAdLoaded()) {

            if(mInterstitialAd.isAdInvalidated()){
                Log.e(TAG, "插屏广告已失效----" + adId);
                getInstance().loadInterstitialAd();
            }else {
                mInterstitialAd.show();
            }
        } else {
            Log.e(TAG, "插屏广告未加载----" + adId);
            getInstance().loadInterstitialAd();
        }
    }


    /*********************************
    /*    视频激励
    /*********************************/
    public void loadRewardedVideoAd() {
        Log.e(TAG, "预加载视频广告");
        // Same replace-and-destroy step as for interstitials, which also discards the old
        // listener.
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy();
        }
        mRewardedVideoAd = new RewardedVideoAd(mainActivity, AD_VIDEO_ID);

        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                // Rewarded video ad failed to load
                Log.e(TAG, "Rewarded video ad failed to load: " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed
                Log.d(TAG, "Rewarded video ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad clicked
                Log.d(TAG, "Rewarded video ad clicked!");
                SDKWrapper.onEvent("【视频广告】点击","功能",mViewDesc);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded Video ad impression
                Log.d(TAG, "Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded Video View Complete - the video has been played to the end.
                Log.d(TAG, "Rewarded video completed!");

                // Marks the reward as earned; the payout itself happens only when the ad closes.
                mIsSendReward = true;

                SDKWrapper.onEvent("【视频广告】完成","功能",mViewDesc);
            }

            @Override
            public void onRewardedVideoClosed() {
                // The Rewarded Video ad was closed; report whether the reward was earned
                Log.d(TAG, "Rewarded video ad closed!");

                // Code 0 means the video played to the end and 1 means it was closed early. For
                // example, when a user watches to the end, onRewardedVideoCompleted sets the flag,
                // and closing then calls videoHandler(0).
                if(mIsSendReward){
                    FBAdManage.this.videoHandler(0);
                }else {
                    FBAdManage.this.videoHandler(1);
                }

                // Reloads after every close, so each rewarded ad object is shown at most once.
                FBAdManage.this.loadRewardedVideoAd();
            }
        };

        mRewardedVideoAd.setAdListener(rewardedVideoAdListener);

        mRewardedVideoAd.loadAd();
    }

    public static void showRewardedVideo(String adunitId,String viewName, String desc) {
        // Cleared first, so a completion from an earlier video cannot grant this one.
        mIsSendReward = false;
        mVideoAdunitId = adunitId;
        mViewName = viewName;
        mViewDesc = desc;


        Log.e(TAG, "显示视频广告-----" + "描述：" +desc);
        // The branches mirror showInterstitialAd. When no video is shown, no callback reaches
        // JavaScript, because videoHandler runs only from onRewardedVideoClosed.
        if (mRewardedVideoAd != null && mRewardedVideoAd.isAdLoaded()) {

            if(mRewardedVideoAd.isAdInvalidated()){
                Log.e(TAG, "视频广告已失效----" + adunitId);
                getInstance().loadRewardedVideoAd();
            }else {
                mRewardedVideoAd.show();

                // The show event is recorded as soon as show is called, not when the SDK logs an
                // impression.
                SDKWrapper.onEvent("【视频广告】展示","功能",mViewDesc);
            }
        } else {
            Log.e(TAG, "视频广告未加载----" + adunitId);
            getInstance().loadRewardedVideoAd();
        }
    }

    // 视频回调
    public void videoHandler(final int code){
        // Cocos2dxJavascriptJavaBridge.evalString must run on the GL thread, where the JavaScript
        // engine lives, while the ad callbacks arrive elsewhere.
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The fields are read when the runnable runs, not when it is posted. For example,
                // with mVideoAdunitId "a1", code 0 and mViewName "shop", this builds
                // cc.txy.event.fire(cc.txy.msg.EVENT_REWARDVIDEO_SUCCESS, 'a1', 0, 'shop');.
                final String jsCallStr = String.format("cc.txy.event.fire(cc.txy.msg.EVENT_REWARDVIDEO_SUCCESS, '%s', %d, '%s');",mVideoAdunitId,code,mViewName);
                Log.d("视频广告播放完成回调",jsCallStr);

                Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
            }
        });
    }

    /*********************************
    /*    生命周期
    /*********************************/
    public void onPause() {
    }

    /**
     * Both lifecycle hooks are empty, so pausing and resuming the activity leaves the ad objects
     * unchanged.
     */
    public void onResume() {
    }

    /**
     * This releases the banner, interstitial and rewarded video ad objects.
     */
    public void onDestroy() {
        // Each ad object is checked for null first, because a format may never have been created
        // if init did not run.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if(mInterstitialAd!=null){
            mInterstitialAd.destroy();
        }
        if(mRewardedVideoAd!=null){
            mRewardedVideoAd.destroy();
        }
    }
}
