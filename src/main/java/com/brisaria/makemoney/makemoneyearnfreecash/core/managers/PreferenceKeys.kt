/*
 * Wraps a Preferences store. get passes the key and a typed default through, and returns a value
 * of that default's type. put writes any value. Keys holds the names that the app's screens and
 * services share.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.core.managers

import android.content.Context
import mo.offers.lib.core.managers.Preferences

// The app's settings, typed by their default value (Boolean, Int, Long, Float or String)
class PreferenceKeys(context: Context) {
    private val preferences = Preferences(context)

    fun <T> get(key: String, default: T): T = preferences.get(key, default)

    fun put(key: String, value: Any) = preferences.put(key, value)

    object Keys {
        fun firstLaunchKey() = "first_launch"
        fun claimMinutesKey() = "claim_minutes"
        fun claimSecondsKey() = "claim_seconds"
        fun cooldownKey() = "cooldown"
        fun claimTimeKey() = "claim_time"
        fun tokenKey() = "token"
        fun userIdKey() = "user_id"
        fun emailKey() = "email"
    }
}
