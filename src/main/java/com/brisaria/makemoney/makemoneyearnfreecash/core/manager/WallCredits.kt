package com.brisaria.makemoney.makemoneyearnfreecash.core.manager

import android.content.Context
import com.brisaria.makemoney.makemoneyearnfreecash.R
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.CoinsManager
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys
import com.veldavex.sdk.SdkConfig
import com.veldavex.sdk.api.task.CreditsFetcher
import com.veldavex.sdk.exception.OfferException
import com.veldavex.sdk.model.type.WallType

// One veldavex wall: fetches the credits earned there since the last fetch and credits them with the reward toast
open class WallCredits(
    private val preferences: PreferenceKeys,
    private val coins: CoinsManager,
    private val tracker: ActivityTracker,
    private val wall: WallType
) {
    protected fun fetchCredits(context: Context) {
        val config = SdkConfig.getInstance()
        config.appId = context.getString(R.string.veldavex_app_id)
        config.pubId = context.getString(R.string.veldavex_pub_id)
        config.userId = preferences.get(PreferenceKeys.Keys.userIdKey(), "")
        try {
            CreditsFetcher().fetchCredits(object : CreditsFetcher.CreditsCallback {
                // Credits arrive in the app's currency, cents, and are kept in dollars
                override fun onSuccess(available: Double, total: Double) {
                    if (available > 0) {
                        coins.addCoins(available.toFloat() * .01f)
                        tracker.setVolume(available.toFloat() * .01f)
                    }
                }

                override fun onError(error: OfferException) {}
            }, wall)
        } catch (e: OfferException) {
        }
    }
}
