/*
 * Keeps the balance as one Float in its own PreferenceKeys. add and spend each read the balance,
 * adjust it and write it back, with no floor: 1.5 minus 2 stores -0.5.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.core.managers

import android.content.Context

// The user's balance in dollars, kept in the preferences
class CoinsManager(context: Context) {
    private val preferences = PreferenceKeys(context)

    fun getCoins(): Float = preferences.get(COINS_KEY, 0f)

    fun addCoins(amount: Float) = preferences.put(COINS_KEY, getCoins() + amount)

    fun spend(amount: Float) = preferences.put(COINS_KEY, getCoins() - amount)

    companion object {
        private const val COINS_KEY = "coins"
    }
}
