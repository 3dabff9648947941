/*
 * Finds the banner AdView in the given activity's layout as soon as it is constructed, attaches a
 * listener and requests an ad at once. It must therefore be created after the activity's content
 * view is set. The listener shows the banner once an ad loads and sends a banner/ads/clicked
 * analytics event when an ad takes the user out of the app.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.core.manager

import android.app.Activity
import android.view.View
import com.brisaria.makemoney.makemoneyearnfreecash.R
import com.brisaria.makemoney.makemoneyearnfreecash.core.analytics.Analytics
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class ActivityHelper(
    private val preferencesManager: PreferenceKeys,
    activity: Activity
) {

    private var adView: AdView? = null

    init {
        // If the layout has no R.id.adView this is null, and every later ?. call then does
        // nothing.
        adView = activity.findViewById(R.id.adView)
        adView?.adListener = object : AdListener() {
            override fun onAdLeftApplication() {
                Analytics.sendEvent(
                    Analytics.banner(),
                    Analytics.ads(),
                    Analytics.clicked()
                )
            }

            override fun onAdLoaded() {
                // The banner becomes visible only here, so until an ad loads it keeps whatever
                // visibility the layout gives it.
                adView?.visibility = View.VISIBLE

            }
        }

        val adRequest = AdRequest.Builder()
            .build()
        adView?.loadAd(adRequest)
    }
}
