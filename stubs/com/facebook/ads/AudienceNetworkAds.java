// Stand-in for the Audience Network ad service (not rebuilt here): there is no network service to
// reach, so initialising only records that it was done.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
        // Only logs here; the library starts its SDK.
        Log.d("AudienceNetworkAds", "initialized for " + context.getPackageName());
    }
}
