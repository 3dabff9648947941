/*
 * Wraps an OffersManager so offer rewards update a coin balance and label. show() stores the
 * TextView and opens offers. setRewardListener() registers a callback that scales each reward by
 * 0.01, credits it, passes it to setVolume, refreshes the label and logs an event.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.core.manager

import android.content.Context
import android.widget.TextView
import com.brisaria.makemoney.makemoneyearnfreecash.AppUtils
import com.brisaria.makemoney.makemoneyearnfreecash.core.analytics.Analytics
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.CoinsManager
import mo.offers.lib.core.managers.OffersManager

class CentsCounter(
    private val context: Context,
    private val currency: String,
    private val coinManager : CoinsManager,
    private val adsManager: ActivityTracker
) {

    private val offersManager =
        OffersManager(context, {},context.packageName, currency)

    // Rewards arrive in cents and are credited as whole coins.
    fun setRewardListener() {
        offersManager.attachRewardListener {
            // A reward of 250 becomes 2.5f here.
            coinManager.addCoins(it*.01f)
            adsManager.setVolume(it*0.01f)
            // coinsText stays null until show() runs, so rewards arriving earlier skip the label
            // refresh.
            coinsText?.setText(""+ AppUtils.formatAmount(coinManager.getCoins()))
            Analytics.logEvent(
                Analytics.eventCategory(),
                Analytics.eventSource(),
                Analytics.eventValue()
            )
        }
    }

    private var coinsText : TextView? = null

    fun show(coinsText : TextView) {
        // Each call replaces the view that later rewards refresh.
        this.coinsText = coinsText
        offersManager.show()
        Analytics.logEvent(
            Analytics.eventCategory(),
            Analytics.eventSource(),
            Analytics.eventAction()
        )
    }
}
