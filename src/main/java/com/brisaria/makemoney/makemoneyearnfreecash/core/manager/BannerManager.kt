/*
 * Credits the non-incentivised wall into the balance. start runs the shared fetchCredits once for
 * the given activity, and there is no resume step.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.core.manager

import android.app.Activity
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.CoinsManager
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys
import com.veldavex.sdk.model.type.WallType

// The veldavex non-incentivised wall's credits
class BannerManager(coins: CoinsManager, preferences: PreferenceKeys, tracker: ActivityTracker) :
    WallCredits(preferences, coins, tracker, WallType.NON_INCENT_WALL) {
    fun start(activity: Activity) = fetchCredits(activity)
}
