// Stand-in for the Cocos2d-x engine's bridge into the game's script (the engine is not rebuilt
// here): there is no script engine, so the script that it is given is written to the log.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        // Only logs here; the engine runs it as script.
        Log.d("Cocos2dxJavascriptJavaBridge", value);
    }
}
