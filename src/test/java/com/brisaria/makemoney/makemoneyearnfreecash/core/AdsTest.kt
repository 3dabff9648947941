package com.brisaria.makemoney.makemoneyearnfreecash.core

import android.view.View
import com.brisaria.makemoney.makemoneyearnfreecash.R
import com.brisaria.makemoney.makemoneyearnfreecash.screens.MainActivity
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @Test
    fun theBannerStaysHiddenAndTheInterstitialFallsBackWhenNoAdFills() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val banner = activity.findViewById(R.id.adView) as AdView
        assertNotNull(banner.adListener)
        assertEquals(View.GONE, banner.visibility)
        var notLoaded = false
        activity.appComponent!!.showInterstitial { notLoaded = true }
        assertTrue(notLoaded)
    }
}
