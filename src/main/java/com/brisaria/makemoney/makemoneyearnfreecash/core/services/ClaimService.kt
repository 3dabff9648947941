/*
 * Counts claim time in preferences, one second per tick, until the stored minutes reach 30.
 * onCreate injects the preferences store, which onStartCommand reads. With network available, a
 * start either schedules ClaimTask or, if minutes already equal 30, stops the service. At 30
 * minutes the task broadcasts to ClaimTimerFinishReceiver and stops, and a companion flag tracks
 * whether counting is active.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.core.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.brisaria.makemoney.makemoneyearnfreecash.AppUtils
import com.brisaria.makemoney.makemoneyearnfreecash.di.DaggerAppComponent
import com.brisaria.makemoney.makemoneyearnfreecash.di.ContextModule
import com.brisaria.makemoney.makemoneyearnfreecash.core.MyApplication
import com.brisaria.makemoney.makemoneyearnfreecash.core.receiver.ClaimTimerFinishReceiver
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

class ClaimService : Service() {
    @Inject lateinit var preferencesManager:PreferenceKeys
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
 private val timer = Timer()
    override fun onCreate() {
        DaggerAppComponent.builder()
            .contextModule(ContextModule(this))
            .mainModule((application as MyApplication).mainModule)
            .build()
            .inject(this)
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (AppUtils.isNetworkAvailable(applicationContext)) {
            // The test is != 30 rather than < 30, so a stored value above 30 also starts claiming;
            // the task then finishes on its first tick.
            if (preferencesManager.get(PreferenceKeys.Keys.claimMinutesKey(),0) != 30)
                startClaiming()
            else
                stopTimerAndService()
        }
        // START_STICKY asks the system to recreate the service if it is killed; when there is no
        // network, this start schedules nothing.
        return Service.START_STICKY
    }
    private fun startClaiming() {
        running=true
        // The first run is immediate (delay 0), then one every 1000 ms on the Timer's background
        // thread.
        timer.schedule(ClaimTask(), 0, 1000)
    }
    private fun stopTimerAndService() {
        running=false
        timer.cancel()
        stopSelf()
    }

    inner class ClaimTask: TimerTask() {
        // Ticks once a second: seconds roll over into minutes until 30 minutes are reached
        override fun run() {
            if (preferencesManager.get(PreferenceKeys.Keys.claimMinutesKey(),0) < 30) {
                // Example: at 4 min 59 s the next tick writes 5 min 0 s, so the counting never
                // writes 60 seconds.
                if (preferencesManager.get(PreferenceKeys.Keys.claimSecondsKey(),0) < 59) {
                    preferencesManager.put(PreferenceKeys.Keys.claimSecondsKey(),
                        (preferencesManager.get(PreferenceKeys.Keys.claimSecondsKey(),0) + 1))
                } else {
                    preferencesManager.put(PreferenceKeys.Keys.claimMinutesKey(),
                        (preferencesManager.get(PreferenceKeys.Keys.claimMinutesKey(),0) + 1))
                    preferencesManager.put(PreferenceKeys.Keys.claimSecondsKey(),0)
                }
            } else {
                sendBroadcast(Intent(applicationContext, ClaimTimerFinishReceiver::class.java))
                stopTimerAndService()
            }

        }
    }
    companion object {
        /**
         * One flag for the whole process: startClaiming and stopTimerAndService set it, and
         * setRunning lets other code change it.
         */
        private var running:Boolean=false
        fun setRunning(running: Boolean) { Companion.running=running }
        fun isRunning():Boolean { return running }
    }
}
