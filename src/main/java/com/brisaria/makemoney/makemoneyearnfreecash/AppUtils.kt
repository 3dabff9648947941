/*
 * Stateless helpers: a connectivity check, a strict email match, the device's Android ID, and
 * amount text with two decimals.
 */
package com.brisaria.makemoney.makemoneyearnfreecash

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings
import java.util.regex.Pattern

object AppUtils {
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetwork = cm.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting
    }


    fun isValidEmail(email: String): Boolean {
        var isValid = false

        val expression = "^[a-zA-Z0-9]+@[a-zA-Z0-9]+(\\.[a-zA-Z]{2,})\$"
        val emailPattern = Pattern.compile(expression)
        val matcher = emailPattern.matcher(email)
        if (matcher.matches()) {
            isValid = true
        }

        if (email.length <= 5) {
            isValid = false
        }
        return isValid
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }


    fun formatAmount(amount: Float): String {
        // The default locale may print a decimal comma, as with 3.5f giving "3,50" in German. The
        // replace turns that into "3.50".
        return String.format("%.2f", amount).replace(",", ".")
    }

}
