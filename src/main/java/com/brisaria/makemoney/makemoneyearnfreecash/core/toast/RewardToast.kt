/*
 * Shows a short toast with a formatted dollar amount for a positive reward. The toast is posted on
 * the UI thread, so showReward can be called from any thread.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.core.toast

import android.app.Activity
import android.widget.Toast

import com.brisaria.makemoney.makemoneyearnfreecash.AppUtils

class RewardToast (private val activity: Activity) {

    fun showReward(amount: Float) {
        try {
            // Zero or negative amounts show nothing.
            if (amount > 0) {

                activity.runOnUiThread {
                    try {
                        Toast.makeText(activity, "You got $" + AppUtils.formatAmount(amount) + "!", Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {

                    }
                }

            }
        } catch (e: Exception) {

        }
    }
}
