package com.brisaria.makemoney.makemoneyearnfreecash.core

import android.app.AlarmManager
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.CoinsManager
import com.brisaria.makemoney.makemoneyearnfreecash.core.receiver.Receiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {
    private val app = RuntimeEnvironment.getApplication() as MyApplication

    @Test
    fun startsWithEveryInjectedFieldFilledAndTheReminderAlarmSet() {
        listOf(app.preferencesManager, app.calligraphy, app.coinsManager, app.metrica,
            app.activityTracker, app.interstitialHelper).forEach { assertNotNull(it) }
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm
        assertEquals(Receiver::class.java.name, shadowOf(alarm!!.operation).savedIntent.component!!.className)
    }

    @Test
    fun preferencesKeepEachTypeAndTheBalanceAddsUp() {
        val prefs = app.preferencesManager
        prefs.put("b", true); prefs.put("i", 3); prefs.put("l", 4L); prefs.put("f", 1.5f); prefs.put("s", "x")
        assertEquals(listOf(true, 3, 4L, 1.5f, "x"),
            listOf(prefs.get("b", false), prefs.get("i", 0), prefs.get("l", 0L), prefs.get("f", 0f), prefs.get("s", "")))
        app.coinsManager.addCoins(2.5f)
        app.coinsManager.spend(1f)
        assertEquals(1.5f, CoinsManager(app).getCoins(), 0f)
    }
}
