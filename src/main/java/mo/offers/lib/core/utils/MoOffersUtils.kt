/*
 * Reports whether the device has an active, connected network; no active network counts as false.
 */
package mo.offers.lib.core.utils

import android.content.Context
import android.net.ConnectivityManager

object MoOffersUtils {
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
