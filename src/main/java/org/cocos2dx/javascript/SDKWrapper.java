/*
 * Only writes each tracking event to the debug log, as "event key=value" under the SDKWrapper tag,
 * where the tests read it.
 */
package org.cocos2dx.javascript;

import android.util.Log;

public class SDKWrapper {

    private static final String TAG = "SDKWrapper";

    // 打点: records a tracking event with its key and value.
    public static void onEvent(String event, String key, String value) {
        Log.d(TAG, event + " " + key + "=" + value);
    }
}
