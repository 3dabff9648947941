/*
 * Checks ClaimService's countdown from the stored minutes and seconds. Starting at 29:59, the next
 * tick must reach 30:00, store minutes 30 and seconds 0, send a broadcast to
 * ClaimTimerFinishReceiver and leave the service no longer running.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.core.services

import com.brisaria.makemoney.makemoneyearnfreecash.core.MyApplication
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys.Keys
import com.brisaria.makemoney.makemoneyearnfreecash.core.receiver.ClaimTimerFinishReceiver
import com.brisaria.makemoney.makemoneyearnfreecash.core.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClaimServiceTest {
    private val app = RuntimeEnvironment.getApplication() as MyApplication

    @Test
    fun theTimerCountsToThirtyMinutesThenTellsItsReceiver() {
        app.preferencesManager.put(Keys.claimMinutesKey(), 29)
        app.preferencesManager.put(Keys.claimSecondsKey(), 59)
        Robolectric.buildService(ClaimService::class.java).create().startCommand(0, 1)
        val finished = ClaimTimerFinishReceiver::class.java.name
        // The finish broadcast is found by its component's class name among everything the app has
        // broadcast; waitFor keeps running the looper so the timer's posted ticks run.
        waitFor { shadowOf(app).broadcastIntents.any { it.component?.className == finished } }
        // The seconds default to -1 so that a missing value cannot pass as 0.
        assertEquals(listOf(30, 0), listOf(app.preferencesManager.get(Keys.claimMinutesKey(), 0), app.preferencesManager.get(Keys.claimSecondsKey(), -1)))
        assertFalse(ClaimService.isRunning())
    }
}
