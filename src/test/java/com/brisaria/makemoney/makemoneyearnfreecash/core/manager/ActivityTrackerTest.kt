/*
 * Checks that offers completed on the veldavex wall are credited to the local balance when the
 * main screen starts and again when it resumes. The test points SdkConfig at a VeldavexServer,
 * stores user id u1, and reports a completion through the server's /event endpoint before each
 * start or resume. The screen must then add only the new earnings to CoinsManager and show a toast
 * with that amount: 0.40 on start, then 1.50 on resume, for a total of 1.90.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.core.manager

import com.brisaria.makemoney.makemoneyearnfreecash.core.MyApplication
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys.Keys
import com.brisaria.makemoney.makemoneyearnfreecash.core.waitFor
import com.brisaria.makemoney.makemoneyearnfreecash.screens.MainActivity
import com.veldavex.sdk.SdkConfig
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import veldavex.VeldavexServer
import java.net.URL
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class ActivityTrackerTest {
    private val app = RuntimeEnvironment.getApplication() as MyApplication

    @After
    fun stop() = VeldavexServer.stop()

    // The user completes an offer on the veldavex wall: its server learns it
    private fun complete(offerId: Int) {
        // pub_user_id=u1 matches the user id stored before the screen starts.
        val query = "app_id=app-7&pub_id=pub-3&pub_user_id=u1&event_name=complete&offer_id=$offerId"
        assertTrue(URL(SdkConfig.getInstance().serverUrl + "/event?" + query).readText().contains("Success"))
    }

    /**
     * Floats are compared within 0.0001, since a sum such as 0.4 + 1.5 need not be exact.
     */
    private fun coinsAre(dollars: Float) = abs(app.coinsManager.getCoins() - dollars) < 1e-4

    @Test
    fun theWallsCreditNewEarningsWithTheRewardToastOnStartAndOnResume() {
        SdkConfig.getInstance().serverUrl = VeldavexServer.start()
        app.preferencesManager.put(Keys.userIdKey(), "u1")
        complete(101)
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { coinsAre(0.4f) && ShadowToast.getTextOfLatestToast() == "You got $0.40!" }
        complete(102)
        // Pausing and resuming is what triggers the second check for earnings, with no new screen
        // built.
        screen.pause().resume()
        waitFor { coinsAre(1.9f) && ShadowToast.getTextOfLatestToast() == "You got $1.50!" }
    }
}
