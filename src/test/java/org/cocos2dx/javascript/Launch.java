/*
 * Runs a scripted session: every log line goes to standard output, and each call is invoked
 * reflectively and the looper drained before the next call, so its callbacks finish first; the
 * activity is then paused, stopped and destroyed.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: AppActivity on the project's manifest, then the calls in -Dcalls (';' between calls,
 * ',' between a static method's name and its string arguments) as the game's script makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // An unset property splits into one empty string, which is skipped.
        for (String call : System.getProperty("calls", "").split(";")) {
            if (call.isEmpty()) {
                continue;
            }
            // Limit -1 keeps trailing empty arguments, so "showBannerAd,unitA,home" gives name
            // "showBannerAd" with "unitA" and "home", and "hideBannerAd" gives no arguments.
            String[] parts = call.split(",", -1);
            Class<?>[] types = new Class<?>[parts.length - 1];
            Arrays.fill(types, String.class);
            Object[] args = Arrays.copyOfRange(parts, 1, parts.length);
            // Only static methods whose parameters are all String are found; any other name fails
            // the run with NoSuchMethodException.
            FBAdManage.class.getMethod(parts[0], types).invoke(null, args);
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.pause().stop().destroy();
    }
}
