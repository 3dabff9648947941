/*
 * Credits the offer wall into the balance through fetchCredits. It fetches both when the screen
 * starts and each time it resumes, so credits earned while away are picked up on return.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.core.manager

import android.app.Activity
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.CoinsManager
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys
import com.veldavex.sdk.model.type.WallType

// The veldavex offer wall's credits
class OfferLoader(preferences: PreferenceKeys, coins: CoinsManager, tracker: ActivityTracker) :
    WallCredits(preferences, coins, tracker, WallType.OFFER_WALL) {
    fun start(activity: Activity) = fetchCredits(activity)

    fun resume(activity: Activity) = fetchCredits(activity)
}
