/*
 * Checks when the main screen sends the locally held coin balance to the backend. Before each test
 * an account is registered on a BackendServer started for the test, and its token and user id are
 * stored in preferences; after each test the server stops. One test puts the claim time in the
 * past and expects the server to receive the balance and the claim time to move about three
 * minutes ahead. The other expects the first start to set that deadline, and a second start before
 * the deadline to leave both the deadline and the server balance untouched.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.core

import backend.BackendServer
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.Api
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys.Keys
import com.brisaria.makemoney.makemoneyearnfreecash.screens.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CoinSyncTest {
    private val app = RuntimeEnvironment.getApplication() as MyApplication
    private val prefs get() = app.preferencesManager

    @Before
    fun signUp() {
        // register sends its request to Api.baseUrl, so the address of the new server is set
        // first.
        Api.baseUrl = BackendServer.start()
        var signedUp = false
        Api().register("ann@mail.com", "secret", { token, userId ->
            prefs.put(Keys.tokenKey(), token)
            prefs.put(Keys.userIdKey(), userId)
            signedUp = true
        }, {})
        // The register answer arrives off the main thread; waitFor runs the main looper until the
        // success callback has stored the session.
        waitFor { signedUp }
    }

    @After
    fun stop() = BackendServer.stop()

    @Test
    fun anActivitySendsTheBalanceOnceTheClaimTimeHasPassed() {
        app.coinsManager.addCoins(12.5f)
        // A claim time one second in the past counts as already reached, so starting the screen
        // should send the balance.
        prefs.put(Keys.claimTimeKey(), System.currentTimeMillis() - 1000)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { BackendServer.coinsOf("ann@mail.com") == "12.5" }
        // 170000 ms is just under three minutes, so the deadline must have moved well past now; a
        // deadline left unchanged, one second in the past, fails.
        assertTrue(prefs.get(Keys.claimTimeKey(), 0L) > System.currentTimeMillis() + 170000)
    }

    @Test
    fun theFirstActivityStartsTheClaimClockAndSendsNothingBeforeItEnds() {
        app.coinsManager.addCoins(3f)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val claimTime = prefs.get(Keys.claimTimeKey(), 0L)
        assertTrue(claimTime > System.currentTimeMillis() + 170000)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Gives any send time to reach the server before its balance is read; "0" is the balance
        // the server reports while nothing was sent.
        Thread.sleep(300)
        assertEquals(claimTime, prefs.get(Keys.claimTimeKey(), 0L))
        assertEquals("0", BackendServer.coinsOf("ann@mail.com"))
    }
}
