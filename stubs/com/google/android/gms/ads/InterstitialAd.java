// Stand-in for AdMob's com.google.android.gms.ads.InterstitialAd. This ad service never fills:
// isLoaded() stays false, so callers take their not-loaded path.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            throw new IllegalStateException("The interstitial has not loaded yet");
        }
        loaded = false;
    }
}
