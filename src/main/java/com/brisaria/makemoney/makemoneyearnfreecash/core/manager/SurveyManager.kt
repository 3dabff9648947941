/*
 * Credits the surveys wall into the balance. start runs fetchCredits once for the given activity,
 * and there is no resume step.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.core.manager

import android.app.Activity
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.CoinsManager
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys
import com.veldavex.sdk.model.type.WallType

// The veldavex surveys' credits
class SurveyManager(preferences: PreferenceKeys, coins: CoinsManager, tracker: ActivityTracker) :
    WallCredits(preferences, coins, tracker, WallType.SURVEYS) {
    fun start(activity: Activity) = fetchCredits(activity)
}
