/*
 * Robolectric tests of FBAdManage, driven through AppActivity over the stubbed ad service, which
 * answers loads and shows by posting to the main looper. Each test starts a fresh activity, acts,
 * drains the looper with idle() and then reads the outcome from the log: tracking events under
 * SDKWrapper, script calls under the bridge tag, and "loaded" notices counted under FBAdManage's
 * own tag. Listeners are pulled out by reflection to fire callbacks that the stubs never send on
 * their own.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.AdListener;
import com.facebook.ads.RewardedVideoAdListener;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FBAdManageTest {

    /**
     * These texts are what FBAdManage logs when a load finishes, so counting them gives the number
     * of completed loads for each kind of ad.
     */
    private static final String BANNER_LOADED = "onAdLoaded";
    private static final String INTERSTITIAL_LOADED = "Interstitial ad is loaded and ready to be displayed!";
    private static final String VIDEO_LOADED = "Rewarded video ad is loaded and ready to be displayed!";

    private ActivityController<AppActivity> controller;

    @Before
    public void startActivity() {
        // The first test checks load counts without idling, so by the end of setup every ad has
        // already answered its first load.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
    }

    /**
     * Runs everything posted to the main looper, where the stubs deliver load answers and show
     * callbacks; before this, none of those callbacks has run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static List<String> events() {
        return logs("SDKWrapper");
    }

    private static List<String> scripts() {
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    /**
     * A count of 2 after a show means one more load was asked for and answered after the first.
     */
    private static int loads(String loaded) {
        return Collections.frequency(logs(FBAdManage.TAG), loaded);
    }

    private ViewGroup content() {
        return controller.get().findViewById(android.R.id.content);
    }

    private ViewGroup banner() {
        return (ViewGroup) content().getChildAt(0);
    }

    private static <L extends AdListener> L listenerOf(String adField) {
        // Reads the ad object from FBAdManage's static field of that name, then its
        // package-private listener field, so a test can call callbacks directly.
        return ReflectionHelpers.getField(ReflectionHelpers.getStaticField(FBAdManage.class, adField), "listener");
    }

    @Test
    public void startPutsHiddenBannerAtBottomAndLoadsAds() {
        assertEquals(1, logs("AudienceNetworkAds").size());
        View banner = banner();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // Height is positive because the AdView stub measures itself at 50 dp times the screen
        // density, and gravity BOTTOM puts its bottom edge at the content's height.
        assertTrue(banner.getHeight() > 0);
        assertEquals(content().getHeight(), banner.getBottom());
        assertEquals(1, loads(BANNER_LOADED));
        assertEquals(1, loads(INTERSTITIAL_LOADED));
        assertEquals(1, loads(VIDEO_LOADED));
    }

    @Test
    public void showBannerMakesItVisibleAndTracksIt() {
        FBAdManage.showBannerAd("unitA", "home");
        idle();
        assertEquals(View.VISIBLE, banner().getVisibility());
        // Only the second argument of showBannerAd appears in the tracked event.
        assertEquals(List.of("【Banner广告】展示 功能=home"), events());
    }

    @Test
    public void hideBannerHidesIt() {
        FBAdManage.showBannerAd("unitA", "home");
        FBAdManage.hideBannerAd();
        idle();
        assertEquals(View.INVISIBLE, banner().getVisibility());
    }

    @Test
    public void bannerTapIsTracked() {
        FBAdManage.showBannerAd("unitA", "home");
        idle();
        banner().getChildAt(0).performClick();
        assertEquals(List.of("【Banner广告】展示 功能=home", "【Banner广告】点击 功能=home"), events());
    }

    @Test
    public void loadedInterstitialIsShownAndReplacedAfterDismissal() {
        FBAdManage.showInterstitialAd("i1", "menu");
        idle();
        assertEquals(List.of("【插屏广告】展示 功能=menu"), events());
        // The stub posts "displayed" and then "dismissed"; the second load counted here is the
        // replacement asked for after dismissal.
        assertEquals(2, loads(INTERSTITIAL_LOADED));
    }

    @Test
    public void videoWatchedToTheEndGivesTheScriptZeroAndReloads() {
        FBAdManage.showRewardedVideo("unitB", "shop", "double");
        idle();
        assertEquals(List.of("【视频广告】展示 功能=double", "【视频广告】完成 功能=double"), events());
        // The first and third arguments go into the script, the second names the event, and 0
        // marks a video watched to the end.
        assertEquals(List.of("cc.txy.event.fire(cc.txy.msg.EVENT_REWARDVIDEO_SUCCESS, 'unitB', 0, 'shop');"), scripts());
        assertEquals(2, loads(VIDEO_LOADED));
    }

    @Test
    public void activityEndReleasesBannerAndInterstitial() {
        controller.pause().stop().destroy();
        // AdView.destroy clears the click listener, so this tap tracks nothing.
        banner().getChildAt(0).performClick();
        FBAdManage.showInterstitialAd("i1", "menu");
        idle();
        assertEquals(List.of(), events());
        // The interstitial was released, so the show is refused untracked, and the count of 2
        // reflects the one load that followed.
        assertEquals(2, loads(INTERSTITIAL_LOADED));
    }

    @Test
    public void adsAskedForBeforeLoadingAreNotShownAndReload() {
        FBAdManage.getInstance().loadInterstitialAd();
        FBAdManage.getInstance().loadRewardedVideoAd();
        FBAdManage.showInterstitialAd("i1", "menu");
        FBAdManage.showRewardedVideo("unitB", "shop", "double");
        // Nothing idles between the load calls and the shows, so the shows run before any load has
        // answered; the test expects the reason text and two loads of each kind.
        idle();
        assertNothingShownAndReloaded("未加载", 2);
    }

    @Test
    public void adsAnHourOldAreNotShownAndReload() {
        // Advancing the clock by exactly one hour meets the stub's ">= LIFETIME_MS" test, so both
        // loaded ads are invalidated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        FBAdManage.showInterstitialAd("i1", "menu");
        FBAdManage.showRewardedVideo("unitB", "shop", "double");
        idle();
        assertNothingShownAndReloaded("已失效", 2);
    }

    private static void assertNothingShownAndReloaded(String why, int loads) {
        assertEquals(List.of(), events());
        assertEquals(List.of(), scripts());
        // Each refusal logs its reason followed by "----" and the placement argument.
        assertTrue(logs(FBAdManage.TAG).containsAll(List.of("插屏广告" + why + "----i1", "视频广告" + why + "----unitB")));
        assertEquals(loads, loads(INTERSTITIAL_LOADED));
        assertEquals(loads, loads(VIDEO_LOADED));
    }

    @Test
    public void videoClosedEarlyGivesOneEvenAfterAnEarlierCompletion() {
        FBAdManage.showRewardedVideo("unitB", "shop", "double");
        idle();
        // No idle follows this second show, so its posted completion never runs; firing "closed"
        // by hand checks that the earlier video's completion does not carry over into a 1 here.
        FBAdManage.showRewardedVideo("unitC", "bag", "more");
        RewardedVideoAdListener listener = listenerOf("mRewardedVideoAd");
        listener.onRewardedVideoClosed();
        // Index 1 is the second script; index 0 came from the first video's full run.
        assertEquals("cc.txy.event.fire(cc.txy.msg.EVENT_REWARDVIDEO_SUCCESS, 'unitC', 1, 'bag');", scripts().get(1));
    }

    @Test
    public void tapsOnInterstitialAndVideoAreTracked() {
        FBAdManage.showInterstitialAd("i1", "menu");
        FBAdManage.showRewardedVideo("unitB", "shop", "double");
        listenerOf("mInterstitialAd").onAdClicked(null);
        listenerOf("mRewardedVideoAd").onAdClicked(null);
        // No idle runs, so the expected list shows that the video's show is tracked at the call,
        // while the interstitial's show waits for its display callback; clicks are tracked even
        // when the ad passed is null.
        assertEquals(List.of("【视频广告】展示 功能=double", "【插屏广告】点击 功能=menu", "【视频广告】点击 功能=double"), events());
    }
}
