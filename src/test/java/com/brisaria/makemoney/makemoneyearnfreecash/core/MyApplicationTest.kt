/*
 * Checks that creating the application schedules an alarm: the next alarm in the AlarmManager
 * shadow must hold a PendingIntent whose intent targets Receiver.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.core

import android.app.AlarmManager
import com.brisaria.makemoney.makemoneyearnfreecash.core.receiver.Receiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {
    private val app = RuntimeEnvironment.getApplication() as MyApplication

    @Test
    fun startsWithTheReminderAlarmSet() {
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm
        // The target is identified by the saved intent's component, so its class name is compared.
        assertEquals(Receiver::class.java.name, shadowOf(alarm!!.operation).savedIntent.component!!.className)
    }
}
