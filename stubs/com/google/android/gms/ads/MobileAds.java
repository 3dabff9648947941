// Stand-in for AdMob's com.google.android.gms.ads.MobileAds (play-services-ads is not served):
// the SDK start-up call only.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
