package com.brisaria.makemoney.makemoneyearnfreecash.core.manager

import android.app.NotificationManager
import android.content.Context
import android.support.v7.app.AppCompatActivity
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.CoinsManager
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys

// Clears the app's notifications once the app is open
class NotificationCleaner(preferences: PreferenceKeys, coins: CoinsManager, tracker: ActivityTracker) {
    /**
     * Cancels every notification this app has posted, from any screen or channel, whenever an
     * activity starts this.
     */
    fun start(activity: AppCompatActivity) {
        (activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }
}
