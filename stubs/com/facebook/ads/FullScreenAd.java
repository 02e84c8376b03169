// Stand-in for the Audience Network ad service (not rebuilt here): what its full-screen ads share.
// A load is answered later on the main looper, as the network would answer; a loaded ad expires
// after an hour; a destroyed ad is no longer loaded and reports nothing more.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

abstract class FullScreenAd<L extends AdListener> implements Ad {

    private static final long LIFETIME_MS = 60 * 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long loadedAt = -1;
    L listener;

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // This stub always succeeds on the next main-looper turn and never reports onError, unlike
        // the library, where a load can fail.
        later(() -> {
            loadedAt = SystemClock.elapsedRealtime();
            listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loadedAt >= 0;
    }

    public boolean isAdInvalidated() {
        return isAdLoaded() && SystemClock.elapsedRealtime() - loadedAt >= LIFETIME_MS;
    }

    public void destroy() {
        loadedAt = -1;
        handler.removeCallbacksAndMessages(null);
    }

    void later(Runnable report) {
        handler.post(report);
    }
}
