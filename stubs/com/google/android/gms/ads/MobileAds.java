// Stand-in for AdMob's com.google.android.gms.ads.MobileAds (play-services-ads is not served):
// the SDK start-up call only; it remembers the app id it was started with.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static String applicationId;

    public static void initialize(Context context, String appId) {
        applicationId = appId;
    }
}
