/*
 * Starts the main screen and asks its ad controller for an interstitial; the fallback callback
 * must have run before showInterstitial returns, since nothing runs the looper before the
 * assertion.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.core

import com.brisaria.makemoney.makemoneyearnfreecash.screens.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @Test
    fun theInterstitialFallsBackWhenNoAdFills() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var notLoaded = false
        activity.adController!!.showInterstitial { notLoaded = true }
        assertTrue(notLoaded)
    }
}
