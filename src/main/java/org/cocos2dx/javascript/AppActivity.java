/*
 * Hands the activity's lifecycle to the FBAdManage singleton. It initialises that singleton only
 * after the engine's onCreate has run, forwards pause and resume after the engine's handling, and
 * tears the ads down before the engine's onDestroy.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FBAdManage.getInstance().init(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FBAdManage.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FBAdManage.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        FBAdManage.getInstance().onDestroy();
        super.onDestroy();
    }
}
