/*
 * Credits rewarded videos into the balance. start keeps the application context and fetches once,
 * and resume fetches again with that stored context.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.core.manager

import android.app.Activity
import android.content.Context
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.CoinsManager
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys
import com.veldavex.sdk.model.type.WallType

// The veldavex rewarded videos' credits
class RewardManager(preferences: PreferenceKeys, coins: CoinsManager, tracker: ActivityTracker) :
    WallCredits(preferences, coins, tracker, WallType.REWARDED_VIDEO) {
    private var context: Context? = null

    fun start(activity: Activity) {
        context = activity.applicationContext
        fetchCredits(activity)
    }

    fun resume() {
        // Before any start the context is null and resume does nothing. The application context is
        // kept rather than the activity.
        context?.let { fetchCredits(it) }
    }
}
