/*
 * Offers the offer wall after a reminder. start and resume both look for a true "notification"
 * extra on the activity's intent. If it is there, they show a dialog whose confirm action opens
 * tracker.cents over the coins text view.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.core.manager

import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import com.brisaria.makemoney.makemoneyearnfreecash.R
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.CoinsManager
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys
import com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs.AdvAlertDialog

// When the activity was opened from the reward reminder, offers to open the offer wall
class DialogManager(coins: CoinsManager, preferences: PreferenceKeys, private val tracker: ActivityTracker) {
    fun start(activity: AppCompatActivity) = resume(activity)

    fun resume(activity: AppCompatActivity) {
        if (activity.intent.getBooleanExtra("notification", false)) {
            // The extra is removed before the dialog shows, so a later resume of the same activity
            // does not ask again.
            activity.intent.removeExtra("notification")
            activity.runOnUiThread {
                // The decline action is empty. When tracker.cents is null, the confirm action does
                // nothing either.
                AdvAlertDialog("Your reward is ready! Earn bonus Cents in the offer wall?",
                    { tracker.cents?.show(activity.findViewById(R.id.coinsView) as TextView) }, {})
                    .show(activity.supportFragmentManager, "reward")
            }
        }
    }
}
