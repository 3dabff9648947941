/*
 * Holds one interstitial ad built from the context and requests it during construction. Each
 * showInterstitial call either shows the loaded ad or runs the caller's fallback, and then always
 * asks for the next ad. A fresh ad can then be ready for the following call.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.core.manager

import android.content.Context
import com.brisaria.makemoney.makemoneyearnfreecash.core.analytics.Analytics
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

class AdController(
    preferencesManager: PreferenceKeys,
    context: Context
) {

    private var interstitialAd: InterstitialAd? = null

    private fun loadAd() {
        interstitialAd?.loadAd(AdRequest.Builder().build())
    }

    init {
        interstitialAd = InterstitialAd(context)
        interstitialAd?.adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID"

        loadAd()
    }

    fun showInterstitial(notloaded: () -> Unit) {

        interstitialAd?.let {
            // isLoaded stays false until a request finishes, so a call made just after
            // construction runs notloaded instead.
            if (it.isLoaded) {
                it.show()
                Analytics.sendEvent(
                    Analytics.interstitial(),
                    Analytics.ads(),
                    Analytics.shown())
                // Requests the next ad on the same object right after showing, so later calls have
                // something to show.
                loadAd()
            } else {
                notloaded.invoke()
                loadAd()
            }
        }
            ?: run {
                notloaded.invoke()
                loadAd()
            }
    }


}
