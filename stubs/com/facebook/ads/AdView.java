// Stand-in for the Audience Network ad service (not rebuilt here): a banner, a plain view in a solid
// colour as wide as its parent and as high as its size, which reports a tap as a click.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdSize adSize;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
        setBackgroundColor(Color.rgb(66, 103, 178));
        setOnClickListener(view -> listener.onAdClicked(this));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // This stub always reports onAdLoaded on the next main-looper turn and never onError or
        // onLoggingImpression, unlike the library, which fetches the ad over the network.
        handler.post(() -> listener.onAdLoaded(this));
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        setOnClickListener(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.round(adSize.height * density));
    }
}
