// Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here): a plain Activity
// with no GL thread, so tasks for that thread run on the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        // Uses the UI thread here, not the engine's GL thread.
        runOnUiThread(runnable);
    }
}
